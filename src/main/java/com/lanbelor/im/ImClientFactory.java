/*
 * Hands out the Rong-backed FragmentProvider, building a new RongFragmentProvider on each call to
 * create().
 */
package com.lanbelor.im;

import com.lanbelor.im.impl.rongim.RongFragmentProvider;
import com.lanbelor.im.ui.FragmentProvider;

public class ImClientFactory {

    public static FragmentProvider create() {
        return new RongFragmentProvider();
    }
}
