/*
 * Builds the report sent to an advert callback path. It pairs fixed reward values with the
 * caller's extra data, transaction id and signature, plus the user id read from shared preferences
 * under UserUid.
 */
package com.rensarix.duoyou.game.bean.httpApi;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.rensarix.duoyou.game.other.AppConfig;
import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHost;

/**
 * Implements IRequestHost, so this request goes to its own path under the app's host.
 */
public class AdvertBackApi implements  IRequestApi,IRequestHost {

    @HttpHeader
    private String headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();

    /**
     * Each of these six fields goes out under its own name as a request parameter.
     */
    private String extra,reward_amount,reward_name,user_id,trans_id,sign;

    public AdvertBackApi(String extra, String trans_id, String sign) {
        this.extra = extra;
        // The amount is always the string 0 and the reward name is fixed, so only extra, trans_id
        // and sign change from call to call.
        this.reward_amount = "0";
        this.reward_name = "来玩激励视频";
        this.user_id = SPUtils.getInstance().getString("UserUid");
        this.trans_id = trans_id;
        this.sign = sign;
    }

    @NonNull
    @Override
    public String getApi() {
        return "advert";
    }

    @NonNull
    @Override
    public String getHost() {
        // The full address is the configured host, then back/, then advert.
        return AppConfig.getHostUrl() + "back/";
    }
}
