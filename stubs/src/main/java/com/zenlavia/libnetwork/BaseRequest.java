// Stand-in for the plug-in SDK's network library com.zenlavia.libnetwork (not served by any registry).
package com.zenlavia.libnetwork;

/** Base of the request beans posted as JSON; the public key is used for signing and is not sent. */
public class BaseRequest {

    private transient String publicKey;

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }
}
