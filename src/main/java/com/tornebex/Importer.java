/*
 * Coordinates password imports through a lazily created singleton. startImport opens a session and
 * passes the file path to N.VO, or queues the request if a session is already open. The static
 * entry points addConflict and onNativePasswordsImported feed results back. The second one either
 * sends the user to conflict resolution or closes the activity and starts the next queued import.
 * resolveConflict records the user's choices, applyResolutions passes them on, and clearState
 * drops the session and the queue.
 */
package com.tornebex;

import J.N;

import java.util.ArrayList;

import unnamed.ConflictEntry;
import unnamed.PendingImport;
import unnamed.ConflictResolutionFragment;
import unnamed.ActivityNavigator;
import unnamed.ConflictIdPredicate;
import unnamed.ImportSession;

public final class Importer {
    public static Importer instance;
    public ImportSession session;
    public ArrayList<PendingImport> pendingQueue;

    public static Importer getInstance() {
        if (instance == null) {
            instance = new Importer();
        }
        return instance;
    }

    /**
     * This requires an open session and throws if session is null. Each added conflict also
     * clears finished, so the session only becomes finished again when resolveConflict empties the
     * list.
     */
    public static void addConflict(int conflictId, String name, String url,
            String currentPassword, String incomingPassword) {
        ConflictEntry entry = new ConflictEntry();
        entry.conflictId = conflictId;
        entry.name = name;
        entry.url = url;
        entry.currentPassword = currentPassword;
        entry.incomingPassword = incomingPassword;

        Importer importer = Importer.getInstance();
        ImportSession session = importer.session;
        session.conflicts.add(entry);
        session.finished = false;
    }

    public static void onNativePasswordsImported(String resultMessage, boolean success) {
        Importer importer = Importer.getInstance();
        ImportSession session = importer.session;
        if (session == null) {
            return;
        }

        // Conflicts take priority. The activity moves to state 3 and goes to conflict resolution,
        // while the session and queue are left in place for onResume to finish later.
        if (!session.conflicts.isEmpty()) {
            session.activity.importState = 3;
            ActivityNavigator.navigateTo(session.activity,
                    ConflictResolutionFragment.class, null, false);
            return;
        }

        // Without conflicts the state returns to 1. On success the activity is finished, otherwise
        // it shows the error dialog.
        session.activity.importState = 1;

        if (success) {
            session.activity.finish();
        } else {
            session.activity.showErrorDialog();
        }
        // The session has ended, so the next queued import can open one.
        importer.session = null;

        // Start the next queued import, if any.
        ArrayList<PendingImport> queue = importer.pendingQueue;
        if (queue != null && !queue.isEmpty()) {
            // The head of the queue is taken and removed before startImport is called with its
            // path and activity.
            PendingImport pending = queue.get(0);
            queue.remove(0);

            importer.startImport(pending.path, pending.activity);
        }
    }

    /**
     * Returns early when no session exists, so the queue and N.V are only touched when an import
     * was open. Clearing the queue here means queued imports are dropped along with the session.
     */
    public final void clearState() {
        if (session == null) {
            return;
        }
        session = null;
        if (pendingQueue != null) {
            pendingQueue.clear();
        }
        N.V(0);
    }

    public final void applyResolutions() {
        if (session == null) {
            return;
        }

        // The resolutions are unboxed into an int[], which is what gets passed to N.VOO.
        int[] conflictIds = new int[session.resolutions.size()];
        for (int i = 0; i < session.resolutions.size(); i++) {
            conflictIds[i] = session.resolutions.get(i);
        }

        N.VOO(0, session.filePath, conflictIds);
        // Clearing the list afterwards stops a second call from passing the same ids again.
        session.resolutions.clear();
    }

    public final void startImport(String filePath, ImportPasswordsActivity activity) {
        // Only one session is active at a time. Later requests wait in pendingQueue, which is
        // created on first use.
        if (session != null) {
            if (pendingQueue == null) {
                pendingQueue = new ArrayList<PendingImport>();
            }
            PendingImport pending = new PendingImport();
            pending.path = filePath;
            pending.activity = activity;
            pendingQueue.add(pending);
        } else {
            ImportSession session = new ImportSession();
            session.conflicts = new ArrayList<ConflictEntry>();
            session.resolutions = new ArrayList<Integer>();
            session.activity = activity;
            session.filePath = filePath;
            this.session = session;
            // Keeps the screen's onResume from dropping the running import.
            activity.importState = 2;
            N.VO(0, filePath);
        }
    }

    /**
     * Removes every conflict with this id, and an unknown id removes nothing. finished becomes
     * true once the list is empty. Only replace choices are recorded, so resolutions holds only
     * the ids answered with replace. For example, with conflicts {4, 7}, resolveConflict(4, true)
     * leaves {7} with finished false and resolutions [4]. Then resolveConflict(7, false) leaves {}
     * with finished true and resolutions still [4].
     */
    public final void resolveConflict(int conflictId, boolean replace) {
        if (session == null) {
            return;
        }
        ConflictIdPredicate predicate = new ConflictIdPredicate();
        predicate.conflictId = conflictId;
        session.conflicts.removeIf(predicate);
        session.finished = session.conflicts.size() == 0;
        if (replace) {
            session.resolutions.add(conflictId);
        }
    }
}
