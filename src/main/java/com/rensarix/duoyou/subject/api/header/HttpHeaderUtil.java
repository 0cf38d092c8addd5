/*
 * Assembles header fields and caches them in the static map: fixed values such as device_type "1",
 * package name and version, build info, the channel from MyUtils, the DyIdApi unique id, boot time
 * and device ids. Each field except device_ids is filled only while its key is missing, so values
 * stay as first read until clear() empties the map. device_ids is rebuilt on every call. The
 * string getters serialize that map to JSON, optionally Base64-encoded.
 */
package com.rensarix.duoyou.subject.api.header;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Base64;

import com.rensarix.duoyou.game.common.MyApplication;
import com.rensarix.duoyou.subject.other_utils.MyUtils;
import com.duoyou.dyid.sdk.openapi.DyIdApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpHeaderUtil {
    //  设备类型（1：ANDROID|2：IOS|3：WEB）
    public static Map<String, String> map = new HashMap<String, String>();

    public static Map<String, String> getHeaderInfoMap() {
        Context context = MyApplication.getApp();
        try {

            // The containsKey guards make this a fill-once cache; if a step throws, the later keys
            // in this block stay unset and are retried on the next call.
            if (!map.containsKey("utdid")) {
                String uniqueId = DyIdApi.getApi().getUniqueId(context);
                map.put("utdid", uniqueId);
            }


            if (!map.containsKey("device_type")) {
                map.put("device_type", "1");
            }
            if (!map.containsKey("boottime")) {
                // Milliseconds since boot at first fill, e.g. "3600000" one hour after boot; it is
                // not refreshed on later calls.
                String startUpTimeStr = "" + SystemClock.elapsedRealtime();
                map.put("boottime", startUpTimeStr);
            }
            if (!map.containsKey("osversion")) {
                map.put("osversion", Build.VERSION.RELEASE);
            }
            if (!map.containsKey("phonemodel")) {
                map.put("phonemodel", Build.MODEL);
            }
            if (!map.containsKey("os")) {
                map.put("os", Build.BRAND);
            }
            if (!map.containsKey("packagename")) {
                map.put("packagename", "com.rensarix.duoyou");
            }
            if (!map.containsKey("versioncode")) {
                map.put("versioncode", "12");
            }
            if (!map.containsKey("versionname")) {
                map.put("versionname", "1.2");
            }
            if (!map.containsKey("myapp")) {
                map.put("myapp", MyUtils.getChannel());
            }
            if (!map.containsKey("xw_deviceid")) {
                map.put("xw_deviceid", DeviceIdUtils.getDeviceIdSXw(context));
            }

            if (!map.containsKey("devicekey")) {
                map.put("devicekey", Settings.System.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Kept outside the guarded block so the merged identifiers are recomputed and overwritten
        // on each call, even when the first block failed.
        try {
            map.put("device_ids", DeviceIdUtils.getDeviceIds(context).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    public static String getHeaderInfoJsonString() {
        try {
            return new JSONObject(getHeaderInfoMap()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the same JSON text as getHeaderInfoJsonString.
     */
    public static String getHeaderInfoString() {
        try {
            return new JSONObject(getHeaderInfoMap()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getHeaderInfoJsonStringBase64() {
        try {
            // NO_WRAP keeps the encoded value on one line; an empty JSON string from a failure
            // encodes to "".
            return Base64.encodeToString(getHeaderInfoJsonString().getBytes(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Empties the cache so the next getHeaderInfoMap call reads every field again.
     */
    public static void clear() {
        if (map != null) {
            map.clear();
        }
    }
}
