/*
 * Bridges page script in an X5 WebView to the app through @JavascriptInterface methods. The page
 * can read the stored access token and channel, close the host screen, copy text to the clipboard
 * and start a rewarded ad. Every method acts on one activity, captured from the top of
 * ActivityStackManager when the handler is constructed. Ad results travel back to the page by
 * loading a javascript: URL on the WebView passed in.
 */
package com.rensarix.duoyou.subject.webutils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.webkit.JavascriptInterface;

import com.rensarix.duoyou.game.helper.ActivityStackManager;
import com.rensarix.duoyou.subject.other_utils.MyUtils;
import com.rensarix.duoyou.subject.other_utils.SPManager;
import com.rensarix.duoyou.subject.other_utils.init_sdk.sdk.AdRewardManager;
import com.tencent.smtt.sdk.WebView;

public class JavascriptHandler {
    /**
     * Whatever activity was on top at construction time; later calls act on it even if another
     * screen has since come to the front.
     */
    private Activity activity;
    private WebView webView;

    public JavascriptHandler(WebView webView) {
        this.activity = ActivityStackManager.getInstance().getTopActivity();
        this.webView = webView;
    }

    @JavascriptInterface
    public void WebBack() {
        activity.finish();

    }


    ///    js调用java
    @JavascriptInterface
    public String getToken() {
        return SPManager.getString("DY_ACCESS_TOKEN");
    }

    @JavascriptInterface
    public String getChannel() {
        return MyUtils.getChannel();
    }

    @JavascriptInterface
    public void PlayAd(String type, String extra) {
        AdRewardManager.loadAd(activity);
        AdRewardManager.setListener(new AdRewardManager.OnListener() {
            @Override
            public void onSucceed(Boolean isVerify) {
                if (isVerify) {
                    // Only a verified reward reaches the page. With isVerify true the loaded URL
                    // is javascript:PlayVideoCallback('true'), so the page's PlayVideoCallback
                    // receives the string 'true'.
                    String callback = "javascript:PlayVideoCallback('" + isVerify + "')";
                    webView.loadUrl(callback);
                }
            }
        });
    }




    ///    js调用java
    @JavascriptInterface
    public void GoBack() {
        // Bridge calls arrive off the main thread, so finishing is posted to the activity's UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    @JavascriptInterface
    public void ShowDialog(String text) {
        activity.runOnUiThread(() -> {

            switch (text) {
                case "ios":

                    break;

                case "VideoAd":

                    break;

                default:

                    break;
            }

        });
    }

    @JavascriptInterface
    public void openActivity(String type) {
        activity.runOnUiThread(() -> {
            switch (type) {
                case "1":

                    break;

                default:

                    break;
            }
        });
    }

    @JavascriptInterface
    public void openBrowser(String type) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @JavascriptInterface
    public void copyText(String text) {
        // Looking up the clipboard service by class needs API 23; on older devices nothing is
        // copied and no toast is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.runOnUiThread(() -> {
                ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
                ClipData clip = ClipData.newPlainText("url", text);
                clipboard.setPrimaryClip(clip);

            });
            MyUtils.toast("文案已复制");
        }

    }



}
