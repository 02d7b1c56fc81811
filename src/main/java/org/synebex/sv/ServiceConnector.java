/*
 * Once MergeServeice is bound, wraps its binder in a Messenger stored on the manager and registers
 * the manager's death recipient. It then sends one what 1 request with the three merge paths and
 * the manager's reply messenger.
 */
package org.synebex.sv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

class ServiceConnector implements ServiceConnection{
    final MergeManager manager;
    ServiceConnector(MergeManager manager){
        this.manager=manager;
    }
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        manager.serviceMessenger= new Messenger(service);
        try {
            // linkToDeath throws RemoteException if the binder has already died. That is only
            // printed, and the request is still attempted.
            manager.serviceMessenger.getBinder().linkToDeath(manager.deathRecipient, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Message msg = Message.obtain(null, 1);
        Bundle data= new Bundle();
        // Keys must match those MergeHandler reads.
        data.putString("OldApkPath",manager.mergeInfo.getOldFilePath());
        data.putString("NewApkPath",manager.mergeInfo.getNewFilePath());
        data.putString("PatchApkPath",manager.mergeInfo.getPatchFilePath());
        msg.setData(data);
        msg.replyTo=manager.replyMessenger;
        try {
            manager.serviceMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    /**
     * Left empty: a crashed service is handled by the death recipient linked above.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
        
        
}
