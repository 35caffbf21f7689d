/*
 * Opens three secondary screens from MainActivity1 the way a user reaches them: the more-apps
 * tile, the privacy-policy drawer entry and the notifications drawer entry. It then checks what
 * each screen shows and starts. Each step reads the intent that MainActivity1 queued and builds
 * that activity with Robolectric from the same intent, so the screen gets exactly what the app
 * sent. Offline paths are reached by clearing the active network on the shadow
 * ConnectivityManager. The notifications list is fed by inserting rows straight into the notify
 * table of myDB.
 */
package brinoria.englishtotamildictionary;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** More apps, Privacy policy and Notifications, reached from MainActivity1 as a user does. */
public class ScreensTest extends AppTest {

    /**
     * Expected store links are this prefix, then the package name, then the referrer suffix.
     */
    private static final String STORE = "http://play.google.com/store/apps/details?id=";

    @Test
    public void moreAppsTileShowsTheAppCardsAndTheirStoreAndShareButtons() {
        // One of the listed apps is on the device: its card offers open and share, not install.
        PackageInfo installed = new PackageInfo();
        // A PackageInfo with only a package name makes the package manager report the app as
        // installed but gives it no launcher activity, which the open-button check at the end
        // relies on.
        installed.packageName = "brinoria.thirukkural";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);

        MainActivity1 home = launch();
        home.findViewById(R.id.nithraapplay).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(NitAppFragment.class.getName(), started.getComponent().getClassName());
        NitAppFragment apps = Robolectric.buildActivity(NitAppFragment.class, started).setup().get();
        // idle lets the screen finish its posted work before the cards are counted.
        idle();

        ViewGroup cards = (ViewGroup) apps.findViewById(R.id.app_view);
        // The app lists 8 cards in a fixed order; the TNPSC card sits at index 1 and the
        // Thirukkural card at index 6.
        assertEquals(8, cards.getChildCount());
        View tnpsc = cards.getChildAt(1);
        View kural = cards.getChildAt(6);
        assertTrue(texts(tnpsc).contains("TNPSC Tamil"));
        assertTrue(texts(kural).contains("Thirukkural"));

        // The TNPSC package is not installed, so its card shows install and hides open; install
        // leads to the store page with the referrer attached.
        assertEquals(View.VISIBLE, tnpsc.findViewById(R.id.btn_ins).getVisibility());
        assertEquals(View.GONE, tnpsc.findViewById(R.id.btn_open).getVisibility());
        tnpsc.findViewById(R.id.btn_ins).performClick();
        Intent store = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE + "brinoria.tnpsc&referrer=utm_source%3DBestDic_MORE", store.getDataString());

        assertEquals(View.GONE, kural.findViewById(R.id.btn_ins).getVisibility());
        assertEquals(View.VISIBLE, kural.findViewById(R.id.btn_shr).getVisibility());
        kural.findViewById(R.id.btn_shr).performClick();
        // Share goes through a chooser, and EXTRA_INTENT holds the inner share intent that carries
        // the text.
        Intent share = shadowOf(apps).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The share text must begin with the card's own description and end with that app's store
        // link.
        assertTrue(text, text.startsWith(((TextView) kural.findViewById(R.id.app_dec)).getText().toString()));
        assertTrue(text, text.endsWith(STORE + "brinoria.thirukkural&referrer=utm_source%3DBestDic_MORE"));

        // Its package has no launcher activity, so open has nothing to start.
        kural.findViewById(R.id.btn_open).performClick();
        assertNull(shadowOf(apps).getNextStartedActivity());
    }

    @Test
    public void privacyPolicyLoadsThePolicyPageOnlineAndToastsOffline() {
        MainActivity1 home = launch();
        drawer(home, R.id.nav_pp);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Main_policy.class.getName(), started.getComponent().getClassName());
        Activity policy = Robolectric.buildActivity(Main_policy.class, started).setup().get();
        // find returns the first WebView found depth-first in the policy screen's view tree.
        WebView page = find(policy.getWindow().getDecorView(), WebView.class);
        assertEquals("http://www.appserver.example/apps/privacy.php", shadowOf(page).getLastLoadedUrl());

        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // After the network is removed, the drawer entry starts nothing and shows a centered Tamil
        // toast instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        drawer(home, R.id.nav_pp);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("இணையதள சேவையை சரிபார்க்கவும் ", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
    }

    @Test
    public void notificationsListsStoredMessagesNewestFirstAndOpensOne() {
        MainActivity1 home = launch();
        drawer(home, R.id.nav_noti);
        Activity empty = Robolectric.buildActivity(Noti_Fragment.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // With the notify table still empty, the screen shows a placeholder text rather than a
        // list.
        List<String> shown = texts(empty.findViewById(android.R.id.content));
        assertTrue(shown.toString(), shown.contains("No notifications"));

        // Both rows share the same date and time, and the row inserted second is expected at the
        // top of the list.
        SQLiteDatabase db = home.openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        db.insert("notify", null, message("Exam dates", "Group exams are in March", "s"));
        db.insert("notify", null, message("New words", "Fifty new words added", "s"));
        db.close();
        drawer(home, R.id.nav_noti);
        Activity list = Robolectric.buildActivity(Noti_Fragment.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.listView1);
        // populateItems turns the adapter's rows into child views, so getChildCount and getChildAt
        // reflect the list contents.
        shadowOf(rows).populateItems();
        assertEquals(2, rows.getChildCount());
        assertEquals("New words", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("Exam dates", ((TextView) rows.getChildAt(1)).getText().toString());
        assertFalse(texts(list.findViewById(android.R.id.content)).contains("No notifications"));

        // Position 1 is "Exam dates"; tapping it returns to MainActivity1, and that intent is
        // relaunched to show the message dialog.
        shadowOf(rows).performItemClick(1);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(MainActivity1.class.getName(), open.getComponent().getClassName());
        launch(open);
        List<String> dialog = texts(latestDialog().getWindow().getDecorView());
        assertTrue(dialog.toString(), dialog.contains("Exam dates"));
        assertTrue(dialog.toString(), dialog.contains("Group exams are in March"));
    }

    /**
     * Builds a row in the notify table's column layout with isclose 0; the tests pass type "s",
     * which opens as a dialog.
     */
    private static ContentValues message(String title, String text, String type) {
        ContentValues row = new ContentValues();
        row.put("title", title);
        row.put("message", text);
        row.put("date", "01-02-2026");
        row.put("time", "08:00");
        row.put("isclose", 0);
        row.put("type", type);
        return row;
    }

    /**
     * Searches depth-first, checking each view before its children, and returns the first view of
     * the given class, or null when the tree has none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
