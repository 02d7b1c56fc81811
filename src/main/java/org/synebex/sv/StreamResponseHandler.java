/*
 * Adapts the HttpResult callbacks of ResponseListener into StreamResponse callbacks. The final
 * overrides wrap the result, which must be an InputStream, and forward to the abstract overloads
 * that subclasses implement.
 */
package org.synebex.sv;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class StreamResponseHandler implements
    ResponseListener {

    public abstract void onSuccess(int status, StreamResponse response, String reason);
    
    public abstract void onFailure(int status, StreamResponse content, String reason);
    @Override
    public final void onSuccess(int status, HttpResult response, String reason) {
        try {
            // If building the StreamResponse throws IOException, the call becomes onFailure with
            // status 0, null content, and the stack trace as the reason.
            onSuccess(status, new StreamResponse((InputStream) response.getResult()), reason);
        } catch (IOException e) {
            e.printStackTrace();
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            onFailure(0, null, sw.toString());
        }
    }
    @Override
    public final void onFailure(int status, HttpResult response, String reason) {
        // Failures never carry content: the HttpResult is dropped and only status and reason pass
        // through.
        onFailure(status, null, reason);
    }
}
