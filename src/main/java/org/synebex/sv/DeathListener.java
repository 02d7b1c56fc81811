/*
 * Reacts to the death of the merge service's binder by rebinding the service, up to a retry
 * budget. Once the budget is spent, it runs the patch merge directly in this process and hands the
 * result code to MergeManager.onResult.
 */
package org.synebex.sv;

import android.os.IBinder;
import android.util.Log;

class DeathListener implements IBinder.DeathRecipient {
    /**
     * Rebinds left. It starts at 5 and is never reset, so one manager gets five rebinds in total,
     * and the sixth death merges locally.
     */
    int retries;
    final MergeManager manager;
    DeathListener(MergeManager manager){
        this.manager=manager;
        this.retries=5;
    }
    @Override
    public void binderDied() {
        
        if (manager.serviceMessenger.getBinder() == null) {
            
            manager.callback.onFail("merge servic broken");
        }else{
            // Unlinking and clearing serviceMessenger before rebinding lets ServiceConnector
            // install a fresh messenger and relink this recipient on the next connection.
            manager.serviceMessenger.getBinder().unlinkToDeath(manager.deathRecipient, 0);
            manager.serviceMessenger=null;
            // rebind the service a limited number of times, then merge in this process
            if (retries > 0) {
                manager.bindMergeService();
                Log.e("count:","count:"+retries);
                retries--;
            } else {
                int result = PatchMerger.merge(manager.mergeInfo.getOldFilePath(),manager.mergeInfo.getNewFilePath(),
                        manager.mergeInfo.getPatchFilePath());
                            manager.onResult(result);
            }
        }
    }

}
