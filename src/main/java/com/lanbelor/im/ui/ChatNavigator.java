package com.lanbelor.im.ui;

import android.content.Context;
import android.content.Intent;

import com.lanbelor.im.impl.rongim.data.entity.IMUser;
import com.ogaclejapan.rx.binding.RxProperty;

import rx.functions.Action0;
import rx.functions.Func0;

/**
 * Setters that return ChatNavigator can be chained. Formatter gives the extra data put on a
 * message sent to a target id. Task is the no-argument callback used by addSendListener and
 * removeSendListener. IntentFactory builds the intent from the title, subtitle and target values.
 */
public interface ChatNavigator {

  void release();

  void launch(Context context);

  void launchConversation(Context context, String title, String subtitle, String target);

  void login(String userId);

  Intent createIntent(Context context, String title, String subtitle, String target);

  void setHandler(EventHandler handler);

  interface Task {
      void execute();
  }


  void setExtraSource(Formatter source);

  interface Formatter {
    String getExtra(String targetId);
  }

  ChatNavigator setEnabledWhen(RxProperty<Boolean> enabledWhen, Func0<String> textSource);

  ChatNavigator setAction(Action0 action);

  Lifecycle getCallback();

  void addSendListener(Task listener);

  ChatNavigator setNameSupplier(Func0<String> source);

  ChatNavigator setUserResolver(UserResolver resolver);

  ChatNavigator setAvatarSupplier(Func0<String> source);

  void removeSendListener(Task listener);

  void disableKey(String key);

  void watchMessages(String from, String to);

  void refreshUserInfo(IMUser user);

  void login(String userId, String body);

  void showMessage(String message);

  void sendTextMessage(String target, String content, String extra);

  void logout();

  ChatNavigator setIntentFactory(IntentFactory factory);

  IntentFactory getIntentFactory();
}
