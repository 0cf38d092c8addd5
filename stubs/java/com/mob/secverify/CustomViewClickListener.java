/*
 * Stand-in for the Mob SecVerify one-key phone login SDK, which can't be had: clicks on views the
 * app adds to the authorization page.
 */
package com.mob.secverify;

import android.view.View;

public interface CustomViewClickListener {
    void onClick(View view);
}
