package freefire.anhnen;

import android.content.Context;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

@GlideModule
public class FreeFireGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 31457280 = 30 × 1024 × 1024, which is 30 MiB.
        builder.setBitmapPool(new LruBitmapPool(31457280));
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.DEFAULT));
    }
}
