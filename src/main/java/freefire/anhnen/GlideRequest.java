/*
 * Glide request builder subclass whose setters each delegate to RequestBuilder through super and
 * cast the result back to GlideRequest, so a chain such as load(url).override(200,
 * 100).priority(p) keeps this type to the end. GlideRequests creates the instances, directly in
 * its as(Class) and by casting what its asBitmap, asGif, asDrawable and load return. No fields are
 * added, so every option lives in the state inherited from RequestBuilder. Both copy methods end
 * in the superclass clone.
 */
package freefire.anhnen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Request builder whose methods return {@link GlideRequest}.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType>
		implements Cloneable {
	/**
	 * Package-private, so only code in this package can build one; here GlideRequests.as does.
	 * transcodeClass is the raw class the loaded resource ends up as, for example Bitmap.class for
	 * a GlideRequest<Bitmap>.
	 */
	GlideRequest(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
		super(glide, requestManager, transcodeClass, context);
	}

	/**
	 * The public methods must call super, never the same method on this. Each one overrides the
	 * library method of its name, so an unqualified call would recurse until StackOverflowError.
	 */
	public GlideRequest<TranscodeType> sizeMultiplier(float f) {
		// The cast holds because the library setter returns this builder or a clone of it, and a
		// clone made through Object.clone keeps the runtime class GlideRequest.
		return (GlideRequest) super.sizeMultiplier(f);
	}

	public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
		return (GlideRequest) super.useUnlimitedSourceGeneratorsPool(flag);
	}

	public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
		return (GlideRequest) super.useAnimationPool(flag);
	}

	public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
		return (GlideRequest) super.diskCacheStrategy(strategy);
	}

	public GlideRequest<TranscodeType> priority(Priority priority) {
		return (GlideRequest) super.priority(priority);
	}

	public GlideRequest<TranscodeType> placeholder(Drawable drawable) {
		return (GlideRequest) super.placeholder(drawable);
	}

	/**
	 * Sets a fixed target size in pixels in place of the measured size of the view; override(200,
	 * 100) decodes for a 200 by 100 target, whatever size the target view has.
	 */
	public GlideRequest<TranscodeType> override(int width, int height) {
		return (GlideRequest) super.override(width, height);
	}

	public GlideRequest<TranscodeType> signature(Key key) {
		return (GlideRequest) super.signature(key);
	}

	public GlideRequest<TranscodeType> optionalCenterCrop() {
		return (GlideRequest) super.optionalCenterCrop();
	}

	public GlideRequest<TranscodeType> optionalFitCenter() {
		return (GlideRequest) super.optionalFitCenter();
	}

	public GlideRequest<TranscodeType> optionalCenterInside() {
		return (GlideRequest) super.optionalCenterInside();
	}

	public GlideRequest<TranscodeType> centerInside() {
		return (GlideRequest) super.centerInside();
	}

	public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
		return (GlideRequest) super.transform(transformation);
	}

	public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
		return (GlideRequest) super.downsample(strategy);
	}

	public GlideRequest<TranscodeType> format(DecodeFormat format) {
		return (GlideRequest) super.format(format);
	}

	public <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y value) {
		return (GlideRequest) super.set(option, value);
	}

	public GlideRequest<TranscodeType> decode(Class<?> resourceClass) {
		return (GlideRequest) super.decode(resourceClass);
	}

	/**
	 * After autoClone, later option changes are applied to a copy instead of this builder, so a
	 * preconfigured request shared by several callers is not altered by each of them.
	 */
	public GlideRequest<TranscodeType> autoClone() {
		return (GlideRequest) super.autoClone();
	}

	public GlideRequest<TranscodeType> copyOptions() {
		// Calls super.clone() rather than clone(), because clone() below is routed here; calling
		// clone() would bounce between the two methods until StackOverflowError.
		return (GlideRequest) super.clone();
	}

	public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> options) {
		return (GlideRequest) super.apply(options);
	}

	/**
	 * addListener appends to the listeners already set, while listener below replaces them, so in
	 * one chain only the last listener() call and any addListener calls after it stay in effect.
	 */
	public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
		return (GlideRequest) super.addListener(listener);
	}

	public GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> listener) {
		return (GlideRequest) super.listener(listener);
	}

	/**
	 * The three load overloads let an Integer resource id, a String and any other model each come
	 * back typed as GlideRequest. Java picks the most specific overload at compile time, so a
	 * String argument never reaches load(Object).
	 */
	public GlideRequest<TranscodeType> load(Integer resourceId) {
		return (GlideRequest) super.load(resourceId);
	}

	public GlideRequest<TranscodeType> load(Object model) {
		return (GlideRequest) super.load(model);
	}

	public GlideRequest<TranscodeType> load(String s) {
		return (GlideRequest) super.load(s);
	}

	/**
	 * clone leads to copyOptions, so both copy paths behave the same.
	 */
	@Override
	public GlideRequest<TranscodeType> clone() {
		return copyOptions();
	}
}
