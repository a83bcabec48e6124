// Stand-in for the Android support library's FragmentTransaction (not the real library), written for this project.
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of fragment adds, replaces and removes, carried out synchronously when committed.
 */
public class FragmentTransaction {

    static final int OP_ADD = 1;
    static final int OP_REPLACE = 2;
    static final int OP_REMOVE = 3;

    /** One step: what to do and to which fragment (its container id and tag are set on it). */
    static class Op {
        final int cmd;
        final Fragment fragment;

        Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    private final FragmentManager mManager;
    // After commit this holds the steps actually run (a replace becomes its removes and an add).
    List<Op> mOps = new ArrayList<>();
    boolean mAddToBackStack;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return addOp(OP_ADD, containerViewId, fragment, tag);
    }

    /** Removes every fragment in the container, then adds this one. */
    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        return addOp(OP_REPLACE, containerViewId, fragment, tag);
    }

    public FragmentTransaction remove(Fragment fragment) {
        mOps.add(new Op(OP_REMOVE, fragment));
        return this;
    }

    /** Records this transaction so that Back reverses it. */
    public FragmentTransaction addToBackStack(String name) {
        mAddToBackStack = true;
        return this;
    }

    /** Runs the transaction now; returns its back stack index, or -1 when not added to it. */
    public int commit() {
        // Runs at once; the real commit is scheduled for later and throws if committed twice.
        return mManager.execute(this);
    }

    /** As commit; this host saves no fragment state, so none can be lost. */
    public int commitAllowingStateLoss() {
        return commit();
    }

    private FragmentTransaction addOp(int cmd, int containerViewId, Fragment fragment, String tag) {
        fragment.mContainerId = containerViewId;
        fragment.mTag = tag;
        mOps.add(new Op(cmd, fragment));
        return this;
    }
}
