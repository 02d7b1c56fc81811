/*
 * Requests one runtime permission through PermissionRequester and turns the emitted granted flag
 * into a run of onGranted or onDenied. The activity and fragment entry points only choose a
 * FragmentManager, the activity's support manager or the fragment's child manager, and then share
 * requestPermissionWithManager.
 */
package com.bm.lib.common.android.presentation.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.presentation.permission.PermissionRequester;

public class PermissionUtil {
  public static void requestPermissionFromActivity(FragmentActivity activity, String permission, Runnable onGranted, Runnable onDenied) {
    requestPermissionWithManager(activity.getSupportFragmentManager(), permission, onGranted, onDenied);
  }

  public static void requestPermissionFromFragment(Fragment fragment, String permission, Runnable onGranted, Runnable onDenied) {
    requestPermissionWithManager(fragment.getChildFragmentManager(), permission, onGranted, onDenied);
  }

  /**
   * Either callback may be null and is then skipped; the thread name is logged for each result,
   * and on a stream error the trace is printed and neither callback runs.
   */
  public static void requestPermissionWithManager(FragmentManager fragmentManager, String permission, Runnable onGranted, Runnable onDenied) {
    new PermissionRequester(fragmentManager)
      .request(permission)
      .doOnNext(granted -> Debugger.printLog("PermissionCompat", "PermissionCompat线程:" + Thread.currentThread().getName(), Log.ERROR))
      .subscribe(granted -> {
        if (granted) {
          if (onGranted != null) {
            onGranted.run();
          }
        } else {
          if (onDenied != null) {
            onDenied.run();
          }
        }
      }, Throwable::printStackTrace);
  }
}
