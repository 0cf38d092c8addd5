package com.rensarix.duoyou.game.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.mob.secverify.SecVerify;
import com.rensarix.duoyou.AppTestCase;
import com.rensarix.duoyou.game.other.AppConfig;
import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import localserver.Device;
import localserver.User;

/** Login screens: each test is a new device (its own utdid in the device header). */
abstract class LoginTestCase extends AppTestCase {

    protected String device;

    @Before
    public void newDevice() {
        clearSettings();
        device = "login-" + UUID.randomUUID();
        HttpHeaderUtil.clear();
        HttpHeaderUtil.map.put("utdid", device);
    }

    @After
    public void restore() {
        clearSettings();
        HttpHeaderUtil.clear();
        SecVerify.outcome = SecVerify.Outcome.COMPLETE;
    }

    /** SPUtils instances outlive a test (blankj keeps them in a static map). */
    private static void clearSettings() {
        SPUtils.getInstance().clear(true);
        SPUtils.getInstance(AppConfig.HOST_SP_NAME).clear(true);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        waitFor(() -> true);
    }

    /** Taps a view of the latest dialog, which must be showing. */
    protected static void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        dialog.findViewById(id).performClick();
        waitFor(() -> true);
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        if ((text == null || text.isEmpty()) && toast.getView() != null) {
            TextView view = toast.getView().findViewById(android.R.id.message);
            text = view == null ? null : view.getText().toString();
        }
        return text;
    }

    protected static String sp(String key) {
        return SPUtils.getInstance().getString(key);
    }

    protected User boundUser() {
        Device d = SERVER.store().findDevice(device);
        return d == null ? null : SERVER.store().user(d.boundUid);
    }

    /**
     * Waits for the login reply; then the session is stored as later screens read it, the device
     * is bound to that user on the server and HomeActivity was started. Returns the user.
     */
    protected User waitForLogin() {
        waitFor(() -> !sp("ACCESS_TOKEN").isEmpty());
        User user = SERVER.store().userByToken(sp("ACCESS_TOKEN"));
        assertNotNull(user);
        assertEquals(String.valueOf(user.uid), sp("UserUid"));
        assertTrue(sp("FIRST_ENTRY").matches("\\d+"));
        assertEquals(SERVER.content().config("less_red_bag", ""), sp("less_red_bag"));
        assertEquals(user.inviteCode, sp("my_invite"));
        assertEquals(user, boundUser());
        Intent home = nextStarted();
        assertEquals("com.rensarix.duoyou.game.ui.activity.HomeActivity", home.getComponent().getClassName());
        return user;
    }
}
