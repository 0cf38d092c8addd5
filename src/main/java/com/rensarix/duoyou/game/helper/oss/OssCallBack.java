package com.rensarix.duoyou.game.helper.oss;

/**
 * Result of an upload, on the main thread.
 */
public interface OssCallBack {

    /** The file is stored; url is where the server keeps it. */
    void onSuccess(String url);

    /** The upload failed: e is the cause (never null), msg a text for the user. */
    void onError(Exception e, String msg);
}
