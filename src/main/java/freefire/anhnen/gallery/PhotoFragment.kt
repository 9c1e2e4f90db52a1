/*
 * Shows a three-column grid of photos loaded by a view model, toggles a loading indicator from a
 * status string, and shows a banner ad unless the user is pro. The view model is created in
 * setupViews, which must run before the lifecycle callbacks that use it. Tapping a photo opens a
 * detail screen with the adapter's current list and position, and a shared dialog handles the
 * data-saving tip and leads to the purchase screen on dismissal.
 */
package freefire.anhnen.gallery

import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import freefire.anhnen.GlideApp
import freefire.anhnen.R
import freefire.anhnen.binding.FragmentMainPhotoBinding
import freefire.anhnen.base.BaseDataBindingFragment
import freefire.anhnen.data.model.Photo
import freefire.anhnen.detail.ImageDetailActivity
import freefire.anhnen.dialog.OwnProviderDialog
import freefire.anhnen.dialog.SayUseWallDialog
import freefire.anhnen.purchase.PurTestActivity

class PhotoFragment : BaseDataBindingFragment<FragmentMainPhotoBinding, PhotoViewModel>(),
        OwnProviderDialog.OwnProviderListener,
        SayUseWallDialog.SayUseWallListener,
        PhotoView, PhotoAdapter.OnPhotoClickListener {

    private var adView: AdView? = null
    /**
     * One dialog instance is reused, and showUseWallDialog checks isAdded so it is not shown twice
     * at once.
     */
    private val useWallDialog = SayUseWallDialog.getInstance()

    override fun getLayoutId(): Int =
        R.layout.fragment_main_photo

    private var adapter: PhotoAdapter? = null

    override fun setupViews() {
        presenter = PhotoViewModel()
        binding.run {
            setViewModel(presenter)

            rcPhotoList.setHasFixedSize(true)
            rcPhotoList.layoutManager = GridLayoutManager(context, 3)

            val glide = GlideApp.with(this@PhotoFragment)
            adapter = PhotoAdapter(glide).apply {
                setOnPhotoClickListener(this@PhotoFragment)
            }
            rcPhotoList.adapter = adapter
        }

        presenter.run {

            loadPhotos("Andrew")
            // Each new list is submitted to the adapter; the adapter is null after onDestroy, so
            // later updates are dropped.
            photoList.observe(this@PhotoFragment, Observer { adapter?.submitList(it) })

            loadStatusLive.observe(this@PhotoFragment, Observer {
                // Any status other than these two leaves the load-more indicator as it is.
                when (it) {
                    "REC_LOADED" -> binding.parentLoadMore.visibility = View.GONE
                    "REC_LOADING" -> binding.parentLoadMore.visibility = View.VISIBLE
                }
            })
        }

        loadBannerAd()
    }

    private fun loadBannerAd() {
        // Pro users get no ad view at all, so adView stays null and the resume, pause and destroy
        // calls skip it.
        if (presenter.isPro.get()) return

        adView = AdView(context).apply {
            adSize = AdSize.BANNER
            adUnitId = getString(R.string.BN_FRAG_PHOTO)
        }
        adView?.loadAd(AdRequest.Builder().build())
        binding.adContainer.addView(adView)
    }

    override fun onResume() {
        super.onResume()

        // A fragment that is resumed but not visible skips both the tip dialog and resuming the
        // ad.
        if (!isVisible) return

        if (presenter.isDataSavingTipShown()) {
            showUseWallDialog()
        }

        adView?.resume()
    }

    override fun onPause() {
        adView?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        presenter.refresh()

        adapter = null
        adView?.destroy()
        super.onDestroy()
        Runtime.getRuntime().gc()
    }

    /**
     * Dismissing the tip dialog counts toward the pro counter and opens the purchase screen, while
     * confirming it records the tip as shown.
     */
    override fun onDismissed(dialog: DialogFragment?) {
        presenter.increaseProCount()

        activity?.also {
            startActivity(Intent(it, PurTestActivity::class.java))
        }
        dialog?.dismiss()
    }

    override fun onConfirmed(dialog: DialogFragment?) {
        presenter.markDataSavingTipShown()
        dialog?.dismiss()
    }

    override fun onPhotoClick(photo: Photo, position: Int) {
        val intent = Intent(activity, ImageDetailActivity::class.java).apply {
            putExtra("posi_photo", position)

            // The adapter's paged list is snapshotted into a list that is passed as a parcelable
            // extra together with the tapped position.
            val currentList = adapter?.currentList?.snapshot()?.toMutableList() as ArrayList<Photo>
            putParcelableArrayListExtra("photo_list_in_detail", currentList)
        }
        startActivity(intent)
    }

    override fun onProviderConfirmed() {
        presenter.increaseProCount()
    }

    fun showUseWallDialog() {
        if (useWallDialog.isAdded) return

        useWallDialog.setListener(this)
        // Without a fragment manager the dialog is not shown, though its listener has already been
        // set.
        val manager = fragmentManager ?: return
        useWallDialog.show(manager, "SayUseWallDialog")
    }

    override fun onLoadStart() {
        binding.rcPhotoList.visibility = View.GONE
    }

    override fun onLoadEnd() {
        binding.rcPhotoList.visibility = View.VISIBLE
    }

}
