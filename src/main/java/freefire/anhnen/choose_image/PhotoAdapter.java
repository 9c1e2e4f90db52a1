/*
 * A RecyclerView adapter for the choose grid that binds each Photo into a cell and loads its image
 * through a shared Glide request. Alongside the full item list, it keeps a separate list of
 * selected photos in the order they were selected. Taps on a cell or its select toggle are blocked
 * for "prouser" photos when the user has not paid, and go to onProRequired instead. Otherwise they
 * reach PhotoClickListener, which must be set before any click arrives.
 */
package freefire.anhnen.choose_image;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import freefire.anhnen.AppManager;
import freefire.anhnen.GlideRequest;
import freefire.anhnen.GlideRequests;
import freefire.anhnen.base.adapter.BaseRecyclerAdapter;
import freefire.anhnen.base.adapter.BaseViewHolder;
import freefire.anhnen.binding.ImageChoosenItemBinding;
import freefire.anhnen.data.model.Photo;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseRecyclerAdapter {

    /**
     * The width and height of the first created cell's root, captured at its first pre-draw. It is
     * null until then.
     */
    private int[] imageSize;

    private PhotoClickListener listener;

    private final GlideRequest<Bitmap> glideRequest;

    /**
     * Holds the selected photos only and is separate from the adapter's items. getPhotos returns
     * this same list, not a copy.
     */
    private List<Photo> photos = new ArrayList<>();

    public PhotoAdapter(List<Photo> list, GlideRequests glideRequest) {
        setItems(list);
        // Built once with asBitmap and optionalFitCenter. Each bind adds its own size, crop and
        // cache options.
        this.glideRequest = glideRequest.asBitmap().optionalFitCenter();
    }

    @Override
    protected BaseViewHolder createBinding(ViewGroup parent, LayoutInflater inflater) {
        return buildHolder(parent, inflater);
    }

    public void setListener(PhotoClickListener listener) {
        this.listener = listener;
    }

    protected PhotoViewHolder buildHolder(ViewGroup parent, LayoutInflater inflater) {
        ImageChoosenItemBinding binding = ImageChoosenItemBinding.inflate(LayoutInflater.from(context), parent, false);
        // Only cells created before the size is known register a listener. The listener removes
        // itself after one pre-draw, so it runs at most once per cell.
        if (imageSize == null) {
            binding.getRoot().getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            if (imageSize == null)
                                imageSize = new int[]{binding.getRoot().getWidth(), binding.getRoot().getHeight()};

                            binding.getRoot().getViewTreeObserver().removeOnPreDrawListener(this);
                            return true;
                        }
                    });
        }
        return new PhotoViewHolder(binding);
    }

    public class PhotoViewHolder extends BaseViewHolder<ImageChoosenItemBinding, Photo> {

        public PhotoViewHolder(ImageChoosenItemBinding binding) {
            super(binding);
        }

        public void onItemClick() {
            // A photo whose type is "prouser", matched case-insensitively, is locked for users who
            // have not paid. The type must not be null.
            if (item.type.equalsIgnoreCase("prouser") && !AppManager.isPaidUser()) {
                listener.onProRequired();
                return;
            }
            listener.onPhotoClick(item, getAdapterPosition());
        }

        public void onSelectToggle() {
            if (item.type.equalsIgnoreCase("prouser") && !AppManager.isPaidUser()) {
                listener.onProRequired();
                return;
            }
            // Flips the photo's selected flag and keeps the selected list and the imageFirst
            // marker in step with it. Removal relies on Photo's equals to find the entry.
            if (!item.selected) {
                item.selected = true;
                photos.add(item);
                binding.imageFirst.setVisibility(View.VISIBLE);
            } else {
                item.selected = false;
                photos.remove(item);
                binding.imageFirst.setVisibility(View.GONE);
            }
            // The updated item is written back at its current adapter position.
            getItems().set(getAdapterPosition(), item);
            // The listener receives the live selected list itself, not a snapshot.
            listener.onSelectionChanged(photos);
        }

        @Override
        public void bind(Photo item, int position) {
            super.bind(item, position);
            binding.setPhoto(this.item);
            binding.setChooseImage(this);
            // Loads into imageSecond at a fixed 282x500 with center crop, caching the transformed
            // resource on disk.
            glideRequest.load(this.item.getFullUrl())
                    .override(282, 500)
                    .optionalCenterCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(binding.imageSecond);
        }
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public interface PhotoClickListener {

        void onPhotoClick(Photo photo, int position);

        void onSelectionChanged(List<Photo> selectedPhotos);

        void onProRequired();
    }
}
