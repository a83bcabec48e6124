// Stand-in for the Android support library's FragmentActivity (not the real library), written for this project.
package android.support.v4.app;

import android.app.Activity;

/**
 * An activity that hosts support fragments: its lifecycle is passed on to them and Back first
 * pops the fragment back stack.
 */
public class FragmentActivity extends Activity {

    /**
     * Fragments are not saved or restored with the activity, unlike the real library.
     */
    private final FragmentManager mFragmentManager = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return mFragmentManager;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFragmentManager.dispatchState(FragmentManager.STARTED);
    }

    // Fragments resume once the activity has resumed, as with the real library.
    @Override
    protected void onPostResume() {
        super.onPostResume();
        mFragmentManager.dispatchState(FragmentManager.RESUMED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFragmentManager.dispatchState(FragmentManager.STARTED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mFragmentManager.dispatchState(FragmentManager.CREATED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFragmentManager.dispatchState(FragmentManager.INITIALIZING);
    }

    @Override
    public void onBackPressed() {
        if (!mFragmentManager.popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
