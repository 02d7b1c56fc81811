package com.lanbelor.bluetooth.callback;

/**
 * 超时监听器。当规定时间内某项事件未完成，超时触发子类的onTimeout回调方法
 */

public interface TimeoutListener {
  
  /** onTimeout方法，表示规定时间内某项操作未完成,提示操作超时 */
  void onTimeout();
}
