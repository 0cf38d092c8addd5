/*
 * Runs the app's main screen: a four-page pager driven by a bottom navigation bar, with global
 * events steering it to a page and to an inner tab of the second page. initView wires the views
 * and listeners, then initData fills the pager and asks the server for version and activity data,
 * which can open an update dialog or a floating entry. Each resume can also ask for sign-in status
 * and show a reminder dialog, at most once per activity instance. onMessageEvent and onKeyDown
 * rely on the adapter and the kept FindFragment, so initData must run before them.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cmcm.cmgame.CmGameSdk;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.bean.data.ActiveBean;
import com.rensarix.duoyou.game.bean.data.SignExitBean;
import com.rensarix.duoyou.game.bean.data.VersionBean;
import com.rensarix.duoyou.game.bean.httpApi.ActiveApi;
import com.rensarix.duoyou.game.bean.httpApi.SignExitApi;
import com.rensarix.duoyou.game.bean.httpApi.VersionApi;
import com.rensarix.duoyou.game.common.MyActivity;
import com.rensarix.duoyou.game.common.MyFragment;
import com.rensarix.duoyou.game.helper.ActivityStackManager;
import com.rensarix.duoyou.game.helper.DoubleClickHelper;
import com.rensarix.duoyou.game.helper.NoScrollViewPager;
import com.rensarix.duoyou.game.helper.Utlis;
import com.rensarix.duoyou.game.helper.easyfloat.EasyFloatStackManager;
import com.rensarix.duoyou.game.helper.otherSdk.BaseEvent;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.rensarix.duoyou.game.other.KeyboardWatcher;
import com.rensarix.duoyou.game.other.SPConfig;
import com.rensarix.duoyou.game.ui.dialog.SignExitDialog;
import com.rensarix.duoyou.game.ui.dialog.UpdateDialog;
import com.rensarix.duoyou.game.ui.fragment.FindFragment;
import com.rensarix.duoyou.game.ui.fragment.HomeFragment;
import com.rensarix.duoyou.game.ui.fragment.MeFragment;
import com.rensarix.duoyou.game.ui.fragment.MessageFragment;
import com.rensarix.duoyou.game.umeng.ThinkingAnalyticsSDKUtils;
import com.duoyou.base.BaseDialog;
import com.duoyou.base.BaseFragmentAdapter;
import com.duoyou.widget.view.SlantedTextView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *    desc   : 首页界面
 */
public final class HomeActivity extends MyActivity
        implements KeyboardWatcher.SoftKeyboardStateListener,
                   BottomNavigationView.OnNavigationItemSelectedListener {

    public NoScrollViewPager mViewPager;
    /**
     * Badge whose visibility and colour come from the stored "serverserver" value in initView.
     */
    public SlantedTextView mHomeDebugView;
    private BottomNavigationView mBottomNavigationView;

    /**
     * Holds the pages in the order home, FindFragment, message, me, so pager indexes 0 to 3 are
     * the targets used by onNavigationItemSelected.
     */
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;

    /**
     * Each handled event selects a bottom menu item by position, which fires
     * onNavigationItemSelected and moves the pager. The inner tab change is then posted to the
     * inner fragment's view queue, so it runs after the work already queued on that view.
     */
    @Override
    public  void  onMessageEvent(BaseEvent event){
        if(event.type == SPConfig.GlobalEvent1){
            // Position 3 is the fourth menu item; no inner tab is set for this event.
            mBottomNavigationView.setSelectedItemId(mBottomNavigationView.getMenu().getItem(3).getItemId());
        }
        if(event.type == SPConfig.GlobalEvent3){
            mBottomNavigationView.setSelectedItemId(mBottomNavigationView.getMenu().getItem(1).getItemId());
            // Outer tab 1 of FindFragment, with inner tab 0 of its record view.
            fragment.recordFragment.post(new Runnable() {
                @Override
                public void run() {
                    fragment.setTab(1);
                    fragment.recordFragment.setVerTab(0);
                }
            });
        }
        if(event.type == SPConfig.GlobalEvent8){
            mBottomNavigationView.setSelectedItemId(mBottomNavigationView.getMenu().getItem(1).getItemId());
            // Outer tab 0 of FindFragment, with inner tab 0 of its money view.
            fragment.makeMoneyFragment.post(new Runnable() {
                @Override
                public void run() {
                    fragment.setTab(0);
                    fragment.makeMoneyFragment.setVerTab(0);
                }
            });
        }
        if(event.type == SPConfig.GlobalEvent7){
            mBottomNavigationView.setSelectedItemId(mBottomNavigationView.getMenu().getItem(1).getItemId());
            // Unlike the other branches, the inner tab change waits 300 ms before being posted.
            postDelayed(() -> {
                fragment.makeMoneyFragment.post(new Runnable() {
                    @Override
                    public void run() {
                        fragment.setTab(0);
                        fragment.makeMoneyFragment.setVerTab(1);
                        String data1 = (String) event.data1;
                        // Only a data1 equal to "true" also posts a sticky GlobalEvent2; a null or
                        // empty data1 skips it. Sticky events also reach subscribers that register
                        // later.
                        if(!StringUtils.isEmpty(data1) &&data1.equals("true"))
                            EventBus.getDefault().postSticky(new BaseEvent(SPConfig.GlobalEvent2));
                    }
                });
            },300);

        }
        // Three event types share one target: outer tab 0, inner tab 2.
        if(event.type == SPConfig.GlobalEvent4||event.type == SPConfig.GlobalEvent5||event.type == SPConfig.GlobalEvent6){
            mBottomNavigationView.setSelectedItemId(mBottomNavigationView.getMenu().getItem(1).getItemId());
            fragment.makeMoneyFragment.post(new Runnable() {
                @Override
                public void run() {
                    fragment.setTab(0);
                    fragment.makeMoneyFragment.setVerTab(2);

                }
            });

        }
    }
    /**
     * Assigned in initData so onMessageEvent can reach the inner fragments; it stays null until
     * initData has run.
     */
    FindFragment  fragment;
    @Override
    protected int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    protected void initView() {
        ThinkingAnalyticsSDKUtils.login();
        mViewPager = findViewById(R.id.vp_home_paa);
        mHomeDebugView = findViewById(R.id.st_home_debug);
        mBottomNavigationView = findViewById(R.id.bottom_home_navigation);
        // When the layout has no navigation view, neither the colour setting nor the listener is
        // applied.
        if(mBottomNavigationView != null) {
            // 切换按钮颜色不进行着色
            mBottomNavigationView.setItemIconTintList(null);
            mBottomNavigationView.setOnNavigationItemSelectedListener(this);
        }

        // 设置软键盘监听
        KeyboardWatcher.with(this).setListener(this);

        CmGameSdk.initCmGameAccount();


        Utlis.load(this);

        // SPUtils.getInt returns -1 for a missing key, so an absent value hides the badge. Values
        // 0 and 1 show it, each with its own background colour, and any other value leaves the
        // view as the layout sets it.
        if (SPUtils.getInstance().getInt("serverserver") == -1) {
            mHomeDebugView.setVisibility(View.GONE);
        } else if (SPUtils.getInstance().getInt("serverserver")== 0) {
            mHomeDebugView.setVisibility(View.VISIBLE);
            mHomeDebugView.setColorBackground(  Color.parseColor("#3392F8"));
        } else if (SPUtils.getInstance().getInt("serverserver")== 1) {
            mHomeDebugView.setColorBackground(  Color.parseColor("#A5F717"));
            mHomeDebugView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initData() {
        // 初始化首页适配器
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        // The order of the addFragment calls fixes the page indexes that navigation and events
        // depend on.
        mPagerAdapter.addFragment(HomeFragment.newInstance());
        fragment = FindFragment.newInstance();
        mPagerAdapter.addFragment(fragment);
        mPagerAdapter.addFragment(MessageFragment.newInstance());
        mPagerAdapter.addFragment(MeFragment.newInstance());
        mPagerAdapter.setLazyMode(true);
        mViewPager.setAdapter(mPagerAdapter);
        // With four pages, a limit of 4 keeps every page in memory once it is created, so the
        // pager never destroys FindFragment after building it.
        mViewPager.setOffscreenPageLimit(4);



        // The update dialog appears only when JSONUtils.isResponseOK accepts the reply. A remind
        // of 1 makes the update forced, and any other value makes it optional. Failures are
        // silently ignored.
        EasyHttp.post(this).api(new VersionApi()).request(new OnHttpListener<String>() {
            @Override
            public void onSucceed(String result) {
                Log.e("VersionBeanVersionBean",result);

                if (JSONUtils.isResponseOK(result)) {
                    VersionBean versionBean = JSONUtils.fromJsonObject(result, VersionBean.class);

                    VersionBean.DataBean prompt_version = versionBean.getData();//1强制更新 0不强制更新
                    new UpdateDialog.Builder(getActivity())
                            // 版本名
                            .setVersionName(prompt_version.getVername())
                            // 是否强制更新
                            .setForceUpdate(prompt_version.getRemind()==1)
                            // 更新日志
                            .setUpdateLog(prompt_version.getContent())
                            // 下载 url
                            .setDownloadUrl(prompt_version.getNewsite())
                            // 文件 md5
                            .setFileMd5(prompt_version.getMd5())
                            .show();

                }

            }

            @Override
            public void onFail(Exception e) {

            }
        });

        // Runs independently of the version request. A null bean or null data ends processing
        // without touching the floating entry.
        EasyHttp.post(this).api(new ActiveApi()).request(new OnHttpListener<String>() {
            @Override
            public void onSucceed(String result) {
                if (JSONUtils.isResponseOK(result)) {
                    ActiveBean activeBean = JSONUtils.fromJsonObject(result, ActiveBean.class);
                    if(activeBean==null|| activeBean.getData()==null){
                        return;
                    }

                    ActiveBean.DataBean data = activeBean.getData();

                    List<?> banner = data.getBanner();
                    if(banner!=null&&banner.size()>0){
                        // Stores the banner count as a string under the key exactly as written,
                        // trailing space included. Any reader must use the same key, and an empty
                        // or missing banner list leaves the old value in place.
                        SPUtils.getInstance().put("isbanner ",""+  banner.size());
                    }
                    // The floating entry is set up only when status is "1" and both link and image
                    // are non-empty. Otherwise any float already shown is dismissed.
                    if(data.getStatus().equals("1")
                            && !StringUtils.isEmpty(data.getUrl())&&!StringUtils.isEmpty(data.getImg_url())){
                        EasyFloatStackManager.getInstance().init(getActivity(), data.getImg_url(),data.getUrl());
                    }else {
                        EasyFloatStackManager.getInstance().dismissAppFloat();
                    }
                    return;
                }


            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_home:
                mViewPager.setCurrentItem(0);
                return true;
            case R.id.home_found:
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("channel","debugtest");
                ThinkingAnalyticsSDKUtils.TDFirstEvent("earn_access",hashMap);
                mViewPager.setCurrentItem(1);
                return true;
            case R.id.home_message:
                HashMap<String, Object> map1 = new HashMap<>();
                map1.put("channel","debugtest");
                ThinkingAnalyticsSDKUtils.TDFirstEvent("invite_access",map1);
                mViewPager.setCurrentItem(2);
                return true;
            case R.id.home_me:
                mViewPager.setCurrentItem(3);
                return true;
        }
        return false;
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardSize) {
        // 隐藏底部导航栏
        mBottomNavigationView.setVisibility(View.GONE);
    }

    @Override
    public void onSoftKeyboardClosed() {
        // 显示底部导航栏
        mBottomNavigationView.setVisibility(View.VISIBLE);
    }

    /**
     * The page on screen gets the key first, and the activity's default handling runs only when
     * that page returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 出现的 Fragment 是否处理了返回事件
        if (mPagerAdapter.getShowFragment().onKeyDown(keyCode, event)) {
            return true;
        }

        // 否则交给父类处理
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // A single press only shows the exit hint. When DoubleClickHelper reports a second press,
        // the task moves to the background and, 300 ms later, every activity tracked by
        // ActivityStackManager is finished.
        if (DoubleClickHelper.isOnDoubleClick()) {
            // 将任务移到后台
            moveTaskToBack(false);
            postDelayed(() -> {
                // 销毁掉所有的界面
                ActivityStackManager.getInstance().finishAllActivities();
            }, 300);

        } else {
            ToastUtils.showLong(R.string.home_exit_hint);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pager's adapter and the navigation callback to this activity before the base
        // teardown runs.
        mViewPager.setAdapter(null);
        mBottomNavigationView.setOnNavigationItemSelectedListener(null);
        super.onDestroy();
    }

/**
 * Assigned when the reminder is first shown and never cleared in this class, so later resumes of
 * the same instance do not show it again.
 */
BaseDialog signExitDialog;


    @Override
    protected void onResume() {
        super.onResume();
        // The request is skipped unless both a token and a FIRST_ENTRY value are stored.
        // FIRST_ENTRY is then parsed as an integer, and a value of 0 also skips it.
        if (StringUtils.isEmpty(SPUtils.getInstance().getString("ACCESS_TOKEN"))
                || StringUtils.isEmpty(SPUtils.getInstance().getString("FIRST_ENTRY")) )
        return;
        if(Integer.parseInt(SPUtils.getInstance().getString("FIRST_ENTRY")) == 0){
            return;
        }
        EasyHttp.post(this).api(new SignExitApi()).request(new OnHttpListener<String>() {
            @Override
            public void onSucceed(String result) {
                if (JSONUtils.isResponseOK(result)) {
                    SignExitBean signExitBean = JSONUtils.fromJsonObject(result, SignExitBean.class);
                    // The dialog is built only for status 1 and only when none exists yet. Its
                    // code text shows the award amount.
                    if(signExitBean.getData().getStatus() == 1&&signExitDialog == null){
                        signExitDialog = new SignExitDialog.Builder(getActivity())
                                .setOnClickListener(R.id.sign_exit_ling, new BaseDialog.OnClickListener() {
                                    @SingleClick
                                    @Override
                                    public void onClick(BaseDialog dialog, View view) {
                                        // Opens the sign-in page with type=1 appended and logs the
                                        // award, but only when SignInActivity is not already in
                                        // the stack. The dialog is dismissed in either case.
                                        if(!ActivityUtils.isActivityExistsInStack(SignInActivity.class)){
                                            Map<String, Object> hashMap = new HashMap<>();
                                            hashMap.put("sign_in_coin", String.valueOf (signExitBean.getData().getAward()));
                                            Log.e("homepage_sign_in",hashMap.toString());
                                            ThinkingAnalyticsSDKUtils.TDFirstEvent("homepage_sign_in",hashMap);
                                            SignInActivity.start(getActivity(),SPConfig.H5_SIGNIN+"?type=1");
                                        }
                                        dialog.dismiss();
                                    }
                                })
                                .setCode(String.valueOf (signExitBean.getData().getAward()) )
                                .show();
                    }
                    return;
                }
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }
}
