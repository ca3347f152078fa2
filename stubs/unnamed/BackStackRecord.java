/*
 * Stand-in for a shrunk copy of AndroidX's BackStackRecord, a fragment transaction handed on to
 * the framework's: f is the transition, addFragment adds (op 1) or replaces (op 2) a fragment in
 * a container (0 for none), k replaces, g commits at once.
 */
package unnamed;

import android.app.FragmentTransaction;

public class BackStackRecord {
    public final FragmentTransaction transaction;
    public int f;

    public BackStackRecord(FragmentManager manager) {
        transaction = manager.manager.beginTransaction();
    }

    public void addFragment(int containerId, Fragment fragment, String tag, int op) {
        if (op == 2) {
            transaction.replace(containerId, fragment, tag);
        } else {
            transaction.add(containerId, fragment, tag);
        }
    }

    public void k(int containerId, Fragment fragment, String tag) {
        addFragment(containerId, fragment, tag, 2);
    }

    public void g(boolean allowStateLoss, boolean now) {
        transaction.setTransition(f);
        if (allowStateLoss) {
            transaction.commitNowAllowingStateLoss();
        } else {
            transaction.commitNow();
        }
    }
}
