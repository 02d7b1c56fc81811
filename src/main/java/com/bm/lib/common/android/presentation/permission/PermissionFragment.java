/*
 * Retained fragment that issues runtime permission requests and routes each result to an RxJava
 * PublishSubject keyed by permission name. Callers register a subject with addPendingRequest
 * before calling requestPermissionsFor. When the system answers, onRequestPermissionsResult
 * collects the rationale flags, and dispatchResults emits one Permission per name, completes that
 * subject and removes it from the map. isGranted and isRevokedByPolicy query the current state
 * without touching the pending map.
 */
package com.bm.lib.common.android.presentation.permission;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import rx.subjects.PublishSubject;

public class PermissionFragment extends Fragment {
    /**
     * Only results carrying this request code are dispatched, and every request from this fragment
     * uses it.
     */
    private static final int REQUEST_CODE = 42;

    private boolean debugEnabled;
    /**
     * Holds one subject per permission name; a name stays here from registration until its result
     * is dispatched.
     */
    private Map<String, PublishSubject<Permission>> pendingRequests = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps pendingRequests alive across configuration changes such as
        // rotation while the system dialog is open, so results still reach their subjects.
        setRetainInstance(true);
    }

    /**
     * 请求权限
     */
    public void requestPermissionsFor(@NonNull String[] array) {
        requestPermissions(array, REQUEST_CODE);
    }

    /**
     * 检索权限请求的结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CODE) {
            final int length = permissions.length;
            final boolean[] shouldShowRequestPermissionRationale = new boolean[length];

            for (int i = 0; i < length; i++) {
                // Queried after the user has answered, so each flag reflects that latest choice.
                shouldShowRequestPermissionRationale[i] = shouldShowRequestPermissionRationale(permissions[i]);
            }
            dispatchResults(permissions, grantResults, shouldShowRequestPermissionRationale);
        }
    }

    /**
     * 分发权限请求的结果
     */
    void dispatchResults(String[] permissions, int[] grantResults,
                         boolean[] shouldShowRationale) {
        final int respondedRequestCount = permissions.length;

        for (int i = 0; i < respondedRequestCount; i++) {
            logDebug("onRequestPermissionsResult  " + permissions[i]);

            // Find the corresponding subject
            PublishSubject<Permission> pendingRequest = pendingRequests.get(permissions[i]);
            // Stops at the first name without a subject, so later names in the same result are not
            // emitted.
            if (pendingRequest == null) {
                Log.e("RxPermissions", "RxPermissions.onRequestPermissionsResult " + "invoked but didn't find the corresponding "
                        + "permission request.");
                break;
            }
            // Removed before emitting, so hasPendingRequest already reports false when subscribers
            // receive the result.
            pendingRequests.remove(permissions[i]);
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;

            pendingRequest.onNext(new Permission(permissions[i], granted, shouldShowRationale[i]));
            // Each dispatched subject emits exactly one Permission and then completes.
            pendingRequest.onCompleted();
        }
    }

    /**
     * 检查是否拥有某个权限
     *
     * @param permission name
     * @return boolean
     */
    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检查改权限是否已经被策略禁止
     *
     * @param permission name
     * @return boolean
     */
    boolean isRevokedByPolicy(String permission) {
        // Below API 23 this short-circuits to false without reaching the PackageManager call.
        return Build.VERSION_CODES.M <= Build.VERSION.SDK_INT && getActivity().getPackageManager().isPermissionRevokedByPolicy(permission, getActivity()
                .getPackageName());
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public PublishSubject<Permission> getPendingRequest(@NonNull String permission) {
        return pendingRequests.get(permission);
    }

    public boolean hasPendingRequest(@NonNull String permission) {
        return pendingRequests.containsKey(permission);
    }

    public PublishSubject<Permission> addPendingRequest(@NonNull String permission, @NonNull PublishSubject<Permission> publishSubject) {
        // Replaces any subject already registered under the same name and returns it, or returns
        // null if there was none.
        return pendingRequests.put(permission, publishSubject);
    }

    void logDebug(String message) {
        if (debugEnabled) {
            Log.d("RxPermissions", message);
        }
    }
}
