// Stand-in for RongCloud IMLib's io.rong.imlib.MessageTag (the RongCloud SDK is not served).
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names a message content class (its object name) and how it is kept; read at registration. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    int NONE = 0;
    int ISPERSISTED = 1;
    int ISCOUNTED = 3;
    int STATUS = 16;

    String value();

    int flag() default NONE;

    Class<? extends io.rong.message.MessageHandler> messageHandler() default io.rong.message.MessageHandler.class;
}
