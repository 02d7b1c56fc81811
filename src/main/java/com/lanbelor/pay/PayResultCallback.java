/*
 * Callback that receives a payment result as an RxJava Observable of String codes.
 */
package com.lanbelor.pay;

import rx.Observable;

public interface PayResultCallback {
    void onResult(Observable<String> code);
}
