// Stand-in for the plug-in SDK's network/merge library org.synebex.merge (not served by any registry).
package org.synebex.merge;

/** Body of a command's HTTP response. */
public class CommandResponse {

    private final String result;

    public CommandResponse(String result) {
        this.result = result;
    }

    /** The raw (JSON) body. */
    public String getResult() {
        return result;
    }
}
