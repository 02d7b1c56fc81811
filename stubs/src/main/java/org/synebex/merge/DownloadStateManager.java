// Stand-in for the plug-in SDK's network/merge library org.synebex.merge (not served by any registry).
package org.synebex.merge;

import com.zenlavia.trust.data.PlugDownloadState;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Download states by tag (the download URL); a download nobody stored a state for gets a fresh one. */
public class DownloadStateManager {

    private static final DownloadStateManager INSTANCE = new DownloadStateManager();

    final Map<String, PlugDownloadState> states = new ConcurrentHashMap<>();

    public static DownloadStateManager getInstance() {
        return INSTANCE;
    }

    public PlugDownloadState getState(String tag) {
        return tag == null ? null : states.computeIfAbsent(tag, url -> {
            PlugDownloadState state = new PlugDownloadState();
            state.setUrl(url);
            return state;
        });
    }
}
