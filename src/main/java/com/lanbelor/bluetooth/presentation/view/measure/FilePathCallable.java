/*
 * Supplies a File's path as a ThrowingSupplier; buildRate hands it to callSilentlyOr, so getPath
 * runs there with null as the fallback value.
 */
package com.lanbelor.bluetooth.presentation.view.measure;

import com.bm.lib.common.android.common.functional.ThrowingSupplier;

import java.io.File;

final class FilePathCallable implements ThrowingSupplier<String> {

    private final File file;

    private FilePathCallable(File file) {
        this.file = file;
    }

    static ThrowingSupplier<String> of(File file) {
        return new FilePathCallable(file);
    }

    @Override
    public String call() {
        return file.getPath();
    }
}
