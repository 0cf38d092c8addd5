package com.rensarix.duoyou.subject.api.http;

import com.rensarix.duoyou.game.other.AppConfig;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;

/**
 * Sends requests as form fields to the API host that AppConfig.getHostUrl() reads.
 */
public class RequestServer implements IRequestServer {
    /** 表单提交 */
    @Override
    public BodyType getType() {
        return BodyType.FORM;
    }

    @Override
    public String getHost() {
        return AppConfig.getHostUrl();
    }


}
