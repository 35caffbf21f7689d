package brinoria.englishtotamildictionary;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import brinoria.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The five daily items (word of the day, article, birthday, history, quote): today's item fetched
 * from the home tile and shown offline once cached, an archive date fetched in each screen, and
 * the daily alarm that prefetches them and posts the word-of-the-day notification. The server
 * gets its items for today, and for the archive date, at run time, so the tests hold on any day.
 */
public class DailyItemsTest extends AppTest {

    /** One daily item: its tile, screen, server data file and the screen's views of its fields. */
    static final class Kind {
        final int tile;
        final Class<? extends Fragment> screen;
        final String file, path, table;
        final boolean fullDate; // the word of the day is keyed dd/MM/yyyy, the others dd/MM
        final String[] fields;  // the record's fields besides id and the date key
        final int[] views;      // the view showing each field, or 0
        final int dateView;

        Kind(int tile, Class<? extends Fragment> screen, String file, String path, String table,
             boolean fullDate, String[] fields, int[] views, int dateView) {
            this.tile = tile;
            this.screen = screen;
            this.file = file;
            this.path = path;
            this.table = table;
            this.fullDate = fullDate;
            this.fields = fields;
            this.views = views;
            this.dateView = dateView;
        }

        String key(String ddMMyyyy) {
            return fullDate ? ddMMyyyy : ddMMyyyy.substring(0, 5);
        }

        /** Gives the server this item for the day; every field reads "TAG's FIELD". */
        void serve(String ddMMyyyy, String tag) {
            StringBuilder r = new StringBuilder("id: " + (900 + tag.length()) + "\n");
            for (String f : fields) {
                r.append(f).append(": ").append(tag).append("'s ").append(f).append('\n');
            }
            r.append(fullDate ? "date: " : "checkdate: ").append(key(ddMMyyyy)).append('\n');
            StubServer.addRecord(file, r.toString());
        }

        void assertShown(MainActivity1 a, String tag, String date) {
            assertTrue(screen.getSimpleName(), screen.isInstance(shown(a)));
            for (int i = 0; i < fields.length; i++) {
                if (views[i] != 0) {
                    assertEquals(fields[i], tag + "'s " + fields[i], text(a, views[i]));
                }
            }
            assertEquals(date, text(a, dateView));
        }
    }

    static final Kind WORD = new Kind(R.id.wordofthedaylay, onlinewordoftheday.class, "dailyword.txt",
            "/dictionary/getdailyword.php", "wordoftheday", true,
            new String[]{"engword", "tamword", "engdef", "tamildef", "engsyn", "tamilsyn", "engant",
                    "tamilant", "engsentence", "tamilsen", "enggra", "tamilgra"},
            new int[]{R.id.engword, R.id.tamword, R.id.engdef, R.id.tamdef, R.id.engsyn, R.id.tamsyn,
                    R.id.engant, R.id.tamant, R.id.engsent, R.id.tamsent, R.id.enggram, R.id.tamilgram},
            R.id.date);
    static final Kind ARTICLE = new Kind(R.id.articalofthedaylay, articalfragment.class, "article.txt",
            "/dictionary/getdayarticle.php", "artical", false,
            new String[]{"engtitle", "tamtitle", "engdes", "tamdes"},
            new int[]{R.id.authorseng, R.id.authorstam, R.id.engtxt, R.id.tamtxt}, R.id.datetxt);
    static final Kind BIRTHDAY = new Kind(R.id.todaybirthdaylay, birthdayfragment.class, "birthday.txt",
            "/dictionary/getdaybirthday.php", "birthday", false,
            new String[]{"date", "engtitle", "tamtitle", "engdes", "tamdes"},
            new int[]{0, R.id.authorseng, R.id.authorstam, R.id.engtxt, R.id.tamtxt}, R.id.datetxt);
    static final Kind HISTORY = new Kind(R.id.historyofthdaylay, historyfragment.class, "history.txt",
            "/dictionary/getdayhistory.php", "history", false,
            new String[]{"date", "engdes", "tamdes"}, new int[]{0, R.id.engtxt, R.id.tamtxt}, R.id.datetxt);
    static final Kind QUOTE = new Kind(R.id.quoteofthedaylay, quotefragment.class, "quote.txt",
            "/dictionary/getdayquote.php", "quote", false,
            new String[]{"engdes", "tamdes"}, new int[]{R.id.engtxt, R.id.tamtxt}, R.id.datetxt);
    static final Kind[] KINDS = {WORD, ARTICLE, BIRTHDAY, HISTORY, QUOTE};

    @Test
    public void eachHomeTileFetchesTodaysItemThenShowsItOffline() {
        MainActivity1 a = start();
        setOnline(false);
        click(a, R.id.wordofthedaylay);
        assertEquals("Please connect internet", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(a) instanceof mainFragment);

        setOnline(true);
        for (Kind k : KINDS) {
            k.serve(today(), "today");
            click(a, k.tile);
            await(k.table, () -> k.screen.isInstance(shown(a)));
            k.assertShown(a, "today", today());
            assertTrue(k.path, requested(k.path));
            back(a);
        }

        StubServer.clearRecords();
        setOnline(false);
        for (Kind k : KINDS) {
            click(a, k.tile);
            k.assertShown(a, "today", today());
            back(a);
        }
        assertEquals(Collections.emptyList(), StubServer.requests());
    }

    @Test
    public void archiveDateChosenInEachScreenIsFetchedAndShown() {
        MainActivity1 a = start();
        for (Kind k : KINDS) {
            k.serve(today(), "today");
            click(a, k.tile);
            await(k.table, () -> k.screen.isInstance(shown(a)));
            // The first date of the second month listed: the last day of the month before, a day
            // for which stubs/data has no item.
            Dialog archive = openArchive(a);
            ExpandableListView months = archive.findViewById(R.id.expandableListView1);
            String day = (String) months.getExpandableListAdapter().getChild(1, 0);

            ShadowToast.reset();
            pick(months, 1, 0);
            awaitToast("Data Not available");
            assertFalse(archive.isShowing());

            pickServed(a, k, 0, day, "archive");
            // A date without an item after one with an item is still not available.
            ShadowToast.reset();
            pick(openArchive(a).findViewById(R.id.expandableListView1), 1, 1);
            awaitToast("Data Not available");
            // So is a date whose request fails after one with an item.
            pickServed(a, k, 2, (String) months.getExpandableListAdapter().getChild(1, 2), "next");
            StubServer.stop();
            ShadowToast.reset();
            pick(openArchive(a).findViewById(R.id.expandableListView1), 1, 3);
            awaitToast("Data Not available");
            StubServer.start();

            // Offline, today's item and then the fetched date come from the cache.
            setOnline(false);
            back(a);
            click(a, k.tile);
            k.assertShown(a, "today", today());
            pick(openArchive(a).findViewById(R.id.expandableListView1), 1, 0);
            k.assertShown(a, "archive", day);
            back(a);
            setOnline(true);
        }
    }

    @Test
    public void dailyAlarmPrefetchesItemsAndItsNotificationOpensTheWordOfTheDay() {
        MainActivity1 a = start();
        for (Kind k : KINDS) {
            k.serve(today(), "today");
        }
        ShadowAlarmManager alarms = shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE));
        ShadowNotificationManager notifications = shadowOf(
                (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE));

        // The first run set the alarm for 08:00 tomorrow. The word notification is off by default:
        // the alarm then only fetches the day's items.
        assertAlarmAtEightTomorrow(alarms);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        await("prefetch", () -> rowsForToday(QUOTE) + rowsForToday(BIRTHDAY) == 2);
        idle();
        for (Kind k : KINDS) {
            assertEquals(k.table, 1, rowsForToday(k));
        }
        assertEquals(0, notifications.getAllNotifications().size());
        assertAlarmAtEightTomorrow(alarms);

        // Turned on in Settings, the next alarm finds the items cached and notifies today's word.
        drawer(a, R.id.nav_set);
        click(a, R.id.checkBox2);
        StubServer.clearRecords();
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        await("notification", () -> notifications.getNotification(1) != null);
        assertEquals(Collections.emptyList(), StubServer.requests());
        Notification n = notifications.getNotification(1);
        assertEquals("Word of the Day", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("today's engword", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        MainActivity1 opened = launch(shadowOf(n.contentIntent).getSavedIntent());
        WORD.assertShown(opened, "today", today());
        assertEquals(Collections.emptyList(), StubServer.requests());
    }

    @Test
    public void alarmOfflineNotifiesAtOnceAndTheTapFetchesTheWordOfTheDay() {
        MainActivity1 a = start();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE));
        drawer(a, R.id.nav_set);
        click(a, R.id.checkBox2);
        setOnline(false);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = shadowOf((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1);
        assertEquals("Word of the Day", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("click to open", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Collections.emptyList(), StubServer.requests());

        setOnline(true);
        WORD.serve(today(), "today");
        MainActivity1 opened = launch(shadowOf(n.contentIntent).getSavedIntent());
        await("word of the day", () -> !text(opened, R.id.engword).isEmpty());
        WORD.assertShown(opened, "today", today());
        assertTrue(requested(WORD.path));
    }

    @Test
    public void turningTheScreenWhileAFetchRunsKeepsTheAppRunning() {
        // Today's word, fetched from its home tile.
        MainActivity1 a = start();
        StubServer.hold();
        click(a, WORD.tile);
        turn(a);

        // An archive date, fetched in the birthday screen.
        BIRTHDAY.serve(today(), "today");
        MainActivity1 b = launch();
        click(b, BIRTHDAY.tile);
        await(BIRTHDAY.table, () -> BIRTHDAY.screen.isInstance(shown(b)));
        Dialog archive = openArchive(b);
        StubServer.hold();
        pick(archive.findViewById(R.id.expandableListView1), 1, 0);
        turn(b);

        // Today's word, fetched by its own screen when the word notification opens it (the word
        // that the tile fetched above is forgotten first).
        b.openOrCreateDatabase("myDB", 0, null).delete("wordoftheday", null, null);
        StubServer.hold();
        turn(launch(new Intent(b, MainActivity1.class).putExtra("message", "click to open").putExtra("type", "wod")));
    }

    // ------------------------------------------------------------------ steps

    /** Turns the screen while the app waits for the server's reply, then lets the reply come. */
    private static void turn(MainActivity1 a) {
        a.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        StubServer.release();
        idle();
    }

    /** Launches as a new user and answers No to the notification-bar icon question. */
    static void click(MainActivity1 a, int id) {
        assertTrue(a.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void back(MainActivity1 a) {
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while the app's background work goes on, until the step is done. */
    static void await(String step, BooleanSupplier done) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out: " + step);
    }

    static void awaitToast(String text) {
        await(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static NetworkInfo network;

    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null) {
            network = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(online ? network : null);
    }

    static Fragment shown(MainActivity1 a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static String text(MainActivity1 a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean requested(String path) {
        for (String r : StubServer.requests()) {
            if (r.startsWith("POST ") && r.endsWith(" " + path)) {
                return true;
            }
        }
        return false;
    }

    /** Today as the app writes it: dd/MM/yyyy. */
    static String today() {
        Calendar c = Calendar.getInstance();
        return String.format("%02d/%02d/%d", c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.YEAR));
    }

    private static Dialog openArchive(MainActivity1 a) {
        click(a, R.id.aa2);
        return latestDialog();
    }

    /** Gives the server the item for a date of the month before, picks that date, sees it shown. */
    private static void pickServed(MainActivity1 a, Kind k, int child, String day, String tag) {
        k.serve(day, tag);
        Dialog archive = openArchive(a);
        pick(archive.findViewById(R.id.expandableListView1), 1, child);
        await(k.table, () -> !archive.isShowing());
        k.assertShown(a, tag, day);
    }

    /** Expands the month and clicks the date, as a tap on that row does. */
    private static void pick(ExpandableListView months, int group, int child) {
        months.expandGroup(group);
        months.performItemClick(months, months.getFlatListPosition(
                ExpandableListView.getPackedPositionForChild(group, child)), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int rowsForToday(Kind k) {
        try (Cursor c = RuntimeEnvironment.getApplication().openOrCreateDatabase("myDB", 0, null)
                .rawQuery("SELECT * FROM " + k.table + " WHERE " + (k.fullDate ? "date" : "checkdate") + "=?",
                        new String[]{k.key(today())})) {
            return c.getCount();
        }
    }

    private static void assertAlarmAtEightTomorrow(ShadowAlarmManager alarms) {
        assertEquals(1, alarms.getScheduledAlarms().size());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.peekNextScheduledAlarm().getTriggerAtMs());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
    }
}
