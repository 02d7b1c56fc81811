package org.synebex.sv;

/**
 * Applies a binary patch: old + patch -> new; 0 means success. The bspatch engine is the native library
 * ZenlaViaPatchLibrary, which is not part of this build, so without it every merge reports failure (-1)
 * and the callers fall back to downloading the complete package.
 */
public class PatchMerger {

    public static final int NOT_AVAILABLE = -1;

    public static int merge(String oldPath, String newPath, String patchPath) {
        return NOT_AVAILABLE;
    }
}
