// Stand-in for RongCloud IMLib's io.rong.imlib.AnnotationNotFoundException.
package io.rong.imlib;

/** Thrown when a registered message class carries no @MessageTag. */
public class AnnotationNotFoundException extends Exception {
    public AnnotationNotFoundException(String message) {
        super(message);
    }
}
