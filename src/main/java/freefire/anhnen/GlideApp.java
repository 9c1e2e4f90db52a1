/*
 * Static entry points that take a Context, View, FragmentActivity or Fragment, pass it to
 * Glide.with and cast the returned RequestManager to GlideRequests, so callers get builders typed
 * as GlideRequest. Each cast throws ClassCastException if Glide returns any other manager type.
 */
package freefire.anhnen;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Entry point to Glide that hands out the app's {@link GlideRequests}.
 */
public final class GlideApp {

    public static GlideRequests with(Context context) {
        return (GlideRequests) com.bumptech.glide.Glide.with(context);
    }

    public static GlideRequests with(View view) {
        return (GlideRequests) com.bumptech.glide.Glide.with(view);
    }

    public static GlideRequests with(FragmentActivity fragmentActivity) {
        return (GlideRequests) com.bumptech.glide.Glide.with(fragmentActivity);
    }

    public static GlideRequests with(Fragment fragment) {
        return (GlideRequests) com.bumptech.glide.Glide.with(fragment);
    }
}
