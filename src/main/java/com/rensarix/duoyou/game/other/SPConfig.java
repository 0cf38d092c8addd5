/*
 * Central store of shared-preference key names, H5 page addresses, API base hosts and integer
 * event codes used across the app. The plain string keys are compile-time constants. H5_DIZHI and
 * every address built from it are computed once, when the interface is first initialized, from the
 * stored "H5server" value. So that server value has to be saved before any of these fields is
 * read, and later changes to it are not seen in the same process.
 */
package com.rensarix.duoyou.game.other;

import com.blankj.utilcode.util.SPUtils;

public interface SPConfig {

    String RISK = "riskmanagement";

    String UserUid = "UserUid";

    String UserMobile = "UserMobile";

    String UserNickname = "UserNickname";//昵称

    String HEADERPIC = "headerpic";

    String USERPWDSET = "Userpwdset";

    String WECHETNAME = "wechetname ";

    String MESTATUS = "mestatus";

    String RELEASESERVER = "ReleaseServer";

    String AGREEMENT = "agreementagreement";

    String OAID = "OAID";

    String DYIDID = "dyidid";

    String MyInvite = "my_invite";
    String recommend = "recommend";
    String LESS_RED_BAG = "less_red_bag";
    String APP_VERSION = "app_version ";
    String ISBANNER = "isbanner ";
    String QQ = "QQ";
    String WX_HEADERPIC = "wx_headerpic ";
    String ZFB_HEADERPIC = "zfb_headerpic ";
    String ZFB_NICKNAME = "zfb_nickname ";
    String VideoPlay = "video_play ";
    String unionid = "unionid";
    String BIND_ZFB = "BIND_ZFB ";
    String BIND_WX = "BIND_WX ";
    String DYSPLASH = "dysplash";

    /**
     * Reads "H5server" directly instead of going through H5_DIZHI, but it is evaluated during the
     * same interface initialization as the other addresses.
     */
    String HOME_PRIVACY = SPUtils.getInstance().getString("H5server") + "/lw/#/protocol/privacy";
    String HOME_AGREEMENT = SPUtils.getInstance().getString("H5server") + "/lw/#/protocol";

    /**
     * Base for the H5 addresses below. Java runs interface field initializers in textual order, so
     * H5_DIZHI is already set when APP_OSS_TOKEN and the later fields concatenate it.
     */
    String H5_DIZHI = SPUtils.getInstance().getString("H5server");
    String QQ_GROUP_HAO = "qq_group_hao ";
    String QQ_GROUP_URL = "qq_group_url ";
    String LWSERVER = "serverserver";
    String Jump_vest = "Jump_vest";
    String FIRST_ENTRY = "FIRST_ENTRY";

    /**
     * The three API hosts are plain constants, and nothing in this interface chooses between them.
     */
    String HtSv = "http://api.vendor.example";   //正式地址

    String HtSvPre = "http://pre.api.vendor.example";   //预生产地址

    String HtTsetSv = "http://test.api.vendor.example";   //测试地址

    String APP_OSS_TOKEN = H5_DIZHI + "/oss/ali_oss_token";
    /**
     * 邀请好友
     */
    String H5_INVITE = H5_DIZHI + "/lw/#/invite";
    /**
     * 规则
     */
    String H5_RULE = H5_DIZHI + "/lw/#/invite/rule";
    /**
     * 我的收益
     */
    String H5_MYEARNINGS = H5_DIZHI + "/lw/#/invite/myEarnings";
    /**
     * 红包
     */
    String H5_REDPAPER = H5_DIZHI + "/lw/#/redPaper";
    /**
     * 排行榜
     */
    String H5_RANKING = H5_DIZHI + "/lw/#/ranking";

    /**
     * 充值首页
     */
    String H5_PAY = H5_DIZHI + "/lw/#/pay";
    /**
     * 充值记录
     */
    String H5_RECORD = H5_DIZHI + "/lw/#/pay/record";
    /**
     * 充值详情
     */
    String H5_DETAIL = H5_DIZHI + "/lw/#/pay/detail";
    /**
     * 签到
     */
    String H5_SIGNIN = H5_DIZHI + "/lw/#/signIn";
    /**
     * 资料
     */
    String H5_INFORMATION = H5_DIZHI + "/lw/#/my/information";
    /**
     * 意见反馈
     */
    String H5_UGGEST = H5_DIZHI + "/lw/#/my/suggest";

    /**
     * 新手攻略
     */
    String H5_TUTORIAL = H5_DIZHI + "/lw/#/my/tutorial";
    /**
     * 申诉
     */
    String H5_APPEAL = H5_DIZHI + "/lw/#/appeal";
    /**
     * 游戏详情
     */
    String H5_GAMES_DETAIL = H5_DIZHI + "/lw/#/games/info";
    String H5_VIP = H5_DIZHI + "/lw/#/vip";

    //领券中心
    String H5_COUPON = H5_DIZHI + "/lw/#/coupon";

    //九元金猪
    String H5_GOLDENPIG = H5_DIZHI + "/lw/#/goldenPig";

    /**
     * The two bag-feature pages sit under the same protocol route prefix as HOME_PRIVACY and
     * HOME_AGREEMENT.
     */
    String H5_BAG_WESKITINDEX = H5_DIZHI + "/lw/#/protocol/weskitIndex";//福利马甲-活动规则

    String H5_BAG_WESKITP = H5_DIZHI + "/lw/#/protocol/weskitP";//福利马甲-马甲记录


    /**
     * ACCESS_TOKEN and the BAG_ names below are preference key names, not the stored values
     * themselves.
     */
    String ACCESS_TOKEN = "ACCESS_TOKEN";

    String BAG_NAME = "BAG_NAME";
    String BAG_POSITION = "BAG_POSITION";
    String BAG_HEADERPIC = "BAG_HEADERPIC";



    // 支付宝授权

    /**
     * 支付宝账户授权业务
     */
    String ALIPAYIM = "alipayIm";
    /**
     * 授权成功的会员ID
     */
    String ALIPAYNAME = "alipayname";

    /**
     * 支付宝授权
     */
    public static final int SDK_AUTH_FLAG = 10000;

    /**
     * The event codes run consecutively from 10001 to 10008, one past SDK_AUTH_FLAG, so none of
     * them collides with it when both are compared against the same int. The public static final
     * modifiers are implied in an interface anyway.
     */
    public static final int GlobalEvent1 = 10001;//激活赚
    public static final int GlobalEvent2 = 10002;//开福利会员
    public static final int GlobalEvent3 = 10003;//绑定手机号
    public static final int GlobalEvent4 = 10004;//畅玩
    public static final int GlobalEvent5 = 10005;//签到
    public static final int GlobalEvent6 = 10006;//实名认证
    public static final int GlobalEvent7 = 10007;//打开游戏
    public static final int GlobalEvent8 = 10008;//进入游戏

}
