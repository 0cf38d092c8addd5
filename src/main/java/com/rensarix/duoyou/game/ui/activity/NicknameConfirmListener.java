/*
 * Confirm handler of the nickname dialog: it takes the text in edit_et, posts it as the nickname
 * with the activity's token, and dismisses the dialog without waiting for the reply.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.bean.httpApi.InfoEditApi;
import com.duoyou.base.BaseDialog;
import com.hjq.http.EasyHttp;

final class NicknameConfirmListener implements BaseDialog.OnClickListener {


    final NicknameClickListener nicknameClick;
    public NicknameConfirmListener(NicknameClickListener nicknameClick) {
        this.nicknameClick=nicknameClick;
    }

    @SingleClick
    @Override
    public void onClick(BaseDialog dialog, View view) {
        // 获取昵称
        EditText edit_et = dialog.findViewById(R.id.edit_et);
        // NicknameUpdateCallback gets the EditText and reads its text only when the response
        // arrives, after the dialog has been dismissed.
        EasyHttp.post(nicknameClick.activity).api(new InfoEditApi().setInfoEditNickname(nicknameClick.activity.token,edit_et.getText().toString())).request(new NicknameUpdateCallback(this,edit_et));
        dialog.dismiss();
    }
}
