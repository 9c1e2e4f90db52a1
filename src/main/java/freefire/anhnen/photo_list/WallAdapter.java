/*
 * Backs the wallpaper grid, binding each Photo to a row whose image Glide loads as a bitmap from
 * its full URL. Rows show disableView only while showRemoveButton is true. A tap on a row's
 * buttonClose reports the photo and its adapter position to OnWallClickListener. The first created
 * row also measures its own size once through a pre-draw listener.
 */
package freefire.anhnen.photo_list;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import freefire.anhnen.GlideRequest;
import freefire.anhnen.GlideRequests;
import freefire.anhnen.base.adapter.BaseRecyclerAdapter;
import freefire.anhnen.base.adapter.BaseViewHolder;
import freefire.anhnen.binding.WallItemBinding;
import freefire.anhnen.data.model.Photo;

import java.util.List;

public class WallAdapter extends BaseRecyclerAdapter {
    /**
     * Built once in the constructor as a bitmap request with optionalFitCenter, and each bind adds
     * its own size, crop and cache settings.
     */
    private final GlideRequest<Bitmap> glideRequests;
    private OnWallClickListener listener;
    /**
     * Filled with the first measured row's width and height, and set at most once.
     */
    private int[] imageSize;
    /**
     * Read only in bind. setShowRemoveButton changes rows bound later, while updateRemoveButton
     * also calls notifyDataSetChanged().
     */
    private boolean showRemoveButton = false;

    public interface OnWallClickListener {
        void onWallClick(Photo photo, int position);
    }

    @Override
    protected BaseViewHolder createBinding(final ViewGroup parent, final LayoutInflater inflater) {
        return createWallHolder(parent, inflater);
    }

    public WallAdapter(final List<Photo> items, final GlideRequests glideRequests) {
        setItems(items);
        this.glideRequests = glideRequests.asBitmap().optionalFitCenter();
    }

    public void setListener(OnWallClickListener listener) {
        this.listener = listener;
    }

    public void setShowRemoveButton(boolean show) {
        showRemoveButton = show;
    }

    public void updateRemoveButton(boolean show) {
        showRemoveButton = show;
        notifyDataSetChanged();
    }

    protected WallViewHolder createWallHolder(final ViewGroup parent, final LayoutInflater inflater) {
        // Inflates with the base adapter's context rather than the passed inflater.
        final WallItemBinding binding = WallItemBinding.inflate(LayoutInflater.from(context), parent, false);
        if (imageSize == null) {
            binding.getRoot().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Checked again because several holders can register before any draws, so only
                    // the first pre-draw fills the array.
                    if (imageSize == null) {
                        imageSize = new int[]{binding.getRoot().getWidth(), binding.getRoot().getHeight()};
                    }
                    // The listener removes itself so it runs once, and returning true lets that
                    // frame draw.
                    binding.getRoot().getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }
        return new WallViewHolder(binding);
    }

    public class WallViewHolder extends BaseViewHolder<WallItemBinding, Photo> implements View.OnClickListener {

        public WallViewHolder(final WallItemBinding binding) {
            super(binding);
            binding.buttonClose.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // setListener must have been called first. getAdapterPosition returns NO_POSITION (-1)
            // while the row is being removed.
            listener.onWallClick(item, getAdapterPosition());
        }

        @Override
        public void bind(Photo photo, int position) {
            super.bind(photo, position);
            binding.setPhoto(item);
            glideRequests.load(item.getFullUrl())
                    .override(282, 500)
                    .optionalCenterCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(binding.imagePhoto);
            // Reads showRemoveButton at bind time, so a change shows only on rows bound afterwards
            // or after updateRemoveButton's refresh.
            binding.disableView.setVisibility(showRemoveButton ? View.VISIBLE : View.GONE);
        }
    }
}
