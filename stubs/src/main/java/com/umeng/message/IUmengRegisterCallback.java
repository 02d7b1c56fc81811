// Stand-in for the Umeng push SDK's com.umeng.message.IUmengRegisterCallback (no registry serves it).
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
