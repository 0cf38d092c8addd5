/*
 * Describes the request to mjb/info_edit, which changes profile fields. A caller sets one or more
 * fields through the chained setters and then sends the object. Each setter also re-reads the
 * token and rebuilds the header, so the last setter called decides both values. Fields that no
 * setter touched stay null.
 */
package com.rensarix.duoyou.subject.api;

import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.rensarix.duoyou.subject.other_utils.SPManager;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

/**
 * 用户信息编辑
 */
public class API_InfoEdit implements IRequestApi {
    /**
     * Stays null until a setter runs, so an instance with no setter called has neither a token nor
     * a header.
     */
    private String token;

    @HttpHeader
    private String dwheaderinfo;

    private String headerpic;

    private String nickname;

    private String gender;

    private String birthday;

    private String address;

    /**
     * Returns this so calls can be chained. For example, new
     * API_InfoEdit().setInfoEditNickname(n).setInfoEditGender(g) fills two fields and refreshes
     * the token twice.
     */
    public API_InfoEdit setInfoEditHeaderpic(String pic) {
        this.token = SPManager.getString("DY_ACCESS_TOKEN");
        this.headerpic = pic;
        this.dwheaderinfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();
        return this;
    }

    public API_InfoEdit setInfoEditNickname(String nickname) {
        this.token = SPManager.getString("DY_ACCESS_TOKEN");
        this.nickname = nickname;
        this.dwheaderinfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();
        return this;
    }

    public API_InfoEdit setInfoEditGender(String gender) {
        this.token = SPManager.getString("DY_ACCESS_TOKEN");
        this.gender = gender;
        this.dwheaderinfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();
        return this;
    }

    public API_InfoEdit setInfoEditBirthday(String birthday) {
        this.token = SPManager.getString("DY_ACCESS_TOKEN");
        this.birthday = birthday;
        this.dwheaderinfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();
        return this;
    }

    public API_InfoEdit setInfoEditAddress(String address) {
        this.token = SPManager.getString("DY_ACCESS_TOKEN");
        this.address = address;
        this.dwheaderinfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();
        return this;
    }

    @Override
    public String getApi() {
        return "mjb/info_edit";
    }
}
