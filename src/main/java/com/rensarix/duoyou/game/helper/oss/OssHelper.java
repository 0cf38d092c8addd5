package com.rensarix.duoyou.game.helper.oss;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.hjq.http.EasyConfig;
import com.rensarix.duoyou.game.other.AppConfig;
import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Uploads the user's avatar to the app's server: a multipart POST to the API host +
 * {@link #UPLOAD_PATH}, with the image as the part "file", the stored token as the form field
 * "token" and the device header "headerInfo", as the other requests carry them. The server answers
 * in the usual envelope, {"code":200,"message":"…","data":{"url":"…"}}, with where it keeps the
 * file. The callback runs on the main thread.
 */
public final class OssHelper {

    /** Path of the upload under the API host. */
    public static final String UPLOAD_PATH = "upload/avatar";

    private static volatile OssHelper sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private OkHttpClient mOwnClient;

    private OssHelper() {
    }

    public static OssHelper getInstance() {
        if (sInstance == null) {
            synchronized (OssHelper.class) {
                if (sInstance == null) {
                    sInstance = new OssHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * The address of an uploaded avatar from what the upload reported: kept as it is when it is a
     * full http(s) URL, else taken as a path under the API host.
     */
    public static String getUploadAvatarUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String value = url.trim();
        if (value.startsWith("http://") || value.startsWith("https://")) {
            return value;
        }
        while (value.startsWith("/")) {
            value = value.substring(1);
        }
        return AppConfig.getHostUrl() + value;
    }

    /**
     * Uploads the image file at localPath as the user's avatar.
     */
    public void uploadAvatar(String localPath, OssCallBack callBack) {
        File file = TextUtils.isEmpty(localPath) ? null : new File(localPath);
        if (file == null || !file.isFile()) {
            postError(callBack, new IOException("no file at " + localPath), "图片不存在");
            return;
        }
        String token = SPUtils.getInstance().getString("ACCESS_TOKEN");
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", token == null ? "" : token)
                .addFormDataPart("file", file.getName(), RequestBody.create(mediaTypeOf(file), file))
                .build();
        Request request = new Request.Builder()
                .url(AppConfig.getHostUrl() + UPLOAD_PATH)
                .header("headerInfo", HttpHeaderUtil.getHeaderInfoJsonStringBase64())
                .post(body)
                .build();
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(callBack, e, "上传失败，请检查网络");
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                try (ResponseBody responseBody = response.body()) {
                    text = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    postError(callBack, e, "上传失败，请检查网络");
                    return;
                }
                if (!response.isSuccessful()) {
                    postError(callBack, new IOException("HTTP " + response.code()), "上传失败");
                    return;
                }
                if (!JSONUtils.isResponseOK(text)) {
                    String message = JSONUtils.getMessage(text);
                    postError(callBack, new IOException("upload refused: " + message),
                            TextUtils.isEmpty(message) ? "上传失败" : message);
                    return;
                }
                JSONObject data = JSONUtils.formatJSONObjectWithData(text);
                String url = data == null ? "" : data.optString("url");
                if (TextUtils.isEmpty(url)) {
                    postError(callBack, new IOException("upload reply without url"), "上传失败");
                    return;
                }
                mMainHandler.post(() -> {
                    if (callBack != null) {
                        callBack.onSuccess(url);
                    }
                });
            }
        });
    }

    private void postError(OssCallBack callBack, Exception e, String msg) {
        mMainHandler.post(() -> {
            if (callBack != null) {
                callBack.onError(e, msg);
            }
        });
    }

    /** The client of the app's other requests, or one of its own before those are set up. */
    private OkHttpClient client() {
        try {
            OkHttpClient client = EasyConfig.getInstance().getClient();
            if (client != null) {
                return client;
            }
        } catch (IllegalStateException e) {
            // EasyHttp is not set up
        }
        synchronized (this) {
            if (mOwnClient == null) {
                mOwnClient = new OkHttpClient();
            }
            return mOwnClient;
        }
    }

    private static MediaType mediaTypeOf(File file) {
        String name = file.getName().toLowerCase();
        if (name.endsWith(".png")) {
            return MediaType.parse("image/png");
        }
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return MediaType.parse("image/jpeg");
        }
        if (name.endsWith(".webp")) {
            return MediaType.parse("image/webp");
        }
        return MediaType.parse("application/octet-stream");
    }
}
