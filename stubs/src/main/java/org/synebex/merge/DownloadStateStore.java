// Stand-in for the plug-in SDK's network/merge library org.synebex.merge (not served by any registry).
package org.synebex.merge;

import com.zenlavia.trust.data.PlugDownloadState;

/** Stores a new download state under its URL, where DownloadStateManager finds it. */
public class DownloadStateStore {

    private static final DownloadStateStore INSTANCE = new DownloadStateStore();

    public static DownloadStateStore getInstance() {
        return INSTANCE;
    }

    public void saveState(PlugDownloadState state) {
        if (state != null && state.getUrl() != null) {
            DownloadStateManager.getInstance().states.put(state.getUrl(), state);
        }
    }
}
