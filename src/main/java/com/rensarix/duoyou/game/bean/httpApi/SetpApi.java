/*
 * Posts a step string to the step path, along with the stored access token and the encoded header.
 */
package com.rensarix.duoyou.game.bean.httpApi;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

public class SetpApi implements IRequestApi {

    @HttpHeader
    private String headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();

    @NonNull
    @Override
    public String getApi() {
        return "step";
    }

    private String token = SPUtils.getInstance().getString("ACCESS_TOKEN");
    /**
     * Kept as a String, so the caller must convert any numeric value before construction.
     */
    private String step;

    public SetpApi(String step) {
        this.step = step;

    }


}
