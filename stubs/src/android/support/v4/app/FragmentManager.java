// Stand-in for the Android support library's FragmentManager (not the real library), written for this project.
package android.support.v4.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the fragments added to one activity, brings each to the activity's lifecycle state and
 * keeps the back stack of transactions.
 */
public class FragmentManager {

    static final int INITIALIZING = 0;  // not attached
    static final int CREATED = 1;       // attached, created, view in its container
    static final int STARTED = 2;
    static final int RESUMED = 3;

    private final FragmentActivity mActivity;
    private final List<Fragment> mAdded = new ArrayList<>();
    private final List<FragmentTransaction> mBackStack = new ArrayList<>();
    private int mState = CREATED;

    FragmentManager(FragmentActivity activity) {
        mActivity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** The most recently added fragment with this tag, or null. */
    public Fragment findFragmentByTag(String tag) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            Fragment fragment = mAdded.get(i);
            if (tag != null && tag.equals(fragment.mTag)) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Runs each step at once, so the change is done before commit returns; the support library's
     * commit only schedules the transaction for a later turn of the main thread.
     */
    int execute(FragmentTransaction transaction) {
        List<FragmentTransaction.Op> done = new ArrayList<>();
        for (FragmentTransaction.Op op : transaction.mOps) {
            if (op.cmd == FragmentTransaction.OP_REMOVE) {
                if (removeFragment(op.fragment)) {
                    done.add(op);
                }
                continue;
            }
            if (op.cmd == FragmentTransaction.OP_REPLACE) {
                for (Fragment old : new ArrayList<>(mAdded)) {
                    if (old.mContainerId == op.fragment.mContainerId && old != op.fragment) {
                        removeFragment(old);
                        done.add(new FragmentTransaction.Op(FragmentTransaction.OP_REMOVE, old));
                    }
                }
            }
            addFragment(op.fragment);
            done.add(new FragmentTransaction.Op(FragmentTransaction.OP_ADD, op.fragment));
        }
        transaction.mOps = done;
        if (!transaction.mAddToBackStack) {
            return -1;
        }
        mBackStack.add(transaction);
        return mBackStack.size() - 1;
    }

    /** Reverses the last transaction added to the back stack; false when there is none. */
    boolean popBackStackImmediate() {
        if (mBackStack.isEmpty()) {
            return false;
        }
        List<FragmentTransaction.Op> ops = mBackStack.remove(mBackStack.size() - 1).mOps;
        for (int i = ops.size() - 1; i >= 0; i--) {
            FragmentTransaction.Op op = ops.get(i);
            if (op.cmd == FragmentTransaction.OP_ADD) {
                removeFragment(op.fragment);
            } else {
                addFragment(op.fragment);
            }
        }
        return true;
    }

    /** Called by the activity as it moves through its lifecycle. */
    void dispatchState(int state) {
        mState = state;
        for (Fragment fragment : new ArrayList<>(mAdded)) {
            moveToState(fragment, state);
        }
        if (state == INITIALIZING) {
            mAdded.clear();
        }
    }

    private void addFragment(Fragment fragment) {
        // Adding a fragment that is already added is skipped without error; the support library
        // throws IllegalStateException in that case.
        if (!mAdded.contains(fragment)) {
            mAdded.add(fragment);
            moveToState(fragment, mState);
        }
    }

    private boolean removeFragment(Fragment fragment) {
        if (!mAdded.remove(fragment)) {
            return false;
        }
        moveToState(fragment, INITIALIZING);
        return true;
    }

    private void moveToState(Fragment f, int state) {
        if (f.mState < CREATED && state >= CREATED) {
            f.mActivity = mActivity;
            f.onAttach(mActivity);
            f.onCreate(null);
            // When no view has the fragment's container id, this stub attaches the fragment
            // without showing its view; the support library throws IllegalArgumentException
            // instead.
            ViewGroup container = mActivity.findViewById(f.mContainerId);
            f.mView = f.onCreateView(mActivity.getLayoutInflater(), container, null);
            if (f.mView != null && container != null) {
                container.addView(f.mView);
            }
            f.onActivityCreated(null);
            f.mState = CREATED;
        }
        if (f.mState < STARTED && state >= STARTED) {
            f.onStart();
            f.mState = STARTED;
        }
        if (f.mState < RESUMED && state >= RESUMED) {
            f.onResume();
            f.mState = RESUMED;
        }
        if (f.mState > STARTED && state <= STARTED) {
            f.onPause();
            f.mState = STARTED;
        }
        if (f.mState > CREATED && state <= CREATED) {
            f.onStop();
            f.mState = CREATED;
        }
        if (f.mState > INITIALIZING && state <= INITIALIZING) {
            if (f.mView != null && f.mView.getParent() instanceof ViewGroup) {
                ((ViewGroup) f.mView.getParent()).removeView(f.mView);
            }
            f.onDestroyView();
            f.mView = null;
            f.onDestroy();
            f.onDetach();
            f.mActivity = null;
            f.mState = INITIALIZING;
        }
    }
}
