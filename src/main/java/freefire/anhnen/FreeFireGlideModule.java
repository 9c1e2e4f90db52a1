/*
 * Configures Glide for the app: a bitmap pool of fixed size, a default decode format, and a String
 * loader placed ahead of Glide's own. The loader accepts only URLs that Hosts.route rewrites and
 * fetches them through Glide's stock GlideUrl loader at the rewritten address. Every other string
 * is left to the default loaders.
 */
package freefire.anhnen;

import android.content.Context;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;

import freefire.anhnen.data.Hosts;

@GlideModule
public class FreeFireGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Size limit of the reusable bitmap pool, in bytes.
        builder.setBitmapPool(new LruBitmapPool(31457280));
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.DEFAULT));
    }

    /**
     * Picture URLs go to the server that Hosts points them at; they are cached under the URL the
     * app names, as on a device, so a cached picture is found whichever server is reachable.
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // prepend makes this factory tried before the built-in String-to-InputStream loaders.
        registry.prepend(String.class, InputStream.class, new ModelLoaderFactory<String, InputStream>() {
            @Override
            public ModelLoader<String, InputStream> build(MultiModelLoaderFactory factory) {
                // Network fetching is delegated to the GlideUrl loader Glide already has.
                ModelLoader<GlideUrl, InputStream> urls = factory.build(GlideUrl.class, InputStream.class);
                return new ModelLoader<String, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(String model, int width, int height, Options options) {
                        // A null from the delegate is passed on as no load data; otherwise the
                        // delegate's fetcher is kept but paired with a key built from the unrouted
                        // model.
                        LoadData<InputStream> routed = urls.buildLoadData(new GlideUrl(Hosts.route(model)), width, height, options);
                        return routed == null ? null : new LoadData<>(new GlideUrl(model), routed.fetcher);
                    }

                    @Override
                    public boolean handles(String model) {
                        // Example: a URL that Hosts.route returns unchanged is declined here, so
                        // it loads through the default loaders as usual.
                        return !model.equals(Hosts.route(model));
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }
}
