// Stand-in for the plug-in SDK's patch-merge service com.zenlavia.libmerge.common.MergeServeice (not
// served by any registry; declared in the manifest). It answers MergeManager's Messenger requests
// through org.synebex.sv.MergeHandler.
package com.zenlavia.libmerge.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;

import org.synebex.sv.MergeHandler;
import org.synebex.sv.PatchMerger;

public class MergeServeice extends Service {

    private Messenger messenger;

    @Override
    public void onCreate() {
        super.onCreate();
        messenger = new Messenger(new MergeHandler(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    public int merge(String oldPath, String newPath, String patchPath) {
        return PatchMerger.merge(oldPath, newPath, patchPath);
    }
}
