/*
 * Keys under which SPManager stores the login token, nickname, uid, avatar, OAID and mobile
 * number, plus fixed web addresses for the protocol pages, the API host and the H5 pages.
 */
package com.rensarix.duoyou.subject.data;

public interface SPConfig {
    String TOKEN = "DY_ACCESS_TOKEN";
    String HEADERPIC = "DY_headerpic";
    String NAME = "DY_NICKNAME";
    String OAID = "DY_OAID";
    String UID = "DY_uid";

    String HOME_PRIVACY = "http://h5.promo.example/protocol/privacy.html";
    String HOME_AGREEMENT = "http://h5.promo.example/protocol/protocol.html";
    String HOST_VAL_T = "https://api.adsdk.example/";
    String H5_DIZHI = "http://t-h5.promo.example/#";

    //幸运宝箱
    String LUCKYTREASURE = "http://t-h5.promo.example/#/luckyTreasure";

    String UserMobile = "UserMobile";

    String TACTFUL_BREAKTHROUGH="http://play.games.example/fengkuangaixiaochu/index.html";
}
