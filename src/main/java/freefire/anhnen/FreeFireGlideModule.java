package freefire.anhnen;

import android.content.Context;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.f.h;
import com.bumptech.glide.load.b.a.k;

@GlideModule
public class FreeFireGlideModule extends com.bumptech.glide.d.a_2 {
    @Override
    public void a(Context context, com.bumptech.glide.f_2 builder) {
        // 31457280 = 30 × 1024 × 1024, which is 30 MiB.
        builder.a(new k(31457280));
        builder.a(new h().a(com.bumptech.glide.load.b_2.DEFAULT));
    }
}
