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
    /** The user's state in the vest app (VestApi). */
    public final VestState vest = new VestState();

    // ---- earn tab and message centre (EarnApi) ----
    /** Games joined, reward records, messages. */
    public final EarnState earn = new EarnState();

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
