package com.rensarix.duoyou;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.rensarix.duoyou.game.bean.httpApi.HoneDataApi;
import com.rensarix.duoyou.game.bean.httpApi.MeIndexApi;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Clock;
import java.time.Duration;

import localserver.User;

/** The rules behind the Home tab's figures (home/index, user/index), through the app's Api classes. */
@RunWith(RobolectricTestRunner.class)
public class HomeDataTest extends AppTestCase {

    private JSONObject post(IRequestApi api) throws Exception {
        String[] reply = new String[1];
        EasyHttp.post(Robolectric.buildActivity(FragmentActivity.class).setup().get()).api(api)
                .request(new OnHttpListener<String>() {
                    @Override
                    public void onSucceed(String result) {
                        reply[0] = result;
                    }

                    @Override
                    public void onFail(Exception e) {
                        reply[0] = e.toString();
                    }
                });
        waitFor(() -> reply[0] != null);
        return new JSONObject(reply[0]);
    }

    @Test
    public void figuresComeFromIncomeRecords() throws Exception {
        User user = SERVER.store().createUser();
        String token = SERVER.store().issueToken(user);
        // yesterday's income counts in the totals and the VIP level, not in today's money
        SERVER.store().setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(-1)));
        try {
            SERVER.store().addReward(user, "103", "方块拼拼", 900);
        } finally {
            SERVER.store().setClock(null);
        }
        SERVER.store().addReward(user, "103", "方块拼拼", 450);

        JSONObject me = post(new MeIndexApi(token)).getJSONObject("data");
        assertEquals("13.50", me.getString("money"));
        assertEquals("4.50", me.getString("today_money"));
        assertEquals(1, me.getInt("vip_level"));
        assertEquals("再赚36.50元升级VIP2", me.getString("vip_str_tip"));

        // what is left to earn in a game never goes below zero
        JSONObject home = post(new HoneDataApi(token)).getJSONObject("data");
        assertEquals("0.00", home.getJSONArray("now_play").getJSONObject(0).getString("price_remaining"));

        // an unknown token gets the server's refusal, which the Home tab leaves unshown
        assertEquals("401", JSONUtils.getCode(post(new HoneDataApi("no-such-token")).toString()));
        assertEquals("401", JSONUtils.getCode(post(new MeIndexApi("")).toString()));
    }
}
