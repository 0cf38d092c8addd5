/*
 * Checks JSONUtils on short JSON strings: which bodies count as a successful response, how code
 * and message are read, and bean parsing that gives null on a field of the wrong type.
 */
package com.rensarix.duoyou.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSONUtilsTest {

    public static class Bean {
        String name;
    }

    @Test
    public void responseCodeRules() {
        assertTrue(JSONUtils.isResponseOK("{\"code\":200,\"message\":\"ok\"}"));
        // The code may also come as the string "200", and it passes like the number.
        assertTrue(JSONUtils.isResponseOK("{\"code\":\"200\"}"));
        assertFalse(JSONUtils.isResponseOK("{\"code\":401,\"message\":\"登录已失效\"}"));
        assertFalse(JSONUtils.isResponseOK("{\"message\":\"no code\"}"));
        // Text that is not JSON gives false rather than throwing.
        assertFalse(JSONUtils.isResponseOK("<html>"));
        assertEquals("401", JSONUtils.getCode("{\"code\":401}"));
        assertEquals("登录已失效", JSONUtils.getMessage("{\"code\":401,\"message\":\"登录已失效\"}"));
    }

    @Test
    public void beanParsingToleratesBadInput() {
        assertEquals("a", JSONUtils.fromJsonObject("{\"name\":\"a\"}", Bean.class).name);
        // An object where the string field is expected gives null rather than a thrown error.
        assertNull(JSONUtils.fromJsonObject("{\"name\":{}}", Bean.class));
    }
}
