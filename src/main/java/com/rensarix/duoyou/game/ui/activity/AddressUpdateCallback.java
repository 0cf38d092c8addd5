/*
 * Handles the address update response. When JSONUtils.isResponseOK accepts the body, the address
 * row (sb_setting5) on SetActivity shows the text read back from the dialog's EditText; otherwise
 * the server message is toasted, or the exception message on failure.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.hjq.http.listener.OnHttpListener;

final class AddressUpdateCallback implements OnHttpListener<String> {
    final AddressConfirmListener confirmListener;
    final EditText editText;

    public AddressUpdateCallback(AddressConfirmListener confirmListener, EditText editText) {
        this.confirmListener=confirmListener;
        this.editText=editText;

    }

    @Override
    public void onSucceed(String result) {
        if(JSONUtils.isResponseOK(result)){
            // The activity is reached through confirmListener.addressClick.activity, the chain of
            // listeners that created this callback.
            confirmListener.addressClick.activity.sb_setting5.getRightView().setText(editText.getText().toString());
        }else{
            ToastUtils.showLong(JSONUtils.getMessage(result));
        }
    }

    @Override
    public void onFail(Exception e) {
        ToastUtils.showLong(e.getMessage());
    }
}
