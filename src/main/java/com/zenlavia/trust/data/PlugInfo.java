/*
 * Plain bean for one plug-in entry. CheckVersionCmd passes a list of these, parsed from
 * return_msg, to onNewVersion, and the setters also allow building one by hand.
 */
package com.zenlavia.trust.data;

/**
 * A plug-in as listed by the plug-in service.
 */
public class PlugInfo {
    private String plug_id;
    private String plug_name;
    private String version;
    /**
     * Kept as a plain string; this class neither validates nor compares it.
     */
    private String identification;

    public String getPlug_id() {
        return plug_id;
    }

    public void setPlug_id(String plug_id) {
        this.plug_id = plug_id;
    }

    public String getPlug_name() {
        return plug_name;
    }

    public void setPlug_name(String plug_name) {
        this.plug_name = plug_name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }
}
