/*
 * Builds the view for one left-drawer entry, chosen by the "drawer_list_position" argument: a link
 * to the full app for several pages, an about page showing the package version, a form that edits
 * the stored account's password and auto-login flag, or a logout confirmation. The account is
 * loaded once in onCreateView through AccountDAO by the username argument, and every button
 * handler changes and saves that same object. Saving with a changed password starts LoginTask with
 * this fragment as listener. onPreTask then locks the host activity's drawer, paging and
 * orientation and shows a progress dialog, and onPostSuccessTask or onPostFailureTask undo that.
 * mTaskRunFrom tells the success handler whether to update or insert the account, and
 * updatePaymentsDisplay separately fills expense totals from ActivityDAO into mRootView.
 */
package com.privinix.moh;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.SwitchCompat;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.privinix.moh.dao.AccountDAO;
import com.privinix.moh.dao.ActivityDAO;
import com.privinix.moh.lte.R;
import com.privinix.moh.task.IDataTaskListener;
import com.privinix.moh.task.LoginTask;
import com.privinix.moh.vo.AccountVO;
import com.privinix.moh.vo.ResponseVO;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Implements IDataTaskListener so LoginTask can report its start, success and failure back to this
 * fragment.
 */
public class LeftActivityFragment extends Fragment implements IDataTaskListener {

    String				mAmount;
    String				mBalanceAmount;
    private String			mUsername;
    private SwitchCompat		mShowPasswordSwitch;
    private SwitchCompat		mAutologinSwitch;
    private AppCompatButton		mLoginBut;
    private AppCompatButton		mCancelBut;
    Typeface				mRegularTF;
    private EditText 			mPasswordEditText;
    private EditText 			mUsernameEditText;
    private TextInputLayout 	mUsernameInputLayout;
    private TextInputLayout 	mPasswordInputLayout;
    AccountDAO				mAccountDAO;
    ActivityDAO				mActivityDAO;
    /**
     * Drawer entry index read from the arguments; it alone decides which layout onCreateView
     * inflates.
     */
    int						mCurrentDrawerLeftPosition;
    AccountVO				mDefaultAccount;
    /**
     * Card index passed to every ActivityDAO query in updatePaymentsDisplay; set from the
     * arguments and replaced on each display call.
     */
    int					mCurrentCardNewIndex = 0;
    View						mRootView;

    PendingIntent 			mTapoffPendingIntent;
    AlarmManager				mTapoffAlarm;
    PendingIntent 			mTapoffSnoozePendingIntent;
    AlarmManager				mTapoffSnoozeAlarm;

    PendingIntent 			mTapoffPendingIntent2;
    AlarmManager				mTapoffAlarm2;
    PendingIntent 			mTapoffSnoozePendingIntent2;
    AlarmManager				mTapoffSnoozeAlarm2;

    int						mNotifRemindMin;
    int						mNotifRemindMin2;
    int						mNotifRemindHour;
    int						mNotifRemindHour2;
    /**
     * Pattern "#0.00" keeps at least one integer digit and exactly two decimals, so 5.5 becomes
     * "5.50" and 0 becomes "0.00".
     */
    NumberFormat			formatter;
    /**
     * Read in onPostSuccessTask; the save handler sets it to 0 just before starting LoginTask,
     * while 1 selects the insert-and-load path.
     */
    int					mTaskRunFrom = 0; // 0 - login/update, 1 - create
    /**
     * Created in onPreTask and dismissed in either post-task callback, so those callbacks rely on
     * onPreTask having run first.
     */
    ProgressDialog			progressDialog = null;
    boolean				mAmountSpinnerAfterStartup = false;
    int					mSnoozetime = 0;
    int					mSnoozetime2 = 0;
    Calendar				mCal = Calendar.getInstance();

    public void ActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Reset so that a page index matching none of the branches below returns null, and the
        // fragment then shows no view.
        mRootView = null;
        // getArguments() must not be null here, so the fragment has to be created with a Bundle; a
        // missing int key reads as 0 and a missing username as null.
        mCurrentDrawerLeftPosition = getArguments().getInt("drawer_list_position");
        mCurrentCardNewIndex = getArguments().getInt("current_card_index");
        mUsername = getArguments().getString("com.privinix.moh.EXTRA_USERNAME");

        // Read account stuffs
        mAccountDAO = new AccountDAO(getActivity());
        mActivityDAO = new ActivityDAO(getActivity());
        formatter = new DecimalFormat( "#0.00" );
        // Looked up once; the save and logout handlers change and persist this same instance
        // rather than reloading it.
        mDefaultAccount = mAccountDAO.getAccount(mUsername);
        mRegularTF = Utils.getTypeFace(Utils.TF_REGULAR, getActivity());

        // Features not available in this version link to the full app
        if (mCurrentDrawerLeftPosition == Utils.DL_AUTO_REFRESH_PAGE || 
        		mCurrentDrawerLeftPosition == Utils.DL_PAYMENTS_REPORT_PAGE || 
        		mCurrentDrawerLeftPosition == Utils.DL_Add_NEW_ACCOUNT_PAGE || 
        		mCurrentDrawerLeftPosition == Utils.DL_NOTIFICATIONS_PAGE) {
            // Shared placeholder page for the four drawer entries listed above, offering only the
            // store button.
            mRootView = inflater.inflate(R.layout.opal_not_available_fragment, container, false);
            ImageButton googlePlayFullVersionApp = (ImageButton)mRootView.findViewById(R.id.google_play_app_button);
            googlePlayFullVersionApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tries the store app's market: scheme first; if no activity can handle it,
                    // the catch opens the store's web page in a browser instead.
                    try {
                        getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.privinix.moh")));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.privinix.moh")));
                    }
                }
            });
        }else if (mCurrentDrawerLeftPosition == Utils.DL_ABOUT_PAGE) {
            mRootView = inflater.inflate(R.layout.opal_about_fragment, container, false);
            // Fallback used when the package lookup throws, so the page then reads "Version 1.0".
            String version = "1.0";
            try {
                version = getActivity().getApplicationContext().getPackageManager().getPackageInfo(getActivity().getApplicationContext().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            TextView textview= (TextView)mRootView.findViewById(R.id.VersionTitle);
            textview.setText("Version " + version);
        }else if (mCurrentDrawerLeftPosition == Utils.DL_UPDATE_ACCOUNT_PAGE) {
            // Reuses the login layout as an account editor: the button is relabelled SAVE, cancel
            // is shown and the username field is locked.
            mRootView = inflater.inflate(R.layout.opal_login_fragment, container, false);
            mPasswordEditText = (EditText)mRootView.findViewById(R.id.password_edit_text);
            mUsernameEditText = (EditText)mRootView.findViewById(R.id.username_edit_text);
            mShowPasswordSwitch = (SwitchCompat)mRootView.findViewById(R.id.show_password_switch);
            mAutologinSwitch = (SwitchCompat)mRootView.findViewById(R.id.autologin_switch);
            mLoginBut = (AppCompatButton)mRootView.findViewById(R.id.login_button);
            mCancelBut = (AppCompatButton)mRootView.findViewById(R.id.cancel_button);
            mUsernameInputLayout = (TextInputLayout)mRootView.findViewById(R.id.username_input_layout);
            mPasswordInputLayout = (TextInputLayout)mRootView.findViewById(R.id.password_input_layout);

            mLoginBut.setText("SAVE");
            mCancelBut.setVisibility(View.VISIBLE);
            // Stops the soft keyboard from switching to its full-screen extract editor, for
            // example in landscape.
            mPasswordEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            mUsernameEditText.setText(mDefaultAccount.getUsername());
            // The username cannot be edited here, so only the password and the auto-login switch
            // can change.
            mUsernameEditText.setEnabled(false);
            mPasswordEditText.setText(mDefaultAccount.getPassword());
            mAutologinSwitch.setChecked(mDefaultAccount.isAutoLogin());

            mShowPasswordSwitch.setTypeface(mRegularTF);
            mAutologinSwitch.setTypeface(mRegularTF);
            mLoginBut.setTypeface(Utils.getTypeFace(Utils.TF_MEDIUM, getActivity()));
            mCancelBut.setTypeface(Utils.getTypeFace(Utils.TF_MEDIUM, getActivity()));
            ((TextView)mRootView.findViewById(R.id.login_comment_text)).setTypeface(mRegularTF);
            mUsernameEditText.setTypeface(mRegularTF);
            mPasswordEditText.setTypeface(mRegularTF);

            // Snapshot of the stored credentials taken before any edit; the save handler compares
            // against these to decide whether a new sign-in is needed.
            final String oldUsername = mUsernameEditText.getText().toString();
            final String oldPassword = mPasswordEditText.getText().toString();

            // Focuses the password field and, if focus is taken, forces the soft keyboard visible.
            requestFocus(mPasswordEditText);

            mShowPasswordSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    // Checked shows the password as plain text; unchecked masks it again.
                    if (isChecked) {
                        mPasswordEditText.setTransformationMethod(
                                HideReturnsTransformationMethod.getInstance());
                    } else {
                        mPasswordEditText.setTransformationMethod(
                                PasswordTransformationMethod.getInstance());
                    }
                }
            });

            mLoginBut.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Dismiss keyboard
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard before validation, so any error message is not covered by
                    // it.
                    imm.hideSoftInputFromWindow(mLoginBut.getWindowToken(), 0);

                    // Check validation
                    if (!submitLoginForm())
                        return;
                    // The account is updated in memory before authentication, so LoginTask
                    // receives the new password and onPostSuccessTask saves exactly these values.
                    mDefaultAccount.setPassword(mPasswordEditText.getText().toString());
                    mDefaultAccount.setAutoLogin(mAutologinSwitch.isChecked());

                    // 0 makes onPostSuccessTask take the update path.
                    mTaskRunFrom = 0;
                    // Authenticate if user/password changed.
                    if (!oldUsername.equals(mDefaultAccount.getUsername()) || 
                    		!oldPassword.equals(mDefaultAccount.getPassword())) { 
                    	// Runs the sign-in only when the credentials differ from the snapshot; for
                    	// example, flipping only the auto-login switch skips the task and saves
                    	// directly. With the username field disabled, the password comparison is
                    	// what decides.
                    	LoginTask.run(getActivity(), LeftActivityFragment.this, mDefaultAccount);
                    }else {
                        // Saved without any network call, then drawerRightSelectItem(-1) is called
                        // on the host activity, as after a successful sign-in.
                        mAccountDAO.updateAccount(mDefaultAccount);
                        ((MyOpalHandler) getActivity()).drawerRightSelectItem(-1);
                    }
                }
            });

            mCancelBut.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Dismiss keyboard
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    // Cancel discards the edits, because the field values are copied into
                    // mDefaultAccount only by the save handler.
                    imm.hideSoftInputFromWindow(mCancelBut.getWindowToken(), 0);

                    ((MyOpalHandler) getActivity()).drawerRightSelectItem(-1);
                }
            });
        }else if (mCurrentDrawerLeftPosition == Utils.DL_LOGOUT_PAGE) {
            // The local buttons below belong to the logout layout only; they are separate from the
            // form fields above.
            mRootView = inflater.inflate(R.layout.opal_logout_fragment, container, false);
            AppCompatButton mLogoutBut = (AppCompatButton)mRootView.findViewById(R.id.logout_button);
            AppCompatButton mCancelBut = (AppCompatButton)mRootView.findViewById(R.id.logout_cancel_button);
            ((TextView)mRootView.findViewById(R.id.logout_ask_text)).setTypeface(mRegularTF);
            mLogoutBut.setTypeface(mRegularTF);
            mCancelBut.setTypeface(mRegularTF);
            ((TextView)mRootView.findViewById(R.id.logout_comment_text)).setTypeface(mRegularTF);

            mLogoutBut.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Clears auto-login and persists it before finishing the host activity, so the
                    // stored account stays but with its auto-login flag off.
                    mDefaultAccount.setAutoLogin(false);
                    mAccountDAO.updateAccount(mDefaultAccount);
                    getActivity().finish();
                }
            });

            mCancelBut.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    ((MyOpalHandler) getActivity()).drawerRightSelectItem(-1);
                }
            });
        }

        return mRootView;
    }

    /**
     * Recomputes nine spending totals for the given card and user and writes each, prefixed with
     * "$", into TextViews looked up in mRootView. It must therefore be called after onCreateView
     * has produced a view holding those ids, and it replaces mCurrentCardNewIndex and mUsername as
     * a side effect.
     */
    public void updatePaymentsDisplay(int cardNewIndex, String username) {
        mCurrentCardNewIndex = cardNewIndex;
        mUsername = username;
        String todayExpense, yesterdayExpense, thisWeekExpense, lastWeekExpense, thisMonthExpense, lastMonthExpense, thisYearExpense, lastYearExpense, sofarExpense;
        Date today;
        DateFormat sdf;
        Calendar cal;
        String thisday, lastWeekThisDay;

        // The English locale keeps the day name three letters long, which the fixed substring
        // offsets below depend on.
        sdf = new SimpleDateFormat("EEE dd/MM/yyyy HH:mm", Locale.ENGLISH);
        cal = Calendar.getInstance();
        today = cal.getTime();
        // Dates are formatted as "EEE dd/MM/yyyy HH:mm" with English day names, so
        // substring(4, 14) drops the day name and the time and keeps "dd/MM/yyyy". For example
        // "Mon 03/02/2020 09:15" gives "03/02/2020".
        todayExpense = formatter.format(mActivityDAO.getSpentAmountDaily(sdf.format(today).substring(4, 14), mCurrentCardNewIndex, mUsername));
        // cal now holds yesterday; it is reset to the current time before each later shift, so the
        // week, month and year offsets are each measured from now rather than chained.
        cal.add(Calendar.DATE, -1);
        thisday = sdf.format(cal.getTime());
        yesterdayExpense = formatter.format(mActivityDAO.getSpentAmountDaily(thisday.substring(4, 14), mCurrentCardNewIndex, mUsername));

        // Open-ended ranges use "99/99/9999" as the upper bound; how that string compares to
        // stored dates is decided inside ActivityDAO.
        thisWeekExpense = formatter.format(mActivityDAO.getSpentAmountWeekly(Utils.getMonday(today), "99/99/9999", mCurrentCardNewIndex, mUsername));
        cal.setTime(new Date());
        cal.add(Calendar.DATE, -7);
        lastWeekThisDay = sdf.format(cal.getTime());
        // Last week runs from the Monday of the date seven days ago up to this week's Monday;
        // getMonday takes a formatted string here but a Date on the line above.
        lastWeekExpense = formatter.format(mActivityDAO.getSpentAmountWeekly(Utils.getMonday(lastWeekThisDay), Utils.getMonday(today), mCurrentCardNewIndex, mUsername));

        thisMonthExpense = formatter.format(mActivityDAO.getSpentAmountWeekly(Utils.getFirstDayOfMonth(today), "99/99/9999", mCurrentCardNewIndex, mUsername));
        cal.setTime(new Date());
        // On 15/03 this moves cal to 15/02, so the range runs from the first of February to the
        // first of March; Calendar clamps 31/03 to the end of February, which stays in the same
        // month.
        cal.add(Calendar.MONTH, -1);
        lastMonthExpense = formatter.format(mActivityDAO.getSpentAmountWeekly(Utils.getFirstDayOfMonth(cal.getTime()), Utils.getFirstDayOfMonth(today), mCurrentCardNewIndex, mUsername));

        thisYearExpense = formatter.format(mActivityDAO.getSpentAmountWeekly(Utils.getFirstDayOfYear(today), "99/99/9999", mCurrentCardNewIndex, mUsername));
        cal.setTime(new Date());
        // One year back, so the range runs from the first day of last year up to the first day of
        // this year.
        cal.add(Calendar.YEAR, -1);
        lastYearExpense = formatter.format(mActivityDAO.getSpentAmountWeekly(Utils.getFirstDayOfYear(cal.getTime()), Utils.getFirstDayOfYear(today), mCurrentCardNewIndex, mUsername));

        // All-time total, using "00/00/0000" and "99/99/9999" as the widest bounds.
        sofarExpense = formatter.format(mActivityDAO.getSpentAmountWeekly("00/00/0000", "99/99/9999", mCurrentCardNewIndex, mUsername));

        ((TextView) mRootView.findViewById(R.id.expense_today_label_text)).setTypeface(mRegularTF);
        ((TextView) mRootView.findViewById(R.id.expense_today_text)).setTypeface(mRegularTF);
        ((TextView) mRootView.findViewById(R.id.expense_today_text)).setText("$" + todayExpense);

        ((TextView) mRootView.findViewById(R.id.expense_yesterday_label_text)).setTypeface(mRegularTF);
        ((TextView) mRootView.findViewById(R.id.expense_yesterday_text)).setTypeface(mRegularTF);
        ((TextView) mRootView.findViewById(R.id.expense_yesterday_text)).setText("$" + yesterdayExpense);

        ((TextView) mRootView.findViewById(R.id.expense_thisweek_label_text)).setTypeface(mRegularTF);
        ((TextView) mRootView.findViewById(R.id.expense_thisweek_text)).setTypeface(mRegularTF);
        ((TextView) mRootView.findViewById(R.id.expense_thisweek_text)).setText("$" + thisWeekExpense);

        ((TextView) mRootView.findViewById(R.id.expense_lastweek_label_text)).setTypeface(mRegularTF);
        ((TextView) mRootView.findViewById(R.id.expense_lastweek_text)).setTypeface(mRegularTF);
        ((TextView) mRootView.findViewById(R.id.expense_lastweek_text)).setText("$" + lastWeekExpense);

        ((TextView) mRootView.findViewById(R.id.expense_thismonth_label_text)).setTypeface(mRegularTF);
        ((TextView) mRootView.findViewById(R.id.expense_thismonth_text)).setTypeface(mRegularTF);
        ((TextView) mRootView.findViewById(R.id.expense_thismonth_text)).setText("$" + thisMonthExpense);

        ((TextView) mRootView.findViewById(R.id.expense_lastmonth_label_text)).setTypeface(mRegularTF);
        ((TextView) mRootView.findViewById(R.id.expense_lastmonth_text)).setTypeface(mRegularTF);
        ((TextView) mRootView.findViewById(R.id.expense_lastmonth_text)).setText("$" + lastMonthExpense);

        ((TextView) mRootView.findViewById(R.id.expense_thisyear_label_text)).setTypeface(mRegularTF);
        ((TextView) mRootView.findViewById(R.id.expense_thisyear_text)).setTypeface(mRegularTF);
        ((TextView) mRootView.findViewById(R.id.expense_thisyear_text)).setText("$" + thisYearExpense);

        ((TextView) mRootView.findViewById(R.id.expense_lastyear_label_text)).setTypeface(mRegularTF);
        ((TextView) mRootView.findViewById(R.id.expense_lastyear_text)).setTypeface(mRegularTF);
        ((TextView) mRootView.findViewById(R.id.expense_lastyear_text)).setText("$" + lastYearExpense);

        ((TextView) mRootView.findViewById(R.id.expense_sofar_label_text)).setTypeface(mRegularTF);
        ((TextView) mRootView.findViewById(R.id.expense_sofar_text)).setTypeface(mRegularTF);
        ((TextView) mRootView.findViewById(R.id.expense_sofar_text)).setText("$" + sofarExpense);
    }
    
    /**
     * Validating form
     */
    private boolean submitLoginForm() {
        // && short-circuits, so the password is checked only when the username passes, and at most
        // one field error appears per attempt.
        if (validateUserName() && validatePassword())
            return true;
        return false;
    }

    private boolean validateUserName() {
        // trim() makes a whitespace-only username count as empty.
        if (mUsernameEditText.getText().toString().trim().length() == 0) {
            mUsernameInputLayout.setError(getString(R.string.err_msg_username));
            requestFocus(mUsernameEditText);
            return false;
        } else {
            // Clears any error left from an earlier failed attempt once the field is filled.
            mUsernameInputLayout.setErrorEnabled(false);
            return true;
        }
    }

    private boolean validatePassword() {
        // The same rule as the username: blank after trimming fails and moves focus back to this
        // field.
        if (mPasswordEditText.getText().toString().trim().length() == 0) {
            mPasswordInputLayout.setError(getString(R.string.err_msg_password));
            requestFocus(mPasswordEditText);
            return false;
        } else {
            mPasswordInputLayout.setErrorEnabled(false);
        }

        return true;
    }
    
    private void requestFocus(View view) {
        // The soft input mode is forced visible only when the view actually accepted focus.
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

	@Override
	public void onPreTask() {
		// The cast assumes the fragment is hosted by MyOpalHandler, whose drawer, action bar and
		// pager fields are used directly.
		MyOpalHandler mainActivity = (MyOpalHandler)getActivity();
		// The drawer lock, home button and paging are disabled while the task runs, so the user
		// cannot switch pages mid-request; both post callbacks turn all three back on.
		mainActivity.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mainActivity.mDrawerLeft);

        mainActivity.getSupportActionBar().setHomeButtonEnabled(false);
		mainActivity.mViewPager.setPagingEnabled(false);

		progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Signing in...");
        // Not cancelable, so it stays until a post callback dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
		// Orientation is locked for the task's duration and unlocked at the end of both post
		// callbacks.
		Utils.lockScreenOrientation(getActivity());
	}

	@Override
	public void onPostSuccessTask() {
		MyOpalHandler mainActivity = (MyOpalHandler)getActivity();
		mainActivity.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, mainActivity.mDrawerLeft);
		mainActivity.getSupportActionBar().setHomeButtonEnabled(true);
		mainActivity.mViewPager.setPagingEnabled(true);

		// The update path writes the account only after authentication succeeds; value 1 instead
		// inserts it through insertAccountsWithOnConflict and opens LoadingSelectionActivity.
		if (mTaskRunFrom == 0) {
			progressDialog.dismiss();
			mAccountDAO.updateAccount(mDefaultAccount);
		}else if (mTaskRunFrom == 1) {
			progressDialog.dismiss();
			mAccountDAO.insertAccountsWithOnConflict(mDefaultAccount);
            Bundle extras = new Bundle();
            extras.putString("com.privinix.moh.EXTRA_USERNAME", mDefaultAccount.getUsername());
            // Marks the loading flow as started from here; LoadingProgressBarActivity reads an
            // extra of the same name to choose what follows.
            extras.putInt("com.privinix.moh.EXTRA_CALL_LOADING_FROM", 1);
            Intent loadingSelectionIntent = new Intent(getActivity(), LoadingSelectionActivity.class);
			loadingSelectionIntent.putExtras(extras);
			startActivity(loadingSelectionIntent);
		}
        // Runs on both paths, after the account has been written.
        mainActivity.drawerRightSelectItem(-1);
        // Widgets are refreshed after the database write, so they read the saved account.
        Utils.updateAllWidgets(getActivity());
        Utils.unlockScreenOrientation(getActivity());
	}

	@Override
	public void onPostFailureTask(ResponseVO result) {
		MyOpalHandler mainActivity = (MyOpalHandler)getActivity();
		mainActivity.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, mainActivity.mDrawerLeft);
		mainActivity.getSupportActionBar().setHomeButtonEnabled(true);
		mainActivity.mViewPager.setPagingEnabled(true);
		
		// Nothing is written to AccountDAO on failure; the edited password stays only in the
		// in-memory mDefaultAccount.
		Utils.displayErrorMessage(result, getActivity(), false, getActivity());
        progressDialog.dismiss();
        Utils.unlockScreenOrientation(getActivity());
    }
}
