/*
 * Adapts RxJava actions to EventHandler. onTrigger runs the click action and onTriggerWith passes
 * its string, which may be null, to the message action. Each call does nothing when its action is
 * null, as with the one-argument constructor.
 */
package com.lanbelor.im.ui;

import java.util.Objects;

import rx.functions.Action0;
import rx.functions.Action1;

public class ActionHandler implements EventHandler {

    private Action0 clickAction;
    private Action1<String> messageAction;

    public ActionHandler(Action0 clickAction) {
        this.clickAction = clickAction;
    }

    public ActionHandler(Action0 clickAction, Action1<String> messageAction) {
        this.clickAction = clickAction;
        this.messageAction = messageAction;
    }

    @Override
    public void onTrigger() {
        if (Objects.nonNull(clickAction)) {
            clickAction.call();
        }
    }

    /**
     * 消息可以为空
     */
    @Override
    public void onTriggerWith(String message) {
        if(Objects.nonNull(messageAction)) {
            messageAction.call(message);
        }
    }
}
