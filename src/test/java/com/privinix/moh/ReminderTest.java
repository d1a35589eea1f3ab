/*
 * Checks the tap-off reminders: which alarms a boot broadcast schedules from the saved
 * preferences, and whether each reminder service posts a notification on the day it runs. Alarms
 * are read back from Robolectric's shadow AlarmManager and turned into sorted "service HH:mm"
 * strings. Notifications are read from the shadow NotificationManager. Each test saves the
 * preferences it needs before it sends the broadcast or runs a service.
 */
package com.privinix.moh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.privinix.moh.pref.OpalSharedPreferences;
import com.privinix.moh.service.TapoffNotif2IntentService;
import com.privinix.moh.service.TapoffNotifIntentService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

public class ReminderTest extends AppTestBase {

    /** "service HH:mm" of each alarm set, as its pending intent would start it. */
    List<String> alarms() {
        List<String> alarms = new ArrayList<String>();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.triggerAtTime);
            // Every scheduled alarm must repeat daily, so a one-off alarm fails the test here.
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
            alarms.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getShortClassName()
                    + String.format(" %02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
        }
        // Sorting makes the result independent of the order alarms were set: by full class name,
        // then by time.
        Collections.sort(alarms);
        return alarms;
    }

    void boot(boolean remind) {
        OpalSharedPreferences prefs = OpalSharedPreferences.getSharedPreferences(context);
        prefs.saveNotifTapoffRemind(remind);
        // First reminder at 08:30 with a 10-minute snooze, second at 17:45 with a snooze of 0.
        prefs.saveNotifTapoffRemindTime("08:30");
        prefs.saveNotifTapoffSnoozeTime(10);
        prefs.saveNotifTapoffRemindTime2("17:45");
        prefs.saveNotifTapoffSnoozeTime2(0);
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
    }

    @Test
    public void bootSetsBothRemindersAndTheChosenSnooze() {
        boot(true);

        // The second service sorts first because "2" comes before "I"; the first reminder gives
        // two alarms, 08:30 and 08:40 (10 minutes later), while the snooze of 0 adds none for the
        // second.
        assertEquals(Arrays.asList("com.privinix.moh.service.TapoffNotif2IntentService 17:45",
                "com.privinix.moh.service.TapoffNotifIntentService 08:30",
                "com.privinix.moh.service.TapoffNotifIntentService 08:40"), alarms());
    }

    @Test
    public void bootWithRemindersOffSetsNone() {
        boot(false);

        // With remind off, none of the times saved in boot may produce an alarm.
        assertEquals(0, alarms().size());
    }

    /** Switches each weekday's reminder on or off through the preference the settings would save. */
    void weekdays(boolean today, boolean otherDays) throws Exception {
        String[] days = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes days;
        // on a Wednesday 4 - 1 = 3 picks "Wed".
        int todayIndex = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        OpalSharedPreferences prefs = OpalSharedPreferences.getSharedPreferences(context);
        for (int i = 0; i < days.length; i++) {
            // Reflection lets one loop reach the seven setters named "saveNotif" plus the day
            // name.
            OpalSharedPreferences.class.getMethod("saveNotif" + days[i], boolean.class)
                    .invoke(prefs, i == todayIndex ? today : otherDays);
        }
    }

    /** Runs the service as its alarm would start it. */
    void fire(Class<? extends android.app.IntentService> service) {
        // handleIntent runs the service's work at once, as if its alarm had gone off.
        Robolectric.buildIntentService(service, new Intent(context, service)).handleIntent();
    }

    int notifications() {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications().size();
    }

    @Test
    public void reminderShowsOnlyOnASwitchedOnWeekday() throws Exception {
        // Today off and every other day on: neither service may post anything.
        weekdays(false, true);
        fire(TapoffNotifIntentService.class);
        fire(TapoffNotif2IntentService.class);
        assertEquals(0, notifications());

        // Only today switched on: the first service must post under NOTIF_TAP_OFF_ID with the
        // tap-off text.
        weekdays(true, false);
        fire(TapoffNotifIntentService.class);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Don't forget to tap off", shadowOf(shadowOf(nm).getNotification(Utils.NOTIF_TAP_OFF_ID))
                .getContentText().toString());
    }
}
