/*
 * Part of the local replacement of the app's backend server (stubs/server), used for local runs
 * and tests in place of the real backend, which can't be had.
 *
 * The subject side's settings and bind-mobile screens (SetActivity, BindMobileNumberActivitty);
 * all need the form field token:
 *   mjb/info_edit    (API_InfoEdit: nickname)       changes the profile fields sent, as
 *                                                   user/info_edit (MeApi) does
 *   mjb/send_code    (API_SendCode: mobile, type 5) sends a code as login/send_code
 *                                                   (LoginGameApi) does: printed on the console,
 *                                                   kept in the one SMS code store
 *   mjb/bind_mobile  (API_BindMobile: mobile, code, change)  binds the mobile with its code, as
 *                                                   user/bind_mobile (MeApi) does; with change "0"
 *                                                   a user who has a mobile already is refused
 *                                                   (409 "已绑定手机号")
 */
package localserver;

final class SubjectSetApi {

    static final String ALREADY_BOUND = "已绑定手机号";

    private SubjectSetApi() {
    }

    static void register(Routes r) {
        r.add("mjb/info_edit", MeApi::infoEdit);
        r.add("mjb/send_code", SubjectSetApi::sendCode);
        r.add("mjb/bind_mobile", SubjectSetApi::bindMobile);
    }

    static Reply sendCode(Request req) {
        req.store().auth(req);
        return LoginGameApi.sendCode(req);
    }

    static Reply bindMobile(Request req) {
        User u = req.store().auth(req);
        if (!u.mobile.isEmpty() && "0".equals(req.param("change", "0"))) {
            throw new ApiError(409, ALREADY_BOUND);
        }
        return MeApi.bindMobile(req);
    }
}
