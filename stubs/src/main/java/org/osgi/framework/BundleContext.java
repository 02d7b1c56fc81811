// Stand-in for the Apkplug-style plugin API org.osgi.framework.BundleContext, which no registry serves.
package org.osgi.framework;

/** The plugin framework as seen by a bundle: the bundles installed in it. */
public interface BundleContext {

    Bundle[] getBundles();
}
