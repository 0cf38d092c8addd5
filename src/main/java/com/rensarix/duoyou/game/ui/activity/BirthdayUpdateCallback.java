/*
 * When the birthday update is accepted, the birthday row (sb_setting4) shows an age, not the date.
 * A rejected response toasts the server message, and a failed request is ignored.
 */
package com.rensarix.duoyou.game.ui.activity;

import com.blankj.utilcode.util.ToastUtils;
import com.rensarix.duoyou.game.helper.Utlis;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.hjq.http.listener.OnHttpListener;

final class BirthdayUpdateCallback implements OnHttpListener<String> {
    final BirthdaySelectListener selectListener;
    final String date;

    public BirthdayUpdateCallback(BirthdaySelectListener selectListener, String date) {
        this.selectListener=selectListener;
        this.date=date;

    }

    @Override
    public void onSucceed(String result) {
        if(JSONUtils.isResponseOK(result)){
            // The first four characters of the yyyyMMdd string are the year, so for a string
            // starting 1995 the row shows Utlis.getYear() minus 1995; month and day are not
            // counted.
            int birthYear = Integer.parseInt(date.substring(0,4));
            selectListener.birthdayClick.activity.sb_setting4.getRightView().setText(Utlis.getYear()-birthYear+"");
        }else{
            ToastUtils.showLong(JSONUtils.getMessage(result));
        }
    }

    @Override
    public void onFail(Exception e) {

    }
}
