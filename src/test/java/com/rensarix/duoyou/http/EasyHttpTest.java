/*
 * Exercises the HTTP stack end to end: EasyHttp posts a BasicApi request bound to an activity, the
 * local SERVER answers, and the listener's result is checked against the server's store. send
 * records the reply or the exception in one-element arrays and waits until either is set, so the
 * tests read them afterwards. The last test decodes the Base64 JSON header built by HttpHeaderUtil
 * and checks its device and package fields.
 */
package com.rensarix.duoyou.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.rensarix.duoyou.AppTestCase;
import com.rensarix.duoyou.game.bean.httpApi.BasicApi;
import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import localserver.User;

@RunWith(RobolectricTestRunner.class)
public class EasyHttpTest extends AppTestCase {

    /**
     * One-element arrays let the anonymous listener set them; JUnit makes a new instance for each
     * test, so both start at null.
     */
    private final String[] reply = new String[1];
    private final Exception[] failure = new Exception[1];

    private void send(FragmentActivity owner) {
        EasyHttp.post(owner).api(new BasicApi()).request(new OnHttpListener<String>() {
            @Override
            public void onSucceed(String result) {
                reply[0] = result;
            }

            @Override
            public void onFail(Exception e) {
                failure[0] = e;
            }
        });
        // Returns once either callback has fired, whichever it was.
        waitFor(() -> reply[0] != null || failure[0] != null);
    }

    @Test
    public void visitorLoginReachesServerAndListener() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        send(activity);

        assertNull(failure[0]);
        // The reply is a successful envelope whose data holds a token the server knows and the
        // matching uid.
        assertTrue(JSONUtils.isResponseOK(reply[0]));
        JSONObject data = JSONUtils.formatJSONObjectWithData(reply[0]);
        String token = data.getString("access_token");
        User user = SERVER.store().userByToken(token);
        assertNotNull(user);
        assertEquals(String.valueOf(user.uid), data.getString("uid"));

        // the same device logs in as the same visitor
        reply[0] = null;
        // Clearing only reply is enough, because failure stayed null in the first call.
        send(activity);
        assertEquals(data.getString("uid"), JSONUtils.formatJSONObjectWithData(reply[0]).getString("uid"));
    }

    @Test
    public void unreachableServerFailsWithMessage() throws Exception {
        // offline makes the server unreachable for this call, so only onFail runs and its
        // exception carries a message.
        offline(() -> send(Robolectric.buildActivity(FragmentActivity.class).setup().get()));
        assertNull(reply[0]);
        assertNotNull(failure[0].getMessage());
    }

    @Test
    public void headerCarriesDeviceAndPackage() throws Exception {
        String base64 = HttpHeaderUtil.getHeaderInfoJsonStringBase64();
        // The header is UTF-8 JSON encoded as Base64 without line breaks.
        JSONObject header = new JSONObject(new String(Base64.decode(base64, Base64.NO_WRAP), "UTF-8"));
        assertEquals("com.rensarix.duoyou", header.getString("packagename"));
        assertEquals("1", header.getString("device_type"));
        assertTrue(header.has("utdid"));
    }
}
