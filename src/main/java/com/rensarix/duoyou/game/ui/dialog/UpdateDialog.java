/*
 * Shows an update prompt whose 立即更新 button either installs an update.apk already in the download
 * folder or downloads it with OkHttp and then installs it. mCall links the parts: the click
 * handler, the dismiss listener and onDownloadEnd each read or clear it, and it holds only the
 * download now running. The setters only store values or change views, so they can be called in
 * any order before the user taps the button. The file is written on OkHttp's callback thread, and
 * results and progress are handed back through postDelayed.
 */
package com.rensarix.duoyou.game.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.helper.download.PathUtils;
import com.duoyou.base.BaseDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 *    desc   : 升级对话框
 */
public final class UpdateDialog {

    /**
     * Shows the new version and its log. "立即更新" downloads the file at the download url into the
     * app's download folder, checks it against the md5 when one is given, and opens the system
     * installer. A forced update hides "以后再说" and cannot be closed.
     */
    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private final TextView mNameView;
        private final TextView mContentView;
        private final ProgressBar mProgressView;
        private final TextView mCloseView;
        private final TextView mUpdateView;

        /**
         * mForceUpdate is read only by install, while the URL and md5 are read only when the
         * button is tapped.
         */
        private boolean mForceUpdate;
        private String mDownloadUrl;
        private String mFileMd5;

        /** The running download, null when none runs. Only touched on the main thread. */
        private Call mCall;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.update_dialog);
            setAnimStyle(BaseDialog.ANIM_SCALE);
            setGravity(Gravity.CENTER);
            // Tapping outside never closes the dialog; whether back closes it is decided by
            // setForceUpdate.
            setCanceledOnTouchOutside(false);

            mNameView = findViewById(R.id.update_name);
            mContentView = findViewById(R.id.update_content);
            mProgressView = findViewById(R.id.update_progress);
            mCloseView = findViewById(R.id.update_close);
            mUpdateView = findViewById(R.id.update_update);
            // Lets a long update log scroll inside its own TextView.
            mContentView.setMovementMethod(new ScrollingMovementMethod());

            setOnClickListener(R.id.update_close, new BaseDialog.OnClickListener() {
                @Override
                public void onClick(BaseDialog dialog, View view) {
                    dismiss();
                }
            });
            setOnClickListener(R.id.update_update, new BaseDialog.OnClickListener() {
                @Override
                public void onClick(BaseDialog dialog, View view) {
                    // A second tap while a download runs does nothing; mCall is cleared only in
                    // onDownloadEnd or on dismiss.
                    if (mCall != null) {
                        return;
                    }
                    File apk = getApkFile();
                    if (isComplete(apk)) {
                        install(apk);
                    } else {
                        download(apk);
                    }
                }
            });
            // Closing the dialog stops a download that is still running.
            addOnDismissListener(new BaseDialog.OnDismissListener() {
                @Override
                public void onDismiss(BaseDialog dialog) {
                    // OkHttp reports a cancelled call through onFailure, which deletes the partial
                    // file; its onDownloadEnd then does nothing because mCall no longer points to
                    // that call.
                    if (mCall != null) {
                        mCall.cancel();
                        mCall = null;
                    }
                }
            });
        }

        public Builder setVersionName(CharSequence name) {
            mNameView.setText(name);
            return this;
        }

        /**
         * A forced update hides "以后再说", and back does not close the dialog.
         */
        public Builder setForceUpdate(boolean force) {
            mForceUpdate = force;
            mCloseView.setVisibility(force ? View.GONE : View.VISIBLE);
            // Also blocks the back key when forced, so only the installer path remains.
            setCancelable(!force);
            return this;
        }

        public Builder setUpdateLog(CharSequence text) {
            mContentView.setText(text);
            // An empty or null log hides the text view.
            mContentView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setDownloadUrl(String url) {
            mDownloadUrl = url;
            return this;
        }

        /**
         * The md5 the downloaded file must have. Without one any complete download is installed.
         */
        public Builder setFileMd5(String md5) {
            mFileMd5 = md5;
            return this;
        }

        private File getApkFile() {
            return new File(PathUtils.getDownloadFilePath(getContext()), "update.apk");
        }

        /**
         * A file already on disk is only reused when its md5 is known and matches.
         */
        private boolean isComplete(File apk) {
            // Without an md5 an existing file is never reused, so every tap downloads again.
            return apk.isFile() && !TextUtils.isEmpty(mFileMd5)
                    && mFileMd5.equalsIgnoreCase(FileUtils.getFileMD5ToString(apk));
        }

        private void download(final File apk) {
            if (TextUtils.isEmpty(mDownloadUrl)) {
                ToastUtils.showShort("下载地址为空");
                return;
            }
            Request request;
            try {
                request = new Request.Builder().url(mDownloadUrl).build();
            } catch (IllegalArgumentException e) {
                ToastUtils.showShort("下载地址有误");
                return;
            }
            mProgressView.setProgress(0);
            mProgressView.setVisibility(View.VISIBLE);
            mUpdateView.setText("下载中…");
            final Call call = new OkHttpClient().newCall(request);
            // Set before enqueue so that each callback can compare its own call against mCall.
            mCall = call;
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                    apk.delete();
                    onDownloadEnd(call, false, "下载失败，请重试");
                }

                @Override
                public void onResponse(Call c, Response response) {
                    ResponseBody body = response.body();
                    boolean ok = false;
                    try {
                        // A non-2xx status or a missing body counts as a failure without writing,
                        // and any old file is then deleted.
                        if (response.isSuccessful() && body != null) {
                            write(body, apk);
                            ok = true;
                        }
                    } catch (IOException e) {
                        ok = false;
                    } finally {
                        // Closing the response releases the connection and body stream even when
                        // write throws.
                        response.close();
                    }
                    if (!ok) {
                        apk.delete();
                        onDownloadEnd(call, false, "下载失败，请重试");
                        return;
                    }
                    // The hash is computed here on OkHttp's thread, so the main thread never reads
                    // the whole file.
                    if (!TextUtils.isEmpty(mFileMd5)
                            && !mFileMd5.equalsIgnoreCase(FileUtils.getFileMD5ToString(apk))) {
                        apk.delete();
                        onDownloadEnd(call, false, "安装包校验失败，请重试");
                        return;
                    }
                    onDownloadEnd(call, true, null);
                }

                /** Runs on OkHttp's thread; the progress bar is updated on the main thread. */
                private void write(ResponseBody body, File apk) throws IOException {
                    // contentLength is -1 when unknown; then the bar stays at 0 until a successful
                    // end sets it to 100.
                    long total = body.contentLength();
                    long done = 0;
                    int shown = -1;
                    byte[] buffer = new byte[8192];
                    InputStream in = body.byteStream();
                    // Opening the stream truncates any earlier update.apk.
                    OutputStream out = new FileOutputStream(apk);
                    try {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            if (total > 0) {
                                // Posts only when the whole percent changes. With total 2,000,000:
                                // done 8192 gives 0 and is posted, since shown starts at -1, and
                                // done 24576 gives 1, so about 101 posts at most.
                                final int progress = (int) (done * 100 / total);
                                if (progress != shown) {
                                    shown = progress;
                                    postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mProgressView.setProgress(progress);
                                        }
                                    }, 0);
                                }
                            }
                        }
                    } finally {
                        out.close();
                    }
                }
            });
        }

        /**
         * Back on the main thread: a download that was cancelled meanwhile is ignored.
         */
        private void onDownloadEnd(final Call call, final boolean success, final String message) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Drops results from a call that was cancelled or replaced, so a stale
                    // download never installs or changes the views.
                    if (mCall != call) {
                        return;
                    }
                    mCall = null;
                    if (success) {
                        mProgressView.setProgress(100);
                        mUpdateView.setText("立即安装");
                        // getApkFile builds the same path that was written, so the file just
                        // checked is the one installed.
                        install(getApkFile());
                    } else {
                        // After a failure the next tap goes through the click handler again,
                        // reuses the file only if its md5 matches, and otherwise downloads anew.
                        mProgressView.setVisibility(View.GONE);
                        mUpdateView.setText("重新下载");
                        ToastUtils.showShort(message);
                    }
                }
            }, 0);
        }

        /**
         * Opens the system installer. A forced update keeps the dialog up, so the old version stays
         * blocked if the user backs out of the installer.
         */
        private void install(File apk) {
            try {
                // Any RuntimeException from starting the installer is caught so a failed launch
                // only shows a toast.
                AppUtils.installApp(apk);
            } catch (RuntimeException e) {
                // No installer or no file provider for the file.
                ToastUtils.showShort("无法打开安装程序");
                return;
            }
            // On dismiss the listener finds mCall already null, so nothing is cancelled.
            if (!mForceUpdate) {
                dismiss();
            }
        }
    }
}
