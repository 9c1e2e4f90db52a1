package freefire.anhnen;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose methods return {@link GlideRequestOptions}; used as the default
 * options of {@link GlideRequests}.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
	public GlideRequestOptions() {
	}

	/**
	 * Every method here casts the superclass result to GlideRequestOptions. So each superclass
	 * call must return an instance of this class, or the cast throws ClassCastException.
	 */
	public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
		return (GlideRequestOptions) super.a(sizeMultiplier);
	}

	public GlideRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
		return (GlideRequestOptions) super.a(flag);
	}

	public GlideRequestOptions useAnimationPool(boolean flag) {
		return (GlideRequestOptions) super.b(flag);
	}

	public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
		return (GlideRequestOptions) super.a(strategy);
	}

	public GlideRequestOptions priority(Priority priority) {
		return (GlideRequestOptions) super.a(priority);
	}

	public GlideRequestOptions placeholder(Drawable drawable) {
		return (GlideRequestOptions) super.a(drawable);
	}

	public GlideRequestOptions override(int width, int height) {
		return (GlideRequestOptions) super.b(width, height);
	}

	public GlideRequestOptions signature(Key key) {
		return (GlideRequestOptions) super.a(key);
	}

	/**
	 * Optional and required variants call different one-letter methods: g for optionalCenterCrop,
	 * k for centerCrop. The names give no hint which letter is which, so keep each pairing exactly
	 * when editing.
	 */
	public GlideRequestOptions optionalCenterCrop() {
		return (GlideRequestOptions) super.g();
	}

	public GlideRequestOptions centerCrop() {
		return (GlideRequestOptions) super.k();
	}

	public GlideRequestOptions optionalFitCenter() {
		return (GlideRequestOptions) super.i();
	}

	public GlideRequestOptions fitCenter() {
		return (GlideRequestOptions) super.l();
	}

	public GlideRequestOptions optionalCenterInside() {
		return (GlideRequestOptions) super.h();
	}

	public GlideRequestOptions centerInside() {
		return (GlideRequestOptions) super.j();
	}

	public GlideRequestOptions transform(Transformation<Bitmap> transformation) {
		return (GlideRequestOptions) super.a(transformation);
	}

	public GlideRequestOptions downsample(DownsampleStrategy strategy) {
		return (GlideRequestOptions) super.a(strategy);
	}

	public GlideRequestOptions format(DecodeFormat format) {
		return (GlideRequestOptions) super.a(format);
	}

	public <Y> GlideRequestOptions set(Option<Y> option, Y value) {
		return (GlideRequestOptions) super.a(option, value);
	}

	public GlideRequestOptions decode(Class<?> resourceClass) {
		return (GlideRequestOptions) super.a(resourceClass);
	}

	public GlideRequestOptions autoClone() {
		return (GlideRequestOptions) super.f();
	}

	public GlideRequestOptions apply(BaseRequestOptions<?> options) {
		return (GlideRequestOptions) super.b(options);
	}

	/**
	 * Here copyOptions calls super.c(), but in GlideRequest it calls super.a(). The letters differ
	 * between the two superclasses, so calls cannot be copied from one file to the other.
	 */
	public GlideRequestOptions copyOptions() {
		return (GlideRequestOptions) super.c();
	}

	/**
	 * clone goes through copyOptions and never reaches the superclass clone. It returns whatever
	 * copyOptions returns.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return copyOptions();
	}
}
