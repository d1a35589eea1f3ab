/*
 * Shows the tap-off reminder notification for the second scheduled reminder, but only if the
 * current day of the week is enabled in OpalSharedPreferences. BootReceiver schedules the alarms
 * that start it, and it shares its notification id and text with TapoffNotifIntentService.
 */
package com.privinix.moh.service;

import android.app.IntentService;
import android.content.Intent;

import com.privinix.moh.Utils;
import com.privinix.moh.pref.OpalSharedPreferences;

import java.util.Calendar;
import java.util.Date;

public class TapoffNotif2IntentService extends IntentService {

	public TapoffNotif2IntentService() {
		super("TapoffNotif2IntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		Utils.log("TapoffNotif2IntentService . . .");

		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		// DAY_OF_WEEK is taken from the device's current time in the default time zone, for
		// example Calendar.MONDAY on a Monday.
		int day = cal.get(Calendar.DAY_OF_WEEK);

		// Only one branch can match the current day, so the notification appears only when that
		// day's flag is set. On other days the run ends without showing anything.
		if ((day == Calendar.MONDAY
				&& OpalSharedPreferences
						.getSharedPreferences(getApplicationContext())
						.isNotifMon())
				|| (day == Calendar.TUESDAY
						&& OpalSharedPreferences
								.getSharedPreferences(getApplicationContext())
								.isNotifTue())
				|| (day == Calendar.WEDNESDAY
						&& OpalSharedPreferences.getSharedPreferences(
								getApplicationContext()).isNotifWed())
				|| (day == Calendar.THURSDAY
						&& OpalSharedPreferences.getSharedPreferences(
								getApplicationContext()).isNotifThu())
				|| (day == Calendar.FRIDAY
						&& OpalSharedPreferences
								.getSharedPreferences(getApplicationContext())
								.isNotifFri())
				|| (day == Calendar.SATURDAY
						&& OpalSharedPreferences
								.getSharedPreferences(getApplicationContext())
								.isNotifSat())
				|| (day == Calendar.SUNDAY
						&& OpalSharedPreferences
								.getSharedPreferences(getApplicationContext())
								.isNotifSun())) {
			Utils.displayNotification(Utils.NOTIF_TAP_OFF_ID,
					this.getApplicationContext(), "Tap off reminder",
					"Tap off reminder", "Don't forget to tap off");
		}
	}
}
