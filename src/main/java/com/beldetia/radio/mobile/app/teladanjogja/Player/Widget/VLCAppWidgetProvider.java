/*
 * Keeps every placed widget of a concrete subclass in step with the player. onUpdate shows a
 * placeholder, and onReceive rebuilds the views from the broadcast's title, artist and playing
 * extras. Both paths go through buildViews, which also binds the three buttons to service intents.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Player.Widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.beldetia.radio.mobile.app.teladanjogja.Player.PlaybackService;
import com.beldetia.radio.mobile.app.teladanjogja.R;

/**
 * Home-screen player widget: title, artist, previous, play/pause and next. The buttons send their
 * action to PlaybackService, and PlaybackService sends ACTION_WIDGET_UPDATE to each widget class
 * whenever what it plays, or whether it plays, changes. Subclasses give the layout and the
 * play/pause image.
 */
public abstract class VLCAppWidgetProvider extends AppWidgetProvider {

    public static final String ACTION_WIDGET_UPDATE = "teladanjogja.widget.UPDATE";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_ARTIST = "artist";
    public static final String EXTRA_PLAYING = "isPlaying";

    protected abstract int getLayout();

    protected abstract int getPlayPauseImage(boolean isPlaying);

    /**
     * A newly placed widget shows the app name until the player reports.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // One call covers every id the host passed, and the false flag shows the paused image.
        appWidgetManager.updateAppWidget(appWidgetIds, buildViews(context, context.getString(R.string.app_name), "", false));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must stay, so that the standard widget broadcasts still reach onUpdate.
        super.onReceive(context, intent);
        if (ACTION_WIDGET_UPDATE.equals(intent.getAction())) {
            // A missing title or artist extra yields null, and a missing playing flag counts as
            // paused.
            RemoteViews views = buildViews(context,
                    intent.getStringExtra(EXTRA_TITLE),
                    intent.getStringExtra(EXTRA_ARTIST),
                    intent.getBooleanExtra(EXTRA_PLAYING, false));
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // getClass() picks the concrete subclass, so only widgets of that subclass are
            // redrawn, each with its own layout.
            manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(context, getClass())), views);
        }
    }

    private RemoteViews buildViews(Context context, String title, String artist, boolean isPlaying) {
        // updateAppWidget replaces the whole view tree, so every text, image and click binding
        // must be set here or it is lost.
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayout());
        views.setTextViewText(R.id.widget_title, title);
        views.setTextViewText(R.id.widget_artist, artist);
        views.setImageViewResource(R.id.widget_play_pause, getPlayPauseImage(isPlaying));
        views.setOnClickPendingIntent(R.id.widget_play_pause, serviceAction(context, PlaybackService.ACTION_REMOTE_PLAYPAUSE));
        views.setOnClickPendingIntent(R.id.widget_backward, serviceAction(context, PlaybackService.ACTION_REMOTE_BACKWARD));
        views.setOnClickPendingIntent(R.id.widget_forward, serviceAction(context, PlaybackService.ACTION_REMOTE_FORWARD));
        return views;
    }

    private PendingIntent serviceAction(Context context, String action) {
        Intent intent = new Intent(action, null, context, PlaybackService.class);
        // All buttons share request code 0; their PendingIntents stay distinct only because their
        // actions differ.
        return PendingIntent.getService(context, 0, intent, 0);
    }
}
