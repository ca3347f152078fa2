package unnamed;

/**
 * Import states are the numbers 1 to n; a saved state is its index.
 */
public final class ImportStateCodec {
    public static int[] values(int count) {
        int[] states = new int[count];
        for (int i = 0; i < count; i++) {
            states[i] = i + 1;
        }
        return states;
    }

    public static int ordinal(int state) {
        return state - 1;
    }
}
