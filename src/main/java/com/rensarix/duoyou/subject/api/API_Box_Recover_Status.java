/*
 * Describes the request to api/box/recover_status. It has no fields, so it sends neither a token
 * nor header info.
 */
package com.rensarix.duoyou.subject.api;

import com.hjq.http.config.IRequestApi;

/**
 * 提现状态
 */
public final class API_Box_Recover_Status implements IRequestApi {

    @Override
    public String getApi() {
        return "api/box/recover_status";
    }
}
