/*
 * Describes the request to mjb/open_box. It carries only the access token read from SPManager when
 * the object is built.
 */
package com.rensarix.duoyou.subject.api;

import com.rensarix.duoyou.subject.other_utils.SPManager;
import com.hjq.http.config.IRequestApi;

/**
 * 宝箱领取
 */
public final class API_Open_Box implements IRequestApi {

    private String token = SPManager.getString("DY_ACCESS_TOKEN");

    @Override
    public String getApi() {
        return "mjb/open_box";
    }
}
