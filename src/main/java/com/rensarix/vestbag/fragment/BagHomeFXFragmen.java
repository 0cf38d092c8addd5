/*
 * Shows device memory text and a MyProgressView whose title counts up to a random target between
 * 70 and 99. initView writes available and total memory into fund_tv1. Once the view is posted, it
 * fills the progress view with 20 random items sized to the window width and a dimension height. A
 * tap on clean_ljty sets the target as the title, asks for 100 steps and starts the count.
 * mHandler then re-sends START_RUN every delayMillis, raising startNum by speed until it reaches
 * endNum. At that point speed and startNum reset to 0 and the view's animation stops.
 */
package com.rensarix.vestbag.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.common.MyActivity;
import com.rensarix.duoyou.game.common.MyFragment;
import com.rensarix.vestbag.view.BagUtils;
import com.rensarix.vestbag.view.MyProgressView;
import com.rensarix.vestbag.view.RubbishFactory;

import java.math.BigDecimal;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BagHomeFXFragmen extends MyFragment<MyActivity> {
    MyProgressView myProgressView;
    private TextView clean_ljty;
    private TextView fund_tv1;
    private TextView fund_tv2;
    private TextView fund_tv3;


    private final int DELAY = 20;  //数字滚动的时间间隔（ms）
    private final int DECIMALS_COUNT = 2; //保留小数位
    private final int START_RUN = 101;//开始滚动
    private final int STOP_RUN = 102;//结束滚动      
    private final int RUN_COUNT = 40; //默认滚动次数
    private int decimals = DECIMALS_COUNT;
    private float speed;  //每次递增步长
    private float startNum;//开始的数字
    private float endNum; //结束的数字
    private int runCount = RUN_COUNT; //执行次数
    private int delayMillis = DELAY; //每次执行间隔
    private boolean isAniming;//执行中
    public static BagHomeFXFragmen newInstance() {
        return new BagHomeFXFragmen();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bag_fund_fragment;
    }

    @Override
    protected void initView() {
        myProgressView=findViewById(R.id.clean_progress_view);
        clean_ljty=findViewById(R.id.clean_ljty);
        fund_tv1=findViewById(R.id.fund_tv1);
        fund_tv2=findViewById(R.id.fund_tv2);
        fund_tv3=findViewById(R.id.fund_tv3);

        // totalMem is the device's memory in bytes; two divisions by 1024 scale it to MB, e.g.
        // 8589934592 becomes "8192.00".
        double totalMemory =BagUtils.memoryInfo().totalMem*1.0/1024/1024;
        String result = String. format("%.2f", totalMemory);
        fund_tv1.setText(BagUtils.getAvailMemory()+"可用/总共"+result+"MB");
        // Deferred with post so the window width read in onMultiWindowModeChanged is taken later
        // on the UI thread, not while initView runs.
        myProgressView.post(() -> onMultiWindowModeChanged(false));
    }

    @Override
    protected void initListener() {
        clean_ljty.setOnClickListener(new StartClickListener());
    }

    @Override
    protected void initData() {

    }
    /**
     * The system also calls this on multi-window changes, so each change regenerates the 20 random
     * items for the current width.
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        int width = getActivity().getWindow().getDecorView().getWidth();
        int height = getResources().getDimensionPixelSize(R.dimen.clean_circle_view_height);

        //先随机生成数据
        RubbishFactory factory = new RubbishFactory();
        myProgressView.setRubbishes(factory.generateRubbishs(20, width, height));
    }

    @Override
    public void onDestroy() {
        // A run still counting ends with the fragment.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // A speed of 0 means no run is in progress. So the first message derives speed from
            // endNum and starts one step up, and an endNum of 0 ends it before any run begins.
            // Example: endNum 85 at 0 decimals gives speed 1, shows 1 to 84, then 85, which is 84
            // messages or about 1.7 s at 20 ms.
            if (msg.what == START_RUN ) {
                //step1 判断是否可以获得递增步长，没有则无法执行
                if (speed == 0) {
                    if (endNum == 0) return;
                    speed = getSpeed();
                    startNum = speed;
                }
                //step2
                isAniming = !stepReachesEnd();
                if (isAniming) {
                    sendEmptyMessageDelayed(START_RUN, delayMillis);
                } else {
                    speed = 0;
                    startNum = 0;
                    myProgressView.stopAnimation();
                }
            }
        }
    };
    /**
     * Shows the current value, then advances. Once startNum reaches or passes endNum, the title is
     * pinned to endNum so an overshoot never shows.
     */
    private boolean stepReachesEnd() {
        myProgressView.setTitle(""+withDEC(String.valueOf(startNum)));
        startNum += speed;
        if (startNum >= endNum) {
            myProgressView.setTitle(""+withDEC(String.valueOf(endNum)));
            return true;
        } else {
            return false;
        }
    }

    private float getSpeed() {
        // Example: endNum 85 and runCount 100 give 0.85, which rounds HALF_UP to 1 at 0 decimals
        // or stays 0.85 at 2 decimals.
        return withDEC(String.valueOf(endNum / runCount)).floatValue();
    }

    /*是否是数字*/
    private boolean isNumber(String str) {
        // "85" and "84.50" pass; "" and null fail. The second alternative has no ^, so find() also
        // accepts text that merely ends in digits, a dot and digits.
        if ("".equals(str) || str == null) return false;
        Pattern pattern = Pattern.compile("^\\d+$|\\d+\\.\\d+$");
        Matcher matcher = pattern.matcher(str);
        return (matcher.find());
    }

    /**
     * 获取保留x位小数的数字字符串
     */
    private BigDecimal withDEC(String str) {
        // The string must parse as a BigDecimal, or its constructor throws NumberFormatException.
        return new BigDecimal(str).setScale(decimals, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Bounds of the random target, both inclusive: nextInt(END - START + 1) + START yields 70 to
     * 99.
     */
    public int START = 70;
    public int END = 99;
    private class StartClickListener implements View.OnClickListener {

        @SingleClick(3000)
        @Override
        public void onClick(View v) {
            // The target is set with 0 decimals, so it shows as a whole number such as "85" and
            // the run steps in whole numbers.
            setShowNum(String.valueOf(new Random().nextInt(END - START + 1) + START), 0);
            setRunCount(100);
            startRun();
            // The view's animation is started here and stopped by mHandler when the count reaches
            // endNum.
            myProgressView.startAnimation();
        }
    }
    /**
     * 设置数字
     *
     * @param num 要设置的数字字符串
     */
    public void setShowNum(String num) {
        setShowNum(num, DECIMALS_COUNT);
    }

    /**
     * 设置数字并设置要保留的小数点位数
     *
     * @param num      要设置的数字字符串
     * @param decimals 小数点位数
     */
    public void setShowNum(String num, int decimals) {
        if (!isNumber(num)) return;
        myProgressView.setTitle(num);
        setDecimals(decimals);
    }

    /**
     * 开始滚动
     */
    public void startRun() {
        //先判断是否动画执行中
        if (isAniming) return;
        //判断是否是数字，不是则无法执行
        if (!isNumber(myProgressView.getTitle())) return;
        //设置当前滚动数
        endNum = withDEC(myProgressView.getTitle()).floatValue();
        //发送消息
        mHandler.sendEmptyMessage(START_RUN);
    }

    /* ========================= getter and setter ========================= */

    /**
     * 获取当前滚动数字保留小数位
     */
    public int getDecimals() {
        return decimals;
    }

    /**
     * 设置当前滚动数字保留小数位
     *
     * @param decimals
     */
    public void setDecimals(int decimals) {
        // A negative count keeps the old one, but the title is still reformatted, so it must
        // already hold a number.
        if (decimals >= 0) this.decimals = decimals;
        myProgressView.setTitle(""+withDEC(myProgressView.getTitle()));
    }

    /**
     * 获取滚动次数
     */
    public int getRunCount() {
        return runCount;
    }

    /***
     * 设置滚动次数 一次动画的执行次数，动画执行时间计算公式：滚动次数 * 滚动间隔
     */
    public void setRunCount(int runCount) {
        // Zero or negative is ignored, which keeps getSpeed from dividing endNum by 0.
        if (runCount <= 0) return;
        this.runCount = runCount;
    }

    /**
     * 每次滚动间隔时间ms
     */
    public int getDelayMillis() {
        return delayMillis;
    }

    /***
     * 设置每次滚动间隔时间
     */
    public void setDelayMillis(int delayMillis) {
        // Read when each next message is scheduled, so a change also affects a run in progress.
        this.delayMillis = delayMillis;
    }
}
