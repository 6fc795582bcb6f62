package com.bellerio.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.bellerio.R;
import com.bellerio.home.HomeActivity;

/**
 * A home-screen widget that redraws on the system update and on any of its ".REFRESH" actions
 * (timed, intentservice, universal). A tap opens HomeActivity with the widget's source and, where it is one tab's,
 * that tab.
 */
public abstract class BaseAppWidget extends AppWidgetProvider {

    protected abstract RemoteViews buildViews(Context context);

    /** The EXTRA_SOURCE_FROM value HomeActivity reports the tap under. */
    protected abstract String getSourceFrom();

    /** The home tab a tap opens; -1 keeps the current one. */
    protected int getIndicator() {
        return -1;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intent intent = new Intent(context, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtras(HomeActivity.buildIndicatorBundle(getIndicator(), null, getSourceFrom()));
        PendingIntent click = PendingIntent.getActivity(context, getSourceFrom().hashCode(), intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = buildViews(context);
            views.setOnClickPendingIntent(R.id.widget_root, click);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (action != null && action.endsWith(".REFRESH")) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            onUpdate(context, manager, manager.getAppWidgetIds(new ComponentName(context, getClass())));
        }
    }
}
