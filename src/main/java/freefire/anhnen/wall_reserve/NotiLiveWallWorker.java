/*
 * Background job that posts one notification with a picture. doWork reads the image URL from its
 * input data under URI_NOTI_WALL and passes fixed title and text strings to showNotification.
 * showNotification builds the notification, downloads the image synchronously with Glide, and
 * posts under id 3 with or without the picture. A tap opens SplashActivity when the repository has
 * no user, otherwise ChooseImageListActivity. The work always reports success, even when the image
 * cannot be loaded.
 */
package freefire.anhnen.wall_reserve;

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

import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import freefire.anhnen.GlideApp;
import freefire.anhnen.R;
import freefire.anhnen.SplashActivity;
import freefire.anhnen.adapter2.DialogUtils;
import freefire.anhnen.choose_image.ChooseImageListActivity;
import freefire.anhnen.data.ApiObserver;
import freefire.anhnen.data.DataRepository;
import freefire.anhnen.data.api.ApiException;

public class NotiLiveWallWorker extends Worker {

    private DataRepository dataManager;
    private Context context;

    public NotiLiveWallWorker(Context appContext,
                          WorkerParameters workerParams) {
        super(appContext, workerParams);
        dataManager = DataRepository.getInstance();
        context = appContext;
    }

    /**
     * Blocks the calling thread until Glide delivers the bitmap or throws. This works here because
     * a Worker runs doWork off the main thread. NONE keeps the image out of the disk cache.
     */
    private Bitmap loadBitmap(String imageUrl) throws Exception {
        return GlideApp
                .with(getApplicationContext())
                .asBitmap()
                .load(imageUrl)
                .optionalCenterCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .submit()
                .get();
    }

    private void showNotification(String title, String mess, String imageUrl) {
        NotificationManager mNotificationManager =
                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O. Creating one again with the same id on later runs
        // leaves it in place, and the builder below must use that same id.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            // Create the NotificationChannel
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(context.getString(R.string.default_notification_channel_id),
                    context.getString(R.string.app_name), importance);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), context.getString(R.string.default_notification_channel_id));

        builder.setSmallIcon(R.drawable.ic_stat_ff_wallpaper);
        builder.setColor(getApplicationContext().getResources().getColor(R.color.notify_bg_default));
        // Pattern in milliseconds: wait 500, then vibrate for 1000.
        builder.setVibrate(new long[]{500, 1000});

        builder.setSound(alarmSound);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher));

        }

        Intent resultIntent;

        // The target is chosen when the notification is built, so a tap with no stored user lands
        // on the splash screen.
        if (dataManager.getUser() == null) {
            resultIntent = new Intent(this.context, SplashActivity.class);
        } else {
            resultIntent = new Intent(this.context, ChooseImageListActivity.class);
        }

        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier matching PendingIntent, so
        // the target picked above is the one used.
        PendingIntent stackBuilderIntent = PendingIntent.getActivity(
                getApplicationContext(),
                0,
                resultIntent,
                PendingIntent.FLAG_CANCEL_CURRENT
        );
        // On Android O and later, the channel importance set above governs how the notification
        // appears, not this priority. Auto-cancel removes it once tapped.
        builder.setContentTitle(title)
                .setContentText(mess)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(true)
                .setContentIntent(stackBuilderIntent);

        // Load the image, then post the notification with it as a big picture.
        Flowable.fromCallable(() -> loadBitmap(imageUrl))
                .compose(DialogUtils.observableTransformer())
                .blockingSubscribe(new ApiObserver<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));

                        // The fixed id 3 makes a later run replace this notification instead of
                        // adding another one.
                        mNotificationManager.notify(3, builder.build());
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        // When the image fails, the same notification is posted without the
                        // picture, so the user is notified either way.
                        mNotificationManager.notify(3, builder.build());
                    }
                });


    }

    @Override
    public Result doWork() {

        Data workerInputData = getInputData();
        // Null when the key is missing from the input data.
        String imageUrl = workerInputData.getString("URI_NOTI_WALL");

        showNotification(
                context.getString(R.string.live_wall_worker_title),
                context.getString(R.string.live_wall_worker_mess),
                imageUrl
        );

        // Indicate whether the work finished successfully with the Result
        return Result.success();
    }
}
