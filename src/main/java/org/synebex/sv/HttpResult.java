package org.synebex.sv;

/**
 * Result of an HTTP call: the body object (a String, or an InputStream for streamed answers).
 */
public class HttpResult {
    private final Object result;

    public HttpResult(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }
}
