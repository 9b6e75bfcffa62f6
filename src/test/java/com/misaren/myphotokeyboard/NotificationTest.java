/*
 * Follows the daily photo notification through the app. The service posts a notification and stops
 * itself, and tapping that notification opens the keypad screen marked as coming from the
 * notification. Leaving the screen with back then either schedules nothing or, when the screen
 * came from the notification, stores a time and sets a daily repeating alarm. notificationTap is
 * the shared step: it runs the service once and returns the intent a tap would send.
 */
package com.misaren.myphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;

import com.keyboardthemes.mykeyboard.matrixkeyboard.neonmatrix.keyboard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

import unnamed.bpo;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService("alarm");

    @Before
    public void setUp() {
        Screens.resetState();
    }

    /** Starts the service as the alarm does and returns the intent that its notification's tap sends. */
    private Intent notificationTap() {
        // startCommand(0, 1) delivers one start with no flags and start id 1, and the service is
        // expected to stop itself afterwards.
        ShowPhotoNotification service = Robolectric.buildService(ShowPhotoNotification.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        NotificationManager manager = (NotificationManager) app.getSystemService("notification");
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        // The shadow of the content PendingIntent keeps the intent it wraps, which the tests open
        // directly instead of firing the PendingIntent.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void serviceNotificationOpensTheScreenFromTheNotification() {
        Intent tap = notificationTap();
        assertEquals(ChooseKeypadImageActivityGreen.class.getName(), tap.getComponent().getClassName());
        assertTrue(Screens.open(tap).fromNotification);
    }

    @Test
    public void backOpensTheLauncherAndSchedulesNothing() {
        ChooseKeypadImageActivityGreen screen = Screens.openScreen();
        // When the screen was opened from the launcher, back is expected to finish it, start the
        // launcher and schedule no alarm.
        screen.findViewById(R.id.btnBack).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(StartHomeActivityGreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void backFromTheNotificationReschedulesTheDailyAlarm() {
        SharedPreferences prefs = app.getSharedPreferences(bpo.q, 0);
        // The flag is seeded as true, so the check below shows that the back path writes it as
        // false.
        prefs.edit().putBoolean("fiveMinNoti", true).commit();
        // Taken before the screen opens, this is a lower bound for the stored CurrentMiliSeconds.
        long before = System.currentTimeMillis();
        ActivityController<ChooseKeypadImageActivityGreen> controller =
                Robolectric.buildActivity(ChooseKeypadImageActivityGreen.class, notificationTap()).setup();
        Screens.idleRestyle();
        controller.get().findViewById(R.id.btnBack).performClick();
        // The lifecycle is driven all the way to destroy before the checks, so anything the screen
        // does while closing is included.
        controller.pause().stop().destroy();

        assertEquals(StartHomeActivityGreen.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs.getBoolean("fiveMinNoti", true));
        assertTrue(prefs.getLong("CurrentMiliSeconds", 0) >= before);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled.get(0);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        // Calendar.getInstance uses the default time zone, so the hour and minute are compared in
        // local time against bpo.g and bpo.l.
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(bpo.g, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(bpo.l, at.get(Calendar.MINUTE));
        assertEquals(ShowPhotoNotification.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
