/*
 * Click handler for the birthday row of SetActivity: it shows a DateDialog and passes the chosen
 * date to BirthdaySelectListener, which keeps this listener to reach the activity and its token.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.view.View;

import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.ui.dialog.DateDialog;

final class BirthdayClickListener implements View.OnClickListener {

    final SetActivity activity;
    BirthdayClickListener(SetActivity activity) {
        this.activity=activity;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // 弹框
        new DateDialog.Builder(activity.getContext())
                .setListener(new BirthdaySelectListener(this))
                .show();
    }
}
