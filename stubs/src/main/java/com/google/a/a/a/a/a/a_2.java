// Stand-in for the desugar runtime's ThrowableExtension as renamed by ProGuard/R8 (com.google.a.a.a.a.a.a_2).
package com.google.a.a.a.a.a;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/** Obfuscated name of ThrowableExtension; b(Throwable) prints the stack trace. */
public final class a_2 {

    private a_2() {
    }

    public static void b(Throwable throwable) {
        ThrowableExtension.printStackTrace(throwable);
    }
}
