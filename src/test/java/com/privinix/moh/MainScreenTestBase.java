package com.privinix.moh;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.privinix.moh.lte.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.robolectric.Robolectric;

/** Opens the main screen for the stored account and reads what its trip list shows. */
public abstract class MainScreenTestBase extends AppTestBase {

    static final String CARD = "3085220031748359";

    /** "EEE dd/MM/yyyy HH:mm", daysAgo days back at the given hour. */
    static String daysAgo(int daysAgo, int hour) {
        // The long literal keeps daysAgo * 86400000 from overflowing int past 24 days.
        Date date = new Date(System.currentTimeMillis() - daysAgo * 86400000L);
        // Locale.ENGLISH keeps "Mon", "Tue" and so on whatever the device locale.
        String day = new SimpleDateFormat("EEE dd/MM/yyyy", Locale.ENGLISH).format(date);
        return day + String.format(" %02d:%02d", hour, 10);
    }

    MyOpalHandler open() {
        Intent intent = new Intent(context, MyOpalHandler.class)
                .putExtra(Utils.EXTRA_USERNAME, USER)
                .putExtra("com.privinix.moh.WIDGET_CARD_INDEX_EXTRA", -1);
        MyOpalHandler activity = Robolectric.buildActivity(MyOpalHandler.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Pulls the trip list down, as a finger does, and lets the refresh finish. */
    static void pullToRefresh(MyOpalHandler activity) throws Exception {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) tripList(activity).mRootView.findViewById(R.id.swipe_refresh_layout);
        // The refresh listener is private, so it is read by reflection. A renamed field throws
        // NoSuchFieldException here.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        idle();
    }

    static RightActivityFragment tripList(MyOpalHandler activity) {
        // Fragment 0 of the pager holds the trip list.
        return (RightActivityFragment) activity.mOpalPagerAdapter.getFragment(0);
    }

    /** The rows of the trip list, laid out tall enough to show them all: header text or trip details. */
    static List<String> rows(MyOpalHandler activity) {
        RecyclerView list = tripList(activity).mActivitiesExpandableRecyclerView;
        // Without an animator, rows sit in their final places as soon as layout ends.
        list.setItemAnimator(null);
        int width = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        // 20000 px is tall enough to attach every row; getChildAt sees only attached rows.
        list.measure(width, View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView details = (TextView) row.findViewById(R.id.details_text);
            // Header rows have no details_text and are TextViews themselves.
            rows.add(details != null ? details.getText().toString() : ((TextView) row).getText().toString());
        }
        return rows;
    }

    static String text(MyOpalHandler activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
