/*
 * Service-side message handler: a message with what 1 has the old, new and patch paths read from
 * its bundle, and the merge runs through MergeServeice. The handler then replies to the sender's
 * replyTo messenger with a what 2 message carrying the result code under "MergeResult". Other
 * codes fall through to the default Handler handling.
 */
package org.synebex.sv;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.os.RemoteException;
import android.util.Log;

import com.zenlavia.libmerge.common.MergeServeice;

public class MergeHandler extends Handler{
    final MergeServeice service;
    public MergeHandler(MergeServeice service){
        this.service=service;
    }
    @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 1:
                    
                    Log.e("service:","domerge");
                    Log.e("id","id:"+Process.myPid());
                    // These keys must match the ones ServiceConnector puts in the request bundle;
                    // a missing key yields null.
                    String oldPath= msg.getData().getString("OldApkPath");
                    String newPath=msg.getData().getString("NewApkPath");
                    String patchPath=msg.getData().getString("PatchApkPath");
                    
                    // The merge runs synchronously on this handler's thread, so later messages
                    // wait until it returns.
                    int mergeResult=service.merge(oldPath,newPath,patchPath);
                    Log.e("mergeR","mergeResult:"+mergeResult);
                    Messenger replay= msg.replyTo;
                    Message message=Message.obtain(null, 2);
                    Bundle bundle= new Bundle();
                    bundle.putInt("MergeResult", mergeResult);
                    message.setData(bundle);
                    try {
                        Log.e("send","sendstart");
                        // If the client process has died, send throws RemoteException, which is
                        // only printed, and the result is dropped.
                        replay.send(message);
                        Log.e("send","sendend");
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    super.handleMessage(msg);
            }

        }
}
