package org.synebex.sv;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives the merge service's reply (what 2, "MergeResult"), releases the service and hands the result
 * to the manager; a failed merge is reported to the callback.
 */
class MergeReplyHandler extends Handler {
    final MergeManager manager;

    MergeReplyHandler(MergeManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 2) {
            super.handleMessage(msg);
            return;
        }
        int result = msg.getData().getInt("MergeResult", PatchMerger.NOT_AVAILABLE);
        try {
            if (manager.serviceMessenger != null) {
                manager.serviceMessenger.getBinder().unlinkToDeath(manager.deathRecipient, 0);
                manager.serviceMessenger = null;
            }
            manager.context.unbindService(manager.connection);
        } catch (Exception ignored) {
        }
        if (result == 0) {
            manager.onResult(result);
        } else if (manager.callback != null) {
            manager.callback.onFail("merge failed: " + result);
        }
    }
}
