/*
 * Part of the local replacement of the app's backend server (stubs/server), used for local runs
 * and tests in place of the real backend, which can't be had.
 *
 * One account in the Store. Fields are read and written under the Store's lock (endpoints run
 * under it); later work adds fields here as its endpoints need them.
 */
package localserver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class User {

    public final long uid;
    public final long createdAt;
    /** The user's own 6-character invite code (my_invite). */
    public final String inviteCode;

    /** Created by login/basic (visitor login). */
    public boolean visitor;
    public String nickname = "";
    public String headerpic = "";
    /** "" while no mobile is bound. */
    public String mobile = "";
    /** Progress step "0".."6" (FIRST_ENTRY on the app side). */
    public String step = "0";
    public boolean pwdSet;
    public String alipayNick = "";
    public String alipayAvatar = "";
    /** WeChat account, set by the WeChat login or bind; "" while none is bound. */
    public String wxUnionid = "";
    public String wxNickname = "";
    public String wxHeaderpic = "";
    // ---- Me tab (MeApi): profile, inviter, bindings ----
    /** 0 男, 1 女. */
    public int gender;
    /** yyyyMMdd, "0" while none is set. */
    public String birthday = "0";
    public String address = "";
    /** uid of the user whose invite code this user entered, 0 while none. */
    public long inviterUid;
    /** The WeChat openid (MeApi, LoginGameApi), "" while none is bound. */
    public String wxOpenid = "";
    /** The Alipay account bound by withdraw/alipayinfo; "" while none is bound. */
    public String alipayOpenId = "";
    /** target_id of the Alipay authorization asked for last (withdraw/alipayauth), "" when none. */
    public String alipayTargetId = "";
    /** Balance, total earned and total withdrawn, in fen (0.01 yuan); see Store.addReward. */
    public long money;
    public long totalMoney;
    public long totalWithdraw;
    /** The user's state in the vest app (VestApi). */
    public final VestState vest = new VestState();

    // ---- subject shop (SubjectShopApi): coins, coin log, exchanges ----
    public final ShopState shop = new ShopState();

    // ---- subject earning jobs (SubjectTaskApi): sign-ins, quiz rounds, tasks, box ----
    public final SubjectTaskState tasks = new SubjectTaskState();

    // ---- earn tab and message centre (EarnApi) ----
    /** Games joined, messages. */
    public final EarnState earn = new EarnState();

    // ---- Home tab jobs (HomeJobsApi): red bags, sign-in, videos, quick earn, withdrawal flag ----
    public final HomeJobsState home = new HomeJobsState();

    /** Every token issued to this user, oldest first; all stay valid. */
    public final List<String> tokens = new ArrayList<String>();
    /** Device keys this user has logged in from. */
    public final Set<String> deviceKeys = new LinkedHashSet<String>();

    User(long uid, String inviteCode, long createdAt) {
        this.uid = uid;
        this.inviteCode = inviteCode;
        this.createdAt = createdAt;
    }
}
