package com.rensarix.duoyou.game.helper;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a view (usually a button) enabled only while the input fields pass a check: the check
 * runs when built and after every text change of the fields.
 *
 * <pre>
 * InputTextHelper.with(activity)
 *         .addView(phone).addView(code)
 *         .setMain(button)
 *         .setListener(helper -> phone.length() == 11 &amp;&amp; code.length() == 4)
 *         .build();
 * </pre>
 */
public final class InputTextHelper implements TextWatcher {

    private final List<TextView> mViews;
    private final View mMainView;
    private final OnInputTextListener mListener;

    private InputTextHelper(Builder builder) {
        mViews = builder.views;
        mMainView = builder.mainView;
        mListener = builder.listener;
    }

    public static Builder with(Activity activity) {
        return new Builder();
    }

    /** Runs the check now and enables or disables the main view by its answer. */
    public void notifyChanged() {
        if (mMainView == null) {
            return;
        }
        boolean enabled = mListener == null || mListener.onInputChange(this);
        mMainView.setEnabled(enabled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        notifyChanged();
    }

    /** The check: true enables the main view. */
    public interface OnInputTextListener {
        boolean onInputChange(InputTextHelper helper);
    }

    public static final class Builder {

        private final List<TextView> views = new ArrayList<>();
        private View mainView;
        private OnInputTextListener listener;

        private Builder() {
        }

        /** A field whose changes run the check. */
        public Builder addView(TextView view) {
            if (view != null) {
                views.add(view);
            }
            return this;
        }

        /** The view enabled by the check. */
        public Builder setMain(View view) {
            mainView = view;
            return this;
        }

        public Builder setListener(OnInputTextListener listener) {
            this.listener = listener;
            return this;
        }

        public InputTextHelper build() {
            InputTextHelper helper = new InputTextHelper(this);
            for (TextView view : helper.mViews) {
                view.addTextChangedListener(helper);
            }
            helper.notifyChanged();
            return helper;
        }
    }
}
