/*
 * Glide RequestOptions subclass whose setters delegate to RequestOptions through super and cast
 * the result back to GlideRequestOptions, so option chains keep this type.
 * GlideRequests.setRequestOptions wraps any other RequestOptions in a new instance, using the
 * public constructor and then apply. Both copy methods end in the superclass clone, which keeps
 * the runtime class, so copies are GlideRequestOptions too. No fields are added; all state is what
 * RequestOptions already holds.
 */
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
	/**
	 * The public no-argument constructor gives the empty starting point that
	 * GlideRequests.setRequestOptions fills with apply.
	 */
	public GlideRequestOptions() {
	}

	public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
		return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
	}

	public GlideRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
		return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
	}

	public GlideRequestOptions useAnimationPool(boolean flag) {
		return (GlideRequestOptions) super.useAnimationPool(flag);
	}

	public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
		return (GlideRequestOptions) super.diskCacheStrategy(strategy);
	}

	public GlideRequestOptions priority(Priority priority) {
		return (GlideRequestOptions) super.priority(priority);
	}

	public GlideRequestOptions placeholder(Drawable drawable) {
		return (GlideRequestOptions) super.placeholder(drawable);
	}

	public GlideRequestOptions override(int width, int height) {
		return (GlideRequestOptions) super.override(width, height);
	}

	public GlideRequestOptions signature(Key key) {
		return (GlideRequestOptions) super.signature(key);
	}

	/**
	 * The optional variants apply the crop only to resource types that have a matching
	 * transformation and skip the others.
	 */
	public GlideRequestOptions optionalCenterCrop() {
		return (GlideRequestOptions) super.optionalCenterCrop();
	}

	/**
	 * Unlike optionalCenterCrop above, centerCrop fails when the loaded resource type has no
	 * matching transformation, instead of skipping it.
	 */
	public GlideRequestOptions centerCrop() {
		return (GlideRequestOptions) super.centerCrop();
	}

	public GlideRequestOptions optionalFitCenter() {
		return (GlideRequestOptions) super.optionalFitCenter();
	}

	public GlideRequestOptions fitCenter() {
		return (GlideRequestOptions) super.fitCenter();
	}

	public GlideRequestOptions optionalCenterInside() {
		return (GlideRequestOptions) super.optionalCenterInside();
	}

	public GlideRequestOptions centerInside() {
		return (GlideRequestOptions) super.centerInside();
	}

	public GlideRequestOptions transform(Transformation<Bitmap> transformation) {
		return (GlideRequestOptions) super.transform(transformation);
	}

	public GlideRequestOptions downsample(DownsampleStrategy strategy) {
		return (GlideRequestOptions) super.downsample(strategy);
	}

	public GlideRequestOptions format(DecodeFormat format) {
		return (GlideRequestOptions) super.format(format);
	}

	/**
	 * The shared type parameter Y ties the value to the option, so a value of the wrong type is
	 * rejected at compile time.
	 */
	public <Y> GlideRequestOptions set(Option<Y> option, Y value) {
		return (GlideRequestOptions) super.set(option, value);
	}

	public GlideRequestOptions decode(Class<?> resourceClass) {
		return (GlideRequestOptions) super.decode(resourceClass);
	}

	public GlideRequestOptions autoClone() {
		return (GlideRequestOptions) super.autoClone();
	}

	/**
	 * Copies onto this object the options that are set in the argument and leaves the others as
	 * they are. GlideRequests uses it to move a plain RequestOptions into a fresh
	 * GlideRequestOptions.
	 */
	public GlideRequestOptions apply(BaseRequestOptions<?> options) {
		return (GlideRequestOptions) super.apply(options);
	}

	public GlideRequestOptions copyOptions() {
		// Uses super.clone() because clone() below delegates here; calling clone() instead would
		// make the two methods recurse into each other.
		return (GlideRequestOptions) super.clone();
	}

	/**
	 * clone goes through copyOptions, which calls the superclass clone. It returns whatever
	 * copyOptions returns.
	 */
	@Override
	public GlideRequestOptions clone() {
		return copyOptions();
	}
}
