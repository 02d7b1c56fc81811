/*
 * Unchecked exception whose message parseErrorMessage passes on, while any other throwable is
 * replaced by a caller-supplied default text.
 */
package com.bm.lib.common.android.data.entity.exception;

public class TipsException extends RuntimeException{

    public TipsException() {
        super();
    }

    public TipsException(String message) {
        super(message);
    }

    public TipsException(String message, Throwable cause) {
        super(message, cause);
    }

    public TipsException(Throwable cause) {
        super(cause);
    }



    /**
     * A TipsException gives back its own message, which may be null; a null throwable or any other
     * type gives defaultMessage.
     */
    public static String parseErrorMessage(Throwable throwable, String defaultMessage) {
        if (throwable instanceof TipsException) {
            return throwable.getMessage();
        }
        return defaultMessage;
    }
}
