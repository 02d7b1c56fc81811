/*
 * Lets classes that are not fragments expose a held Fragment instance.
 */
package com.lanbelor.im.ui;

import android.support.v4.app.Fragment;

/**
 * 用于非Fragment的类持有一个Fragment实例
 */
public interface FragmentProvider {

    Fragment getFragment();

}
