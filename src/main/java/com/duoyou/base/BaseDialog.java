package com.duoyou.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog built by a {@link Builder}: the Builder holds the content view, the window settings and
 * the listeners, and makes the dialog on the first {@link Builder#show()}.
 */
public class BaseDialog extends AppCompatDialog {

    /** Fades in and out. */
    public static final int ANIM_IOS = android.R.style.Animation_Toast;
    /** Grows in from the centre. */
    public static final int ANIM_SCALE = android.R.style.Animation_Dialog;
    /** Slides in from the bottom edge. */
    public static final int ANIM_BOTTOM = android.R.style.Animation_InputMethod;

    public BaseDialog(Context context) {
        super(context, 0);
        // The content view is the whole dialog: no title row.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Click on a view of the dialog.
     */
    public interface OnClickListener<V extends View> {

        void onClick(BaseDialog dialog, V view);
    }

    public interface OnShowListener {

        void onShow(BaseDialog dialog);
    }

    public interface OnDismissListener {

        void onDismiss(BaseDialog dialog);
    }

    public interface OnCancelListener {

        void onCancel(BaseDialog dialog);
    }

    /**
     * Builds a {@link BaseDialog}. The content view is inflated by {@link #setContentView(int)} at
     * once, so a subclass constructor can look up its views right after. Setters return the
     * concrete Builder so calls chain.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {

        private final Context mContext;

        private final Handler mHandler = new Handler(Looper.getMainLooper());

        private BaseDialog mDialog;

        private View mContentView;

        private int mAnimStyle;

        private int mGravity = Gravity.CENTER;

        private float mDimAmount = 0.5f;

        private boolean mCancelable = true;

        private boolean mCanceledOnTouchOutside = true;

        private final List<OnShowListener> mShowListeners = new ArrayList<>();

        private final List<OnDismissListener> mDismissListeners = new ArrayList<>();

        private final List<OnCancelListener> mCancelListeners = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        public Context getContext() {
            return mContext;
        }

        /** The Activity behind the context, null if there is none. */
        public Activity getActivity() {
            Context context = mContext;
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }

        /** Inflates the layout now; its root's width and height become the window's. */
        public B setContentView(@LayoutRes int layoutId) {
            mContentView = LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
            if (mDialog != null) {
                mDialog.setContentView(mContentView);
                applyWindow();
            }
            return (B) this;
        }

        public B setAnimStyle(@StyleRes int animStyle) {
            mAnimStyle = animStyle;
            applyWindow();
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            applyWindow();
            return (B) this;
        }

        /** How dark the screen behind gets, from 0 (clear) to 1 (black). */
        public B setBackgroundDimAmount(float dimAmount) {
            mDimAmount = dimAmount;
            applyWindow();
            return (B) this;
        }

        /** A dialog that is not cancelable closes neither on back nor on a tap outside. */
        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            applyCancel();
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            applyCancel();
            return (B) this;
        }

        /** Runs the listener when the view with this id is tapped, in place of its own listener. */
        public B setOnClickListener(@IdRes int id, final OnClickListener<?> listener) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            ((OnClickListener<View>) listener).onClick(mDialog, v);
                        }
                    }
                });
            }
            return (B) this;
        }

        public B addOnShowListener(OnShowListener listener) {
            mShowListeners.add(listener);
            return (B) this;
        }

        public B addOnDismissListener(OnDismissListener listener) {
            mDismissListeners.add(listener);
            return (B) this;
        }

        public B addOnCancelListener(OnCancelListener listener) {
            mCancelListeners.add(listener);
            return (B) this;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            if (mContentView == null) {
                throw new IllegalStateException("setContentView has not been called");
            }
            return (V) mContentView.findViewById(id);
        }

        /** Shows the dialog, making it the first time; a dialog of a closing Activity is not shown. */
        public BaseDialog show() {
            if (mDialog == null) {
                create();
            }
            Activity activity = getActivity();
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                return mDialog;
            }
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
            return mDialog;
        }

        /** Closes the dialog if it is showing; does nothing before the first show. */
        public void dismiss() {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        /** Runs the action on the main thread after the delay. */
        public boolean postDelayed(Runnable action, long delayMillis) {
            return mHandler.postDelayed(action, delayMillis);
        }

        private void create() {
            if (mContentView == null) {
                throw new IllegalStateException("setContentView has not been called");
            }
            mDialog = new BaseDialog(mContext);
            mDialog.setContentView(mContentView);
            applyWindow();
            applyCancel();
            mDialog.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface dialog) {
                    for (OnShowListener listener : new ArrayList<>(mShowListeners)) {
                        listener.onShow(mDialog);
                    }
                }
            });
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    for (OnDismissListener listener : new ArrayList<>(mDismissListeners)) {
                        listener.onDismiss(mDialog);
                    }
                }
            });
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    for (OnCancelListener listener : new ArrayList<>(mCancelListeners)) {
                        listener.onCancel(mDialog);
                    }
                }
            });
            // The dialog goes with its Activity, so no window outlives it. That close is no user's
            // dismissal, so the dismiss listeners are not told of it.
            Activity activity = getActivity();
            if (activity instanceof LifecycleOwner) {
                ((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleEventObserver() {

                    @Override
                    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            source.getLifecycle().removeObserver(this);
                            mHandler.removeCallbacksAndMessages(null);
                            mDismissListeners.clear();
                            dismiss();
                        }
                    }
                });
            }
        }

        private void applyWindow() {
            if (mDialog == null) {
                return;
            }
            Window window = mDialog.getWindow();
            if (window == null) {
                return;
            }
            // The layout draws its own background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(mAnimStyle);
            window.setGravity(mGravity);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(mDimAmount);
            ViewGroup.LayoutParams params = mContentView.getLayoutParams();
            int width = ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (params != null && params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (params != null && params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            window.setLayout(width, height);
        }

        private void applyCancel() {
            if (mDialog == null) {
                return;
            }
            // Dialog.setCanceledOnTouchOutside(true) would make the dialog cancelable again.
            mDialog.setCancelable(mCancelable);
            mDialog.setCanceledOnTouchOutside(mCancelable && mCanceledOnTouchOutside);
        }
    }
}
