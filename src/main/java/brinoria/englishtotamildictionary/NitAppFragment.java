/*
 * Activity whose whole content area holds one Tamil fragment.
 */
package brinoria.englishtotamildictionary;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class NitAppFragment extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreate the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Tamil()).commit();
        }
    }
}
