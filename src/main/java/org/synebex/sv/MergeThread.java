/*
 * Runs the native patch merge on a background thread with the paths from the manager's mergeInfo,
 * which must be set before start, and passes the result code to onResult.
 */
package org.synebex.sv;

class MergeThread extends Thread{
    final MergeManager manager;
    MergeThread(MergeManager manager){
        this.manager=manager;
    }
    @Override
        public void run() {
            
            int result = PatchMerger.merge(manager.mergeInfo.getOldFilePath(),manager.mergeInfo.getNewFilePath(),
                        manager.mergeInfo.getPatchFilePath());
            manager.onResult(result);
        }
}
