/*
 * Turns a date picked in DateDialog into a yyyyMMdd string and posts it as the birthday with the
 * activity's token, and BirthdayUpdateCallback gets the same string to update the age row.
 * Cancelling the dialog does nothing.
 */
package com.rensarix.duoyou.game.ui.activity;

import com.rensarix.duoyou.game.bean.httpApi.InfoEditApi;
import com.rensarix.duoyou.game.ui.dialog.DateDialog;
import com.duoyou.base.BaseDialog;
import com.hjq.http.EasyHttp;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class BirthdaySelectListener implements DateDialog.OnListener {


    final BirthdayClickListener birthdayClick;
    public BirthdaySelectListener(BirthdayClickListener birthdayClick) {
        this.birthdayClick=birthdayClick;
    }

    @Override
    public void onSelected(BaseDialog dialog, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR,year);
        // Calendar months count from zero, so the dialog's month is lowered by one: month 3
        // becomes Calendar.MONTH 2, which formats back as 03.
        calendar.set(Calendar.MONTH,month-1);
        calendar.set(Calendar.DAY_OF_MONTH,day);
        String date = new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
        EasyHttp.post(birthdayClick.activity).api(new InfoEditApi().setInfoEditBirthday(birthdayClick.activity.token,date)).request(new BirthdayUpdateCallback(this,date));
    }

    @Override
    public void onCancel(BaseDialog dialog) {

    }
}
