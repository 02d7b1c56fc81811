// Stand-in for the Umeng push SDK's com.umeng.message.IUmengCallback (no registry serves it).
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String code, String message);
}
