/*
 * Holds the app's one analytics Tracker, created on the first request and returned to every later
 * caller; the method is synchronized so two concurrent first calls cannot create two trackers.
 */
package brinoria.englishtotamildictionary;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class App_analytics extends Application {
    private Tracker mTracker;

    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker("YOUR_TRACKING_ID");
        }
        return mTracker;
    }
}
