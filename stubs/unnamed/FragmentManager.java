/*
 * Stand-in for a shrunk copy of AndroidX's FragmentManager, handing on to the framework's.
 */
package unnamed;

public class FragmentManager {
    public final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public Fragment findFragmentById(int id) {
        return (Fragment) manager.findFragmentById(id);
    }
}
