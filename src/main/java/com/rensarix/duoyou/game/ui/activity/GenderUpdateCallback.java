/*
 * Handles the gender update response: an accepted body puts the chosen label on the gender row
 * (sb_setting3), a rejected body toasts the server message, and a failed request toasts the
 * exception message.
 */
package com.rensarix.duoyou.game.ui.activity;

import com.blankj.utilcode.util.ToastUtils;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.hjq.http.listener.OnHttpListener;

final class GenderUpdateCallback implements OnHttpListener<String> {
    final GenderSelectListener selectListener;
    final String gender;

    public GenderUpdateCallback(GenderSelectListener selectListener, String gender) {
        this.selectListener=selectListener;
        this.gender=gender;

    }

    @Override
    public void onSucceed(String result) {
        if(JSONUtils.isResponseOK(result)){
            // The row shows the label that was picked, not a value read back from the server
            // response.
            selectListener.genderClick.activity.sb_setting3.getRightView().setText(gender);
        }else{
            ToastUtils.showLong(JSONUtils.getMessage(result));
        }
    }

    @Override
    public void onFail(Exception e) {
        ToastUtils.showLong(e.getMessage());
    }
}
