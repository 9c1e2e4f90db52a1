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
	protected void a(RequestOptions options) {
		if (!(options instanceof GlideRequestOptions))
			options = new GlideRequestOptions().apply(options);
		super.a(options);
	}

	public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
		// The argument order must match GlideRequest's constructor: glide, requestManager,
		// transcodeClass, context.
		return new GlideRequest<>(a, this, resourceClass, b);
	}

	public GlideRequest<Bitmap> asBitmap() {
		// Each as-method casts the superclass result to GlideRequest. The cast throws
		// ClassCastException if anything else comes back.
		return (GlideRequest) super.f();
	}

	public GlideRequest<GifDrawable> asGif() {
		return (GlideRequest) super.g();
	}

	public GlideRequest<Drawable> asDrawable() {
		return (GlideRequest) super.h();
	}

	public GlideRequest<Drawable> load(String s) {
		return (GlideRequest) super.a(s);
	}

	public GlideRequest<Drawable> load(Integer resourceId) {
		return (GlideRequest) super.a(resourceId);
	}

	@Override
	public RequestBuilder a(Class resourceClass) {
		return as(resourceClass);
	}

	@Override
	public RequestBuilder a(Integer resourceId) {
		return load(resourceId);
	}

	@Override
	public RequestBuilder a(String s) {
		return load(s);
	}

	@Override
	public RequestBuilder f() {
		return asBitmap();
	}

	@Override
	public RequestBuilder g() {
		return asGif();
	}

	@Override
	public RequestBuilder h() {
		return asDrawable();
	}
}
