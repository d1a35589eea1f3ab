/*
 * Signs the user in, or skips the form entirely when the stored account is set to auto-login, and
 * then routes to the right screen. A button click validates the form, copies the typed values into
 * mUsername, mPassword and mAutologin, and starts LoginTask with this activity as its listener.
 * onPreTask locks orientation and shows a modal dialog. onPostSuccessTask saves the account from
 * those shared fields, attaches unowned cards to a new account, and opens either
 * LoadingSelectionActivity or MyOpalHandler. onPostFailureTask shows the error and leaves the form
 * open for another attempt.
 */
package com.privinix.moh;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.privinix.moh.dao.AccountDAO;
import com.privinix.moh.dao.ActivityDAO;
import com.privinix.moh.dao.CardDAO;
import com.privinix.moh.lte.R;
import com.privinix.moh.task.IDataTaskListener;
import com.privinix.moh.task.LoginTask;
import com.privinix.moh.vo.AccountVO;
import com.privinix.moh.vo.CardDetailVO;
import com.privinix.moh.vo.ResponseVO;

import java.util.List;

public class LoginActivity extends AppCompatActivity implements IDataTaskListener {


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) ?
                super.onCreateView(parent, name, context, attrs) : super.onCreateView(name, context, attrs);
    }

    private Toolbar mToolbar;
    private EditText mPasswordEditText;
    private EditText mUsernameEditText;
    private SwitchCompat mShowPasswordSwitch;
    private SwitchCompat mAutologinSwitch;
    ProgressDialog progressDialog = null;
    private boolean mAutologin = false;
    /**
     * Sent with the other extras to MyOpalHandler; nothing shown here changes this value.
     */
    private int mCardIndexSelectedWidget = -1;
    private String mUsernameSelectedWidget = "";
    private TextInputLayout mUsernameInputLayout;
    private TextInputLayout mPasswordInputLayout;
    private String mUsername;
    private String mPassword;
    private AccountDAO mAccountDAO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() only asks the activity to close, so the rest of onCreate still runs after the
        // message is shown.
        if (!Utils.isStoreVersion(getApplicationContext())) {
            Utils.displayMessage(this,"Please install from Google play store", false,false, this);
            finish();
        }

        setContentView(R.layout.activity_login);
        mToolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Log in to your account");
        final AppCompatButton loginBut = (AppCompatButton) findViewById(R.id.login_button);
        Button switchBut = (Button) findViewById(R.id.switch_account_button);
        mPasswordEditText = (EditText) findViewById(R.id.password_edit_text);
        mUsernameEditText = (EditText) findViewById(R.id.username_edit_text);
        mShowPasswordSwitch = (SwitchCompat) findViewById(R.id.show_password_switch);
        mAutologinSwitch = (SwitchCompat) findViewById(R.id.autologin_switch);
        mUsernameInputLayout = (TextInputLayout) findViewById(R.id.username_input_layout);
        mPasswordInputLayout = (TextInputLayout) findViewById(R.id.password_input_layout);
        mAccountDAO = new AccountDAO(getApplicationContext());
        AccountVO account;
        // An empty value selects the default stored account; otherwise the account with that
        // username is loaded.
        if (mUsernameSelectedWidget.equals("")) {
            account = mAccountDAO.getDefaultAccount();
        } else {
            account = mAccountDAO.getAccount(mUsernameSelectedWidget);
        }
        if (account != null) {
            // With auto-login on, the form is never used: control goes straight to MyOpalHandler
            // and this screen closes.
            if (account.isAutoLogin()) {
                Utils.log("auto login ...");
                final Intent i = new Intent(this, MyOpalHandler.class);
                final Bundle extras = new Bundle();
                extras.putString("com.privinix.moh.EXTRA_USERNAME", account.getUsername());
                extras.putInt("com.privinix.moh.WIDGET_CARD_INDEX_EXTRA", mCardIndexSelectedWidget);
                extras.putString("com.privinix.moh.WIDGET_USERNAME_EXTRA", mUsernameSelectedWidget);
                i.putExtras(extras);
                startActivity(i);
                finish();
            } else {
                // A known but non-auto-login account locks the username field, and only the
                // password has to be typed. The switch-account button opens a context menu on long
                // press.
                mUsernameEditText.setEnabled(false);
                mUsernameEditText.setText(account.getUsername());
                mAutologinSwitch.setChecked(account.isAutoLogin());
                registerForContextMenu(switchBut);
                switchBut.setVisibility(View.VISIBLE);
            }
        }
        final Typeface mRegularTF = Utils.getTypeFace(Utils.TF_REGULAR, getApplicationContext());
        mShowPasswordSwitch.setTypeface(mRegularTF);
        mAutologinSwitch.setTypeface(mRegularTF);
        loginBut.setTypeface(mRegularTF);
        switchBut.setTypeface(mRegularTF);
        final TextView loginCommentTV = (TextView) findViewById(R.id.login_comment_text);
        loginCommentTV.setTypeface(mRegularTF);
        if (mUsernameEditText.isEnabled()) {
            mUsernameEditText.setTypeface(mRegularTF);
        } else {
            mUsernameEditText.setTypeface(mRegularTF);
        }
        mPasswordEditText.setTypeface(mRegularTF);
        // Keeps the keyboard hidden when the screen opens; requestFocus later forces it visible
        // after a validation error.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Stops the keyboard from taking over the screen with full-screen text entry, for example
        // in landscape.
        mUsernameEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        mPasswordEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        mShowPasswordSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Shows the password as plain text; the else branch masks it again.
                    mPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        loginBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard before validating, so any error message is not covered.
                imm.hideSoftInputFromWindow(loginBut.getWindowToken(), 0);
                // The values are read only after validation passes. They are stored in fields
                // because onPostSuccessTask needs them once the task finishes.
                if (submitLoginForm()) {
                    mUsername = mUsernameEditText.getText().toString();
                    mPassword = mPasswordEditText.getText().toString();
                    mAutologin = mAutologinSwitch.isChecked();
                    final AccountVO account = new AccountVO(0, 0, mUsername, mPassword, mAutologin, "", true);
                    LoginTask.run(LoginActivity.this, LoginActivity.this, account);
                }
            }
        });
    }

    private boolean submitLoginForm() {
        // Short-circuits: the password is checked only when the username is valid, so only one
        // field error and one focus change happen per click.
        return validateUserName() && validatePassword();
    }

    private boolean validateUserName() {
        boolean valid = false;
        // Trimming rejects input that is only whitespace, but the value used for login is read
        // untrimmed.
        if (mUsernameEditText.getText().toString().trim().length() == 0) {
            mUsernameInputLayout.setError(getString(R.string.err_msg_username));
            requestFocus(mUsernameEditText);
        } else {
            // Clears any error left from an earlier failed attempt.
            mUsernameInputLayout.setErrorEnabled(false);
            valid = true;
        }
        return valid;
    }

    private boolean validatePassword() {
        boolean valid = false;
        if (mPasswordEditText.getText().toString().trim().length() == 0) {
            mPasswordInputLayout.setError(getString(R.string.err_msg_password));
            requestFocus(mPasswordEditText);
        } else {
            mPasswordInputLayout.setErrorEnabled(false);
            valid = true;
        }
        return valid;
    }

    private void requestFocus(View view) {
        // The keyboard is forced open only when the field actually takes focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("Accounts");
        // Adds one item per stored account. Every item uses the button's id, so the selection is
        // told apart only by its title, the username.
        for (AccountVO account : mAccountDAO.getAllAccounts()) {
            menu.add(Menu.NONE, v.getId(), Menu.NONE, account.getUsername());
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Looks the account up again by the chosen title and fills all three inputs from the
        // stored record.
        final AccountVO account = mAccountDAO.getAccount(item.getTitle().toString());
        mUsernameEditText.setText(account.getUsername());
        mPasswordEditText.setText(account.getPassword());
        mAutologinSwitch.setChecked(account.isAutoLogin());
        return true;
    }

    @Override
    public void onPreTask() {
        // Orientation stays locked while the task runs; both post callbacks unlock it. The dialog
        // cannot be cancelled, so the user cannot leave the form mid-login.
        Utils.lockScreenOrientation(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Signing in...");
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    @Override
    public void onPostSuccessTask() {
        // Does nothing if the activity is already closing, so no dialog or screen work happens on
        // a finishing activity.
        if (!isFinishing()) {
            progressDialog.dismiss();

            final CardDAO cardDAO = new CardDAO(getApplicationContext());
            // Built from the values captured at click time, not from the current field contents.
            final AccountVO account = new AccountVO(0, 0, mUsername, mPassword, mAutologin, "", true);
            // An unknown username is inserted, and then every card without an account username is
            // assigned to it, with the card's activities reassigned by card index. A known
            // username is only updated.
            if (mAccountDAO.getAccount(mUsername) == null) {
                mAccountDAO.insertAccountsWithOnConflict(account);
                final ActivityDAO activityDAO = new ActivityDAO(getApplicationContext());
                // Assign cards and activities without an account username to this account
                List<CardDetailVO> cardDetailVOs = cardDAO.getAllCardDetailsForUpgrading();
                for (CardDetailVO card : cardDetailVOs) {
                    if ((card.getAccountUsername() == null ||
                            (card.getAccountUsername() == null || card.getAccountUsername().length() == 0))) {
                        cardDAO.setCardAccountUsername(card.getCardNumber(), mUsername);
                        activityDAO.setActivityAccountUsername(card.getIndex(), mUsername);
                    }
                }
            } else {
                mAccountDAO.updateAccount(account);
            }

            // A user with no stored cards is first sent to choose how much history to load;
            // otherwise MyOpalHandler opens with the same extras that auto-login uses.
            if (cardDAO.isCardDetailsEmpty(mUsername)) {
                final Bundle extras = new Bundle();
                extras.putString("com.privinix.moh.EXTRA_USERNAME", mUsername);
                final Intent loadingSelectionIntent = new Intent(this, LoadingSelectionActivity.class);
                loadingSelectionIntent.putExtras(extras);
                startActivity(loadingSelectionIntent);
            } else {
                final Bundle extras = new Bundle();
                extras.putString("com.privinix.moh.EXTRA_USERNAME", mUsername);
                extras.putInt("com.privinix.moh.WIDGET_CARD_INDEX_EXTRA", mCardIndexSelectedWidget);
                extras.putString("com.privinix.moh.WIDGET_USERNAME_EXTRA", mUsernameSelectedWidget);
                final Intent i = new Intent(this, MyOpalHandler.class);
                i.putExtras(extras);
                startActivity(i);
            }
            finish();
            Utils.unlockScreenOrientation(this);
        }
    }

    @Override
    public void onPostFailureTask(ResponseVO response) {
        if (!isFinishing()) {
            progressDialog.dismiss();

            // The form stays open with its values intact, so the user can correct them and try
            // again.
            Utils.displayErrorMessage(response, this, false,this);
            Utils.unlockScreenOrientation(this);
        }
    }
}
