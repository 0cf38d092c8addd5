/*
 * Shows a user's reward records in a pull-to-refresh list, with an optional image banner above it.
 * initData posts one YouZhuanYouXiApi request. On success, an empty first page shows an empty hint
 * whose button logs an event and broadcasts a global EventBus event. Otherwise the records are
 * sorted newest first, grouped into pinned-section items for the adapter, and load-more is closed.
 * The banner is hidden when the response carries no banner items. A banner tap first asks the
 * server through a second request whether the user may go on, then opens the item URL in a web
 * page with signed parameters appended. onRefresh clears the list and the no-more-data state
 * before refetching, while onLoadMore refetches without clearing.
 */
package com.rensarix.duoyou.game.ui.fragment;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.action.StatusAction;
import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.bean.data.BannerItem;
import com.rensarix.duoyou.game.bean.data.MoneyRankBean;
import com.rensarix.duoyou.game.bean.data.PinnedSectionBean;
import com.rensarix.duoyou.game.bean.data.RewardBean;
import com.rensarix.duoyou.game.bean.data.RewardZhuanBean;
import com.rensarix.duoyou.game.bean.httpApi.MoneyRankApi;
import com.rensarix.duoyou.game.bean.httpApi.YouZhuanYouXiApi;
import com.rensarix.duoyou.game.common.MyFragment;
import com.rensarix.duoyou.game.helper.GridItemDecoration;
import com.rensarix.duoyou.game.helper.UrlUtils;
import com.rensarix.duoyou.game.helper.Utlis;
import com.rensarix.duoyou.game.helper.banner.RadiusImageBanner;
import com.rensarix.duoyou.game.helper.banner.base.BaseBanner;
import com.rensarix.duoyou.subject.api.header.DeviceIdUtils;
import com.rensarix.duoyou.game.helper.otherSdk.BaseEvent;
import com.rensarix.duoyou.game.other.SPConfig;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.rensarix.duoyou.game.ui.activity.HomeActivity;
import com.rensarix.duoyou.game.ui.activity.WebPageActivity;
import com.rensarix.duoyou.game.ui.adapter.RewardRecordAdapter;
import com.rensarix.duoyou.game.umeng.ThinkingAnalyticsSDKUtils;
import com.rensarix.duoyou.game.widget.HintLayout;
import com.duoyou.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的 游戏转Fragment
 */
public final class RewardRecordFragment extends MyFragment<HomeActivity>
        implements StatusAction,
        OnRefreshLoadMoreListener{

    private RadiusImageBanner reward_simple_usage;
    private RecyclerView reward_record_rv;
    private SmartRefreshLayout reward_record_refresh;
    private HintLayout reward_record_hint;
    private RewardRecordAdapter adapter;

    /**
     * Passed as the page number in every request; the empty-list branch checks page == 1 to tell
     * an empty first page apart from a later page that has run out.
     */
    private int page = 1;
    private String token = SPUtils.getInstance().getString("ACCESS_TOKEN");

    public static RewardRecordFragment newInstance() {
        return new RewardRecordFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.reward_record_fragment;
    }

    @Override
    protected void initView() {
        reward_simple_usage=findViewById(R.id.reward_simple_usage);
        reward_record_rv=findViewById(R.id.reward_record_rv);
        reward_record_refresh=findViewById(R.id.reward_record_refresh);
        reward_record_hint=findViewById(R.id.reward_record_hint);

        adapter = new RewardRecordAdapter(getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getAttachActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        reward_record_rv.addItemDecoration(new GridItemDecoration(0.0F, 0.0F, 10.0F));
        reward_record_rv.setLayoutManager(manager);

        // This fragment itself answers both the pull-to-refresh and the load-more gestures through
        // onRefresh and onLoadMore.
        reward_record_refresh.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // The api object is built with the current page value and 5; each refresh or load-more
        // gesture calls this method again.
        EasyHttp.post(getActivity())
                .api(new YouZhuanYouXiApi(page, 5))
                .request(new OnHttpListener<String>() {
                    @Override
                    public void onSucceed(String result) {
                        // The refresh and load animation is ended first, so it stops on every
                        // success path, including the early returns below.
                        Utlis.finishSRL(reward_record_refresh);
                        Log.e("RewardZhuanBean", result);
                        if (JSONUtils.isResponseOK(result)) {
                            RewardZhuanBean rewardZhuanBean = JSONUtils.fromJsonObject(result, RewardZhuanBean.class);
                            // If any link from bean to data, banner or list is null, nothing is
                            // rendered: the list, hint and banner keep their previous state.
                            if (rewardZhuanBean == null || rewardZhuanBean.getData() == null || rewardZhuanBean.getData().getBanner() == null || rewardZhuanBean.getData().getList() == null) {
                                return;
                            }
                            List<RewardBean> list = rewardZhuanBean.getData().getList();
                            // On page 1, an empty list shows the empty hint and returns, skipping
                            // banner setup; on a later page it marks no more data and still goes
                            // on to the banner.
                            if (list != null && list.size() == 0) {
                                if (page == 1) {
                                    showTypeEmpty(R.string.hint_no_data2, new View.OnClickListener() {
                                        @SingleClick
                                        @Override
                                        public void onClick(View view) {
                                            Map info = new HashMap<>();
                                            info.put("channel", "debugtest");
                                            ThinkingAnalyticsSDKUtils.TDFirstEvent("earn_recording_wander", info);
                                            // The empty-hint button only broadcasts
                                            // SPConfig.GlobalEvent4 over EventBus, so any reaction
                                            // depends on whichever subscriber receives it.
                                            EventBus.getDefault().post(new BaseEvent(SPConfig.GlobalEvent4));
                                        }
                                    });
                                    return;
                                } else {
                                    reward_record_refresh.finishLoadMoreWithNoMoreData();
                                }
                            }
                            if (list != null && list.size() > 0) {
                                // The response list is sorted in place before PinnedSectionBean
                                // groups it, and setData replaces the adapter's contents rather
                                // than appending to them.
                                adapter.setData(PinnedSectionBean.getData(sortByCreatedDesc(list)));
                                // Any non-empty result closes load-more with no more data, so the
                                // footer stops offering pages until onRefresh resets it with
                                // setNoMoreData(false).
                                reward_record_refresh.finishLoadMoreWithNoMoreData();
                            }
                            if (rewardZhuanBean.getData().getBanner().size() == 0) {
                                reward_simple_usage.setVisibility(View.GONE);
                            } else {
                                reward_simple_usage.setVisibility(View.VISIBLE);
                                reward_simple_usage.setSource(rewardZhuanBean.getData().getBanner()).startScroll();
                                // With a single banner item, scrolling is started and then paused
                                // at once, so that one image stays still.
                                if (rewardZhuanBean.getData().getBanner().size() == 1) {
                                    reward_simple_usage.pauseScroll();
                                }
                                reward_simple_usage.setOnItemClickListener(new BaseBanner.OnItemClickListener<BannerItem>() {
                                    @Override
                                    public void onItemClick(View view, BannerItem item, int position) {
                                        // Each banner tap sends a MoneyRankApi request, and
                                        // navigation happens only inside its success callback.
                                        EasyHttp.post(getAttachActivity())
                                                .api(new MoneyRankApi())
                                                .request(new OnHttpListener<String>() {
                                                    @Override
                                                    public void onSucceed(String json) {
                                                        // The code is compared as the string "200"; any
                                                        // other code shows the server's message and opens
                                                        // nothing.
                                                        if (!JSONUtils.getCode(json).equals("200")) {
                                                            ToastUtils.showLong(JSONUtils.getMessage(json));
                                                            return;
                                                        }
                                                        MoneyRankBean moneyRank = JSONUtils.fromJsonObject(json, MoneyRankBean.class);
                                                        if (moneyRank == null) return;
                                                        // A status of "1" lets the tap go through to the web
                                                        // page; any other status only shows the server's
                                                        // message.
                                                        if (moneyRank.getData().getStatus().equals("1")) {
                                                            Map<String, String> params = new HashMap<>();
                                                            params.put("media_id", "YOUR_MEDIA_ID");
                                                            params.put("user_id", SPUtils.getInstance().getString("UserUid"));
                                                            params.put("device_ids", DeviceIdUtils.getDeviceIds(getAttachActivity()).toString());
                                                            params.put("device_type", "2");
                                                            // UrlUtils.getSignWithParams turns the four
                                                            // parameters and the secret into a text that is
                                                            // appended to the URL as query text.
                                                            String checkSign = UrlUtils.getSignWithParams(params, "YOUR_APP_SECRET");
                                                            String targetURL = item.getUrl();
                                                            // A URL that already has a query, e.g. "x?a=1",
                                                            // becomes "x?a=1&" plus the sign plus
                                                            // "&app_channel=debugtest"; a URL without one, e.g.
                                                            // "x", becomes "x?" plus the sign plus
                                                            // "&app_channel=debugtest#", ending in an empty
                                                            // fragment.
                                                            if (targetURL.contains("?")) {
                                                                targetURL = targetURL + "&" + checkSign + "&app_channel=debugtest";
                                                            } else {
                                                                targetURL = targetURL + "?" + checkSign + "&app_channel=debugtest#";
                                                            }
                                                            WebPageActivity.start(getActivity(), targetURL);
                                                        } else {
                                                            ToastUtils.showLong(JSONUtils.getMessage(json));
                                                        }
                                                    }

                                                    @Override
                                                    public void onFail(Exception e) {
                                                        ToastUtils.showLong(e.getMessage());
                                                    }
                                                });
                                    }
                                });
                            }


                        } else {
                            ToastUtils.showLong(JSONUtils.getMessage(result));
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        Utlis.finishSRL(reward_record_refresh);
                        ToastUtils.showLong(e.getMessage());
                    }
                });
    }

    @Override
    protected void initListener() {
        // Item taps do nothing here; this method relies on initView having created adapter and
        // reward_record_rv.
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            }
        });
        // The adapter is attached to the RecyclerView here rather than in initView.
        reward_record_rv.setAdapter(adapter);
    }

    @Override
    public HintLayout getHintLayout() {
        return reward_record_hint;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Hiding the hint first keeps an earlier empty-state hint from covering results that
        // arrive from the new request.
        reward_record_hint.hide();
        initData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The no-more-data flag set by an earlier result is cleared, and so are the adapter rows,
        // so the refetched data starts from an empty list.
        reward_record_refresh.setNoMoreData(false);
        reward_record_hint.hide();
        adapter.clearData();
        initData();
    }

    // 按创建时间由新到旧排序
    private List<RewardBean> sortByCreatedDesc(List<RewardBean> productList) {

        // Compares b with a, so the larger created value comes first, e.g. 200 before 100; the
        // passed list itself is reordered and then returned.
        Collections.sort(productList, new Comparator<RewardBean>() {
            @Override
            public int compare(RewardBean a, RewardBean b) {
                Double createdB = Double.valueOf(b.getCreated());
                Double createdA = Double.valueOf(a.getCreated());

                return createdB.compareTo(createdA);
            }
        });

        return productList;

    }

}
