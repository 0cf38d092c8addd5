/*
 * Describes the withdraw/alipayauth request, which carries only the encoded header and the access
 * token stored in shared preferences.
 */
package com.rensarix.duoyou.game.bean.httpApi;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

public class AlipayauthApi implements IRequestApi {


    @HttpHeader
    private String headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();

    @NonNull
    @Override
    public String getApi() {
        return "/withdraw/alipayauth";
    }

    /**
     * Field initializers run during construction, so this is the token stored at that moment.
     */
    private String token = SPUtils.getInstance().getString("ACCESS_TOKEN");
}
