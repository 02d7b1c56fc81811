/*
 * Callbacks for when a stream becomes ready and when it closes.
 */
package com.lanbelor.bluetooth.callback;

public interface StreamListener {

  /** InputStream或者OutputStream初始化完成回调方法 */
  void onReady();

  /** InputStream或者OutputStream关闭的回调方法 */
  void onClosed();
}
