/*
 * Binds a presenter's observable gift and reservation state onto a detail card and sends taps on
 * four views back to that presenter. Changes arrive as bits in mDirtyFlags: setPreDetail,
 * invalidateAll and the five registered observables each set their own bit. executeBindings later
 * takes a snapshot of those bits, clears them, and recomputes only the values whose group mask
 * matches. It also re-registers the observables it reads and pushes the results into the views.
 * Tap callbacks read preDetailData when the tap happens, so they are attached once and keep
 * working after the presenter is replaced.
 */
package freefire.anhnen.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import freefire.anhnen.R;
import freefire.anhnen.adapter2.OnSingleClickListener;
import freefire.anhnen.adapter2.ViewUtils;
import freefire.anhnen.click.listener.PositionTapListener;
import freefire.anhnen.detail_pre.DetailPrePresenter;

public class DetailPreBinding extends DetailPreItemBinding implements PositionTapListener.ItemTapHandler  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views located by id rather than by binding tag are stored at the indices given here, 8 to 14
     * of the 15-slot array returned by mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.intro1, 9);
        sViewsWithIds.put(R.id.img1, 10);
        sViewsWithIds.put(R.id.intro2, 11);
        sViewsWithIds.put(R.id.img2, 12);
        sViewsWithIds.put(R.id.intro3, 13);
        sViewsWithIds.put(R.id.img3, 14);
    }
    // views
    private final LinearLayout cardContainer;
    private final TextView reserveCountText;
    // listeners
    private final OnSingleClickListener mCallback2;
    private final OnSingleClickListener mCallback1;
    private final OnSingleClickListener mCallback3;
    private final OnSingleClickListener mCallback4;

    /**
     * Bit map: 0x1 giftReady, 0x2 buttonText, 0x4 reserved, 0x8 lastReceiveDate, 0x10
     * receiveDayCount, 0x20 presenter replaced, 0x40 full invalidation.
     */
    private long mDirtyFlags = -1L;
    public DetailPreBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DetailPreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, one for each observable registered in
        // executeBindings (slots 0 to 4); a cast throws ClassCastException if the layout puts a
        // different view type at that index.
        super(bindingComponent, root, 5
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (Button) bindings[4]
                , (ImageView) bindings[10]
                , (ImageView) bindings[12]
                , (ImageView) bindings[14]
                , (CardView) bindings[9]
                , (CardView) bindings[11]
                , (CardView) bindings[13]
                , (LinearLayout) bindings[0]
                , (LinearLayout) bindings[8]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
        );
        // Views located through their binding tags have those tags cleared; the views found by id
        // at indices 8 to 14 are left as they are.
        this.imagePhoto.setTag(null);
        this.titleText.setTag(null);
        this.buttonClose.setTag(null);
        this.cardContainer = (LinearLayout) bindings[6];
        this.cardContainer.setTag(null);
        this.reserveCountText = (TextView) bindings[7];
        this.reserveCountText.setTag(null);
        this.layoutFirst.setTag(null);
        this.textFirst.setTag(null);
        this.textSecond.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback2 = new PositionTapListener(this, 2);
        mCallback1 = new PositionTapListener(this, 1);
        mCallback3 = new PositionTapListener(this, 3);
        mCallback4 = new PositionTapListener(this, 4);
        // Replaces the starting value of -1 with 0x40 and schedules the first pass, which attaches
        // the callbacks and reads every observable.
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
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x40 is set, but every group mask in executeBindings includes 0x40, so all
            // values are recomputed, all observables re-registered and the tap listeners
            // re-attached.
            mDirtyFlags = 64L;
        }
        requestRebind();
    }
    private boolean onChangeViewModelEnabled(ObservableBoolean ViewModelEnabled, int fieldId) {
        // Value observables report a change with field id 0; any other id returns false, so no
        // rebind is requested for it.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCount(ObservableInt ViewModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelected(ObservableBoolean ViewModelSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIntro(ObservableField<String> ViewModelIntro, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, so no variable id is accepted here and the presenter can only be supplied
        // through setPreDetail.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 giftReady, 1 buttonText, 2
        // reserved, 3 lastReceiveDate, 4 receiveDayCount; unknown slots are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnabled((ObservableBoolean) observable, fieldId);
            case 1 :
                return onChangeViewModelTitle((ObservableField) observable, fieldId);
            case 2 :
                return onChangeViewModelSelected((ObservableBoolean) observable, fieldId);
            case 3 :
                return onChangeViewModelIntro((ObservableField) observable, fieldId);
            case 4 :
                return onChangeViewModelCount((ObservableInt) observable, fieldId);
        }
        return false;
    }

    @Override
    public void setPreDetail(DetailPrePresenter PreDetail) {
        this.preDetailData = PreDetail;
        synchronized(this) {
            // 0x20 belongs to every group mask, so a new presenter, or null, makes the next pass
            // re-read all five observables and move their registrations to the new presenter's
            // fields.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemTap(int identifier, View view) {
        // preDetail != null
        boolean preDetailJavaLangObjectNull = false;
        // preDetail
        DetailPrePresenter preDetail = preDetailData;

        // With no presenter set, every tap is dropped; identifiers outside 1 to 4 are also
        // ignored.
        preDetailJavaLangObjectNull = (preDetail) != (null);
        if (preDetailJavaLangObjectNull) {

            switch(identifier) {
                case 1: {

                    preDetail.onCloseClick();
                    break;
                }
                case 2: {

                    preDetail.onHelpClick();
                    break;
                }
                case 3: {

                    preDetail.onReserveClick();
                    break;
                }
                case 4: {

                    preDetail.receiveGift();
                    break;
                }
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a change reported during this pass
        // sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // preDetail
        DetailPrePresenter preDetail = preDetailData;
        // preDetail.giftReady.get() ? @drawable/bg_solid_green_active : @drawable/bg_gift_disable
        Drawable preDetailEnabledCardBackground = null;
        // preDetail.buttonText.get()
        String preDetailTitleGet = null;
        // preDetail.reserved.get() ? View.GONE : View.VISIBLE
        int preDetailSelectedGetViewGONEViewVISIBLE = 0;
        // preDetail.reserved.get() ? View.VISIBLE : View.GONE
        int preDetailSelectedGetViewVISIBLEViewGONE = 0;
        // preDetail.lastReceiveDate.get()
        String preDetailIntroGet = null;
        // reserveCountText.getResources().getString(R.string.reserve_wallpaper_count_require, preDetail.receiveDayCount.get())
        String reserveCountString = null;

        // 0x7f is the union of all seven dirty bits; with none set, nothing below is recomputed.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x61 means full invalidation, a new presenter or a giftReady change; the later
            // blocks follow the same pattern with their own bit: 0x62 buttonText, 0x64 reserved,
            // 0x68 lastReceiveDate, 0x70 receiveDayCount.
            if ((dirtyFlags & 0x61L) != 0) {
                // preDetail.giftReady
                ObservableBoolean preDetailEnabled = null;
                if (preDetail != null) {
                    preDetailEnabled = preDetail.giftReady;
                }
                // Registration is redone on every pass through this block. The listener in slot 0
                // follows whatever object preDetail.giftReady currently holds, including null.
                updateRegistration(0, preDetailEnabled);

                // a missing flag counts as disabled
                boolean preDetailDisabled = preDetailEnabled == null || !preDetailEnabled.get();
                if((dirtyFlags & 0x61L) != 0) {
                    if(preDetailDisabled) {
                            dirtyFlags |= 0x400L;
                    } else {
                            dirtyFlags |= 0x200L;
                    }
                }

                // Both drawables are resolved through cardContainer, the view that receives the
                // background; for example, no presenter gives bg_gift_disable.
                preDetailEnabledCardBackground = ((preDetailDisabled) ? (getDrawableFromResource(cardContainer, R.drawable.bg_gift_disable)) : (getDrawableFromResource(cardContainer, R.drawable.bg_solid_green_active)));
            }
            if ((dirtyFlags & 0x62L) != 0) {
                // preDetail.buttonText
                ObservableField<String> preDetailTitle = null;
                if (preDetail != null) {
                    preDetailTitle = preDetail.buttonText;
                }
                // With no presenter, a null is registered, which drops any earlier listener in
                // slot 1, and preDetailTitleGet stays null, so textFirst gets null text.
                updateRegistration(1, preDetailTitle);

                if (preDetailTitle != null) {
                    preDetailTitleGet = preDetailTitle.get();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                // preDetail.reserved
                ObservableBoolean preDetailSelected = null;
                if (preDetail != null) {
                    preDetailSelected = preDetail.reserved;
                }
                updateRegistration(2, preDetailSelected);

                boolean preDetailSelectedGet = false;
                if (preDetailSelected != null) {
                    preDetailSelectedGet = preDetailSelected.get();
                }
                if((dirtyFlags & 0x64L) != 0) {
                    if(preDetailSelectedGet) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    } else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                    }
                }

                // Example: reserved true hides buttonClose and shows textSecond; false or missing
                // does the reverse, so exactly one of the two is visible.
                preDetailSelectedGetViewGONEViewVISIBLE = ((preDetailSelectedGet) ? (View.GONE) : (View.VISIBLE));
                preDetailSelectedGetViewVISIBLEViewGONE = ((preDetailSelectedGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x68L) != 0) {
                // preDetail.lastReceiveDate
                ObservableField<String> preDetailIntro = null;
                if (preDetail != null) {
                    preDetailIntro = preDetail.lastReceiveDate;
                }
                updateRegistration(3, preDetailIntro);

                if (preDetailIntro != null) {
                    preDetailIntroGet = preDetailIntro.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                // preDetail.receiveDayCount
                ObservableInt preDetailCount = null;
                if (preDetail != null) {
                    preDetailCount = preDetail.receiveDayCount;
                }
                updateRegistration(4, preDetailCount);

                // A missing presenter or counter is formatted as 0; a count of 3 puts 3 into the
                // reserve_wallpaper_count_require format, resolved through reserveCountText's
                // resources.
                int preDetailCountGet = preDetailCount != null ? preDetailCount.get() : 0;
                reserveCountString = reserveCountText.getResources().getString(R.string.reserve_wallpaper_count_require, preDetailCountGet);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {
            // Reached only when 0x40 is set, that is, after an invalidateAll, so a new presenter
            // alone does not re-attach the listeners.
            ViewUtils.setSafeClickListener(this.imagePhoto, this.mCallback1);
            ViewUtils.setSafeClickListener(this.titleText, this.mCallback2);
            ViewUtils.setSafeClickListener(this.buttonClose, this.mCallback3);
            ViewUtils.setSafeClickListener(this.cardContainer, this.mCallback4);
        }
        // Each apply step uses the same mask as the block that computed its value; outside that
        // mask the locals still hold defaults (0, null) that would overwrite the views.
        if ((dirtyFlags & 0x64L) != 0) {
            this.buttonClose.setVisibility(preDetailSelectedGetViewGONEViewVISIBLE);
            this.textSecond.setVisibility(preDetailSelectedGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            ViewBindingAdapter.setBackground(this.cardContainer, preDetailEnabledCardBackground);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.reserveCountText, reserveCountString);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.textFirst, preDetailTitleGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.textSecond, preDetailIntroGet);
        }
    }
}
