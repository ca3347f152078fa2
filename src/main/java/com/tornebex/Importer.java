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
    public ImportSession pendingImport;
    public ArrayList<PendingImport> pendingQueue;

    public static Importer getInstance() {
        if (instance == null) {
            instance = new Importer();
        }
        return instance;
    }

    /**
     * This requires an open session and throws if pendingImport is null. Each added conflict also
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
        ImportSession session = importer.pendingImport;
        session.conflicts.add(entry);
        session.finished = false;
    }

    public static void onNativePasswordsImported(String resultMessage, boolean success) {
        Importer importer = Importer.getInstance();
        ImportSession session = importer.pendingImport;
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
        importer.pendingImport = null;

        // Start the next queued import, if any.
        Importer importer3 = Importer.getInstance();
        ArrayList<PendingImport> queue = importer3.pendingQueue;
        if (queue != null && !queue.isEmpty()) {
            Importer importer4 = Importer.getInstance();
            ArrayList<PendingImport> queue2 = importer4.pendingQueue;
            // The head of the queue is taken and removed before startImport is called with its
            // path and activity.
            PendingImport pending = queue2.get(0);

            Importer importer5 = Importer.getInstance();
            ArrayList<PendingImport> queue3 = importer5.pendingQueue;
            queue3.remove(0);

            Importer importer6 = Importer.getInstance();
            importer6.startImport(pending.path, pending.activity);
        }
    }

    /**
     * Returns early when no session exists, so the queue and N.V are only touched when an import
     * was open. Clearing the queue here means queued imports are dropped along with the session.
     */
    public final void clearState() {
        if (pendingImport == null) {
            return;
        }
        pendingImport = null;
        if (pendingQueue != null) {
            pendingQueue.clear();
        }
        N.V(0);
    }

    public final void applyResolutions() {
        if (pendingImport == null) {
            return;
        }

        // The resolutions are unboxed into an int[], which is what gets passed to N.VOO.
        int[] conflictIds = new int[pendingImport.resolutions.size()];
        for (int i = 0; i < pendingImport.resolutions.size(); i++) {
            conflictIds[i] = (Integer) pendingImport.resolutions.get(i);
        }

        N.VOO(0, pendingImport.filePath, conflictIds);
        // Clearing the list afterwards stops a second call from passing the same ids again.
        pendingImport.resolutions.clear();
    }

    public final void startImport(String filePath, ImportPasswordsActivity activity) {
        // Only one session is active at a time. Later requests wait in pendingQueue, which is
        // created on first use.
        if (pendingImport != null) {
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
            pendingImport = session;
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
        if (pendingImport == null) {
            return;
        }
        ConflictIdPredicate predicate = new ConflictIdPredicate();
        predicate.conflictId = conflictId;
        pendingImport.conflicts.removeIf(predicate);
        ImportSession session = this.pendingImport;
        session.finished = session.conflicts.size() == 0;
        if (replace) {
            pendingImport.resolutions.add(conflictId);
        }
    }
}
