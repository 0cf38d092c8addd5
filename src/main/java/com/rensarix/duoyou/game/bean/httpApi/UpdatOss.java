/*
 * Describes a request to the "oss/ali_oss_token" endpoint whose only field is the encoded header
 * info.
 */
package com.rensarix.duoyou.game.bean.httpApi;

import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

public class UpdatOss implements IRequestApi {

    @Override
    public String getApi() {
        return "oss/ali_oss_token";
    }
    /**
     * Computed when the object is built, not when it is sent.
     */
    @HttpHeader
    private String headerInfo= HttpHeaderUtil.getHeaderInfoJsonStringBase64();

}
