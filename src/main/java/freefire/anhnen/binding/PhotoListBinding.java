/*
 * Binds a ListWallPresenter's three observable flags onto the photo list screen and sends clicks
 * on three views back to the presenter. Dirty bits record what changed: 0x1 isEmpty, 0x2
 * hasMultiplePhotos, 0x4 liveWallEnabled, 0x8 a new presenter and 0x10 a full invalidation.
 * executeBindings takes a snapshot of these bits, clears them, and recomputes each group whose
 * mask matches. It also re-registers the observable it reads in slots 0 to 2 and applies the
 * results. Clicks read mViewModel when they happen, so listeners are attached only on full
 * invalidation.
 */
package freefire.anhnen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import freefire.anhnen.R;
import freefire.anhnen.adapter2.OnSingleClickListener;
import freefire.anhnen.adapter2.ViewUtils;
import freefire.anhnen.click.listener.PositionClickListener;
import freefire.anhnen.click.listener.PositionTapListener;
import freefire.anhnen.photo_list.ListWallPresenter;

public class PhotoListBinding extends PhotoListBaseBinding implements PositionClickListener.ItemClickHandler, PositionTapListener.ItemTapHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // title, tv_suggest and loadbar are located by id and placed at indices 7, 8 and 9 of the
        // ten-slot array from mapBindings.
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.tv_suggest, 8);
        sViewsWithIds.put(R.id.loadbar, 9);
    }
    // listeners
    private final View.OnClickListener mOnClickListener;
    private final OnSingleClickListener mCallback1;
    private final OnSingleClickListener mCallback2;

    /**
     * Starts at -1, so the binding reports pending work until the constructor's invalidateAll
     * narrows the flags to 0x10 and a pass clears them.
     */
    private long mDirtyFlags = -1L;
    public PhotoListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PhotoListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots, one each for isEmpty, hasMultiplePhotos and liveWallEnabled as
        // registered in executeBindings.
        super(bindingComponent, root, 3
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (ProgressBar) bindings[9]
                , (RelativeLayout) bindings[6]
                , (LinearLayout) bindings[0]
                , (RecyclerView) bindings[5]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[8]
                , (TextView) bindings[4]
        );
        // Views located through their binding tags have those tags cleared; the id-mapped entries
        // are left as they are.
        this.imageView.setTag(null);
        this.titleText.setTag(null);
        this.containerLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.switchLayout.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // listeners
        mOnClickListener = new PositionClickListener(this, 1);
        mCallback1 = new PositionTapListener(this, 3);
        mCallback2 = new PositionTapListener(this, 2);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x10 is set, but every group mask includes it, so the next pass re-reads all
            // three observables and re-attaches the click listeners.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }
    private boolean onChangeViewModelEnabled(ObservableBoolean ViewModelEnabled, int fieldId) {
        // Value observables report a change with field id 0, and any other id returns false
        // without a rebind; slot 0 holds the presenter's isEmpty, so this sets the isEmpty bit.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSwitch(ObservableBoolean ViewModelSwitch, int fieldId) {
        // Slot 1 holds hasMultiplePhotos; its bit 0x2 drives only the enabled state of titleText.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
        // Slot 2 holds liveWallEnabled; its bit 0x4 drives titleText's text, switchLayout's
        // background and statusText.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // localFieldId is the slot number given to updateRegistration; unknown slots are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnabled((ObservableBoolean) observable, fieldId);
            case 1 :
                return onChangeViewModelSwitch((ObservableBoolean) observable, fieldId);
            case 2 :
                return onChangeViewModelLoading((ObservableBoolean) observable, fieldId);
        }
        return false;
    }

    /**
     * The identifier is ignored, and any click goes back while a presenter is set.
     */
    @Override
    public final void onItemClick(int identifier, View view) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ListWallPresenter viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.navigateBack();
        }
    }
    @Override
    public void setViewModel(ListWallPresenter ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in every group mask, so a new presenter, or null, re-reads all three
            // observables and moves their registrations.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemTap(int identifier, View view) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ListWallPresenter viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Without a presenter every tap is dropped, as is any identifier other than 2 or 3.
        if (viewModelJavaLangObjectNull) {

            switch(identifier) {
                case 2: {

                    viewModel.toggleSchedule();
                    break;
                }
                case 3: {

                    viewModel.showChooseImage();
                    break;
                }
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change reported during the pass sets a fresh
        // bit and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.liveWallEnabled ? @color/color_btn_default : @color/bg_switch_off
        int viewModelEnabledSwitchAndroidColorColorBtnDefaultViewModelEnabledSwitchAndroidColorBgSwitchOff = 0;
        // viewModel
        ListWallPresenter viewModel = mViewModel;
        // viewModel.liveWallEnabled ? @string/tv_stop : @string/tv_start
        String viewModelEnabledSwitchStringTvStopStringTvStart = null;
        // viewModel.liveWallEnabled ? @string/tv_switch_job_on : @string/tv_switch_job_off
        String viewModelLiveWallEnabledStringTvSwitchJobOnStringTvSwitchJobOff = null;
        // viewModel.isEmpty
        ObservableBoolean viewModelIsEmpty = null;
        // viewModel.hasMultiplePhotos
        ObservableBoolean viewModelHasMultiplePhotos = null;
        // viewModel.liveWallEnabled
        ObservableBoolean viewModelLiveWallEnabled = null;
        // viewModel.isEmpty ? View.VISIBLE : View.GONE
        int viewModelIsEmptyViewVISIBLEViewGONE = 0;
        // viewModel.isEmpty ? View.GONE : View.VISIBLE
        int viewModelIsEmptyViewGONEViewVISIBLE = 0;
        // viewModel.hasMultiplePhotos.get()
        boolean viewModelHasMultiplePhotosGet = false;
        // viewModel.isEmpty.get()
        boolean viewModelIsEmptyGet = false;
        // viewModel.liveWallEnabled.get()
        boolean viewModelLiveWallEnabledGet = false;

        // 0x1f is the union of the five dirty bits; the group masks are 0x19 for isEmpty, 0x1a for
        // hasMultiplePhotos and 0x1c for liveWallEnabled, each also matching a new presenter or a
        // full invalidation.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isEmpty
                    viewModelIsEmpty = viewModel.isEmpty;
                }
                // With no presenter, a null is registered, which drops any earlier listener in
                // slot 0, and isEmpty then reads as false.
                updateRegistration(0, viewModelIsEmpty);


                if (viewModelIsEmpty != null) {
                    // read viewModel.isEmpty.get()
                    viewModelIsEmptyGet = viewModelIsEmpty.get();
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelIsEmptyGet) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    } else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read viewModel.isEmpty ? View.VISIBLE : View.GONE
                    viewModelIsEmptyViewVISIBLEViewGONE = ((viewModelIsEmptyGet) ? (View.VISIBLE) : (View.GONE));


                    // read viewModel.isEmpty ? View.GONE : View.VISIBLE
                    viewModelIsEmptyViewGONEViewVISIBLE = ((viewModelIsEmptyGet) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.hasMultiplePhotos
                    viewModelHasMultiplePhotos = viewModel.hasMultiplePhotos;
                }
                updateRegistration(1, viewModelHasMultiplePhotos);


                // A missing hasMultiplePhotos reads as false, which leaves titleText disabled.
                if (viewModelHasMultiplePhotos != null) {
                    // read viewModel.hasMultiplePhotos.get()
                    viewModelHasMultiplePhotosGet = viewModelHasMultiplePhotos.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.liveWallEnabled
                    viewModelLiveWallEnabled = viewModel.liveWallEnabled;
                }
                updateRegistration(2, viewModelLiveWallEnabled);


                // A missing liveWallEnabled reads as false and selects the off value for the color
                // and both strings.
                if (viewModelLiveWallEnabled != null) {
                    // read viewModel.liveWallEnabled.get()
                    viewModelLiveWallEnabledGet = viewModelLiveWallEnabled.get();
                }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelLiveWallEnabledGet) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x4000L;
                    } else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read viewModel.liveWallEnabled ? @color/color_btn_default : @color/bg_switch_off
                    viewModelEnabledSwitchAndroidColorColorBtnDefaultViewModelEnabledSwitchAndroidColorBgSwitchOff = ((viewModelLiveWallEnabledGet) ? (getColorFromResource(switchLayout, R.color.color_btn_default)) : (getColorFromResource(switchLayout, R.color.bg_switch_off)));


                // read viewModel.liveWallEnabled ? @string/tv_stop : @string/tv_start
                viewModelEnabledSwitchStringTvStopStringTvStart = ((viewModelLiveWallEnabledGet) ? (titleText.getResources().getString(R.string.tv_stop)) : (titleText.getResources().getString(R.string.tv_start)));


                // read viewModel.liveWallEnabled ? @string/tv_switch_job_on : @string/tv_switch_job_off
                viewModelLiveWallEnabledStringTvSwitchJobOnStringTvSwitchJobOff = ((viewModelLiveWallEnabledGet) ? (statusText.getResources().getString(R.string.tv_switch_job_on)) : (statusText.getResources().getString(R.string.tv_switch_job_off)));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {
            // imageView gets a plain OnClickListener, while titleText and containerLayout go
            // through ViewUtils.setSafeClickListener with the OnSingleClickListener callbacks.
            this.imageView.setOnClickListener(mOnClickListener);
            ViewUtils.setSafeClickListener(this.titleText, this.mCallback2);
            ViewUtils.setSafeClickListener(this.containerLayout, this.mCallback1);
        }
        // Each apply step uses the same mask as the block that computed its value; outside that
        // mask the locals still hold defaults (false, 0, null) that would overwrite the views.
        if ((dirtyFlags & 0x1aL) != 0) {
            // hasMultiplePhotos false disables titleText; its label is set separately under 0x1c
            // from liveWallEnabled.
            this.titleText.setEnabled(viewModelHasMultiplePhotosGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Example: liveWallEnabled true gives tv_stop on titleText, a ColorDrawable of
            // color_btn_default behind switchLayout, and an enabled statusText showing
            // tv_switch_job_on; false gives tv_start, bg_switch_off, a disabled statusText and
            // tv_switch_job_off.
            TextViewBindingAdapter.setText(this.titleText, viewModelEnabledSwitchStringTvStopStringTvStart);
            ViewBindingAdapter.setBackground(this.switchLayout, Converters.convertColorToDrawable(viewModelEnabledSwitchAndroidColorColorBtnDefaultViewModelEnabledSwitchAndroidColorBgSwitchOff));
            this.statusText.setEnabled(viewModelLiveWallEnabledGet);
            TextViewBindingAdapter.setText(this.statusText, viewModelLiveWallEnabledStringTvSwitchJobOnStringTvSwitchJobOff);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Example: isEmpty true shows containerLayout and hides recyclerView; false, including
            // when no presenter is set, does the reverse, so exactly one of the two is visible.
            this.containerLayout.setVisibility(viewModelIsEmptyViewVISIBLEViewGONE);
            this.recyclerView.setVisibility(viewModelIsEmptyViewGONEViewVISIBLE);
        }
    }
}
