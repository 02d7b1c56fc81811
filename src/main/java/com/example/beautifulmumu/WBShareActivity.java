/*
 * Activity inheriting all behaviour unchanged from the Umeng share callback base.
 */
package com.example.beautifulmumu;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
