/*
 * A lazily created singleton keeps the task names in a list. Every method locks the instance, so
 * threads can add and remove names while a screen reads them.
 */
package com.torlanix.module.base.helper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Names the requests that are still running for the member (such as a login), so a screen can tell
 * the member to wait instead of starting them again.
 */
public final class PendingTaskManager {

    private static PendingTaskManager instance;

    private final List<String> pendingTasks = new ArrayList<>();

    public static synchronized PendingTaskManager getInstance() {
        if (instance == null) {
            instance = new PendingTaskManager();
        }
        return instance;
    }

    public synchronized void add(String task) {
        // A name is stored at most once, so adding it twice and removing it once clears it.
        if (!pendingTasks.contains(task)) {
            pendingTasks.add(task);
        }
    }

    public synchronized void remove(String task) {
        // Removing a name that is not there does nothing.
        pendingTasks.remove(task);
    }

    /** A copy of the running tasks' names. */
    public synchronized List<String> getPendingTasks() {
        // Returns a snapshot: later adds and removes do not change the list a caller holds.
        return Collections.unmodifiableList(new ArrayList<>(pendingTasks));
    }
}
