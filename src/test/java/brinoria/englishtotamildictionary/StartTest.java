/*
 * Launches MainActivity1 twice, plainly and with a text-less ACTION_SEND intent, and checks both
 * times that the container holds mainFragment; the plain launch also checks the dashboard text.
 */
package brinoria.englishtotamildictionary;

import android.content.Intent;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void appStartsToItsHomeDashboard() {
        MainActivity1 activity = launch();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof mainFragment);
        // Checks the content on show as well as the fragment type, by looking for the heading
        // among the texts under the container.
        assertTrue(texts(activity.findViewById(R.id.container)).contains("Word of the day"));

        // Something shared from another app without any text starts it the same way.
        MainActivity1 shared = launch(new Intent(Intent.ACTION_SEND).setType("text/plain"));
        assertTrue(shared.getSupportFragmentManager().findFragmentById(R.id.container) instanceof mainFragment);
    }
}
