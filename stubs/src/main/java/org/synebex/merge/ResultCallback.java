// Stand-in for the plug-in SDK's network/merge library org.synebex.merge (not served by any registry).
package org.synebex.merge;

/** Outcome of a posted command, with the body as a Response. */
public abstract class ResultCallback {

    public abstract void onSuccess(int statusCode, Response response, String message);

    public abstract void onFailure(int statusCode, Response response, String message);
}
