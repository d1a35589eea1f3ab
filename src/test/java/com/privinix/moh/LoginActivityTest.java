package com.privinix.moh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.privinix.moh.lte.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    static void installFromStore() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
    }

    @Test
    public void launcherFromStoreShowsLoginForm() {
        installFromStore();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals("Log in to your account", activity.getSupportActionBar().getTitle());
        EditText username = (EditText) activity.findViewById(R.id.username_edit_text);
        assertTrue(username.isEnabled());
        assertEquals("", username.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.password_edit_text).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.switch_account_button).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void sideloadedStartIsRefused() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals("Please install from Google play store", AppStart.toastText());
        assertTrue(activity.isFinishing());
    }
}
