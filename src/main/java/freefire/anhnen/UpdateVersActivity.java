/*
 * Opens the app's store listing as soon as it is created, then closes itself.
 */
package freefire.anhnen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class UpdateVersActivity extends AppCompatActivity {

    private void openPlayStore() {
        final Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                + getPackageName());
        final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page out of the history, and NEW_DOCUMENT with MULTIPLE_TASK
        // opens it in its own task; finish then removes this screen.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        goToMarket.addFlags(flags);
        startActivity(goToMarket);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_vers);

        openPlayStore();
    }
}
