/*
 * One callback with no arguments that signals an operation has finished.
 */
package com.lanbelor.bluetooth.callback;

public interface FinishListener {
  void onFinished();
}
