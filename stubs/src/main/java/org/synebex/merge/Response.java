// Stand-in for the plug-in SDK's network/merge library org.synebex.merge (not served by any registry).
package org.synebex.merge;

/** Body of a command's HTTP response (the name ResultCallback uses). */
public class Response extends CommandResponse {

    public Response(String result) {
        super(result);
    }
}
