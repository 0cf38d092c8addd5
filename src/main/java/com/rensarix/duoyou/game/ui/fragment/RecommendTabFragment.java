/*
 * Shows one tab of a paged game list whose category comes from the "type" argument given to
 * newInstance, with a banner carousel above the list. initData sends a YouZhuanYouXiApi request
 * for the current page. setApadter parses the reply, fills or extends the adapter, advances page
 * and sets up the banner. Pull-to-refresh resets page to 1 and load-more reuses it, and both go
 * back through initData. While the fragment is started it is registered on EventBus, so in tab "2"
 * it can show a step-5 guide dialog that opens the first listed game or skips the guide.
 */
package com.rensarix.duoyou.game.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.action.StatusAction;
import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.bean.data.BannerItem;
import com.rensarix.duoyou.game.bean.data.MoneyRankBean;
import com.rensarix.duoyou.game.bean.data.ZhuanQianBean;
import com.rensarix.duoyou.game.bean.httpApi.MoneyRankApi;
import com.rensarix.duoyou.game.bean.httpApi.SetpApi;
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
import com.rensarix.duoyou.game.ui.adapter.RecommendtabAdapter;
import com.rensarix.duoyou.game.ui.dialog.Gudie5Dialog;
import com.rensarix.duoyou.game.umeng.ThinkingAnalyticsSDKUtils;
import com.rensarix.duoyou.game.widget.HintLayout;
import com.duoyou.base.BaseAdapter;
import com.duoyou.base.BaseDialog;
import com.duoyou.task.openapi.DyAdApi;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendTabFragment extends MyFragment<HomeActivity> implements StatusAction, OnRefreshLoadMoreListener {
    private RecyclerView recyclerView;
    RecommendtabAdapter adapter;
    SmartRefreshLayout refresh;
    private HintLayout hint;
    /**
     * Banner carousel above the list; setApadter hides it when the reply has no banner entries.
     */
    private RadiusImageBanner rib_simple_usage;

    /**
     * Next page to request. It starts at 1, onRefresh resets it to 1, and setApadter raises it
     * only after a parsed reply whose data, list and banner are all non-null.
     */
    private int page = 1;
    private String token = SPUtils.getInstance().getString("ACCESS_TOKEN");

    /**
     * EventBus事件监听
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        // Every fragment registered on EventBus gets each BaseEvent, so the tab type is checked
        // here. Only a GlobalEvent2 event in the tab created with type "2" goes on to the guide
        // dialog.
        Log.e("getDefault1", getArguments().getString("type") + " ");
        if (event.type == SPConfig.GlobalEvent2 && getArguments().getString("type").equals("2")) {
            Log.e("getDefault2", getArguments().getString("type") + " ");

            // The dialog is built only while gudie5 is still null. The 500 ms postDelayed runs the
            // build later on the fragment's handler, and the field is set only when that delayed
            // block runs.
            if (gudie5 == null) {
                postDelayed(() -> {
                    // The dialog cannot be cancelled, so it closes only through the handlers
                    // below. ll and rl both open the first item, rl also reports step "5", and tg
                    // reports step "6" as a skip.
                    gudie5 = new Gudie5Dialog.Builder(getContext()).setCancelable(false)
                            .setOnClickListener(R.id.new_guide5_ll, new BaseDialog.OnClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog, View view) {
                                    // This opens the first listed game, so nothing happens
                                    // until the list holds at least one item.
                                    if (adapter != null && adapter.getItemCount() > 0) {
                                        DyAdApi.getDyAdApi().jumpAdDetail(getContext()
                                                , SPUtils.getInstance().getString("UserUid")
                                                , adapter.getItem(0).getId() + "");
                                        // Analytics event for guide step 5 with the result
                                        // "carried on normally". It is sent only after the jump to
                                        // the game detail, inside the item-count check.
                                        Map<String, String> map = new HashMap<>();
                                        map.put("guid_step", "第5步：打开指定游戏");
                                        map.put("guid_operat_result", "正常进行");
                                        ThinkingAnalyticsSDKUtils.TDFirstEvent("beginner_guide", map);


                                        dialog.dismiss();
                                    }
                                }
                            })
                            .setOnClickListener(R.id.new_guide5_rl, new BaseDialog.OnClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog, View view) {
                                    // Same non-empty check as the ll handler. With an empty list a
                                    // tap does nothing and the dialog stays open.
                                    if (adapter != null && adapter.getItemCount() > 0) {
                                        DyAdApi.getDyAdApi().jumpAdDetail(getContext()
                                                , SPUtils.getInstance().getString("UserUid")
                                                , adapter.getItem(0).getId() + "");
                                        Map<String, String> map = new HashMap<>();
                                        map.put("guid_step", "第5步：打开指定游戏");
                                        map.put("guid_operat_result", "正常进行");
                                        ThinkingAnalyticsSDKUtils.TDFirstEvent("beginner_guide", map);

                                        dialog.dismiss();
                                        // Tells the server guide step "5" is done. The FIRST_ENTRY
                                        // preference becomes "5" only when JSONUtils accepts the
                                        // reply. A failed request changes nothing, because onFail
                                        // is empty.
                                        EasyHttp.post(getAttachActivity())
                                                .api(new SetpApi("5"))
                                                .request(new OnHttpListener<String>() {

                                                    @Override
                                                    public void onSucceed(String result) {
                                                        if (JSONUtils.isResponseOK(result)) {
                                                            SPUtils.getInstance().put("FIRST_ENTRY", "5");

                                                        }

                                                    }

                                                    @Override
                                                    public void onFail(Exception e) {

                                                    }

                                                });

                                    }
                                }
                            }).setOnClickListener(R.id.new_guide5_tg, new BaseDialog.OnClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog, View view) {
                                    // Skip path: logs the "skipped guide" result and closes the
                                    // dialog without checking the list, so it works even when no
                                    // game is loaded.
                                    Map<String, String> map = new HashMap<>();
                                    map.put("guid_step", "第5步：打开指定游戏");
                                    map.put("guid_operat_result", "跳过引导");
                                    ThinkingAnalyticsSDKUtils.TDFirstEvent("beginner_guide", map);
                                    dialog.dismiss();

                                    // Reports step "6". On an accepted reply it reloads the list
                                    // through initData with the current page value and stores
                                    // FIRST_ENTRY as "6".
                                    EasyHttp.post(getActivity())
                                            .api(new SetpApi("6"))
                                            .request(new OnHttpListener<String>() {

                                                @Override
                                                public void onSucceed(String result) {
                                                    if (JSONUtils.isResponseOK(result)) {
                                                        initData();
                                                        SPUtils.getInstance().put("FIRST_ENTRY", "6");

                                                    }

                                                }

                                                @Override
                                                public void onFail(Exception e) {

                                                }

                                            });

                                }
                            })
                            .show();
                }, 500);
            }
        }
    }

    public static RecommendTabFragment newInstance(String type) {
        // Factory that puts the tab type in the arguments. initData, onMessageEvent and the item
        // click all read "type" back from there, so the fragment has to be created through this
        // method.
        RecommendTabFragment fragment = new RecommendTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events reach this fragment only between onStart
        // and onStop. Registering twice without that unregister would make EventBus throw.
        EventBus.getDefault().register(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.recommend_tab_fragment;
    }


    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recommend_tab_rv);
        refresh = findViewById(R.id.refresh);
        hint = findViewById(R.id.hint);
        rib_simple_usage = findViewById(R.id.rib_simple_usage);
        // The adapter is built here but attached to the RecyclerView only in initListener, after
        // its click listener is set.
        adapter = new RecommendtabAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getAttachActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Decoration spacing of 0, 0 and 10 on this vertical list.
        recyclerView.addItemDecoration(new GridItemDecoration(0, 0, 10));
        recyclerView.setLayoutManager(layoutManager);
        // This fragment takes both callbacks: pull-down goes to onRefresh and pull-up goes to
        // onLoadMore.
        refresh.setOnRefreshLoadMoreListener(this);

    }

    @Override
    protected void initData() {
        Log.e("getDefault", getArguments().getString("type") + " ");

        // Picks the request category from the tab type. Tab "1" sends 7, "2" sends 3, "3" sends 2,
        // "4" sends 1, "5" sends 4 and "6" sends 6. Any other value sends nothing, and a missing
        // "type" makes the switch throw NullPointerException.
        switch (getArguments().getString("type")) {
            case "1":
                // Each branch sends the shared page counter. On failure it ends the refresh
                // indicator and toasts the exception message, so page stays as it was and the next
                // pull asks for the same page again.
                EasyHttp.post(getActivity()).api(new YouZhuanYouXiApi(page, 7)).request(new OnHttpListener<String>() {
                    @Override
                    public void onSucceed(String result) {
                        setApadter(result, 7);
                    }


                    @Override
                    public void onFail(Exception e) {
                        Utlis.finishSRL(refresh);
                        ToastUtils.showLong(e.getMessage());
                    }
                });
                break;
            case "2":
                // Tab "2" is the tab that answers the guide event. Its guide buttons open adapter
                // item 0, so they do nothing until this request has filled the list.
                EasyHttp.post(getActivity()).api(new YouZhuanYouXiApi(page, 3)).request(new OnHttpListener<String>() {
                    @Override
                    public void onSucceed(String result) {
                        setApadter(result, 3);
                    }


                    @Override
                    public void onFail(Exception e) {
                        Utlis.finishSRL(refresh);
                        ToastUtils.showLong(e.getMessage());
                    }
                });
                break;
            case "3":
                EasyHttp.post(getActivity()).api(new YouZhuanYouXiApi(page, 2)).request(new OnHttpListener<String>() {
                    @Override
                    public void onSucceed(String result) {
                        setApadter(result, 2);
                    }


                    @Override
                    public void onFail(Exception e) {
                        Utlis.finishSRL(refresh);
                        ToastUtils.showLong(e.getMessage());
                    }
                });
                break;
            case "4":

                EasyHttp.post(getActivity()).api(new YouZhuanYouXiApi(page, 1)).request(new OnHttpListener<String>() {
                    @Override
                    public void onSucceed(String result) {
                        setApadter(result, 1);
                    }

                    @Override
                    public void onFail(Exception e) {
                        Utlis.finishSRL(refresh);
                        ToastUtils.showLong(e.getMessage());
                    }
                });

                break;
            case "5":
                // Tab "5" is shown as category 4, like tab "6", so its items get remaining-time
                // text, overdue flags and the reorder in setApadter.
                EasyHttp.post(getActivity()).api(new YouZhuanYouXiApi(page, 4)).request(new OnHttpListener<String>() {
                    @Override
                    public void onSucceed(String result) {
                        setApadter(result, 4);
                    }

                    @Override
                    public void onFail(Exception e) {
                        Utlis.finishSRL(refresh);
                        ToastUtils.showLong(e.getMessage());
                    }
                });

                break;
            case "6":

                EasyHttp.post(getActivity()).api(new YouZhuanYouXiApi(page, 6)).request(new OnHttpListener<String>() {
                    @Override
                    public void onSucceed(String result) {
                        // shown as category 4: its empty hint, ended items last, the overdue mark
                        setApadter(result, 4);
                    }


                    @Override
                    public void onFail(Exception e) {
                        Utlis.finishSRL(refresh);
                        ToastUtils.showLong(e.getMessage());
                    }
                });

                break;

        }

    }

    /**
     * Turns one list reply into adapter and banner state. type is the display category, not always
     * the category requested, as tab "6" shows. Page 1 replaces the adapter data and later pages
     * append to it.
     */
    private void setApadter(String result, int type) {
        // Called first so the refresh or load-more indicator stops for every reply, including ones
        // rejected below.
        Utlis.finishSRL(refresh);
        Log.e("Gson", result);

        if (JSONUtils.isResponseOK(result)) {

            // A reply that cannot be parsed leaves the list, the banner and page unchanged.
            ZhuanQianBean zhuanqian = JSONUtils.fromJsonObject(result, ZhuanQianBean.class);
            if (zhuanqian == null) {
                return;
            }
            // All three of data, list and banner must be present. If only the banner is missing,
            // the list is not shown either and page does not move.
            if (zhuanqian.getData() != null && zhuanqian.getData().getList() != null && zhuanqian.getData().getBanner() != null) {
                List<ZhuanQianBean.DataBean.ListBean> mList = zhuanqian.getData().getList();
                if (mList != null && mList.size() == 0) {
                    // An empty first page switches the layout to an empty hint and returns before
                    // page++, so a refresh asks for page 1 again.
                    if (page == 1) {
                        if (type == 4) {
                            // Category 4 gets its own empty text. Tapping it logs an analytics
                            // event and posts GlobalEvent4 for other subscribers to handle.
                            showTypeEmpty(R.string.hint_no_data1, new View.OnClickListener() {
                                @Override
                                @SingleClick
                                public void onClick(View v) {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("channel", "debugtest");
                                    ThinkingAnalyticsSDKUtils.TDFirstEvent("earn_recording_wander", map);
                                    EventBus.getDefault().post(new BaseEvent(SPConfig.GlobalEvent4));
                                }
                            });
                        } else {
                            showEmpty(new View.OnClickListener() {
                                @Override
                                @SingleClick
                                public void onClick(View v) {
                                    // autoRefresh leads to onRefresh, which resets page to 1 and
                                    // requests again.
                                    refresh.autoRefresh();
                                }
                            });
                        }
                        return;
                    } else {
                        // Empty later page: load-more is closed for good, and the code then falls
                        // through to append the empty list and still increment page.
                        refresh.finishLoadMoreWithNoMoreData();
                    }

                }
                if (page == 1) {
                    // On page 1 the first item's product name is saved under "recommend". The
                    // early return above means mList holds at least one item when this runs.
                    if (!StringUtils.isEmpty(mList.get(0).getProduct_name())) {
                        SPUtils.getInstance().put("recommend", mList.get(0).getProduct_name());
                    }

                    // Only category 4 lists get remaining-time text, the type tag and the overdue
                    // split. Other categories go to the adapter exactly as received.
                    if (type == 4) {

                        List<ZhuanQianBean.DataBean.ListBean> overdueItems = new ArrayList<ZhuanQianBean.DataBean.ListBean>();
                        // 已过期或未上线的条目移到列表末尾
                        Iterator<ZhuanQianBean.DataBean.ListBean> iterator = mList.iterator();
                        while (iterator.hasNext()) {
                            ZhuanQianBean.DataBean.ListBean listBean = iterator.next();
                            // serve_end is compared in epoch seconds. Example: remaining = 200000
                            // gives days = 2, so "剩余2天". remaining = 7200 gives days = 0 and
                            // hours = 2, so "剩余2时".
                            long remaining = listBean.getServe_end() - (System.currentTimeMillis() / 1000);
                            long days = remaining / (60 * 60 * 24);
                            // hours counts all remaining hours, not the hours left after whole
                            // days. It is shown only when days is 0, where the two agree. Example:
                            // remaining = 86399 gives days 0 and hours 23.
                            long hours = remaining / (60 * 60);
                            if (days > 0) {
                                listBean.setEndTime("剩余" + days + "天");
                            } else {
                                listBean.setEndTime("剩余" + hours + "时");
                            }
                            listBean.setType(type);
                            // An item stays active only if its end is still in the future and
                            // line_status is 2. Anything else, such as remaining = 0 or a
                            // different status, is marked overdue.
                            if (remaining > 0 && listBean.getLine_status() == 2) {
                                listBean.setOverdue(false);
                            } else {
                                listBean.setOverdue(true);
                                overdueItems.add(listBean);
                                // Removing through the iterator is what lets the loop take items
                                // out of mList without a ConcurrentModificationException. Active
                                // items keep their order and overdue ones are added back at the
                                // end in their original order.
                                iterator.remove();
                            }
                        }
                        mList.addAll(overdueItems);

                        adapter.setData(mList);
                    } else {
                        adapter.setData(mList);
                    }

                } else {
                    // Later pages are appended as received, so the overdue reorder and
                    // remaining-time text apply only to page 1.
                    adapter.addData(mList);
                }
                // Raised for every reply that gets past the null checks. After an empty first page
                // returns, the next request still uses page 1.
                page++;
                if (zhuanqian.getData().getBanner().size() == 0) {
                    rib_simple_usage.setVisibility(View.GONE);
                } else {
                    rib_simple_usage.setVisibility(View.VISIBLE);
                    rib_simple_usage.setSource(zhuanqian.getData().getBanner()).startScroll();
                    // With a single banner the carousel is started and then paused at once, so
                    // that one image stays still.
                    if (zhuanqian.getData().getBanner().size() == 1) {
                        rib_simple_usage.pauseScroll();
                    }
                    rib_simple_usage.setOnItemClickListener(new BaseBanner.OnItemClickListener<BannerItem>() {
                        @Override
                        public void onItemClick(View view, BannerItem data, int pos) {
                            // Before opening a banner, the MoneyRankApi status is checked. Both a
                            // "200" code and a data status of "1" are needed; otherwise the server
                            // message is shown.
                            EasyHttp.post(getAttachActivity()).api(new MoneyRankApi()).request(new OnHttpListener<String>() {
                                @Override
                                public void onSucceed(String result) {
                                    if (JSONUtils.getCode(result).equals("200")) {
                                        MoneyRankBean moneyrank = JSONUtils.fromJsonObject(result, MoneyRankBean.class);
                                        if (moneyrank == null || moneyrank.getData() == null) {
                                            return;
                                        }
                                        if (moneyrank.getData().getStatus().equals("1")) {
                                            Map<String, String> map_sign = new HashMap<String, String>();

                                            // Parameters for the signed query string: media id,
                                            // saved user uid, device ids and device type "2".
                                            // UrlUtils signs them with the app secret.
                                            map_sign.put("media_id", "YOUR_MEDIA_ID");
                                            map_sign.put("user_id", SPUtils.getInstance().getString("UserUid"));
                                            map_sign.put("device_ids", DeviceIdUtils.getDeviceIds(getAttachActivity()).toString());
                                            map_sign.put("device_type", "2");

                                            String signWithParams = UrlUtils.getSignWithParams(map_sign, "YOUR_APP_SECRET");
                                            String finalUrl = data.getUrl();
                                            // Keeps the query valid. A banner URL that already has
                                            // a "?" gets "&" plus the signed parameters, and one
                                            // without gets "?". The channel parameter is added
                                            // last in both cases.
                                            if (finalUrl.contains("?")) {
                                                finalUrl = finalUrl + "&" + signWithParams + "&app_channel=debugtest";
                                            } else {
                                                finalUrl = finalUrl + "?" + signWithParams + "&app_channel=debugtest";
                                            }
                                            WebPageActivity.start(getActivity(), finalUrl);
                                        } else {
                                            ToastUtils.showLong(JSONUtils.getMessage(result));
                                        }

                                    } else {
                                        ToastUtils.showLong(JSONUtils.getMessage(result));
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
            }


        } else {
            // Rejected replies only toast the server message. The adapter and page stay as they
            // were, and the indicator was already stopped at the top.
            ToastUtils.showLong(JSONUtils.getMessage(result));
        }
    }


    @Override
    protected void initListener() {
        // Each tap opens the item's detail through DyAdApi using the saved user uid and the item
        // id as a string. The branches below differ only in extra parameters or in blocking
        // overdue items.
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView1, View itemView, int position) {
                // Tab "3" opens the detail with isFast=1. Tabs "5" and "6", the lists shown as
                // category 4, block items marked overdue. Every other tab opens the detail directly.
                if (getArguments().getString("type").equals("3")) {
                    Map<String, String> map = new HashMap<>();
                    map.put("isFast", "1");
                    DyAdApi.getDyAdApi().jumpAdDetail(getContext()
                            , SPUtils.getInstance().getString("UserUid")
                            , adapter.getItem(position).getId() + "", map);
                } else if (getArguments().getString("type").equals("5") || getArguments().getString("type").equals("6")) {
                    // The overdue flag is set only on page-1 items of category 4 lists, so items
                    // from later pages keep whatever value the parsed bean gave them.
                    if (adapter.getItem(position).getOverdue()) {
                        ToastUtils.showLong("活动已结束");
                    } else {
                        DyAdApi.getDyAdApi().jumpAdDetail(getContext(), SPUtils.getInstance().getString("UserUid"), adapter.getItem(position).getId() + "");

                    }
                } else {
                    DyAdApi.getDyAdApi().jumpAdDetail(getContext()
                            , SPUtils.getInstance().getString("UserUid")
                            , adapter.getItem(position).getId() + "");
                }

            }
        });
        // Attached only after the click listener is set, so the first rows already respond to
        // taps.
        recyclerView.setAdapter(adapter);


    }

    @Override
    public HintLayout getHintLayout() {
        return hint;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Hides any empty or error hint so the list shows again while the next page loads. page is
        // not reset, so the current value is requested.
        hint.hide();
        initData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        hint.hide();

        // Back to the first page, so setApadter will replace the adapter data rather than append.
        page = 1;
        initData();
    }

    @Override
    public void onStop() {
        // Unregistered before super.onStop, matching the register in onStart, so a stopped
        // fragment gets no guide events.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Guide dialog built in onMessageEvent. Once set it is never cleared here, which keeps the
     * dialog from being rebuilt by later events for this fragment instance.
     */
    private BaseDialog gudie5;

}
