package org.synebex.sv;

/**
 * Outcome of a patch merge: the new package's path, or why it failed.
 */
public interface MergeCallback {

    void onFail(String msg);

    void onSuccess(String newFile);
}
