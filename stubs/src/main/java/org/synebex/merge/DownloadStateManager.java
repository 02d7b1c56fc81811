// Stand-in for the plug-in SDK's network/merge library org.synebex.merge (not served by any registry).
package org.synebex.merge;

import com.zenlavia.trust.data.PlugDownloadState;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Download states by tag (the download URL). */
public class DownloadStateManager {

    private static final DownloadStateManager INSTANCE = new DownloadStateManager();

    final Map<String, PlugDownloadState> states = new ConcurrentHashMap<>();

    public static DownloadStateManager getInstance() {
        return INSTANCE;
    }

    public PlugDownloadState getState(String tag) {
        return tag == null ? null : states.get(tag);
    }
}
