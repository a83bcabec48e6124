// Stand-in for the Android support library's Fragment (not the real library), written for this project.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A piece of an activity's screen. Its FragmentManager attaches it, calls the lifecycle methods
 * below in order and puts the view from onCreateView into the container it was added to.
 */
public class Fragment {

    // Lifecycle state, one of the FragmentManager state constants
    int mState = FragmentManager.INITIALIZING;
    FragmentActivity mActivity;
    int mContainerId;
    String mTag;
    View mView;
    private Bundle mArguments;

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    /** The activity this fragment is attached to, or null when it is not attached. */
    public FragmentActivity getActivity() {
        return mActivity;
    }

    public Context getContext() {
        return mActivity;
    }

    public Resources getResources() {
        return requireActivity().getResources();
    }

    public LayoutInflater getLayoutInflater() {
        return requireActivity().getLayoutInflater();
    }

    public FragmentManager getFragmentManager() {
        return mActivity == null ? null : mActivity.getSupportFragmentManager();
    }

    public View getView() {
        return mView;
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    private FragmentActivity requireActivity() {
        if (mActivity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity");
        }
        return mActivity;
    }

    /**
     * Overrides need not call super here; the real Fragment throws SuperNotCalledException when
     * they don't.
     */
    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }
}
