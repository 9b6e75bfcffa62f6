/*
 * Each start posts one notification and ends the service, with no state kept between starts.
 */
package com.misaren.myphotokeyboard;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.keyboardthemes.mykeyboard.matrixkeyboard.neonmatrix.keyboard.R;

/**
 * Started by the daily alarm: posts a notification whose tap opens ChooseKeypadImageActivityGreen
 * with NotificationFlg true, then stops itself.
 */
public class ShowPhotoNotification extends Service {
    /**
     * Posting under one fixed id means a new notification replaces any earlier one still showing.
     */
    static final int NOTIFICATION_ID = 1;

    public IBinder onBind(Intent intent) {
        return null;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent open = new Intent(this, ChooseKeypadImageActivityGreen.class);
        // The extra lets the opened screen tell a notification launch from a launch out of
        // StartHomeActivityGreen, which passes false.
        open.putExtra("NotificationFlg", true);
        // Starting an activity from outside an activity context needs a new task.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With request code 0 and FLAG_UPDATE_CURRENT, the existing pending intent is reused and
        // its extras are refreshed; auto-cancel removes the notification when it is tapped.
        Notification notification = new Notification.Builder(this)
                .setSmallIcon(android.R.drawable.ic_menu_gallery)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Put a new photo on your keyboard")
                .setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true)
                .build();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
        // The service stops as soon as the notification is posted, and START_NOT_STICKY keeps the
        // system from restarting it if it is killed.
        stopSelf();
        return START_NOT_STICKY;
    }
}
