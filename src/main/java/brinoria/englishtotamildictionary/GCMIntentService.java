/*
 * Handles the push-messaging callbacks. A new registration id is saved under regid and posted to
 * the app server. An incoming message either records a version notice in preferences, or is stored
 * as a row in the notify table of myDB, announced by broadcast, and shown as a notification that
 * opens MainActivity1 with the message's title, message and type. The new row id is also the
 * notification id and the PendingIntent request code, so each stored message gets its own
 * notification.
 */
package brinoria.englishtotamildictionary;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.NotificationCompat;

import com.google.android.gcm.GCMBaseIntentService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Receives pushed messages (extras title, message, type) and the registration id. A version
 * notice is a message with the extra vcode (the new versionCode): it sets the prefs isvupdate
 * and gcmvcode, and the next start offers the update.
 */
public class GCMIntentService extends GCMBaseIntentService {
    SharedPreference sharedPreference = new SharedPreference();

    @Override
    protected void onRegistered(Context context, String registrationId) {
        sharedPreference.putString(context, "regid", registrationId);
        ServerUtilities.register(context, "jane", "doe", registrationId);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        String vcode = intent.getStringExtra("vcode");
        // A version notice ends here: no row, broadcast or notification follows. A vcode that is
        // not a whole number makes parseInt throw.
        if (vcode != null) {
            sharedPreference.putInt(context, "isvupdate", 1);
            sharedPreference.putInt(context, "gcmvcode", Integer.parseInt(vcode));
            return;
        }
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");
        String type = intent.getStringExtra("type");

        Date now = new Date();
        ContentValues row = new ContentValues();
        row.put("title", title);
        row.put("message", message);
        // Fixed patterns in Locale.US keep the digits ASCII whatever the device locale: date as
        // dd-MM-yyyy, time as HH:mm.
        row.put("date", new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(now));
        row.put("time", new SimpleDateFormat("HH:mm", Locale.US).format(now));
        row.put("isclose", 0);
        // A missing type is stored as an empty string, while the notification's intent below
        // carries the raw value, which may be null.
        row.put("type", type == null ? "" : type);
        SQLiteDatabase myDB = context.openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        // Distinct request codes make each PendingIntent separate, so FLAG_UPDATE_CURRENT cannot
        // overwrite an earlier message's extras.
        int id = (int) myDB.insert("notify", null, row);
        myDB.close();

        // The broadcast carries no extras; a receiver has to reread the notify table to see the
        // new row.
        context.sendBroadcast(new Intent("brinoria.englishtotamildictionary.DISPLAY_MESSAGE"));

        Intent open = new Intent(context, MainActivity1.class);
        open.putExtra("message", message);
        open.putExtra("title", title);
        open.putExtra("type", type);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The tag gcm with the row id identifies the notification; auto-cancel removes it once it
        // is tapped.
        notificationManager.notify("gcm", id, new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_stat_icon).setContentTitle(title).setContentText(message)
                .setAutoCancel(true).setContentIntent(pendingIntent).build());
    }
}
