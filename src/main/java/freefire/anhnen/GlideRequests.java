/*
 * Glide request manager that keeps its default options as GlideRequestOptions and hands out
 * GlideRequest builders. GlideApp.with casts what Glide.with returns to this type.
 */
package freefire.anhnen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that hands out {@link GlideRequest}s and keeps its options as
 * {@link GlideRequestOptions}.
 */

public class GlideRequests extends RequestManager {
	public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
		super(glide, lifecycle, treeNode, context);
	}

	@Override
	protected void setRequestOptions(RequestOptions options) {
		// Any options that are not already GlideRequestOptions are copied into a new one with
		// apply, so options stored through this method have that type. An argument that is already
		// GlideRequestOptions is passed on as it is, without a copy.
		if (!(options instanceof GlideRequestOptions))
			options = new GlideRequestOptions().apply(options);
		super.setRequestOptions(options);
	}

	public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
		// Builds a GlideRequest directly rather than calling super.as. The library's asBitmap,
		// asGif and asDrawable obtain their builders through as(...), which dispatches to this
		// override, so the casts below hold.
		return new GlideRequest<>(glide, this, resourceClass, context);
	}

	public GlideRequest<Bitmap> asBitmap() {
		return (GlideRequest) super.asBitmap();
	}

	public GlideRequest<GifDrawable> asGif() {
		return (GlideRequest) super.asGif();
	}

	public GlideRequest<Drawable> asDrawable() {
		return (GlideRequest) super.asDrawable();
	}

	public GlideRequest<Drawable> load(String s) {
		return (GlideRequest) super.load(s);
	}

	public GlideRequest<Drawable> load(Integer resourceId) {
		return (GlideRequest) super.load(resourceId);
	}
}
