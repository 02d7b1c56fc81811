// Stand-in for the Bazel/D8 desugar runtime class
// com.google.devtools.build.android.desugar.runtime.ThrowableExtension (not on any registry).
package com.google.devtools.build.android.desugar.runtime;

import java.io.PrintWriter;

/** Throwable helpers that desugaring routes calls to; on a JVM they forward to Throwable itself. */
public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }

    public static void printStackTrace(Throwable throwable, PrintWriter writer) {
        throwable.printStackTrace(writer);
    }
}
