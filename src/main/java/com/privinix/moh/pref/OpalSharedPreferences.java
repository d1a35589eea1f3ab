/*
 * Stores app and home-screen widget settings in one private SharedPreferences file, exposing a
 * typed save and load method for each setting. A single process-wide instance is created lazily by
 * getSharedPreferences. The constructor opens the file and creates one editor that every save
 * method reuses. Each save puts one value and commits it at once. Each load reads the value back
 * with a fixed default. Widget settings append the widget id to a base key so that each widget
 * keeps its own values.
 */
package com.privinix.moh.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.privinix.moh.Utils;

/**
 * 
 * OpalSharedPreferences implementation for useful saving of data
 * 
 */
public class OpalSharedPreferences {

	/**
	 * Read only in the constructor to open the preference file; the shared instance keeps
	 * whichever context first created it.
	 */
	private Context mContext;
	private SharedPreferences mPreferences;
	/**
	 * Created once and shared by all save methods, so each commit writes whatever puts are pending
	 * on this editor.
	 */
	private SharedPreferences.Editor mPrefEditor;

	/**
	 * Null until the first getSharedPreferences call; after that the same object is returned
	 * whatever context is passed.
	 */
	private static OpalSharedPreferences mSharedPreferences;

	// The mode of operating on the preference
	public static final int PRIVATE_MODE = 0;
	/**
	 * File name handed to getSharedPreferences; changing it opens a different, empty file, and
	 * values saved earlier would no longer be read.
	 */
	public static final String PREF_NAME = "OpalPreferences";

	// Preference keys
	public static final String LOGIN_SAVE_PREF = "loginSavePref";
	/**
	 * Global key, not combined with a widget id, unlike the four keys that follow it.
	 */
	public static final String COOKIE_PREF = "CookiePref";
	/**
	 * Base key: saveCardName and loadCardName append the widget id, e.g. widget 12 reads and
	 * writes "CardNameSelectedPref12".
	 */
	public static final String CARD_NAME_SELECTED_PREF = "CardNameSelectedPref";
	public static final String USERNAME_SELECTED_PREF = "UsernameSelectedPref";
	public static final String CARD_INDEX_SELECTED_PREF = "CardIndexSelectedPref";
	/**
	 * This key and the orientation key below are single app-wide flags shared by all widgets.
	 */
	public static final String DO_REFRESH_PREF = "DoRefreshPref";
	public static final String FROM_ORIENTATION_PREF = "FromOrientationPref";
	/**
	 * Per-widget base key, suffixed with the widget id in the same way as the card name key.
	 */
	public static final String MORE_BUT_WIDGET_PRESSED_PREF = "MoreButWidgetPressedPref";

	// Refresh and loading preference keys
	public static final String AUTO_REFRESH_APP_OPENS_PREF = "AutoRefreshAppOpensPref";
	/**
	 * The from-date value is stored as a plain string; the only format seen here is the "01/2012"
	 * default.
	 */
	public static final String LOADING_FROM_DATE_PREF_KEY = "LoadingFromDatePreference";
	public static final String LOADING_SELECTION_PREF_KEY = "LoadingSelectionPreference";

	// Notification preference keys
	public static final String NOTIF_TUE_PREF_KEY = "NotificationTuePreference";
	public static final String NOTIF_WED_PREF_KEY = "NotificationWedPreference";
	public static final String NOTIF_THU_PREF_KEY = "NotificationThuPreference";
	public static final String NOTIF_FRI_PREF_KEY = "NotificationFriPreference";
	public static final String NOTIF_SAT_PREF_KEY = "NotificationSatPreference";
	public static final String NOTIF_SUN_PREF_KEY = "NotificationSunPreference";
	public static final String NOTIF_MON_PREF_KEY = "NotificationMonPreference";
	/**
	 * Two tap-off reminders are kept side by side: the keys without "2" hold the first reminder's
	 * time and snooze choice, and the keys with "2" hold the second.
	 */
	public static final String NOTIF_TAPOFF_REMIND_PREF_KEY = "NotificationTapoffReminderPreference";
	public static final String NOTIF_TAPOFF_REMIND_Time_PREF_KEY = "NotificationTapoffReminderTimePreference";
	public static final String NOTIF_TAPOFF_SNOOZE_ALARM_PREF_KEY = "NotificationTapoffSnoozeAlarmPreference";
	public static final String NOTIF_TAPOFF_REMIND_Time2_PREF_KEY = "NotificationTapoffReminderTime2Preference";
	public static final String NOTIF_TAPOFF_SNOOZE_ALARM2_PREF_KEY = "NotificationTapoffSnoozeAlarm2Preference";
	public static final String NOTIF_AMOUNT_CHANGED_REMIND_PREF_KEY = "NotificationAmountChangedReminderPreference";
	public static final String NOTIF_OVERCHARGE_ALERT_PREF_KEY = "NotificationOverchargeAlertPreference";
	public static final String NOTIF_BALANCE_LESS_THAN_AMOUNT_PREF_KEY = "NotificationBalanceLessThanAmountPreference";
	public static final String NOTIF_BALANCE_LESS_ALERT_PREF_KEY = "NotificationBalanceLessAlertPreference";
	public static final String NOTIF_TOPUP_ALERT_PREF_KEY = "NotificationTopupAlertPreference";
	public static final String NOTIF_TAPOFF_REMIND_SECOND_ALERT_PREF_KEY = "NotificationTapoffSecondAlertPreference";

	/**
	 * Public, so callers can also build their own instances; each of those opens the same file but
	 * gets its own editor.
	 */
	public OpalSharedPreferences(final Context context) {
		mContext = context;
		mPreferences = mContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		mPrefEditor = mPreferences.edit();
	}

	/**
	 * Returns the shared instance, building it from this context only on the first call.
	 */
	public static OpalSharedPreferences getSharedPreferences(final Context context) {
		if (mSharedPreferences == null)
			mSharedPreferences = new OpalSharedPreferences(context);

		return mSharedPreferences;
	}

	// -----------------------
	// Cookie pref
	// -----------------------

	public void saveCookie(String cookie) {
		// commit writes synchronously before returning; its boolean result is discarded, so
		// callers get no signal if the write fails.
		mPrefEditor.putString(COOKIE_PREF, cookie).commit();
	}

	public String loadCookie() {
		// Returns null when no cookie has been saved.
		return mPreferences.getString(COOKIE_PREF, null);
	}

	// -----------------------
	// Card name pref
	// -----------------------

	public void saveCardName(int widgetId, String cardName) {
		// Key is the base key plus the decimal widget id, so widget 7 uses "CardNameSelectedPref7"
		// and a negative id would give "CardNameSelectedPref-7".
		mPrefEditor.putString(CARD_NAME_SELECTED_PREF + widgetId, cardName)
				.commit();
	}

	/**
	 * Null when this widget has never had a card name saved.
	 */
	public String loadCardName(int widgetId) {
		return mPreferences.getString(CARD_NAME_SELECTED_PREF + widgetId,
				null);
	}

	// -----------------------
	// Username pref
	// -----------------------

	public void saveUsername(int widgetId, String username) {
		mPrefEditor.putString(USERNAME_SELECTED_PREF + widgetId, username)
				.commit();
	}

	public String loadUsername(int widgetId) {
		// Null for a widget with no saved username, using the same widget-id suffix as
		// saveUsername.
		return mPreferences.getString(USERNAME_SELECTED_PREF + widgetId, null);
	}

	// -----------------------
	// Card index pref
	// -----------------------

	public void saveCardIndex(int widgetId, int cardIndex) {
		mPrefEditor.putInt(CARD_INDEX_SELECTED_PREF + widgetId, cardIndex)
				.commit();
	}

	public int loadCardIndex(int widgetId) {
		// Defaults to 0, so an unset widget and one saved with index 0 read back the same.
		return mPreferences.getInt(CARD_INDEX_SELECTED_PREF + widgetId, 0);
	}

	// -----------------------
	// More button on widget pref
	// -----------------------

	public void saveMoreButtonPressed(int widgetId, boolean moreButtonPressed) {
		mPrefEditor.putBoolean(MORE_BUT_WIDGET_PRESSED_PREF + widgetId,
				moreButtonPressed).commit();
	}

	public boolean loadMoreButtonPressed(int widgetId) {
		// False when this widget has no stored state.
		return mPreferences.getBoolean(MORE_BUT_WIDGET_PRESSED_PREF + widgetId,
				false);
	}

	// -----------------------
	// Do refresh pref
	// -----------------------

	public void saveDoRefresh(boolean refresh) {
		mPrefEditor.putBoolean(DO_REFRESH_PREF, refresh).commit();
	}

	public boolean loadDoRefresh() {
		// False unless saveDoRefresh(true) has been committed.
		return mPreferences.getBoolean(DO_REFRESH_PREF, false);
	}

	// -----------------------
	// From orientation pref
	// -----------------------

	public boolean loadFromOrientation() {
		// False when nothing has been saved under this key.
		return mPreferences.getBoolean(FROM_ORIENTATION_PREF, false);
	}

	public void saveFromOrientation(boolean fromOrientation) {
		mPrefEditor.putBoolean(FROM_ORIENTATION_PREF, fromOrientation).commit();
	}

	// -----------------------
	// Refresh and loading preferences
	// -----------------------

	public void saveAutoRefreshApp(boolean doRefresh) {
		mPrefEditor.putBoolean(AUTO_REFRESH_APP_OPENS_PREF, doRefresh).commit();
	}

	public boolean loadAutoRefreshApp() {
		// Auto-refresh is off until the user saves it as on.
		return mPreferences.getBoolean(AUTO_REFRESH_APP_OPENS_PREF, false);
	}

	public void saveLoadingFromDate(String fromDate) {
		mPrefEditor.putString(LOADING_FROM_DATE_PREF_KEY, fromDate).commit();
	}

	/**
	 * Returns the "01/2012" default below when no from-date has been stored.
	 */
	public String loadLoadingFromDate() {
		// Default from date is 01/2012
		return mPreferences.getString(LOADING_FROM_DATE_PREF_KEY, "01/2012");
	}

	public void saveLoadingSelection(int selection) {
		mPrefEditor.putInt(LOADING_SELECTION_PREF_KEY, selection).commit();
	}

	public int loadLoadingSelection() {
		// The default comes from Utils.LOAD_NO_ACTIVITIES, so an unset selection equals that
		// constant.
		return mPreferences.getInt(LOADING_SELECTION_PREF_KEY, Utils.LOAD_NO_ACTIVITIES);
	}

	// -----------------------
	// Notification preferences
	// -----------------------

	// ----------------------------
	// Days of the week preferences

	public void saveNotifTue(boolean isChecked) {
		// Each weekday has its own boolean key; every day reads false until saved, so no day is
		// enabled by default.
		mPrefEditor.putBoolean(NOTIF_TUE_PREF_KEY, isChecked).commit();
	}

	public boolean isNotifTue() {
		return mPreferences.getBoolean(NOTIF_TUE_PREF_KEY, false);
	}

	public void saveNotifWed(boolean isChecked) {
		mPrefEditor.putBoolean(NOTIF_WED_PREF_KEY, isChecked).commit();
	}

	public boolean isNotifWed() {
		return mPreferences.getBoolean(NOTIF_WED_PREF_KEY, false);
	}

	public void saveNotifThu(boolean isChecked) {
		mPrefEditor.putBoolean(NOTIF_THU_PREF_KEY, isChecked).commit();
	}

	public boolean isNotifThu() {
		return mPreferences.getBoolean(NOTIF_THU_PREF_KEY, false);
	}

	public void saveNotifFri(boolean isChecked) {
		mPrefEditor.putBoolean(NOTIF_FRI_PREF_KEY, isChecked).commit();
	}

	public boolean isNotifFri() {
		return mPreferences.getBoolean(NOTIF_FRI_PREF_KEY, false);
	}

	public void saveNotifSat(boolean isChecked) {
		mPrefEditor.putBoolean(NOTIF_SAT_PREF_KEY, isChecked).commit();
	}

	public boolean isNotifSat() {
		return mPreferences.getBoolean(NOTIF_SAT_PREF_KEY, false);
	}

	public void saveNotifSun(boolean isChecked) {
		mPrefEditor.putBoolean(NOTIF_SUN_PREF_KEY, isChecked).commit();
	}

	public boolean isNotifSun() {
		return mPreferences.getBoolean(NOTIF_SUN_PREF_KEY, false);
	}

	public void saveNotifMon(boolean isChecked) {
		mPrefEditor.putBoolean(NOTIF_MON_PREF_KEY, isChecked).commit();
	}

	public boolean isNotifMon() {
		return mPreferences.getBoolean(NOTIF_MON_PREF_KEY, false);
	}

	// ----------------------------
	// Tap on/off reminder preferences

	public void saveNotifTapoffRemind(boolean isChecked) {
		mPrefEditor.putBoolean(NOTIF_TAPOFF_REMIND_PREF_KEY, isChecked).commit();
	}

	public boolean isNotifTapoffRemind() {
		return mPreferences.getBoolean(NOTIF_TAPOFF_REMIND_PREF_KEY, false);
	}

	/**
	 * Time is stored as the caller's string without parsing or checking.
	 */
	public void saveNotifTapoffRemindTime(String time) {
		mPrefEditor.putString(NOTIF_TAPOFF_REMIND_Time_PREF_KEY, time).commit();
	}

	public String loadNotifTapoffRemindTime() {
		// Null when no first reminder time has been set.
		return mPreferences.getString(NOTIF_TAPOFF_REMIND_Time_PREF_KEY, null);
	}

	/**
	 * Stores the snooze choice as an int; the load method returns 0 when unset.
	 */
	public void saveNotifTapoffSnoozeTime(int selection) {
		mPrefEditor.putInt(NOTIF_TAPOFF_SNOOZE_ALARM_PREF_KEY, selection).commit();
	}

	public int loadNotifTapoffSnoozeTime() {
		return mPreferences.getInt(NOTIF_TAPOFF_SNOOZE_ALARM_PREF_KEY, 0);
	}

	public void saveNotifTapoffRemindTime2(String time) {
		// Second reminder time, kept under its own key and independent of the first.
		mPrefEditor.putString(NOTIF_TAPOFF_REMIND_Time2_PREF_KEY, time).commit();
	}

	public String loadNotifTapoffRemindTime2() {
		return mPreferences.getString(NOTIF_TAPOFF_REMIND_Time2_PREF_KEY, null);
	}

	public void saveNotifTapoffSnoozeTime2(int selection) {
		// Second snooze choice, also defaulting to 0 on load.
		mPrefEditor.putInt(NOTIF_TAPOFF_SNOOZE_ALARM2_PREF_KEY, selection).commit();
	}

	public int loadNotifTapoffSnoozeTime2() {
		return mPreferences.getInt(NOTIF_TAPOFF_SNOOZE_ALARM2_PREF_KEY, 0);
	}

	// ----------------------------
	// Amount changed reminder preferences

	public void saveNotifAmountChanged(String amount) {
		// Amount is kept as a string exactly as given.
		mPrefEditor.putString(NOTIF_AMOUNT_CHANGED_REMIND_PREF_KEY, amount).commit();
	}

	public String loadNotifAmountChanged() {
		// Null when unset, unlike the balance threshold, which falls back to a Utils constant.
		return mPreferences.getString(NOTIF_AMOUNT_CHANGED_REMIND_PREF_KEY, null);
	}

	// ----------------------------
	// Overcharge alert preferences

	public void saveNotifOverchargeAlert(boolean isChecked) {
		mPrefEditor.putBoolean(NOTIF_OVERCHARGE_ALERT_PREF_KEY, isChecked).commit();
	}

	public boolean isNotifOverchargeAlert() {
		return mPreferences.getBoolean(NOTIF_OVERCHARGE_ALERT_PREF_KEY, false);
	}

	// ----------------------------
	// Balance less than amount preferences

	public void saveNotifBalanceLessThanAmount(String amount) {
		mPrefEditor.putString(NOTIF_BALANCE_LESS_THAN_AMOUNT_PREF_KEY, amount).commit();
	}

	public String loadNotifBalanceLessThanAmount() {
		// Falls back to Utils.BALANCE_LESS_THAN_DEFAULT_AMOUNT when no threshold has been saved.
		return mPreferences.getString(NOTIF_BALANCE_LESS_THAN_AMOUNT_PREF_KEY,
				Utils.BALANCE_LESS_THAN_DEFAULT_AMOUNT);
	}

	// ----------------------------
	// balance less alert preferences

	public void saveNotifBalanceLessAlert(boolean isChecked) {
		// Flag for the low-balance alert; the threshold it goes with is stored separately as a
		// string above.
		mPrefEditor.putBoolean(NOTIF_BALANCE_LESS_ALERT_PREF_KEY, isChecked).commit();
	}

	public boolean isNotifBalanceLessAlert() {
		return mPreferences.getBoolean(NOTIF_BALANCE_LESS_ALERT_PREF_KEY, false);
	}

	// ----------------------------
	// Topup alert preferences

	public void saveNotifTopupAlert(boolean isChecked) {
		mPrefEditor.putBoolean(NOTIF_TOPUP_ALERT_PREF_KEY, isChecked).commit();
	}

	public boolean isNotifTopupAlert() {
		// False until the top-up alert is saved as on.
		return mPreferences.getBoolean(NOTIF_TOPUP_ALERT_PREF_KEY, false);
	}

	// ----------------------------
	// Tap on/off second alert preferences

	public void saveNotifTapOffSecondAlert(boolean isChecked) {
		// Independent of the second reminder time and snooze keys; this flag only records the
		// checkbox state.
		mPrefEditor.putBoolean(NOTIF_TAPOFF_REMIND_SECOND_ALERT_PREF_KEY, isChecked).commit();
	}

	public boolean isNotifTapOffSecondAlert() {
		return mPreferences.getBoolean(NOTIF_TAPOFF_REMIND_SECOND_ALERT_PREF_KEY, false);
	}
}
