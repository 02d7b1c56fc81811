package com.zenlavia.trust.net;

import com.zenlavia.trust.net.listeners.OnCheckVersionListener;
import com.zenlavia.trust.net.requests.GetPlugInfoRequest;

import org.synebex.merge.BaseCommand;

/**
 * Asks the plug-in service which plug-ins have a newer version; the listener is called on the main thread.
 */
public class CheckVersionCmd extends BaseCommand {

    public void checkVersion(GetPlugInfoRequest request, OnCheckVersionListener listener) {
        firePostCommand(com.bm.lib.common.android.config.AspectDefaults.local("https://api.plugin-service.example/trust/v1/plugin/checkversion.json"), request,
                new CheckVersionCmd$1(this, listener));
    }
}
