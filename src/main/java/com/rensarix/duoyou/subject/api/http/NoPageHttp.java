/*
 * Sends the app's server calls that do not belong to one page, each as an EasyHttp POST bound to
 * the calling activity through ActivityLifecycle, with the request described by an API_ object.
 * Most methods hand the raw response body to the single OnListener in mListener, and a failed
 * request's exception message to its onFail; every callback checks the listener for null first, so
 * it is optional. The two login methods and MjbConvertDo read the body themselves with
 * JSONUtils.isResponseOK. On success the login methods store the user data in Data_UseInfo, open
 * HomeActivity and finish the caller; otherwise they toast the server's message. The listener is
 * read when a response arrives, not when the request is sent, so every call made on one instance
 * reports to whichever listener is set at that moment.
 */
package com.rensarix.duoyou.subject.api.http;

import android.app.Activity;

import com.rensarix.duoyou.app.AppActivity;
import com.rensarix.duoyou.subject.api.API_Active;
import com.rensarix.duoyou.subject.api.API_Active_Do;
import com.rensarix.duoyou.subject.api.API_BindMobile;
import com.rensarix.duoyou.subject.api.API_Box_Recover_Status;
import com.rensarix.duoyou.subject.api.API_CoinDetails;
import com.rensarix.duoyou.subject.api.API_Convert;
import com.rensarix.duoyou.subject.api.API_Convert_Do;
import com.rensarix.duoyou.subject.api.API_Convert_Log;
import com.rensarix.duoyou.subject.api.API_Convert_Search;
import com.rensarix.duoyou.subject.api.API_InfoEdit;
import com.rensarix.duoyou.subject.api.API_Init;
import com.rensarix.duoyou.subject.api.API_LoginBasic;
import com.rensarix.duoyou.subject.api.API_MjbLogin;
import com.rensarix.duoyou.subject.api.API_Newtask;
import com.rensarix.duoyou.subject.api.API_Newtask_Comp;
import com.rensarix.duoyou.subject.api.API_Newtask_Do;
import com.rensarix.duoyou.subject.api.API_Open_Box;
import com.rensarix.duoyou.subject.api.API_Questions;
import com.rensarix.duoyou.subject.api.API_Questions_Db;
import com.rensarix.duoyou.subject.api.API_Questions_Do;
import com.rensarix.duoyou.subject.api.API_Questions_Rt;
import com.rensarix.duoyou.subject.api.API_SendCode;
import com.rensarix.duoyou.subject.api.API_Sign;
import com.rensarix.duoyou.subject.api.API_Sign_Do;
import com.rensarix.duoyou.subject.api.API_User;
import com.rensarix.duoyou.subject.api.API_Watch_Ad;
import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.rensarix.duoyou.subject.data.entity.Data_UseInfo;
import com.rensarix.duoyou.subject.other_utils.MyUtils;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.rensarix.duoyou.subject.ui.HomeActivity;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ActivityLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.umeng.UmengLogin;

/**
 * Holds no request state besides the listener. One instance can start several requests, but their
 * results all reach the same callbacks, and a listener cannot tell which call a body came from.
 */
public class NoPageHttp {
    /**
     * Read inside each callback when its response arrives. Replacing it while a request is still
     * running sends that request's result to the new listener.
     */
    private OnListener mListener;
    /**
     * onSucceed receives the unparsed response body. onFail receives the exception message, which
     * Java allows to be null, or an empty string from the last four request methods.
     */
    public  interface OnListener{
        void onSucceed(String data);
        void onFail(String error);
    }

    /**
     * Returns this so the listener can be set and a request started in one chain, for example new
     * NoPageHttp().setListener(l).MjbUser(activity).
     */
    public NoPageHttp setListener(OnListener l){
        this.mListener = l;
        return this;
    }
    //    -----------------------和界面无关的Http--------------------------

    public void BoxRecoverStatus(final Activity activity){
        // Adds the dwheaderinfo header to the shared EasyConfig instance rather than to this
        // request. The value is rebuilt from HttpHeaderUtil on every call and stays in the global
        // config afterwards. No other method in this class refreshes it.
        EasyConfig.getInstance().addHeader("dwheaderinfo",  HttpHeaderUtil.getHeaderInfoJsonStringBase64());
        // ActivityLifecycle binds the request to the given activity's lifecycle, so the activity
        // passed in must be the one waiting for the result.
        EasyHttp.post(new ActivityLifecycle(activity))
                .api(new API_Box_Recover_Status()).request(new OnHttpListener<String>() {
            @Override
            public void onSucceed(String data) {
                // With no listener set, the body is dropped and nothing else happens.
                if(mListener != null){
                    mListener.onSucceed(data);
                }
            }

            @Override
            public void onFail(Exception e) {
                if(mListener != null){
                    mListener.onFail(e.getMessage());
                }
            }
        });
    }
    /**MJB友盟登录*/
    public void MjbLogin(final Activity activity, UmengLogin.LoginData loginData){
        // Logs in with the data from the Umeng login. This method ignores mListener entirely and
        // acts on the response itself.
        EasyHttp.post(new ActivityLifecycle(activity)).api(new API_MjbLogin(loginData)).request(new OnHttpListener<String>() {
            @Override
            public void onSucceed(String data) {
                // Success is judged from the body, not from the transport. A request that reached
                // the server but was refused goes to the else branch and toasts the server's
                // message, and the caller stays open.
                if (JSONUtils.isResponseOK(data)){
                    // The user data is stored before HomeActivity starts, so it is in place when
                    // the home screen opens. finish() then removes the login screen so Back does
                    // not return to it.
                    Data_UseInfo.getInstance().PutUserInfo(data);
                    HomeActivity.start(activity);
                    activity.finish();
                }else {
                    MyUtils.toast(JSONUtils.getMessage(data));
                }
            }
            // A network failure shows its message; the listener is not called.
            @Override
            public void onFail(Exception e) {
                MyUtils.toast(e.getMessage());
            }
        });
    }
    /**MJB游客登录*/
    public void VisitorLogin(final Activity activity){
        // Logs in without account data. It follows the same flow as MjbLogin, but it also hides
        // the caller's loading dialog whenever the login does not lead on to HomeActivity.
        EasyHttp.post(new ActivityLifecycle(activity)).api(new API_LoginBasic()).request(new OnHttpListener<String>() {
            @Override
            public void onSucceed(String data) {
                if (JSONUtils.isResponseOK(data)){
                    Data_UseInfo.getInstance().PutUserInfo(data);
                    HomeActivity.start(activity);
                    activity.finish();
                }else {
                    MyUtils.toast(JSONUtils.getMessage(data));
                    // The cast throws ClassCastException if the caller is not an AppActivity, so
                    // this method needs an AppActivity. The success branch needs no hideDialog
                    // because that activity finishes.
                    AppActivity  appActivity = (AppActivity) activity;
                    if(appActivity != null){
                        appActivity.hideDialog();
                    }
                }
            }
            // A network failure shows its message and hides the dialog too.
            @Override
            public void onFail(Exception e) {
                MyUtils.toast(e.getMessage());
                ((AppActivity) activity).hideDialog();
            }
        });
    }

    /**MJB查询兑换信息*/
    public void MjbConvert(final Activity activity){
        // Plain pass-through: the body goes to onSucceed and the exception message to onFail. The
        // later methods that only forward follow this same pattern.
        EasyHttp.post(new ActivityLifecycle(activity)).api(new API_Convert()).request(new OnHttpListener<String>() {
            @Override
            public void onSucceed(String result) {
                if(mListener != null){
                    mListener.onSucceed(result);
                }
            }

            @Override
            public void onFail(Exception e) {
                if(mListener != null){
                    mListener.onFail(e.getMessage());
                }
            }
        });
    }
    /**MJB-执行兑换*/
    public void MjbConvertDo(final Activity activity,String id){
        // Closes the calling activity when the server accepts the exchange and toasts the server's
        // message otherwise. mListener.onSucceed is never called here, but a network failure still
        // reaches mListener.onFail.
        EasyHttp.post(new ActivityLifecycle(activity)).api(new API_Convert_Do(id)).request(new OnHttpListener<String>() {
            @Override
            public void onSucceed(String result) {
                if(JSONUtils.isResponseOK(result)){
                    activity.finish();
                }else {
                    MyUtils.toast(JSONUtils.getMessage(result));
                }
            }

            @Override
            public void onFail(Exception e) {
                if(mListener != null){
                    mListener.onFail(e.getMessage());
                }
            }
        });
    }

    /**MJB-用户信息*/
    public void MjbUser(final Activity activity){
        // Forwards the user-info body unparsed. Reading it is left to the listener.
        EasyHttp.post(new ActivityLifecycle(activity)).api(new API_User()).request(new OnHttpListener<String>() {
            @Override
            public void onSucceed(String result) {
                if(mListener != null){
                    mListener.onSucceed(result);
                }
            }
            @Override
            public void onFail(Exception e) {
                if(mListener != null){
                    mListener.onFail(e.getMessage());
                }
            }
        });
    }
    /**MJB-新手任务列表*/
    public void MjbNewtask(final Activity activity){
        // Fetches the new-user task list and forwards the body.
        EasyHttp.post(new ActivityLifecycle(activity)).api(new API_Newtask()).request(new OnHttpListener<String>() {
            @Override
            public void onSucceed(String result) {
                if(mListener != null){
                    mListener.onSucceed(result);
                }
            }
            @Override
            public void onFail(Exception e) {
                if(mListener != null){
                    mListener.onFail(e.getMessage());
                }
            }
        });
    }
    /**MJB-兑换信息搜索*/
    public void MjbConvertSearch(final Activity activity, String search){
        // The search text is passed to API_Convert_Search as given, so an empty string is sent as
        // an empty search.
        EasyHttp.post(new ActivityLifecycle(activity)).api(new API_Convert_Search(search)).request(new OnHttpListener<String>() {
            @Override
            public void onSucceed(String result) {
                // Logs the raw result under the search tag before forwarding it, so each search
                // response also appears in the log.
                MyUtils.log("搜索",result);
                if(mListener != null){
                    mListener.onSucceed(result);
                }
            }
            @Override
            public void onFail(Exception e) {
                if(mListener != null){
                    mListener.onFail(e.getMessage());
                }
            }
        });
    }

    /**MJB-兑换记录*/
    public void MjbConvertLog(final Activity activity, int page){
        // page goes straight into API_Convert_Log, and each page is its own request. When pages
        // are requested one after another, their bodies reach the listener in the order the
        // responses arrive, which need not match the order the pages were requested.
        EasyHttp.post(new ActivityLifecycle(activity)).api(new API_Convert_Log(page)).request(new OnHttpListener<String>() {
            @Override
            public void onSucceed(String result) {
                if(mListener != null){
                    mListener.onSucceed(result);
                }
            }
            @Override
            public void onFail(Exception e) {
                if(mListener != null){
                    mListener.onFail(e.getMessage());
                }
            }
        });
    }
    /**MJB-余额明细*/
    public void MjbCoinDetails(final Activity activity,int page){
        // Same paging pattern as MjbConvertLog. The page number is not checked here.
        EasyHttp.post(new ActivityLifecycle(activity)).api(new API_CoinDetails(page)).request(new OnHttpListener<String>() {
            @Override
            public void onSucceed(String result) {
                if(mListener != null){
                    mListener.onSucceed(result);
                }
            }

            @Override
            public void onFail(Exception e) {
                if(mListener != null){
                    mListener.onFail(e.getMessage());
                }
            }
        });
    }

    /**MJB-新手任务进行操作*/
    public void MjbNewtaskDo(final Activity activity,int id){
        // id selects the task to act on. It is sent as an int, whereas MjbConvertDo takes its id
        // as a String.
        EasyHttp.post(new ActivityLifecycle(activity)).api(new API_Newtask_Do(id)).request(new OnHttpListener<String>() {
            @Override
            public void onSucceed(String result) {
                if(mListener != null){
                    mListener.onSucceed(result);
                }
            }

            @Override
            public void onFail(Exception e) {
                if(mListener != null){
                    mListener.onFail(e.getMessage());
                }
            }
        });
    }

    /**MJB-发送验证码*/
    public void MjbSendCode(final Activity activity,String mobile,int type){
        // mobile and type are passed through unchecked. Any format check has to happen before this
        // call.
        EasyHttp.post(new ActivityLifecycle(activity)).api(new API_SendCode(mobile,type)).request(new OnHttpListener<String>() {
            // The body is forwarded whether or not the server sent the code. The listener has to
            // check the result itself.
            @Override
            public void onSucceed(String result) {
                if(mListener != null){
                    mListener.onSucceed(result);
                }
            }

            @Override
            public void onFail(Exception e) {
                if(mListener != null){
                    mListener.onFail(e.getMessage());
                }
            }
        });
    }
    /**MJB-绑定手机号*/
    public void MjbBindMobile(final Activity activity,String mobile,String code){
        // The third field is fixed to "0" for every bind made through this method. Only mobile and
        // code come from the caller.
        EasyHttp.post(new ActivityLifecycle(activity)).api(new API_BindMobile(mobile,code,"0")).request(new OnHttpListener<String>() {
            @Override
            public void onSucceed(String result) {
                if(mListener != null){
                    mListener.onSucceed(result);
                }
            }

            @Override
            public void onFail(Exception e) {
                if(mListener != null){
                    mListener.onFail(e.getMessage());
                }
            }
        });
    }


    //更改昵称
    public void MjbAPI_InfoEditNickname(final Activity activity, String nickname){
        // setInfoEditNickname is called on a fresh API_InfoEdit, and its return value becomes the
        // request object.
        EasyHttp.post(new ActivityLifecycle(activity)).api(new API_InfoEdit().setInfoEditNickname(nickname)).request(new OnHttpListener<String>() {
            @Override
            public void onSucceed(String result) {
                if(mListener != null){
                    mListener.onSucceed(result);
                }
            }

            @Override
            public void onFail(Exception e) {
                if(mListener != null){
                    mListener.onFail(e.getMessage());
                }
            }
        });
    }


//    领取新手任务奖励
    public void MjbNewtaskComp(final Activity activity, int id){
        // Claims the reward for task id and forwards the body. Whether the claim succeeded has to
        // be read from that body.
        EasyHttp.post(new ActivityLifecycle(activity)).api(new API_Newtask_Comp(id)).request(new OnHttpListener<String>() {
            @Override
            public void onSucceed(String result) {
                if(mListener != null){
                    mListener.onSucceed(result);
                }
            }

            @Override
            public void onFail(Exception e) {
                if(mListener != null){
                    mListener.onFail(e.getMessage());
                }
            }
        });
    }



    /**开启宝箱 显示活动页面*/
    public void Mjb_Open_Boxe(final Activity activity){
        // Forwards the box response body. Any page display that follows depends on what the
        // listener does with it.
        EasyHttp.post(new ActivityLifecycle(activity)).api(new API_Open_Box()).request(new OnHttpListener<String>() {
            @Override
            public void onSucceed(String result) {
                if(mListener != null){
                    mListener.onSucceed(result);
                }
            }
            @Override
            public void onFail(Exception e) {
                if(mListener != null){
                    mListener.onFail(e.getMessage());
                }
            }
        });
    }

    /**开始激活宝箱（马上开启）*/
    public void Mjb_Active(final Activity activity){
        // Takes no arguments. The id that Mjb_Active_Do needs is not produced or stored here, so
        // the caller must pass it on itself.
        EasyHttp.post(new ActivityLifecycle(activity)).api(new API_Active()).request(new OnHttpListener<String>() {
            @Override
            public void onSucceed(String result) {
                if(mListener != null){
                    mListener.onSucceed(result);
                }
            }
            @Override
            public void onFail(Exception e) {
                if(mListener != null){
                    mListener.onFail(e.getMessage());
                }
            }
        });
    }

    /**激活成功后开启宝箱*/
    public void Mjb_Active_Do(final Activity activity,String id){
        // id is passed unchanged to API_Active_Do.
        EasyHttp.post(new ActivityLifecycle(activity)).api(new API_Active_Do(id)).request(new OnHttpListener<String>() {
            @Override
            public void onSucceed(String result) {
                if(mListener != null){
                    mListener.onSucceed(result);
                }
            }
            @Override
            public void onFail(Exception e) {
                if(mListener != null){
                    mListener.onFail(e.getMessage());
                }
            }
        });
    }

    /** 签到-查询*/
    public void Mjb_Sign(final Activity activity){
        // Queries sign-in state only. Mjb_Sign_Do is the call that performs the sign-in.
        EasyHttp.post(new ActivityLifecycle(activity)).api(new API_Sign()).request(new OnHttpListener<String>() {
            @Override
            public void onSucceed(String result) {
                if(mListener != null){
                    mListener.onSucceed(result);
                }
            }
            @Override
            public void onFail(Exception e) {
                if(mListener != null){
                    mListener.onFail(e.getMessage());
                }
            }
        });
    }
    /**签到*/
    public void Mjb_Sign_Do(final Activity activity){
        // Performs the sign-in and forwards the body. A repeated sign-in is sent again, and the
        // server's reply decides the outcome.
        EasyHttp.post(new ActivityLifecycle(activity)).api(new API_Sign_Do()).request(new OnHttpListener<String>() {
            @Override
            public void onSucceed(String result) {
                if(mListener != null){
                    mListener.onSucceed(result);
                }
            }
            @Override
            public void onFail(Exception e) {
                if(mListener != null){
                    mListener.onFail(e.getMessage());
                }
            }
        });
    }



    //初始化
    public void Mjb_Init(final Activity activity){
        // Forwards the init body. No result is stored by this class.
        EasyHttp.post(new ActivityLifecycle(activity)).api(new API_Init()).request(new OnHttpListener<String>() {
            @Override
            public void onSucceed(String result) {
                if(mListener != null){
                    mListener.onSucceed(result);
                }
            }
            @Override
            public void onFail(Exception e) {
                if(mListener != null){
                    mListener.onFail(e.getMessage());
                }
            }
        });

    }
    /**获取题库*/
    public void Mjb_Questions(final Activity activity){
        // Fetches the question set and forwards it. The round value that the next three methods
        // take is expected to come from the caller.
        EasyHttp.post(new ActivityLifecycle(activity)).api(new API_Questions()).request(new OnHttpListener<String>() {
            @Override
            public void onSucceed(String result) {
                if(mListener != null){
                    mListener.onSucceed(result);
                }
            }
            @Override
            public void onFail(Exception e) {
                if(mListener != null){
                    mListener.onFail(e.getMessage());
                }
            }
        });
    }
    /**题库进行答题*/
    public void Mjb_Questions_Do(final Activity activity,String round,String id,String option){
        // All three values are passed as strings unchanged.
        EasyHttp.post(new ActivityLifecycle(activity)).api(new API_Questions_Do(round,id,option)).request(new OnHttpListener<String>() {
            @Override
            public void onSucceed(String result) {
                if(mListener != null){
                    mListener.onSucceed(result);
                }
            }
            @Override
            public void onFail(Exception e) {
                if(mListener != null){
                    // A failure reports an empty string instead of the exception text, so the
                    // listener cannot tell one network error from another. The three methods below
                    // do the same.
                    mListener.onFail("");
                }
            }
        });
    }
    /**领取答题奖励*/
    public void Mjb_Questions_Rt(final Activity activity,String round){
        // round is sent unchanged to API_Questions_Rt.
        EasyHttp.post(new ActivityLifecycle(activity)).api(new API_Questions_Rt(round)).request(new OnHttpListener<String>() {
            @Override
            public void onSucceed(String result) {
                if(mListener != null){
                    mListener.onSucceed(result);
                }
            }
            @Override
            public void onFail(Exception e) {
                if(mListener != null){
                    mListener.onFail("");
                }
            }
        });
    }
    /**答题获取钻石*/
    public void Mjb_Questions_Db(final Activity activity, String round){
        // Same shape as Mjb_Questions_Rt, with round sent to API_Questions_Db.
        EasyHttp.post(new ActivityLifecycle(activity)).api(new API_Questions_Db(round)).request(new OnHttpListener<String>() {
            @Override
            public void onSucceed(String result) {
                if(mListener != null){
                    mListener.onSucceed(result);
                }
            }
            @Override
            public void onFail(Exception e) {
                if(mListener != null){
                    mListener.onFail("");
                }
            }
        });
    }

    /**三条任务-看广告模块*/
    public void Mjb_Watch_Ad(final Activity activity){
        // Takes no parameters, so the request is built only from API_Watch_Ad. Its failure path
        // also reports an empty string.
        EasyHttp.post(new ActivityLifecycle(activity)).api(new API_Watch_Ad()).request(new OnHttpListener<String>() {
            @Override
            public void onSucceed(String result) {
                if(mListener != null){
                    mListener.onSucceed(result);
                }
            }
            @Override
            public void onFail(Exception e) {
                if(mListener != null){
                    mListener.onFail("");
                }
            }
        });
    }

}
