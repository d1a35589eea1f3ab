/*
 * Checks what the main screen draws from accounts, cards and trips written straight into the
 * database: the header figures, the weekly journey grid and the paged, day-grouped trip list. Each
 * test seeds rows through storeAccount, storeCard and trip, opens the screen with open() and reads
 * the list with rows(). rows() lays the RecyclerView out tall enough to bind every row. Trip times
 * are built relative to now with daysAgo, so the day headers and week totals hold on any run, and
 * monday ties trips to the start of the current week.
 */
package com.privinix.moh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.privinix.moh.dao.ActivityDAO;
import com.privinix.moh.lte.R;
import com.privinix.moh.vo.ActivityVO;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class MainScreenTest extends MainScreenTestBase {

    /**
     * Today at 09:10, since daysAgo always sets the minutes to 10.
     */
    String today = daysAgo(0, 9);
    /**
     * Has the same "EEE dd/MM/yyyy HH:mm" shape as daysAgo, with "Mon " in front of this week's
     * Monday as Utils.getMonday returns it in dd/MM/yyyy; it may therefore be today.
     */
    String monday = "Mon " + Utils.getMonday(new Date()) + " 07:30";

    /**
     * Only the listed values vary; the fare is always "$3.20", which is why an expanded row shows
     * that fare.
     */
    void trip(int number, String dateTime, String details, String journey, String discount, String amount) {
        new ActivityDAO(context).insertActivityWithOnConflict(new ActivityVO(0, number, dateTime, "train", details,
                journey, "Travel reward", "$3.20", discount, amount, 0, USER));
    }

    @Test
    @Config(qualifiers = "en-rCA") // day names of four characters, "Sun."
    public void headerShowsCardAccountAndThisWeeksFigures() {
        storeAccount(USER, false, true);
        storeCard(0, CARD, "Alex's Card", "$18.50");
        trip(1, daysAgo(7, 8), "Last week", "1", "$0.00", "-$5.00");
        trip(2, monday, "Monday trip", "1", "$0.00", "-$3.20");
        trip(3, today, "Today trip", "2", "$0.00", "-$4.00");
        // A positive amount with an empty journey number, as a top-up has, adds nothing to the
        // spent figures or the journeys grid.
        trip(4, daysAgo(0, 10), "Auto top up", "", "", "$40.00");

        MyOpalHandler activity = open();

        assertEquals("Alex's Card", activity.getSupportActionBar().getTitle());
        assertEquals("Alex's Card", text(activity, R.id.card_Name_nav_text));
        // The sixteen digits are shown in groups of four.
        assertEquals("3085 2200 3174 8359", text(activity, R.id.card_number_text));
        assertEquals("Alex Lee", text(activity, R.id.account_holder_header_text));
        assertEquals(USER, text(activity, R.id.account_Name_nav_text));
        assertEquals("$18.50", text(activity, R.id.card_balance_value_text));
        // Spent today is the $4.00 of today's trip, plus the Monday trip's $3.20 (total $7.20)
        // only when today is Monday: the first 14 characters, "EEE dd/MM/yyyy", match the Monday
        // string only on that day.
        assertEquals(monday.startsWith(today.substring(0, 14)) ? "$7.20" : "$4.00", text(activity, R.id.spent_today_value_text));
        // Week total: $3.20 on Monday plus $4.00 today gives $7.20; last week's $5.00 and the
        // $40.00 credit are left out.
        assertEquals("$7.20", text(activity, R.id.spent_week_value_text));
        GridView journeys = (GridView) activity.findViewById(R.id.weekly_journey_gridview);
        assertEquals(View.VISIBLE, journeys.getVisibility());
        // The first two cells hold this week's two debits as plain numbers without the dollar sign
        // or minus, in date order.
        assertEquals(Arrays.asList("3.2", "4.0", "3"), Arrays.asList(journeys.getAdapter().getItem(0),
                journeys.getAdapter().getItem(1), journeys.getAdapter().getItem(2)));
        assertEquals(context.getString(R.string.this_week_journeys_label), text(activity, R.id.wj_label_text));
        // Called for its layout pass, so the list has bound children before getChildAt(1) is read.
        rows(activity);
        TextView time = (TextView) tripList(activity).mActivitiesExpandableRecyclerView.getChildAt(1).findViewById(R.id.time_text);
        // Child 0 is the Today header and child 1 the newest trip today, the 10:10 top-up, which
        // shows trips are listed newest first.
        assertEquals("10:10", time.getText().toString());
    }

    @Test
    public void eighthJourneyCompletesTheWeek() {
        storeAccount(USER, false, true);
        storeCard(0, CARD, "Alex's Card", "$18.50");
        // Eight journeys in this week are enough for the label to switch to the completed text and
        // for the grid to be hidden.
        for (int journey = 1; journey <= 8; journey++) {
            trip(journey, monday, "Trip " + journey, String.valueOf(journey), "$0.00", "-$2.00");
        }

        MyOpalHandler activity = open();

        assertEquals(context.getString(R.string.journeys_completed_text), text(activity, R.id.wj_label_text));
        assertEquals(View.GONE, activity.findViewById(R.id.weekly_journey_gridview).getVisibility());
    }

    @Test
    public void tripListGroupsDaysAndAppendsTheNextPageAtTheEnd() throws Exception {
        storeAccount(USER, false, true);
        storeCard(0, CARD, "Alex's Card", "$18.50");
        String longAgo = daysAgo(5, 8);
        // Nine trips at the same time five days back plus three newer ones make twelve trips, more
        // than the first page shows.
        for (int n = 1; n <= 9; n++) {
            trip(n, longAgo, "Old trip " + n, "1", "$0.00", "-$2.00");
        }
        trip(10, daysAgo(1, 8), "Yesterday trip", "1", "$1.00", "-$2.20");
        trip(11, today, "Top up today", "", "", "$20.00");
        trip(12, daysAgo(0, 10), "Today trip", "2", "$0.00", "-$4.00");
        MyOpalHandler activity = open();
        // substring(4, 14) drops the day name from daysAgo's string, leaving dd/MM/yyyy, which
        // shortDatetoLong turns into the header text.
        String longDate = Utils.shortDatetoLong(longAgo.substring(4, 14));

        // The first page holds ten trips under three headers, newest first; the nine same-time
        // trips come highest number first, down to Old trip 3.
        assertEquals(Arrays.asList("Today", "Today trip", "Top up today", "Yesterday", "Yesterday trip", longDate,
                "Old trip 9", "Old trip 8", "Old trip 7", "Old trip 6", "Old trip 5", "Old trip 4", "Old trip 3"),
                rows(activity));
        RecyclerView list = tripList(activity).mActivitiesExpandableRecyclerView;
        scrollToTheEnd(list);
        // The two trips left for the next page join the existing day group at the end without a
        // repeated header, so 13 rows become 15.
        assertEquals(Arrays.asList("Old trip 3", "Old trip 2", "Old trip 1"), rows(activity).subList(12, 15));
        assertEquals(15, rows(activity).size());

        // Child 1 is today's 10:10 trip (-$4.00), child 2 the top-up (+$20.00), and child 4
        // yesterday's trip, whose discount is $1.00.
        View debit = list.getChildAt(1);
        View credit = list.getChildAt(2);
        View rewarded = list.getChildAt(4);
        // A negative amount is drawn red and a positive one black; the reward line shows only
        // where the discount is not $0.00.
        assertEquals(context.getResources().getColor(R.color.color_red), ((TextView) debit.findViewById(R.id.amount_text)).getCurrentTextColor());
        assertEquals(context.getResources().getColor(R.color.color_black), ((TextView) credit.findViewById(R.id.amount_text)).getCurrentTextColor());
        assertEquals(View.GONE, debit.findViewById(R.id.travel_reward_text).getVisibility());
        assertEquals(View.VISIBLE, rewarded.findViewById(R.id.travel_reward_text).getVisibility());
        assertEquals("$1.00", ((TextView) rewarded.findViewById(R.id.travel_reward_amount_text)).getText().toString());

        // The page after the last is empty; a refresh starts the list again and the end loads more.
        scrollToTheEnd(list);
        // The new site records hold no trip lines, yet after the refresh the list still shows the
        // stored trips from the first page again.
        site("account|" + USER + "|" + PASSWORD + "|no", "card|" + CARD + "|Alex's Card|1850|Alex Lee|Adult");
        pullToRefresh(activity);
        assertEquals(13, rows(activity).size());
        scrollToTheEnd(list);
        assertEquals(15, rows(activity).size());
    }

    /**
     * A fixed 1080x600 layout binds only part of the list; scrolling far past any content then
     * brings the last row into view so reaching the end can load the next page, and idle() waits
     * for it.
     */
    static void scrollToTheEnd(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        list.scrollBy(0, 100000);
        idle();
    }

    @Test
    public void tappedTripShowsItsFareAndJourneyNumber() {
        storeAccount(USER, false, true);
        storeCard(0, CARD, "Alex's Card", "$18.50");
        trip(1, today, "First", "1", "$0.00", "-$3.20");
        trip(2, daysAgo(0, 10), "Second", "2", "$0.00", "-$3.20");
        MyOpalHandler activity = open();
        rows(activity);
        RecyclerView list = tripList(activity).mActivitiesExpandableRecyclerView;

        // Child 2 is the earlier 09:10 trip with journey number 1; tapping it opens its detail
        // panel while the 10:10 row stays closed.
        list.getChildAt(2).performClick();
        // Layout runs again so the rebinding caused by the click shows in the children read next.
        rows(activity);
        View expanded = list.getChildAt(2).findViewById(R.id.list_item_expand_layout);
        assertEquals(View.VISIBLE, expanded.getVisibility());
        assertEquals("$3.20", ((TextView) expanded.findViewById(R.id.fare_text)).getText().toString());
        assertEquals("1", ((TextView) expanded.findViewById(R.id.journey_number_text)).getText().toString());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.list_item_expand_layout).getVisibility());

        // Tapping another row moves the open panel there, so only one row is open at a time;
        // tapping the open row again closes it.
        list.getChildAt(1).performClick();
        rows(activity);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.list_item_expand_layout).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.list_item_expand_layout).getVisibility());

        list.getChildAt(1).performClick();
        rows(activity);
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.list_item_expand_layout).getVisibility());
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void aSundaysWeekStartsOnTheMondayBeforeWhereWeeksStartOnSunday() {
        // Under a US locale weeks start on Sunday, yet a Sunday must still map to the Monday six
        // days before, through both the String and the Date overloads.
        assertEquals("07/12/2026", Utils.getMonday("Sun 13/12/2026 09:00"));
        assertEquals("07/12/2026", Utils.getMonday(Utils.strToDate("Sun 13/12/2026 09:00")));
    }

    @Test
    public void noTripsShowsTheNoActivitiesRow() {
        storeAccount(USER, false, true);
        storeCard(0, CARD, "Alex's Card", "$18.50");

        MyOpalHandler activity = open();

        // With no trips the list has a single child, the no-activities row; it has no
        // details_text, so rows reads it as a plain TextView.
        assertEquals(Arrays.asList("No activities"), rows(activity));
        assertNotNull(tripList(activity).mActivitiesExpandableRecyclerView.getChildAt(0).findViewById(R.id.no_activity_text));
    }
}
