// Stand-in for Firebase Cloud Messaging: a push message read from the extras of the Intent
// delivered to FirebaseMessagingService. "from" is the sender; "gcm.notification.title",
// "gcm.notification.body" and "gcm.notification.click_action" make the notification payload
// (there is none without a "gcm.notification." key); every other extra is a data entry.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private static final String NOTIFICATION = "gcm.notification.";

    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras;
    }

    public String getFrom() {
        return extras.getString("from");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            if (!key.equals("from") && !key.startsWith("gcm.")) {
                data.put(key, extras.getString(key));
            }
        }
        return data;
    }

    public Notification getNotification() {
        for (String key : extras.keySet()) {
            if (key.startsWith(NOTIFICATION)) {
                return new Notification();
            }
        }
        return null;
    }

    /**
     * Offers only the title, body and click action, read live from the extras; FCM's Notification
     * also gives the icon, sound, tag, colour and more.
     */
    public class Notification {

        public String getTitle() {
            return extras.getString(NOTIFICATION + "title");
        }

        public String getBody() {
            return extras.getString(NOTIFICATION + "body");
        }

        public String getClickAction() {
            return extras.getString(NOTIFICATION + "click_action");
        }
    }
}
