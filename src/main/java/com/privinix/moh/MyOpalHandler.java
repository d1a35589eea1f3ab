/*
 * Hosts the main screen for one username and one card. onCreate reads both from the launching
 * intent's extras, loads the account and card through the DAOs, and wires a left navigation
 * drawer, a paged set of right-side screens with tabs and, on tablets, a side list of those same
 * screens. Picking a left drawer entry puts a LeftActivityFragment in the content frame and hides
 * the pager area; drawerRightSelectItem, tabsListLandSelectItem and onBackPressed bring that area
 * back. Tablet mode is detected once in onCreate and decides which container is toggled. On
 * phones, refreshTopFrame fills a summary area from mDefaulCard and mUsername, which most paths
 * here share.
 */
package com.privinix.moh;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.privinix.moh.adapter.DrawerLeftListAdapter;
import com.privinix.moh.adapter.DrawerRightListAdapter;
import com.privinix.moh.adapter.OpalPagerAdapter;
import com.privinix.moh.adapter.WeeklyJourneyGridViewListAdapter;
import com.privinix.moh.custom.CustomViewPager;
import com.privinix.moh.dao.AccountDAO;
import com.privinix.moh.dao.ActivityDAO;
import com.privinix.moh.dao.CardDAO;
import com.privinix.moh.lte.R;
import com.privinix.moh.pref.OpalSharedPreferences;
import com.privinix.moh.vo.AccountVO;
import com.privinix.moh.vo.CardDetailVO;
import com.privinix.moh.vo.JourneyVO;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * TargetApi only quiets lint API-level checks for the class body; it has no effect at runtime.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class MyOpalHandler extends AppCompatActivity {

    /**
     * Both arrays are loaded from string-array resources in onCreate. Left titles index the drawer
     * list and the title set in drawerLeftSelectItem; right titles feed the pager adapter and set
     * its offscreen page limit.
     */
    private String[] mDrawerLeftListTitles;
    private String[] mDrawerRightListTitles;

    public DrawerLayout mDrawerLayout;
    public RelativeLayout mDrawerLeft;
    public ListView mDrawerLeftList;
    /**
     * Assigned only when isInTabletView is true; each use is behind that flag or comes from its
     * own click listener.
     */
    public ListView mTabsLandList;

    public DrawerLeftListAdapter mDrawerLeftListAdapter;
    public DrawerRightListAdapter mDrawerRightListAdapter;
    public OpalPagerAdapter mOpalPagerAdapter;
    private ActionBarDrawerToggle mDrawerToggle;

    public CustomViewPager mViewPager;
    boolean firstTimeOpenDrawerCalled = false;

    /**
     * The starting page must match the item checked in the tablet tabs list during onCreate.
     */
    public int mCurrentRightDrawerViewPagerPosition = Utils.DR_ACCOUNT_OVERVIEW_PAGE;
    /**
     * Last left drawer entry opened; it is unchecked whenever the pager area is shown again.
     */
    public int mCurrentLeftDrawerPosition = 0;

    private Toolbar mToolbar;
    private TabLayout mTabLayout;
    private FrameLayout mContentFrame;

    private TextView mCardNameNavText;
    private ImageButton mCardNameNavArrowImage;
    private TextView mCardNumberText;

    private AccountDAO mAccountDAO;
    private TextView mAccountHolder;
    private TextView mAccountNameNavText;
    private ImageButton mAccountNameNavArrowImage;

    private CardDAO mCardDAO;

    private Animation mAnimShow, mAnimHide;

    private CardView mWeeklyJourneysCardView;
    private CardView mSpentCardView;

    private LinearLayout mPagerFrame;

    private AlphaAnimation mFadeIn;

    /**
     * Set only in onCreate, when the inflated layout has land_layout. It chooses whether
     * mPagerFrame or mLandLayout is hidden and shown, and it turns refreshTopFrame into a no-op.
     */
    private boolean isInTabletView;
    private LinearLayout mLandLayout;

    private AdView mAdView;

    int dpAsPixels;

    /**
     * Card shown on screen. Its display name is the title whenever setTitle gets null, and its
     * index goes to the pager adapter, left fragments and DAO queries.
     */
    CardDetailVO mDefaulCard;

    AccountVO mDefaultAccount;

    /**
     * True while the card or account pick list in the drawer header is open; onDrawerClosed sets
     * each back to false and restores the drop-down arrow.
     */
    boolean mIsCardListOpen;
    boolean mIsAccountListOpen;

    /**
     * Starts as the plain username extra and is replaced by the widget extra when that is present
     * and non-empty.
     */
    String mUsername = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // check if this apps runs on the local store version
        if (!Utils.isStoreVersion(getApplicationContext())) {

            // Shows a message and asks the activity to finish when Utils.isStoreVersion returns
            // false.
            Utils.displayMessage(this, "Please install from Google play store", false, false, this);
            finish();
        }

        setContentView(R.layout.activity_myopal);


        mToolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(mToolbar);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads a banner with a default request; the view is destroyed in onDestroy.
        mAdView.loadAd(adRequest);

        // Is it tablet view
        if (findViewById(R.id.land_layout) != null) {

            // The flag stays fixed for this activity instance because this is its only assignment.
            isInTabletView = true;
        }

        mCardDAO = new CardDAO(getApplicationContext());
        mAccountDAO = new AccountDAO(getApplicationContext());

        final float scale = this.getResources().getDisplayMetrics().density;
        // Converts -10dp to pixels with rounding, e.g. density 2.0 gives -20 + 0.5 = -19.5, and
        // the int cast truncates toward zero to -19.
        dpAsPixels = (int) (-10 * scale + 0.5f);

        final Bundle bundleExtras = getIntent().getExtras();
        // getExtras() is used without a null check, so the launching intent has to carry extras.
        mUsername = bundleExtras.getString("com.privinix.moh.EXTRA_USERNAME");

        // if from widget
        if (bundleExtras.getString("com.privinix.moh.WIDGET_USERNAME_EXTRA") != null
                && !bundleExtras.getString("com.privinix.moh.WIDGET_USERNAME_EXTRA").equals("")) {

            mUsername = bundleExtras.getString("com.privinix.moh.WIDGET_USERNAME_EXTRA");
        }

        int cardIndex = 0;
        // Index 0 is the default. A widget value of -1 keeps it, and Bundle.getInt returns 0 for a
        // missing key, so an absent extra also gives index 0.
        if (bundleExtras.getInt("com.privinix.moh.WIDGET_CARD_INDEX_EXTRA") != -1) {

            cardIndex = bundleExtras.getInt("com.privinix.moh.WIDGET_CARD_INDEX_EXTRA");
        }

        mDefaultAccount = mAccountDAO.getAccount(mUsername);
        // Both lookups use the username chosen above; the card is found by index together with
        // that username.
        mDefaulCard = mCardDAO.getCardDetails(cardIndex, mUsername);

        mDrawerLeftListTitles = getResources().getStringArray(R.array.drawer_left_titles_array);
        mDrawerRightListTitles = getResources().getStringArray(R.array.drawer_right_titles_array);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerLeft = (RelativeLayout) findViewById(R.id.left_drawer);
        mDrawerLeftList = (ListView) findViewById(R.id.drawer_left_list);

        mContentFrame = (FrameLayout) findViewById(R.id.content_frame);
        mPagerFrame = (LinearLayout) findViewById(R.id.pager_frame);

        mAccountHolder = (TextView) findViewById(R.id.account_holder_header_text);

        mCardNameNavText = (TextView) findViewById(R.id.card_Name_nav_text);
        mCardNameNavArrowImage = (ImageButton) findViewById(R.id.card_Name_nav_arrow_image);

        mAccountNameNavText = (TextView) findViewById(R.id.account_Name_nav_text);
        mAccountNameNavArrowImage = (ImageButton) findViewById(R.id.account_name_nav_arrow_image);

        mCardNumberText = (TextView) findViewById(R.id.card_number_text);
        mWeeklyJourneysCardView = (CardView) findViewById(R.id.wj_cardview);
        mSpentCardView = (CardView) findViewById(R.id.spent_cardview);

        // Set the adapter for the list view
        mDrawerLeftListAdapter = new DrawerLeftListAdapter(this, R.layout.drawer_left_list_item, mDrawerLeftListTitles);
        mDrawerLeftList.setAdapter(mDrawerLeftListAdapter);

        // Set the list's click listener
        mDrawerLeftList.setOnItemClickListener(new DrawerLeftItemClickListener());
        // Single selection mode for the drawer list
        mDrawerLeftList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        mCardNameNavText.setTypeface(Utils.getTypeFace(Utils.TF_REGULAR, this));
        mCardNameNavText.setText(mDefaulCard.getDisplayName());

        mCardNumberText.setTypeface(Utils.getTypeFace(Utils.TF_REGULAR, this));
        // Adds a space after each group of four characters except at the end, e.g.
        // 1234567890123456 becomes 1234 5678 9012 3456 and 123456 becomes 1234 56; the (?!$)
        // lookahead stops a trailing space when the length is a multiple of four.
        mCardNumberText.setText(mDefaulCard.getCardNumber().replaceAll("(.{4})(?!$)", "$1 "));

        // set card name navigation list
        setCardList();

        // getDefaultCard returns mDefaulCard, so this is the card just loaded.
        mAccountHolder.setText(getDefaultCard().getAccountHolder());
        mAccountHolder.setTypeface(Utils.getTypeFace(Utils.TF_MEDIUM, getApplicationContext()));

        mAccountNameNavText.setTypeface(Utils.getTypeFace(Utils.TF_REGULAR, this));
        mAccountNameNavText.setText(mDefaultAccount.getUsername());

        // set account navigation list
        setAccountList();

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the sliding drawer and the action bar app icon
        mDrawerToggle = new ActionBarDrawerToggle(
                this,                  /* host Activity */
                mDrawerLayout,         /* DrawerLayout object */
                mToolbar,
                R.string.drawer_open,  /* "open drawer" description for accessibility */
                R.string.drawer_close  /* "close drawer" description for accessibility */
        ) {

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            // Closes any header pick list left open, so the drawer reopens with both lists closed
            // and both arrows pointing down.
            public void onDrawerClosed(View view) {

                super.onDrawerClosed(view);

                // close card list
                if (mIsCardListOpen) {

                    mIsCardListOpen = !mIsCardListOpen;
                    mCardNameNavArrowImage.setBackgroundResource(R.drawable.ic_arrow_drop_down_white_24dp);
                }

                // close account list
                if (mIsAccountListOpen) {

                    mIsAccountListOpen = !mIsAccountListOpen;
                    mAccountNameNavArrowImage.setBackgroundResource(R.drawable.ic_arrow_drop_down_white_24dp);
                }
            }
        };

        // Set the drawer toggle as the DrawerListener
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // syncState runs here and again in onPostCreate, so the toolbar icon matches the drawer
        // state after a restore.
        mDrawerToggle.syncState();

        // Instantiate a ViewPager
        mViewPager = (CustomViewPager) findViewById(R.id.pager);

        // Create an adapter that when requested, will return a fragment representing an object in the collection
        mOpalPagerAdapter = new OpalPagerAdapter(getSupportFragmentManager(), this,
                                                  mDrawerRightListTitles, mDefaulCard.getIndex(),
                                                  mUsername);

        // Attach the adapter to a ViewPager
        mViewPager.setAdapter(mOpalPagerAdapter);
        // Keeps mCurrentRightDrawerViewPagerPosition in step with swipes. On tablets the matching
        // side-list row is checked only once the pager reaches the idle scroll state.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                mCurrentRightDrawerViewPagerPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                if (state == CustomViewPager.SCROLL_STATE_IDLE) {

                    // Set the current item based on the position
                    if (isInTabletView) {

                        mTabsLandList.setItemChecked(mCurrentRightDrawerViewPagerPosition, true);
                    }
                }
            }
        });

        // The limit equals the number of right titles. With one page per title, no page falls
        // outside it, so pages are kept rather than rebuilt as the user moves between them.
        mViewPager.setOffscreenPageLimit(mDrawerRightListTitles.length);

        // Set up tabs
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        // Tabs are built from the adapter's page titles and follow the pager in both directions.
        mTabLayout.setupWithViewPager(mViewPager);

        if (isInTabletView) {

            mLandLayout = (LinearLayout) findViewById(R.id.land_layout);
            mTabsLandList = (ListView) findViewById(R.id.tabs_list);

            // A second adapter over the same right titles backs the side list, so row positions
            // line up with pager positions.
            DrawerRightListAdapter mTabsLandListAdapter = new DrawerRightListAdapter(this, R.layout.tabs_list_item, getResources()
                    .getStringArray(R.array.drawer_right_titles_array));
            mTabsLandList.setAdapter(mTabsLandListAdapter);

            mTabsLandList.setOnItemClickListener(new TabsLandItemClickListener());
            mTabsLandList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            mTabsLandList.setItemChecked(Utils.DR_ACCOUNT_OVERVIEW_PAGE, true);
        }

        // Null makes the overridden setTitle show the card's display name.
        setTitle(null);

        // Fills the phone summary area; on tablets the call does nothing.
        refreshTopFrame();
    }

    @Override
    @TargetApi(11)
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {

        // Uses the four-argument factory from API 11 on and the three-argument one below it.
        if (Build.VERSION.SDK_INT >= 11)
            return super.onCreateView(parent, name, context, attrs);
        else
            return super.onCreateView(name, context, attrs);
    }

    /**
     * Runs when the activity is torn down for recreation after a configuration change. It records
     * in preferences that the recreation came from an orientation change, and no object is
     * retained.
     */
    @Override
    public Object onRetainCustomNonConfigurationInstance() {

        OpalSharedPreferences.getSharedPreferences(getApplicationContext()).saveFromOrientation(true);

        return null;
    }

    @Override
    protected void onDestroy() {

        // isFinishing is false during a configuration-change teardown, so the flag set above
        // survives a rotation and is cleared only when the activity really ends.
        if (this.isFinishing()) {

            OpalSharedPreferences.getSharedPreferences(getApplicationContext()).saveFromOrientation(false);
        }

        // Cancel widget notifications
        Utils.cancelNotification(Utils.NOTIF_TAP_OFF_ID, getApplicationContext());
        Utils.cancelNotification(Utils.NOTIF_AMOUNT_CHANGED_ID, getApplicationContext());
        Utils.cancelNotification(Utils.NOTIF_BALANCE_LESS_ID, getApplicationContext());
        Utils.cancelNotification(Utils.NOTIF_TOPUP_CHARGED_ID, getApplicationContext());

        // The ad view is destroyed before super.onDestroy.
        mAdView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (mDrawerToggle.onOptionsItemSelected(item)) {

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Switches the active username and marks the daily activities page as current; views, DAOs'
     * results already shown and the pager's current item are left as they are.
     */
    public void taskForAddNewAccount(String username) {

        mUsername = username;

        mCurrentRightDrawerViewPagerPosition = Utils.DR_DAILY_ACTIVITIES_PAGE;
    }

    /**
     * Shows a left drawer screen. The action bar gets the entry's title, the content frame is
     * shown and the pager container is hidden (mPagerFrame on phones, mLandLayout on tablets),
     * then a new LeftActivityFragment carrying position, card index and username replaces the
     * fragment in content_frame. position must index mDrawerLeftListTitles or the title lookup
     * throws.
     */
    public void drawerLeftSelectItem(int position) {

        // Update selected position
        mCurrentLeftDrawerPosition = position;
        setTitle(mDrawerLeftListTitles[position]);

        mContentFrame.setVisibility(View.VISIBLE);

        if (!isInTabletView) {

            mPagerFrame.setVisibility(View.GONE);

        } else {

            mLandLayout.setVisibility(View.GONE);
        }

        // Create a new fragment for the selected position
        Fragment fragment = new LeftActivityFragment();

        Bundle args = new Bundle();
        args.putInt("drawer_list_position", position);
        args.putInt("current_card_index", getDefaultCard().getIndex());
        args.putString("com.privinix.moh.EXTRA_USERNAME", mUsername);

        fragment.setArguments(args);

        // Insert the fragment by replacing any existing fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, fragment);
        // commit() is asynchronous; the new fragment appears once the manager runs its pending
        // transactions.
        fragmentTransaction.commit();

    }

    /**
     * A position of -1 keeps the stored page, which is how onBackPressed returns to the pager
     * without changing page. Unlike tabsListLandSelectItem, this does not move the pager to the
     * stored page.
     */
    public void drawerRightSelectItem(int position) {

        // Update selected right position
        if (position != -1) {

            mCurrentRightDrawerViewPagerPosition = position;
        }

        // show the pager instead of the content frame
        setTitle(null);

        mContentFrame.setVisibility(View.GONE);
        mPagerFrame.setVisibility(View.VISIBLE);
        // On tablets the pager sits inside land_layout, which a left drawer screen hid.
        if (isInTabletView) {

            mLandLayout.setVisibility(View.VISIBLE);
        }

        // Clear the left drawer selection
        mDrawerLeftList.setItemChecked(mCurrentLeftDrawerPosition, false);

    }

    /**
     * Side-list path: besides restoring the pager area it moves the pager to the stored page. It
     * uses mLandLayout, which is assigned only in tablet mode.
     */
    public void tabsListLandSelectItem(int position) {

        // Update selected right position
        if (position != -1) {

            mCurrentRightDrawerViewPagerPosition = position;
        }

        // show the tabs layout instead of the content frame
        setTitle(null);

        mContentFrame.setVisibility(View.GONE);
        mLandLayout.setVisibility(View.VISIBLE);

        mViewPager.setCurrentItem(mCurrentRightDrawerViewPagerPosition);

        // Clear the left drawer selection
        mDrawerLeftList.setItemChecked(mCurrentLeftDrawerPosition, false);

    }

    /**
     * On phones, Back first returns from a left screen to the pager, then closes an open left
     * drawer, then finishes. If the drawer is open while a left screen shows, the first press only
     * switches screens. On tablets there is no drawer step, and the return repeats
     * drawerRightSelectItem's visibility changes inline.
     */
    @Override
    public void onBackPressed() {

        if (!isInTabletView) {

            if (mPagerFrame.getVisibility() == View.GONE) {

                drawerRightSelectItem(-1);

            } else if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {

                mDrawerLayout.closeDrawers();

            } else {

                finish();
            }

        } else {

            if (mLandLayout.getVisibility() == View.GONE) {

                mContentFrame.setVisibility(View.GONE);
                mLandLayout.setVisibility(View.VISIBLE);
                mDrawerLeftList.setItemChecked(mCurrentLeftDrawerPosition, false);
                setTitle(null);
            } else {

                finish();
            }

        }

    }

    /**
     * Null always means the current card's display name. The title goes straight to the support
     * action bar, and super.setTitle is not called.
     */
    @Override
    public void setTitle(CharSequence title) {

        CharSequence mTitle = title;

        if (title == null) {

            mTitle = mDefaulCard.getDisplayName();
        }

        getSupportActionBar().setTitle(mTitle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);

        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // Pass any configuration change to the drawer toggles
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Opens the chosen left screen, then closes the drawer if it is open so the new screen is
     * visible.
     */
    private class DrawerLeftItemClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            drawerLeftSelectItem(position);

            if (mDrawerLayout.isDrawerOpen(mDrawerLeft)) {

                mDrawerLayout.closeDrawers();
            }
        }
    }

    /**
     * Linear scan that returns the index of the last account whose username equals the given one,
     * or 0 when none matches. For example, usernames [a, b, a] with a give 2, and a missing
     * username also gives 0. A null username in the list throws because equals is called on it.
     */
    private int getAccountIndex(List<AccountVO> mAccountList, String username) {

        int accountIndex = 0;

        for (int i = 0; i < mAccountList.size(); i++) {

            AccountVO mAccount = mAccountList.get(i);

            if (mAccount.getUsername().equals(username)) {

                accountIndex = i;
            }
        }

        return accountIndex;
    }

    private class TabsLandItemClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            tabsListLandSelectItem(position);
        }
    }

    /**
     * Leaves the account name as plain text by hiding the arrow and removing any click listener.
     */
    private void setAccountList() {

        mAccountNameNavArrowImage.setVisibility(View.GONE);
        mAccountNameNavText.setOnClickListener(null);
    }

    /**
     * Leaves the card name as plain text by hiding the arrow and removing any click listener.
     */
    private void setCardList() {

        mCardNameNavArrowImage.setVisibility(View.GONE);
        mCardNameNavText.setOnClickListener(null);
    }

    /**
     * Only stores the card. The title, card number, summary area and pager keep the previous
     * card's data until they are refreshed.
     */
    public void setDefaultCard(CardDetailVO card) {

        mDefaulCard = card;
    }

    public CardDetailVO getDefaultCard() {

        return mDefaulCard;
    }

    /**
     * Runs only on phones. It builds the weekly journey grid and the balance and spending figures
     * for mDefaulCard and mUsername from ActivityDAO queries dated from this week's Monday.
     */
    public void refreshTopFrame() {

        if (!isInTabletView) {

            // Slots start as their own numbers 1 to 8. Each numbered journey found overwrites its
            // slot with the paid value, and the other slots keep their number.
            String[] journeyNo = {"1", "2", "3", "4", "5", "6", "7", "8"};

            // -1 means no numbered journey was seen. Afterwards these are the zero-based slots of
            // the first and last numbered journeys in list order; e.g. journeys numbered 1, 2 and
            // 3 give 0 and 2.
            int journeyIndexFrom = -1;
            int journeyIndexTo = -1;

            // English day names, as the stored trips have them, whatever the device locale.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE dd/MM/yyyy HH:mm", Locale.ENGLISH);
            String todayDateTime = sdf.format(new Date());

            ActivityDAO mDAO = new ActivityDAO(getApplicationContext());

            // Weekly Journeys
            List<JourneyVO> listOfJourneys = mDAO.getListOfWeeklyJourneis(Utils.getMonday(todayDateTime),
                                                                          "99/99/9999", mDefaulCard.getIndex(), mUsername);

            for (JourneyVO journey : listOfJourneys) {

                // Journeys with a null or empty number are skipped; Integer.valueOf throws on text
                // that isn't a whole number.
                if (journey.getJourneyNo() != null && journey.getJourneyNo().length() != 0) {

                    int currentJourneyNumber = Integer.valueOf(journey.getJourneyNo());

                    // The first number above the weekly maximum ends the loop, so later entries in
                    // the list are ignored.
                    if (currentJourneyNumber <= (Utils.MAX_NUMBER_OF_PAID_JOURNEYS_PER_WEEK)) {

                        journeyNo[currentJourneyNumber - 1] = String.valueOf(journey.getJourneyPaid());

                        if (journeyIndexFrom == -1) {

                            journeyIndexFrom = currentJourneyNumber - 1;
                        }

                        journeyIndexTo = currentJourneyNumber - 1;

                    } else {

                        break;
                    }

                }
            }

            WeeklyJourneyGridViewListAdapter mWeeklyJourneyAdapter = new WeeklyJourneyGridViewListAdapter(this,
                                                                                         R.layout.weekly_journey_grid_item,
                                                                                         journeyNo, journeyIndexFrom, journeyIndexTo);

            GridView weeklyJourniesGridView = (GridView) findViewById(R.id.weekly_journey_gridview);
            weeklyJourniesGridView.setAdapter(mWeeklyJourneyAdapter);

            TextView weeklyJourneysLabelText = (TextView) findViewById(R.id.wj_label_text);

            // if last journey index + 1 >= max number of paid journeys, hide the grid
            if ((journeyIndexTo + 1) >= Utils.MAX_NUMBER_OF_PAID_JOURNEYS_PER_WEEK ) {

                weeklyJourneysLabelText.setText(R.string.journeys_completed_text);
                weeklyJourniesGridView.setVisibility(View.GONE);

            } else {

                weeklyJourneysLabelText.setText(R.string.this_week_journeys_label);
                weeklyJourniesGridView.setVisibility(View.VISIBLE);

            }

            Typeface tfRegular = Utils.getTypeFace(Utils.TF_REGULAR, this);

            // Always two decimals with at least one integer digit, e.g. 3.5 gives 3.50 and 0.456
            // gives 0.46.
            NumberFormat formatter = new DecimalFormat("#0.00");

            // Personal information view
            TextView cardBalanceLabelText = (TextView) findViewById(R.id.card_balance_label_text);
            TextView spentTodayLabelText = (TextView) findViewById(R.id.spent_today_label_text);
            TextView spentWeekLabelText = (TextView) findViewById(R.id.spent_week_label_text);

            // Card balance
            TextView cardBalanceValueText = (TextView) findViewById(R.id.card_balance_value_text);
            cardBalanceValueText.setText(mDefaulCard.getCardBalanceInDollars());
            cardBalanceValueText.setTypeface(tfRegular);

            TextView spentTodayValueText = (TextView) findViewById(R.id.spent_today_value_text);
            // The date is formatted as "EEE dd/MM/yyyy HH:mm" with English day names, so
            // characters 4 to 13 are the "dd/MM/yyyy" part.
            spentTodayValueText.setText("$" + formatter.format(mDAO.getSpentAmountDaily(todayDateTime.substring(4, 14), mDefaulCard.getIndex(), mUsername)));
            spentTodayValueText.setTypeface(tfRegular);

            TextView spentWeekValueText = (TextView) findViewById(R.id.spent_week_value_text);
            // Uses the same Monday to 99/99/9999 range as the journey list.
            spentWeekValueText.setText("$" + formatter.format(mDAO.getSpentAmountWeekly(Utils.getMonday(todayDateTime), "99/99/9999", mDefaulCard.getIndex(), mUsername)));
            spentWeekValueText.setTypeface(tfRegular);

            // Set typeface
            weeklyJourneysLabelText.setTypeface(tfRegular);
            cardBalanceLabelText.setTypeface(tfRegular);
            spentTodayLabelText.setTypeface(tfRegular);
            spentWeekLabelText.setTypeface(tfRegular);

        }
    }

    /**
     * Moves the view down by its own height over 500 ms and, through fill-after, leaves it drawn
     * there. Layout position and visibility don't change, so the view still takes its space; a
     * view not yet laid out has height 0 and doesn't move.
     */
    public void slideToBottomVisible(View view) {

        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * Same as slideToBottomVisible but upward by the view's height; visibility is not changed.
     */
    public void slideToTopGone(View view) {

        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, -view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * Loads the show and hide animations from resources into mAnimShow and mAnimHide.
     */
    private void initAnimation() {

        mAnimShow = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
        mAnimHide = AnimationUtils.loadAnimation(this, R.anim.abc_fade_out);
    }

    /**
     * Refreshes the summary area, then casts page 0 to RightActivityFragment and asks it to reload
     * for the current card and username. getFragment can return null, and then only the summary is
     * updated; no other page is told.
     */
    private void changeCardUpdateAllFragments() {

        refreshTopFrame();

        RightActivityFragment journeyFragment = (RightActivityFragment) mOpalPagerAdapter
                .getFragment(0);

        if (journeyFragment != null) {

            journeyFragment.updateDataSet(mDefaulCard.getIndex(), mUsername);
        }
    }
}
