/*
 * Search screen for exchangeable gifts: a typed query or a tapped history label is sent through
 * NoPageHttp.MjbConvertSearch, and the results fill SearchAdapter, whose items open
 * ExchangeDetailsActivity. Typed queries are first saved in SearchHistoryDB; the history is then
 * reread, cut to its first six entries and shown in the LabelsView. Launching goes through start,
 * which hands a closure to DebugLogAspect's around advice. Proceeding runs SearchsStartClosure,
 * which calls startWithCheckNet, and that checks connectivity before startBody fires the intent.
 */
package com.rensarix.duoyou.subject.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.labels.LabelsView;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.aop.CheckNet;
import com.rensarix.duoyou.game.aop.CheckNetAspect;
import com.rensarix.duoyou.game.aop.DebugLog;
import com.rensarix.duoyou.game.aop.DebugLogAspect;
import com.rensarix.duoyou.app.AppActivity;
import com.rensarix.duoyou.game.helper.ActivityStackManager;
import com.rensarix.duoyou.subject.api.http.NoPageHttp;
import com.rensarix.duoyou.subject.data.entity.ConvertBean;
import com.rensarix.duoyou.subject.other_utils.MyUtils;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.rensarix.duoyou.subject.other_utils.utils.KeyBoardUtils;
import com.rensarix.duoyou.subject.other_utils.utils.SearchHistoryDB;
import com.rensarix.duoyou.subject.ui.adapter.SearchAdapter;
import com.google.gson.reflect.TypeToken;
import com.duoyou.base.BaseAdapter;
import com.hjq.toast.ToastUtils;
import com.minminaya.widget.GeneralRoundFrameLayout;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 *   用于兑换页面的点击搜索跳转进行搜索
 *   无论是输入的搜索还是点击的搜索都可以进行搜索，同时对搜索内容进行了保存和搜索
 *
 *   使用了Donkingliang的LabelsView
 *
 *   hjq.base.baseAdapter
 *
 *   最后处理标签的点击事件，搜索历史标签点击搜索标签的内容
 */

public final class SearchsActivity extends AppActivity {

     /**
      * Both annotations are looked up by reflection on the first call and then reused. startJoinPoint
      * is filled once during class initialisation.
      */
     private static Annotation startCheckNetAnnotation;
     private static Annotation startDebugLogAnnotation;
     private static JoinPoint.StaticPart startJoinPoint = null;

     private ImageView arrows_left_ss;
     private GeneralRoundFrameLayout sousuo;
     private ImageView search_scim;
     private LabelsView flow;

     private EditText search_et;
     private TextView search_tv;
     /**
      * 当前模块应用到的数据集合
      */
     private ArrayList<String> label;
     /**
      * Labels currently shown in flow, at most six history entries; the list is replaced whenever
      * the history is redrawn or cleared.
      */
     private ArrayList<String> labe2;

     //搜索列表展示
     private RecyclerView rv_search;
     private SearchAdapter adapter;

     //数据库的历史记录的结果
     private ArrayList<String> allHistorys = new ArrayList<>();
     /**
      * In-memory copy of the history, filled by setAllHistorys and kept in step with the database
      * by DeleteClick and SearchClean.
      */
     private ArrayList<String> historys = new ArrayList<>();

     private SearchHistoryDB searchHistoryDB;

    static {
        // Runs at class initialisation, so startJoinPoint exists before any call to start builds a
        // join point from it.
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("SearchsActivity.java", SearchsActivity.class);
        startJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "start", "com.rensarix.duoyou.subject.ui.SearchsActivity",
                        "android.content.Context", "context", "", "void"), 45);
    }

    // 网络检查切面入口
    static final void startWithCheckNet(Context context, JoinPoint joinPoint) {
        // The CheckNet annotation is read by reflection once and cached in the static field; any
        // failure, including a missing method, is thrown on unchanged through rethrow.
        try {
            CheckNetAspect checkNetAspect = CheckNetAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = startCheckNetAnnotation;
            if (annotation == null) {
                annotation = SearchsActivity.class.getDeclaredMethod("start", Context.class)
                        .getAnnotation(CheckNet.class);
                startCheckNetAnnotation = annotation;
            }
            startCheckNetAdvice(context, joinPoint, checkNetAspect, proceedingJoinPoint, (CheckNet) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 无网络时提示并不跳转
    private static final void startCheckNetAdvice(Context context, JoinPoint joinPoint, CheckNetAspect checkNetAspect,
            ProceedingJoinPoint proceedingJoinPoint, CheckNet checkNet) {
        // If the application or the connectivity service is null, the check is skipped and the
        // launch proceeds; only a missing or disconnected active network toasts and cancels it.
        Application application = ActivityStackManager.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager connectivityManager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo == null || !networkInfo.isConnected()) {
                    ToastUtils.show(R.string.common_network_hint);
                    return;
                }
            }
        }
        startBody(context, proceedingJoinPoint);
    }

    @CheckNet
    @DebugLog
    public static void start(Context context) {
        try {
            // start is static, so the join point has no this or target and carries the context as
            // its only argument.
            JoinPoint joinPoint = Factory.makeJP(startJoinPoint, null, null, context);
            DebugLogAspect logAspect = DebugLogAspect.aspectOf();
            // Order matters: SearchsStartClosure.run reads the context from index 0 and the join
            // point from index 1.
            Object[] closureState = {context, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new SearchsStartClosure(closureState).linkClosureAndJoinPoint(65536);
            Annotation annotation = startDebugLogAnnotation;
            if (annotation == null) {
                annotation = SearchsActivity.class.getDeclaredMethod("start", Context.class).getAnnotation(DebugLog.class);
                startDebugLogAnnotation = annotation;
            }
            // The debug-log advice wraps the whole launch; when it proceeds, the closure runs the
            // network check, so logging sits outside the check.
            logAspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final void startBody(Context context, JoinPoint joinPoint) {
        Intent intent = new Intent(context, SearchsActivity.class);
        // A non-Activity context such as the Application needs FLAG_ACTIVITY_NEW_TASK to start an
        // activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.searchs_activity;
    }


    @Override
    protected void initView() {
        arrows_left_ss = findViewById(R.id.arrows_left_ss);
        sousuo = findViewById(R.id.sousuo);
        search_scim = findViewById(R.id.search_scim);
        flow = findViewById(R.id.flow);
        search_et = findViewById(R.id.et_search);
        search_tv = findViewById(R.id.search_tv);
        rv_search = findViewById(R.id.rv_search);
        // A single span makes the grid a one-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        rv_search.setLayoutManager(layoutManager);
        adapter = new SearchAdapter(getContext());
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                Bundle bundle = new Bundle();
                // The cast requires the adapter item to be Serializable; the details screen
                // receives it under the dateBean key.
                bundle.putSerializable("dateBean", (Serializable) adapter.getItem(position));
                Intent intent = new Intent(getContext(), ExchangeDetailsActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        rv_search.setAdapter(adapter);
    }


    @Override
    protected void initListener() {
        search_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

        flow.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                String name = (String) data;
                // A label tap fills the box and searches directly without inserting history again;
                // empty labels are ignored.
                if (!TextUtils.isEmpty(name)) {
                    search_et.setText(name);
                    getSearch(name);
                }

            }
        });

        arrows_left_ss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An IME action usually arrives with a null event, while a hardware Enter sends
                // both down and up; accepting only null or ACTION_DOWN runs one search per press.
                // Returning false leaves default handling in place.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        search();
                    }
                }
                return false;
            }
        });
        sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // History is loaded from the database, at version 1, before any search runs.
        searchHistoryDB = new SearchHistoryDB(getContext(), "SearchHistory_db", null, 1);
        allHistorys = searchHistoryDB.queryAllHistory();
        if (allHistorys.size() > 0) {

            labe2 = new ArrayList<>();
            labe2.clear();

            // Entries from index 6 on are deleted, so eight saved queries leave the first six as
            // labels and remove the last two.
            for (int i = 0; i < allHistorys.size(); i++) {
                if (i > 5) {
                    DeleteClick(allHistorys.get(i));
                } else {
                    labe2.add(allHistorys.get(i));
                }
            }
            flow.setLabels(labe2);
        }
        // Copies the loaded list into historys only after the trimming loop.
        setAllHistorys();
        search_scim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除历史数据
                SearchClean();
                // A fresh empty list clears the labels after the database wipe.
                labe2 = new ArrayList<>();
                labe2.clear();
                flow.setLabels(labe2);
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * 请求可兑换礼包搜索接口
     */
    private void getSearch(String name) {
        new NoPageHttp().setListener(new NoPageHttp.OnListener() {
            @Override
            public void onSucceed(String s) {
                // Old results are cleared on success and on failure, so the list never mixes two
                // searches.
                adapter.clearData();
                if (JSONUtils.isResponseOK(s)) {
                    // The array inside the response is reserialised and parsed by Gson into a List
                    // of ConvertBean.ListDTO; a null or empty list only shows a toast.
                    List<ConvertBean.ListDTO> list = JSONUtils.fromJson(JSONUtils.formatJSONArray(s).toString(), new TypeToken<List<ConvertBean.ListDTO>>() {
                    }.getType());
                    if (list != null && list.size() > 0) {
                        adapter.addData(list);
                    } else {
                        MyUtils.toast("暂无数据");
                    }
                } else {
                    MyUtils.toast(JSONUtils.getMessage(s));
                }
                MyUtils.log("搜索5", adapter.getCount());
            }

            @Override
            public void onFail(String e) {
                adapter.clearData();
                MyUtils.toast(e);
            }
        }).MjbConvertSearch(getActivity(), name);
    }


    /**
     * Closes the keyboard and redraws the labels from the database with the same six-entry trim,
     * so the query just inserted by search is included.
     */
    private void hideAnim() {
        KeyBoardUtils.closeKeyboard(getContext(), search_et);
        allHistorys = searchHistoryDB.queryAllHistory();
        labe2 = new ArrayList<>();
        labe2.clear();
        for (int i = 0; i < allHistorys.size(); i++) {
            if (i > 5) {
                DeleteClick(allHistorys.get(i));
            } else {
                labe2.add(allHistorys.get(i));
            }
        }
        flow.setLabels(labe2);
    }


    private void search() {
        String toString = search_et.getText().toString();
        // Trimming is used only for the blank check; the query is stored and sent untrimmed.
        if (TextUtils.isEmpty(toString.trim())) {
            MyUtils.toast("请输入关键字");
        } else {
            // The insert comes before hideAnim so that the reread history already contains this
            // query.
            searchHistoryDB.insertHistory(toString);
            hideAnim();
            getSearch(toString);
        }
    }


    /**
     * Clears both the database and the in-memory copy; the caller resets the labels.
     */
    private void SearchClean() {
        searchHistoryDB.deleteAllHistory();
        historys.clear();// 清除
    }

    /**
     * Removes one query from the database and from the in-memory copy.
     */
    public void DeleteClick(String string) {
        searchHistoryDB.deleteHistory(string);
        historys.remove(string);

    }

    private void setAllHistorys() {
        historys.clear();
        historys.addAll(allHistorys);
    }

    /**
     * Throws any Throwable, checked or not, without declaring it; the unchecked cast has no
     * runtime effect, and the RuntimeException return type lets callers write throw rethrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
