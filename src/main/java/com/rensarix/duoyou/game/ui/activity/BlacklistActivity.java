/*
 * Shows a blocked account's name and ID, taken from the launching Intent, and offers three
 * actions. The user can copy both values to the clipboard, contact customer service, or open an
 * appeal web page. All setup, including the three click listeners, happens in initView, and
 * initData is left empty.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.common.MyActivity;
import com.rensarix.duoyou.game.helper.CommonUtils;
import com.rensarix.duoyou.game.other.SPConfig;

/**
 * 黑名单页面
 * */
public final class BlacklistActivity extends MyActivity {
     TextView blacklist_name;
     TextView blacklist_id;
     private TextView blacklist_fz;
     private TextView blacklist_zsu;
     private TextView blacklist_qq;




    @Override
    protected void initView() {
        blacklist_name=findViewById(R.id.blacklist_name);
        blacklist_id=findViewById(R.id.blacklist_id);
        blacklist_fz=findViewById(R.id.blacklist_fz);
        blacklist_zsu=findViewById(R.id.blacklist_zsu);
        blacklist_qq=findViewById(R.id.blacklist_qq);
        // The caller supplies the extras "mName" and "mID". Appending "" means a missing extra is
        // shown as the text "null" rather than null being passed to setText.
        Intent intent=getIntent();
        blacklist_name.setText(intent.getStringExtra("mName")+"");
        blacklist_id.setText(intent.getStringExtra("mID")+"");


        blacklist_fz.setOnClickListener(new BlacklistCopyListener());

        blacklist_qq.setOnClickListener(new BlacklistKefuListener());

        blacklist_zsu.setOnClickListener(new BlacklistAppealListener());

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blacklist;
    }


    private  final class BlacklistCopyListener implements View.OnClickListener {
        @SingleClick
        @Override
        public void onClick(View v) {

            // Looking up ClipboardManager by class requires API 23, so on older devices the tap
            // does nothing and no toast appears.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                ClipboardManager clipboardManager = getSystemService(ClipboardManager.class);
                // Joins the name and ID with a single space, e.g. "abc 1024", and stores them as
                // plain text labelled "url".
                ClipData clipData = ClipData.newPlainText("url",blacklist_name.getText().toString()+" "+blacklist_id.getText().toString());
                clipboardManager.setPrimaryClip(clipData);
                ToastUtils.showLong("复制成功");

            }

        }
    }

    private  final class BlacklistKefuListener implements View.OnClickListener{
        @SingleClick
        @Override
        public void onClick(View v) {
            CommonUtils.QQKeFu(getActivity());
        }
    }


    private  final class BlacklistAppealListener implements View.OnClickListener {
        @SingleClick
        @Override
        public void onClick(View v) {
            // Opens the in-app web page at the address held in SPConfig.H5_APPEAL.
            WebPageActivity.start(getActivity(), SPConfig.H5_APPEAL);
        }
    }
}
