/*
 * Shows a full-screen splash ad in a sized container, then sends the user on to the next screen.
 * The ad SDK reports back through the listener methods, and a failed load or a dismissed ad calls
 * jumpToMainActivity. That method first needs the three forced permissions; if any is missing it
 * requests all four. onRequestPermissionsResult either shows a blocking dialog for a storage-write
 * or phone-state denial or routes on. onResume routes again after a stop once the permissions are
 * held. Routing reads stored strings to pick the home, login or abnormal screen, then finishes
 * this activity.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.helper.CommonUtils;
import com.rensarix.duoyou.game.helper.headerInfo.DialogSafeUtils;

public class TopOnSplashActivity extends FragmentActivity implements ATSplashAdListener {
    /**
     * Placement id given both to the splash ad constructor and to the default-config check in
     * onCreate.
     */
    private final String unitId = "YOUR_TOPON_PLACEMENT_ID";

    /**
     * Stays false until the first onStop, so the onResume that follows onCreate does not route; at
     * that point only the ad callbacks move the user on.
     */
    private boolean mForceGoMain;
    ATSplashAd splashAd;

    /**
     * Requested together whenever routing finds a forced permission missing. ACCESS_FINE_LOCATION
     * is asked for but is not in forcePermissions, so denying it never blocks routing.
     */
    private static final String[] allPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };


    /**
     * Permissions that must be granted before leaving the splash screen.
     */
    private static final String[] forcePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBottomUIMenu();
        setContentView(R.layout.splash_topon_show);
        FrameLayout frameLayout = findViewById(R.id.splash_ad_container);
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        // Locks rotation to the sensor variant of whatever orientation the activity starts in, so
        // the container sizes set here stay valid.
        int mOrientation = getResources().getConfiguration().orientation;
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            // Landscape keeps full height and takes 90% of the width, e.g. a 2340 px wide display
            // gives (int)(2340 * 0.9) = 2106 px.
            layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
            layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        } else if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            // Portrait keeps full width and takes 85% of the height, e.g. 2340 px high gives 1989
            // px; the rest of the screen stays outside the ad container.
            layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.85);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.85);
        }
        // Binds the ad to the sized container with this activity as listener; from here on,
        // onNoAdError and onAdDismiss are the callbacks that lead to routing.
        splashAd = new ATSplashAd(this, frameLayout, unitId, null, this);
        ATSplashAd.checkSplashDefaultConfigList(this, unitId, null);
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onNoAdError(AdError adError) {
        jumpToMainActivity();
    }

    @Override
    public void onAdShow(ATAdInfo entity) {
    }

    //倒计时广告跳过按钮
    private void skipViewSetting() {
        TextView skipKaiping = findViewById(R.id.splash_ad_skip);
        final CountDownTimer downTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                skipKaiping.setText((millisUntilFinished / 1000) + " | " + "跳过");
            }

            @Override
            public void onFinish() {
                jumpToMainActivity();
            }
        };
        downTimer.start();
        skipKaiping.setVisibility(View.VISIBLE);
        skipKaiping.setOnClickListener(view -> jumpToMainActivity());
    }

    @Override
    public void onAdTick(long millisUntilFinished) {

    }

    @Override
    public void onAdClick(ATAdInfo entity) {
    }

    @Override
    public void onAdDismiss(ATAdInfo entity) {
        jumpToMainActivity();
    }

    /**
     * Shared exit path, called from the ad callbacks, from onResume and from the permission
     * result. Without the forced permissions it only requests them, and the result handler calls
     * back in here.
     */
    public void jumpToMainActivity() {

        if (hasPermission()) {
            // No stored ACCESS_TOKEN means the user is not logged in, so the two stored flags
            // below pick the screen; with a token the user goes straight to HomeActivity.
            if (StringUtils.isEmpty(SPUtils.getInstance().getString("ACCESS_TOKEN"))) {
                // The flag must be exactly "200"; a missing, empty or any other value sends the
                // user to AbnormalActivity.
                if (StringUtils.isEmpty(SPUtils.getInstance().getString("riskmanagement")) || !SPUtils.getInstance().getString("riskmanagement").equals("200")) {
                    // Skips the start when this activity is already finishing, as when a second
                    // route call arrives after the first one has finished it.
                    if (!isFinishing()) {
                        Intent intent = new Intent(this, AbnormalActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // A "dyidid" of exactly "200" picks WeiXinBingLoginActivity; anything else
                    // picks WeiXinLungActivity.
                    if (StringUtils.isEmpty(SPUtils.getInstance().getString("dyidid")) || !SPUtils.getInstance().getString("dyidid").equals("200")) {

                        ActivityUtils.startActivity(WeiXinLungActivity.class);
                        finish();
                    } else {
                        ActivityUtils.startActivity(WeiXinBingLoginActivity.class);
                        finish();
                    }
                }
            } else {
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            // Uses request code 0, the same code the denial dialogs use;
            // onRequestPermissionsResult does not check the code.
            ActivityCompat.requestPermissions(this, allPermissions, 0);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            // Releases the ad SDK's splash object when the activity is destroyed; onDestory is the
            // SDK's method name as it stands.
            splashAd.onDestory();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // mForceGoMain is set on every stop. So returning here, for example from app settings
        // after a denial, routes on through jumpToMainActivity once permissions are granted.
        if (mForceGoMain && hasPermission()) {
            jumpToMainActivity();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按返回键操作
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes to the default handling, which finishes the splash without routing.
            return super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Returns false at the first of the three forced permissions that is not granted; location is
     * not checked.
     */
    private boolean hasPermission() {
        boolean isHasPermission = true;
        for (int i = 0; i < forcePermissions.length; i++) {
            if (ActivityCompat.checkSelfPermission(this, forcePermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                isHasPermission = false;
                break;
            }
        }
        return isHasPermission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only WRITE_EXTERNAL_STORAGE and READ_PHONE_STATE denials block progress. The first such
        // denial shows one dialog and ends the loop. Any other outcome, including an empty result
        // from a cancelled request, routes on through jumpToMainActivity.
        boolean deniedPermission = false;
        try {
            if (permissions != null) {
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];

                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                        // grantResults is read at the same index as permissions, since each result
                        // matches the permission at that position.
                        if (grantResults != null && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            deniedPermission = true;
                            AlertDialog.Builder localBuilder = new AlertDialog.Builder(this)
                                    .setTitle("提示")
                                    .setCancelable(true)
                                    .setMessage("为保障你的收益及时到账，我们需要获取部分手机权限")
                                    .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // When no rationale is to be shown (for example after
                                            // the user chose not to be asked again), a new request
                                            // would not show a prompt, so the app settings page is
                                            // opened instead; returning from it reaches onResume.
                                            if (!ActivityCompat.shouldShowRequestPermissionRationale(TopOnSplashActivity.this, permission)) {
                                                CommonUtils.launchAppDetailsSettings(TopOnSplashActivity.this, getApplication().getPackageName());
                                            } else {
                                                ActivityCompat.requestPermissions(TopOnSplashActivity.this, forcePermissions, 0);
                                            }

                                        }
                                    });
                            AlertDialog alertDialog = localBuilder.create();
                            // These calls after create() override the builder's cancelable flag,
                            // so the dialog can only be left through its button.
                            alertDialog.setCancelable(false);
                            alertDialog.setCanceledOnTouchOutside(false);
                            DialogSafeUtils.showDialogSafely(this,alertDialog);
                            break;
                        }
                    } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                        if (grantResults != null && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            deniedPermission = true;
                            AlertDialog.Builder localBuilder = new AlertDialog.Builder(this)
                                    .setTitle("提示")
                                    .setCancelable(true)
                                    .setMessage("需要您允许获取设备、储存、位置信息。")
                                    .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            if (!ActivityCompat.shouldShowRequestPermissionRationale(TopOnSplashActivity.this, permission)) {
                                                CommonUtils.launchAppDetailsSettings(TopOnSplashActivity.this, getApplication().getPackageName());
                                            } else {
                                                ActivityCompat.requestPermissions(TopOnSplashActivity.this, forcePermissions, 0);

                                            }
                                        }
                                    });
                            AlertDialog alertDialog = localBuilder.create();
                            alertDialog.setCancelable(false);
                            alertDialog.setCanceledOnTouchOutside(false);
                            DialogSafeUtils.showDialogSafely(this,alertDialog);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception is printed and swallowed; if no dialog had been shown by then, the code
            // below still routes on.
            e.printStackTrace();
        }

        if (!deniedPermission) {
            jumpToMainActivity();
        }

    }


    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
