// Stand-in for the plug-in SDK's network/merge library org.synebex.merge (not served by any registry).
package org.synebex.merge;

/** Outcome of a posted command: the HTTP status, the response body and an error text. */
public interface CommandCallback {

    void onSuccess(int statusCode, CommandResponse response, String message);

    void onFailure(int statusCode, CommandResponse response, String message);
}
