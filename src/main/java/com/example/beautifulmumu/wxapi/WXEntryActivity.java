/*
 * Adds console tracing to the creation and activity results of the Umeng WeChat callback activity;
 * each override prints a marker line and then defers to the base class unchanged.
 */
package com.example.beautifulmumu.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.out.println("WXEntryActivity.onCreate---------------------------------------");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("WXEntryActivity.onActivityResult---------------------------------------");
        super.onActivityResult(requestCode, resultCode, data);
    }
}
