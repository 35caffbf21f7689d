/*
 * Static helpers: a network check that goes through ConnectionDetector, and a short toast shown
 * centred on the screen.
 */
package brinoria.englishtotamildictionary;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class Utils {

    public static boolean isNetworkAvailable(Context context) {
        // A new detector on each call; it keeps nothing but the context passed in.
        return new ConnectionDetector(context).connectiontointernet();
    }

    /** A short toast in the centre of the screen. */
    public static void toast_center(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
