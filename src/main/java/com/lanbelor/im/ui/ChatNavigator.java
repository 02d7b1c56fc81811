package com.lanbelor.im.ui;

import android.content.Context;
import android.content.Intent;

import com.lanbelor.im.impl.rongim.data.entity.IMUser;
import com.ogaclejapan.rx.binding.RxProperty;

import rx.functions.Action0;
import rx.functions.Func0;

/**
 * Setters that return ChatNavigator can be chained. Formatter rewrites text before it is shown.
 * Task is the no-argument callback used by setCallback and setDismissCallback. IntentFactory
 * builds the intent from the title, subtitle and target values.
 */
public interface ChatNavigator {

  void start();

  void launch(Context context);

  void launchConversation(Context context, String title, String subtitle, String target);

  void selectItem(String item);

  Intent createIntent(Context context, String title, String subtitle, String target);

  void setHandler(EventHandler handler);

  interface Task {
      void execute();
  }


  void setTextSource(Formatter source);

  interface Formatter {
    String format(String text);
  }

  ChatNavigator setEnabledWhen(RxProperty<Boolean> enabledWhen, Func0<String> textSource);

  ChatNavigator setAction(Action0 action);

  Lifecycle getCallback();

  void setCallback(Task callback);

  ChatNavigator setTitleSupplier(Func0<String> source);

  ChatNavigator setUserResolver(UserResolver resolver);

  ChatNavigator setSubtitleSupplier(Func0<String> source);

  void setDismissCallback(Task callback);

  void setTarget(String target);

  void setTargetAndTitle(String target, String title);

  void showUser(IMUser user);

  void showTitleAndBody(String title, String body);

  void showTitle(String title);

  void showDialog(String title, String subtitle, String body);

  void refresh();

  ChatNavigator setIntentFactory(IntentFactory factory);

  IntentFactory getIntentFactory();
}
