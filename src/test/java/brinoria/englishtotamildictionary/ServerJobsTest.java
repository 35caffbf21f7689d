/*
 * Checks the network jobs of MainActivity1 other than the daily items against StubServer: the
 * online-test list, feedback, the Wiktionary lookup of an unknown word, the news page and the
 * Facebook share of the word of the day. Most tests first switch connectivity off with setOnline
 * to check the offline refusal, then switch it back on for the online path. Because the work is
 * asynchronous, each test waits with await for a dialog, a fragment, a loaded page or a recorded
 * post before asserting on it. The helpers shared with DailyItemsTest do the clicking, waiting and
 * fragment lookup, while the private steps at the end search, wait for a page, open the share
 * dialog and decode posted text.
 */
package brinoria.englishtotamildictionary;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import brinoria.stubserver.StubServer;

import static brinoria.englishtotamildictionary.DailyItemsTest.WORD;
import static brinoria.englishtotamildictionary.DailyItemsTest.await;
import static brinoria.englishtotamildictionary.DailyItemsTest.awaitToast;
import static brinoria.englishtotamildictionary.DailyItemsTest.click;
import static brinoria.englishtotamildictionary.DailyItemsTest.setOnline;
import static brinoria.englishtotamildictionary.DailyItemsTest.shown;
import static brinoria.englishtotamildictionary.DailyItemsTest.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs that load from or post to the app's server and Tamil Wiktionary, besides the daily
 * items: the online tests, feedback, the unknown-word lookup, the news page and the Facebook share.
 */
public class ServerJobsTest extends AppTest {

    @Test
    public void onlineTestListOpensTheChosenQuizPage() {
        MainActivity1 a = start();
        setOnline(false);
        drawer(a, R.id.nav_ot);
        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());

        setOnline(true);
        drawer(a, R.id.nav_ot);
        // The test list is fetched asynchronously, so the wait lasts until a dialog containing the
        // list view is on screen.
        await("test list", () -> latestDialog().findViewById(R.id.listView1) != null);
        Dialog list = latestDialog();
        assertEquals("Vocabulary Online Test", ((TextView) list.findViewById(R.id.tittxt)).getText().toString());
        // The list request is posted with type VOT.
        assertEquals("VOT", StubServer.posted("/quiz/getquiz.php").get(0).get("type"));
        ListView tests = list.findViewById(R.id.listView1);
        ListAdapter rows = tests.getAdapter();
        List<String> names = new ArrayList<>();
        // Each adapter item's toString is taken as the test name shown to the user.
        for (int i = 0; i < rows.getCount(); i++) {
            names.add(rows.getItem(i).toString());
        }
        assertTrue(names.toString(), names.containsAll(Arrays.asList("Animals", "Colours", "Family")));

        int colours = names.indexOf("Colours");
        // The row view is built from the adapter, and the position also serves as the id, so the
        // click lands exactly on the "Colours" row.
        tests.performItemClick(rows.getView(colours, null, tests), colours, colours);
        WebView page = latestDialog().findViewById(R.id.common_web);
        // The quiz page URL carries an empty email and the chosen test name as tname.
        assertEquals("http://www.appserver.example/quiz/showquiz.php?email=&tname=Colours",
                shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void feedbackIsRefusedWhenEmptyAndPostedWhenWritten() {
        MainActivity1 a = start();
        setOnline(false);
        drawer(a, R.id.nav_feed);
        // Offline, the feedback dialog still opens, but its submit button only shows a toast.
        latestDialog().findViewById(R.id.button1).performClick();
        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());

        setOnline(true);
        drawer(a, R.id.nav_feed);
        Dialog feed = latestDialog();
        EditText text = feed.findViewById(R.id.editText1);
        // With an empty field, submit sets an error on the field and leaves the dialog open.
        feed.findViewById(R.id.button1).performClick();
        assertEquals("Please enter your feedback", String.valueOf(text.getError()));
        assertTrue(feed.isShowing());

        text.setText("Clear meanings, thank you!");
        feed.findViewById(R.id.button1).performClick();
        // The toast appears and the dialog closes before the post arrives, so the test waits for
        // the record instead of checking it right away.
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        assertFalse(feed.isShowing());
        await("feedback post", () -> !StubServer.posted("/apps/appfeedback.php").isEmpty());
        List<Map<String, String>> posts = StubServer.posted("/apps/appfeedback.php");
        assertEquals(1, posts.size());
        assertEquals("ETDIC", posts.get(0).get("type"));
        // The app URL-encodes the text itself before the form encoding.
        assertEquals("Clear meanings, thank you!", decode(posts.get(0).get("feedback")));
    }

    @Test
    public void unknownWordIsLookedUpInWiktionaryAndShownCleaned() throws Exception {
        MainActivity1 a = start();
        search(a, "zenith");
        // An unknown word keeps a fresh HomeFragment, shows the share layout and copies the word
        // into the lookup field.
        assertTrue(shown(a) instanceof MainActivity1.HomeFragment);
        assertEquals(View.VISIBLE, a.findViewById(R.id.sharemainlayy).getVisibility());
        assertEquals("zenith", ((TextView) a.findViewById(R.id.editText1)).getText().toString());

        click(a, R.id.button1);
        String page = awaitPage(a);
        assertTrue(page, page.contains("\u0b89\u0b9a\u0bcd\u0b9a\u0bbf")); // the Tamil meaning
        assertTrue(page, page.contains("The sun is at its zenith at noon."));
        // The cleaned page must have no edit-section markup, no audio tables and no links to the
        // wiki's index.php.
        assertFalse(page, page.contains("editsection"));
        assertFalse(page, page.contains("audiotable"));
        assertFalse(page, page.contains("/w/index.php"));
        assertEquals(View.GONE, a.findViewById(R.id.sharemainlayy).getVisibility());
        // The first recorded request must be a POST to the Wiktionary parse API for the searched
        // page.
        assertTrue(StubServer.requests().get(0),
                StubServer.requests().get(0).startsWith("POST ta.wiktionary.org /w/api.php?action=parse&page=zenith&"));

        search(a, "zzyzx");
        click(a, R.id.button1);
        assertTrue(awaitPage(a).contains("Word not found"));

        // Clearing the records lets the final empty check cover only the requests made after this
        // point.
        StubServer.clearRecords();
        search(a, "qwxyz");
        // button2 hides the share layout without loading any page.
        click(a, R.id.button2);
        assertEquals(View.GONE, a.findViewById(R.id.sharemainlayy).getVisibility());
        assertNull(shadowOf((WebView) a.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL());
        setOnline(false);
        search(a, "qwxyz");
        // Offline, the lookup shows a toast and sends no request at all.
        click(a, R.id.button1);
        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), StubServer.requests());
    }

    @Test
    public void newsTileOpensTheNewsSummaryPage() {
        MainActivity1 a = start();
        setOnline(false);
        click(a, R.id.nithranewslay);
        // This tile uses its own offline wording, unlike the other jobs.
        assertEquals("Please connect Internet", ShadowToast.getTextOfLatestToast());

        setOnline(true);
        click(a, R.id.nithranewslay);
        Dialog news = latestDialog();
        assertTrue(news.isShowing());
        assertEquals("\u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bbf\u0b9a\u0bcd \u0b9a\u0bc1\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bae\u0bcd",
                ((TextView) news.findViewById(R.id.title)).getText().toString());
        assertEquals("http://www.appmaker.example/news/getnews.php",
                shadowOf((WebView) news.findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    @Test
    public void facebookShareOfTheWordOfTheDayReachesTheFacebookLogin() {
        MainActivity1 a = start();
        // The word of the day is served for today's date before the tile is opened.
        WORD.serve(today(), "today");
        click(a, R.id.wordofthedaylay);
        await("word of the day", () -> shown(a) instanceof onlinewordoftheday);

        // The share dialog is opened while online, and the network is cut only before its button
        // is pressed, so the refusal comes from the button itself.
        shareWordAlone(a);
        setOnline(false);
        latestDialog().findViewById(R.id.btn_share).performClick();
        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        setOnline(true);
        shareWordAlone(a);
        latestDialog().findViewById(R.id.btn_share).performClick();
        // Online, the share button starts the Facebook login activity.
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals("com.facebook.LoginActivity", login.getComponent().getClassName());
    }

    // ------------------------------------------------------------------ steps

    /** Puts the whole word into the search box at once, as a paste does. */
    private static void search(MainActivity1 a, String word) {
        // Keeping the current fragment makes the wait require a new HomeFragment instance rather
        // than accepting the one already shown.
        Fragment before = shown(a);
        ((EditText) a.findViewById(R.id.clearable_edit)).setText(word);
        await(word, () -> shown(a) != before && shown(a) instanceof MainActivity1.HomeFragment);
    }

    private static String awaitPage(MainActivity1 a) {
        ShadowWebView view = shadowOf((WebView) a.findViewById(R.id.webView1));
        // The page is loaded with loadDataWithBaseURL; the wait lasts until that call is recorded,
        // then the test checks that the base URL is mobile Tamil Wiktionary and returns the HTML.
        await("page", () -> view.getLastLoadDataWithBaseURL() != null);
        assertEquals("http://ta.m.wiktionary.org", view.getLastLoadDataWithBaseURL().baseUrl);
        return view.getLastLoadDataWithBaseURL().data;
    }

    /** Word of the day: share, then "With word alone", which opens the share dialog. */
    private static void shareWordAlone(MainActivity1 a) {
        click(a, R.id.sharew);
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(latestDialog().findViewById(R.id.btn_share) != null);
    }

    private static String decode(String s) {
        try {
            // UTF-8 is always supported, so the catch only turns the checked exception into a test
            // failure.
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
