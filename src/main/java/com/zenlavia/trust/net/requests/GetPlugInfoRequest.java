package com.zenlavia.trust.net.requests;

import com.zenlavia.trust.net.PlugBaseRequest;

/**
 * Asks the plug-in service for plug-ins; an empty plug_id lists all of the app's plug-ins.
 */
public class GetPlugInfoRequest extends PlugBaseRequest {
    private String plug_id;

    public String getPlug_id() {
        return plug_id;
    }

    public void setPlug_id(String plug_id) {
        this.plug_id = plug_id;
    }
}
