/*
 * Shows four fixed profile tasks, chosen by row position. Each row has a name, a reward text, a
 * bundled image, and one of three status labels picked from the status of the NewtaskBean at that
 * position. Only the status is read from the data; everything else is fixed text. getItemCount is
 * not overridden, so the row count comes from the data list. Any row above position 3 matches no
 * branch and is left as it was.
 */
package com.rensarix.duoyou.subject.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.app.AppAdapter;
import com.rensarix.duoyou.game.http.glide.GlideApp;
import com.rensarix.duoyou.subject.data.entity.NewtaskBean;
import com.duoyou.base.BaseAdapter;

/**
 * 我的
 */

public class MeTaskAdapter extends AppAdapter<NewtaskBean> {

    public MeTaskAdapter(Context context) {
        super(context);
    }

    @Override
    public MeTaskAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MeTaskAdapter.ViewHolder();
    }


    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final ImageView me_task_im;
        private final TextView me_task_tv_name;
        private final TextView me_task_tv_conent;
        private final TextView me_task_tv_ture;
        private final TextView me_task_tv_no;
        private final TextView me_task_tv_qwc;

        private ViewHolder() {
            super(R.layout.item_me_task);

            me_task_im = findViewById(R.id.me_task_im);
            me_task_tv_name = findViewById(R.id.me_task_tv_name);
            me_task_tv_conent = findViewById(R.id.me_task_tv_conent);
            me_task_tv_ture = findViewById(R.id.me_task_tv_ture);
            me_task_tv_no = findViewById(R.id.me_task_tv_no);
            me_task_tv_qwc = findViewById(R.id.me_task_tv_qwc);

        }

        @Override
        public void onBindView(int position) {
            // Each position branch follows the same order: hide all three status labels, then show
            // exactly one. Hiding first matters because holders are reused; without it, a row last
            // bound with status 0 would keep me_task_tv_qwc visible beside the new label.
            if (position==0){
                int status = getItem(position).getStatus();
                me_task_tv_qwc.setVisibility(View.GONE);
                me_task_tv_ture.setVisibility(View.GONE);
                me_task_tv_no.setVisibility(View.GONE);
                // Status 0 shows me_task_tv_qwc, 1 shows me_task_tv_ture, and any other value,
                // such as 2 or -1, falls through to me_task_tv_no.
                if (status==0){
                    me_task_tv_qwc.setVisibility(View.VISIBLE);
                }else if(status==1){
                    me_task_tv_ture.setVisibility(View.VISIBLE);
                }else {
                    me_task_tv_no.setVisibility(View.VISIBLE);
                }
                // Name, reward text and image are fixed for this position and do not depend on the
                // bean.
                me_task_tv_name.setText("绑定微信");
                me_task_tv_conent.setText("绑定微信送100枚金币");
                GlideApp.with(getContext())
                        .load(R.drawable.mjb_me_task1)
                        .into(me_task_im);

            }
            if (position==1){
                // Same status mapping as position 0. For example, status 1 here leaves
                // me_task_tv_ture as the only visible label.
                int status = getItem(position).getStatus();
                me_task_tv_qwc.setVisibility(View.GONE);
                me_task_tv_ture.setVisibility(View.GONE);
                me_task_tv_no.setVisibility(View.GONE);
                if (status==0){
                    me_task_tv_qwc.setVisibility(View.VISIBLE);
                }else if(status==1){
                    me_task_tv_ture.setVisibility(View.VISIBLE);
                }else {
                    me_task_tv_no.setVisibility(View.VISIBLE);
                }
                me_task_tv_name.setText("绑定手机号");
                me_task_tv_conent.setText("绑定手机号送100枚金币");
                GlideApp.with(getContext())
                        .load(R.drawable.mjb_me_task2)
                        .into(me_task_im);

            }
            if (position==2){
                // Same reset-then-show order. Status 2 here shows me_task_tv_no, the label for
                // every value other than 0 and 1.
                int status = getItem(position).getStatus();
                me_task_tv_qwc.setVisibility(View.GONE);
                me_task_tv_ture.setVisibility(View.GONE);
                me_task_tv_no.setVisibility(View.GONE);
                if (status==0){
                    me_task_tv_qwc.setVisibility(View.VISIBLE);
                }else if(status==1){
                    me_task_tv_ture.setVisibility(View.VISIBLE);
                }else {
                    me_task_tv_no.setVisibility(View.VISIBLE);
                }
                me_task_tv_name.setText("设置签到提醒");
                me_task_tv_conent.setText("设置日历提醒送100金币");
                GlideApp.with(getContext())
                        .load(R.drawable.mjb_me_task3)
                        .into(me_task_im);

            }
            // Positions above 3 match no branch. Such a row keeps the texts, image and label
            // visibility it showed when last bound.
            if (position==3){
                int status = getItem(position).getStatus();
                me_task_tv_qwc.setVisibility(View.GONE);
                me_task_tv_ture.setVisibility(View.GONE);
                me_task_tv_no.setVisibility(View.GONE);
                if (status==0){
                    me_task_tv_qwc.setVisibility(View.VISIBLE);
                }else if(status==1){
                    me_task_tv_ture.setVisibility(View.VISIBLE);
                }else {
                    me_task_tv_no.setVisibility(View.VISIBLE);
                }
                me_task_tv_name.setText("设置消息通知");
                me_task_tv_conent.setText("打开消息通知送100金币");
                GlideApp.with(getContext())
                        .load(R.drawable.mjb_me_task4)
                        .into(me_task_im);

            }

        }
    }

}
