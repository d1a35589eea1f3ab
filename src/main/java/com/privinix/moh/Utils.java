/*
 * Gathers the app's shared constants and static helpers: page, notification and response codes,
 * the card website URLs, date text conversion, toasts, notifications, daily alarms, widget
 * refresh, orientation locking and text-to-bitmap rendering. The date helpers read the website's
 * DATE_TIME_FORMAT text in English and write SHORT_DATE_FORMAT or other patterns in the device
 * locale. Failed parses give an empty string or, from strToDate, null. The message helpers branch
 * on whether the caller is a widget, which has no Activity to inflate a layout from. The seeding
 * methods near the end write fixed accounts, cards and activities through AccountDAO, CardDAO and
 * ActivityDAO. Many static fields are not final, so a change made by any caller holds for the
 * whole process.
 */
package com.privinix.moh;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.privinix.moh.custom.FontCache;
import com.privinix.moh.dao.AccountDAO;
import com.privinix.moh.dao.ActivityDAO;
import com.privinix.moh.dao.CardDAO;
import com.privinix.moh.lte.R;
import com.privinix.moh.vo.AccountVO;
import com.privinix.moh.vo.ActivityVO;
import com.privinix.moh.vo.CardDetailVO;
import com.privinix.moh.vo.ResponseVO;
import com.privinix.moh.widget.OpalWidgetProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

/**
 * The lint warning is suppressed because most formatters here are built without a Locale and so
 * follow the device default; only the parsers of DATE_TIME_FORMAT fix English.
 */
@SuppressLint("SimpleDateFormat")
public class Utils {
	
	public static final boolean LOG_ENABLE = false;
	public static final boolean ENABLE_COPY_SAMPLE_DATA_FIRST_TIME_EVER = false;
	public static final boolean USE_SAMPLE_DATA = false;
	public static final boolean ENABLE_DEMO_DATA = false;
	
    public static final String ZERO_AMOUNT_IN_DOLLAR = "$0.00"; 
    /**
     * Not final, so any caller can change this weekly limit for the whole process; it starts at 8.
     */
    public static int MAX_NUMBER_OF_PAID_JOURNEYS_PER_WEEK = 8;
	
	/**
	 * Website dates arrive as a day name, day/month/year and 24-hour time, for example "Thu
	 * 14/08/2014 10:00"; each parser of this pattern here reads the day name in English.
	 */
	public static final String DATE_TIME_FORMAT = "EEE dd/MM/yyyy HH:mm";
	public static final String TIME_FORMAT = "HH:mm";
	public static final String SHORT_DATE_FORMAT = "dd/MM/yyyy";
	/**
	 * Single-digit days and a short month name, so 06/11/2015 prints as "Fri, 6 Nov 2015" in an
	 * English locale.
	 */
	public static final String LONG_DATE_FORMAT = "EEE, d MMM yyyy";
	public static final String SAMPLE_DATA_TAG = "ALEX1";
	public static final String LONG_DATE_TIME_FORMAT = "EEE, d MMM yyyy, HH:mm";
	
	public static final String ARG_CURRENT_CARD_INDEX = "current_card_index";
	
	public static final String STARTING_MONDAY_WEEKLY_HEADER = "Starting ";
	public static final String ARG_DRAWER_LIST_POSITION = "drawer_list_position";
	/**
	 * Drawer positions run 0 to 6 in this order; the DR_ codes below reuse 0 to 3 and then jump to
	 * 10 and 11, so a value alone does not tell which set it came from.
	 */
	public static final int DL_UPDATE_ACCOUNT_PAGE = 0;
	public static final int DL_Add_NEW_ACCOUNT_PAGE = 1;
	public static final int DL_PAYMENTS_REPORT_PAGE = 2;
	public static final int DL_AUTO_REFRESH_PAGE = 3;
	public static final int DL_NOTIFICATIONS_PAGE = 4;
	public static final int DL_LOGOUT_PAGE = 5;
	public static final int DL_ABOUT_PAGE = 6;
	
	public static final int AUTO_REFRESH_PAGE = 55;
	
	public static final int DR_DAILY_ACTIVITIES_PAGE = 0;
	public static final int DR_WEEKLY_ACTIVITIES_PAGE = 1;
	public static final int DR_TRAVEL_REWARD_ACTIVITIES_PAGE = 2;
	public static final int DR_AUTO_TOP_UP_ACTIVITIES_PAGE = 3;
	public static final int DR_ACCOUNT_OVERVIEW_PAGE = 10;
	public static final int DR_EXPENSES_PAGE = 11;
	
	public static final int WIDGET_ACTIVITIES = 9;
	
	public static final int FIRST_EVAR_LOADING_FRAGMENT_POSITION = 99;
	
	public static final int TYPE_STRING = 0;
	public static final int TYPE_BOOLEAN = 1;
	public static final int TYPE_INT = 2;

	/**
	 * displayErrorMessage tests RESPONSE_TIME_OUT_ERROR by name but compares with 200 literally
	 * rather than through RESPONSE_OK.
	 */
	public static final int RESPONSE_OK = 200;
	public static final int RESPONSE_ERROR = 999;
	public static final int RESPONSE_TIME_OUT_ERROR = 555;
	
	/**
	 * Fixed to the public host: unlike the URLs below it is not built from baseURL, so the baseURL
	 * property does not move it.
	 */
	public static String registeredURL = "https://www.opal.com.au/registered/index";
	/**
	 * The card website's address. The system property com.privinix.moh.baseURL points the app at
	 * another host, such as a stand-in on this machine; the URLs below are built from it.
	 */
	public static String baseURL = System.getProperty("com.privinix.moh.baseURL", "https://www.opal.com.au/");
	/**
	 * Each URL is concatenated once, when the class initialises, so assigning baseURL later does
	 * not change it; only the system property as read at that point takes effect.
	 */
	public static String URLLogin = baseURL + "login/registeredUserUsernameAndPasswordLogin";
	
	/**
	 * The same list address as transactionActivitiesURL with pageIndex=1 appended; both are pinned
	 * to cardIndex=0 in the query string.
	 */
	public static String transactionActivitiesWithPageURL = baseURL + "registered/" +
			"opal-card-transactions/opal-card-activities-list?" +
			"AMonth=-1&AYear=-1&cardIndex=0&pageIndex=1";
	
	public static String transactionActivitiesURL = baseURL + "registered/" +
			"opal-card-transactions/opal-card-activities-list?" +
			"AMonth=-1&AYear=-1&cardIndex=0";

	public static String cardDetailsURL = baseURL + "registered/getJsonCardDetailsArray";
	
	/**
	 * Ends in "cardIndex=", so callers append the index, e.g. cardStatusURL + 1 gives
	 * "...dashboard-card-status?cardIndex=1".
	 */
	public static String cardStatusURL = baseURL + "registered/dashboard-card-status?cardIndex=";
	
	public static int TIMEOUT_CONNECTION = 7000; // 7 seconds
	public static int TIMEOUT_SOCKET = 10000;    // 10 seconds
	
	public static int LOAD_NO_ACTIVITIES = 0;
	public static int LOAD_ALL_ACTIVITIES = 1;
	public static int LOAD_FROM_DATE_ACTIVITIES = 2;
	public static int LOAD_REFRESH_ACTIVITIES = 10;
	
	/**
	 * Ids 1 to 4 differ from each other; with displayNotification, reusing an id replaces whatever
	 * notification was showing under it.
	 */
	public static int NOTIF_TAP_OFF_ID = 1;
	public static int NOTIF_AMOUNT_CHANGED_ID = 2;
	public static int NOTIF_BALANCE_LESS_ID = 3;
	public static int NOTIF_TOPUP_CHARGED_ID = 4;
	
	public static int TAPOFF_SERVICE_ID = 10;
	public static int TAPOFF_SNOOZE_SERVICE_ID = 11;
	
	public static int TAPOFF2_SERVICE_ID = 10; 
	public static int TAPOFF_SNOOZE2_SERVICE_ID = 11;
	
	/**
	 * The threshold is kept as text with two decimals, not as a number; the three EXTRA_ fields
	 * below are key names, not amounts.
	 */
	public static String BALANCE_LESS_THAN_DEFAULT_AMOUNT = "10.00";
	public static String EXTRA_BALANCE_LESS_AMOUNT = "BalanceLessAmount";
	public static String EXTRA_AMOUNT_CHANGED = "AmountChanged";
	public static String EXTRA_TOPUP_CHARGED = "TopupCharged";
	
	public static final String EXTRA_CALL_LOADING_FROM = 
			"com.privinix.moh.EXTRA_CALL_LOADING_FROM";
	public static final String EXTRA_USERNAME= 
			"com.privinix.moh.EXTRA_USERNAME";
	/**
	 * Never assigned here, so it is null until some other code sets it.
	 */
	public static String EXTRA_TAPOFF_WEEKDAYS;
	
	/**
	 * Typeface codes 0 to 7; getTypeFace has a case for each, so only other values give null.
	 */
	public static final int TF_LIGHT = 0;
	public static final int TF_REGULAR = 1;
	public static final int TF_THIN = 2;
	public static final int TF_CONDENSED_LIGHT = 3;
	public static final int TF_CONDENSED_REGULAR = 4;
	public static final int TF_THIN_ITALIC = 5;
	public static final int TF_LIGHT_ITALIC = 6;
	public static final int TF_MEDIUM = 7;
	
	/**
	 * Reports true when the package manager returns any non-empty installer package name for this
	 * app; a null or empty name gives false. Any Throwable from the lookup is swallowed and also
	 * gives false.
	 */
	public static boolean isStoreVersion(Context context) {
		boolean result = false;
		try {
			String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
			if(TextUtils.isEmpty(installer)) {
				result = false;
			}
			else {
				result = true;
			}
		}
		catch(Throwable e) {    
		} 
		return result;
	}

	// Logging is disabled; calls are no-ops.
	public static void log(String value) {
	}
	
	/**
	 * True only if the mobile or the Wi-Fi network reports connected; other network types are not
	 * queried, so a device connected only through one of them gives false. Each NetworkInfo may be
	 * null on a device without that radio, which the null checks cover.
	 */
	public static boolean isNetworkContected(Context context) {
		boolean result = false;
		
		ConnectivityManager connectivityManager = 
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi   = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
		if((mobile != null && mobile.isConnected()) || (wifi != null && wifi.isConnected())) {
			result = true;
		}

		return result;
	}
	
	/**
	 * Outside a widget, inflates R.layout.toast_layout from the Activity and shows it centred, so
	 * activity must be non-null there. Inside a widget there is no Activity, so a plain Toast is
	 * built from context and activity may be null. In both paths shortType true picks
	 * LENGTH_SHORT, otherwise LENGTH_LONG.
	 */
	public static void displayMessage(Activity activity,String message, boolean shortType,
			boolean isInWidget, Context context) {
		if(!isInWidget) {
			LayoutInflater inflater = activity.getLayoutInflater();
			View layout = inflater.inflate(R.layout.toast_layout,
			                               (ViewGroup) activity.findViewById(R.id.toast_layout_root));
	
			TextView textMessage = (TextView) layout.findViewById(R.id.toast_text);
			textMessage.setText(message);
	
			Toast toast = new Toast(activity);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(shortType ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();
		}
		else {
			Toast.makeText(context, message, (!shortType ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT)).show();
		}
	}
	
	/**
	 * Parses DATE_TIME_FORMAT text such as "Fri 06/11/2015 8:43". The leading day name is read in
	 * English, as the card website writes it. Returns null when parsing fails, so callers must
	 * check the result.
	 */
	public static Date strToDate(String dateTime) {
		SimpleDateFormat sdf = new SimpleDateFormat(Utils.DATE_TIME_FORMAT, Locale.ENGLISH);
        Date date = null;
		try {
			date = sdf.parse(dateTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return date;
	}
	
	/**
	 * Turns "06/11/2015" into "Fri, 6 Nov 2015" in an English locale. Null input or text that does
	 * not parse gives an empty string, never null.
	 */
	public static String shortDatetoLong(String shortDate) {
		String longDate = "";
		if(shortDate != null) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(Utils.SHORT_DATE_FORMAT);
		        Date myDate = sdf.parse(shortDate);
		        SimpleDateFormat longDateFormat =  new SimpleDateFormat(Utils.LONG_DATE_FORMAT);
		        longDate = longDateFormat.format(myDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		return longDate;
	}
	
	/**
	 * Keeps only the 24-hour time: "Fri 06/11/2015 8:43" gives "08:43", since HH pads to two
	 * digits. Null or unparseable input gives an empty string.
	 */
	public static String dateTimeToTime(String dateTime) {
		String time = "";
		
		if(dateTime != null) {
			try {

				SimpleDateFormat sdf = new SimpleDateFormat(Utils.DATE_TIME_FORMAT, Locale.ENGLISH);
				Date myDate = sdf.parse(dateTime);
				SimpleDateFormat timeFormat =  new SimpleDateFormat(Utils.TIME_FORMAT);
				time = timeFormat.format(myDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		return time;
	}
	
	/**
	 * Like dateTimeToTime but with the caller's output pattern in the device locale; with
	 * LONG_DATE_TIME_FORMAT, "Thu 14/08/2014 10:00" becomes "Thu, 14 Aug 2014, 10:00" in English.
	 * An invalid pattern makes the SimpleDateFormat constructor throw IllegalArgumentException,
	 * which is not caught.
	 */
	public static String dateTimeToLong(String dateTime, String format) {
		String time = "";
		
		if(dateTime != null) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(Utils.DATE_TIME_FORMAT, Locale.ENGLISH);
				Date myDate = sdf.parse(dateTime);
				SimpleDateFormat timeFormat =  new SimpleDateFormat(format);
				time = timeFormat.format(myDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		return time;
	}
	
	/**
	 * Returns the Monday of the week containing date as SHORT_DATE_FORMAT text, e.g. Wed
	 * 13/08/2014 gives "11/08/2014"; the time of day is kept in the Calendar but not printed.
	 */
	public static String getMonday(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
	    // The fare week runs Monday to Sunday in every locale, so a Sunday maps six days back.
	    c.setFirstDayOfWeek(Calendar.MONDAY);
	    // This set must come after setFirstDayOfWeek, because the Calendar resolves DAY_OF_WEEK
	    // within the week that starts on its first day; the opposite order would resolve it in the
	    // locale's own week.
	    c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
	    SimpleDateFormat shortDateFormat =  new SimpleDateFormat(Utils.SHORT_DATE_FORMAT);
	    String shortDate = shortDateFormat.format(c.getTime());
        
        return shortDate;
	}
	
	/**
	 * The same week rule for DATE_TIME_FORMAT text: "Fri 06/11/2015 8:43" gives "02/11/2015". Null
	 * gives an empty string; non-null text must be parseable by strToDate, whose null result
	 * cannot be passed to Calendar.setTime.
	 */
	public static String getMonday(String date) {
		String shortDate = "";
		if(date != null) {
	        Calendar c = Calendar.getInstance();
	        c.setTime(Utils.strToDate(date));
	        c.setFirstDayOfWeek(Calendar.MONDAY);
		    c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		    SimpleDateFormat shortDateFormat =  new SimpleDateFormat(Utils.SHORT_DATE_FORMAT);
		    shortDate = shortDateFormat.format(c.getTime());
		}
		
        return shortDate;
	}
	
	/**
	 * Moves to day 1 of the same month and year, e.g. 13/08/2014 gives "01/08/2014".
	 */
	public static String getFirstDayOfMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
	    c.set(Calendar.DAY_OF_MONTH, 1);
	    SimpleDateFormat shortDateFormat =  new SimpleDateFormat(Utils.SHORT_DATE_FORMAT);
	    String shortDate = shortDateFormat.format(c.getTime());
        
        return shortDate;
	}
	
	/**
	 * Moves to day 1 of the same year, e.g. any date in 2014 gives "01/01/2014".
	 */
	public static String getFirstDayOfYear(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.DAY_OF_YEAR, 1);
		SimpleDateFormat shortDateFormat =  new SimpleDateFormat(Utils.SHORT_DATE_FORMAT);
		String shortDate = shortDateFormat.format(c.getTime());
		
		return shortDate;
			
	}

	/**
	 * Collects the ids of every placed OpalWidgetProvider widget and sends them in one broadcast
	 * addressed explicitly to that provider class, so all its instances are asked to refresh
	 * together under the custom update action.
	 */
	public static void updateAllWidgets(Context context) {
		AppWidgetManager.getInstance(context);
		AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(context);
		int[] mAllWidgetIds = mAppWidgetManager.getAppWidgetIds(
		new ComponentName(context,OpalWidgetProvider.class));
		
		Intent refreshIntent= new Intent(context, OpalWidgetProvider.class);
		refreshIntent.setAction("com.privinix.moh.WIDGET_UPDATE_ALL_ACTION");
		refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,mAllWidgetIds);

		context.sendBroadcast(refreshIntent); 
	}

    /**
     * Checks the network flag first, so with no connection the network string is shown whatever
     * the response code. Codes 200 and RESPONSE_TIME_OUT_ERROR show the server's own message; any
     * other code, e.g. RESPONSE_ERROR 999, shows the unknown-error and error-code strings followed
     * by the number. All paths use the short duration.
     */
    public static void displayErrorMessage(ResponseVO response,Activity activity,
    		boolean isInWidget,Context context) {
		if(!response.isNetworkConnected()) {
			Utils.displayMessage(activity, 
			context.getResources().getString(R.string.network_connection_message),
			         true, isInWidget, context);
		}
		else if(response.getResponseCode() == 200) {
			Utils.displayMessage(activity, response.getMessage(), true,
					isInWidget, context);
		}
		else if(response.getResponseCode() == Utils.RESPONSE_TIME_OUT_ERROR) {
			Utils.displayMessage(activity, response.getMessage(), true,
					isInWidget, context);
		}
		else {
			// unknown error
			Utils.displayMessage(
			activity, context.getResources().getString(R.string.unknown_error_occurred) + " : "
					+ context.getResources().getString(R.string.error_code) + " " 
					+ response.getResponseCode(), true, isInWidget, context); 
		}
    }
	
	@SuppressLint("InlinedApi")
	@SuppressWarnings("deprecation")
	public static void displayNotification(int id, Context mContext,String ticker,String title, String text) {
	    
	    // The light blinks blue 500 ms on and 500 ms off, and auto-cancel removes the notification
	    // when the user taps it.
	    NotificationCompat.Builder notifBuilder =
	    new NotificationCompat.Builder(mContext)
	    .setSmallIcon(R.drawable.ic_launcher)
	    .setTicker(ticker) // ticker
	    .setContentTitle(title) // title
	    .setContentText(text) // text
	    .setWhen(System.currentTimeMillis())
	    .setAutoCancel(true)
	    .setLights(Color.BLUE, 500, 500);

	    Notification notification = notifBuilder.build(); 
	    
        // Sound and vibration are OR-ed into the built Notification's defaults flags, keeping any
        // defaults the builder already set.
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancelling first removes any earlier notification with the same id, so each call posts
		// it afresh rather than updating it in place.
		nm.cancel(id);
		nm.notify(id, notification);
	}
	
	/**
	 * Has no effect when nothing with that id is showing.
	 */
	public static void cancelNotification(int id, Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(id);
	}

	/**
	 * Sets cal to hour:min:00 on its own date, changing the caller's Calendar, and repeats every
	 * day at RTC_WAKEUP. If that moment has passed, only alarmTime moves a day: with now 14:00 and
	 * 09:30 asked, today 09:30 is before now, so the first alarm is tomorrow 09:30 while cal
	 * itself still holds today.
	 */
	public static void setNotifAlarm(Calendar cal, AlarmManager alarm, int hour, int min, PendingIntent pi) {

		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, min);
		cal.set(Calendar.SECOND, 0);
	
		long alarmTime = cal.getTimeInMillis();
		if(cal.before(Calendar.getInstance())) {
			 alarmTime += AlarmManager.INTERVAL_DAY;  
		}
		
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, alarmTime, AlarmManager.INTERVAL_DAY, pi); 	
	}

    /**
     * Pins the screen to the orientation it has now, so it stops following the sensor until
     * unlockScreenOrientation is called.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void lockScreenOrientation(Activity activity) {
        WindowManager windowManager = (WindowManager)  activity.getSystemService(Context.WINDOW_SERVICE);
        Configuration configuration = activity.getResources().getConfiguration();
        int rotation = windowManager.getDefaultDisplay().getRotation();

        // Matches devices whose natural orientation is landscape: rotation 0 or 180 while the
        // configuration is landscape, or 90 or 270 while it is portrait. Their rotations map a
        // quarter turn apart from the else branch, e.g. ROTATION_0 locks LANDSCAPE here but
        // PORTRAIT below.
        if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) &&
                configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                || ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) &&
                configuration.orientation == Configuration.ORIENTATION_PORTRAIT)) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case Surface.ROTATION_90:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    break;
                case Surface.ROTATION_180:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    break;
                case Surface.ROTATION_270:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                default:
                    break;
            }
        } else {
            // Natural-portrait devices: ROTATION_0 locks PORTRAIT, 90 LANDSCAPE, 180
            // REVERSE_PORTRAIT and 270 REVERSE_LANDSCAPE.
            switch (rotation) {
                case Surface.ROTATION_0:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case Surface.ROTATION_90:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case Surface.ROTATION_180:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    break;
                case Surface.ROTATION_270:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * UNSPECIFIED hands orientation back to the system, undoing lockScreenOrientation.
     */
    public static void unlockScreenOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

	/**
	 * Maps a TF_ code to a Roboto font file under "fonts/" and fetches it through FontCache.get.
	 * Codes outside 0 to 7 match no case and return null, so callers passing other values must
	 * handle null.
	 */
	public static Typeface getTypeFace(int type, Context context) {
		Typeface tfResult = null;
		
    	switch(type) {
	    	case TF_REGULAR:
	    		tfResult = FontCache.get("fonts/Roboto-Regular.ttf", context);
	    		break;
	    	case TF_MEDIUM:
		    	tfResult = FontCache.get("fonts/Roboto-Medium.ttf", context);	
	    		break;
	    	case TF_LIGHT:
		    	tfResult = FontCache.get("fonts/Roboto-Light.ttf", context);	
		    	break;
	    	case TF_THIN:
		    	tfResult = FontCache.get("fonts/Roboto-Thin.ttf", context);	
		    	break;
	    	case TF_CONDENSED_LIGHT:
		    	tfResult = FontCache.get("fonts/RobotoCondensed-Light.ttf", context);	
		    	break;
	    	case TF_CONDENSED_REGULAR:
		    	tfResult = FontCache.get("fonts/RobotoCondensed-Regular.ttf", context);	
		    	break;
	    	case TF_THIN_ITALIC:
		    	tfResult = FontCache.get("fonts/Roboto-ThinItalic.ttf", context);	
		    	break;
	    	case TF_LIGHT_ITALIC:
		    	tfResult = FontCache.get("fonts/Roboto-LightItalic.ttf", context);	
		    	break;
    			
    	}
    	
		return tfResult;
	}
	
	/**
	 * Draws text onto a new transparent bitmap in the given colour and typeface. fontSizeSP is
	 * converted with COMPLEX_UNIT_DIP, so 24 on a 2.0-density screen gives 48 px.
	 */
	@SuppressLint("NewApi")
	public static Bitmap getFontBitmap(Context context, String text,
			int color, float fontSizeSP, Typeface typeface) {
		int fontSizePX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				fontSizeSP, context.getResources().getDisplayMetrics());
		// For 48 px: pad is 48 / 9 = 5 by integer division, width is the measured text plus 10,
		// and height is 48 / 0.75 = 64, leaving 16 px, a quarter of the height, below the
		// baseline.
		int pad = (fontSizePX / 9);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(typeface);
		paint.setColor(color);
		paint.setTextSize(fontSizePX);

		int textWidth = (int) (paint.measureText(text) + pad * 2);
		int height = (int) (fontSizePX / 0.75);
		Bitmap bitmap = Bitmap.createBitmap(textWidth, height,
		                                Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bitmap);

		float xOriginal = pad;
		// The y argument is the text baseline, so placing it at fontSizePX leaves room above for
		// the ascent; x starts after the left pad.
		canvas.drawText(text, xOriginal, fontSizePX, paint);
		return bitmap;
	}
	
	/**
	 * Inserts two fixed AccountVO rows through AccountDAO.insertAccountsWithOnConflict; what a
	 * repeated call does depends on that method's conflict handling.
	 */
	public static void addNewAccount(Context context) {
	    AccountVO accountVO = 
				new AccountVO(0, 0, "alex.lee@mail.example",
						      "sample-password-1", true, "",  false);
		
		AccountDAO accountDAO = new AccountDAO(context);
		accountDAO.insertAccountsWithOnConflict(accountVO);
		
		accountVO = 
				new AccountVO(0, 0, "kim.park@mail.example",
						      "sample-password-2", true, "", false);
       
        accountDAO.insertAccountsWithOnConflict(accountVO);

	}

	/**
	 * Inserts four fixed CardDetailVO rows through one CardDAO: two for the username of
	 * addNewAccount's first account, and one each for its second account and for a username it
	 * does not create.
	 */
	public static void addNewCard(Context context) {
		
		CardDetailVO cardDetailVO = 
				new CardDetailVO(0, "0000000000000000", "SamCard1", "active", 42, true, 0, 
						         false, "Sam Card 1", "$42.0", "$42.0", "0", 1, "sam.rivera@mail.example", "Sam R", "Adult");
		
		CardDetailVO cardDetailVO0 = 
				new CardDetailVO(0, "1111111111111111", "AlexCard0", "active", 42, true, 0, 
						         false, "Alex Lee Card 0", "$42.0", "$42.0", "0", 0, "alex.lee@mail.example", "Sam R", "Adult");

		
		CardDetailVO cardDetailVO1 = 
				new CardDetailVO(0, "2222222222222222", "AlexCard1", "active", 42, true, 0, 
						         false, "Alex Lee Card 1", "$42.0", "$42.0", "0", 1, "alex.lee@mail.example", "Sam R", "Adult");
		

		CardDetailVO cardDetailVO5 = 
				new CardDetailVO(0, "1234111122223333", "KimCard0", "active", 42, true, 0, 
						         false, "Kim Card 0", "$42.0", "$42.0", "0", 0, "kim.park@mail.example", "Sam R", "Adult");
		
		CardDAO cardDAO = new CardDAO(context);
		cardDAO.insertCardDetailsWithOnConflict(cardDetailVO);
		cardDAO.insertCardDetailsWithOnConflict(cardDetailVO0);
		cardDAO.insertCardDetailsWithOnConflict(cardDetailVO1);
		cardDAO.insertCardDetailsWithOnConflict(cardDetailVO5);
	}
	
	/**
	 * Adds three activities for card index 0 on a single day, at 8:43, 9:15 and 12:15; they are
	 * inserted bus first, not in time order.
	 */
	public static void addJavadActivitiesToday(Context context) {
		ActivityDAO activityDAO = new ActivityDAO(context);
		
		int cardIndex = 0;
		ActivityVO activityVO0 = 
		new ActivityVO(0, 5535, "Fri 06/11/2015 8:43", "train", 
		     "Alex 0 to work", "4", "", "8.4", 
		     "$0.00", "-$8.4", cardIndex, "sam.rivera@mail.example");
		
		ActivityVO activityVO1 =
		new ActivityVO(0, 5536, "Fri 06/11/2015 9:15", "bus", 
		     "Alex 0 to Home", "5", "", "8.4", 
		     "$0.00", "-$8.4", cardIndex, "sam.rivera@mail.example");

		ActivityVO activityVOFerry = 
		new ActivityVO(0, 5537, "Fri 06/11/2015 12:15", "ferry", 
		     "Circular Quay. No. 3 Wharf to Manly Ferry Wharf No. 4 hehe", "6", "", "8.4", 
		     "$0.00", "-$8.4", cardIndex, "sam.rivera@mail.example");
		
		activityDAO.insertActivityWithOnConflict(activityVO1);
		activityDAO.insertActivityWithOnConflict(activityVO0);
		activityDAO.insertActivityWithOnConflict(activityVOFerry);
		
	}

	/**
	 * Mirrors addJavadActivitiesToday for the previous day, with the second arguments 5532 to 5534
	 * and sequence strings "1" to "3".
	 */
	public static void addJavadActivitiesYesterday(Context context) {
		ActivityDAO activityDAO = new ActivityDAO(context);
		
		int cardIndex = 0;
		ActivityVO activityVO0 = 
		new ActivityVO(0, 5532, "Thu 05/11/2015 8:43", "train", 
		     "Alex 0 to work", "1", "", "8.4", 
		     "$0.00", "-$8.4", cardIndex, "sam.rivera@mail.example");
		
		ActivityVO activityVO1 =
		new ActivityVO(0, 5533, "Thu 05/11/2015 9:15", "bus", 
		     "Alex 0 to Home", "2", "", "8.4", 
		     "$0.00", "-$8.4", cardIndex, "sam.rivera@mail.example");

		ActivityVO activityVOFerry = 
		new ActivityVO(0, 5534, "Thu 05/11/2015 12:15", "ferry", 
		     "Circular Quay. No. 3 Wharf to Manly Ferry Wharf No. 4 hehe", "3", "", "8.4", 
		     "$0.00", "-$8.4", cardIndex, "sam.rivera@mail.example");
		
		activityDAO.insertActivityWithOnConflict(activityVO1);
		activityDAO.insertActivityWithOnConflict(activityVO0);
		activityDAO.insertActivityWithOnConflict(activityVOFerry);
		
	}
	
	/**
	 * Writes three batches: card index 0 and then 1 for one username, then card index 0 for
	 * another. The numbers 500 to 504 repeat across batches, and two rows share 502 on the same
	 * day, so whether every row is kept depends on what ActivityDAO treats as a conflict.
	 */
	public static void addNewActivities(Context context) {
	ActivityDAO activityDAO = new ActivityDAO(context);
	
	int cardIndex = 0;

	ActivityVO activityVOVoda = 
	new ActivityVO(0, 500, "Tue 12/08/2014 10:00", "bus", 
		"Auto top up Alex 0", "1", "", "40", 
		"$0.00", "$8.4", cardIndex, "alex.lee@mail.example");

	ActivityVO activityVO0 = 
	new ActivityVO(0, 501, "Tue 12/08/2014 12:00", "train", 
		"Alex 0 to work", "2", "", "8.4", 
		"$0.00", "-$8.4", cardIndex, "alex.lee@mail.example");

	ActivityVO activityVO1 =
	new ActivityVO(0, 502, "Wed 13/08/2014 10:00", "bus", 
			"Alex 0 to home", "3", "", "8.4", 
			"$0.00", "$8.4", cardIndex, "alex.lee@mail.example");

	ActivityVO activityVOFerry = 
	new ActivityVO(0, 503, "Thu 14/08/2014 10:00", "ferry", 
		"Circular Quay. No. 3 Wharf to Manly Ferry Wharf No. 4 hehe", "4", "", "8.4", 
		"$0.00", "$8.4", cardIndex, "alex.lee@mail.example");
	
	ActivityVO activityVO4 = 
			new ActivityVO(0, 504, "Mon 18/08/2014 12:00", "train", 
				"Alex 0 to work", "1", "", "8.4", 
				"$0.00", "-$8.4", cardIndex, "alex.lee@mail.example");
	
	activityDAO.insertActivityWithOnConflict(activityVO1);
	activityDAO.insertActivityWithOnConflict(activityVO0);
	activityDAO.insertActivityWithOnConflict(activityVOVoda);
	activityDAO.insertActivityWithOnConflict(activityVOFerry);
	activityDAO.insertActivityWithOnConflict(activityVO4);

	cardIndex = 1;
	ActivityVO activityVOVoda1 = 
	new ActivityVO(0, 500, "Tue 12/08/2014 10:00", "bus",
		"Auto top up Alex 1", "1", "", "40", 
		"$0.00", "$8.4", cardIndex, "alex.lee@mail.example");

	ActivityVO activityVO00 = 
	new ActivityVO(0, 501, "Tue 12/08/2014 10:00", "train", 
		"Alex 1 to work", "2", "", "8.4", 
		"$0.00", "-$8.4", cardIndex, "alex.lee@mail.example");

	ActivityVO activityVO2 =
	new ActivityVO(0, 502, "Wed 13/08/2014 10:00", "train", 
		"Alex 1 to work", "3", "Reward", "8.4", 
		"$4.00", "-$8.4", cardIndex, "alex.lee@mail.example");

	activityDAO.insertActivityWithOnConflict(activityVO00);
	activityDAO.insertActivityWithOnConflict(activityVOVoda1);
	activityDAO.insertActivityWithOnConflict(activityVO2);
	
	cardIndex = 0;
	ActivityVO activityVOVoda2 = 
	new ActivityVO(0, 500, "Thu 14/08/2014 10:00", "bus",
		"Auto top up Kim 0", "1", "", "40", 
		"$0.00", "$8.4", cardIndex, "kim.park@mail.example");

	ActivityVO activityVO7 = 
	new ActivityVO(0, 501, "Thu 14/08/2014 12:00", "train", 
		"Kim 0 to work", "2", "", "8.4", 
		"$0.00", "-$8.4", cardIndex, "kim.park@mail.example");

	ActivityVO activityVO8 =
	new ActivityVO(0, 502, "Fri 15/08/2014 10:00", "bus", 
		"Kim 0 to home", "3", "", "8.4", 
		"$0.00", "$8.4", cardIndex, "kim.park@mail.example");
	
	ActivityVO activityVO9 =
			new ActivityVO(0, 502, "Fri 15/08/2014 12:00", "bus", 
				"Kim 0 to home", "4", "", "8.4", 
				"$0.00", "$8.4", cardIndex, "kim.park@mail.example");


	ActivityVO activityPARIFerry = 
	new ActivityVO(0, 503, "Mon 18/08/2014 10:00", "ferry", 
			      "Circular Quay. No. 3 Wharf to Manly Ferry Wharf No. 4 hehe","1", "", "8.4", 
			      "$0.00", "$8.4", cardIndex, "kim.park@mail.example");


	ActivityVO activityVO3 =
	new ActivityVO(0, 502, "Mon 18/08/2014 12:00", "train", 
		"Kim 0 to work", "2", "Reward", "8.4", 
		"$4.00", "-$8.4", cardIndex, "kim.park@mail.example");

	activityDAO.insertActivityWithOnConflict(activityVO8);
	activityDAO.insertActivityWithOnConflict(activityVO9);

	activityDAO.insertActivityWithOnConflict(activityVO7);
	activityDAO.insertActivityWithOnConflict(activityVOVoda2);
	activityDAO.insertActivityWithOnConflict(activityPARIFerry);
	activityDAO.insertActivityWithOnConflict(activityVO3);

}
	
	/**
	 * Adds a second card for an existing username and copies that username's card-0 activities
	 * onto card index 1, then creates another account with its own card and copies the same
	 * activities to it at card index 0.
	 */
	public static void copyAddActivitiesNew(Context context) {
		CardDetailVO cardDetailVO1 = 
				new CardDetailVO(0, "8888888888888888", "SamCard2", "active", 23, true, 0, 
						         false, "Sam Card 2", "$23.0", "$23.0", "0", 1, "sam.rivera@mail.example", "Sam R", "Adult");
		
		CardDAO cardDAO = new CardDAO(context);
		cardDAO.insertCardDetailsWithOnConflict(cardDetailVO1);
		
		ActivityDAO activityDAO = new ActivityDAO(context);
		ActivityVO activityVO;
		for (Iterator iterator = activityDAO.getAllActivities(0,"sam.rivera@mail.example").iterator(); iterator.hasNext();) {
			activityVO = (ActivityVO) iterator.next();
			String dd = activityVO.getDetails();
			activityVO.setDetails("Sam2 " + dd);
			// Any amount containing a minus sign anywhere is rewritten: "-$8.4" becomes "-$5.40",
			// while a credit such as "$8.4" keeps its value.
			if(activityVO.getAmount().indexOf("-") != -1) {
				activityVO.setAmount("-$5.40");
			}
			activityVO.setUsername("sam.rivera@mail.example");
			activityVO.setCardIndex(1);
			activityDAO.insertActivityWithOnConflict(activityVO);
		}

		
	    AccountVO accountVO = 
				new AccountVO(0, 0, "sam.extra@mail.example",
						      "sample-password-3", true, "", false);
		
		AccountDAO accountDAO = new AccountDAO(context);
		accountDAO.insertAccountsWithOnConflict(accountVO);
		
		CardDetailVO cardDetailVO = 
				new CardDetailVO(0, "9999999999999999", "SamExtraCard0", "active", 45, true, 0, 
						         false, "Sam Extra Card 0", "$45.0", "$45.0", "0", 0, "sam.extra@mail.example", "Sam R", "Adult");

		cardDAO.insertCardDetailsWithOnConflict(cardDetailVO);
		
		// Queries card 0 of the first username again instead of reusing the first loop's results,
		// so the source rows are re-read after the first copies have been written.
		for (Iterator iterator = activityDAO.getAllActivities(0,"sam.rivera@mail.example").iterator(); iterator.hasNext();) {
			activityVO = (ActivityVO) iterator.next();
			String dd = activityVO.getDetails();
			activityVO.setDetails("SamExtra " + dd);
			// The same charge rule as the first loop, but charges become "-$3.20".
			if(activityVO.getAmount().indexOf("-") != -1) {
				activityVO.setAmount("-$3.20");
			}
			activityVO.setUsername("sam.extra@mail.example");
			activityVO.setCardIndex(0);
			activityDAO.insertActivityWithOnConflict(activityVO);
		}
		
	}
	
	/**
	 * Blocks the calling thread for t milliseconds. If interrupted it returns early and sets the
	 * thread's interrupt flag again, because catching InterruptedException clears it; callers can
	 * then still see the interruption.
	 */
	public static void delayInMilliSecond(long t) {
		try {
			  Thread.sleep(t);
		} catch(InterruptedException ex) {
			    Thread.currentThread().interrupt();
		}
	}
}
