/*
 * Delivers Firebase messaging intents to whichever service the manifest registers for
 * MESSAGING_EVENT, then reads what it posts through the shadow NotificationManager. push builds a
 * message with a title, body, image and optional click action, then waits until notification id 1
 * changes. tap reads the Intent behind the notification's contentIntent to see which screen it
 * opens. The token test points the server property at a local HttpServer that records each request
 * and answers 500, to see which token events reach the backend.
 */
package freefire.anhnen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import freefire.anhnen.choose_image.ChooseImageListActivity;
import freefire.anhnen.data.DataRepository;
import freefire.anhnen.data.model.VersionInfo;
import freefire.anhnen.suitable.SuitableActivity;

/** Push messages and new tokens, delivered by the Firebase stand-in to the manifest's service. */
public class PushMessageTest extends AppTest {

    /** As Firebase does: the Intent is started on the service the manifest names for its action. */
    @SuppressWarnings("unchecked")
    private void deliver(Intent intent) throws Exception {
        // The service is resolved by action within this package only, then loaded by class name
        // and built with the delivered intent.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        String service = context.getPackageManager().resolveService(event, 0).serviceInfo.name;
        // startCommand runs onStartCommand as a real start would, with flags 0 and start id 1.
        Robolectric.buildService((Class<? extends Service>) Class.forName(service), intent).create().startCommand(0, 1);
    }

    /** Delivers a message with a notification payload and returns the notification it posts. */
    private Notification push(String action) throws Exception {
        // The previous notification is kept so the wait can see a new post under the same id 1,
        // not one left by an earlier push in the same test.
        Notification before = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(1);
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "/topics/all")
                .putExtra("gcm.notification.title", "Sale").putExtra("gcm.notification.body", "New packs")
                .putExtra("image", "https://www.wallserver.example/storage/notify/promo1.jpg");
        // A null action leaves click_action out of the message entirely.
        if (action != null) message.putExtra("gcm.notification.click_action", action);
        deliver(message);
        waitFor(() -> shadowOf(context.getSystemService(NotificationManager.class)).getNotification(1) != before);
        return shadowOf(context.getSystemService(NotificationManager.class)).getNotification(1);
    }

    private static Intent tap(Notification notification) {
        // getSavedIntent returns the Intent the PendingIntent wraps.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aMessageBecomesAPictureNotificationThatOpensItsScreen() throws Exception {
        Notification notification = push("updateLatest");

        assertEquals(context.getString(R.string.default_notification_channel_id), notification.getChannelId());
        assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New packs", notification.extras.getString(Notification.EXTRA_TEXT));
        // A non-null EXTRA_PICTURE means the image URL was fetched and set as the big picture.
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals(UpdateVersActivity.class.getName(), tap(notification).getComponent().getClassName());
        assertEquals("updateLatest", tap(notification).getAction());
    }

    @Test
    public void aMessageWithoutAPictureIsPostedWithoutOne() throws Exception {
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "/topics/all")
                .putExtra("gcm.notification.title", "Sale").putExtra("gcm.notification.body", "New packs"));
        // Posting is asynchronous even without an image, so this waits for the notification to
        // appear.
        waitFor(() -> shadowOf(context.getSystemService(NotificationManager.class)).getNotification(1) != null);
        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(1);

        assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE));
        assertNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
    }

    @Test
    public void theActionPicksTheScreenInAnyCaseAndAnyOtherOpensTheChooser() throws Exception {
        // Actions are matched ignoring case: "UPDATELATEST" and "rankheroic" open the same screens
        // as their mixed-case forms.
        assertEquals(UpdateVersActivity.class.getName(), tap(push("UPDATELATEST")).getComponent().getClassName());
        assertEquals(SuitableActivity.class.getName(), tap(push("rankHeroic")).getComponent().getClassName());
        assertEquals(SuitableActivity.class.getName(), tap(push("rankheroic")).getComponent().getClassName());
        // An unknown action and no action both open the chooser, with ARG_PRE_ACT_TO_CHOOSE set to
        // "Notify".
        for (String other : new String[] {"openGallery", null}) {
            Intent chooser = tap(push(other));
            assertEquals(ChooseImageListActivity.class.getName(), chooser.getComponent().getClassName());
            assertEquals("Notify", chooser.getStringExtra("ARG_PRE_ACT_TO_CHOOSE"));
        }
    }

    @Test
    public void aNewTokenRegistersAgainOnlyWhenAUserIsStored() throws Exception {
        // A server that records what reaches it.
        List<String> calls = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Each request is recorded as its path plus its whole body; the "\\A" delimiter makes
            // next() read the body to its end as one token.
            calls.add(exchange.getRequestURI().getPath() + " " + new java.util.Scanner(exchange.getRequestBody()).useDelimiter("\\A").next());
            // A 500 with length -1 sends no body, so the app's call fails after it has been
            // recorded.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("freefire.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            // No user is stored yet, so this token must cause no call.
            deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "first-token"));
            // Stores a user built from an empty VersionInfo, which is enough for the next token to
            // be registered.
            DataRepository.getInstance().saveUser(new Gson().toJson(new VersionInfo()));
            deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "new-token"));
            waitFor(() -> !calls.isEmpty());

            // Exactly one call, carrying the new token: the first token, sent before a user was
            // stored, reached the server not at all.
            assertEquals(1, calls.size());
            assertTrue(calls.get(0), calls.get(0).startsWith("/api/version/latest {"));
            assertTrue(calls.get(0), calls.get(0).contains("\"fcm\":\"new-token\""));
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }
}
