package org.synebex.sv;

/**
 * Reports that the merged package does not have the expected MD5.
 */
class MergeVerifyFailedTask implements Runnable {
    final MergeManager manager;

    MergeVerifyFailedTask(MergeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.callback.onFail("new file md5 verify fail");
    }
}
