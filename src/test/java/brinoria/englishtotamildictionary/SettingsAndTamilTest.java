package brinoria.englishtotamildictionary;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings from the drawer, and the Bamini-to-Unicode rules every share text rests on. */
public class SettingsAndTamilTest extends AppTest {

    @Test
    public void notificationBarIconSwitchPostsAndCancelsOngoingNotification() {
        MainActivity1 activity = settings();
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        CheckBox icon = (CheckBox) activity.findViewById(R.id.checkBox1);
        assertFalse(icon.isChecked());
        assertNull(shadowOf(nm).getNotification(0));

        icon.performClick();
        Notification posted = shadowOf(nm).getNotification(0);
        assertNotNull(posted);
        assertTrue((posted.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("Click to open", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity1.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

        // Reopened, Settings shows the switch on; switched off, the icon goes.
        drawer(activity, R.id.nav_home);
        drawer(activity, R.id.nav_set);
        icon = (CheckBox) activity.findViewById(R.id.checkBox1);
        assertTrue(icon.isChecked());
        icon.performClick();
        assertFalse(icon.isChecked());
        assertNull(shadowOf(nm).getNotification(0));
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void dailyWordSwitchDecidesWhetherTheAlarmNotifies() {
        MainActivity1 activity = settings();
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        CheckBox daily = (CheckBox) activity.findViewById(R.id.checkBox2);
        assertFalse(daily.isChecked());
        fireWordAlarm(activity);
        assertFalse(wordOfTheDayShown(nm));

        daily.performClick();
        assertTrue(daily.isChecked());
        fireWordAlarm(activity);
        assertTrue(wordOfTheDayShown(nm));

        drawer(activity, R.id.nav_home);
        drawer(activity, R.id.nav_set);
        daily = (CheckBox) activity.findViewById(R.id.checkBox2);
        assertTrue(daily.isChecked());
        daily.performClick();
        nm.cancelAll();
        fireWordAlarm(activity);
        assertFalse(wordOfTheDayShown(nm));
    }

    @Test
    public void chosenTimeSetsTheOneWordAlarmAtThatTime() {
        // The device clock (Robolectric starts it at 1970) reads the real time, as a phone's would.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        MainActivity1 activity = settings();
        assertEquals("08:00 AM", settime(activity).getText().toString());

        // Two hours on (three if that lands on 00 or 12): later today, or early tomorrow.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.HOUR_OF_DAY, at.get(Calendar.HOUR_OF_DAY) % 12 == 10 ? 3 : 2);
        int hour = at.get(Calendar.HOUR_OF_DAY);
        ScheduledAlarm alarm = pickTime(activity, at);
        assertEquals(String.format("%02d:%02d %s", hour % 12, at.get(Calendar.MINUTE), hour < 12 ? "AM" : "PM"),
                settime(activity).getText().toString());
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertTrue(shadowOf(alarm.operation).isBroadcast());
        assertEquals(wordday.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // A time already past today goes to tomorrow.
        at.add(Calendar.HOUR_OF_DAY, -5);
        pickTime(activity, at);

        // Late on a later visit, a cancelled picker keeps the 07:30 chosen before: tomorrow's.
        at.set(Calendar.HOUR_OF_DAY, 7);
        at.set(Calendar.MINUTE, 30);
        pickTime(activity, at);
        Calendar late = Calendar.getInstance();
        late.set(Calendar.HOUR_OF_DAY, 23);
        late.set(Calendar.MINUTE, 59);
        SystemClock.setCurrentTimeMillis(late.getTimeInMillis());
        drawer(activity, R.id.nav_home);
        drawer(activity, R.id.nav_set);
        settime(activity).performClick();
        ((TimePickerDialog) latestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        Calendar set = Calendar.getInstance();
        set.setTimeInMillis(shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm().getTriggerAtMs());
        late.add(Calendar.DATE, 1);
        assertEquals(late.get(Calendar.DAY_OF_YEAR), set.get(Calendar.DAY_OF_YEAR));
        assertEquals(7, set.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, set.get(Calendar.MINUTE));
    }

    @Test
    public void baminiTurnsIntoUnicodeTamilByItsRules() {
        // Pulli after a consonant; a vowel sign after it.
        assertEquals("\u0ba4\u0bae\u0bbf\u0bb4\u0bcd", tamil("jkpo;"));
        // e and ai signs are typed before their consonant: வெயில், மலை.
        assertEquals("\u0bb5\u0bc6\u0baf\u0bbf\u0bb2\u0bcd", tamil("ntapy;"));
        assertEquals("\u0bae\u0bb2\u0bc8", tamil("kiy"));
        // Two-part vowels o and au (oo with the grantha below): மொழி, கௌரவம்.
        assertEquals("\u0bae\u0bca\u0bb4\u0bbf", tamil("nkhop"));
        assertEquals("\u0b95\u0bcc\u0bb0\u0bb5\u0bae\u0bcd", tamil("nfsutk;"));
        // ள after an e sign is a letter, not the au mark: வெள்ளை.
        assertEquals("\u0bb5\u0bc6\u0bb3\u0bcd\u0bb3\u0bc8", tamil("nts;is"));
        // Consonant+u glyphs and the uu tail: நாடு, பூ.
        assertEquals("\u0ba8\u0bbe\u0b9f\u0bc1", tamil("ehL"));
        assertEquals("\u0baa\u0bc2", tamil("G+"));
        // Grantha letters: ராஜா, விஷம், ஹோட்டல்.
        assertEquals("\u0bb0\u0bbe\u0b9c\u0bbe", tamil("uh[h"));
        assertEquals("\u0bb5\u0bbf\u0bb7\u0bae\u0bcd", tamil("tp\\k;"));
        assertEquals("\u0bb9\u0bcb\u0b9f\u0bcd\u0b9f\u0bb2\u0bcd", tamil("N`hl;ly;"));
        // Vowels alone, and what is no Bamini key stays as it is: இது 2 ஆறு.
        assertEquals("\u0b87\u0ba4\u0bc1 2 \u0b86\u0bb1\u0bc1", tamil(",J 2 MW"));
    }

    // ---- steps of a user ----

    private static String tamil(String bamini) {
        return CodetoTamilUtil.convertToTamil(0, bamini);
    }

    /** First start (No to the icon question), then Settings from the drawer. */
    private MainActivity1 settings() {
        MainActivity1 activity = start();
        drawer(activity, R.id.nav_set);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof settingFragment);
        return activity;
    }

    private static TextView settime(MainActivity1 activity) {
        return (TextView) activity.findViewById(R.id.settime);
    }

    private static boolean wordOfTheDayShown(NotificationManager nm) {
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if ("Word of the Day".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return true;
            }
        }
        return false;
    }

    /** Chooses a time in the picker; checks the one alarm left is the next such time, returns it. */
    private static ScheduledAlarm pickTime(MainActivity1 activity, Calendar at) {
        int hour = at.get(Calendar.HOUR_OF_DAY);
        int minute = at.get(Calendar.MINUTE);
        settime(activity).performClick();
        TimePickerDialog picker = (TimePickerDialog) latestDialog();
        assertTrue(picker.isShowing());
        picker.updateTime(hour, minute);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(picker.isShowing());

        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        List<ScheduledAlarm> alarms = shadowOf(am).getScheduledAlarms();
        assertEquals(1, alarms.size());
        ScheduledAlarm alarm = alarms.get(0);
        Calendar set = Calendar.getInstance();
        set.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(hour, set.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, set.get(Calendar.MINUTE));
        assertEquals(0, set.get(Calendar.SECOND));
        long ahead = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue("alarm " + ahead + " ms ahead", ahead > 0 && ahead < 24 * 60 * 60 * 1000L);
        return alarm;
    }

    /** Delivers the scheduled word-of-the-day alarm as AlarmManager would. */
    private static void fireWordAlarm(MainActivity1 activity) {
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        new wordday().onReceive(activity, intent);
        idle();
    }

    /** Runs what the main looper has queued (no background work to wait for). */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
