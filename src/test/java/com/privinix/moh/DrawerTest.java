/*
 * Checks the main screen's left drawer and side pages: store buttons on full-version features, the
 * fallback to the web store page, updating the account offline, logging out, the About page with
 * back navigation, and the tablet layout. Every test starts with one auto-login default account
 * and one card stored, and drawer pages are opened by clicking list positions.
 */
package com.privinix.moh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.privinix.moh.dao.AccountDAO;
import com.privinix.moh.lte.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

public class DrawerTest extends MainScreenTestBase {

    /**
     * The store app link; when no activity can open it, the button uses WEB_STORE instead.
     */
    static final String STORE = "market://details?id=com.privinix.moh";
    static final String WEB_STORE = "http://play.google.com/store/apps/details?id=com.privinix.moh";

    @Before
    public void storeAccountWithCard() {
        storeAccount(USER, true, true);
        storeCard(0, CARD, "Alex's Card", "$18.50");
    }

    static View drawerItem(MyOpalHandler activity, int position) {
        activity.mDrawerLeftList.performItemClick(null, position, 0);
        // Lets the work the click posted finish before content_frame is returned.
        idle();
        return activity.findViewById(R.id.content_frame);
    }

    @Test
    public void featuresOfTheFullVersionShowTheStoreButton() {
        MyOpalHandler activity = open();
        // Pager pages 1 to 3 and drawer positions 1 to 4 must each open the store link.
        for (int page = 1; page <= 3; page++) {
            Fragment fragment = activity.mOpalPagerAdapter.getFragment(page);
            fragment.getView().findViewById(R.id.google_play_app_button).performClick();
            // nextStarted consumes the intent, so each click is checked against its own intent.
            assertEquals(STORE, nextStarted(activity).getDataString());
        }
        for (int position = 1; position <= 4; position++) {
            drawerItem(activity, position).findViewById(R.id.google_play_app_button).performClick();
            assertEquals(STORE, nextStarted(activity).getDataString());
        }
    }

    @Test
    public void storeButtonFallsBackToTheWebPage() {
        Application app = (Application) context;
        // With checkActivities on, starting an activity that nothing resolves fails, as on a
        // device without the store app; only the browser entry below is registered.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_STORE)), browser);
        MyOpalHandler activity = open();

        drawerItem(activity, Utils.DL_PAYMENTS_REPORT_PAGE).findViewById(R.id.google_play_app_button).performClick();

        assertEquals(WEB_STORE, nextStarted(activity).getDataString());
    }

    @Test
    public void updateAccountSavesUnchangedWithoutTheSiteAndCancelReturns() {
        MyOpalHandler activity = open();
        // The network is off, yet saving still stores the account and shows no toast.
        networkOff();

        drawerItem(activity, Utils.DL_UPDATE_ACCOUNT_PAGE);
        assertEquals(USER, ((EditText) activity.findViewById(R.id.username_edit_text)).getText().toString());
        assertFalse(activity.findViewById(R.id.username_edit_text).isEnabled());
        // The account was stored with auto-login on, so this click turns it off.
        activity.findViewById(R.id.autologin_switch).performClick();
        activity.findViewById(R.id.login_button).performClick();

        assertFalse(new AccountDAO(context).getAccount(USER).isAutoLogin());
        // No toast at all was shown, error or otherwise.
        assertEquals("(none)", AppStart.toastText());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pager_frame).getVisibility());

        // Cancel on the update page hides the content frame and shows the pager again.
        drawerItem(activity, Utils.DL_UPDATE_ACCOUNT_PAGE).findViewById(R.id.cancel_button).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.content_frame).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pager_frame).getVisibility());
    }

    @Test
    public void logoutTurnsAutoLoginOffAndCloses() {
        MyOpalHandler activity = open();

        drawerItem(activity, Utils.DL_LOGOUT_PAGE).findViewById(R.id.logout_button).performClick();

        assertFalse(new AccountDAO(context).getAccount(USER).isAutoLogin());
        // Logging out finishes the activity as well.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndBackWalksOut() {
        MyOpalHandler activity = open();

        View about = drawerItem(activity, Utils.DL_ABOUT_PAGE);
        assertEquals("Version 1.1", text(activity, R.id.VersionTitle));
        assertEquals("About", activity.getSupportActionBar().getTitle());
        assertEquals(View.GONE, activity.findViewById(R.id.pager_frame).getVisibility());

        // The first back closes the About page and restores the card name as title.
        activity.onBackPressed();
        assertEquals(View.GONE, about.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pager_frame).getVisibility());
        assertEquals("Alex's Card", activity.getSupportActionBar().getTitle());

        // Passing false opens the drawer without animation, so it is open at once.
        activity.mDrawerLayout.openDrawer(Gravity.LEFT, false);
        assertTrue(activity.mDrawerLayout.isDrawerOpen(Gravity.LEFT));
        // With the drawer open, back only closes it and does not finish.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Closing slides the drawer out; here it is closed at once, as at the end of that slide.
        activity.mDrawerLayout.closeDrawer(Gravity.LEFT, false);

        // With nothing left to close, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletShowsTheTabsListBesideThePager() {
        MyOpalHandler activity = open();
        ListView tabs = (ListView) activity.findViewById(R.id.tabs_list);
        assertNotNull(tabs);
        assertEquals(4, tabs.getCount());

        // Clicking a tab moves the pager to the same index, so tab positions and page numbers
        // match.
        tabs.performItemClick(null, Utils.DR_TRAVEL_REWARD_ACTIVITIES_PAGE, 0);
        assertEquals(Utils.DR_TRAVEL_REWARD_ACTIVITIES_PAGE, activity.mViewPager.getCurrentItem());

        drawerItem(activity, Utils.DL_ABOUT_PAGE);
        // On tablets a drawer page hides land_layout, and back or cancel shows it again.
        assertEquals(View.GONE, activity.findViewById(R.id.land_layout).getVisibility());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.land_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.content_frame).getVisibility());

        drawerItem(activity, Utils.DL_UPDATE_ACCOUNT_PAGE).findViewById(R.id.cancel_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.land_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.content_frame).getVisibility());
    }
}
