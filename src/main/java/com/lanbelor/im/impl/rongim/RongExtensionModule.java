package com.lanbelor.im.impl.rongim;

import io.rong.imkit.DefaultExtensionModule;

/**
 * The app's input-bar module, registered in place of the kit's default one.
 */
class RongExtensionModule extends DefaultExtensionModule {
}
