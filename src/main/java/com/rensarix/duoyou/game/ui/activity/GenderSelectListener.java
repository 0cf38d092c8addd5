/*
 * Posts the gender picked in MenuDialog as a code, with the activity's token, and passes the label
 * on to GenderUpdateCallback; cancelling the menu sends nothing.
 */
package com.rensarix.duoyou.game.ui.activity;

import com.rensarix.duoyou.game.bean.httpApi.InfoEditApi;
import com.rensarix.duoyou.game.ui.dialog.MenuDialog;
import com.duoyou.base.BaseDialog;
import com.hjq.http.EasyHttp;

final class GenderSelectListener implements MenuDialog.OnListener<String> {


    final GenderClickListener genderClick;
    public GenderSelectListener(GenderClickListener genderClick) {
        this.genderClick=genderClick;
    }

    @Override
    public void onSelected(BaseDialog dialog, int position, String gender) {
        // 男 is sent as 0 and every other label as 1, the same coding SetActivity.initData uses
        // when it reads gender 0 as 男.
        EasyHttp.post(genderClick.activity).api(new InfoEditApi().setInfoEditGender(genderClick.activity.token,gender.equals("男")?"0":"1")).request(new GenderUpdateCallback(this,gender));
    }

    @Override
    public void onCancel(BaseDialog dialog) {

    }
}
