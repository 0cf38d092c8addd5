/*
 * Lists the user's coin transactions one page at a time, with pull-to-refresh and load-more.
 * initData requests the page held in the page field through NoPageHttp.MjbCoinDetails. A non-empty
 * result replaces the adapter data on page 1 or is appended to it otherwise, and then page
 * advances. onRefresh resets page to 1 and clears the adapter before loading, while onLoadMore
 * simply loads the current page. Both callbacks first stop the refresh and load-more animations.
 */
package com.rensarix.duoyou.subject.ui;

import androidx.annotation.NonNull;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.app.AppActivity;
import com.rensarix.duoyou.subject.api.http.NoPageHttp;
import com.rensarix.duoyou.subject.data.entity.CoinDetailsBean;
import com.rensarix.duoyou.subject.other_utils.MyUtils;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.rensarix.duoyou.subject.other_utils.utils.WrapRecyclerView;
import com.rensarix.duoyou.subject.ui.adapter.CoinDetailsAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.json.JSONObject;

/**
 * 功能:金币明细
 */
public final class CoinDetailsActivity extends AppActivity implements OnRefreshLoadMoreListener  {


    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;
    private CoinDetailsAdapter mAdapter;
    /**
     * Next page to request, counting from 1. It advances only after a non-empty page arrives, so
     * an empty or failed load leaves the same page to be requested next time.
     */
    private int page=1;
    @Override
    protected int getLayoutId() {
        return R.layout.coin_details_activity;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.rl_stat);
        mRecyclerView = findViewById(R.id.rv_wr_list);
        mAdapter=new CoinDetailsAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        new NoPageHttp().setListener(new NoPageHttp.OnListener() {
            @Override
            public void onSucceed(String result) {
                MyUtils.log("查看金币明细",result);
                // Both indicators are stopped, whichever gesture started the request.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (JSONUtils.isResponseOK(result)) {
                    JSONObject jsonObject = JSONUtils.formatJSONObjectWithData(result);
                    int current_page = jsonObject.optInt("current_page");
                    int last_page = jsonObject.optInt("last_page");
                    // The "list" array is taken as a string and parsed with a Gson TypeToken for
                    // List<CoinDetailsBean>.
                    String list = jsonObject.optString("list");
                    List<CoinDetailsBean> beans=JSONUtils.fromJson(list,new TypeToken<List<CoinDetailsBean>>(){}.getType());
                    if (beans != null && beans.size() > 0) {
                        // Example: page 1 replaces the rows and page becomes 2; the next load-more
                        // fetches page 2 and appends its rows, leaving page at 3.
                        if (page==1)mAdapter.setData(beans);else mAdapter.addData(beans);
                        page++;
                    } else {
                        // A null or empty list shows a "no more data" toast and leaves page
                        // unchanged.
                        MyUtils.toast("没有更多数据了");
                    }
                    MyUtils.log("兑换",result);
                }else {
                    MyUtils.toast(JSONUtils.getMessage(result));
                }
            }

            @Override
            public void onFail(String result) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                MyUtils.toast(result);
            }
        }).MjbCoinDetails(getActivity(),page);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        initData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page=1;
        // The adapter is cleared before the request, so the list stays empty if the refresh
        // request fails.
        mAdapter.clearData();
        initData();
    }

}
