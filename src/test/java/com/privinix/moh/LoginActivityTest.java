/*
 * Drives the login screen under Robolectric and checks what it shows, what AccountDAO stores and
 * which activity it starts next. Most tests first give site(...) the records a login should meet,
 * start the activity, then fill and submit the form through logIn. Results are read back from the
 * toast text, the input layouts' errors, the stored account and the intent the activity started.
 * Where a test needs a returning user, it writes account and card rows straight into the database
 * with storeAccount or storeCard before the activity starts.
 */
package com.privinix.moh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.privinix.moh.dao.AccountDAO;
import com.privinix.moh.lte.R;
import com.privinix.moh.vo.AccountVO;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends AppTestBase {

    /**
     * A record in the account|username|password|blocked layout that CardSite's data file uses,
     * with blocked set to "no", so the shared USER and PASSWORD are accepted.
     */
    static final String SITE_ACCOUNT = "account|" + USER + "|" + PASSWORD + "|no";

    LoginActivity start() {
        // setup() takes the activity through create, start and resume, so any redirect, toast or
        // finish done on start-up has already happened when the test reads it.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    static String text(LoginActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /**
     * All three controls are set before the click, so each call replaces any earlier input; idle()
     * follows the click so the caller asserts only after the posted work has had its turn.
     */
    static void logIn(LoginActivity activity, String username, String password, boolean autoLogin) {
        ((EditText) activity.findViewById(R.id.username_edit_text)).setText(username);
        ((EditText) activity.findViewById(R.id.password_edit_text)).setText(password);
        ((SwitchCompat) activity.findViewById(R.id.autologin_switch)).setChecked(autoLogin);
        activity.findViewById(R.id.login_button).performClick();
        idle();
    }

    @Test
    public void launcherFromStoreShowsLoginForm() {
        // The launch intent comes from the package manager and must name LoginActivity; the
        // activity is then built from that same intent, as a launcher tap would build it.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();

        assertEquals("Log in to your account", activity.getSupportActionBar().getTitle());
        EditText username = (EditText) activity.findViewById(R.id.username_edit_text);
        assertTrue(username.isEnabled());
        assertEquals("", username.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.password_edit_text).getVisibility());
        // With no stored account there is nothing to switch to, so the switch-account button is
        // expected to stay hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.switch_account_button).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tablesThatFailToBuildAreBuiltOnTheNextOpen() {
        // A carddetails table created first with only an id column can make the DAO's first open
        // of OpalDB fail, which the empty catch allows for; once that table is dropped, the next
        // open has to build the tables so the account can be stored.
        SQLiteDatabase db = context.openOrCreateDatabase("OpalDB", 0, null);
        db.execSQL("CREATE TABLE carddetails (id integer)");
        db.close();
        try {
            new AccountDAO(context).isAccountsEmpty();
        } catch (SQLException expected) {
        }
        db = context.openOrCreateDatabase("OpalDB", 0, null);
        db.execSQL("DROP TABLE carddetails");
        db.close();

        storeAccount(USER, false, true);
        assertFalse(new AccountDAO(context).isAccountsEmpty());
    }

    @Test
    public void sideloadedStartIsRefused() {
        // Clearing the installer package name makes the app look as if it came from outside a
        // store; the activity is expected to answer with a toast and finish at once.
        context.getPackageManager().setInstallerPackageName(context.getPackageName(), null);
        LoginActivity activity = start();

        assertEquals("Please install from Google play store", AppStart.toastText());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFieldsShowTheirErrorAndSendNothing() throws Exception {
        site(SITE_ACCOUNT);
        LoginActivity activity = start();

        // A username of a single space must draw the same error as an empty one; the second call
        // pairs a valid username with an empty password.
        logIn(activity, " ", PASSWORD, false);
        assertEquals("Enter your username", ((TextInputLayout) activity.findViewById(R.id.username_input_layout)).getError());

        logIn(activity, USER, "", false);
        assertEquals("Enter your password", ((TextInputLayout) activity.findViewById(R.id.password_input_layout)).getError());
        // Neither failed attempt may store an account or start another activity, so validation has
        // to stop the login before any request or save.
        assertNull(new AccountDAO(context).getAccount(USER));
        assertNull(nextStarted(activity));
    }

    @Test
    public void wrongPasswordShowsTheSiteMessage() throws Exception {
        site(SITE_ACCOUNT);
        LoginActivity activity = start();

        // The site's error message is expected word for word in the toast, and the activity stays
        // open for another try.
        logIn(activity, USER, "wrong", false);

        assertEquals("The username or password you entered is incorrect", AppStart.toastText());
        assertNull(new AccountDAO(context).getAccount(USER));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void blockedAccountShowsTheSiteMessage() throws Exception {
        // The same credentials as SITE_ACCOUNT, but with the blocked field set to yes.
        site("account|" + USER + "|" + PASSWORD + "|yes");
        LoginActivity activity = start();

        logIn(activity, USER, PASSWORD, false);

        assertEquals("Your account has been blocked", AppStart.toastText());
        assertNull(new AccountDAO(context).getAccount(USER));
    }

    @Test
    public void withoutNetworkTheConnectionMessageShows() throws Exception {
        site(SITE_ACCOUNT);
        LoginActivity activity = start();
        // The network is switched off only after the activity has started, so it is the login
        // attempt itself that meets the missing connection.
        networkOff();

        logIn(activity, USER, PASSWORD, false);

        assertEquals(context.getString(R.string.network_connection_message), AppStart.toastText());
        assertNull(new AccountDAO(context).getAccount(USER));
    }

    @Test
    public void rightCredentialsStoreTheAccountAndOpenLoadingSelection() throws Exception {
        site(SITE_ACCOUNT);
        LoginActivity activity = start();

        logIn(activity, USER, PASSWORD, true);

        // Auto-login was switched on in the form, and the first stored account becomes the
        // default; with no card stored, the next screen is LoadingSelectionActivity, with the
        // username passed as an extra.
        AccountVO account = new AccountDAO(context).getAccount(USER);
        assertEquals(PASSWORD, account.getPassword());
        assertTrue(account.isAutoLogin());
        assertTrue(account.isDefaultAccount());
        Intent next = nextStarted(activity);
        assertEquals(LoadingSelectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(USER, next.getStringExtra(Utils.EXTRA_USERNAME));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void accountWithCardsOpensTheMainScreen() throws Exception {
        site(SITE_ACCOUNT);
        // A stored card is the only difference from the previous test, and it sends the login to
        // MyOpalHandler instead of the loading selection.
        storeCard(0, "3085220031748359", "Alex's Card", "$18.50");
        LoginActivity activity = start();

        logIn(activity, USER, PASSWORD, false);

        assertFalse(new AccountDAO(context).getAccount(USER).isAutoLogin());
        assertEquals(MyOpalHandler.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void autoLoginOpensTheMainScreenStraightAway() {
        // With both flags of the stored account true, no form is filled: start-up alone must open
        // the main screen with the username and finish the login screen.
        storeAccount(USER, true, true);
        LoginActivity activity = start();

        Intent next = nextStarted(activity);
        assertEquals(MyOpalHandler.class.getName(), next.getComponent().getClassName());
        assertEquals(USER, next.getStringExtra(Utils.EXTRA_USERNAME));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void returningUserGetsUsernameFixedAndCanSwitchAccount() {
        storeAccount(USER, false, true);
        // A second stored account supplies the second entry of the switch-account menu.
        storeAccount("kim.park@mail.example", false, false);
        LoginActivity activity = start();

        EditText username = (EditText) activity.findViewById(R.id.username_edit_text);
        assertEquals(USER, username.getText().toString());
        assertFalse(username.isEnabled());
        View switchButton = activity.findViewById(R.id.switch_account_button);
        assertEquals(View.VISIBLE, switchButton.getVisibility());

        // The context menu is built directly on the switch button instead of through a long press,
        // so its items can be read and selected from the test.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        activity.onCreateContextMenu(menu, switchButton, null);
        assertEquals(2, menu.size());
        assertEquals("kim.park@mail.example", menu.getItem(1).getTitle().toString());

        // Selecting the second entry must swap both fields to that account's stored username and
        // password.
        activity.onContextItemSelected(menu.getItem(1));
        assertEquals("kim.park@mail.example", text(activity, R.id.username_edit_text));
        assertEquals(PASSWORD, text(activity, R.id.password_edit_text));
    }
}
