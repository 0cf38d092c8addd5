/*
 * Gathers device identifiers for request headers: IMEI and device IDs per SIM slot from
 * TelephonyManager, the Android ID, a value derived from the DyIdApi device ID, and an OAID cached
 * in SPManager under "DY_OAID". Most single-value getters swallow exceptions and return "", so
 * callers keep going when a permission or service is missing. getDeviceIds and getImeI merge the
 * same five sources in a fixed order and drop empty and repeated values. The first returns them
 * keyed in a JSONObject and the second as a plain list. HttpHeaderUtil sends the JSONObject as
 * "device_ids" and uses getDeviceIdSXw for "xw_deviceid".
 */
package com.rensarix.duoyou.subject.api.header;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.rensarix.duoyou.subject.other_utils.SPManager;
import com.rensarix.duoyou.subject.other_utils.ToolUtils;
import com.duoyou.dyid.sdk.openapi.DyIdApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceIdUtils {

    /**
     * Reads the device ID for one SIM slot (0 or 1 as used here); a null TelephonyManager or a
     * refused permission throws, and that is turned into "".
     */
    public static String getDeviceId(Context context, int slotId) {
        try {
            TelephonyManager tm =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDeviceId(slotId);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Works like the slot overload of getDeviceId but calls getImei; any exception yields "",
     * though the platform call itself may still return null.
     */
    public static String getImei(Context context, int slotId) {
        try {
            TelephonyManager tm =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getImei(slotId);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取deviceId标识（IMEI）
     */
    public static String getDeviceId(Context context) {
        // Reads the device ID with no slot, with the same "" fallback on failure.
        try {
            TelephonyManager tm =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getImei(Context context) {
        // Reads the IMEI with no slot and returns "" on any exception.
        try {
            TelephonyManager tm =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getImei();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static JSONObject getDeviceIds(Context context) {
        try {
            // Builds the object from up to five identifiers, checked in this order: slot-0 IMEI,
            // slot-1 IMEI, derived DyIdApi id, Android ID, cached OAID, under keys "1", "2", "5",
            // "6", "7". The list tracks values already stored, so each distinct value appears
            // once, under the key of its first source. For example, if both slots report the same
            // IMEI, only "1" is set and "2" is absent. Empty sources leave their key out.
            JSONObject object=new JSONObject();
            String imei_1 = DeviceIdUtils.getImei(context, 0);
            String imei_2 = DeviceIdUtils.getImei(context, 1);
            String dyId = DeviceIdUtils.getDyId(context);
            String androidId = DeviceIdUtils.getAndroidId(context);
            // Empty when nothing was stored in SPManager under "DY_OAID".
            String dy_oaid=  SPManager.getString("DY_OAID");
            List<String> list = new ArrayList<String>();
            if (!TextUtils.isEmpty(imei_1)) {
                if (!list.contains(imei_1)) {
                    list.add(imei_1);
                    object.put(String.valueOf(1), imei_1);//获取手机放的imei
                }
            }
            if (!TextUtils.isEmpty(imei_2)) {
                if (!list.contains(imei_2)) {
                    list.add(imei_2);
                    object.put(String.valueOf(2), imei_2);//获取手机放的imei
                }
            }
            if (!TextUtils.isEmpty(dyId)) {
                if (!list.contains(dyId)) {
                    list.add(dyId);
                    object.put(String.valueOf(5), dyId);
                }
            }
            if (!TextUtils.isEmpty(androidId)) {
                if (!list.contains(androidId)) {
                    list.add(androidId);
                    object.put(String.valueOf(6), androidId);
                }
            }
            if (!TextUtils.isEmpty(dy_oaid)) {
                if (!list.contains(dy_oaid)) {
                    list.add(dy_oaid);
                    object.put(String.valueOf(7), dy_oaid);
                }
            }
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        }

    }

    public static String getDeviceIdTm(Context context) {
        // Unlike the other getters, this yields null rather than "" when the service is missing or
        // the call throws, and it swallows the exception without logging it.
        TelephonyManager tm =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId=null;
        if (tm != null) {
            try {
                deviceId=tm.getDeviceId();
            }catch (Exception e){
            }
        }
        return deviceId;
    }

    public static String getDeviceIdSXw(Context context) {
        // Uses the TelephonyManager device ID when ToolUtils.StringUtils reports false for it,
        // reading that ID a second time to return it; otherwise it falls back to the slot-0 IMEI,
        // which may be "".
        if (!ToolUtils.StringUtils(getDeviceIdTm(context))){
            return getDeviceIdTm(context);
        }else {
            return getImei(context,0);
        }
    }

    public static ArrayList getImeI(Context context) {
        try {

            // Uses the same five sources, order and de-duplication as getDeviceIds, but returns
            // only the distinct non-empty values, with no keys; any exception gives an empty list.
            String imei_1 = DeviceIdUtils.getImei(context, 0);
            String imei_2 = DeviceIdUtils.getImei(context, 1);
            String dyId = DeviceIdUtils.getDyId(context);
            String androidId = DeviceIdUtils.getAndroidId(context);
            String dy_oaid=  SPManager.getString("DY_OAID");

            List<String> list = new ArrayList<String>();

            if (!TextUtils.isEmpty(imei_1)) {
                if (!list.contains(imei_1)) {
                    list.add(imei_1);
                }
            }
            if (!TextUtils.isEmpty(imei_2)) {
                if (!list.contains(imei_2)) {
                    list.add(imei_2);
                }
            }
            if (!TextUtils.isEmpty(dyId)) {
                if (!list.contains(dyId)) {
                    list.add(dyId);
                }
            }
            if (!TextUtils.isEmpty(androidId)) {
                if (!list.contains(androidId)) {
                    list.add(androidId);
                }
            }
            if (!TextUtils.isEmpty(dy_oaid)) {
                if (!list.contains(dy_oaid)) {
                    list.add(dy_oaid);
                }
            }
            // The cast holds because list was created as an ArrayList above.
            return (ArrayList) list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }

    }

    /**
     * 获取ANDROID_ID
     */
    public static String getAndroidId(Context context) {
        try {
            // Reads ANDROID_ID through the content resolver and returns "" on exception.
            return Settings.System.getString(context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getDyId(Context context) {
        // Hashes the DyIdApi device ID with SignUtil.MD5_16, then inserts the character "1" after
        // the ninth character when the hash is longer than nine. For example, "0123456789abcdef"
        // becomes "012345678" + "1" + "9abcdef" = "01234567819abcdef" (17 chars). Shorter or empty
        // results are returned unchanged.
        String md5_16 = SignUtil.MD5_16(DyIdApi.getApi().getDeviceId(context));
        if (!TextUtils.isEmpty(md5_16) && md5_16.length() > 9) {
            return md5_16.substring(0, 9) + "1" + md5_16.substring(9);
        }
        return md5_16;
    }

}
