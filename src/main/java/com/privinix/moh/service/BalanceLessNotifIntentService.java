/*
 * Shows a low-balance notification when started, quoting the threshold stored in
 * OpalSharedPreferences rather than any value carried by the intent.
 */
package com.privinix.moh.service;

import android.app.IntentService;
import android.content.Intent;

import com.privinix.moh.Utils;
import com.privinix.moh.pref.OpalSharedPreferences;

public class BalanceLessNotifIntentService extends IntentService {

	public BalanceLessNotifIntentService() {
		super("BalanceLessNotifIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		Utils.log("BalanceLessNotifIntentService . . .");

		// The threshold is read when the notification is built, so a changed preference shows up
		// in the next alert.
		Utils.displayNotification(
				Utils.NOTIF_BALANCE_LESS_ID,
				this.getApplicationContext(),
				"Low balance alert",
				"Low balance",

				"The balance is less than $"
						+ OpalSharedPreferences.getSharedPreferences(
								this.getApplicationContext())
								.loadNotifBalanceLessThanAmount());
	}
}
