/*
 * request builds one observable per permission when subscribed and folds them into a single
 * answer. The requester keeps no state of its own beyond the fragment, whose pending requests let
 * overlapping calls for the same permission share one subject.
 */
package com.bm.lib.common.android.presentation.permission;

import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Asks for runtime permissions through the headless {@link PermissionFragment} of the given
 * FragmentManager and emits once: true when every permission is granted.
 */
public class PermissionRequester {

    private static final String TAG = "PermissionRequester";

    private final PermissionFragment fragment;

    public PermissionRequester(FragmentManager fragmentManager) {
        // Looking up by TAG first keeps one fragment per FragmentManager for every requester built
        // on it.
        PermissionFragment found = (PermissionFragment) fragmentManager.findFragmentByTag(TAG);
        if (found == null) {
            found = new PermissionFragment();
            // commitNow runs the add synchronously, so the fragment is in place before request is
            // used and the next lookup finds it.
            fragmentManager.beginTransaction().add(found, TAG).commitNowAllowingStateLoss();
        }
        this.fragment = found;
    }

    public Observable<Boolean> request(String... permissions) {
        // defer postpones the checks until subscription; toList waits for every merged source to
        // complete. With no permissions the list is empty and the answer is true.
        return Observable.defer(() -> requestAll(permissions))
                .toList()
                .map(results -> {
                    for (Permission permission : results) {
                        if (!permission.granted) return false;
                    }
                    return true;
                });
    }

    private Observable<Permission> requestAll(String... permissions) {
        List<Observable<Permission>> results = new ArrayList<>();
        List<String> toRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (fragment.isGranted(permission)) {
                results.add(Observable.just(new Permission(permission, true)));
                continue;
            }
            // A permission already pending reuses its subject and is not asked for again.
            PublishSubject<Permission> subject = fragment.getPendingRequest(permission);
            if (subject == null) {
                subject = PublishSubject.create();
                fragment.addPendingRequest(permission, subject);
                toRequest.add(permission);
            }
            results.add(subject);
        }
        if (!toRequest.isEmpty()) {
            // All newly pending permissions are passed in one call.
            fragment.requestPermissionsFor(toRequest.toArray(new String[0]));
        }
        return Observable.merge(results);
    }
}
