package com.rensarix.duoyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rensarix.duoyou.game.ui.activity.AbnormalActivity;
import com.rensarix.duoyou.game.ui.activity.HomeActivity;
import com.rensarix.duoyou.game.ui.activity.TopOnSplashActivity;
import com.rensarix.duoyou.game.ui.activity.WeiXinBingLoginActivity;
import com.rensarix.duoyou.game.ui.activity.WeiXinLungActivity;
import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.rensarix.vestbag.activity.BagLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import localserver.Device;
import localserver.User;

/**
 * The app's start: runs the launcher Activity against the local server as the system would,
 * follows every screen it hands on to (accepting permission prompts), and prints the screen it
 * reaches and the texts that screen shows. README "Start" runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTestCase {

    private final List<String> path = new ArrayList<String>();

    @After
    public void forgetDevice() {
        HttpHeaderUtil.clear();
    }

    @Test
    public void newDeviceReachesLogin() {
        launch("new device");
        assertEquals(Arrays.asList("SplashCoreActivity", "TopOnSplashActivity", "WeiXinLungActivity"), path);
    }

    @Test
    public void vestFlagOpensVestUntilFlippedBack() {
        SERVER.content().setConfig("jump_vest", "1");
        try {
            assertTrue(launch("jump_vest 1") instanceof BagLoginActivity);
        } finally {
            SERVER.content().setConfig("jump_vest", "0");
        }
        // the same install, started again once the server says "0"
        assertTrue(launch("jump_vest back to 0") instanceof WeiXinLungActivity);
    }

    @Test
    public void storedTokenOpensHomeWithServerData() {
        User user = SERVER.store().createUser();
        user.nickname = "启动测试";
        SERVER.store().addReward(user, "101", "星河消消乐", 350);
        SPUtils.getInstance().put("ACCESS_TOKEN", SERVER.store().issueToken(user));

        Activity screen = launch("stored token");
        assertTrue(screen instanceof HomeActivity);
        assertEquals(4, ((BottomNavigationView) screen.findViewById(R.id.bottom_home_navigation)).getMenu().size());
        assertEquals("3.50", text(screen, R.id.home_head_tv1));
        assertEquals("3.50", text(screen, R.id.today_zhuan));
        List<String> shown = texts(screen.getWindow().getDecorView(), new ArrayList<String>());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("新人秒提", "最高0.30元", "星河消消乐", "14.50",
                "1人在玩", "果园大亨", "赚了3.50元")));
    }

    @Test
    public void routesByDeviceAndRisk() {
        // a device whose user has WeChat bound gets the returning-user login with that name
        User user = SERVER.store().createUser();
        user.wxUnionid = "un-" + user.uid;
        user.wxNickname = "微信老用户";
        String utdid = newDevice();
        SERVER.store().bindDevice(SERVER.store().device(utdid), user);
        Activity screen = launch("WeChat device");
        assertTrue(screen instanceof WeiXinBingLoginActivity);
        assertTrue(texts(screen.getWindow().getDecorView(), new ArrayList<String>()).contains("微信老用户"));

        // a failed risk check sends a user with no token to AbnormalActivity
        SPUtils.getInstance().put("riskmanagement", "0");
        follow(Robolectric.buildActivity(TopOnSplashActivity.class).setup().get());
        assertTrue(current instanceof AbnormalActivity);
    }

    // ---- the launcher run ----

    private Activity current;
    private ShadowActivity.PermissionsRequest answered;

    /** A device the server has not seen: a fresh utdid in the app's device header. */
    private static String newDevice() {
        HttpHeaderUtil.clear();
        String utdid = "start-" + UUID.randomUUID();
        HttpHeaderUtil.map.put("utdid", utdid);
        return utdid;
    }

    /** Starts the launcher Activity, follows it to the screen that stays, prints that screen. */
    private Activity launch(String what) {
        if (!HttpHeaderUtil.map.containsKey("utdid")) {
            newDevice();
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        path.clear();
        follow(start(launcher));
        System.out.println("[AppStart] " + what + ": " + String.join(" -> ", path));
        System.out.println("[AppStart]   " + path.get(path.size() - 1) + " shows: "
                + texts(current.getWindow().getDecorView(), new ArrayList<String>()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[AppStart]   over it a dialog shows: "
                    + texts(dialog.getWindow().getDecorView(), new ArrayList<String>()));
        }
        return current;
    }

    private Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(type, intent).setup().get();
            path.add(type.getSimpleName());
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Follows hand-ons (to the screen started last) and grants permission prompts. */
    private void follow(Activity screen) {
        current = screen;
        while (true) {
            settle();
            ShadowActivity shadow = shadowOf(current);
            ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
            Intent next = null;
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                next = i.getComponent() != null ? i : next; // none: the permission prompt
            }
            if (next != null) {
                current = start(next);
            } else if (asked != null && asked != answered && !current.isFinishing()) {
                answered = asked;
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                int[] granted = new int[asked.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            } else {
                return;
            }
        }
    }

    /**
     * The non-empty texts of the shown TextViews under v, in layout order: those within the
     * screen's width (so not on other pager pages), on screen or further down the scroll.
     */
    private static List<String> texts(View v, List<String> out) {
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        if (v.isShown() && v instanceof TextView && xy[0] >= 0 && xy[0] < v.getResources().getDisplayMetrics().widthPixels
                && ((TextView) v).getText().toString().trim().length() > 0) {
            out.add(((TextView) v).getText().toString().trim());
        }
        if (v.isShown() && v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }
}
