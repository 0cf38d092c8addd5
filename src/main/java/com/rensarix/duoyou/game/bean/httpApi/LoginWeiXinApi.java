/*
 * Sends profile data (image url, gender, name, openid, unionid) and an invite code to
 * login/loginwx, along with the encoded header.
 */
package com.rensarix.duoyou.game.bean.httpApi;

import androidx.annotation.NonNull;

import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

public class LoginWeiXinApi implements IRequestApi {
    private String  profile_image_url,name,openid, unionid;

    /**
     * Both are primitive ints, so unlike the string fields they can never be null.
     */
    private int gender,INVITECODE;
    @HttpHeader
    private String headerInfo;

    /**
     * The argument order differs from the field order: gender is the second argument, and
     * INVITECODE is the last.
     */
    public LoginWeiXinApi( String profile_image_url, int gender, String name, String openid, String unionid, int INVITECODE) {
        this.profile_image_url = profile_image_url;
        this.gender = gender;
        this.name = name;
        this.openid = openid;
        this.unionid = unionid;
        this.INVITECODE = INVITECODE;
        headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();
    }

    @NonNull
    @Override
    public String getApi() {
        return "login/loginwx";
    }
}
