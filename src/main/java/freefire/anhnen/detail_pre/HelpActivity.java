/*
 * Help screen whose layout calls rateApp and closeHelp through the activity bound in onCreate.
 */
package freefire.anhnen.detail_pre;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import freefire.anhnen.R;
import freefire.anhnen.binding.HelpBaseBinding;

public class HelpActivity extends AppCompatActivity {
    private HelpBaseBinding binding;

    public void rateApp() {
        // Opens the store page for this app's own package. NO_HISTORY keeps that page off the back
        // stack, and NEW_DOCUMENT with MULTIPLE_TASK opens it in a separate task.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(goToMarket);
    }

    public void closeHelp() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_help);
        binding.setActivity(this);
    }
}
