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
 * Request builder whose methods return {@link GlideRequest}; the one-letter overrides route
 * the library's own calls to them.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder
		implements Cloneable {
	/**
	 * Package-private, so only code in freefire.anhnen can construct it.
	 */
	GlideRequest(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
		super(glide, requestManager, transcodeClass, context);
	}

	/**
	 * The public methods must call super, never the one-letter method on this. Each one-letter
	 * method below is overridden to call back into these methods, so an unqualified call would
	 * recurse until StackOverflowError.
	 */
	public GlideRequest<TranscodeType> sizeMultiplier(float f) {
		return (GlideRequest) super.a(f);
	}

	public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
		return (GlideRequest) super.a(flag);
	}

	public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
		return (GlideRequest) super.b(flag);
	}

	public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
		return (GlideRequest) super.a(strategy);
	}

	public GlideRequest<TranscodeType> priority(Priority priority) {
		return (GlideRequest) super.a(priority);
	}

	public GlideRequest<TranscodeType> placeholder(Drawable drawable) {
		return (GlideRequest) super.a(drawable);
	}

	public GlideRequest<TranscodeType> override(int width, int height) {
		return (GlideRequest) super.b(width, height);
	}

	public GlideRequest<TranscodeType> signature(Key key) {
		return (GlideRequest) super.a(key);
	}

	public GlideRequest<TranscodeType> optionalCenterCrop() {
		return (GlideRequest) super.g();
	}

	public GlideRequest<TranscodeType> optionalFitCenter() {
		return (GlideRequest) super.i();
	}

	public GlideRequest<TranscodeType> optionalCenterInside() {
		return (GlideRequest) super.h();
	}

	public GlideRequest<TranscodeType> centerInside() {
		return (GlideRequest) super.j();
	}

	public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
		return (GlideRequest) super.a(transformation);
	}

	public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
		return (GlideRequest) super.a(strategy);
	}

	public GlideRequest<TranscodeType> format(DecodeFormat format) {
		return (GlideRequest) super.a(format);
	}

	public <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y value) {
		return (GlideRequest) super.a(option, value);
	}

	public GlideRequest<TranscodeType> decode(Class<?> resourceClass) {
		return (GlideRequest) super.a(resourceClass);
	}

	public GlideRequest<TranscodeType> autoClone() {
		return (GlideRequest) super.f();
	}

	public GlideRequest<TranscodeType> copyOptions() {
		return (GlideRequest) super.a();
	}

	public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> options) {
		return (GlideRequest) super.a(options);
	}

	public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
		return (GlideRequest) super.a(listener);
	}

	public GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> listener) {
		return (GlideRequest) super.b(listener);
	}

	/**
	 * The load overloads are chosen by static type. A String held in an Object variable therefore
	 * goes through load(Object), not load(String).
	 */
	public GlideRequest<TranscodeType> load(Integer resourceId) {
		return (GlideRequest) super.a(resourceId);
	}

	public GlideRequest<TranscodeType> load(Object model) {
		return (GlideRequest) super.a(model);
	}

	public GlideRequest<TranscodeType> load(String s) {
		return (GlideRequest) super.a(s);
	}

	/**
	 * Each override returns the public method's result, which is a GlideRequest. So library code
	 * that calls the one-letter form still gets this class back, and the casts in GlideRequests
	 * hold.
	 */
	@Override
	public BaseRequestOptions a(float f) {
		return sizeMultiplier(f);
	}

	@Override
	public BaseRequestOptions a(Drawable drawable) {
		return placeholder(drawable);
	}

	@Override
	public BaseRequestOptions a(Priority priority) {
		return priority(priority);
	}

	@Override
	public BaseRequestOptions a(DiskCacheStrategy strategy) {
		return diskCacheStrategy(strategy);
	}

	@Override
	public BaseRequestOptions a(DecodeFormat format) {
		return format(format);
	}

	@Override
	public BaseRequestOptions a(DownsampleStrategy strategy) {
		return downsample(strategy);
	}

	@Override
	public BaseRequestOptions a(Key key) {
		return signature(key);
	}

	@Override
	public BaseRequestOptions a(Option option, Object value) {
		return set(option, value);
	}

	@Override
	public BaseRequestOptions a(Transformation transformation) {
		return transform(transformation);
	}

	@Override
	public BaseRequestOptions a(Class resourceClass) {
		return decode(resourceClass);
	}

	@Override
	public BaseRequestOptions a(boolean flag) {
		return useUnlimitedSourceGeneratorsPool(flag);
	}

	/**
	 * a(), c() and clone all lead to copyOptions, so all three copy paths behave the same.
	 */
	@Override
	public RequestBuilder a() {
		return copyOptions();
	}

	/**
	 * a(BaseRequestOptions) and b(BaseRequestOptions) both route to apply, so options merge the
	 * same way whichever letter the library calls.
	 */
	@Override
	public RequestBuilder a(BaseRequestOptions options) {
		return apply(options);
	}

	/**
	 * a(RequestListener) adds through addListener, while b(RequestListener) goes through listener.
	 * The two letters are not interchangeable.
	 */
	@Override
	public RequestBuilder a(RequestListener listener) {
		return addListener(listener);
	}

	@Override
	public RequestBuilder a(Integer resourceId) {
		return load(resourceId);
	}

	@Override
	public RequestBuilder a(Object model) {
		return load(model);
	}

	@Override
	public RequestBuilder a(String s) {
		return load(s);
	}

	@Override
	public BaseRequestOptions b(int width, int height) {
		return override(width, height);
	}

	@Override
	public BaseRequestOptions b(BaseRequestOptions options) {
		return apply(options);
	}

	@Override
	public BaseRequestOptions b(boolean flag) {
		return useAnimationPool(flag);
	}

	@Override
	public RequestBuilder b(RequestListener listener) {
		return listener(listener);
	}

	@Override
	public BaseRequestOptions c() {
		return copyOptions();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copyOptions();
	}

	@Override
	public BaseRequestOptions f() {
		return autoClone();
	}

	@Override
	public BaseRequestOptions g() {
		return optionalCenterCrop();
	}

	@Override
	public BaseRequestOptions h() {
		return optionalCenterInside();
	}

	@Override
	public BaseRequestOptions i() {
		return optionalFitCenter();
	}

	@Override
	public BaseRequestOptions j() {
		return centerInside();
	}
}
