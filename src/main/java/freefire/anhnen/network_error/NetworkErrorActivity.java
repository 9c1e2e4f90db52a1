/*
 * Shows a no-network screen whose retry button first shows the loading bar and checks
 * connectivity. If the network is back, it starts SplashActivity (when fromSplash is false),
 * finishes and ends the process. Otherwise it waits 2.5 s and calls showRetry, which swaps in a
 * repeat message on the first failure and opens a confirm dialog on later failures. Choosing in
 * that dialog, the close image or back all finish the screen.
 */
package freefire.anhnen.network_error;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import freefire.anhnen.AppManager;
import freefire.anhnen.R;
import freefire.anhnen.SplashActivity;
import freefire.anhnen.adapter2.DialogUtils;
import freefire.anhnen.binding.NetworkErrorBinding;

public class NetworkErrorActivity extends AppCompatActivity {

    private NetworkErrorBinding binding;
    private DialogInterface.OnClickListener dialogClickListener;
    private boolean fromSplash;
    /**
     * Counts failed retries. At 0 the next failure only changes the text, and at 1 or more each
     * failure opens the dialog.
     */
    private int retryCount;

    public NetworkErrorActivity() {
        // Built once and reused by every final dialog, so confirming it dismisses the dialog and
        // closes this screen.
        this.dialogClickListener = (dialog, which) -> onDialogClick(dialog, which);
    }

    private void onDialogClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        finish();
    }

    /**
     * While the screen is open the loading bar is hidden either way. retryCount only ever grows.
     */
    private void showRetry() {
        // A check that comes back after the screen closed changes nothing.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Example: first failure, count 0 → repeat text, count 1; second, count 1 → count 2 and
        // dialog; third → count 3 and the dialog again.
        if (this.retryCount == 0) {
            this.binding.suggestText.setText(R.string.no_internet_msg_repeat);
            ++this.retryCount;
        }
        else {
            ++this.retryCount;
            DialogUtils.showConfirmDialog(this, this.getString(R.string.no_internet_msg_final), R.string.title_no_network, this.dialogClickListener, false, false);
        }
        this.binding.loadBar.setVisibility(View.GONE);
    }

    @Override
    protected void attachBaseContext(final Context newBase) {
        // Strings this screen loads are resolved through the context returned by
        // AppManager.localUtil.wrapContext, not the raw base context.
        super.attachBaseContext(AppManager.localUtil.wrapContext(newBase));
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_net_error);
        // Exposes this activity to the layout's binding variables.
        binding.setActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();
    }

    public void onItemClick(final View view) {
        switch (view.getId()) {
            case R.id.imgClose:
                finish();
                break;
            case R.id.btn_open:
                binding.loadBar.setVisibility(View.VISIBLE);
                if (DialogUtils.isNetworkAvailable(this)) {
                    // Restart the app from the splash screen once the network is back
                    if (!this.fromSplash) {
                        final Intent intent = new Intent(this, SplashActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // NEW_TASK lets the splash start outside this task's stack, and CLEAR_TOP
                        // drops activities above an existing splash instance.
                        this.startActivity(intent);
                    }
                    this.finish();
                    // exit(0) ends the whole process right after finish, and the return skips the
                    // delayed retry.
                    Runtime.getRuntime().exit(0);
                    return;
                }
                // new Handler() uses the looper of the calling thread, the main thread here, so
                // showRetry runs on the UI thread 2.5 s later.
                new Handler().postDelayed(this::showRetry, 2500L);
                break;
        }
    }
}
