/*
 * Shows an overcharged-amount notification each time the service is started, on IntentService's
 * worker thread.
 */
package com.privinix.moh.service;

import android.app.IntentService;
import android.content.Intent;

import com.privinix.moh.Utils;

public class AmountChangedNotifIntentService extends IntentService {

	public AmountChangedNotifIntentService() {
		super("AmountChnagedNotifIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		Utils.log("AmountChnagedNotifIntentService . . .");

		// The amount comes from the Utils.EXTRA_AMOUNT_CHANGED string extra; a missing extra is
		// concatenated as "null".
		Utils.displayNotification(Utils.NOTIF_AMOUNT_CHANGED_ID,
				this.getApplicationContext(), "Overcharged amount alert",
				"Overcharged amount",
				"Overcharged amount found : "
						+ intent.getStringExtra(Utils.EXTRA_AMOUNT_CHANGED));
	}
}
