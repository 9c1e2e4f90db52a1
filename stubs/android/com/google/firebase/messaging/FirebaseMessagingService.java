// Stand-in for Firebase Cloud Messaging: each Intent started on the service (for instance
// with the action "com.google.firebase.MESSAGING_EVENT") is one push message; its extras are
// read as RemoteMessage describes and handed to onMessageReceived on the main thread. An Intent
// with the action "com.google.firebase.messaging.NEW_TOKEN" gives the device the new push token
// in its "token" extra (what FirebaseInstanceId answers from then on) and hands it to onNewToken.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    /**
     * Runs on the main thread and stops after each Intent; FCM calls onMessageReceived and
     * onNewToken on a background thread instead.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.firebase.messaging.NEW_TOKEN".equals(intent.getAction())) {
            getSharedPreferences("firebase_iid", Context.MODE_PRIVATE).edit()
                    .putString("token", intent.getStringExtra("token")).apply();
            onNewToken(intent.getStringExtra("token"));
        } else if (intent != null) {
            Bundle extras = intent.getExtras();
            onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
