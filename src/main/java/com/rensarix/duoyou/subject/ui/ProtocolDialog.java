/*
 * Shows the service-protocol consent dialog and reports the user's choice. showUserProtocolDialog
 * inflates the layout, fills in the protocol text with the app name and wires the agree and
 * disagree buttons to ProtocolOperate.operateResult. It then calls setFullScreenDialog, which
 * sizes the window to the screen and shows it. Neither the back key nor a touch outside can cancel
 * the dialog, so only the two buttons close it.
 */
package com.rensarix.duoyou.subject.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.subject.other_utils.StringSpanUtils;
import com.rensarix.duoyou.subject.other_utils.utils.UIUtils;

/**服务协议*/
class ProtocolDialog {
    /**服务协议*/
    void showUserProtocolDialog(Activity activity, int type, ProtocolOperate protocolOperate) {
        // Nothing is shown for an activity that is already finishing, since its window can no
        // longer host a dialog.
        if (activity.isFinishing()) return;

        Dialog dialog = new Dialog(activity, R.style.dyDialogStyle);
        dialog.setCancelable(false);

        View view = LayoutInflater.from(activity).inflate(R.layout.activity_protocol_dialog, null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_agree = view.findViewById(R.id.tv_agree);
        TextView tv_disagree = view.findViewById(R.id.tv_disagree);
        String appName = activity.getString(R.string.app_name);
        // The app name fills all four placeholders of text_service_protocol before
        // StringSpanUtils.spanProtocol receives the text for tv_content.
        StringSpanUtils.spanProtocol(tv_content, activity.getString(R.string.text_service_protocol, appName, appName, appName, appName));
        tv_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button dismisses the dialog before reporting, so a callback that finishes
                // the activity runs with the dialog already closed.
                dialog.dismiss();
                protocolOperate.operateResult(false);
            }
        });
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                protocolOperate.operateResult(true);
            }
        });
        dialog.setContentView(view);
        setFullScreenDialog(activity, dialog, false);
    }
    /**设置全部大小*/
    void setFullScreenDialog(Context context, Dialog dialog, Boolean isCanBack) {
        // Height is the screen height minus the navigation bar when the bar is visible; for
        // example, 2340 px with a 130 px bar gives 2210 px. Width is the full screen width. The
        // context must be an Activity because of the cast below, and this method shows the dialog
        // itself, so callers must not show it again.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = UIUtils.getScreenHeight(context);
        if (BarUtils.isNavBarVisible(((Activity) context))) {
            int navBarHeight = BarUtils.getNavBarHeight();
            layoutParams.height = layoutParams.height - navBarHeight;
        }
        layoutParams.width = UIUtils.getScreenWidthInPx(context);
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(isCanBack);
        dialog.show();
    }

}
