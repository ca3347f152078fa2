/*
 * Stand-in for a shrunk copy of AndroidX's Fragment, on the framework's fragments. It is a
 * framework DialogFragment, as AndroidX's DialogFragment is a Fragment: added into a container
 * it shows inline, added with container 0 it shows as a dialog. N1 sets the arguments, L0() is
 * the manager it is in.
 */
package unnamed;

import android.app.DialogFragment;
import android.os.Bundle;

public class Fragment extends DialogFragment {
    public void N1(Bundle args) {
        setArguments(args);
    }

    public FragmentManager L0() {
        return new FragmentManager(getFragmentManager());
    }

    public void show(FragmentManager manager, String tag) {
        show(manager.manager, tag);
    }
}
