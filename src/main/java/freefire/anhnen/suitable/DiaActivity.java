/*
 * Acts as a redirect. On creation it shows the update layout, opens a fixed app's Play Store page,
 * and finishes itself so it does not stay in the back stack.
 */
package freefire.anhnen.suitable;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import freefire.anhnen.R;

public class DiaActivity extends AppCompatActivity {
    private void openPlayStore() {
        String pack = "freefire.wallpaper.editor";

        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=".concat(pack));
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the opened page out of the history stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in a task of its own.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        startActivity(goToMarket);
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_update_vers);
        openPlayStore();
    }
}
