/*
 * Tests a ConflictEntry by id, passing only entries whose conflictId equals this one's.
 */
package unnamed;

import java.util.function.Predicate;

/**
 * Matches the conflicts with conflictId.
 */
public final class ConflictIdPredicate implements Predicate<ConflictEntry> {
    public int conflictId;

    @Override
    public boolean test(ConflictEntry entry) {
        return entry.conflictId == conflictId;
    }
}
