/*
 * Checks what MainActivity1's drawer, menu key, Back key and home dashboard lead to, reading
 * results from intents, toasts, dialogs, the fragment in the container and StubServer's records.
 * Each test starts from home, which asserts that mainFragment is showing. Actions go through the
 * window, the activity or a view click, and the local settle then runs the main looper in 16 ms
 * steps while stepping the drawer's scroll, so an opening or closing drawer has finished before it
 * is read. Started intents are taken one at a time from the activity's shadow. offline clears the
 * active network for the rating dialog's connection check.
 */
package brinoria.englishtotamildictionary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import brinoria.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs reached from MainActivity1: the drawer and its items, Share app, Rate us, the
 * feedback dialog, the exit flow on Back from home, and the home dashboard's Facebook like button.
 */
public class DrawerAndExitTest extends AppTest {

    /** Launches as a new user and answers "No" to the first run's notification-bar question. */
    private MainActivity1 home() {
        MainActivity1 activity = start();
        assertTrue(screen(activity) instanceof mainFragment);
        return activity;
    }

    /** Lets a second pass frame by frame; each frame steps the drawer's slide as drawing it would. */
    private static void settle(Activity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // 60 steps of 16 ms cover about a second of animation, and computeScroll advances the
        // drawer's slide as a draw pass would.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private static boolean drawerOpen(Activity activity) {
        return ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START);
    }

    /** The Back key pressed and released on an activity's or a dialog's window. */
    private static void back(Activity activity, Window.Callback window) {
        // Both key-down and key-up are sent, because Back is acted on at key-up by default.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle(activity);
    }

    /**
     * The menu key as MainActivity1.onKeyDown gets it. (Dispatched from the window, AppCompat's
     * Toolbar action bar takes the menu key for its own options menu before the activity sees it.)
     */
    private static void menuKey(MainActivity1 activity) {
        // onKeyDown returning true shows that the activity took the menu key itself.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        settle(activity);
    }

    private static void chooseInDrawer(Activity activity, int itemId) {
        drawer(activity, itemId);
        settle(activity);
    }

    private static Object screen(MainActivity1 activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static Intent nextStarted(Activity activity) {
        // Each call consumes the intent it returns, so repeated calls see later starts, or null
        // when there are none.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the rating dialog's connection check sees as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void toolbarHomeButtonAndMenuKeyOpenAndCloseTheDrawer() {
        MainActivity1 activity = home();
        assertFalse(drawerOpen(activity));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ImageButton homeButton = null;
        // The home button is found as an ImageButton child of the toolbar, and the loop keeps the
        // last one.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                homeButton = (ImageButton) toolbar.getChildAt(i);
            }
        }
        homeButton.performClick();
        settle(activity);
        assertTrue(drawerOpen(activity));

        // The menu key toggles the drawer: open becomes closed, and closed becomes open.
        menuKey(activity);
        assertFalse(drawerOpen(activity));
        menuKey(activity);
        assertTrue(drawerOpen(activity));

        // Back closes an open drawer and does nothing else.
        back(activity, activity);
        assertFalse(drawerOpen(activity));
        // No exit toast appeared and nothing finished, so Back was spent only on the drawer.
        assertNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(screen(activity) instanceof mainFragment);
    }

    @Test
    public void eachDrawerItemOpensItsScreen() {
        MainActivity1 activity = home();
        // The drawer is opened first, so each item is chosen from an open drawer.
        menuKey(activity);
        chooseInDrawer(activity, R.id.nav_recent);
        // Choosing an item also closes the drawer.
        assertFalse(drawerOpen(activity));
        assertTrue(screen(activity) instanceof MainActivity1.recentFragment);
        assertTrue(texts(activity.findViewById(R.id.container)).contains("Recent Words"));

        chooseInDrawer(activity, R.id.nav_fav);
        assertTrue(screen(activity) instanceof MainActivity1.bookmarkFragment);
        assertTrue(texts(activity.findViewById(R.id.container)).contains("Favorite Words"));

        chooseInDrawer(activity, R.id.nav_set);
        assertTrue(screen(activity) instanceof settingFragment);

        chooseInDrawer(activity, R.id.nav_home);
        assertTrue(screen(activity) instanceof mainFragment);

        chooseInDrawer(activity, R.id.nav_noti);
        // Notifications and the privacy policy start separate activities instead of swapping the
        // fragment.
        assertEquals(Noti_Fragment.class.getName(), nextStarted(activity).getComponent().getClassName());

        chooseInDrawer(activity, R.id.nav_pp);
        assertEquals(Main_policy.class.getName(), nextStarted(activity).getComponent().getClassName());

        // Online test: the test names are asked for from the app server and listed in a dialog.
        chooseInDrawer(activity, R.id.nav_ot);
        // The quiz names come from the server, so the request and the dialog are checked only
        // after idle.
        idle();
        List<Map<String, String>> asked = StubServer.posted("/quiz/getquiz.php");
        assertEquals(1, asked.size());
        // Exactly one POST was made, carrying type VOT.
        assertEquals("VOT", asked.get(0).get("type"));
        Dialog tests = latestDialog();
        assertTrue(tests.isShowing());
        assertTrue(texts(tests.getWindow().getDecorView()).contains("Vocabulary Online Test"));
        // Share, Rate us and Feedback are opened from the drawer in their own tests below.
    }

    @Test
    public void shareAppOffersTheAppThroughAChooser() {
        MainActivity1 activity = home();
        chooseInDrawer(activity, R.id.nav_share);
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("English to Tamil Dictionary", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the store link prefix is checked, not the package id after it.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
    }

    @Test
    public void rateUsOpensTheStoreAndAsksForANetworkWhenOffline() {
        MainActivity1 activity = home();
        chooseInDrawer(activity, R.id.nav_rate);
        Dialog rate = latestDialog();
        assertTrue(rate.isShowing());
        // In the rating dialog, button2 is Yes.
        rate.findViewById(R.id.button2).performClick();
        settle(activity);
        Intent store = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Online, Yes opens a market link to this package, closes the dialog and keeps the
        // activity running.
        assertEquals(Uri.parse("market://details?id=brinoria.englishtotamildictionary"), store.getData());
        assertFalse(rate.isShowing());
        assertFalse(activity.isFinishing());

        // Offline, Yes keeps the dialog and asks for a connection instead of opening the store.
        offline();
        chooseInDrawer(activity, R.id.nav_rate);
        Dialog again = latestDialog();
        // Each choice from the drawer builds a fresh dialog.
        assertNotSame(rate, again);
        again.findViewById(R.id.button2).performClick();
        settle(activity);
        // Offline, nothing is started, and the dialog stays open for another try.
        assertNull(nextStarted(activity));
        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isShowing());
    }

    @Test
    public void feedbackRefusesEmptyTextWithAnError() {
        MainActivity1 activity = home();
        chooseInDrawer(activity, R.id.nav_feed);
        Dialog feedback = latestDialog();
        assertTrue(feedback.isShowing());
        EditText text = feedback.findViewById(R.id.editText1);
        assertEquals("", text.getText().toString());
        assertNull(text.getError());

        // button1 submits; with empty text it only sets an error on the field, posts nothing and
        // shows no toast.
        feedback.findViewById(R.id.button1).performClick();
        idle();
        assertEquals("Please enter your feedback", String.valueOf(text.getError()));
        assertTrue(feedback.isShowing());
        assertTrue(StubServer.posted("/apps/appfeedback.php").isEmpty());
        assertNull(ShadowToast.getLatestToast());

        // Typing clears the error.
        text.setText("Good");
        assertNull(text.getError());
    }

    @Test
    public void backFromHomeToastsThenAsksForARatingOnceThenExits() {
        MainActivity1 activity = home();
        // The first-run question home answered is still the latest dialog, which later assertions
        // use to tell whether a new one appeared.
        Dialog answered = latestDialog();

        // The first Back from home shows a toast and nothing else.
        back(activity, activity);
        assertEquals("Press one more time to exit", ShadowToast.getTextOfLatestToast());
        assertSame(answered, latestDialog());
        assertFalse(activity.isFinishing());

        // On the first exit, the second Back shows the rating question instead of finishing.
        back(activity, activity);
        Dialog rate = latestDialog();
        assertNotSame(answered, rate);
        assertTrue(rate.isShowing());
        assertTrue(texts(rate.getWindow().getDecorView()).contains("Do you like this app?"));
        assertFalse(activity.isFinishing());

        // "No" turns to the feedback dialog; leaving it exits, as no interstitial ad has loaded.
        rate.findViewById(R.id.button1).performClick();
        settle(activity);
        Dialog feedback = latestDialog();
        assertFalse(rate.isShowing());
        assertTrue(feedback.isShowing());
        assertNotNull(feedback.findViewById(R.id.editText1));
        assertFalse(activity.isFinishing());
        // Backing out of the feedback dialog dismisses it and finishes the activity.
        back(activity, feedback);
        assertFalse(feedback.isShowing());
        assertTrue(activity.isFinishing());

        // The rating was asked once: the next exit goes from the toast straight out.
        MainActivity1 next = launch();
        assertTrue(screen(next) instanceof mainFragment);
        // Toasts are reset so the next assertion sees only the new activity's toast.
        ShadowToast.reset();
        back(next, next);
        assertEquals("Press one more time to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(next.isFinishing());
        back(next, next);
        // latestDialog is still the old feedback dialog, which shows no rating dialog appeared
        // before finishing.
        assertSame(feedback, latestDialog());
        assertTrue(next.isFinishing());
    }

    @Test
    public void facebookLikeButtonOpensThePage() {
        MainActivity1 activity = home();
        View like = activity.findViewById(R.id.fblikebut);
        like.performClick();
        Intent page = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("fb", page.getData().getScheme());
        assertEquals("page", page.getData().getHost());

        // Without a Facebook app to take fb:// links, the page opens on the web.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/appmaker")), browser);
        like.performClick();
        Intent web = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.facebook.com/appmaker", web.getDataString());
    }
}
