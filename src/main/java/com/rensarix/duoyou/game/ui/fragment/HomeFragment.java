/*
 * Builds the home screen from two server calls and routes its taps. initView binds the views and
 * creates the four list adapters and their layout managers. initListener starts the loading hint,
 * wires the header, grid and horizontal-list click handlers and only then attaches those adapters,
 * so it needs initView to have run first. initData posts HoneDataApi and MeIndexApi with the
 * cached token. The first fills the entry grid, the horizontal lists, the banner, the vertical
 * scroller and the marquee, showing each section only when its list is non-empty; the second fills
 * the balance, avatar and VIP badge, sets analytics properties and caches account fields in
 * SPUtils. onResume and onRefresh both call initData again, so each load overwrites what the
 * previous one showed.
 */
package com.rensarix.duoyou.game.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.action.StatusAction;
import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.bean.data.HomeDataBean;
import com.rensarix.duoyou.game.bean.data.MeIndexBean;
import com.rensarix.duoyou.game.bean.httpApi.HoneDataApi;
import com.rensarix.duoyou.game.bean.httpApi.MeIndexApi;
import com.rensarix.duoyou.game.bean.httpApi.SetpApi;
import com.rensarix.duoyou.game.common.MyFragment;
import com.rensarix.duoyou.game.helper.CustomLinearLayoutManager;
import com.rensarix.duoyou.game.helper.GridItemDecoration;
import com.rensarix.duoyou.game.helper.Utlis;
import com.rensarix.duoyou.game.helper.banner.base.RecyclerViewHolder;
import com.rensarix.duoyou.game.helper.banner.rv.BannerLayout;
import com.rensarix.duoyou.game.helper.marqueeview.MarqueeFactory;
import com.rensarix.duoyou.game.helper.marqueeview.MarqueeView;
import com.rensarix.duoyou.game.helper.marqueeview.SimpleNoticeMF;
import com.rensarix.duoyou.game.helper.otherSdk.BaseEvent;
import com.rensarix.duoyou.game.other.SPConfig;
import com.rensarix.duoyou.game.http.glide.GlideApp;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.rensarix.duoyou.game.ui.activity.HomeActivity;
import com.rensarix.duoyou.game.ui.activity.NewRemActivity;
import com.rensarix.duoyou.game.ui.adapter.HorizontalBannerAdapter;
import com.rensarix.duoyou.game.ui.adapter.ImageAdapter;
import com.rensarix.duoyou.game.ui.adapter.Rv1Adapter;
import com.rensarix.duoyou.game.ui.adapter.Rv2Adapter;
import com.rensarix.duoyou.game.ui.adapter.Rv3Adapter;
import com.rensarix.duoyou.game.ui.adapter.Rv5Adapter;
import com.rensarix.duoyou.game.ui.adapter.VerticalBannerAdapter;
import com.rensarix.duoyou.game.ui.dialog.Gudie1Dialog;
import com.rensarix.duoyou.game.umeng.ThinkingAnalyticsSDKUtils;
import com.rensarix.duoyou.game.widget.HintLayout;
import com.duoyou.base.BaseAdapter;
import com.duoyou.base.BaseDialog;
import com.duoyou.task.openapi.DyAdApi;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnRefreshLoadMoreListener so the pull gesture on home_refresh, registered in
 * initView, reaches onRefresh; load-more is left empty.
 */
public final class HomeFragment extends MyFragment<HomeActivity> implements StatusAction, OnRefreshLoadMoreListener {

    private HintLayout fragment_home_hint;

    private MarqueeView heme_marqueeview;
    /**
     * Set by onRefresh and read by the HoneDataApi success callback to decide on the toast; only
     * that callback clears it, and only when it runs to its end.
     */
    private Boolean refreshing = false;


    private Rv3Adapter rv3Adapter;
    private Rv5Adapter rv5Adapter;
    //轮播6
    private VerticalBannerAdapter verticalBannerAdapter;
    /**
     * Drives the four-column entry grid; left package-visible because ItemClickListener reads its
     * data by tap position.
     */
    Rv1Adapter adapter;

    private HorizontalBannerAdapter horizontalBannerAdapter;
    /**
     * Read once in the constructor and reused by every request in initData, so a token saved to
     * SPUtils after this fragment is built is not picked up by it.
     */
    private String token;

    private RoundedImageView home_me_rim;
    private LinearLayout home_head_tx;
    private LinearLayout today_head;

    private TextView home_head_tv1;
    private TextView today_zhuan;

    private RecyclerView fragment_home_rv1;
    private RecyclerView fragment_home_rv2;
    private RecyclerView fragment_home_rv3;
    private RecyclerView fragment_home_rv5;
    private BannerLayout fragment_home_rv6;
    private Banner home_banner;
    private ImageView home_head_return;
    private SmartRefreshLayout home_refresh;

    private RelativeLayout home_zjzw_head;
    private RelativeLayout home_3fenzhong;
    private RelativeLayout yycx_rl;
    private RelativeLayout niu_head;
    private Rv2Adapter rv2Adapter;

    /**
     * Kept across loads so the banner can be updated in place when the hot list keeps its size;
     * null until the first non-empty hot list arrives.
     */
    private ImageAdapter imageAdapter;

    private ImageView home_vip;
    private View yycx_rl_head;

    private View niu_view;
    private View today_view;
    private View zjzw_view;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    public HomeFragment() {
        token = SPUtils.getInstance().getString("ACCESS_TOKEN");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    protected void initView() {
        // initListener and the request callbacks use these fields without null checks, so they
        // depend on this lookup having run.
        home_head_return = findViewById(R.id.home_head_return);
        home_vip = findViewById(R.id.home_vip);
        heme_marqueeview = findViewById(R.id.heme_marqueeview);
        home_me_rim = findViewById(R.id.home_me_rim);
        home_refresh = findViewById(R.id.home_refresh);

        home_head_tx = findViewById(R.id.home_head_tx);
        today_head = findViewById(R.id.today_head);
        home_head_tv1 = findViewById(R.id.home_head_tv1);
        today_zhuan = findViewById(R.id.today_zhuan);

        niu_view = findViewById(R.id.niu_view);
        today_view = findViewById(R.id.today_view);
        zjzw_view = findViewById(R.id.zjzw_view);

        fragment_home_hint = findViewById(R.id.fragment_home_hint);
        fragment_home_rv1 = findViewById(R.id.fragment_home_rv1);
        niu_head = findViewById(R.id.niu_head);
        fragment_home_rv2 = findViewById(R.id.fragment_home_rv2);
        fragment_home_rv3 = findViewById(R.id.fragment_home_rv3);
        home_banner = findViewById(R.id.home_banner);
        fragment_home_rv5 = findViewById(R.id.fragment_home_rv5);
        fragment_home_rv6 = findViewById(R.id.fragment_home_rv6);
        home_zjzw_head = findViewById(R.id.home_zjzw_head);
        home_3fenzhong = findViewById(R.id.home_3fenzhong);
        yycx_rl = findViewById(R.id.yycx_rl);
        yycx_rl_head = findViewById(R.id.yycx_rl_head);


        fragment_home_rv6.setSlide(true);
        home_refresh.setOnRefreshLoadMoreListener(this);


        fragment_home_rv1.addItemDecoration(new GridItemDecoration(15.0f, 0.0f, 0.0f));
        // Four columns: eight entries from entry4 fill two rows.
        GridLayoutManager manager = new GridLayoutManager(getAttachActivity(), 4);
        fragment_home_rv1.setLayoutManager(manager);
        // Created here but attached to fragment_home_rv1 only at the end of initListener, after
        // its item listener is set; the other three adapters follow the same order.
        adapter = new Rv1Adapter(getContext());

        rv2Adapter = new Rv2Adapter(getContext());
        // Built vertical and switched to horizontal on the next line, so the now-playing row
        // scrolls sideways; rv3 and rv5 below repeat the same pattern with their own managers.
        CustomLinearLayoutManager manager1 = new CustomLinearLayoutManager(getAttachActivity(), LinearLayoutManager.VERTICAL);
        fragment_home_rv2.addItemDecoration(new GridItemDecoration(5.0f, 0.0f, 5.0f));
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        fragment_home_rv2.setLayoutManager(manager1);

        rv3Adapter = new Rv3Adapter(getContext());
        CustomLinearLayoutManager manager2 = new CustomLinearLayoutManager(getAttachActivity(), LinearLayoutManager.VERTICAL);
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        fragment_home_rv3.setLayoutManager(manager2);
        fragment_home_rv3.addItemDecoration(new GridItemDecoration(5.0f, 0.0f, 5.0f));

        rv5Adapter = new Rv5Adapter(getContext());
        CustomLinearLayoutManager manager3 = new CustomLinearLayoutManager(getAttachActivity(), LinearLayoutManager.VERTICAL);
        manager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        fragment_home_rv5.setLayoutManager(manager3);
        fragment_home_rv5.addItemDecoration(new GridItemDecoration(5.0f, 0.0f, 5.0f));


    }


    @Override
    protected void initData() {
        // Both requests go out together and their callbacks can arrive in either order; only this
        // first one ends the loading hint and the refresh spinner, and it does so in both its
        // success and failure paths.
        EasyHttp.post(getActivity())
                .api(new HoneDataApi(token))
                .request(new OnHttpListener<String>() {
                    // onSucceed receives the raw body as a String; JSONUtils.isResponseOK then
                    // decides whether that body is used.
                    @Override
                    public void onSucceed(String data) {
                        // Ends the loading state started in initListener and the refresh spinner,
                        // whether or not the body reports success.
                        showComplete();
                        Utlis.finishSRL(home_refresh);
                        // A body that is not OK skips every section update, so the screen keeps
                        // what the last good load showed, but the scroller restart and flag reset
                        // after this block still run.
                        if (JSONUtils.isResponseOK(data)) {
                            HomeDataBean homeDataBean = JSONUtils.fromJsonObject(data, HomeDataBean.class);
                            // Returning here leaves onSucceed early: the vertical scroller is not
                            // restarted and the refreshing flag stays set.
                            if (homeDataBean == null || homeDataBean.getData() == null) {
                                return;
                            }
                            HomeDataBean.DataBean dataBean = homeDataBean.getData();
                            List<HomeDataBean.DataBean.Entry4Bean> entry4 = dataBean.getEntry4();
                            // A null or empty entry4 hides the grid without clearing the adapter;
                            // a non-empty one replaces the items through clearData followed by
                            // addData.
                            if (entry4 != null && entry4.size() > 0) {
                                adapter.clearData();
                                adapter.addData(entry4);
                                fragment_home_rv1.setVisibility(View.VISIBLE);
                            } else {
                                fragment_home_rv1.setVisibility(View.GONE);
                            }

//                      正在玩
                            List<HomeDataBean.DataBean.NowPlayBean> nowPlay = dataBean.getNow_play();
                            // Each section shares its visibility with two other views: now_play
                            // with home_zjzw_head and zjzw_view, fast_earn with home_3fenzhong and
                            // today_view, hot with today_head and yycx_rl_head, new_game with
                            // yycx_rl and niu_view, and niu_person with niu_head alone.
                            if (nowPlay != null && nowPlay.size() > 0) {
                                // setData receives the whole list on each load, and the rv2 item
                                // listener reads this same list by position.
                                rv2Adapter.setData(nowPlay);
                                fragment_home_rv2.setVisibility(View.VISIBLE);
                                home_zjzw_head.setVisibility(View.VISIBLE);
                                zjzw_view.setVisibility(View.VISIBLE);
                            } else {
                                home_zjzw_head.setVisibility(View.GONE);
                                fragment_home_rv2.setVisibility(View.GONE);
                                zjzw_view.setVisibility(View.GONE);
                            }

//                             三分钟赚
                            List<HomeDataBean.DataBean.FastEarnBean> fastEarn = dataBean.getFast_earn();
                            if (fastEarn != null && fastEarn.size() > 0) {
                                rv3Adapter.setData(fastEarn);
                                fragment_home_rv3.setVisibility(View.VISIBLE);
                                home_3fenzhong.setVisibility(View.VISIBLE);
                                today_view.setVisibility(View.VISIBLE);
                            } else {
                                fragment_home_rv3.setVisibility(View.GONE);
                                home_3fenzhong.setVisibility(View.GONE);
                                today_view.setVisibility(View.GONE);
                            }
//                          热门推荐
                            List<HomeDataBean.DataBean.HotBean> hot = dataBean.getHot();
                            if (hot != null && hot.size() > 0) {
                                // The banner is rebuilt only when there is no adapter yet or the
                                // item count changed. With the same count, the current adapter and
                                // its click handler are kept and take the new items.
                                if (imageAdapter == null || imageAdapter.getRealCount() != hot.size()) {
                                    // Example: a first load with five hot items builds this
                                    // adapter; a second load with five calls updateData below,
                                    // while one with six builds a fresh adapter, reapplies the
                                    // gallery effect and loop time, and attaches a new click
                                    // listener.
                                    imageAdapter = new ImageAdapter(hot);
                                    home_banner.setAdapter(imageAdapter);
                                    home_banner.setBannerGalleryEffect(18, 10);
                                    home_banner.setLoopTime(5000);
                                    imageAdapter.setOnBannerListener(new OnBannerListener<HomeDataBean.DataBean.HotBean>() {
                                        @Override

                                        public void OnBannerClick(HomeDataBean.DataBean.HotBean data, int position) {
                                            // Logs the game name and the price with 元 appended,
                                            // then passes the item id as a string to
                                            // DyAdApi.jumpAdDetail together with the UserUid read
                                            // from SPUtils at tap time.
                                            Map<String, Object> eventData = new HashMap<String, Object>();
                                            eventData.put("recommend_game_name", data.getProduct_name());
                                            eventData.put("recommend_game_reward", data.getPrice() + "元");
                                            ThinkingAnalyticsSDKUtils.TDFirstEvent("homepage_recommend", eventData);
                                            DyAdApi.getDyAdApi().jumpAdDetail(getContext(), SPUtils.getInstance().getString("UserUid"), data.getId() + "");

                                        }
                                    });
                                } else {
                                    // Same item count: the gallery effect and loop time set when
                                    // this adapter was built stay in force.
                                    imageAdapter.updateData(hot);
                                }
                                today_head.setVisibility(View.VISIBLE);
                                home_banner.setVisibility(View.VISIBLE);
                                yycx_rl_head.setVisibility(View.VISIBLE);
                            } else {
                                home_banner.setVisibility(View.GONE);
                                today_head.setVisibility(View.GONE);
                                yycx_rl_head.setVisibility(View.GONE);
                            }
//                            新游尝新
                            List<HomeDataBean.DataBean.NewGameBean> newGameBean = dataBean.getNew_game();
                            if (newGameBean != null && newGameBean.size() > 0) {
                                // Replaces the list that the new-game item listener in
                                // initListener indexes by position.
                                rv5Adapter.setData(newGameBean);
                                fragment_home_rv5.setVisibility(View.VISIBLE);
                                yycx_rl.setVisibility(View.VISIBLE);
                                niu_view.setVisibility(View.VISIBLE);
                            } else {
                                fragment_home_rv5.setVisibility(View.GONE);
                                yycx_rl.setVisibility(View.GONE);
                                niu_view.setVisibility(View.GONE);
                            }

//                            牛人
                            List<HomeDataBean.DataBean.NiuPersonBean> niuPersonBean = dataBean.getNiu_person();
                            if (niuPersonBean != null && niuPersonBean.size() > 0) {
                                // An existing adapter is reused only while it holds data; if its
                                // list is empty, a new adapter is built and set on the scroller.
                                if (verticalBannerAdapter != null && verticalBannerAdapter.getData().size() > 0) {
                                    verticalBannerAdapter.refresh(niuPersonBean);
                                } else {
                                    // getActivity supplies this adapter's context, while the list
                                    // adapters in initView take getContext.
                                    verticalBannerAdapter = new VerticalBannerAdapter(getActivity(), niuPersonBean);
                                    fragment_home_rv6.setAdapter(verticalBannerAdapter);
                                }

                                // Set again on every non-empty load. The handler reads the item
                                // from verticalBannerAdapter by position instead of using its item
                                // argument.
                                verticalBannerAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<HomeDataBean.DataBean.NiuPersonBean>() {
                                    @Override
                                    public void onItemClick(View itemView, HomeDataBean.DataBean.NiuPersonBean item, int position) {
                                        Map<String, Object> eventData1 = new HashMap<String, Object>();
                                        eventData1.put("cattleman_game_name", verticalBannerAdapter.getItem(position).getGame_name());
                                        eventData1.put("cattleman_game_reward", verticalBannerAdapter.getItem(position).getMember_income());
                                        ThinkingAnalyticsSDKUtils.TDFirstEvent("homepage_cattleman_earn", eventData1);
                                        DyAdApi.getDyAdApi().jumpAdDetail(getContext(), SPUtils.getInstance().getString("UserUid"), verticalBannerAdapter.getItem(position).getAdvert_id() + "");
                                    }
                                });

                                fragment_home_rv6.setVisibility(View.VISIBLE);
                                niu_head.setVisibility(View.VISIBLE);
                            } else {
                                fragment_home_rv6.setVisibility(View.GONE);
                                niu_head.setVisibility(View.GONE);
                            }


                            // Only a non-null tips object rebuilds the marquee; with null, the
                            // marquee keeps whatever it showed before.
                            HomeDataBean.DataBean.NiuPersonTipsBean niuPersonTipsBean = dataBean.getNiu_person_tips();
                            if (niuPersonTipsBean != null) {
                                // Two HTML lines with each value wrapped in a font color tag, e.g.
                                // getMax_income() of 12.5 gives 今日单人最高已赚<font
                                // color='#FF6519'>12.5</font>元.
                                List<String> infos = Arrays.asList(
                                        "当前我已领先<font color='#FF6519'>" + niuPersonTipsBean.getPercent() + "</font>的玩家",
                                        "今日单人最高已赚<font color='#FF6519'>" + niuPersonTipsBean.getMax_income() + "</font>元"
                                );

                                // A new factory is built on every load that has tips, and the
                                // animations are set again before flipping starts.
                                MarqueeFactory<TextView, String> simpleNoticeMF = new SimpleNoticeMF(getContext());
                                simpleNoticeMF.setData(infos);

                                heme_marqueeview.setAnimInAndOut(R.anim.marquee_top_in, R.anim.marquee_bottom_out);
                                heme_marqueeview.setMarqueeFactory(simpleNoticeMF);
                                // onResume also calls startFlipping, so the marquee resumes with
                                // these lines when the fragment comes back.
                                heme_marqueeview.startFlipping();
                            }

                        }

                        // Runs for every success response, OK or not, unless the early return
                        // above was taken; the failure callback does not restart the scroller.
                        if (!fragment_home_rv6.isPlaying()) {
                            fragment_home_rv6.setPlaying(true);
                        }
                        // Toast only after a pull-to-refresh whose body is OK. The flag is then
                        // cleared, so later loads triggered from onResume stay quiet.
                        if (refreshing && JSONUtils.isResponseOK(data)) ToastUtils.showLong("刷新成功");
                        refreshing = false;


                    }

                    // A failed request ends the loading hint and spinner but changes no content
                    // and leaves the refreshing flag as it was.
                    @Override
                    public void onFail(Exception e) {
                        showComplete();
                        Utlis.finishSRL(home_refresh);
                    }
                });

        // Runs alongside the home request; its failure is ignored, so the header keeps its
        // previous balance, avatar and badge.
        EasyHttp.post(getActivity())
                .api(new MeIndexApi(token))
                .request(new OnHttpListener<String>() {
                    @Override
                    public void onSucceed(String data) {
                        if (JSONUtils.isResponseOK(data)) {
                            // A non-OK body or a missing data object leaves the header untouched.
                            MeIndexBean meindex = JSONUtils.fromJsonObject(data, MeIndexBean.class);
                            if (meindex == null || meindex.getData() == null) {
                                return;
                            }
                            MeIndexBean.DataBean dataBean = meindex.getData();
                            // Maps vip_level to a label and a badge: 0 is 普通用户 with vip_icon0, 1
                            // to 3 are VIP1 to VIP3, and 4 to 6 are SVIP1 to SVIP3 with svip_icon4
                            // to svip_icon6. Example: level 5 gives SVIP2 and svip_icon5. Any
                            // other level makes home_vip visible with no image loaded here and
                            // puts no membership_level in either map.
                            int vip_level = dataBean.getVip_level();
                            Map<String, Object> eventData1 = new HashMap<String, Object>();
                            Map<String, Object> eventData2 = new HashMap<String, Object>();

                            home_vip.setVisibility(View.VISIBLE);
                            if (vip_level == 0) {
                                eventData1.put("membership_level", "普通用户");
                                eventData2.put("membership_level", "普通用户");
                                GlideApp.with(getContext()).load(R.drawable.vip_icon0).into(home_vip);
                            }
                            if (vip_level == 1) {
                                eventData1.put("membership_level", "VIP1");
                                eventData2.put("membership_level", "VIP1");
                                GlideApp.with(getContext()).load(R.drawable.vip_icon1).into(home_vip);
                            }
                            if (vip_level == 2) {
                                eventData1.put("membership_level", "VIP2");
                                eventData2.put("membership_level", "VIP2");
                                GlideApp.with(getContext()).load(R.drawable.vip_icon2).into(home_vip);
                            }
                            if (vip_level == 3) {
                                eventData1.put("membership_level", "VIP3");
                                eventData2.put("membership_level", "VIP3");
                                GlideApp.with(getContext()).load(R.drawable.vip_icon3).into(home_vip);
                            }
                            if (vip_level == 4) {
                                eventData1.put("membership_level", "SVIP1");
                                eventData2.put("membership_level", "SVIP1");
                                GlideApp.with(getContext()).load(R.drawable.svip_icon4).into(home_vip);
                            }

                            if (vip_level == 5) {
                                eventData1.put("membership_level", "SVIP2");
                                eventData2.put("membership_level", "SVIP2");
                                GlideApp.with(getContext()).load(R.drawable.svip_icon5).into(home_vip);
                            }

                            if (vip_level == 6) {
                                eventData1.put("membership_level", "SVIP3");
                                eventData2.put("membership_level", "SVIP3");
                                GlideApp.with(getContext()).load(R.drawable.svip_icon6).into(home_vip);
                            }

                            // Only eventData1 gets the money fields: today's earnings and balance
                            // as strings, total withdrawal as returned; eventData2 holds just
                            // membership_level.
                            eventData1.put("amount_earned_today", dataBean.getToday_money() + "");
                            eventData1.put("current_account_balance", dataBean.getMoney() + "");
                            eventData1.put("current_total_withdrawal", dataBean.getTotal_withdraw());

                            // eventData2 goes out as the homepage event and eventData1 is handed
                            // to setUp, so each OK load sends the event again.
                            ThinkingAnalyticsSDKUtils.TDFirstEvent("homepage", eventData2);
                            ThinkingAnalyticsSDKUtils.setUp(eventData1);
                            // The app logo stands in while the avatar loads and when loading
                            // fails.
                            GlideApp.with(getContext())
                                    .load(dataBean.getHeaderpic())
                                    .placeholder(R.drawable.icon_logo)
                                    .error(R.drawable.icon_logo)
                                    .into(home_me_rim);

                            // Both amounts are shown as their plain string form, with no
                            // formatting.
                            home_head_tv1.setText(dataBean.getMoney() + "");
                            today_zhuan.setText(dataBean.getToday_money() + "");
                            // WithdrawClickListener reads mestatus on its MeFragment path and
                            // opens the pay page only when it equals "1".
                            SPUtils.getInstance().put("mestatus", dataBean.getStatus());
                            SPUtils.getInstance().put("QQ", dataBean.getQq());
                            SPUtils.getInstance().put("qq_group_url ", dataBean.getQq_group_url());
                        }


                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    @Override
    protected void initListener() {
        // The loading hint stays until a HoneDataApi callback calls showComplete; the MeIndexApi
        // callbacks never clear it.
        showLoading();
        // Each of these listeners holds the fragment and resolves getActivity only when tapped.
        home_head_tx.setOnClickListener(new WithdrawClickListener(HomeFragment.this));

        home_head_return.setOnClickListener(new DetailClickListener(HomeFragment.this));

        today_zhuan.setOnClickListener(new EarnedTodayClickListener(HomeFragment.this));

        // The new-game more link logs its button type and then posts GlobalEvent7 on the default
        // EventBus rather than opening a screen itself; the avatar, now-playing header and
        // three-minute header below post GlobalEvent1, GlobalEvent3 and GlobalEvent4 the same way.
        yycx_rl.setOnClickListener(new View.OnClickListener() {
                                       @SingleClick
                                       @Override
                                       public void onClick(View v) {
                                           Map<String, Object> eventData = new HashMap<String, Object>();
                                           eventData.put("newgame_button_type", "更多");
                                           ThinkingAnalyticsSDKUtils.TDFirstEvent("homepage_newgame_try", eventData);
                                           EventBus.getDefault().post(new BaseEvent(SPConfig.GlobalEvent7));
                                       }
                                   }

        );


        // ItemClickListener reads adapter.getData() by position and switches on the entry id.
        adapter.setOnItemClickListener(new ItemClickListener(HomeFragment.this));

//新游尝新下一级游戏
        rv5Adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            // The position indexes the list last given to rv5Adapter.setData; the button type 游戏列表
            // separates these taps from the more link's 更多 in the same homepage_newgame_try event.
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

                Map<String, Object> eventData = new HashMap<String, Object>();
                eventData.put("newgame_button_type", "游戏列表");
                ThinkingAnalyticsSDKUtils.TDFirstEvent("homepage_newgame_try", eventData);
                DyAdApi.getDyAdApi().jumpAdDetail(getContext(), SPUtils.getInstance().getString("UserUid"), rv5Adapter.getData().get(position).getId() + "");
            }
        });

//三分钟赚的下一级游戏
        rv3Adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // Logs 游戏列表 as the button type; the more header below logs 更多 under the same
                // homepage_3min_earn event.
                Map<String, Object> eventData = new HashMap<String, Object>();
                eventData.put("3min_button_type", "游戏列表");
                ThinkingAnalyticsSDKUtils.TDFirstEvent("homepage_3min_earn", eventData);

                Map<String, Object> map = new HashMap<>();
                // Only the three-minute list passes the isFast extra; the new-game and now-playing
                // lists call the three-argument jumpAdDetail.
                map.put("isFast", "1");
                DyAdApi.getDyAdApi().jumpAdDetail(getContext(), SPUtils.getInstance().getString("UserUid"), rv3Adapter.getData().get(position).getId() + "", map);
            }
        });

//正在玩下一级游戏
        rv2Adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // Now-playing taps log no analytics event.
                DyAdApi.getDyAdApi().jumpAdDetail(getContext(), SPUtils.getInstance().getString("UserUid"), rv2Adapter.getData().get(position).getId() + "");
            }
        });

        fragment_home_rv1.setAdapter(adapter);
        fragment_home_rv2.setAdapter(rv2Adapter);
        fragment_home_rv3.setAdapter(rv3Adapter);
        fragment_home_rv5.setAdapter(rv5Adapter);


        home_me_rim.setOnClickListener(new View.OnClickListener() {
                                           @SingleClick
                                           @Override
                                           public void onClick(View v) {
                                               Map<String, Object> eventData = new HashMap<String, Object>();
                                               eventData.put("channel", "debugtest");
                                               ThinkingAnalyticsSDKUtils.TDFirstEvent("homepage_user_head", eventData);
                                               EventBus.getDefault().post(new BaseEvent(SPConfig.GlobalEvent1));
                                           }
                                       }
        );

        // The now-playing header logs no event before posting GlobalEvent3.
        home_zjzw_head.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BaseEvent(SPConfig.GlobalEvent3));
            }
        });

        home_3fenzhong.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                Map<String, Object> eventData = new HashMap<String, Object>();
                eventData.put("3min_button_type", "更多");
                ThinkingAnalyticsSDKUtils.TDFirstEvent("homepage_3min_earn", eventData);
                EventBus.getDefault().post(new BaseEvent(SPConfig.GlobalEvent4));
            }
        });

    }

    /**
     * Gives StatusAction the hint layout bound in initView.
     */
    @Override
    public HintLayout getHintLayout() {
        return fragment_home_hint;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both views are null until initView binds them, hence the checks; when present, the
        // marquee and the vertical scroller are restarted on every resume.
        if (heme_marqueeview != null) heme_marqueeview.startFlipping();
        if (fragment_home_rv6 != null) fragment_home_rv6.setPlaying(true);

        // The guide runs only when FIRST_ENTRY holds a number equal to 0. Example: "0" shows the
        // dialog; confirming posts step 6 and an OK reply stores "6", declining posts step 1 and
        // an OK reply stores "1". Either stored value keeps the dialog away on later resumes,
        // while a failed or non-OK reply leaves "0", so it shows again.
        if (!StringUtils.isEmpty(SPUtils.getInstance().getString("FIRST_ENTRY"))) {
            if (Integer.parseInt(SPUtils.getInstance().getString("FIRST_ENTRY")) == 0) {
                // The dismiss callback reads builder.confirmed, so this local must stay
                // effectively final.
                Gudie1Dialog.Builder builder = new Gudie1Dialog.Builder(getAttachActivity());
                builder.addOnDismissListener(new BaseDialog.OnDismissListener() {
                            @Override
                            public void onDismiss(BaseDialog dialog) {
                                if (builder.confirmed) {
                                    dialog.dismiss();
                                    EasyHttp.post(getAttachActivity())
                                            .api(new SetpApi("6"))
                                            .request(new OnHttpListener<String>() {
                                                @Override
                                                public void onSucceed(String data) {
                                                    // In this branch the guide event is logged only
                                                    // after the server accepts step 6.
                                                    if (JSONUtils.isResponseOK(data)) {
                                                        SPUtils.getInstance().put("FIRST_ENTRY", "6");
                                                        Map<String, Object> eventData = new HashMap<String, Object>();
                                                        eventData.put("guid_step", "第1步：首页新人秒提入口");
                                                        eventData.put("guid_operat_result", "跳过引导");
                                                        ThinkingAnalyticsSDKUtils.TDFirstEvent("beginner_guide", eventData);
                                                    }
                                                }

                                                @Override
                                                public void onFail(Exception e) {

                                                }
                                            });
                                }else {
                                    EasyHttp.post(getAttachActivity())
                                            .api(new SetpApi("1"))
                                            .request(new OnHttpListener<String>() {
                                                @Override
                                                public void onSucceed(String data) {
                                                    if (JSONUtils.isResponseOK(data)) {
                                                        SPUtils.getInstance().put("FIRST_ENTRY", "1");
                                                    }
                                                }

                                                @Override
                                                public void onFail(Exception e) {

                                                }
                                            });
                                    // Here the event is logged and NewRemActivity is started at
                                    // once, without waiting for the step 1 reply.
                                    Map<String, Object> eventData = new HashMap<String, Object>();
                                    eventData.put("guid_step", "第1步：首页新人秒提入口");
                                    eventData.put("guid_operat_result", "正常进行");
                                    ThinkingAnalyticsSDKUtils.TDFirstEvent("beginner_guide", eventData);
                                    // This is the same screen the grid entry with id 1 opens
                                    // through ItemClickListener.
                                    startActivity(NewRemActivity.class);
                                    dialog.dismiss();
                                }
                            }
                        })
                        .show();
            }
        }

        // The reload runs on every resume, whether or not the guide dialog was shown; the dialog
        // does not hold it back.
        this.initData();
    }


    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();


    }


    /*上拉加载更多*/
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {


    }

    /**
     * Pull-to-refresh reloads both requests, not only the home content.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Must be set before initData so the success callback can show the refresh toast.
        refreshing = true;
        this.initData();

    }
}
