/*
 * Reports success by passing mergeInfo's new-file path to the manager's callback; both must be
 * non-null when it runs.
 */
package org.synebex.sv;

/**
 * Reports the merged, verified new package.
 */
class MergeSuccessTask implements Runnable {
    final MergeManager manager;

    MergeSuccessTask(MergeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.callback.onSuccess(manager.mergeInfo.getNewFilePath());
    }
}
