package com.lanbelor.bm.util;

import com.lanbelor.bm.presentation.view.im.impl.ConversationActivity;

import android.content.Context;

import com.lanbelor.bm.presentation.presenter.im.UserProvider;
import com.lanbelor.bm.session.UserManager;
import com.lanbelor.im.ImDataSourceProvider;
import com.lanbelor.im.ui.ChatNavigator;

/**
 * Starts the IM client (RongIMManager, through ImDataSourceProvider) once at app start and ties
 * its connection to the login state: it logs in with the signed-in user's uid, name and avatar,
 * and logs out when the user signs out.
 */
public final class ImConnector {

    private static ImConnector instance;

    private final Context context;

    private boolean connected;

    private ImConnector(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ImConnector getInstance(Context context) {
        if (instance == null) {
            instance = new ImConnector(context);
        }
        return instance;
    }

    public synchronized void connect() {
        if (connected) {
            return;
        }
        connected = true;
        UserManager userManager = UserManager.getInstance(context);
        ChatNavigator im = ImDataSourceProvider.getDataSource();
        im.launch(context);
        im.setIntentFactory(ConversationActivity::createIntent);
        im.setUserResolver(UserProvider.getInstance(context))
                .setNameSupplier(() -> userManager.realNameProperty().get())
                .setAvatarSupplier(() -> userManager.avatarUrlProperty().get())
                .setEnabledWhen(userManager.loggedInProperty(), userManager::getUid);
    }
}
