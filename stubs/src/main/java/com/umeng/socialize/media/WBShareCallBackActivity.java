// Stand-in for the Umeng share SDK's com.umeng.socialize.media.WBShareCallBackActivity (no registry serves it).
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen Weibo returns to after a share. No Weibo app or share service is present here, so it
 * closes at once.
 */
public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
