/*
 * Runs the main screen's jobs that go to the site, pull-to-refresh and account update, and checks
 * what ends up stored and shown. Each test writes local rows with storeAccount, storeCard and
 * storeTrip, and gives site(...) records in the account, card and trip line layouts that
 * CardSite's data file uses. A later site(...) call sets up the records for the next job, such as
 * a changed balance and a new trip before a refresh.
 */
package com.privinix.moh;

import static org.junit.Assert.assertEquals;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;

import com.privinix.moh.dao.AccountDAO;
import com.privinix.moh.dao.ActivityDAO;
import com.privinix.moh.lte.R;
import com.privinix.moh.pref.OpalSharedPreferences;

import java.util.Arrays;

import org.junit.Test;

public class SiteJobsOnMainScreenTest extends MainScreenTestBase {

    static final String ACCOUNT = "account|" + USER + "|" + PASSWORD + "|no";
    static final String CARD_LINE = "card|" + CARD + "|Alex's Card|1850|Alex Lee|Adult";

    /**
     * A trip line for yesterday at 08:10: number 7, an empty fare-applied field, fare $3.20, no
     * discount and amount -$3.20.
     */
    String yesterdayTrip = "trip|7|" + daysAgo(1, 8) + "|train|Central to Town Hall|1||$3.20|$0.00|-$3.20";

    @Test
    public void pullToRefreshShowsTripsAddedToTheSite() throws Exception {
        site(ACCOUNT, CARD_LINE, yesterdayTrip);
        storeAccount(USER, false, true);
        storeCard(0, CARD, "Alex's Card", "$18.50");
        storeTrip(7, daysAgo(1, 8), "Central to Town Hall", "-$3.20");
        MyOpalHandler activity = open();
        // Only yesterday's trip is stored, so nothing is spent today before the refresh.
        assertEquals("$0.00", text(activity, R.id.spent_today_value_text));

        // The balance drops from 1850 to 1450 cents and a trip today at 07:10 is added, while
        // yesterday's line stays.
        site(ACCOUNT, "card|" + CARD + "|Alex's Card|1450|Alex Lee|Adult", yesterdayTrip,
                "trip|8|" + daysAgo(0, 7) + "|bus|Bondi to City|2||$4.00|$0.00|-$4.00");
        pullToRefresh(activity);

        assertEquals(Arrays.asList("Today", "Bondi to City", "Yesterday", "Central to Town Hall"), rows(activity));
        assertEquals("$4.00", text(activity, R.id.spent_today_value_text));
        // 1450 cents shows as $14.50.
        assertEquals("$14.50", text(activity, R.id.card_balance_value_text));
    }

    @Test
    public void refreshAfterLoadingFromADateComparesYearThenMonth() throws Exception {
        site(ACCOUNT, CARD_LINE, "trip|8|Sat 02/01/2027 08:00|bus|New year trip|1||$4.00|$0.00|-$4.00",
                "trip|9|Sun 03/01/2027 09:00|bus|Next day trip|2||$4.00|$0.00|-$4.00",
                "trip|7|Wed 30/09/2026 08:00|train|Central to Town Hall|1||$3.20|$0.00|-$3.20",
                "trip|6|Mon 31/08/2026 08:00|train|Before the from-date|1||$3.20|$0.00|-$3.20");
        // With loading set to start from a month, the refresh has to compare the year before the
        // month: the two trips in the later year's January have a smaller month number yet count,
        // and only the August trip comes before the from-month.
        OpalSharedPreferences.getSharedPreferences(context).saveLoadingSelection(Utils.LOAD_FROM_DATE_ACTIVITIES);
        OpalSharedPreferences.getSharedPreferences(context).saveLoadingFromDate("09/2026");
        storeAccount(USER, false, true);
        storeCard(0, CARD, "Alex's Card", "$18.50");
        MyOpalHandler activity = open();

        pullToRefresh(activity);

        // Three trips are kept: the two January trips and the September one.
        assertEquals(3, new ActivityDAO(context).getAllActivities(0, USER).size());
    }

    void saveAccount(MyOpalHandler activity, String password) {
        // Opens the update-account page through its drawer item, as a tap would; the page uses the
        // same password and login-button ids as the login form.
        activity.mDrawerLeftList.performItemClick(null, Utils.DL_UPDATE_ACCOUNT_PAGE, 0);
        idle();
        ((EditText) activity.findViewById(R.id.password_edit_text)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
        idle();
    }

    @Test
    public void updateAccountChecksAChangedPasswordWithTheSite() throws Exception {
        site("account|" + USER + "|new-password|no");
        storeAccount(USER, false, true);
        storeCard(0, CARD, "Alex's Card", "$18.50");
        MyOpalHandler activity = open();

        saveAccount(activity, "typo-password");
        assertEquals("The username or password you entered is incorrect", AppStart.toastText());
        // A password the site rejects leaves the stored one unchanged, and the drawer stays
        // usable.
        assertEquals(PASSWORD, new AccountDAO(context).getAccount(USER).getPassword());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, activity.mDrawerLayout.getDrawerLockMode(activity.mDrawerLeft));

        saveAccount(activity, "new-password");
        assertEquals("new-password", new AccountDAO(context).getAccount(USER).getPassword());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, activity.mDrawerLayout.getDrawerLockMode(activity.mDrawerLeft));
        // After a save the site accepts, the pager is shown again and the content frame holding
        // the update page is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pager_frame).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.content_frame).getVisibility());
    }
}
