// Stand-in for the TitleBar library (not served by Maven Central): only the members the app calls.
// Its XML attributes are declared in src/main/res/values/attrs_titlebar.xml (app:title,
// app:leftTitle, app:leftIcon, app:rightTitle).
package com.hjq.bar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.bar.style.LightBarStyle;
import com.rensarix.duoyou.R;

/**
 * A title bar: left (back icon and/or text), title and right texts side by side in a horizontal
 * LinearLayout, so each of them has LinearLayout.LayoutParams. The title stays centred on the
 * bar whatever the widths of the sides. Clicks go to the OnTitleBarListener.
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    private static ITitleBarStyle sDefaultStyle;

    private final LinearLayout mMainLayout;
    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private final int mChildPadding;
    private OnTitleBarListener mListener;

    public static void setDefaultStyle(ITitleBarStyle style) {
        sDefaultStyle = style;
    }

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The bar's style comes only from the global default set by setDefaultStyle, else
        // LightBarStyle; unlike the library, this stub has no XML attribute that picks a style for
        // a single bar.
        ITitleBarStyle style = sDefaultStyle != null ? sDefaultStyle : new LightBarStyle();
        int padding = style.getChildHorizontalPadding(context);
        mChildPadding = padding;

        mMainLayout = new LinearLayout(context);
        mMainLayout.setOrientation(LinearLayout.HORIZONTAL);
        mMainLayout.setGravity(Gravity.CENTER_VERTICAL);

        mLeftView = newChild(context, padding, style.getLeftTitleColor(context), style.getLeftTitleSize(context));
        mLeftView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        mLeftView.setCompoundDrawablePadding(padding / 2);

        mTitleView = newChild(context, padding, style.getTitleColor(context), style.getTitleSize(context));
        mTitleView.setGravity(Gravity.CENTER);

        mRightView = newChild(context, padding, style.getRightTitleColor(context), style.getRightTitleSize(context));
        mRightView.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);

        mMainLayout.addView(mLeftView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mMainLayout.addView(mTitleView, new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        mMainLayout.addView(mRightView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // No divider line is added under the bar, unlike the library, which has a bottom line
        // view.
        addView(mMainLayout, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        Drawable leftIcon = style.getBackButtonDrawable(context);
        CharSequence title = null;
        CharSequence leftTitle = null;
        CharSequence rightTitle = null;
        boolean titleGiven = false;
        // Only four attributes are read (title, leftTitle, rightTitle, leftIcon); the library also
        // reads a right icon, colours, sizes and more from XML, which this stub ignores.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0);
        try {
            if (array.hasValue(R.styleable.TitleBar_title)) {
                title = array.getText(R.styleable.TitleBar_title);
                titleGiven = true;
            }
            leftTitle = array.getText(R.styleable.TitleBar_leftTitle);
            rightTitle = array.getText(R.styleable.TitleBar_rightTitle);
            // leftIcon="@null" takes the back icon away.
            if (array.hasValue(R.styleable.TitleBar_leftIcon) || isGiven(attrs, R.attr.leftIcon)) {
                leftIcon = array.getDrawable(R.styleable.TitleBar_leftIcon);
            }
        } finally {
            array.recycle();
        }
        if (!titleGiven) {
            title = activityLabel(context);
        }

        mTitleView.setText(title);
        mLeftView.setText(leftTitle);
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);
        mRightView.setText(rightTitle);

        if (getBackground() == null) {
            setBackground(style.getTitleBarBackground(context));
        }
        setMinimumHeight(style.getTitleBarHeight(context));

        mLeftView.setOnClickListener(this);
        mTitleView.setOnClickListener(this);
        mRightView.setOnClickListener(this);
    }

    private static TextView newChild(Context context, int padding, int color, float size) {
        TextView view = new TextView(context);
        view.setPadding(padding, 0, padding, 0);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    /** Whether the layout names the attribute at all, even as "@null". */
    private static boolean isGiven(AttributeSet attrs, int attr) {
        if (attrs == null) {
            return false;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeNameResource(i) == attr) {
                return true;
            }
        }
        return false;
    }

    /** The label the manifest gives the hosting activity itself, if any. */
    private static CharSequence activityLabel(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return null;
        }
        Activity activity = (Activity) context;
        try {
            PackageManager manager = activity.getPackageManager();
            ActivityInfo info = manager.getActivityInfo(activity.getComponentName(), 0);
            if (info.labelRes != 0 || info.nonLocalizedLabel != null) {
                return info.loadLabel(manager);
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException ignored) {
            // No label to show.
        }
        return null;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
        return this;
    }

    public TextView getRightView() {
        return mRightView;
    }

    @Override
    public void onClick(View view) {
        OnTitleBarListener listener = mListener;
        if (listener == null) {
            return;
        }
        if (view == mLeftView) {
            listener.onLeftClick(view);
        } else if (view == mTitleView) {
            listener.onTitleClick(view);
        } else if (view == mRightView) {
            listener.onRightClick(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Pad the title on its narrower side so that its text is centred on the whole bar.
        int left = mLeftView.getVisibility() == GONE ? 0 : mLeftView.getMeasuredWidth() + horizontalMargins(mLeftView);
        int right = mRightView.getVisibility() == GONE ? 0 : mRightView.getMeasuredWidth() + horizontalMargins(mRightView);
        int paddingLeft = mChildPadding + Math.max(0, right - left);
        int paddingRight = mChildPadding + Math.max(0, left - right);
        if (paddingLeft != mTitleView.getPaddingLeft() || paddingRight != mTitleView.getPaddingRight()) {
            mTitleView.setPadding(paddingLeft, 0, paddingRight, 0);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private static int horizontalMargins(View view) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        return params.leftMargin + params.rightMargin;
    }
}
