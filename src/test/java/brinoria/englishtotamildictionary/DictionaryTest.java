/*
 * Drives MainActivity1 the way a user would, against the dictionary database the first start
 * copies in, and checks both the screens and the app's own tables. Each test gets an activity from
 * launch or start, then acts through the private steps at the bottom. type appends to the search
 * box and lays out the suggestion list so that its rows exist as child views. openWord empties the
 * box and picks an exact match, and settle drains the main looper after each action so that
 * fragment swaps and posted work have run. ids reads the recent and favourite tables straight from
 * the app database, in insertion order.
 */
package brinoria.englishtotamildictionary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import brinoria.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bundled dictionary through MainActivity1, from a first start. */
public class DictionaryTest extends AppTest {

    @Test
    public void firstRunCopiesDictionaryThenAsksForNotificationIcon() {
        // This test needs the first-run question still open, and launch leaves it unanswered.
        MainActivity1 activity = launch();
        assertTrue(activity.getDatabasePath("englishtamil.db").isFile());
        // The first dialog ever shown is the loading ProgressDialog, and it has already been
        // dismissed by the time launch returns.
        Dialog progress = ShadowDialog.getShownDialogs().get(0);
        assertEquals("First time Loading please wait...",
                shadowOf((ProgressDialog) progress).getMessage().toString());
        assertFalse(progress.isShowing());
        AlertDialog question = (AlertDialog) latestDialog();
        assertTrue(question.isShowing());
        assertTrue(shadowOf(question).getMessage().toString().contains("notification bar"));
        // The icon is expected under notification id 0, and nothing is posted there before the
        // user answers.
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(nm).getNotification(0));

        // A positive answer posts the notification, and settle lets any posted work run before it
        // is read.
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        Notification icon = shadowOf(nm).getNotification(0);
        assertNotNull(icon);
        assertTrue((icon.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("English to Tamil dictionary", icon.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Tapping the icon must reopen MainActivity1; the intent inside its PendingIntent is read
        // through the shadow.
        assertEquals(MainActivity1.class.getName(),
                shadowOf(icon.contentIntent).getSavedIntent().getComponent().getClassName());

        // A later start asks no more and posts the icon.
        int shown = ShadowDialog.getShownDialogs().size();
        // Cancelling first shows that the second launch posts the icon again by itself. The
        // unchanged dialog count shows that no question or progress dialog came up.
        nm.cancelAll();
        launch();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertNotNull(shadowOf(nm).getNotification(0));
    }

    @Test
    public void typedPrefixListsMatchingWordsAndChoosingOneOpensIt() {
        MainActivity1 activity = start();
        // A single letter lists every bundled word starting with it, in alphabetical order.
        // Appending "o" next narrows the prefix to "bo".
        ListView list = type(activity, "b");
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(Arrays.asList("bird", "book", "boy", "brother"), rows(list));
        type(activity, "o");
        assertEquals(Arrays.asList("book", "boy"), rows(list));

        // Position 1 of the narrowed list is "boy"; the last two arguments are the position and
        // the id.
        list.performItemClick(list.getChildAt(1), 1, 1);
        settle();
        // Choosing a suggestion puts HomeFragment in the container, copies the word into the box
        // and hides the suggestion list.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainActivity1.HomeFragment);
        assertEquals("boy", search(activity).getText().toString());
        assertEquals(View.INVISIBLE, list.getVisibility());
        assertEquals("boy", word(activity).getText().toString());
        // The meaning is compared as the raw stored string the TextView shows.
        assertEquals("igad;", meaning(activity).getText().toString());
    }

    @Test
    public void clearButtonEmptiesBoxAndGoesHome() {
        MainActivity1 activity = start();
        openWord(activity, "tea");
        // The clear button is visible only while the box holds text.
        Button clear = (Button) activity.findViewById(R.id.clearable_button_clear);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        settle();
        assertEquals("", search(activity).getText().toString());
        // After clearing, the clear button is GONE and the mic button takes its place.
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clearable_button_mic).getVisibility());
        // An empty box returns to mainFragment, recognised by its word-of-the-day text.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof mainFragment);
        assertTrue(texts(activity.findViewById(R.id.container)).contains("Word of the day"));
    }

    @Test
    public void wordScreenShowsMeaningJoinsRecentTogglesFavouriteAndSpeaks() {
        MainActivity1 activity = start();
        openWord(activity, "mother");
        assertEquals("mother", word(activity).getText().toString());
        assertEquals("mk;kh", meaning(activity).getText().toString());
        // The not-found panel stays GONE for a word the dictionary has.
        assertEquals(View.GONE, activity.findViewById(R.id.sharemainlayy).getVisibility());
        // Opening a word records its id in recenttable; on a fresh start that id is the only row.
        assertEquals(Arrays.asList(2022), ids(activity, "recenttable"));

        Button mark = (Button) activity.findViewById(R.id.bookmark);
        // The bookmark state is read from the drawable resource the button background was created
        // from.
        assertEquals(R.drawable.unbookmark, shadowOf(mark.getBackground()).getCreatedFromResId());
        // Each click toggles the favourite: the first adds a bookmarktable row, and the second
        // deletes it, leaving the table empty.
        mark.performClick();
        assertEquals("Added to Favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.bookmark, shadowOf(mark.getBackground()).getCreatedFromResId());
        assertEquals(Arrays.asList(2022), ids(activity, "bookmarktable"));
        mark.performClick();
        assertEquals("Removed from Favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.unbookmark, shadowOf(mark.getBackground()).getCreatedFromResId());
        assertEquals(new ArrayList<Integer>(), ids(activity, "bookmarktable"));

        // The last TextToSpeech instance created is the one the activity spoke through.
        activity.findViewById(R.id.speech).performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("mother", shadowOf(tts).getLastSpokenText());
        // The screen turned, the old activity releases its engine.
        activity.recreate();
        // settle lets the old activity's destroy run before the shutdown is checked.
        settle();
        assertTrue(shadowOf(tts).isShutdown());
    }

    @Test
    public void previousAndNextStepThroughDictionaryAndStopAtItsEnds() {
        MainActivity1 activity = start();
        openWord(activity, "white");
        View next = activity.findViewById(R.id.nxt_but);
        View prev = activity.findViewById(R.id.prev_but);
        // Next from "white" lands on "world", and the second Next below shows that "world" is the
        // last word.
        next.performClick();
        settle();
        assertEquals("world", word(activity).getText().toString());
        assertEquals("cyfk;", meaning(activity).getText().toString());
        assertEquals("world", search(activity).getText().toString());
        // Stepping writes the word into the box too, but keeps the suggestion list hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.listword).getVisibility());
        // At the last word Next only shows a toast, and the word on screen stays.
        next.performClick();
        assertEquals("Next word not found", ShadowToast.getTextOfLatestToast());
        assertEquals("world", word(activity).getText().toString());

        // The bookmark and the speaker follow the word stepped to.
        activity.findViewById(R.id.bookmark).performClick();
        activity.findViewById(R.id.speech).performClick();
        // Trace of the ids: bookmarktable holds 2001, which is "world", the word stepped to.
        // Recent then reads 2001, 2002 after returning to "white" (2002). Revisiting "white" moved
        // its row after "world" instead of adding a third row.
        assertEquals(Arrays.asList(2001), ids(activity, "bookmarktable"));
        assertEquals("world", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        prev.performClick();
        assertEquals("white", word(activity).getText().toString());
        // The bookmark icon follows the word stepped back to, which was never marked.
        assertEquals(R.drawable.unbookmark,
                shadowOf(activity.findViewById(R.id.bookmark).getBackground()).getCreatedFromResId());
        assertEquals(Arrays.asList(2001, 2002), ids(activity, "recenttable"));

        openWord(activity, "apple");
        // The button is looked up again, because the word screen it belonged to may have been
        // replaced by openWord.
        prev = activity.findViewById(R.id.prev_but);
        // "apple" comes right after "ant", the first word, so the second Previous has nowhere to
        // go.
        prev.performClick();
        assertEquals("ant", word(activity).getText().toString());
        prev.performClick();
        assertEquals("Previous word not found", ShadowToast.getTextOfLatestToast());
        assertEquals("ant", word(activity).getText().toString());
    }

    @Test
    public void whatsAppShareSendsUnicodeTamilOrAsksToInstall() {
        MainActivity1 activity = start();
        openWord(activity, "tamil");
        // Without com.whatsapp installed, the WhatsApp button shows a toast, closes the share
        // dialog and starts nothing.
        activity.findViewById(R.id.share).performClick();
        Dialog share = latestDialog();
        share.findViewById(R.id.btn_watsapp).performClick();
        assertEquals("Please install Whats app from play store", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Registering a package named com.whatsapp is enough for the second attempt to send.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        activity.findViewById(R.id.share).performClick();
        latestDialog().findViewById(R.id.btn_watsapp).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        // The text starts with the word, a hyphen, the expected Unicode escape sequence and a
        // newline; anything after that is not checked.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("tamil-\u0ba4\u0bae\u0bbf\u0bb4\u0bcd\n"));
    }

    @Test
    public void spokenWordFromMicOpensItsWordScreen() {
        MainActivity1 activity = start();
        // The mic uses startActivityForResult, and the recorded intent is reused below to deliver
        // results.
        activity.findViewById(R.id.clearable_button_mic).performClick();
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());

        // A cancelled result with no data changes nothing, and the home dashboard stays.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_CANCELED, null);
        settle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof mainFragment);

        // Only the first candidate, "honey", is used; "money" is ignored.
        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("honey", "money")));
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, data);
        settle();
        assertEquals("honey", search(activity).getText().toString());
        assertEquals("honey", word(activity).getText().toString());
        assertEquals("Njd;", meaning(activity).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.listword).getVisibility());
    }

    @Test
    public void recentAndFavouriteListsShowWordsNewestFirstAndOpenThem() {
        MainActivity1 activity = start();
        // Today's date is sampled before and after the visits, so the test still holds if midnight
        // passes in between.
        String before = today();
        openWord(activity, "rain");
        activity.findViewById(R.id.bookmark).performClick();
        openWord(activity, "sky");
        activity.findViewById(R.id.bookmark).performClick();
        // Reopening "rain" makes it the newest recent entry, while its favourite stays older than
        // the one for "sky".
        openWord(activity, "rain");
        String after = today();

        drawer(activity, R.id.nav_recent);
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.subsor);
        assertEquals("Recent Words", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        List<String> shown = texts(rows);
        // Each row gives three texts (word, date and time), so two words give six, with row n's
        // word at index 3n.
        assertEquals(6, shown.size());
        assertEquals(Arrays.asList("rain", "sky"), Arrays.asList(shown.get(0), shown.get(3)));
        assertTrue(shown.get(1).equals(before) || shown.get(1).equals(after));
        assertTrue(shown.get(2).matches("\\d\\d:\\d\\d"));
        // rowOf finds the row by its view tag, which carries the word.
        rowOf(rows, "sky").performClick();
        settle();
        assertEquals("sky", word(activity).getText().toString());
        assertEquals("thdk;", meaning(activity).getText().toString());

        drawer(activity, R.id.nav_fav);
        rows = (ViewGroup) activity.findViewById(R.id.subsor);
        assertEquals("Favorite Words", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        shown = texts(rows);
        // Favourites put the newest addition first, and "sky" was marked after "rain".
        assertEquals(Arrays.asList("sky", "rain"), Arrays.asList(shown.get(0), shown.get(3)));
        assertEquals(6, shown.size());
        rowOf(rows, "rain").performClick();
        settle();
        assertEquals("rain", word(activity).getText().toString());
        // A word opened from favourites shows as bookmarked.
        assertEquals(R.drawable.bookmark,
                shadowOf(activity.findViewById(R.id.bookmark).getBackground()).getCreatedFromResId());
    }

    @Test
    public void unknownWordShowsNotFoundPanelWhoseCancelHidesIt() {
        MainActivity1 activity = start();
        // "zebra" has no entry, so HomeFragment opens with the not-found panel and hides the word,
        // the bookmark and Next.
        type(activity, "zebra");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainActivity1.HomeFragment);
        View panel = activity.findViewById(R.id.sharemainlayy);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("zebra", ((EditText) activity.findViewById(R.id.editText1)).getText().toString());
        assertEquals(View.INVISIBLE, word(activity).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bookmark).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.nxt_but).getVisibility());
        // An unknown word is not added to recent.
        assertEquals(new ArrayList<Integer>(), ids(activity, "recenttable"));

        // button2 is the panel's cancel, and it hides both the panel and its web view.
        activity.findViewById(R.id.button2).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.webView1).getVisibility());
        // None of the requests the stub server recorded during the test went to api.php.
        for (String request : StubServer.requests()) {
            assertFalse(request, request.contains("api.php"));
        }
    }

    // ---- steps of a user ----

    /** First start, answering No to the notification-icon question. */
    private static EditText search(Activity activity) {
        // Every bit of typing in these tests goes through this clearable search box.
        return (EditText) activity.findViewById(R.id.clearable_edit);
    }

    private static TextView word(Activity activity) {
        return (TextView) activity.findViewById(R.id.engword);
    }

    private static TextView meaning(Activity activity) {
        return (TextView) activity.findViewById(R.id.tamilword);
    }

    /** Types text after what is in the box; returns the suggestion list, laid out. */
    private static ListView type(Activity activity, String text) {
        // Appending keeps earlier text, so type("b") then type("o") searches "bo".
        search(activity).append(text);
        settle();
        ListView list = (ListView) activity.findViewById(R.id.listword);
        // An explicit measure and layout at 480 by 2000 pixels makes the ListView create child
        // views for its rows. rows reads only children, so rows below that height would be missed.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // Only rows that have child views are read, which is why type lays the list out tall.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return out;
    }

    /** Searches a whole word and chooses it from the suggestions. */
    private static void openWord(Activity activity, String text) {
        // Emptying the box first makes the prefix exactly the word, whatever an earlier step left
        // there.
        search(activity).setText("");
        ListView list = type(activity, text);
        // indexOf gives -1 when the word is not listed, and getChildAt(-1) returns null.
        int at = rows(list).indexOf(text);
        list.performItemClick(list.getChildAt(at), at, at);
        settle();
    }

    private static View rowOf(ViewGroup rows, String text) {
        // getTouchables collects only touchable views, so a row is found only when it is touchable
        // and its tag equals the text.
        for (View v : rows.getTouchables()) {
            if (text.equals(v.getTag())) {
                return v;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The word ids of a table of the app's own database, oldest first. */
    private static List<Integer> ids(Context context, String table) {
        // Opens myDB, where the assertions find the recent and favourite rows. Ordering by the id
        // column gives insertion order.
        SQLiteDatabase db = context.openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        List<Integer> out = new ArrayList<>();
        // The table name is concatenated into the SQL because rawQuery binds only values; callers
        // pass fixed names.
        try (Cursor c = db.rawQuery("SELECT wordid FROM " + table + " ORDER BY id", null)) {
            while (c.moveToNext()) {
                out.add(c.getInt(0));
            }
        }
        return out;
    }

    private static String today() {
        // Uses the same dd-MM-yyyy form that the recent list shows, in the default time zone.
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    }

    /** Runs what the main looper has queued (no background work to wait for). */
    private static void settle() {
        // idle runs the tasks due now on the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
