/*
 * Settings screen that turns presenter requests into navigation: store pages, a video channel, a
 * share intent aimed at one package, the wallpaper list, a purchase screen, a privacy dialog and a
 * language picker. setupViews creates the SettingPresenter, binds it to the layout and labels the
 * current language, so it must run before the layout uses its presenter. Choosing a language saves
 * it through AppManager.localUtil and then restarts HomeActivity in a cleared task.
 */
package freefire.anhnen.setting

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import freefire.anhnen.AppManager
import freefire.anhnen.HomeActivity
import freefire.anhnen.R
import freefire.anhnen.adapter2.DialogUtils
import freefire.anhnen.base.BaseDataBindingFragment
import freefire.anhnen.binding.SettingBinding
import freefire.anhnen.dialog.LanguageDialog
import freefire.anhnen.photo_list.ListWallActivity
import freefire.anhnen.policy.PrivacyDialog
import freefire.anhnen.purchase.PurTestActivity

class SettingFragment : BaseDataBindingFragment<SettingBinding, SettingPresenter>(),
        LanguageDialog.LanguageListener, SettingView {

    /**
     * Request code compared against incoming results in onActivityResult.
     */
    private val requestCode = 99

    private val mode = 2

    override fun getLayoutId(): Int = R.layout.fragment_main_setting

    override fun showPrivacyPolicy() {
        showPrivacyDialog()
    }

    private fun showPrivacyDialog() {
        val activity = activity as AppCompatActivity
        val privacyUrl = "https://sites.google.com/view/examplestudio-termsofuse"
        val privacyUrl2 = "https://examplestudio.example/privacy-notice"
        val dialog = PrivacyDialog(activity, privacyUrl, privacyUrl2)
        // Accepting the dialog runs no code here. Every link click opens the developer's store
        // listing and not either of the two URLs passed to the dialog, whatever the value of
        // isPrivacyPolicy.
        dialog.setListener(object: PrivacyDialog.Listener {
            override fun onAccept() {
            }

            override fun onLinkClicked(isPrivacyPolicy: Boolean) {
                openDeveloperStore()
            }
        })

        dialog.setColor(Color.parseColor("#222222"))
        dialog.setCancelable(false)
        dialog.setTitle(getString(R.string.privacy_policy))
        dialog.setPositiveText(getString(R.string.our_app))
        dialog.setMessage(getString(R.string.privacy_policy_info))
        dialog.setShowLinks(false)
        dialog.show()
    }

    override fun showPurchase() {

        activity?.let {
            val intent = Intent(it, PurTestActivity::class.java)
            startActivity(intent)
        }
    }

    override fun showRate() {
        // The store page is built from this app's own package name, and setPackage limits the
        // intent to the store client app.
        val uri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity?.packageName)
        val go = Intent(Intent.ACTION_VIEW, uri)
        go.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        go.setPackage("com.android.vending")

        startActivity(go)
    }

    override fun showFeedback() {
        // First tries the channel in the video app's package. If startActivity throws, for example
        // because no activity handles it, the same URI is opened again without a package so any
        // viewer can take it.
        try {
            val uri = Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.setPackage("com.google.android.youtube")
            startActivity(intent)
        } catch (e: Exception) {
            // Fall back to the web page when the YouTube link cannot be opened
            val uri = Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID")
            val intent1 = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent1)
        }
    }

    fun openDeveloperStore() {
        val uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio+Ltd")
        val go = Intent(Intent.ACTION_VIEW, uri)
        // Uses the same flags and store package as showRate, but points at the developer listing.
        // The privacy dialog's link callback calls it.
        go.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        go.setPackage("com.android.vending")

        startActivity(go)
    }

    override fun showWallList() {
        val i = Intent(activity, ListWallActivity::class.java)
        i.putExtra("ARG_PRE_ACT_NAME", "I_MAIN")
        // The activity is started only while the fragment is attached to an activity.
        activity?.startActivity(i)
    }

    override fun showLanguage() {

        val languageDialog = LanguageDialog()
        languageDialog.setListener(this)
        // This fragment is registered as the listener, so the chosen language comes back through
        // onLanguageChanged. The dialog is shown only while an activity is attached.
        activity?.let { languageDialog.show(it.supportFragmentManager, "LanguageDialog") }
    }

    /**
     * social is a package name. The shared text is the localized intro, a newline and
     * DialogUtils.getShareUrl(). The whole body is skipped when context is null.
     */
    override fun openApp(social: String) {
        val intent = Intent()
        context?.let {
            intent.action = Intent.ACTION_SEND
            val notice = it.getString(R.string.setting_intro_love_app) + "\n" + DialogUtils.getShareUrl()
            intent.putExtra(Intent.EXTRA_TEXT, notice)
            intent.type = "text/plain"
            intent.setPackage(social)

            try {
                startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                // Only an exact match on the orca package picks the first error message; any other
                // missing package gets the second.
                val message = if (social.contentEquals("com.facebook.orca")) R.string.setting_error_not_messenger else R.string.setting_error_not_whatapp
                Toast.makeText(it, it.getString(message), Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun setupViews() {
        presenter = SettingPresenter(this)
        binding.presenter = presenter
        val lang =  AppManager.localUtil.getLanguage()
        // Only the codes "vi", "pt" and "in" have their own labels; any other stored value,
        // including an unknown one, shows the English label.
        val resString = when(lang) {
            "vi" -> R.string.setting_lang_vietnam
            "pt" -> R.string.setting_lang_portu
            "in" -> R.string.setting_lang_indo
            else -> R.string.seting_lang_english
        }
        binding.tvLanguage.setText(resString)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The toast appears only when both the request code is 99 and the result is RESULT_OK.
        // Cancelled results and other request codes are ignored.
        if(requestCode == this.requestCode) {
            if(resultCode == Activity.RESULT_OK) {
                context?.let {
                    Toast.makeText(it, getString(R.string.setting_sub_success), Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun onLanguageChanged(language: String) {
        // The language is saved first, so it is already stored when HomeActivity starts again
        // below.
        AppManager.localUtil.saveLanguage(context, language)

        val intent = Intent(context, HomeActivity::class.java)
        // NEW_TASK together with CLEAR_TASK removes every existing activity in the task, so
        // HomeActivity becomes the only screen left.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }
}
