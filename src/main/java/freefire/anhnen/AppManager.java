/*
 * Holds process-wide static state (the locale helper, the application context, an in-memory launch
 * counter and the pro flag) and sets up locale, ads and Firebase when the process starts. Android
 * calls attachBaseContext before onCreate, so localUtil exists before any activity reads it, while
 * appContext is filled only in onCreate. The static accessors and the nested Companion read and
 * write the same static fields, so either route sees the same values. isPaidUser, updateProPaid
 * and hasNetwork are forwarded through the Companion.
 */
package freefire.anhnen;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.ads.MobileAds;

import freefire.anhnen.adapter2.DialogUtils;
import freefire.anhnen.adapter2.LocaleHelper;

public final class AppManager extends Application{
    /**
     * Set in attachBaseContext; SplashActivity reads it directly to get the country code, so it
     * must not be read before the application is attached.
     */
    public  static  LocaleHelper localUtil;
    public static final Companion companion = new Companion(null);
    /**
     * Null until onCreate runs; getContext and hasNetwork return or pass null before that point.
     */
    private static Context appContext;
    /**
     * Kept only in memory, so it starts at zero in every new process.
     */
    private static int launchCount;
    /**
     * Pro flag for this process; SplashActivity sets it from the server reply or from the stored
     * prefs value before or while opening HomeActivity.
     */
    private static boolean proPaid;

    public static final LocaleHelper getLocalUtil() {
        return localUtil;
    }

    public static final void setLaunchCount(int i) {
        launchCount = i;
    }

    public static final void setProPaid(boolean bool) {
        proPaid = bool;
    }

    public static final void updateProPaid(boolean bool) {
        companion.updateProPaid(bool);
    }

    public static final boolean isProPaid() {
        return proPaid;
    }

    public static final Context getAppContext() {
        return appContext;
    }

    public static final int getLaunchCount() {
        return launchCount;
    }

    public static final Context getContext() {
        return companion.getAppContext();
    }

    public static final boolean isPaidUser() {
        return companion.isPaidUser();
    }

    public static final boolean hasNetwork() {
        return companion.hasNetwork();
    }

    @Override
    protected void attachBaseContext(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "base");
        localUtil = new LocaleHelper(context);
        LocaleHelper localHelper = localUtil;
        if (localHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("localUtil");
        }
        // The application is attached to the context returned by LocaleHelper, not the raw base,
        // so resources resolved through the application go through that wrapped context.
        super.attachBaseContext(localHelper.wrapContext(context));
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        Intrinsics.checkParameterIsNotNull(configuration, "newConfig");
        super.onConfigurationChanged(configuration);
        LocaleHelper localHelper = localUtil;
        if (localHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("localUtil");
        }
        localHelper.wrapContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        // Runs once per process, after appContext is set; the ads SDK takes its id from a string
        // resource.
        MobileAds.initialize(this, getString(R.string.PROJECT_ID));
        com.google.firebase.FirebaseApp.initializeApp(this);
    }



    /**
     * Facade over AppManager's static fields; the single instance used here is
     * AppManager.companion, built through the marker constructor.
     */
    public static final class Companion {


        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Throws instead of returning null when localUtil has not been set yet.
         */
        public final LocaleHelper getLocalUtil() {
            LocaleHelper localUtil = AppManager.getLocalUtil();
            if (localUtil == null) {
                Intrinsics.throwUninitializedPropertyAccessException("localUtil");
            }
            return localUtil;
        }

        public final void setProPaid(boolean bool) {
            AppManager.setProPaid(bool);
        }

        public final void updateProPaid(boolean bool) {
            setProPaid(bool);
        }

        public final boolean isProPaid() {
            return AppManager.isProPaid();
        }

        public final Context getAppContext() {
            return AppManager.getAppContext();
        }

        public final void incrementLaunchCount() {
            // Read then write of the static counter, e.g. a count of 3 becomes 4.
            AppManager.setLaunchCount(AppManager.getLaunchCount() + 1);
        }

        public final boolean isPaidUser() {
            // Paid status is the same flag that isProPaid reads.
            return isProPaid();
        }

        public final boolean hasNetwork() {
            // Uses the application context, so it depends on onCreate having run.
            return DialogUtils.isNetworkAvailable(getAppContext());
        }
    }
}
