/*
 * Covers loading card data from the site: choosing all activity or a start month on the selection
 * screen, then the progress screen fetching cards and trips into the local database, filtering by
 * month, and failing when no site runs. siteWithTwoCards and monthsAgo build site records dated
 * relative to today.
 */
package com.privinix.moh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Spinner;

import com.privinix.moh.dao.ActivityDAO;
import com.privinix.moh.dao.CardDAO;
import com.privinix.moh.lte.R;
import com.privinix.moh.vo.ActivityVO;
import com.privinix.moh.vo.CardDetailVO;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoadingFlowTest extends AppTestBase {

    /** "EEE dd/MM/yyyy HH:mm" for the given day of the month, monthsAgo months back. */
    static String monthsAgo(int monthsAgo, int day, int hour) {
        // Moving to day 1 before subtracting months keeps the month step off month-end days, and
        // days up to 13 exist in every month; e.g. monthsAgo(1, 5, 8) called in April gives 5
        // March at 08:05.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.MONTH, -monthsAgo);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, 5);
        // Locale.ENGLISH fixes the weekday names whatever the machine's locale.
        return new SimpleDateFormat(Utils.DATE_TIME_FORMAT, Locale.ENGLISH).format(cal.getTime());
    }

    /** Twelve trips on the first card (two pages), spread over three months, and one on the second. */
    void siteWithTwoCards() throws Exception {
        List<String> lines = new ArrayList<String>();
        lines.add(LoginActivityTest.SITE_ACCOUNT);
        lines.add("card|3085220031748359|Alex's Card|1850|Alex Lee|Adult");
        for (int i = 1; i <= 12; i++) {
            // Trips 1 to 4 fall three months back, 5 to 8 one month back and 9 to 12 in this
            // month, on days 2 to 13 at 08:05.
            lines.add("trip|" + i + "|" + monthsAgo(i <= 4 ? 3 : i <= 8 ? 1 : 0, 1 + i, 8)
                    + "|train|Trip " + i + "|" + 1 + "||$3.20|$0.00|-$3.20");
        }
        lines.add("card|3085220058578705|Work card|4220|Alex Lee|Concession");
        // The second card's only trip, also numbered 1.
        lines.add("trip|1|" + monthsAgo(0, 1, 9) + "|bus|Bus trip|1||$2.10|$0.00|-$2.10");
        site(lines.toArray(new String[0]));
    }

    LoadingProgressBarActivity load(int type, String fromDate) {
        // Stores the account first, without auto-login, as the default.
        storeAccount(USER, false, true);
        Intent intent = new Intent(context, LoadingProgressBarActivity.class)
                .putExtra(LoadingSelectionActivity.EXTRA_LOADING_SELECTED_TYPE, type)
                .putExtra(LoadingSelectionActivity.EXTRA_LOADING_SELECTED_DATE, fromDate)
                .putExtra(Utils.EXTRA_USERNAME, USER);
        // setup takes the screen through its start-up; idle then runs what the inline tasks
        // posted, so the load has finished when this returns.
        LoadingProgressBarActivity activity = Robolectric.buildActivity(LoadingProgressBarActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void selectionEnablesConfirmAndPassesTheChosenMonth() {
        Intent intent = new Intent(context, LoadingSelectionActivity.class).putExtra(Utils.EXTRA_USERNAME, USER);
        LoadingSelectionActivity activity = Robolectric.buildActivity(LoadingSelectionActivity.class, intent).setup().get();
        View confirm = activity.findViewById(R.id.confirm_button);
        View fromLayout = activity.findViewById(R.id.loading_select_from_layout);
        // Confirm stays disabled and the month pickers hidden until the from-date switch is on.
        assertFalse(confirm.isEnabled());
        assertEquals(View.INVISIBLE, fromLayout.getVisibility());

        ((SwitchCompat) activity.findViewById(R.id.loading_from_date_switch)).setChecked(true);
        assertTrue(confirm.isEnabled());
        assertEquals(View.VISIBLE, fromLayout.getVisibility());
        Spinner years = (Spinner) activity.findViewById(R.id.loading_select_year_spinner);
        // The year list ends with this year, so count minus 2 is last year.
        years.setSelection(years.getCount() - 2);
        // Idling after each choice lets the spinner listeners run before the next step.
        idle();
        ((Spinner) activity.findViewById(R.id.loading_select_month_spinner)).setSelection(2);
        idle();
        confirm.performClick();

        Intent next = nextStarted(activity);
        assertEquals(LoadingProgressBarActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Utils.LOAD_FROM_DATE_ACTIVITIES, next.getIntExtra(LoadingSelectionActivity.EXTRA_LOADING_SELECTED_TYPE, -1));
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        // Month position 2 was chosen and is sent as 03, so the date is 03/ followed by last year.
        assertEquals("03/" + lastYear, next.getStringExtra(LoadingSelectionActivity.EXTRA_LOADING_SELECTED_DATE));
        assertEquals(USER, next.getStringExtra(Utils.EXTRA_USERNAME));

        ((SwitchCompat) activity.findViewById(R.id.loading_from_date_switch)).setChecked(false);
        // Turning the switch off disables confirm again.
        assertFalse(confirm.isEnabled());
    }

    @Test
    public void switchingToThisYearOffersItsMonthsSoFarAndMovesALaterMonthBack() throws Exception {
        Intent intent = new Intent(context, LoadingSelectionActivity.class).putExtra(Utils.EXTRA_USERNAME, USER);
        LoadingSelectionActivity activity = Robolectric.buildActivity(LoadingSelectionActivity.class, intent).setup().get();
        // "Now" is March, so that this year offers fewer months than the last in any month.
        Field currentMonth = LoadingSelectionActivity.class.getDeclaredField("currentMonth");
        // currentMonth counts from 0, so 2 is March and this year offers January to March only.
        currentMonth.setAccessible(true);
        currentMonth.setInt(activity, 2);
        ((SwitchCompat) activity.findViewById(R.id.loading_from_date_switch)).setChecked(true);
        Spinner years = (Spinner) activity.findViewById(R.id.loading_select_year_spinner);
        Spinner months = (Spinner) activity.findViewById(R.id.loading_select_month_spinner);
        years.setSelection(years.getCount() - 2);
        idle();
        // Position 11 is December of last year, later than this year's last month.
        months.setSelection(11);
        idle();
        years.setSelection(years.getCount() - 1);
        idle();

        // Switching years leaves three months, and the chosen December falls back to March, sent
        // as 03.
        assertEquals(3, months.getCount());
        activity.findViewById(R.id.confirm_button).performClick();
        assertEquals("03/" + Calendar.getInstance().get(Calendar.YEAR),
                nextStarted(activity).getStringExtra(LoadingSelectionActivity.EXTRA_LOADING_SELECTED_DATE));
    }

    @Test
    public void loadingAllStoresCardsWithStatusAndEveryTrip() throws Exception {
        siteWithTwoCards();

        LoadingProgressBarActivity activity = load(Utils.LOAD_ALL_ACTIVITIES, "");

        // Index 0 is the first card on the site; its 1850 cents are stored as $18.50 along with
        // holder and type.
        CardDetailVO card = new CardDAO(context).getCardDetails(0, USER);
        assertEquals("3085220031748359", card.getCardNumber());
        assertEquals("$18.50", card.getCardBalanceInDollars());
        assertEquals("Alex Lee", card.getAccountHolder());
        assertEquals("Adult", card.getCardType());
        assertEquals("Concession", new CardDAO(context).getCardDetails(1, USER).getCardType());
        assertEquals(12, new ActivityDAO(context).getAllActivities(0, USER).size());
        assertEquals(1, new ActivityDAO(context).getAllActivities(1, USER).size());
        // After storing, the progress screen opens the main screen and finishes.
        assertEquals(MyOpalHandler.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadingFromDateStoresTripsFromThatMonthOn() throws Exception {
        siteWithTwoCards();
        // From is the MM/yyyy of a day one month back, so trips 5 to 12 qualify and trips 1 to 4,
        // three months back, do not.
        String from = new SimpleDateFormat("MM/yyyy").format(Utils.strToDate(monthsAgo(1, 1, 8)));

        load(Utils.LOAD_FROM_DATE_ACTIVITIES, from);

        List<ActivityVO> trips = new ActivityDAO(context).getAllActivities(0, USER);
        assertEquals(8, trips.size());
        for (ActivityVO trip : trips) {
            // The trip details serve as the failure message to name the unexpected trip.
            assertTrue(trip.getDetails(), trip.getTransactionNumber() > 4);
        }
    }

    @Test
    public void storedLookupsKeepToTheirOwnCardAndUser() {
        ActivityDAO trips = new ActivityDAO(context);
        // Three trips: one on card 1 and two on card 0, with number 7 used on both cards; card 0's
        // top-up is its latest and highest-numbered.
        trips.insertActivityWithOnConflict(new ActivityVO(0, 7, monthsAgo(0, 1, 9), "bus", "Other card trip",
                "1", "", "$2.10", "$0.00", "-$2.10", 1, USER));
        trips.insertActivityWithOnConflict(new ActivityVO(0, 6, monthsAgo(0, 1, 8), "train", "Trip",
                "1", "", "$3.20", "$0.00", "-$3.20", 0, USER));
        trips.insertActivityWithOnConflict(new ActivityVO(0, 7, monthsAgo(0, 1, 10), "", "Auto top up",
                "", "", "", "", "$40.00", 0, USER));

        assertEquals("Auto top up", trips.getLastActivity(0, USER).getDetails());
        assertEquals("Auto top up", trips.getLastAutoTopUpActivity(0, USER).getDetails());
        assertFalse(new CardDAO(context).isCardStatusEmpty("3085220031748359"));
    }

    @Test
    public void unreachableSiteShowsTheErrorAndCloses() {
        // site() was never called here, so nothing answers and loading fails with error code 999.
        LoadingProgressBarActivity activity = load(Utils.LOAD_ALL_ACTIVITIES, "");

        assertEquals(context.getString(R.string.unknown_error_occurred) + " : "
                + context.getString(R.string.error_code) + " 999", AppStart.toastText());
        // Nothing was stored for the user, and the screen closes after the toast.
        assertTrue(new CardDAO(context).isCardDetailsEmpty(USER));
        assertTrue(activity.isFinishing());
    }
}
