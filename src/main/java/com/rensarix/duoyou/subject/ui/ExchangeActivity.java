/*
 * Shows the user's exchange records one page at a time, with pull-to-refresh and load-more,
 * through NoPageHttp.MjbConvertLog. initData always asks for the page stored in the page field.
 * Rows from page 1 replace the adapter contents, and later pages are appended. A non-empty reply
 * advances page by one. onRefresh resets page to 1 and empties the adapter first, while onLoadMore
 * reuses the current page. Success and failure both end the refresh and load-more animations.
 */
package com.rensarix.duoyou.subject.ui;

import androidx.annotation.NonNull;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.app.AppActivity;
import com.rensarix.duoyou.subject.api.http.NoPageHttp;
import com.rensarix.duoyou.subject.data.entity.ConvertLogBean;
import com.rensarix.duoyou.subject.other_utils.MyUtils;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.rensarix.duoyou.subject.other_utils.utils.WrapRecyclerView;
import com.rensarix.duoyou.subject.ui.adapter.ExchangeaAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.json.JSONObject;

/**
 * 功能:兑换记录
 */
public final  class ExchangeActivity extends AppActivity implements OnRefreshLoadMoreListener  {

    private SmartRefreshLayout rl_exchangea;
    private ExchangeaAdapter mAdapter;
    private WrapRecyclerView rv_exchangea;
    /**
     * 1-based number of the next page to fetch; it is advanced only when a page brings at least
     * one record.
     */
    private int page =1;

    @Override
    protected int getLayoutId() {
        return R.layout.exchangea_ctivity;
    }

    @Override
    protected void initView() {
        rl_exchangea = findViewById(R.id.rl_exchangea);
        rv_exchangea = findViewById(R.id.rv_exchangea);
        mAdapter=new ExchangeaAdapter(getContext());
        rv_exchangea.setAdapter(mAdapter);
        rl_exchangea.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        new NoPageHttp().setListener(new NoPageHttp.OnListener() {
            @Override
            public void onSucceed(String result) {
                MyUtils.log("兑换",result);
                // Both animations are ended, because the same request serves both refresh and
                // load-more.
                rl_exchangea.finishRefresh();
                rl_exchangea.finishLoadMore();
                if (JSONUtils.isResponseOK(result)) {
                    JSONObject jsonObject = JSONUtils.formatJSONObjectWithData(result);
                    int current_page = jsonObject.optInt("current_page");
                    int last_page = jsonObject.optInt("last_page");
                    // The list is taken out as raw JSON text and turned into ConvertLogBean
                    // objects using a Gson TypeToken.
                    String list = jsonObject.optString("list");
                    List<ConvertLogBean> beans=JSONUtils.fromJson(list,new TypeToken<List<ConvertLogBean>>(){}.getType());
                    if (beans != null && beans.size() > 0) {
                        // Example: after a refresh page is 1, so rows replace the list and page
                        // becomes 2; a load-more then appends page 2.
                        if (page==1)mAdapter.setData(beans);else mAdapter.addData(beans);
                        page++;
                    } else {
                        // An empty or null list toasts "no more data" and keeps page where it was,
                        // so the next load-more asks for the same page again.
                        MyUtils.toast("没有更多数据了");
                    }
                }else {
                    MyUtils.toast(JSONUtils.getMessage(result));
                }
            }

            @Override
            public void onFail(String result) {
                rl_exchangea.finishRefresh();
                rl_exchangea.finishLoadMore();
                MyUtils.toast(result);
            }
        }).MjbConvertLog(getActivity(),page);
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
        // The rows are dropped before the new first page is requested, so a failed refresh leaves
        // the list empty.
        mAdapter.clearData();
        initData();
    }

}
