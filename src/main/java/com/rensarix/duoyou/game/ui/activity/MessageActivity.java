/*
 * Shows a paged message list with pull-to-refresh and load-more, and marks messages as read on the
 * server. initData fetches page NewsPage with the stored token, replacing the list on page 1 and
 * appending otherwise; onRefresh resets the page to 1 and onLoadMore reuses the current one. The
 * activity is its own Runnable: after resuming it counts mCurrentSecond down once per second and
 * calls MsgRead at 0. The title bar's "全部已读" button clears each item's status locally and calls
 * MsgRead at once.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.action.StatusAction;
import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.bean.data.MeaasgeBean;
import com.rensarix.duoyou.game.bean.httpApi.MesgApi;
import com.rensarix.duoyou.game.bean.httpApi.MessageApi;
import com.rensarix.duoyou.game.common.MyActivity;
import com.rensarix.duoyou.game.helper.Utlis;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.rensarix.duoyou.game.ui.adapter.NewAdapter;
import com.rensarix.duoyou.game.widget.HintLayout;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 消息中心 界面
 */
public final class MessageActivity extends MyActivity implements StatusAction,OnRefreshLoadMoreListener,Runnable{
    /**
     * Next page to request; starts at 1 and is advanced after a page is handled.
     */
    int NewsPage=1;
    SmartRefreshLayout news_refresh;//下拉刷新
    NewAdapter newAdapter;
    private HintLayout news_hint;//提示布局
    private RecyclerView news_rv;//消息列表
    private TitleBar news_title;//标题
    /**
     * Read once when the activity object is created, so a token stored later is not picked up.
     */
    private String token = SPUtils.getInstance().getString("ACCESS_TOKEN");
    /**
     * Seconds left before the automatic MsgRead call; once it is 0, onResume no longer restarts
     * the countdown.
     */
    private int mCurrentSecond=6;//动态设置时间
    @Override
    protected int getLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    protected void initView() {
        news_title = findViewById(R.id.news_title);
        news_hint = findViewById(R.id.news_hint);
        news_refresh = findViewById(R.id.news_refresh);
        news_rv = findViewById(R.id.news_rv);
        newAdapter=new NewAdapter(getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        news_rv.setLayoutManager(manager);
        news_rv.setAdapter(newAdapter);
        news_refresh.setOnRefreshLoadMoreListener(this);//下拉刷新
        // 设置标题栏右边的 View，如果不需要则不用添加
        TextView rightView = news_title.getRightView();
        rightView.setBackgroundResource(R.drawable.invitation_code_et);
        // The cast requires the title bar to hold its right view in a LinearLayout; the margin and
        // size changes below are made on these same params.
        LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams) rightView.getLayoutParams();
        layoutParams.setMargins(0, 0, ConvertUtils.dp2px(15), 0);
        rightView.setPadding(ConvertUtils.dp2px(10),ConvertUtils.dp2px(3),ConvertUtils.dp2px(10),ConvertUtils.dp2px(3));
        layoutParams.height=LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.width=LinearLayout.LayoutParams.WRAP_CONTENT;
        rightView.setGravity(Gravity.CENTER);
        rightView.setTextColor(getResources().getColor(R.color.textColorHint));
        rightView.setText("全部已读");
        rightView.setTextSize(12);
        // 给 View 添加一个点击事件
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets status 0 on every loaded item and redraws before the server call, so the
                // list changes even if MsgRead fails.
                List<MeaasgeBean.DataBean> list = newAdapter.getData();
                if(list!=null&&list.size()>0){
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setStatus(0);
                    }
                }
                newAdapter.notifyDataSetChanged();
                MsgRead();
            }
        });
    }
    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new MesgApi(token,NewsPage))
                .request(new OnHttpListener<String>() {
                    @Override
                    public void onSucceed(String result){
                        // Utlis.finishSRL is called only for an OK body here and in onFail; a
                        // non-OK body only shows its message.
                        if(JSONUtils.isResponseOK(result)){
                            Utlis.finishSRL(news_refresh);
                            List<MeaasgeBean.DataBean> list = JSONUtils.fromJsonObject(result, MeaasgeBean.class).getData();
                            // A null list returns without changing the adapter or NewsPage.
                            if(list==null){
                                return;
                            }
                            if(list.size()==0){
                                // An empty first page shows the empty hint and stops. An empty
                                // later page marks no more data, then falls through, which adds
                                // nothing and still advances NewsPage.
                                if(NewsPage==1){
                                    showEmpty(new EmptyClickListener(MessageActivity.this));
                                    return;
                                }else{
                                    news_refresh.finishLoadMoreWithNoMoreData();
                                }
                            }
                            if(NewsPage==1){
                                newAdapter.setData(list);
                            }else{
                                newAdapter.addData(list);
                            }
                            NewsPage++;
                        }else {
                            ToastUtils.showLong(JSONUtils.getMessage(result));
                        }
                    }
                    @Override
                    public void onFail(Exception e) {
                        Utlis.finishSRL(news_refresh);
                        ToastUtils.showLong(e.getMessage());
                    }
                });
    }
    /**
     * 返回 HintLayout 对象，用于显示加载中、错误、空提示布局
     */
    @Override
    public HintLayout getHintLayout() {
        return news_hint;
    }
    /**
     * {@link OnRefreshLoadMoreListener}
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        news_hint.hide();
        initData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        news_hint.hide();
        // Resetting to 1 makes the next response replace the adapter data instead of appending.
        NewsPage=1;
        initData();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // 倒计时未结束时才重新开始，避免重复或无限循环
        if(mCurrentSecond>0){
            // Removing before posting keeps a single pending run, so resuming several times does
            // not start parallel countdowns.
            removeCallbacks(this);
            post(this);
        }
    }
    @Override
    public void run() {
        // With mCurrentSecond at 6 the first run is immediate and later runs are one second apart:
        // 6 becomes 5, then 4, and the sixth run reaches 0, about five seconds after resuming.
        mCurrentSecond--;
        // The next run is queued before the check, so the removeCallbacks below is what cancels it
        // once 0 is reached.
        postDelayed(this, 1000);
        if(mCurrentSecond==0){
            //消息标记已读
            MsgRead();
            removeCallbacks(this);
        }
        Log.e("postDelayed", ""+mCurrentSecond);
    }
    private void MsgRead(){
        EasyHttp.post(this)
                .api(new MessageApi(token))
                .request(new OnHttpListener<String>() {
                    @Override
                    public void onSucceed(String result) {
                        // Only a non-OK body is reported; onFail ignores failures.
                        if(!JSONUtils.isResponseOK(result)){
                            ToastUtils.showLong(JSONUtils.getMessage(result));
                        }
                    }
                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }
    @Override
    protected void onDestroy() {
        // Drops any pending run so the countdown does not call MsgRead after the activity is
        // destroyed.
        removeCallbacks(this);
        super.onDestroy();
    }

    /**
     * 空布局按钮点击事件
     */
    final static class EmptyClickListener implements View.OnClickListener {
        final  MessageActivity activity;
        EmptyClickListener(MessageActivity messageActivity){
            activity=messageActivity;
        }
        @SingleClick
        public void onClick(View view) {
           // autoRefresh makes the layout call onRefresh, which resets NewsPage to 1 and reloads.
           activity.news_refresh.autoRefresh();
        }
    }

}
