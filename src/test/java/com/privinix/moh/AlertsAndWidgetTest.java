/*
 * Opens the main screen on data matching the site, changes the site, pulls to refresh and then
 * checks two outcomes: which alert services start and what notifications they post for the saved
 * alert preferences, and what the home-screen widgets show. Services are only recorded as started
 * by the refresh; runStartedServices runs them afterwards.
 */
package com.privinix.moh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.privinix.moh.lte.R;
import com.privinix.moh.pref.OpalSharedPreferences;
import com.privinix.moh.widget.OpalWidgetProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAppWidgetManager;

public class AlertsAndWidgetTest extends MainScreenTestBase {

    static final String ACCOUNT = "account|" + USER + "|" + PASSWORD + "|no";
    /**
     * Trip record fields in order: number, time, mode, details, journey, empty fare-applied, fare,
     * discount, amount; every later site() call repeats it so the old trip stays on the site.
     */
    String oldTrip = "trip|1|" + daysAgo(2, 8) + "|train|Old trip|1||$3.20|$0.00|-$3.20";

    /**
     * Site and local store start with the same card, 1850 cents shown as $18.50, and the same trip
     * before the screen opens.
     */
    MyOpalHandler openWithOneTrip() throws Exception {
        site(ACCOUNT, "card|" + CARD + "|Alex's Card|1850|Alex Lee|Adult", oldTrip);
        storeAccount(USER, false, true);
        storeCard(0, CARD, "Alex's Card", "$18.50");
        storeTrip(1, daysAgo(2, 8), "Old trip", "-$3.20");
        return open();
    }

    /**
     * Runs each service the refresh started, as Android would; lists the services started and the
     * notifications they showed.
     */
    @SuppressWarnings("unchecked")
    List<String> runStartedServices() throws Exception {
        List<String> shown = new ArrayList<String>();
        Intent started;
        // getNextStartedService removes each intent it returns, so the loop ends once the queue is
        // empty and no service is run twice.
        while ((started = shadowOf((android.app.Application) context).getNextStartedService()) != null) {
            // The intent names its class only as text, so the class is loaded by name and the
            // service is built and run synchronously through handleIntent.
            Class<? extends IntentService> service = (Class<? extends IntentService>) Class.forName(started.getComponent().getClassName());
            Robolectric.buildIntentService(service, started).handleIntent();
            shown.add(service.getSimpleName());
        }
        // Read after every service has run, so notifications posted by any of them are included.
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(nm).getAllNotifications()) {
            shown.add(shadowOf(notification).getContentTitle().toString());
        }
        // Sorting makes the list independent of start and post order; service class names and
        // notification titles share one sorted list.
        Collections.sort(shown);
        return shown;
    }

    @Test
    public void refreshAlertsOnLowBalanceOverchargeAndTopUpOnceEach() throws Exception {
        OpalSharedPreferences prefs = OpalSharedPreferences.getSharedPreferences(context);
        prefs.saveNotifBalanceLessAlert(true);
        // Thresholds are saved as dollar text without a sign.
        prefs.saveNotifBalanceLessThanAmount("10.00");
        prefs.saveNotifOverchargeAlert(true);
        prefs.saveNotifAmountChanged("6.00");
        prefs.saveNotifTopupAlert(true);
        MyOpalHandler activity = openWithOneTrip();

        // New site state: balance 845 cents, ferry trips of $12.50 and $18.50, two top-ups of
        // $40.00 and a top-up record with no amount.
        site(ACCOUNT, "card|" + CARD + "|Alex's Card|845|Alex Lee|Adult", oldTrip,
                "trip|2|" + daysAgo(1, 8) + "|ferry|Long ferry|2||$12.50|$0.00|-$12.50",
                "trip|3|" + daysAgo(1, 9) + "||Auto top up|||||$40.00",
                "trip|4|" + daysAgo(0, 8) + "|ferry|Another long ferry|3||$18.50|$0.00|-$18.50",
                "trip|5|" + daysAgo(0, 9) + "||Auto top up|||||$40.00",
                "trip|6|" + daysAgo(0, 10) + "||Auto top up configured|||||");
        pullToRefresh(activity);
        // 845 cents shows as $8.45, under the 10.00 low-balance threshold.
        assertEquals("$8.45", text(activity, R.id.card_balance_value_text));

        // Each alert service appears once and each notification title once, though the new data
        // holds two top-ups and two long trips.
        assertEquals(Arrays.asList("AmountChangedNotifIntentService", "BalanceLessNotifIntentService", "Low balance",
                "Overcharged amount", "Top up amount", "TopupChargedNotifIntentService"), runStartedServices());
    }

    @Test
    public void refreshWithAlertsOffNotifiesNothing() throws Exception {
        MyOpalHandler activity = openWithOneTrip();
        site(ACCOUNT, "card|" + CARD + "|Alex's Card|150|Alex Lee|Adult", oldTrip,
                "trip|2|" + daysAgo(0, 8) + "|ferry|Long ferry|2||$7.50|$0.00|-$7.50",
                "trip|3|" + daysAgo(0, 9) + "||Auto top up|||||$40.00");
        pullToRefresh(activity);

        // No alert preference was saved here, so a low balance and a top-up start nothing.
        assertEquals(0, runStartedServices().size());
    }

    static String widgetText(ShadowAppWidgetManager widgets, int id, int viewId) {
        View view = widgets.getViewFor(id);
        return ((TextView) view.findViewById(viewId)).getText().toString();
    }

    @Test
    public void widgetShowsItsCardAndIsRedrawnAfterARefresh() throws Exception {
        MyOpalHandler activity = openWithOneTrip();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        int placed = widgets.createWidget(OpalWidgetProvider.class, R.layout.opal_widget);
        int unset = widgets.createWidget(OpalWidgetProvider.class, R.layout.opal_widget);
        OpalSharedPreferences.getSharedPreferences(context).saveUsername(placed, USER);
        OpalSharedPreferences.getSharedPreferences(context).saveCardIndex(placed, 0);

        // Both ids go to one onUpdate call; only placed has a saved user and card index.
        widgets.getAppWidgetProviderFor(placed).onUpdate(context, AppWidgetManager.getInstance(context), new int[] {placed, unset});
        assertEquals("Alex's Card", widgetText(widgets, placed, R.id.widget_card_name_text));
        assertEquals("$18.50", widgetText(widgets, placed, R.id.widget_balance_text));

        site(ACCOUNT, "card|" + CARD + "|Alex's Card|1450|Alex Lee|Adult", oldTrip);
        pullToRefresh(activity);

        assertEquals("$14.50", widgetText(widgets, placed, R.id.widget_balance_text));
        // After the refresh, the widget with no saved user shows the app name and an empty
        // balance.
        assertEquals(context.getString(R.string.app_name), widgetText(widgets, unset, R.id.widget_card_name_text));
        assertEquals("", widgetText(widgets, unset, R.id.widget_balance_text));
    }
}
