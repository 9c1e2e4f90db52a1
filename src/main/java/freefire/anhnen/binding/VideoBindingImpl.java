/*
 * Binds the video layout on the first pass. It puts a tap listener on the title that asks the
 * ScenePlayerViewModel to open the channel. It also fills a subtitle text from a string resource
 * through ViewUtils.setHtmlText; that subtitle view is found by tag and held only here. The view
 * model is looked up at tap time, so setting it later rebinds nothing.
 */
package freefire.anhnen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import freefire.anhnen.R;
import freefire.anhnen.adapter2.OnSingleClickListener;
import freefire.anhnen.adapter2.ViewUtils;
import freefire.anhnen.click.listener.PositionTapListener;
import freefire.anhnen.main_video.ScenePlayerViewModel;

public class VideoBindingImpl extends VideoBinding implements PositionTapListener.ItemTapHandler  {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The player and suggestion list come from ids; the title, subtitle and root are found by
        // tag at slots 2, 1 and 0.
        sViewsWithIds.put(R.id.video_current, 3);
        sViewsWithIds.put(R.id.rc_suggest, 4);
    }

    // views
    private final TextView subtitleText;
    // listeners
    private final OnSingleClickListener channelListener;


    public VideoBindingImpl(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    private VideoBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Slot 0 is the root itself, passed up as container, so clearing its tag below covers the
        // root layout.
        super(component, view, 0
                , (TextView) bindings[2]
                , (LinearLayout) bindings[0]
                , (RecyclerView) bindings[4]
                , (YouTubePlayerView) bindings[3]
        );
        this.videoTitle.setTag(null);
        this.subtitleText = (TextView) bindings[1];
        this.subtitleText.setTag(null);
        this.container.setTag(null);
        setRootTag(view);
        // This binding is the handler, so title taps reach onItemTap below.
        channelListener = new PositionTapListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the static bit, so the first pass applies the listener and the subtitle
            // text.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setVideoPresenter(ScenePlayerViewModel VideoPresenter) {
        this.mVideoPresenter = VideoPresenter;
        synchronized (this) {
            // Bit 0x1 is not tested in executeBindings; the view model is read when the title is
            // tapped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ScenePlayerViewModel videoPresenter = mVideoPresenter;
        if ((dirtyFlags & 0x2L) != 0) {
            ViewUtils.setSafeClickListener(this.videoTitle, this.channelListener);
            // Reloaded from resources each time bit 0x2 is set, so invalidateAll re-applies the
            // subtitle.
            ViewUtils.setHtmlText(this.subtitleText, this.subtitleText.getResources().getString(R.string.detail_wall_intro_sub));
        }
    }

    // callback impls
    @Override
    public final void onItemTap(int position, View view) {
        // videoPresenter
        ScenePlayerViewModel videoPresenter = mVideoPresenter;
        // videoPresenter != null
        boolean videoPresenterJavaLangObjectNull = false;


        // A tap with no view model set is ignored; the position argument is not read.
        videoPresenterJavaLangObjectNull = (videoPresenter) != (null);
        if (videoPresenterJavaLangObjectNull) {


            videoPresenter.openChannel();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): videoPresenter
        flag 1 (0x2L): null
      flag mapping end*/
}
