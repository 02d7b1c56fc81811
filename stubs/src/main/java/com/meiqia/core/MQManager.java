// Stand-in for the Meiqia SDK's com.meiqia.core.MQManager (customer-service SaaS; no registry serves it).
package com.meiqia.core;

import android.content.Context;

import java.util.UUID;

/** Holds the id of this client, made once per process when the SDK is initialised. */
public class MQManager {

    private static MQManager instance;
    private String currentClientId;

    private MQManager() {
    }

    public static synchronized MQManager getInstance(Context context) {
        if (instance == null) {
            instance = new MQManager();
        }
        return instance;
    }

    public synchronized String getCurrentClientId() {
        return currentClientId;
    }

    /** Gives this client an id if it has none yet and returns it. */
    public synchronized String registerClient() {
        if (currentClientId == null) {
            currentClientId = UUID.randomUUID().toString().replace("-", "");
        }
        return currentClientId;
    }
}
