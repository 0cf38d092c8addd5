/*
 * Has the same fields and construction as the bind_mobile request but posts to the user/bindmobile
 * path; the two paths differ only by the underscore.
 */
package com.rensarix.duoyou.game.bean.httpApi;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

public class Bind_MobileApi implements IRequestApi {
    private String mobile,code,token;
    @HttpHeader
    private String headerInfo;

    /**
     * Mobile and code go out as given, while the token and header are fixed at the moment the
     * object is constructed.
     */
    public Bind_MobileApi( String mobile, String code) {
        this.token = SPUtils.getInstance().getString("ACCESS_TOKEN");
        this.mobile = mobile;
        this.code = code;
        headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();
    }

    @NonNull
    @Override
    public String getApi() {
        return "user/bindmobile";
    }
}
