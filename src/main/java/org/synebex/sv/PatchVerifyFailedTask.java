package org.synebex.sv;

/**
 * Reports that the downloaded patch does not have the expected MD5.
 */
class PatchVerifyFailedTask implements Runnable {
    final MergeManager manager;
    final MergeCallback callback;

    PatchVerifyFailedTask(MergeManager manager, MergeCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFail("patch file md5 verify fail");
    }
}
