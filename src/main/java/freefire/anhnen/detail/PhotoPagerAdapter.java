/*
 * Binds photos into the detail pager. Each holder loads the photo's full URL as a bitmap through
 * one shared Glide request builder, at 720 by 1280 and centre-cropped, with a spinning placeholder
 * while it loads. The optional listener set by the screen is attached to every load when set, so
 * the screen learns of each success or failure. The first created item also records its width and
 * height on its first draw.
 */
package freefire.anhnen.detail;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;

import freefire.anhnen.GlideRequest;
import freefire.anhnen.GlideRequests;
import freefire.anhnen.base.adapter.BaseRecyclerAdapter;
import freefire.anhnen.base.adapter.BaseViewHolder;
import freefire.anhnen.binding.PhotoDetailItemBinding;
import freefire.anhnen.data.model.Photo;

public class PhotoPagerAdapter extends BaseRecyclerAdapter {

    /**
     * Created once from the given GlideRequests and configured again on each bind.
     */
    private final GlideRequest<Bitmap> requestBuilder;
    /**
     * Width and height of the first measured item, null until its first pre-draw.
     */
    private int[] imageSize;
    private RequestListener<Bitmap> requestListener;

    public PhotoPagerAdapter(GlideRequests glideRequests) {
        this.requestBuilder = glideRequests.asBitmap();
    }

    @Override
    protected BaseViewHolder createBinding(ViewGroup viewGroup, LayoutInflater inflater) {
        return createHolder(viewGroup, inflater);
    }

    public void setRequestListener(RequestListener<Bitmap> requestListener) {
        this.requestListener = requestListener;
    }

    /**
     * Inflates with the adapter's context, not with the passed inflater.
     */
    protected PhotoViewHolder createHolder(ViewGroup parent,
                                           LayoutInflater inflater) {
        final PhotoDetailItemBinding binding = PhotoDetailItemBinding.inflate(
                LayoutInflater.from(context), parent, false);

        // Measure the item once, on its first draw
        if (imageSize == null) {
            ViewTreeObserver observer = binding.getRoot().getViewTreeObserver();
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Checked again because every holder created before the first draw registers
                    // its own listener; only the first to draw records a size.
                    if (imageSize == null) {
                        imageSize = new int[] {binding.getRoot().getWidth(),
                                binding.getRoot().getHeight()};
                    }

                    ViewTreeObserver viewTreeObserver =
                            binding.getRoot().getViewTreeObserver();
                    // Removed after one call so later frames are not intercepted; returning true
                    // lets this draw go ahead.
                    viewTreeObserver.removeOnPreDrawListener(this);
                    return true;
                }
            });
        }
        return new PhotoViewHolder(binding);
    }

    public class PhotoViewHolder extends BaseViewHolder<PhotoDetailItemBinding, Photo> {

        public PhotoViewHolder(PhotoDetailItemBinding binding) {
            super(binding);
        }

        @Override
        public void bind(Photo photo, int position) {
            super.bind(photo, position);
            binding.setPhoto(item);
            // A new spinner for each bind serves as the placeholder until the bitmap arrives.
            CircularProgressDrawable drawable =
                    new CircularProgressDrawable(
                            itemView.getContext());
            drawable.setStrokeWidth(2f);
            drawable.setCenterRadius(20f);
            drawable.start();
            // DATA disk caching stores the downloaded original, which fetchBitmap's own DATA
            // caching can reuse.
            requestBuilder.load(item.getFullUrl())
                    .override(720, 1280)
                    .optionalCenterCrop()
                    .placeholder(drawable)
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            // The listener is attached only when set.
            GlideRequest<Bitmap> request = requestListener != null
                    ? requestBuilder.listener(requestListener) : requestBuilder;
            request.into(binding.image);
        }
    }
}
