/*
 * Refreshes home-screen widgets, each showing one card's display name and dollar balance. For
 * every widget id, onUpdate reads the card index and username saved for that id and hands them to
 * updateAppWidget, which loads the card through CardDAO and replaces the widget's views. onReceive
 * also routes the app's own update-all broadcast into onUpdate, so the app can force a refresh
 * outside the system schedule.
 */
package com.privinix.moh.widget;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.privinix.moh.dao.ActivityDAO;
import com.privinix.moh.dao.CardDAO;
import com.privinix.moh.lte.R;
import com.privinix.moh.pref.OpalSharedPreferences;
import com.privinix.moh.vo.CardDetailVO;

/**
 * Only UPDATE_ALL_ACTION is acted on in this class; the other constants are action and extra names
 * kept here as shared strings.
 */
@TargetApi(11)
public class OpalWidgetProvider extends AppWidgetProvider {
    public final static String MORE_ACTION = "com.privinix.moh.WIDGET_MORE_ACTION";
    public final static String REFRESH_ACTION = "com.privinix.moh.WIDGET_REFRESH_ACTION";
    public final static String MAIN_ACTIVITY_ACTION = "com.privinix.moh.WIDGET_MAIN_ACTIVITY_ACTION";
    public final static String UPDATE_ALL_ACTION = "com.privinix.moh.WIDGET_UPDATE_ALL_ACTION";
    public final static String EXTRA_ITEM = "com.privinix.moh.WIDGET_EXTRA_ITEM";
    public final static String EXTRA_WIDGET_CARD_INDEX = "com.privinix.moh.WIDGET_CARD_INDEX_EXTRA";
    public final static String EXTRA_WIDGET_USERNAME = "com.privinix.moh.WIDGET_USERNAME_EXTRA";

    /**
     * Static, so shared by all provider instances and overwritten on every updateAppWidget call;
     * after a pass they hold the last widget updated and its context.
     */
    private static int mAppWidgetId;
    private static Context mContext;
    private AppWidgetManager mAppWidgetManager;
    private RemoteViews mRemoteViews;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // Perform this loop procedure for each Widget that belongs to this
        // provider
        for (int i = 0; i < appWidgetIds.length; i++) {
            int appWidgetId = appWidgetIds[i];

            int cardIndexSelected = OpalSharedPreferences.getSharedPreferences(context)
                    .loadCardIndex(appWidgetId);
            String usernameSelected = OpalSharedPreferences.getSharedPreferences(context)
                    .loadUsername(appWidgetId);
            // A widget with no saved username is skipped and keeps whatever it last showed.
            if (usernameSelected != null) {
                updateAppWidget(context, appWidgetManager, appWidgetId,
                        cardIndexSelected, usernameSelected);
            }
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Records the widget id and context, then shows the selected card's name and balance.
     */
    static void updateAppWidget(Context context,
            AppWidgetManager appWidgetManager, int appWidgetId,
            int cardIndexSelected, String usernameSelected) {

        CardDAO cardDAO = new CardDAO(context);
        new ActivityDAO(context);

        mAppWidgetId = appWidgetId;
        mContext = context;

        CardDetailVO card = cardDAO.getCardDetails(
                cardIndexSelected, usernameSelected);

        // Built fresh from the layout on each call, so the views sent below carry only these two
        // text values on top of the layout's defaults.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.opal_widget);
        views.setTextViewText(R.id.widget_card_name_text, card.getDisplayName());
        views.setTextViewText(R.id.widget_balance_text, card.getCardBalanceInDollars());
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * The app's update-all broadcast carries every widget id; AppWidgetProvider ignores actions it
     * does not know, so this one is handed on to onUpdate.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (UPDATE_ALL_ACTION.equals(intent.getAction())) {
            // The ids come from the broadcast's EXTRA_APPWIDGET_IDS extra, so the sender decides
            // which widgets are refreshed.
            onUpdate(context, AppWidgetManager.getInstance(context),
                    intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
        } else {
            super.onReceive(context, intent);
        }
    }
}
