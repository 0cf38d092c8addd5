/*
 * Builds a user/info_edit request through chained setters. Each setter stores the token and one
 * profile field, then recomputes the encoded header. Fields that are never set stay null, so one
 * instance can carry several edits before it is sent.
 */
package com.rensarix.duoyou.game.bean.httpApi;

import androidx.annotation.NonNull;

import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

public class InfoEditApi implements IRequestApi {
    private String address,birthday,gender,headerpic,nickname,token;

    /**
     * Returns this so the calls can chain, as in setInfoEditNickname(t, n).setInfoEditGender(t,
     * g); the token from the last call wins.
     */
    public InfoEditApi setInfoEditHeaderpic(String token, String headerpic) {
        this.token = token;
        this.headerpic = headerpic;
        headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();
        return this;
    }

    public InfoEditApi setInfoEditNickname(String token, String nickname) {
        this.token = token;
        this.nickname = nickname;
        headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();
        return this;
    }
    public InfoEditApi setInfoEditGender(String token, String gender) {
        this.token = token;
        this.gender = gender;
        headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();
        return this;
    }

    public InfoEditApi setInfoEditBirthday(String token, String birthday) {
        this.token = token;
        this.birthday = birthday;
        headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();
        return this;
    }

    public InfoEditApi setInfoEditAddress(String token, String address) {
        this.token = token;
        this.address = address;
        headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();
        return this;
    }

    /**
     * This field has no initializer, so it stays null until at least one setter runs; send the
     * request only after calling a setter.
     */
    @HttpHeader
    private String headerInfo;

    @NonNull
    @Override
    public String getApi() {
        return "user/info_edit";
    }
}
