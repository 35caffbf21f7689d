package brinoria.englishtotamildictionary;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void appStartsToItsHomeDashboard() {
        MainActivity1 activity = launch();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof mainFragment);
        assertTrue(texts(activity.findViewById(R.id.container)).contains("Word of the day"));
    }
}
