/*
 * Receives the confirm and cancel buttons of the restart prompt shown by ServerSelectListener.
 * Both handlers have empty bodies.
 */
package com.rensarix.duoyou.game.ui.activity;

import com.rensarix.duoyou.game.ui.dialog.MessageDialog;
import com.duoyou.base.BaseDialog;

class ServerSwitchListener implements MessageDialog.OnListener {
    final ServerSelectListener owner;

    ServerSwitchListener(ServerSelectListener serverSelectListener) {
        owner = serverSelectListener;
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
    }

    @Override
    public void onCancel(BaseDialog dialog) {
    }
}
