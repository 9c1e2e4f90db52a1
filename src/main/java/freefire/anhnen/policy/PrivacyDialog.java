/*
 * Collects the dialog's settings through setters and builds the whole view only inside show, so a
 * setter called after show does not change a dialog already on screen. show stacks each message as
 * a TextView, then up to two underlined link rows, in a vertical LinearLayout wrapped in a
 * ScrollView, and hands that to an AppCompat AlertDialog. Every tap goes back to the Listener:
 * accept calls onAccepted(true) then onAccept, decline calls onDeclined, and a link opens its URL
 * and then calls onLinkClicked. Each handler calls the listener without a null check, so
 * setListener must come before the user can tap anything.
 */
package freefire.anhnen.policy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import freefire.anhnen.R;

/**
 * Terms dialog built in code: its messages, then the terms of service and subscription terms
 * links, which open the two URLs given to the constructor, and an accept and a decline button.
 */
public class PrivacyDialog {

    /**
     * Every method has an empty default, so a caller overrides only the ones it needs.
     */
    public interface Listener {
        default void onAccepted(boolean isAccepted) {
        }

        default void onDeclined() {
        }

        default void onAccept() {
        }

        default void onLinkClicked(boolean isPrivacyPolicy) {
        }
    }

    private final Context context;
    private final String termsOfServiceUrl;
    private final String subscriptionTermsUrl;
    /**
     * Shown in insertion order, one TextView each; with an empty list the dialog holds only the
     * links and the buttons.
     */
    private final List<String> messages = new ArrayList<>();
    private Listener listener;
    /**
     * Applied to the messages and to the link rows alike, since both are built by newText.
     */
    private int textColor = Color.BLACK;
    private boolean cancelable = true;
    private String title;
    private String positiveText;
    private String termsOfServiceText;
    private String subscriptionTermsText;
    /**
     * Both flags start false, so a link row appears only after its Enabled setter is called,
     * whatever showLinks holds.
     */
    private boolean termsOfServiceEnabled;
    private boolean subscriptionTermsEnabled;
    /**
     * Checked together with each Enabled flag in show; false hides both links even when they are
     * enabled.
     */
    private boolean showLinks = true;

    public PrivacyDialog(Context context, String termsOfServiceUrl, String subscriptionTermsUrl) {
        this.context = context;
        this.termsOfServiceUrl = termsOfServiceUrl;
        this.subscriptionTermsUrl = subscriptionTermsUrl;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void addMessage(String message) {
        messages.add(message);
    }

    /**
     * Replaces every earlier message: two addMessage calls followed by setMessage leave one
     * message.
     */
    public void setMessage(String message) {
        messages.clear();
        messages.add(message);
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    /**
     * Writes the same field as setTextColor, so whichever of the two runs last wins.
     */
    public void setColor(int color) {
        textColor = color;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Left null, show falls back to the accept string resource; the decline label always comes
     * from its resource.
     */
    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setTermsOfServiceText(String text) {
        termsOfServiceText = text;
    }

    public void setTermsOfServiceEnabled(boolean enabled) {
        termsOfServiceEnabled = enabled;
    }

    public void setSubscriptionTermsText(String text) {
        subscriptionTermsText = text;
    }

    public void setSubscriptionTermsEnabled(boolean enabled) {
        subscriptionTermsEnabled = enabled;
    }

    public void setShowLinks(boolean showLinks) {
        this.showLinks = showLinks;
    }

    public void show() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // 20 dp converted to pixels: at density 2.0 this is 40 px on the top and sides, and half
        // of it, 20 px, becomes the gap under each row. The bottom edge gets 0 because the last
        // row already carries its own bottom padding.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, 0);
        for (String message : messages) {
            content.addView(newText(message, padding / 2));
        }
        // Terms of service come first, then subscription terms; the false or true passed here is
        // what onLinkClicked later receives.
        if (showLinks && termsOfServiceEnabled) {
            content.addView(newLink(termsOfServiceText, termsOfServiceUrl, false, padding / 2));
        }
        if (showLinks && subscriptionTermsEnabled) {
            content.addView(newLink(subscriptionTermsText, subscriptionTermsUrl, true, padding / 2));
        }
        // The ScrollView lets a long list of messages scroll inside the dialog instead of pushing
        // its buttons off the screen.
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(content);

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(scrollView)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText != null ? positiveText : context.getString(R.string.accept),
                        (dialog, which) -> {
                            // onAccepted runs before onAccept, so a listener that overrides both
                            // sees them in that order.
                            listener.onAccepted(true);
                            listener.onAccept();
                        })
                .setNegativeButton(R.string.decline, (dialog, which) -> listener.onDeclined());
        // Without a title the builder gets none, and the dialog opens straight on the scrolling
        // content.
        if (title != null) {
            builder.setTitle(title);
        }
        builder.show();
    }

    private TextView newText(String text, int bottomPadding) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(textColor);
        // Only the bottom is padded, which spaces the rows apart without indenting them.
        textView.setPadding(0, 0, 0, bottomPadding);
        return textView;
    }

    /**
     * The second link is the privacy one: its URL is the privacy notice in both callers.
     */
    private TextView newLink(String text, String url, boolean isPrivacyPolicy, int bottomPadding) {
        TextView link = newText(text, bottomPadding);
        // OR-ing keeps whatever paint flags the TextView already has and adds the underline.
        link.setPaintFlags(link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        link.setOnClickListener(v -> {
            // The viewer activity is started before the listener is told, using the Context given
            // to the constructor.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            listener.onLinkClicked(isPrivacyPolicy);
        });
        return link;
    }
}
