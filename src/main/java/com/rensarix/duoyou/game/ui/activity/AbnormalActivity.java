/*
 * Account-abnormal screen that shows the device identifier and offers three actions: copy that
 * identifier to the clipboard, contact QQ customer service, or open the H5 appeal page. initData
 * fills the ID field that the copy listener later reads. It also uses the views bound in initView,
 * so initView has to run first.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.common.MyActivity;
import com.rensarix.duoyou.game.helper.CommonUtils;
import com.rensarix.duoyou.subject.api.header.DeviceIdUtils;
import com.rensarix.duoyou.subject.other_utils.SPManager;
import com.rensarix.duoyou.game.other.SPConfig;

import java.util.ArrayList;

/**
 * desc   : 账号异常
 */
public final class AbnormalActivity extends MyActivity {
    private LinearLayout abnormal_fz;
    private TextView abnormal_qq, abnormal_sbid, abnormal_zsu;
    /**
     * Set in initData, and stays null when no IMEI is found on versions before Android Q.
     */
    String ID;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_abnormal;
    }

    @Override
    protected void initView() {
        abnormal_fz = findViewById(R.id.abnormal_fz);
        abnormal_zsu = findViewById(R.id.abnormal_zsu);
        abnormal_qq = findViewById(R.id.abnormal_qq);
        abnormal_sbid = findViewById(R.id.abnormal_sbid);

    }

    @Override
    protected void initData() {
        // From Android Q onward the ID is the OAID saved in preferences under the key from the
        // subject.data SPConfig, not this package's SPConfig. Earlier versions read IMEIs instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            ID = SPManager.getString(com.rensarix.duoyou.subject.data.SPConfig.OAID);
            abnormal_sbid.setText("当前设备ID：" + ID);
        } else {
            ArrayList imeiList = DeviceIdUtils.getImeI(this);
            // With a list of two IMEIs, only index 0 is shown and kept in ID. An empty list leaves
            // ID unset and shows the fallback text.
            if (imeiList.size() > 0) {
                ID = imeiList.get(0).toString();
                abnormal_sbid.setText("当前设备ID：" + imeiList.get(0));
            } else {
                abnormal_sbid.setText("无法获取到设备ID");
            }
        }
        abnormal_fz.setOnClickListener(new CopyIdClickListener());
        abnormal_qq.setOnClickListener(new QqServiceClickListener());
        abnormal_zsu.setOnClickListener(new AppealClickListener());

    }

    private final class CopyIdClickListener implements View.OnClickListener {

        @SingleClick
        @Override
        public void onClick(View v) {
            // Below Android M the click does nothing: no copy and no toast.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                ClipboardManager cmb = (ClipboardManager) AbnormalActivity.this.getSystemService(CLIPBOARD_SERVICE);
                // "url" is only the clip label; the copied text is ID as it stands at the moment
                // of the click.
                ClipData clip = ClipData.newPlainText("url", ID);
                cmb.setPrimaryClip(clip);
                ToastUtils.showLong("复制成功");
            }
        }
    }

    private final class QqServiceClickListener implements View.OnClickListener {
        @SingleClick
        @Override
        public void onClick(View v) {
            CommonUtils.QQKeFu(getActivity());
        }
    }

    private final class AppealClickListener implements View.OnClickListener {

        @SingleClick
        @Override
        public void onClick(View v) {
            WebPageActivity.start(getActivity(), SPConfig.H5_APPEAL);

        }
    }
}
