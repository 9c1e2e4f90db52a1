/*
 * Posts a single notification for an update, with fixed title and message strings and an optional
 * big picture loaded from the URI in the job's input. doWork passes that URI to showNotification.
 * That method creates the channel, configures sound, vibration and icons, and wires a tap to
 * UpdateVersActivity. It then waits on the image load so that posting finishes before doWork
 * returns.
 */
package freefire.anhnen.wall_worker;

import io.reactivex.Flowable;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import freefire.anhnen.GlideApp;
import freefire.anhnen.R;
import freefire.anhnen.UpdateVersActivity;
import freefire.anhnen.adapter2.DialogUtils;
import freefire.anhnen.data.ApiObserver;
import freefire.anhnen.data.api.ApiException;

public class WallUpdateWorker extends Worker {
    /**
     * Application context from WorkManager, used here to resolve the title, message and channel
     * strings.
     */
    private Context context;

    public WallUpdateWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
        this.context = appContext;
    }

    /**
     * Blocking Glide fetch that returns the decoded bitmap or throws when the load fails. It must
     * not run on the main thread, and doWork's worker thread meets that requirement. Nothing
     * fetched here is written to the disk cache.
     */
    private Bitmap loadBitmap(String uri) throws Exception {
        return GlideApp.with(getApplicationContext())
                .asBitmap()
                .load(uri)
                .optionalCenterCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .submit()
                .get();
    }

    private void showNotification(String title, String mess, String uri) {
        NotificationManager notificationManager = (NotificationManager) getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // create channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Required from API 26 for the notification to appear. A second call with the same
            // channel id reuses the existing channel.
            NotificationChannel notificationChannel = new NotificationChannel(
                    context.getString(R.string.default_notification_channel_id),
                    context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(),
                context.getString(R.string.default_notification_channel_id));

        builder.setSmallIcon(R.drawable.ic_stat_ff_wallpaper);
        builder.setColor(getApplicationContext().getResources()
                .getColor(R.color.notify_bg_default));
        // Vibration timings in milliseconds: a 500 delay followed by 1000 of vibration.
        builder.setVibrate(new long[]{500, 1000});
        builder.setSound(sound);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext()
                    .getResources(), R.mipmap.ic_launcher));
        }

        // The intent targets UpdateVersActivity, and CLEAR_TOP closes any activities sitting above
        // an existing instance of it in the task.
        Intent intent = new Intent(getApplicationContext(), UpdateVersActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_CANCEL_CURRENT drops any earlier matching pending intent with request code 0, so
        // each run gets a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                getApplicationContext(),
                0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        builder.setContentTitle(title)
                .setContentText(mess)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        // The notification is posted with the image; if the image fails to load, onApiError
        // posts it without the image.
        Flowable.fromCallable(() -> loadBitmap(uri))
                .compose(DialogUtils.observableTransformer())
                .blockingSubscribe(new ApiObserver<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap result) {
                        // Sets the downloaded bitmap as the expanded view; the collapsed view
                        // keeps only the title and text.
                        builder.setStyle(
                                new NotificationCompat.BigPictureStyle()
                                        .bigPicture(result)
                        );

                        // Because of the fixed id 5, repeated runs update one notification, and it
                        // stays apart from GetDiaWorker's id 6.
                        notificationManager.notify(5, builder.build());
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        notificationManager.notify(5, builder.build());
                    }
                });

    }

    @Override
    public Result doWork() {

        Data input = getInputData();
        // The key URI_WALL_UPDATE holds the image address, and getString returns null when the key
        // is absent.
        showNotification(
                context.getString(R.string.wall_work_up_title),
                context.getString(R.string.wall_work_up_message),
                input.getString("URI_WALL_UPDATE")
        );

        // Reported as success whether or not the image loaded.
        return Result.success();
    }
}
