package freefire.anhnen.detail;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bumptech.glide.f.g;
import com.bumptech.glide.load.b.j;

import freefire.anhnen.GlideRequest;
import freefire.anhnen.GlideRequests;
import freefire.anhnen.base.adapter.BaseRecyclerAdapter;
import freefire.anhnen.base.adapter.BaseViewHolder;
import freefire.anhnen.binding.PhotoDetailItemBinding;
import freefire.anhnen.data.model.Photo;

/**
 * Pages photos with one shared bitmap request builder, which every bind reconfigures before
 * loading.
 */
public class PhotoPagerAdapter extends BaseRecyclerAdapter {

    private final GlideRequest<Bitmap> requestBuilder;
    private int[] imageSize;
    private g<Bitmap> requestListener;

    public PhotoPagerAdapter(GlideRequests glideRequests) {
        this.requestBuilder = glideRequests.k();
    }

    @Override
    protected BaseViewHolder createBinding(ViewGroup viewGroup, LayoutInflater inflater) {
        return createHolder(viewGroup, inflater);
    }

    public void setRequestListener(g<Bitmap> requestListener) {
        this.requestListener = requestListener;
    }

    protected PhotoViewHolder createHolder(ViewGroup parent,
                                           LayoutInflater inflater) {
        final PhotoDetailItemBinding binding = PhotoDetailItemBinding.inflate(
                LayoutInflater.from(context), parent, false);

        // Measure the item once, on its first draw
        if (imageSize == null) {
            ViewTreeObserver observer = binding.f().getViewTreeObserver();
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Several holders can be created before the first draw. Only the first one
                    // drawn records the size.
                    if (imageSize == null) {
                        imageSize = new int[] {binding.f().getWidth(),
                                binding.f().getHeight()};
                    }

                    ViewTreeObserver viewTreeObserver =
                            binding.f().getViewTreeObserver();
                    // The listener removes itself and returns true so that draw proceeds.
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
            androidx.h.a.a_2 drawable =
                    new androidx.h.a.a_2(
                            a.getContext());
            drawable.a(2f);
            drawable.b(20f);
            drawable.start();
            requestBuilder.b(item.getImageUrl())
                    .c(720, 1280)
                    .L()
                    .b(drawable)
                    .b(j.c);
            // The listener is attached only when set. The activity sets it only for photos passed
            // in its intent.
            GlideRequest<Bitmap> request = requestListener != null
                    ? requestBuilder.c(requestListener) : requestBuilder;
            request.a(binding.image);
        }
    }
}
