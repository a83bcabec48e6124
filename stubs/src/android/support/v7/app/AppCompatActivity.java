// Stand-in for the Android support library's AppCompatActivity (not the real library), written for this project.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Adds nothing to FragmentActivity: no AppCompat theming or support action bar.
 */
public class AppCompatActivity extends FragmentActivity {
}
