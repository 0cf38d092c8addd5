/*
 * Click handler for the gender row: it shows a MenuDialog with the two labels 男 and 女 and hands
 * the chosen label to GenderSelectListener, which keeps this listener to reach the activity.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.view.View;

import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.ui.dialog.MenuDialog;

import java.util.ArrayList;
import java.util.List;

final class GenderClickListener implements View.OnClickListener {

    final SetActivity activity;
    GenderClickListener(SetActivity activity) {
        this.activity=activity;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The label text matters later, because GenderSelectListener maps exactly 男 to code 0 and
        // any other label to 1.
        List<String> item = new ArrayList<>();
        item.add("男");
        item.add("女");
        // 弹框
        new MenuDialog.Builder(activity.getContext())
                .setList(item)
                .setListener(new GenderSelectListener(this))
                .show();
    }
}
