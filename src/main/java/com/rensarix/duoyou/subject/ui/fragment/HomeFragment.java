/*
 * Home tab of HomeActivity with two two-column grids. The skin grid is filled from the same
 * MjbConvert request that FindFragment uses. In the activities grid, the first four positions open
 * sign-in, answering, or one of two web pages. Tapping a skin, or the more-skins button, switches
 * HomeActivity's navigation and pager to index 1; the more-activities button switches them to
 * index 2, and the search button opens SearchsActivity. A skin tap also passes its index to SetTab
 * on the activity's fragment field.
 */
package com.rensarix.duoyou.subject.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.app.AppFragment;
import com.rensarix.duoyou.subject.api.http.NoPageHttp;
import com.rensarix.duoyou.subject.data.entity.ConvertBean;
import com.rensarix.duoyou.subject.other_utils.MyUtils;
import com.rensarix.duoyou.game.helper.GridItemDecoration;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.rensarix.duoyou.subject.ui.AnswerActivity;
import com.rensarix.duoyou.subject.ui.HomeActivity;
import com.rensarix.duoyou.subject.ui.SearchsActivity;
import com.rensarix.duoyou.subject.ui.SignInActivity;
import com.rensarix.duoyou.subject.ui.adapter.MoreActivitiesAdapter;
import com.rensarix.duoyou.subject.ui.adapter.MoreSkinAdapter;
import com.rensarix.duoyou.subject.webutils.X5WebAcitivty;
import com.google.gson.reflect.TypeToken;
import com.duoyou.base.BaseAdapter;

import org.json.JSONArray;

import java.util.List;

public final class HomeFragment extends AppFragment<HomeActivity> {

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    private MoreSkinAdapter moreSkinAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_subject;
    }

    @Override
    protected void initView() {
        // moreSkinAdapter is created in this method and filled later by the response callback in
        // initData, so it must exist before that callback runs.
        rv_more_skin=findViewById(R.id.rv_more_skin);
        rv_more_activities=findViewById(R.id.rv_more_activities);
        // A single listener, onClick below, handles all three buttons and tells them apart by view
        // id.
        setOnClickListener(R.id.home_search,R.id.home_more_skin,R.id.home_more_activities);

        //更多皮肤
        rv_more_skin.addItemDecoration(new GridItemDecoration(10, 10, 0));
        GridLayoutManager layoutManager_more_skin = new GridLayoutManager(getAttachActivity(), 2);
        rv_more_skin.setLayoutManager(layoutManager_more_skin);
        moreSkinAdapter=new MoreSkinAdapter(getContext());
        moreSkinAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                //进入兑换页面
                getAttachActivity().mNavigationAdapter. setSelectedPosition(1);
                getAttachActivity().mViewPager.setCurrentItem(1);

                // Both this grid and the exchange tabs are built from MjbConvert's list in list
                // order. So if both requests return the same list, index 2 here opens the third
                // game's tab.
                getAttachActivity().fragment.SetTab(position);
            }
        });

        rv_more_skin.setAdapter(moreSkinAdapter);


        //更多活动
        rv_more_activities.addItemDecoration(new GridItemDecoration(10, 10, 0));
        GridLayoutManager layoutManager_more_activities = new GridLayoutManager(getAttachActivity(), 2);
        rv_more_activities.setLayoutManager(layoutManager_more_activities);
        MoreActivitiesAdapter moreActivitiesAdapter=new MoreActivitiesAdapter(getContext());
        moreActivitiesAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // Each position is checked separately. Only positions 0 to 3 have an action, and a
                // tap on any other position does nothing.
                if (position==0){
                    startActivity(SignInActivity.class);
                }
                if (position==1){
                    startActivity(AnswerActivity.class);
                }
                if (position==2){
                    X5WebAcitivty.start(getContext(),"http://h5.example/#/luckyTreasure","");
                }
                if (position==3){
                    X5WebAcitivty.start(getActivity(),"http://play.example/fengkuangaixiaochu/index.html","");
                }
            }
        });

        rv_more_activities.setAdapter(moreActivitiesAdapter);
    }

    @Override
    protected void initData() {
        NoPageHttp httpPage = new NoPageHttp();
        httpPage.setListener(new NoPageHttp.OnListener() {
            @Override
            public void onSucceed(String str) {
                if (JSONUtils.isResponseOK(str)) {
                    JSONArray jsonArray = JSONUtils.formatJSONArray(str);
                    String s = jsonArray.toString();
                    List<ConvertBean> list = JSONUtils.fromJson(s, new TypeToken<List<ConvertBean>>(){}.getType());
                    // The order of this list sets the index that a skin tap passes to SetTab.
                    moreSkinAdapter.addData(list);
                } else {
                    // An error response only toasts the server message and leaves the skin grid
                    // empty.
                    MyUtils.toast(JSONUtils.getMessage(str));
                }
            }

            @Override
            public void onFail(String str) {

            }
        }).MjbConvert(getActivity());
    }

    protected void initListener() {

    }

    private RecyclerView rv_more_skin ,rv_more_activities;

    @SingleClick
    @Override
    public void onClick(View view) {
     switch (view.getId()){
         case R.id.home_search:
             SearchsActivity.start(getContext());
             break;
         case R.id.home_more_skin:
             //点击更多
             getAttachActivity().mNavigationAdapter.setSelectedPosition(1);
             // Unlike a skin tap, no SetTab call follows, so the exchange page keeps whichever tab
             // it last showed.
             getAttachActivity().mViewPager.setCurrentItem(1);

             break;
         case R.id.home_more_activities:
             //点击更多
             getAttachActivity().mNavigationAdapter.setSelectedPosition(2);
             getAttachActivity().mViewPager.setCurrentItem(2);
             break;
     }

    }
}
