/*
 * Tracks a lifecycle status as ordered integers 0 to 4 and holds runnables, keyed by id, until the
 * status becomes resumed. onStatusChanged records a new status. On resumed it runs every queued
 * runnable and then clears the queue; on destroyed it clears the queue without running anything.
 * runOnResumedStatus runs a runnable at once while resumed and queues it otherwise. Queuing an id
 * again replaces the earlier runnable, and a null runnable cancels the id.
 */
package com.android.library.core.helper;

import android.util.SparseArray;

public class WindowStatusHelper {
    /**
     * Resource has been destroyed
     */
    public final static int STATUS_DESTROYED = 0;

    /**
     * Resource has been created
     */
    public final static int STATUS_CREATED = STATUS_DESTROYED + 1;

    /**
     * Resource has been started
     */
    public final static int STATUS_STARTED = STATUS_CREATED + 1;

    /**
     * Resource has been recived OnResume()
     */
    public final static int STATUS_RESUMED = STATUS_STARTED + 1;

    /**
     * Resource hsa been paused
     */
    public final static int STATUS_PAUSED = STATUS_RESUMED + 1;
    private SparseArray<Runnable> mRunOnResumedStatus;

    private int mStatus = STATUS_DESTROYED;

    public int getStatus() {
        return mStatus;
    }

    public boolean isDestroyed() {
        return mStatus < STATUS_CREATED;
    }

    public boolean isPaused() {
        // Every status except resumed counts as paused, including destroyed, created and started.
        return mStatus < STATUS_RESUMED || mStatus == STATUS_PAUSED;
    }

    public boolean isResumed() {
        return mStatus == STATUS_RESUMED;
    }

    public boolean isStarted() {
        // Paused (4) is above started, so a paused resource still counts as started and not
        // stopped.
        return mStatus >= STATUS_STARTED;
    }

    public boolean isStopped() {
        return mStatus < STATUS_STARTED;
    }

    /**
     * 外部可以调用来更新状态
     */
    public void onStatusChanged(int status) {
        if (mStatus == status) {
            return;
        }
        mStatus = status;
        switch (status) {
            case STATUS_DESTROYED:
                break;
            case STATUS_CREATED:
                return;
            case STATUS_STARTED:
                return;
            case STATUS_RESUMED:
                if (mRunOnResumedStatus != null) {
                    int size = mRunOnResumedStatus.size();
                    for (int i = 0; i < size; i++) {
                        // SparseArray returns values in ascending key order, so queued runnables
                        // run ordered by id, not by the time they were queued.
                        Runnable r = mRunOnResumedStatus.valueAt(i);
                        r.run();
                    }
                }
                break;
            case STATUS_PAUSED:
                return;
            default:
                return;
        }
        // pending runnables are dropped only once resumed or destroyed
        if (mRunOnResumedStatus != null) {
            mRunOnResumedStatus.clear();
        }
    }

    public void runOnResumedStatus(int runId, Runnable r) {
        if (r != null) {
            if (isPaused()) {
                if (mRunOnResumedStatus == null) {
                    mRunOnResumedStatus = new SparseArray<>();
                }
                mRunOnResumedStatus.put(runId, r);
            } else {
                r.run();
                if (mRunOnResumedStatus != null) {
                    // Drops any earlier queued runnable for this id so it does not run again on
                    // the next resume.
                    mRunOnResumedStatus.remove(runId);
                }
            }
        } else if (mRunOnResumedStatus != null) {
            mRunOnResumedStatus.remove(runId);
        }
    }
}
