/*
 * Downloads one fixed APK and shows its progress, lets the user pause it, and adds a calendar
 * event. initData builds the DownloadTask from the host URL and package name and starts it through
 * DownloadManager, whose callback logs each stage and writes the percentage into game_details. The
 * same task is paused by the pause button and whenever the activity leaves the foreground. The
 * calendar button inserts a one-minute event that starts now and shows a toast chosen by the
 * result code.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.action.StatusAction;
import com.rensarix.duoyou.game.common.MyActivity;
import com.rensarix.duoyou.game.helper.calendarprovider.calendar.CalendarEvent;
import com.rensarix.duoyou.game.helper.calendarprovider.calendar.CalendarProviderManager;
import com.rensarix.duoyou.game.helper.download.DownloadManager;
import com.rensarix.duoyou.game.helper.download.DownloadTask;
import com.rensarix.duoyou.game.helper.download.OnDownloadCallback;
import com.rensarix.duoyou.game.other.AppConfig;
import com.rensarix.duoyou.game.widget.HintLayout;

import java.io.File;

public class GameDetailsActivity extends MyActivity implements StatusAction {

    private TextView game_details;
    private TextView game_details_pause;
    private TextView game_details_calendarEvent;
    private DownloadTask downloadTask;


    /**
     * Built once per instance from AppConfig.getHostUrl() at construction, so an open screen does
     * not pick up a later change of host.
     */
    private String game_url = AppConfig.getHostUrl() + "files/jiuzhouxianjianzhuan_v1.6_12161924.apk";
    private String package_name = "com.duoyou.jiuzhouxianjianzhuan";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_details;
    }

    @Override
    protected void initView() {
        game_details = findViewById(R.id.game_details);
        game_details_calendarEvent = findViewById(R.id.game_details_calendarEvent);
        game_details_pause = findViewById(R.id.game_details_pause);

        game_details_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DownloadManager.getInstance().pause(downloadTask);

            }
        });

        game_details_calendarEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {




                // The event starts at the current time and ends 60 * 1000 ms, one minute, later.
                CalendarEvent calendarEvent = new CalendarEvent("马上吃饭", "吃好吃的",
                        "南信院二食堂", System.currentTimeMillis(), System.currentTimeMillis() + 60 * 1000, 0, null);

                int insert = CalendarProviderManager.addCalendarEvent(getActivity(), calendarEvent);

                // Results 0, -1 and -2 map to success, failure and missing-permission toasts; any
                // other result shows nothing.
                if (insert == 0) {
                    ToastUtils.showLong("插入成功");

                } else if (insert == -1) {
                    ToastUtils.showLong("插入失败");
                } else if (insert == -2) {
                    ToastUtils.showLong("没有权限");
                }

            }
        });




    }

    @Override
    protected void initData() {

        // Kept in a field so that the pause button and onPause act on this same task.
        downloadTask = DownloadTask.builder(game_url, package_name);

        DownloadManager.getInstance().startDownload(getActivity(), downloadTask, new OnDownloadCallback() {

            float currentProgress = 0;

            @Override
            public void onSuccess(File file) {
                Log.e("DownloadManager33333", file.toString() + "             ");

            }

            @Override
            public void onFailure(String errorCode, String msg) {
                Log.e("DownloadManager111111", errorCode + "             " + msg);
            }

            @Override
            public void onProgress(int progress, long delta, long current, long total) {


                Log.e("DownloadManager2222222", "" + progress + "             " + delta + "             " + current + "             " + total);

                // setText is called inside the callback, so this relies on DownloadManager calling
                // onProgress on the main thread.
                game_details.setText(progress + "");
            }


        });




    }




    @Override
    protected void onPause() {
        // Pausing before super.onPause stops the download whenever the screen leaves the
        // foreground; nothing in this class resumes it.
        DownloadManager.getInstance().pause(downloadTask);
        super.onPause();
    }

    @Override
    public HintLayout getHintLayout() {
        // Returns null, so this screen supplies no hint layout for StatusAction.
        return null;
    }
}
