/*
 * Saves the account fields of a login response into SPManager and reports a user as logged in when
 * a non-empty token is stored. PutUserInfo must run, with SPManager initialized, before isLogin
 * can return true.
 */
package com.rensarix.duoyou.subject.data.entity;

import com.rensarix.duoyou.subject.data.SPConfig;
import com.rensarix.duoyou.subject.other_utils.SPManager;
import com.rensarix.duoyou.subject.other_utils.ToolUtils;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;

import org.json.JSONObject;

public class Data_UseInfo {

    private static Data_UseInfo instance;

    /**
     * Creates one shared instance on the first call, and later calls return that same object.
     */
    public static Data_UseInfo getInstance() {
        if (instance == null) {
            instance = new Data_UseInfo();
        }
        return instance;
    }

    public void PutUserInfo(String result) {
        JSONObject jsonObject = JSONUtils.formatJSONObjectWithData(result);
        // optString yields an empty string for a missing key, so a response without access_token
        // stores "" and isLogin then reports logged out.
        SPManager.putString(SPConfig.TOKEN, jsonObject.optString("access_token"));
        SPManager.putString(SPConfig.NAME, jsonObject.optString("nickname"));
        SPManager.putString(SPConfig.UID, jsonObject.optString("uid"));
        SPManager.putString(SPConfig.HEADERPIC, jsonObject.optString("headerpic"));
    }

    public boolean isLogin() {
        return !ToolUtils.StringUtils(SPManager.getString(SPConfig.TOKEN));
    }

}
