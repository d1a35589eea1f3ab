/*
 * Shows a top-up notification when started, appending the Utils.EXTRA_TOPUP_CHARGED string extra
 * to the message; the work runs on IntentService's worker thread.
 */
package com.privinix.moh.service;

import android.app.IntentService;
import android.content.Intent;

import com.privinix.moh.Utils;

public class TopupChargedNotifIntentService extends IntentService {

	public TopupChargedNotifIntentService() {
		super("TopupChargedNotifIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		Utils.log("TopupChargedNotifIntentService . . .");

		// A missing extra is concatenated as "null".
		Utils.displayNotification(
				Utils.NOTIF_TOPUP_CHARGED_ID,
				this.getApplicationContext(),
				"Top up alert",
				"Top up amount",
				"Top up charged "
						+ intent.getStringExtra(Utils.EXTRA_TOPUP_CHARGED));
	}
}
