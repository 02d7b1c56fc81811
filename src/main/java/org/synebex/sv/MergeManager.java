/*
 * Drives a patch merge: merge checks that the old and patch files exist and that the patch MD5
 * matches, then binds MergeServeice. The connection callback sends the request, and the reply or a
 * death notice leads back to onResult. If binding fails, the merge runs on a MergeThread instead.
 * onResult checks the new file's MD5 and reports the outcome through tasks posted to the main
 * thread. mergeInfo and callback are shared with the connector, death listener and merge thread,
 * and must be set before binding.
 */
package org.synebex.sv;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;
import android.util.Log;

import com.zenlavia.libmerge.common.MergeServeice;
import com.zenlavia.libmerge.data.MergeInfo;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.NoSuchAlgorithmException;

public class MergeManager{
    
    
    
    
    
    
    
    
    
    
    
    
    

    /**
     * Bound to the main looper, so every posted result task runs on the main thread whichever
     * thread calls onResult.
     */
    private Handler mHandler = null;
    
    Context context;
    
    
    
    /**
     * False when the native patch library failed to load in the static initializer below; the
     * failure is only printed, not rethrown.
     */
    static public boolean loaded = true;
    static {
        try {
            System.loadLibrary("ZenlaViaPatchLibrary");
        } catch (Throwable e) {
            loaded = false;
            e.printStackTrace();
        }
    }


    /**
     * Passed as replyTo with each request, so the service's what 2 reply is delivered to
     * MergeReplyHandler in this process.
     */
    Messenger replyMessenger= new Messenger(new MergeReplyHandler(this));
    
    Messenger serviceMessenger;
    
    MergeInfo mergeInfo;
    
    ServiceConnection connection= new ServiceConnector(this);
 
    /**
     * A single DeathListener per manager, so its retry count is shared by every merge this manager
     * starts.
     */
    IBinder.DeathRecipient deathRecipient= new DeathListener(this);

    MergeCallback callback;
    public MergeManager(Context context) {
        mHandler = new Handler(Looper.getMainLooper());
        this.context = context;
    }
    public void merge(MergeInfo info,MergeCallback cb) {
        
        
        try {
            File local_file=new File(info.getOldFilePath());
            File patch_file=new File(info.getPatchFilePath());
            // On a missing file neither callback nor mergeInfo is stored. The task gets cb
            // directly and is posted, so the failure is reported on the main thread.
            if(!local_file.exists()||!patch_file.exists())
            {
                Log.d("zenlavia_error", "local packagesource is null or patch file is null");
                
                mHandler.post(new MissingFileTask(this,cb));
                return;
            }
            if(!Md5Utils.verifyMd5(patch_file, info.getPatchFileVerifyMd5()))
            {
                
                
                mHandler.post(new PatchVerifyFailedTask(this,cb));
            }else
            {
                // Both fields must be assigned before binding, because ServiceConnector and
                // MergeThread read mergeInfo as soon as the connection or thread starts.
                this.callback=cb;
                this.mergeInfo=info;
                bindMergeService();
            }

        } catch (Exception e) {
                // Unlike the posted results, a thrown exception reaches cb.onFail synchronously on
                // the caller's thread, with the stack trace text as the message. This includes the
                // RuntimeException for an empty expected MD5.
                e.printStackTrace();
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                cb.onFail(sw.toString());
        }
    }
    void onResult(int result){

        // 0 means the merge succeeded, and only then is the new file's MD5 checked. Any other
        // code, e.g. 3, is posted as "merge failed: 3".
        if(result==0){
            // Exceptions from the check call callback.onFail directly on the thread running
            // onResult rather than posting to the main thread.
            try {
                if (Md5Utils.verifyMd5(new File(mergeInfo.getNewFilePath()), mergeInfo.getNewFileVerifyMd5())) 
                {
                    mHandler.post(new MergeSuccessTask(this));

                } else
                {
                    
                    mHandler.post(new MergeVerifyFailedTask(this));
                }
            } catch (IOException e) {
                e.printStackTrace();
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                callback.onFail(sw.toString());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                callback.onFail(sw.toString());
            }
        } else {
            mHandler.post(() -> callback.onFail("merge failed: " + result));
        }
        
        
    }

    void bindMergeService() {
        Log.e("startservice","startservice");
        Intent intent=new Intent(context,MergeServeice.class);
        // bindService returns false when the service cannot be bound. The connection then never
        // fires, so the merge is started locally on a MergeThread.
        if(!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)){
            
            // the service could not be bound, so merge in this process instead
            new MergeThread(this).start();
            
        }
    }
}
