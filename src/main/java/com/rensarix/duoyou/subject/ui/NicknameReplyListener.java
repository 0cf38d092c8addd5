/*
 * Handles the nickname request's reply: an OK response puts the typed name on the settings
 * nickname row and saves it under DY_NICKNAME, any other response toasts the server's message.
 */
package com.rensarix.duoyou.subject.ui;

import android.widget.EditText;

import com.rensarix.duoyou.subject.api.http.NoPageHttp;
import com.rensarix.duoyou.subject.other_utils.MyUtils;
import com.rensarix.duoyou.subject.other_utils.SPManager;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;

class NicknameReplyListener implements NoPageHttp.OnListener {
   final NicknameConfirmListener parent;
   final EditText editText;

   NicknameReplyListener(NicknameConfirmListener parent, EditText editText) {
      this.parent = parent;
      this.editText = editText;
   }

   @Override
   public void onFail(String json) {
   }

   @Override
   public void onSucceed(String json) {
      if (JSONUtils.isResponseOK(json)) {
         this.parent.activity.sb_set2.getRightView().setText(this.editText.getText().toString());
         // SetActivity.onResume reads this key back into the same row.
         SPManager.putString("DY_NICKNAME", this.editText.getText().toString());
      } else {
         MyUtils.toast(JSONUtils.getMessage(json));
      }

   }
}
