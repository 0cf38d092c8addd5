/*
 * Robolectric tests of the subject settings screen, mobile binding, feedback, the interest screen,
 * X5WebFragment and the two Me list adapters, against the shared local SERVER. Users come from
 * SubjectShopTest.login, which creates a server user and stores the login in preferences;
 * clearUser removes those keys before and after each test. Server-side User fields are read and
 * written only inside synchronized (SERVER.store()). Asynchronous screens are waited on via
 * waitFor until a toast or view text appears, and helpers read SetBar row values, make per-user
 * mobile numbers and fetch the SMS code the server sent.
 */
package com.rensarix.duoyou.subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.rensarix.duoyou.AppTestCase;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.helper.GlideEngine;
import com.rensarix.duoyou.subject.data.SPConfig;
import com.rensarix.duoyou.subject.data.entity.NewtaskBean;
import com.rensarix.duoyou.subject.other_utils.SPManager;
import com.rensarix.duoyou.subject.other_utils.utils.SetBar;
import com.rensarix.duoyou.subject.ui.BindMobileNumberActivitty;
import com.rensarix.duoyou.subject.ui.FeedbackActivity;
import com.rensarix.duoyou.subject.ui.InterestActivity;
import com.rensarix.duoyou.subject.ui.SetActivity;
import com.rensarix.duoyou.subject.ui.adapter.MeTaskAdapter;
import com.rensarix.duoyou.subject.ui.adapter.MeToolAdapter;
import com.rensarix.duoyou.subject.webutils.X5Web;
import com.rensarix.duoyou.subject.webutils.X5WebAcitivty;
import com.rensarix.duoyou.subject.webutils.X5WebFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.User;

/** Subject settings, bind mobile, feedback, interest settings, X5WebFragment and the Me adapters. */
@RunWith(RobolectricTestRunner.class)
public class SubjectSetTest extends AppTestCase {

    /**
     * The preference keys a login or a binding writes; clearing them keeps one test's user out of
     * the next.
     */
    private static final String[] KEYS = {SPConfig.TOKEN, SPConfig.NAME, SPConfig.UID, SPConfig.HEADERPIC,
            SPConfig.UserMobile};

    /**
     * Runs both before and after each test, so a failing test still leaves no user behind.
     */
    @Before
    @After
    public void clearUser() {
        for (String key : KEYS) {
            SPManager.removeKey(key);
        }
    }

    /**
     * Settings rows show their current value in the SetBar's right view, so this reads what the
     * row displays.
     */
    private static String right(Activity a, int row) {
        return ((SetBar) a.findViewById(row)).getRightView().getText().toString();
    }

    /** A mobile number of the user's own (the server is shared by the run). */
    private static String mobileOf(User user) {
        // "135" then the uid padded to eight digits, for uid 42 "13500000042", eleven digits and
        // unique per user, so tests sharing the server never bind the same number.
        return String.format("135%08d", user.uid);
    }

    /** The bind screen with a code asked for the user's mobile; the code the server sent. */
    private static String askCode(BindMobileNumberActivitty bind, String mobile) {
        ((EditText) bind.findViewById(R.id.binding_information_phone)).setText(mobile);
        // Asking for a code goes to the server; the success toast means the request was answered
        // before the code is read.
        bind.findViewById(R.id.binding_information_countdown).performClick();
        waitFor(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read back from the server's store, as it was sent for that mobile.
        return SERVER.store().smsCode(mobile, 5).code;
    }

    // ---- settings ----

    @Test
    public void nicknameIsSavedAndShownAgain() throws Exception {
        User user = SubjectShopTest.login(0);
        ActivityController<SetActivity> controller = Robolectric.buildActivity(SetActivity.class).setup();
        SetActivity set = controller.get();
        // The starting nickname is the one login() stores: the fixed prefix plus the uid.
        assertEquals("用户" + user.uid, right(set, R.id.sb_set2));

        set.findViewById(R.id.sb_set2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_et)).setText("答题达人");
        dialog.findViewById(R.id.edit_wancheng).performClick();
        // The new name shows in the row only after the server has accepted it, so the test waits
        // for it.
        waitFor(() -> "答题达人".equals(right(set, R.id.sb_set2)));

        // The server-side user must carry the new name too, not just the screen.
        synchronized (SERVER.store()) {
            assertEquals("答题达人", user.nickname);
        }
        // Pausing and resuming must not fall back to an older name.
        controller.pause().resume();
        assertEquals("答题达人", right(set, R.id.sb_set2));
        // A new SetActivity built after this one is destroyed must still show the new name.
        controller.pause().stop().destroy();
        assertEquals("答题达人", right(Robolectric.buildActivity(SetActivity.class).setup().get(), R.id.sb_set2));
    }

    @Test
    public void rowsOpenBindMobileLegalPagesAndClearTheCache() throws Exception {
        SubjectShopTest.login(0);
        // A 5 KiB file in the cache dir makes the cache row show a size other than 0K before
        // clearing.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[5 * 1024]);
        }
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertNotEquals("0K", right(set, R.id.sb_set7));

        // Rows 4, 5 and 6 start the bind screen and the two legal pages, told apart by the url's
        // ending.
        set.findViewById(R.id.sb_set4).performClick();
        assertEquals(BindMobileNumberActivitty.class.getName(),
                shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        set.findViewById(R.id.sb_set5).performClick();
        Intent page = shadowOf(set).getNextStartedActivity();
        assertEquals(X5WebAcitivty.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/protocol.html"));
        set.findViewById(R.id.sb_set6).performClick();
        assertTrue(shadowOf(set).getNextStartedActivity().getStringExtra("url").endsWith("/privacy.html"));

        // Clearing is asynchronous: the row reaches 0K and the file is gone from the cache dir.
        set.findViewById(R.id.sb_set7).performClick();
        waitFor(() -> "0K".equals(right(set, R.id.sb_set7)));
        assertFalse(cached.exists());
    }

    @Test
    public void nicknameRefusedKeepsTheRowAndShowsTheMessage() throws Exception {
        User user = SubjectShopTest.login(0);
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.sb_set2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_et)).setText("  ");
        dialog.findViewById(R.id.edit_wancheng).performClick();
        waitFor(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));

        // After the refusal both the row and the stored name keep the login name.
        assertEquals("用户" + user.uid, right(set, R.id.sb_set2));
        assertEquals("用户" + user.uid, SPManager.getString(SPConfig.NAME));
    }

    // ---- bind mobile ----

    @Test
    public void bindMobileWithTheSentCode() throws Exception {
        User user = SubjectShopTest.login(0);
        String mobile = mobileOf(user);
        BindMobileNumberActivitty bind = Robolectric.buildActivity(BindMobileNumberActivitty.class).setup().get();
        // Asks for a code, types the code the server sent, submits, and waits for the screen to
        // finish.
        String code = askCode(bind, mobile);
        ((EditText) bind.findViewById(R.id.binding_information_code)).setText(code);
        bind.findViewById(R.id.binding_information_bt).performClick();
        waitFor(bind::isFinishing);

        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The mobile is stored locally and on the server, and the settings row then shows it.
        assertEquals(mobile, SPManager.getString(SPConfig.UserMobile));
        synchronized (SERVER.store()) {
            assertEquals(mobile, user.mobile);
        }
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals(mobile, right(set, R.id.sb_set4));
        // With a mobile bound, the row only shows a toast instead of opening the bind screen.
        set.findViewById(R.id.sb_set4).performClick();
        assertEquals("您已绑定了手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindMobileGateAndWrongCode() throws Exception {
        User user = SubjectShopTest.login(0);
        String mobile = mobileOf(user);
        BindMobileNumberActivitty bind = Robolectric.buildActivity(BindMobileNumberActivitty.class).setup().get();
        View countdown = bind.findViewById(R.id.binding_information_countdown);
        View button = bind.findViewById(R.id.binding_information_bt);
        EditText phone = bind.findViewById(R.id.binding_information_phone);
        EditText codeBox = bind.findViewById(R.id.binding_information_code);
        // A seven-digit number is not enough: both the send-code button and the submit button stay
        // disabled.
        phone.setText("1390000");
        assertFalse(countdown.isEnabled());
        assertFalse(button.isEnabled());

        String code = askCode(bind, mobile);
        // After a code is requested, submit stays disabled while the code box is empty.
        assertFalse(button.isEnabled());
        // A code that differs from the sent one: add 1, wrap at 10000 and pad to four digits, so
        // 0123 becomes 0124 and 9999 becomes 0000.
        String wrong = String.format("%04d", (Integer.parseInt(code) + 1) % 10000);
        codeBox.setText(wrong);
        // Any code in the box enables submit, so the wrong code does reach the server.
        assertTrue(button.isEnabled());
        button.performClick();
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));

        // A wrong code leaves the screen open and the mobile unbound both locally and on the
        // server.
        assertFalse(bind.isFinishing());
        assertEquals("", SPManager.getString(SPConfig.UserMobile));
        synchronized (SERVER.store()) {
            assertEquals("", user.mobile);
        }
    }

    @Test
    public void bindMobileRefusedWhenTheAccountHasOne() throws Exception {
        User user = SubjectShopTest.login(0);
        // The server user gets a mobile directly, so the app still believes none is bound and the
        // request reaches the server.
        synchronized (SERVER.store()) {
            user.mobile = mobileOf(user);
        }
        // A different number with the same uid suffix, so the refusal comes from the account
        // already having one, not from the number.
        String other = String.format("134%08d", user.uid);
        BindMobileNumberActivitty bind = Robolectric.buildActivity(BindMobileNumberActivitty.class).setup().get();
        ((EditText) bind.findViewById(R.id.binding_information_code)).setText(askCode(bind, other));
        bind.findViewById(R.id.binding_information_bt).performClick();
        waitFor(() -> "已绑定手机号".equals(ShadowToast.getTextOfLatestToast()));

        // The refusal keeps the screen open and the server keeps the first mobile.
        assertFalse(bind.isFinishing());
        synchronized (SERVER.store()) {
            assertEquals(mobileOf(user), user.mobile);
        }
    }

    // ---- feedback ----

    @Test
    public void feedbackWithPicturesFinishes() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        RecyclerView grid = feedback.findViewById(R.id.recycler);
        // The grid starts with a single cell, the one that opens the picture picker.
        assertEquals(1, grid.getAdapter().getItemCount());

        // The grid is measured and laid out by hand so a view holder exists for position 0.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 2000);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The picker is started for a result; the manifest must declare it, it uses the
        // GlideEngine singleton, and it allows four pictures.
        Intent picker = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertNotNull(feedback.getPackageManager().resolveActivity(picker, 0)); // the picker is declared
        assertSame(GlideEngine.createGlideEngine(), PictureSelectionConfig.imageEngine);
        assertEquals(4, PictureSelectionConfig.getInstance().maxSelectNum);

        // Four fake pictures are returned as the picker's result, its maximum.
        List<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            LocalMedia media = new LocalMedia();
            media.setPath("/sdcard/DCIM/p" + i + ".jpg");
            picked.add(media);
        }
        shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        // The grid then holds 4 cells, not 4 plus the picker cell, so that cell is not kept next
        // to a full set.
        assertEquals(4, grid.getAdapter().getItemCount());

        ((EditText) feedback.findViewById(R.id.feedback_et)).setText("答题页面的题目加载有点慢，希望改进");
        ((TitleBar) feedback.findViewById(R.id.feedback_tlbar)).getRightView().performClick();
        // Sending needs no wait: the success toast and finishing happen at once.
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackNeedsFifteenCharacters() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_et)).setText("十四个字十四个字十四个字十四");
        ((TitleBar) feedback.findViewById(R.id.feedback_tlbar)).getRightView().performClick();

        assertEquals("请输入15字以上", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
    }

    // ---- the screens nothing starts ----

    @Test
    public void interestSettingsScreenOpens() {
        // The interest screen must show its title text exactly once, and visibly.
        InterestActivity interest = Robolectric.buildActivity(InterestActivity.class).setup().get();
        ArrayList<View> title = new ArrayList<>();
        interest.getWindow().getDecorView().findViewsWithText(title, "兴趣设置", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
        assertTrue(title.get(0).isShown());
    }

    @Test
    public void x5WebFragmentShowsThePageOpensLinksAndRefreshes() {
        InterestActivity host = Robolectric.buildActivity(InterestActivity.class).setup().get();
        String url = SERVER.url() + "h5/page.html";
        X5WebFragment fragment = X5WebFragment.newInstance(url, "1");
        // commitNow attaches the fragment at once, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        WebView web = (WebView) ((X5Web) fragment.getView().findViewById(R.id.x5_browser_view)).getView();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        String link = SERVER.url() + "h5/other.html";
        // The fragment's WebViewClient takes over links (returns true) and opens each one in a new
        // X5WebAcitivty carrying the link as "url".
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(X5WebAcitivty.class.getName(), opened.getComponent().getClassName());
        assertEquals(link, opened.getStringExtra("url"));

        // a pull to refresh ends when the page has loaded again, in the fragment and in the activity
        assertTrue(refreshEnds(fragment.getView()));
        // start only records the intent on the host; the page is built from it on the next line.
        X5WebAcitivty.start(host, link, "1");
        X5WebAcitivty page = Robolectric.buildActivity(X5WebAcitivty.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(refreshEnds(page.getWindow().getDecorView()));
    }

    /** Pulls the page down; whether the refresh ends once the page has loaded again. */
    private static boolean refreshEnds(View root) {
        // The refresh layout and web view are found by id, so the same check serves the fragment's
        // view and the activity's decor view.
        SmartRefreshLayout refresh = root.findViewById(R.id.x5_browser_refresh);
        WebView web = (WebView) ((X5Web) root.findViewById(R.id.x5_browser_view)).getView();
        refresh.autoRefresh();
        // One second of idling lets autoRefresh reach the refreshing state before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(refresh.isRefreshing());
        // Calling onPageFinished by hand stands for the page loading again, which should end the
        // refresh.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // Two seconds let the finish animation run out before the state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return refresh.getState() == RefreshState.None;
    }

    @Test
    public void meAdaptersShowTasksAndTools() {
        InterestActivity host = Robolectric.buildActivity(InterestActivity.class).setup().get();
        Gson gson = new Gson();
        MeTaskAdapter tasks = new MeTaskAdapter(host);
        // Statuses 0, 1, 2, 0: the row at position 1 has status 1 and the row at position 2 has
        // status 2.
        tasks.setData(new ArrayList<>(Arrays.asList(gson.fromJson("{\"status\":0}", NewtaskBean.class),
                gson.fromJson("{\"status\":1}", NewtaskBean.class), gson.fromJson("{\"status\":2}", NewtaskBean.class),
                gson.fromJson("{\"status\":0}", NewtaskBean.class))));
        RecyclerView taskList = list(host, tasks);
        // Position 1 is the bind-phone task; with status 1 it shows me_task_tv_ture and hides
        // me_task_tv_qwc.
        View bindMobile = taskList.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("绑定手机号", ((TextView) bindMobile.findViewById(R.id.me_task_tv_name)).getText().toString());
        assertEquals(View.VISIBLE, bindMobile.findViewById(R.id.me_task_tv_ture).getVisibility());
        assertEquals(View.GONE, bindMobile.findViewById(R.id.me_task_tv_qwc).getVisibility());
        // Status 2 at position 2 shows me_task_tv_no.
        assertEquals(View.VISIBLE, taskList.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.me_task_tv_no).getVisibility());

        RecyclerView toolList = list(host, new MeToolAdapter(host));
        // The tool adapter has three fixed rows, and the third is feedback.
        assertEquals(3, toolList.getAdapter().getItemCount());
        assertEquals("意见反馈", ((TextView) toolList.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.me_tool_tv)).getText().toString());
    }

    /**
     * A detached list measured at 1080 by 4000 px, so every row of these short adapters has a view
     * holder.
     */
    private static RecyclerView list(Activity host, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }
}
