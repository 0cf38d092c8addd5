/*
 * Confirm handler of the address dialog: it reads the typed text from the dialog's edit_et field
 * and posts it with the activity's token through InfoEditApi, and AddressUpdateCallback updates
 * the row.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.bean.httpApi.InfoEditApi;
import com.duoyou.base.BaseDialog;
import com.hjq.http.EasyHttp;

final class AddressConfirmListener implements BaseDialog.OnClickListener {

    final AddressClickListener addressClick;
    public AddressConfirmListener(AddressClickListener addressClick) {
        this.addressClick=addressClick;
    }

    @SingleClick
    @Override
    public void onClick(BaseDialog dialog, View view) {
        // 获取地址
        EditText edit_et = dialog.findViewById(R.id.edit_et);
        // The callback gets the EditText itself rather than its current string, and reads the text
        // again when the response arrives.
        EasyHttp.post(addressClick.activity).api(new InfoEditApi().setInfoEditAddress(addressClick.activity.token,edit_et.getText().toString())).request(new AddressUpdateCallback(this,edit_et));
        dialog.dismiss();
    }
}
