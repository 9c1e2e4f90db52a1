/*
 * Static setters with no state of their own.
 */
package freefire.anhnen.adapter2;

import android.view.View;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

/**
 * Setters the binding classes call to apply click listeners and text.
 */
public class ViewUtils {

    public static void setHtmlText(TextView view, String html) {
        // Legacy mode separates block elements such as paragraphs with blank lines.
        view.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    public static void setOnSingleClick(View view, OnSingleClickListener listener) {
        // Both click setters attach the listener unchanged; the debounce comes from
        // OnSingleClickListener itself.
        view.setOnClickListener(listener);
    }

    public static void setSafeClickListener(View view, OnSingleClickListener listener) {
        view.setOnClickListener(listener);
    }
}
