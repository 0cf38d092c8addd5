/*
 * Small helpers: an empty-string test used by Data_UseInfo and OtherSdkInit, opening a chat
 * through the mqqwpa scheme, a random id, and formatting of second-based timestamps. Image saving
 * is handed on to SaveUrlIm.
 */
package com.rensarix.duoyou.subject.other_utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.rensarix.duoyou.subject.other_utils.utils.SaveUrlIm;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class ToolUtils {

    public static void GlideUrlSaveIm(Context context, final String url) {
        SaveUrlIm.GlideUrlIm(context, url);
    }

    /**
     * 字符串是否为空
     */
    public static Boolean StringUtils(String str) {
        // Returns true for both null and "", so callers treat a missing stored value and an empty
        // one alike.
        return TextUtils.isEmpty(str);
    }

    /**
     * 启动到QQ的群聊
     */
    public static void startQQKeFu(Context context, String qqNum) {
        try {
            if (TextUtils.isEmpty(qqNum)) {
                qqNum = "123456789";
            }
            String url = qqNum;
            // A value that already carries the scheme is used as is; otherwise a number such as
            // 10001 becomes the chat URI ending in uin=10001. Any failure to start the activity is
            // caught and ends in a toast asking the user to install the client.
            if (!qqNum.startsWith("mqqwpa://")) {
                url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNum;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            MyUtils.toast("请先安装QQ客户端");
        }
    }

    public static String getUUID() {
        try {
            // Yields 32 hex characters once the four hyphens are removed; the millisecond time is
            // only a fallback string.
            String uuid = UUID.randomUUID().toString().replaceAll("-", "");
            return uuid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "" + System.currentTimeMillis();
    }


    /**
     * 时间转化
     */
    public static String getFetureDate(long timestamp) {
        String timestamp_s = timestamp + "";
        // Only ten-digit values are accepted; they are read as seconds and multiplied by 1000. A
        // thirteen-digit millisecond value returns null. Formatting uses the default time zone.
        if (timestamp_s.length() == 10) {
            Date date = new Date(timestamp * 1000L);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            String fd = sdf.format(date);
            if (fd.startsWith("0")) {
                fd = fd.substring(1);
            }
            return fd;
        } else {
            return null;
        }

    }

}
