// Stand-in for org.zenlavia.Bundle.OSGIServiceAgent of the Apkplug-style plugin framework SDK (not
// served by any registry): looks a plugin service up in the framework's registry.
package org.zenlavia.Bundle;

import org.osgi.framework.BundleContext;
import org.zenlavia.app.FrameworkInstance;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OSGIServiceAgent<T> {

    /** Look the service up on every getService call. */
    public static final int real_time = 1;

    private final BundleContext context;
    private final Class<T> type;
    private final String filter;
    private final int mode;

    public OSGIServiceAgent(BundleContext context, Class<T> type, String filter, int mode) {
        this.context = context;
        this.type = type;
        this.filter = filter;
        this.mode = mode;
    }

    /** The service of the agent's class matching a "(key=value)" filter, or null when none is published. */
    public T getService() {
        if (!(context instanceof FrameworkInstance.SystemContext)) {
            return null;
        }
        String key = null;
        String value = null;
        if (filter != null) {
            Matcher m = Pattern.compile("\\(\\s*([^=()]+?)\\s*=\\s*([^()]*?)\\s*\\)").matcher(filter);
            if (m.find()) {
                key = m.group(1);
                value = m.group(2);
            }
        }
        Object service = ((FrameworkInstance.SystemContext) context).findService(type.getName(), key, value);
        return type.isInstance(service) ? type.cast(service) : null;
    }
}
