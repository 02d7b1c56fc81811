package org.synebex.sv;

import java.io.File;

import io.sigpipe.jbsdiff.ui.FileUI;

/**
 * Applies a bsdiff patch: old + patch -> new; 0 means success, NOT_AVAILABLE a patch that could not be
 * applied (the callers then download the complete package). The engine is jbsdiff, in place of the native
 * library ZenlaViaPatchLibrary that this build does not have.
 */
public class PatchMerger {

    public static final int NOT_AVAILABLE = -1;

    public static int merge(String oldPath, String newPath, String patchPath) {
        try {
            FileUI.patch(new File(oldPath), new File(newPath), new File(patchPath));
            return 0;
        } catch (Exception e) {
            return NOT_AVAILABLE;
        }
    }
}
