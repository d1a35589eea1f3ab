package com.privinix.moh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.privinix.moh.lte.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start: builds the manifest's launcher activity as the home-screen icon does and prints
 * what its screen shows. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest, so this follows whichever activity is
        // declared as launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives create, start, resume and visible, as a real launch does.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started:  " + launcher.getSimpleName());
        // The cast requires the launcher to be an AppCompatActivity; any other activity type
        // throws here.
        System.out.println("Title:    " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        System.out.println("Message:  " + toastText());
        System.out.println("Finished: " + activity.isFinishing());
    }

    /** The text of the last toast the app showed, custom layout or plain, or "(none)". */
    static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return "(none)";
        }
        // The app's own toasts carry their text in toast_text; the fallback covers plain
        // Toast.makeText toasts.
        TextView custom = toast.getView() == null ? null : (TextView) toast.getView().findViewById(R.id.toast_text);
        return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
