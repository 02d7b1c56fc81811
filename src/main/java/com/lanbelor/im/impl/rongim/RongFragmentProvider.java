/*
 * Supplies the chat screen by creating a new ConversationFragment each time a FragmentProvider
 * caller asks for one.
 */
package com.lanbelor.im.impl.rongim;

import android.support.v4.app.Fragment;

import com.lanbelor.im.impl.rongim.conversation.ConversationFragment;
import com.lanbelor.im.ui.FragmentProvider;

public class RongFragmentProvider implements FragmentProvider {
    @Override
    public Fragment getFragment() {
        return ConversationFragment.newInstance();
    }
}
