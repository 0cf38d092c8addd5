/*
 * Describes the request to mjb/login, built from a social login result. The avatar, name, openid
 * and unionid are copied over, the sex is mapped to a number, and the Base64 header info is
 * attached.
 */
package com.rensarix.duoyou.subject.api;

import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.umeng.UmengLogin;

/**
 * mjb登录
 */
public final class API_MjbLogin implements IRequestApi {
    private String profile_image_url;
    private int gender;
    private String name;
    private String openid;
    private String unionid;
    @HttpHeader
    private String dwheaderinfo;

    public API_MjbLogin(UmengLogin.LoginData loginData) {
        this.profile_image_url = loginData.getAvatar();

        // Concatenating with an empty string turns a null into the text "null" rather than failing
        // on equals. Only exactly "男" gives 0; anything else, including null, gives 1.
        String sex = loginData.getSex() + "";
        if (sex.equals("男")) {
            gender = 0;
        } else {
            gender = 1;
        }
        this.name = loginData.getName();
        this.openid = loginData.getOpenid();
        this.unionid = loginData.getUnionid();
        this.dwheaderinfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();
    }

    @Override
    public String getApi() {
        return "mjb/login";
    }
}
