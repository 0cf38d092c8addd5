/*
 * Stand-in for the Umeng share SDK (WeChat module), which can't be had: the Activity WeChat calls
 * back into. No WeChat answers here, so it just finishes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
