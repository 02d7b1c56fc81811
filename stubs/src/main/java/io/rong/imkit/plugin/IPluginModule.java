// Stand-in for RongCloud IMKit's io.rong.imkit.plugin.IPluginModule: an entry of the input bar's plugin panel.
package io.rong.imkit.plugin;

import android.content.Context;

public interface IPluginModule {
    String obtainTitle(Context context);
}
