/*
 * Builds the home-screen widget's views and their click targets: the off and on buttons broadcast
 * an action to WidgetManagerReceiver, and the settings button opens WidgetManagerActivity, each
 * carrying the widget id. Every update pass rebuilds each listed widget from scratch, labeled with
 * the name kept in AppPreferences, and deleting widgets removes those names.
 */
package com.Welrerio.BluetoothLigthDark.AppWidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.Welrerio.BluetoothLigthDark.Common.AppPreferences;
import com.Welrerio.BluetoothLigthDark.R;

/**
 * Implementation of App Widget functionality.
 */
public class ExampleAppWidgetProvider extends AppWidgetProvider {

    /**
     * The widget id doubles as the request code, so each widget gets its own PendingIntent.
     * FLAG_CANCEL_CURRENT drops an earlier one with the same code and target, so the id extra is
     * always the one just set.
     */
    public static PendingIntent buildSettingsIntent(Context context, int appWidgetId) {
        Intent intent = new Intent();
        intent.setClass(context, WidgetManagerActivity.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        return PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * The action, the receiver class and the widget id are set; WidgetManagerReceiver chooses on
     * the action string and reads the id.
     */
    public static PendingIntent buildActionIntent(Context context,String actionName, int appWidgetId) {

        Intent intent = new Intent();
        intent.setAction(actionName);
        intent.setClass(context, WidgetManagerReceiver.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Off and On share the request code but differ in action, so Android keeps them as two
        // separate PendingIntents for the same widget.
        return PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT);

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // RemoteViews replace the widget's whole view, so every click target and the label are set
        // again for each id.
        for (int i = 0; i < appWidgetIds.length; i++) {
            int widgetId = appWidgetIds[i];

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout_main);

            remoteViews.setOnClickPendingIntent(R.id.widget_layout_main_btnOff, buildActionIntent(context,"action.widget.PowerOff", widgetId));
            remoteViews.setOnClickPendingIntent(R.id.widget_layout_main_btnOn, buildActionIntent(context,"action.widget.PowerOn", widgetId));

            // 设置按钮
            remoteViews.setOnClickPendingIntent(R.id.widget_layout_main_btnSet, buildSettingsIntent(context, widgetId));

            // The label comes from the name saved when the settings screen is confirmed.
            remoteViews.setTextViewText(R.id.widget_layout_main_tvName, AppPreferences.getInstance().getWidgetName(widgetId));
            // 更新Widget
            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        }

    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int widgetId, Bundle newOptions) {

    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        for (int widgetId  : appWidgetIds) {
            // 移除Widget对应的名称
            AppPreferences.getInstance().removeWidgetName(widgetId);
        }
    }
}
