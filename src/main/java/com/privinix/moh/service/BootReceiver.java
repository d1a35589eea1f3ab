/*
 * Reschedules the tap-off reminder alarms after the device boots, because alarms set with
 * AlarmManager do not survive a restart. When tap-off reminders are enabled, it reads two reminder
 * times and sets up to four alarms. The first reminder and its optional snooze fire
 * TapoffNotifIntentService, and the second reminder and its snooze fire TapoffNotif2IntentService.
 * Each alarm has its own request code, which keeps the four PendingIntents distinct.
 */
package com.privinix.moh.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.privinix.moh.Utils;
import com.privinix.moh.pref.OpalSharedPreferences;

import java.util.Calendar;

public class BootReceiver extends BroadcastReceiver {
	private SharedPreferences pref;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
			Calendar cal = Calendar.getInstance();

			String remindHourMin;
			PendingIntent pendingIntent;
			AlarmManager alarm;
			Intent tapoffIntent;
			Intent tapoff2Intent;

			// Both reminder times, with their snoozes, are scheduled only when this one switch is
			// on.
			if (OpalSharedPreferences.getSharedPreferences(context)
					.isNotifTapoffRemind()) {

				// remind alarm
				remindHourMin = OpalSharedPreferences
						.getSharedPreferences(context)
						.loadNotifTapoffRemindTime();

				tapoffIntent = new Intent(context,
						TapoffNotifIntentService.class);
				pendingIntent = PendingIntent.getService(context,
						Utils.TAPOFF_SERVICE_ID, tapoffIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);

				alarm = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);
				// The stored time is split by position: "07:45" gives hour 7 from the first two
				// characters and minute 45 from character 3 onward, so the time must be
				// zero-padded.
				Utils.setNotifAlarm(cal, alarm,
						Integer.parseInt(remindHourMin.substring(0, 2)),
						Integer.parseInt(remindHourMin.substring(3)),
						pendingIntent);

				// snooze alarm
				if (OpalSharedPreferences.getSharedPreferences(context)
						.loadNotifTapoffSnoozeTime() != 0) {
					// A zero snooze time means no snooze alarm. Otherwise the snooze minutes are
					// added to the reminder minute, so "07:45" with 10 gives minute 55.
					cal = Calendar.getInstance();

					// Reuses tapoffIntent with a different request code, which gives a separate
					// PendingIntent that fires the same service.
					pendingIntent = PendingIntent.getService(context,
							Utils.TAPOFF_SNOOZE_SERVICE_ID, tapoffIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);

					alarm = (AlarmManager) context
							.getSystemService(Context.ALARM_SERVICE);
					Utils.setNotifAlarm(
							cal,
							alarm,
							Integer.parseInt(remindHourMin.substring(0, 2)),
							Integer.parseInt(remindHourMin.substring(3))
									+ OpalSharedPreferences
											.getSharedPreferences(context)
											.loadNotifTapoffSnoozeTime(),
							pendingIntent);
				}

				// remind alarm 2
				remindHourMin = OpalSharedPreferences
						.getSharedPreferences(context)
						.loadNotifTapoffRemindTime2();
				cal = Calendar.getInstance();

				// The second reminder follows the same pattern, with its own time, snooze and
				// service.
				tapoff2Intent = new Intent(context,
						TapoffNotif2IntentService.class);
				pendingIntent = PendingIntent.getService(context,
						Utils.TAPOFF2_SERVICE_ID, tapoff2Intent,
						PendingIntent.FLAG_UPDATE_CURRENT);

				alarm = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);
				Utils.setNotifAlarm(cal, alarm,
						Integer.parseInt(remindHourMin.substring(0, 2)),
						Integer.parseInt(remindHourMin.substring(3)),
						pendingIntent);

				// snooze alarm 2
				if (OpalSharedPreferences.getSharedPreferences(context)
						.loadNotifTapoffSnoozeTime2() != 0) {
					cal = Calendar.getInstance();

					pendingIntent = PendingIntent.getService(context,
							Utils.TAPOFF_SNOOZE2_SERVICE_ID, tapoff2Intent,
							PendingIntent.FLAG_UPDATE_CURRENT);

					alarm = (AlarmManager) context
							.getSystemService(Context.ALARM_SERVICE);
					Utils.setNotifAlarm(
							cal,
							alarm,
							Integer.parseInt(remindHourMin.substring(0, 2)),
							Integer.parseInt(remindHourMin.substring(3))
									+ OpalSharedPreferences
											.getSharedPreferences(context)
											.loadNotifTapoffSnoozeTime2(),
							pendingIntent);
				}
			}
		}

	}
}
