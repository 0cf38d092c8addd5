// Stand-in for the app template's Umeng sign-in module (not published): only the members the app calls.
package com.hjq.umeng;

/** Third-party sign-in platforms. */
public enum Platform {
    WECHAT
}
