package brinoria.englishtotamildictionary;

import android.content.Context;
import android.os.PowerManager;

/** Holds the one wake lock that turns the screen on when a pushed message arrives. */
public abstract class WakeLocker {

    private static PowerManager.WakeLock wakeLock;

    public static void acquire(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.ON_AFTER_RELEASE, "englishtotamildictionary:WakeLock");
        wakeLock.acquire();
    }

    public static void release() {
        wakeLock.release();
        wakeLock = null;
    }
}
