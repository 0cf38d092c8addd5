package com.rensarix.duoyou.game.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 *    desc   : 微信分享回调处理
 */
public final class WXEntryActivity extends WXCallbackActivity {
}
