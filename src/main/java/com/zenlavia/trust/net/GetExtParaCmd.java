package com.zenlavia.trust.net;

import com.zenlavia.trust.net.listeners.OnGetExtParaListener;
import com.zenlavia.trust.net.requests.GetPlugInfoRequest;

import org.synebex.merge.BaseCommand;

/**
 * Fetches a plug-in's extra parameters; the listener is called on the main thread.
 */
public class GetExtParaCmd extends BaseCommand {

    public void getExtPara(GetPlugInfoRequest request, OnGetExtParaListener listener) {
        firePostCommand(com.bm.lib.common.android.config.AspectDefaults.local("https://api.plugin-service.example/trust/v1/plugin/extpara.json"), request,
                new GetExtParaCmd$1(this, listener));
    }
}
