/*
 * Stand-in for Chromium's list of a tab's observers.
 */
package unnamed;

import java.util.ArrayList;

public class TabObserverRegistry {
    public final ArrayList<Object> observers = new ArrayList<>();

    public void addObserver(Object observer) {
        observers.add(observer);
    }
}
