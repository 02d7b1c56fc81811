// Stand-in for org.zenlavia.Bundle.dispatch.WorkerCallback of the Apkplug-style plugin framework SDK
// (not served by any registry): callbacks of a plugin call dispatched by URL.
package org.zenlavia.Bundle.dispatch;

import java.net.URI;

public interface WorkerCallback {

    void Exception(URI host, Throwable e);

    void onDownloadFailure(String url);

    void onInstallFailuer(int error_type, String errmsg);
}
