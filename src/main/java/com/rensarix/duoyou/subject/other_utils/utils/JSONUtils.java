/*
 * Turns JSON response strings, expected to carry code, message, status_code and data fields, into
 * org.json objects, string lists, Gson-mapped beans or display text. Each method catches failures
 * and returns a fallback instead of throwing: an empty JSONObject or JSONArray, false, null, an
 * empty list or the input string itself. getToastMessage chains isResponseOK with getMessage or
 * getMessageWithCode. The Gson methods build a new Gson instance on every call.
 */
package com.rensarix.duoyou.subject.other_utils.utils;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

    /**
     * Compared as text, so a numeric 200 also matches, because optString converts numbers to
     * strings.
     */
    public static final String RES_CODE_SUCCESS = "200";

    /**
     * 将json字符串转成jsonobject，解析失败返回空对象
     */
    public static JSONObject formatJSONObject(String json) {
        try {
            // Any exception while parsing, including from null input, is caught, so callers always
            // get a non-null object.
            return new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    /**
     * 在json中找到名字为object的子对象，返回；找不到返回空对象
     */
    public static JSONObject GetObject(JSONObject json, String object) {
        try {
            // A missing key or a value that is not an object throws, and ends in the empty-object
            // fallback.
            return json.getJSONObject(object);
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        }

    }

    /**
     * 返回数据里data字段对应的jsonobject
     */
    public static JSONObject formatJSONObjectWithData(String json) {
        try {
            JSONObject data = new JSONObject(json);
            // optJSONObject gives null when data is absent or not an object, e.g. {"data":[1]}
            // returns an empty JSONObject.
            JSONObject jDataObject = data.optJSONObject("data");
            return jDataObject == null ? new JSONObject() : data.optJSONObject("data");
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    /**
     * 返回数据里data字段对应的json数组
     */
    public static JSONArray formatJSONArray(String json) {
        try {
            JSONObject data = new JSONObject(json);
            // Likewise {"data":{}} returns an empty JSONArray rather than null.
            JSONArray jDataArray = data.optJSONArray("data");
            return jDataArray == null ? new JSONArray() : data.optJSONArray("data");
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }

    /**
     * 判断网络返回是否成功
     */
    public static boolean isResponseOK(String json) {
        try {
            JSONObject data = new JSONObject(json);
            // A missing code gives an empty string and so false; unparseable input also returns
            // false.
            if (RES_CODE_SUCCESS.equals(data.optString("code"))) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取返回数据中的code字段数据
     */
    public static String getCode(String json) {
        try {
            JSONObject data = new JSONObject(json);
            return data.optString("code");
        } catch (Exception e) {
            e.printStackTrace();
            // On parse failure the raw input is returned instead of a code.
            return json;
        }
    }
    /**
     * 获取返回数据中的status_code字段数据
     */
    public static String getCodeJson(String json) {
        try {
            JSONObject data = new JSONObject(json);
            // Reads status_code, not the code field used by getCode and isResponseOK.
            return data.optString("status_code");
        } catch (Exception e) {
            e.printStackTrace();
            return json;
        }
    }

    /**
     * 获取返回数据中的message字段的值
     */
    public static String getMessage(String json) {
        // Starts as the raw input so a parse failure, swallowed by the empty catch, returns the
        // input unchanged.
        String message = json;
        try {
            JSONObject data = new JSONObject(json);
            message = data.optString("message");
        } catch (Exception e) {
        }
        return message;
    }

    /**
     * 获取返回数据中的code和message字段的值
     */
    public static String getMessageWithCode(String json) {
        String message = json;
        try {
            JSONObject data = new JSONObject(json);
            // Example: {"code":"500","message":"fail"} gives "(code = 500)fail"; absent fields
            // appear as empty strings.
            message = String.format("(code = %s)%s", data.optString("code"), data.optString("message"));
        } catch (Exception e) {
        }

        return message;
    }

    /**
     * 获取Toast显示消息
     */
    public static String getToastMessage(String json) {
        try {
            // Non-JSON input makes isResponseOK false, and getMessageWithCode then returns that
            // input unchanged.
            if (isResponseOK(json)) {
                return getMessage(json);
            } else {
                return getMessageWithCode(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return json;
        }
    }

    /**
     * 将json数组串转换成字符串list对象
     *
     * @param json 需要解析的json串
     * @return 每个元素转成字符串后的list
     */
    public static List JSONArrayToList(String json) {
        List list = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // String.valueOf gives each element's text form, e.g. [1,"a",null] becomes
                    // "1", "a", "null".
                    list.add(String.valueOf(jsonArray.get(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Malformed input yields an empty list.
        return list;
    }

    /**
     * 转对象<某种对象类型>
     * 这个相对通用，传Class，封装异常
     *
     * @param json json串
     * @param cls  需要转换的实际类型
     */
    public static <T> T fromJsonObject(String json, Class<T> cls) {
        try {
            // Null or empty input returns null without calling Gson; Gson parse errors also return
            // null.
            if (TextUtils.isEmpty(json)) return null;
            return new GsonBuilder().serializeNulls().create().fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 转JavaBean或List
     * 这个相对通用，传Type，且封装了异常
     *
     * @param json
     * @param type 目标类型，泛型可用 new TypeToken<List<T>>(){}.getType() 获取
     */
    public static <T> T fromJson(String json, Type type) {
        try {
            if (TextUtils.isEmpty(json)) return null;
            // Pass a Type to reach generic targets such as a List of beans; T is inferred from the
            // caller, so a mismatched Type fails at the call site with a ClassCastException.
            return new GsonBuilder().serializeNulls().create().fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
