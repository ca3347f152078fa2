/*
 * Passes native sync events to registered SyncSettingsFragment listeners. connect creates the
 * single instance and its listener list once and, on later calls, only updates nativePtr. Each
 * static event method does nothing before connect, and every listener must be a
 * SyncSettingsFragment or the cast fails.
 */
package com.tornebex;

import java.util.ArrayList;

import unnamed.BackStackRecord;
import unnamed.FragmentManager;
import unnamed.SyncProgressDialog;
import unnamed.SyncSettingsFragment;

/**
 * Forwards native sync events to the registered sync settings screens.
 */
public final class SyncServiceBridge {
    public static SyncServiceBridge instance;
    public long nativePtr;
    public ArrayList listeners;

    public static void connect(long nativePtr) {
        if (instance == null) {
            SyncServiceBridge syncServiceBridge = new SyncServiceBridge();
            syncServiceBridge.listeners = new ArrayList();
            instance = syncServiceBridge;
        }
        instance.nativePtr = nativePtr;
    }

    /**
     * isSuccess is not read, so success and failure both dismiss any progress dialog and refresh
     * each listener.
     */
    public static void onSyncDone(boolean isSuccess) {
        final SyncServiceBridge syncServiceBridge = instance;
        if (syncServiceBridge != null) {
            ArrayList listeners = syncServiceBridge.listeners;
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                final SyncSettingsFragment listener = (SyncSettingsFragment) listeners.get(i);
                if (listener.progressDialog != null) {
                    listener.progressDialog.dismiss();
                    listener.progressDialog = null;
                }
                listener.refreshSyncState();
            }
        }
    }

    public static void onSyncStarted() {
        final SyncServiceBridge syncServiceBridge = instance;
        if (syncServiceBridge != null) {
            ArrayList listeners = syncServiceBridge.listeners;
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                final SyncSettingsFragment listener = (SyncSettingsFragment) listeners.get(i);
                // An existing dialog is dismissed first, so each fragment tracks at most one
                // "sync_loader" dialog.
                if (listener.progressDialog != null) {
                    listener.progressDialog.dismiss();
                    listener.progressDialog = null;
                }
                listener.progressDialog = new SyncProgressDialog();
                FragmentManager fragmentManager = listener.L0();
                BackStackRecord transaction = new BackStackRecord(fragmentManager);
                transaction.addFragment(0, listener.progressDialog, "sync_loader", 1);
                transaction.g(true, true);
            }
        }
    }

    /**
     * Only refreshes each listener; progress dialogs are left as they are.
     */
    public static void onSyncStateChanged() {
        final SyncServiceBridge syncServiceBridge = instance;
        if (syncServiceBridge != null) {
            ArrayList listeners = syncServiceBridge.listeners;
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                ((SyncSettingsFragment) listeners.get(i)).refreshSyncState();
            }
        }
    }
}
