package freefire.anhnen.base.send_toast;

import io.reactivex.Flowable;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import freefire.anhnen.GlideApp;
import freefire.anhnen.R;
import freefire.anhnen.UpdateVersActivity;
import freefire.anhnen.adapter2.DialogUtils;
import freefire.anhnen.choose_image.ChooseImageListActivity;
import freefire.anhnen.data.ApiObserver;
import freefire.anhnen.data.DataRepository;
import freefire.anhnen.data.api.ApiException;
import freefire.anhnen.data.model.VersionInfo;
import freefire.anhnen.data.request.DeviceRegisterRequest;
import freefire.anhnen.suitable.SuitableActivity;

/**
 * Firebase messaging service. It turns incoming notification messages into local notifications
 * and, in onNewToken, registers the device with a new token.
 */
public class FbRecieveMesEvent extends FirebaseMessagingService {

    /**
     * get() waits for the load to finish, so this must not be called on the main thread. In
     * showNotification it runs inside the callable passed to Flowable.fromCallable.
     */
    private Bitmap loadBitmap(String url) throws Exception {
        return GlideApp
            .with(getApplicationContext())
                .asBitmap()
                .load(url)
                .optionalCenterCrop()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .submit()
                .get();
    }


    private void showNotification(String title, String body, String action, String image) {
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. Creating a channel again with the same id
        // does not reset the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(getString(R.string.default_notification_channel_id),
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Uri notification_uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(),
                getString(R.string.default_notification_channel_id));
        builder.setSmallIcon(R.drawable.ic_stat_ff_wallpaper);
        builder.setColor(getApplicationContext().getResources().getColor(R.color.notify_bg_default));
        builder.setVibrate(new long[]{500, 1000});
        builder.setSound(notification_uri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher));
        }
        Intent intent;
        // action picks the screen: updateLatest and rankHeroic, in any case, each have their own
        // screen. Any other value, or none, opens the image list, marked as coming from a
        // notification.
        if ("updateLatest".equalsIgnoreCase(action)) {
            intent = new Intent(getApplicationContext(), UpdateVersActivity.class);
        } else {
            if ("rankHeroic".equalsIgnoreCase(action)) {
                intent = new Intent(getApplicationContext(), SuitableActivity.class);
            } else {
                intent = new Intent(getApplicationContext(), ChooseImageListActivity.class);
                intent.putExtra("ARG_PRE_ACT_TO_CHOOSE", "Notify");
            }
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(action);
        Log.i("FbRecieveMesEvent", "toastMessage: ---------> action:" + action);
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent, so only the
        // latest action stays live.
        PendingIntent p = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentTitle(title)
                .setContentText(body)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(true)
                .setContentIntent(p);

        // The notification is posted once the image has been loaded.
        Flowable.fromCallable(() -> loadBitmap(image))
                .compose(DialogUtils.observableTransformer())
                .subscribe(new ApiObserver<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
                        // Fixed id 1, so each new notification replaces the previous one. If the
                        // image fails, onApiError posts the notification without it.
                        notificationManager.notify(1, builder.build());
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        notificationManager.notify(1, builder.build());
                    }
                });
    }

    /**
     * Check if the message contains a notification payload.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FbRecieveMesEvent", "From: " + remoteMessage.getFrom());
        // Data-only messages are skipped. The image comes from the data payload and may be null.
        // The notification's click action is passed as the action.
        if (remoteMessage.getNotification() != null) {
            String image = remoteMessage.getData().get("image");
            showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), remoteMessage.getNotification().getClickAction(), image);
        }
    }

    @Override
    public void onNewToken(String tokenFmc) {
        String deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), "android_id");
        // If the package lookup fails, versionName stays null and versionCode stays 0.
        String version = null;
        int code = 0;
        try {
            PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
            code = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        VersionInfo user = DataRepository.getInstance().getUser();
        DeviceRegisterRequest deviceRegisterRequest = new DeviceRegisterRequest();
        deviceRegisterRequest.deviceId = deviceId;
        deviceRegisterRequest.fcmToken = tokenFmc;
        deviceRegisterRequest.versionName = version;
        deviceRegisterRequest.versionCode = code;
        Log.i("FbRecieveMesEvent", "FCM onNewToken: ---------> received");
        // The request is sent only when the repository already holds a user. reset() runs from
        // onFinish, not from onSuccess.
        if (user != null) {
            DataRepository.getInstance().checkVersion(deviceRegisterRequest).subscribeWith(new ApiObserver<VersionInfo>() {
                @Override
                public void onApiError(ApiException e) {
                }

                @Override
                public void onSuccess(VersionInfo versionInfo) {
                }

                @Override
                public void onFinish() {
                    DataRepository.getInstance().reset();
                }
            });
        }
    }
}
