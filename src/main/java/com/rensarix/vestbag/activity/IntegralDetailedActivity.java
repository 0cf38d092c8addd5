/*
 * Points-history screen with paged loading. The header shows an avatar chosen from a stored
 * preference index and the user's point total, and the list shows log rows fetched page by page.
 * Pull-to-refresh resets the page counter to 0 and reloads, load-more requests the next page, and
 * both go through one request method. That method replaces the list for page 0 and appends for
 * later pages. The shared page field is the only state linking the refresh and load-more calls to
 * the response handling.
 */
package com.rensarix.vestbag.activity;

import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.common.MyActivity;
import com.rensarix.duoyou.game.helper.Utlis;
import com.rensarix.duoyou.game.helper.banner.rv.XLinearLayoutManager;
import com.rensarix.duoyou.game.http.glide.GlideApp;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.rensarix.vestbag.adapter.IntegralDetailedAdapter;
import com.rensarix.vestbag.http.IntegralLogsApi;
import com.rensarix.vestbag.http.data.IntegralLogsBean;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class IntegralDetailedActivity extends MyActivity implements OnRefreshLoadMoreListener {

    public RoundedImageView integral_detailed_im;
    public TextView integral_detailed_jf;
    public RecyclerView integral_detailed_rv;
    public SmartRefreshLayout integral_detailed_refresh;
    private IntegralDetailedAdapter mAdapter;
    /**
     * Zero-based index of the next page to request. Each successful "200" response with data
     * increments it, except when page 0 comes back empty. Refresh resets it to 0, and failures or
     * error codes leave it unchanged, so the next attempt requests the same page.
     */
    private int page = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.bag_integral_detailed_activity;
    }

    @Override
    protected void initView() {
        integral_detailed_im = findViewById(R.id.integral_detailed_im);
        integral_detailed_jf = findViewById(R.id.integral_detailed_jf);
        integral_detailed_rv = findViewById(R.id.integral_detailed_rv);
        integral_detailed_refresh = findViewById(R.id.integral_detailed_refresh);
        // This activity handles both pull-to-refresh and load-more. Both end up in
        // getBagIntegralData, with refresh resetting the page counter first.
        integral_detailed_refresh.setOnRefreshLoadMoreListener(this);
        integral_detailed_rv.setLayoutManager(new XLinearLayoutManager(getContext()));
        integral_detailed_rv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mAdapter = new IntegralDetailedAdapter(getContext());
        integral_detailed_rv.setAdapter(mAdapter);
        // The stored avatar value picks the image. An empty value gives the default picture, and
        // "0" to "7" give bag_edit_im1 to bag_edit_im8: for example, "3" loads bag_edit_im4. Any
        // other value matches no branch, so no image is loaded.
        if (StringUtils.isEmpty(SPUtils.getInstance().getString("BAG_HEADERPIC"))) {
            GlideApp.with(getContext())
                    .load(R.drawable.zzz_me_mrtx)
                    .placeholder(R.drawable.zzz_me_mrtx)
                    .error(R.drawable.zzz_me_mrtx)
                    .into(integral_detailed_im);
        } else {
            if (SPUtils.getInstance().getString("BAG_HEADERPIC").equals("0")) {
                GlideApp.with(getContext())
                        .load(R.drawable.bag_edit_im1)
                        .placeholder(R.drawable.bag_edit_im1)
                        .error(R.drawable.bag_edit_im1)
                        .into(integral_detailed_im);
            }
            if (SPUtils.getInstance().getString("BAG_HEADERPIC").equals("1")) {
                GlideApp.with(getContext())
                        .load(R.drawable.bag_edit_im2)
                        .placeholder(R.drawable.bag_edit_im2)
                        .error(R.drawable.bag_edit_im2)
                        .into(integral_detailed_im);
            }
            if (SPUtils.getInstance().getString("BAG_HEADERPIC").equals("2")) {
                GlideApp.with(getContext())
                        .load(R.drawable.bag_edit_im3)
                        .placeholder(R.drawable.bag_edit_im3)
                        .error(R.drawable.bag_edit_im3)
                        .into(integral_detailed_im);
            }
            if (SPUtils.getInstance().getString("BAG_HEADERPIC").equals("3")) {
                GlideApp.with(getContext())
                        .load(R.drawable.bag_edit_im4)
                        .placeholder(R.drawable.bag_edit_im4)
                        .error(R.drawable.bag_edit_im4)
                        .into(integral_detailed_im);
            }
            if (SPUtils.getInstance().getString("BAG_HEADERPIC").equals("4")) {
                GlideApp.with(getContext())
                        .load(R.drawable.bag_edit_im5)
                        .placeholder(R.drawable.bag_edit_im5)
                        .error(R.drawable.bag_edit_im5)
                        .into(integral_detailed_im);
            }
            if (SPUtils.getInstance().getString("BAG_HEADERPIC").equals("5")) {
                GlideApp.with(getContext())
                        .load(R.drawable.bag_edit_im6)
                        .placeholder(R.drawable.bag_edit_im6)
                        .error(R.drawable.bag_edit_im6)
                        .into(integral_detailed_im);
            }
            if (SPUtils.getInstance().getString("BAG_HEADERPIC").equals("6")) {
                GlideApp.with(getContext())
                        .load(R.drawable.bag_edit_im7)
                        .placeholder(R.drawable.bag_edit_im7)
                        .error(R.drawable.bag_edit_im7)
                        .into(integral_detailed_im);

            }
            if (SPUtils.getInstance().getString("BAG_HEADERPIC").equals("7")) {
                GlideApp.with(getContext())
                        .load(R.drawable.bag_edit_im8)
                        .placeholder(R.drawable.bag_edit_im8)
                        .error(R.drawable.bag_edit_im8)
                        .into(integral_detailed_im);
            }
        }
    }

    @Override
    protected void initData() {
        // autoRefresh triggers onRefresh below, so the first load always starts with page 0.
        integral_detailed_refresh.autoRefresh();
    }

    private void getBagIntegralData() {
        // The request is built with the current page value. Calls made before the previous
        // response arrives reuse the same page number.
        IntegralLogsApi mLogsApi = new IntegralLogsApi(page);
        EasyHttp.post(this).api(mLogsApi).request(new OnHttpListener<String>() {
            @Override
            public void onSucceed(String result) {
                // The refresh or load-more indicator is stopped before the response is checked, so
                // it stops even for error codes or missing data.
                Utlis.finishSRL(integral_detailed_refresh);
                if (JSONUtils.getCode(result).equals("200")) {
                    IntegralLogsBean mLogsBean = JSONUtils.fromJsonObject(result, IntegralLogsBean.class);
                    IntegralLogsBean.DataBean mDataBean = mLogsBean.getData();
                    // Missing data returns before the page increment and before the log line
                    // below.
                    if (mDataBean == null) return;
                    // The label is built as HTML so that its caption and number get different font
                    // colours when passed through Html.fromHtml.
                    String JF = " <font color=\"#666666\">我的积分：</font>" +
                            " <font color=\"#FD7029\">" + mDataBean.getIntegral() + "</font>";
                    integral_detailed_jf.setText(Html.fromHtml(JF));
                    // An empty page stops further load-more. On page 0 it empties the list and
                    // returns, so page stays 0. On a later page it adds nothing and still advances
                    // page.
                    if (mDataBean.getLogs().size() == 0) {
                        if (page == 0) {
                            //一条数据都没
                            mAdapter.setData(mDataBean.getLogs());
                            integral_detailed_refresh.finishLoadMoreWithNoMoreData();
                            return;
                        } else {
                            //没有更多数据了
                            integral_detailed_refresh.finishLoadMoreWithNoMoreData();
                        }
                    }
                    // Page 0 replaces the list and later pages append. For example, after refresh,
                    // page 0 with 10 rows sets the list and moves page to 1. A load-more for page
                    // 1 then appends its rows and moves page to 2.
                    if (page == 0) {
                        mAdapter.setData(mDataBean.getLogs());
                    } else {
                        mAdapter.addData(mDataBean.getLogs());
                    }
                    page++;
                } else {
                    // For an error code, the server's message is shown, and neither the page
                    // counter nor the list changes.
                    ToastUtils.showLong(JSONUtils.getMessage(result));
                }
                // Each response that reaches this point is logged raw at error level. The early
                // returns above skip this line.
                Log.e("onSucceed", result);
            }

            @Override
            public void onFail(Exception e) {
                // A failed request stops the indicator and shows the exception message, and the
                // page counter stays as it was for a retry.
                Utlis.finishSRL(integral_detailed_refresh);
                ToastUtils.showLong(e.getMessage());
            }
        });
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getBagIntegralData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The page is reset before the request, so its response takes the page-0 branch and
        // replaces the list rather than appending to it.
        page = 0;
        getBagIntegralData();
    }
}
