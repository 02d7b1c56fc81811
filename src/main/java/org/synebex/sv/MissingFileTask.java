package org.synebex.sv;

/**
 * Reports that the installed package or the patch file is missing.
 */
class MissingFileTask implements Runnable {
    final MergeManager manager;
    final MergeCallback callback;

    MissingFileTask(MergeManager manager, MergeCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFail("local packagesource is null or patch file is null");
    }
}
