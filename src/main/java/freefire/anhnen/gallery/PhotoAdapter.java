/*
 * Shows Photo items in a diffing list adapter and loads each image as a bitmap through one Glide
 * request built from the GlideRequests passed in. The diff callback treats items with the same
 * photoId as the same row and rebinds a row when its URL changes. The first inflated row records
 * its laid-out size, and clicks go to a listener set through setOnPhotoClickListener.
 */
package freefire.anhnen.gallery;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.DiffUtil;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import freefire.anhnen.GlideRequest;
import freefire.anhnen.GlideRequests;
import freefire.anhnen.base.adapter.BaseViewHolder;
import freefire.anhnen.base.adapter.DiffListAdapter;
import freefire.anhnen.binding.PhotoItemBinding;
import freefire.anhnen.data.model.Photo;

public class PhotoAdapter extends DiffListAdapter {
    /**
     * Rows match by photoId, and their contents count as unchanged while url stays equal, so a
     * changed url rebinds the row.
     */
    public static DiffUtil.ItemCallback<Photo> photoDiffCallback = new DiffUtil.ItemCallback<Photo>() {
        @Override
        public boolean areItemsTheSame(Photo oldItem, Photo newItem) {
            return (oldItem.photoId == newItem.photoId);
        }

        @Override
        public boolean areContentsTheSame(Photo oldItem, Photo newItem) {
            return oldItem.url.equals(newItem.url);
        }
    };
    private final GlideRequest<Bitmap> imageLoader;
    private OnPhotoClickListener listener;
    private int[] previewSize;

    public PhotoAdapter(GlideRequests glideRequests) {
        super(photoDiffCallback);
        // asBitmap is applied once here, and every bind reuses the result.
        imageLoader = glideRequests.asBitmap();
    }

    @Override
    protected BaseViewHolder createBinding(ViewGroup parent, LayoutInflater inflater) {
        return createViewHolder(parent, inflater);
    }

    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
        listener = onPhotoClickListener;
    }

    protected PhotoViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        PhotoItemBinding binding = PhotoItemBinding.inflate(LayoutInflater.from(context), parent, false);
        // Only the first row created measures itself. At its first pre-draw, once layout has given
        // it a size, it stores width and height, then removes the listener so this runs only once.
        if (previewSize == null) {
            binding.getRoot().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (previewSize == null) {
                        previewSize = new int[]{binding.getRoot().getWidth(), binding.getRoot().getHeight()};
                    }
                    binding.getRoot().getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }

        return new PhotoViewHolder(binding);
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(Photo photo, int position);
    }

    public class PhotoViewHolder extends BaseViewHolder<PhotoItemBinding, Photo> {
        public PhotoViewHolder(PhotoItemBinding binding) {
            super(binding);
        }

        public void onClick() {
            // A listener must be set before any row is clicked, since it is called without a
            // check. The position is the holder's current adapter position.
            listener.onPhotoClick(item, getAdapterPosition());
        }

        @Override
        public void bind(Photo photo, int position) {
            super.bind(photo, position);
            binding.setPhoto(item);
            binding.setPhotoHandler(this);


            // Decodes at a fixed 282 by 500 pixels whatever the view's size, and caches that
            // decoded result on disk (RESOURCE) rather than the original download.
            imageLoader.load(item.getFullUrl())
                    .override(282, 500)
                    .optionalCenterCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(binding.imageMain);

        }
    }
}
