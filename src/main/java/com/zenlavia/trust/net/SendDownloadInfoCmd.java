/*
 * Fire-and-forget report: it posts the request with an anonymous callback and gives the caller no
 * way to learn the outcome.
 */
package com.zenlavia.trust.net;

import android.util.Log;

import com.zenlavia.trust.net.requests.SendDownloadInfoRequest;

import org.synebex.merge.BaseCommand;
import org.synebex.merge.Response;
import org.synebex.merge.ResultCallback;

/**
 * Reports a download result to the plug-in service; the answer is only logged.
 */
public class SendDownloadInfoCmd extends BaseCommand {

    public void sendDownladInfo(SendDownloadInfoRequest request) {
        firePostCommand(com.bm.lib.common.android.config.AspectDefaults.local("https://api.plugin-service.example/trust/v1/plugin/downloadinfo.json"), request, new ResultCallback() {
            @Override
            public void onSuccess(int statusCode, Response response, String mesg) {
                // A null response logs an empty string, and String.valueOf turns a null result
                // into the text "null" instead of throwing.
                Log.d("senddownloadinfo", response == null ? "" : String.valueOf(response.getResult()));
            }

            @Override
            public void onFailure(int statusCode, Response response, String mesg) {
                // String.valueOf also handles a null message, which logs as "null".
                Log.d("senddownloadinfoerror", String.valueOf(mesg));
            }
        });
    }
}
