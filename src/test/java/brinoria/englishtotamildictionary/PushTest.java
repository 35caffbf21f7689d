/*
 * Drives the push service and MainActivity1 under Robolectric to check the push flow from end to
 * end: registration on the first start, a version report after an upgrade, how received messages
 * are stored and notified, what tapping each message type opens, and the one-time update offer.
 * Each received intent is handled by a freshly created GCMIntentService through runService.
 * Results are read back from StubServer's record of posted forms, from the notify table in myDB
 * and from the shadow NotificationManager. The intent saved in each notification's content
 * PendingIntent is then relaunched to see which screen it opens.
 */
package brinoria.englishtotamildictionary;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import brinoria.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushed messages: registration, the version report, each message type, the update prompt. */
public class PushTest extends AppTest {

    /**
     * Server paths of the stub; StubServer.posted looks up the recorded form posts by exactly
     * these strings.
     */
    private static final String REGISTER = "/appgcm/gcmtamildicnew/register.php";
    private static final String UPDATE = "/appgcm/gcmtamildicnew/update.php";
    /**
     * updatePrompts picks the update offer out of all shown dialogs by comparing this with the
     * dialog title, so it must match the app's title text exactly.
     */
    private static final String UPDATE_TITLE = "English to tamil dictionary update available";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startRegistersOnceAndReportsTheVersionAfterAnUpgrade() {
        // The first start must queue the registration service; taking it off the queue here lets
        // the check after the second launch see only newly started services.
        launch();
        Intent registration = shadowOf(app).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTRATION", registration.getAction());
        runService(registration);
        List<Map<String, String>> posts = StubServer.posted(REGISTER);
        assertEquals(1, posts.size());
        // The id is read from the started intent itself, so the register post must carry that same
        // value back as regid.
        String regId = registration.getStringExtra("registration_id");
        assertEquals(regId, posts.get(0).get("regid"));
        // A fresh install stores its version without reporting it.
        assertEquals(0, StubServer.posted(UPDATE).size());

        // The next start, now as version 2: no second registration; the new version is reported.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Editing the shadow's internal PackageInfo changes the version the app reads about itself
        // on its next launch.
        info.versionCode = 2;
        info.versionName = "2.0";
        launch();
        // Null means the second launch started no registration service.
        assertNull(shadowOf(app).getNextStartedService());
        // posted returns every post recorded so far, so a count still at 1 shows that no second
        // registration was sent.
        assertEquals(1, StubServer.posted(REGISTER).size());
        posts = StubServer.posted(UPDATE);
        assertEquals(1, posts.size());
        assertEquals("2", posts.get(0).get("vcode"));
        assertEquals("2.0", posts.get(0).get("vname"));
        assertEquals(regId, posts.get(0).get("regid"));
    }

    @Test
    public void pushedMessagesAreStoredNotifiedAndOpenByType() {
        launch();
        // Each row holds title, message and type; the last row has a null type to reach the app's
        // default branch.
        String[][] pushed = {
                {"Daily tip", "Learn five words a day", "s"},
                {"Grammar", "<b>Nouns</b> name things", "st"},
                {"Exam news", "http://www.appserver.example/news/getnews.php", "w"},
                {"Word of the day", "Today's word is ready", "wod"},
                {"Hello", "Sent without a type", null}};
        for (String[] p : pushed) {
            runService(new Intent("com.google.android.c2dm.intent.RECEIVE")
                    .putExtra("title", p[0]).putExtra("message", p[1]).putExtra("type", p[2]));
        }
        Intent[] taps = new Intent[pushed.length];
        // All notifications are checked and their tap intents collected before any launch, so
        // later launches cannot disturb the stored rows being read.
        for (int i = 0; i < pushed.length; i++) {
            taps[i] = notified(pushed[i][0], pushed[i][1]);
        }

        // Type "s" shows its title and message in a dialog on the home screen.
        launch(taps[0]);
        List<String> s = texts(latestDialog().getWindow().getDecorView());
        assertTrue(s.toString(), s.contains("Daily tip") && s.contains("Learn five words a day"));

        // Type "st" makes the home screen start ST_Activity, which is built from that same intent
        // to check that the title reaches it.
        MainActivity1 home = launch(taps[1]);
        Intent screen = shadowOf(home).getNextStartedActivity();
        assertEquals(ST_Activity.class.getName(), screen.getComponent().getClassName());
        ST_Activity st = Robolectric.buildActivity(ST_Activity.class, screen).setup().get();
        assertTrue(texts(st.getWindow().getDecorView()).contains("Grammar"));

        launch(taps[2]);
        Dialog link = latestDialog();
        assertTrue(texts(link.getWindow().getDecorView()).contains("Exam news"));
        // Type "w" shows a dialog first; its button opens a second dialog whose web view loads the
        // message text as a URL.
        link.findViewById(R.id.btnClkHere).performClick();
        WebView page = (WebView) latestDialog().findViewById(R.id.webView2);
        assertEquals(pushed[2][1], shadowOf(page).getLastLoadedUrl());

        home = launch(taps[3]);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof onlinewordoftheday);
        // Without a type the app opens at home.
        home = launch(taps[4]);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof mainFragment);
        // With no active network, the same word-of-the-day tap falls back to mainFragment and
        // shows a toast.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        home = launch(taps[3]);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof mainFragment);
        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionNoticeMakesTheNextStartOfferTheUpdateOnce() {
        launch();
        // A notice with vcode 1 must lead to no prompt on the next start, while the later notice
        // with vcode 2 must lead to one.
        runService(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("vcode", "1"));
        launch();
        assertEquals(0, updatePrompts().size());

        runService(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("vcode", "2"));
        MainActivity1 home = launch();
        List<AlertDialog> prompts = updatePrompts();
        assertEquals(1, prompts.size());
        prompts.get(0).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle lets work posted by the click run before the started activity is read.
        idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=brinoria.englishtotamildictionary", store.getDataString());

        launch();
        // getShownDialogs keeps every dialog shown in the test, so a count still at 1 means the
        // third start offered no new prompt.
        assertEquals(1, updatePrompts().size());
    }

    private static List<AlertDialog> updatePrompts() {
        List<AlertDialog> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // String.valueOf turns a null title into the text "null", which never matches
            // UPDATE_TITLE, so dialogs without a title are skipped.
            if (d instanceof AlertDialog && UPDATE_TITLE.equals(String.valueOf(
                    ((ShadowAlertDialog) Shadow.extract(d)).getTitle()))) {
                out.add((AlertDialog) d);
            }
        }
        return out;
    }

    /** Checks the stored row and its notification; returns what tapping the notification starts. */
    private Intent notified(String title, String message) {
        SQLiteDatabase db = app.openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        // The row is found by title; a false moveToFirst fails the test with that title as the
        // message.
        Cursor c = db.rawQuery("select id, message from notify where title = ?", new String[]{title});
        assertTrue(title, c.moveToFirst());
        int id = c.getInt(0);
        assertEquals(message, c.getString(1));
        c.close();
        db.close();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The row id also serves as the notification id under the "gcm" tag, so each stored
        // message has its own notification.
        Notification n = shadowOf(nm).getNotification("gcm", id);
        assertEquals(title, n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(message, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The saved intent is what the PendingIntent would start when the notification is tapped.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    private static void runService(Intent intent) {
        // create followed by handleIntent runs onHandleIntent synchronously on the test thread, so
        // its effects can be checked straight after the call.
        Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
    }
}
