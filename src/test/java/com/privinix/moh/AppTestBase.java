/*
 * Each test gets the application context, and site() serves pipe-separated records from a
 * temporary file over HTTP until the test ends; the store helpers write accounts, cards and trips
 * straight to the local database under USER so a screen can open without loading.
 */
package com.privinix.moh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.privinix.moh.dao.AccountDAO;
import com.privinix.moh.dao.ActivityDAO;
import com.privinix.moh.dao.CardDAO;
import com.privinix.moh.pref.OpalSharedPreferences;
import com.privinix.moh.vo.AccountVO;
import com.privinix.moh.vo.ActivityVO;
import com.privinix.moh.vo.CardDetailVO;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import web.CardSite;

/**
 * Starts each test behind the store-install check, with the app's tasks run in line, fresh
 * preferences, and the card website stand-in (stubs/web) on the port the build reserved.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static final String USER = "alex.lee@mail.example";
    static final String PASSWORD = "right-password";

    Context context;
    HttpServer site;
    File siteData;

    @Before
    public void setUpApp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Records the store package as installer of this app, which the install check looks for.
        context.getPackageManager().setInstallerPackageName(context.getPackageName(), "com.android.vending");
        // The preferences wrapper caches its instance in a static field that outlives a test;
        // clearing it by reflection means the next lookup finds no cached instance.
        Field prefs = OpalSharedPreferences.class.getDeclaredField("mSharedPreferences");
        prefs.setAccessible(true);
        prefs.set(null, null);
        // Every AsyncTask's background work now runs on the calling thread as soon as it is
        // executed, so no worker thread needs waiting for.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopSite() {
        // Null when the test never called site().
        if (site != null) {
            site.stop(0);
        }
    }

    /** Writes the stand-in's data file, one record a line, and starts it if it is not running. */
    void site(String... lines) throws Exception {
        // One temporary file serves the whole test; later calls overwrite it and the running site
        // serves the new records, which is how tests change the site between steps.
        if (siteData == null) {
            siteData = File.createTempFile("cardsite", ".txt");
            siteData.deleteOnExit();
        }
        Files.write(siteData.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
        if (site == null) {
            // Port comes from the cardsite.port system property.
            site = CardSite.start(Integer.getInteger("cardsite.port"), siteData);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void networkOff() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both mobile and Wi-Fi info leaves the app no network to find.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    void storeAccount(String username, boolean autoLogin, boolean defaultAccount) {
        // Id 0, index 0 and an empty name; every stored account gets the shared PASSWORD.
        new AccountDAO(context).insertAccountsWithOnConflict(
                new AccountVO(0, 0, username, PASSWORD, autoLogin, "", defaultAccount));
    }

    void storeCard(int index, String number, String name, String balance) {
        // The balance fills two fields, and the card is always stored as issued and owned by USER.
        new CardDAO(context).insertCardDetailsWithOnConflict(new CardDetailVO(0, number, name, "ISSUED", 0, true, 0,
                false, name, balance, balance, "$0.00", index, USER, "Alex Lee", "Adult"));
    }

    void storeTrip(int number, String dateTime, String details, String amount) {
        // Always on card 0 for USER, as a train trip with fare $3.20 and no discount.
        new ActivityDAO(context).insertActivityWithOnConflict(new ActivityVO(0, number, dateTime, "train", details,
                "1", "", "$3.20", "$0.00", amount, 0, USER));
    }
}
