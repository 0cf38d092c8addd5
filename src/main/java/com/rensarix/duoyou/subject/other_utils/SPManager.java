/*
 * Static facade over the default MMKV instance. init must run once before any get, put or remove,
 * since kv stays null until then. Getters take an optional default; without one, booleans read
 * false, strings read "" and integers read 1.
 */
package com.rensarix.duoyou.subject.other_utils;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 *    desc   : SharePerference管理类
 */
public class SPManager {

    private static MMKV kv;

    /**
     * The key includes the version code, so with version code 12 it is "agree_user_protocol_12",
     * and an agreement stored under another version code is not found.
     */
    public static final String AGREE_USER_PROTOCOL = "agree_user_protocol_" + MyUtils.getVersionCode();

    public static void init(Context context){
        // MMKV.initialize returns the storage root directory, which is only printed here.
        String root = MMKV.initialize(context);
        System.out.println("mmkv root: " + root);
        kv = MMKV.defaultMMKV();
    }

    public static void putBoolean(String key, boolean value){
        kv.encode(key, value);
    }

    public static Boolean getBoolean(String key){
        return kv.decodeBool(key, false);
    }

    public static Boolean getBoolean(String key, boolean defValue){
        return kv.decodeBool(key, defValue);
    }

    public static void putInteger(String key, int value){
        kv.encode(key, value);
    }

    public static int getInteger(String key){
        return kv.decodeInt(key, 1);
    }

    public static int getInteger(String key, int defValue){
        return kv.decodeInt(key, defValue);
    }

    public static void putString(String key, String value){
        kv.encode(key, value);
    }

    public static String getString(String key){
        return kv.decodeString(key, "");
    }

    public static String getString(String key, String defValue){
        return kv.decodeString(key, defValue);
    }

    public static void removeKey(String key){
        kv.removeValueForKey(key);
    }

    public static void clearAll(){
        kv.clearAll();
    }

    public static boolean containsKey(String key){
        return kv.containsKey(key);
    }


}
