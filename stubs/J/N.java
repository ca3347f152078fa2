/*
 * Stand-in for the browser's native library (C++), which can't be had here. Each call is
 * recorded, name first and then its arguments, in calls, where an example or a test reads it;
 * JO hands out a new non-zero handle, as native does for an object it keeps.
 */
package J;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class N {
    public static final List<Object[]> calls = Collections.synchronizedList(new ArrayList<Object[]>());
    public static long lastHandle;

    public static synchronized long JO(int method, Object arg) {
        calls.add(new Object[] {"JO", method, arg});
        return ++lastHandle;
    }

    public static void V(int method) {
        calls.add(new Object[] {"V", method});
    }

    public static void VO(int method, Object arg) {
        calls.add(new Object[] {"VO", method, arg});
    }

    public static void VOO(int method, Object arg1, Object arg2) {
        calls.add(new Object[] {"VOO", method, arg1, arg2});
    }

    public static void VJO(int method, long ptr, Object arg) {
        calls.add(new Object[] {"VJO", method, ptr, arg});
    }

    public static void VJOOO(int method, long ptr, Object arg1, Object arg2, Object arg3) {
        calls.add(new Object[] {"VJOOO", method, ptr, arg1, arg2, arg3});
    }
}
