/*
 * Static helpers for screens: alert dialogs and a toast, a connectivity check, two RxJava
 * transformers, and the store link used for sharing. The transformers are applied with compose:
 * one unwraps API envelopes into their data, and the other moves upstream work off the main
 * thread. Nothing here holds state; each call uses only its arguments and the application context.
 */
package freefire.anhnen.adapter2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import freefire.anhnen.AppManager;
import freefire.anhnen.data.api.ApiException;
import freefire.anhnen.data.api.ApiResponse;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DialogUtils {

    /**
     * A null negativeText shows the positive button only; both buttons call listener.
     */
    public static void showChoiceDialog(Context context, int iconRes, int titleRes, String message,
                                        String positiveText, String negativeText,
                                        DialogInterface.OnClickListener listener, boolean cancelable) {
        // Both buttons share one listener, which tells them apart by its which argument,
        // BUTTON_POSITIVE or BUTTON_NEGATIVE.
        new AlertDialog.Builder(context)
                .setIcon(iconRes)
                .setTitle(titleRes)
                .setMessage(message)
                .setPositiveButton(positiveText, listener)
                .setNegativeButton(negativeText, listener)
                .setCancelable(cancelable)
                .show();
    }

    public static void showConfirmDialog(Context context, String message, int titleRes,
                                         DialogInterface.OnClickListener listener,
                                         boolean cancelable, boolean cancelOnTouchOutside) {
        // create() is used instead of show() so the outside-touch flag can be set before the
        // dialog appears, since the builder has no setter for it.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setCancelable(cancelable)
                .create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, as in airplane mode;
        // a network that is still connecting counts as unavailable.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Unwraps each ApiResponse into its data; a response without data fails as a SERVER error.
     */
    public static <T> FlowableTransformer<ApiResponse<T>, T> dataTransformer() {
        // flatMap turns each response into one item or an error, and an error ends the stream, so
        // any later responses are never delivered.
        return upstream -> upstream.flatMap(response -> response.getData() != null
                ? Flowable.just(response.getData())
                : Flowable.<T>error(ApiException.serverError(null)));
    }

    /**
     * Subscribes on the io scheduler and delivers results on the main thread.
     */
    public static <T> FlowableTransformer<T, T> observableTransformer() {
        // subscribeOn puts the subscription and upstream work on the io pool, and observeOn moves
        // onNext, onError and onComplete to the main looper.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static String getShareUrl() {
        // Built from the running app's package name, so each build links to its own store page.
        return "https://play.google.com/store/apps/details?id=" + AppManager.getContext().getPackageName();
    }
}
