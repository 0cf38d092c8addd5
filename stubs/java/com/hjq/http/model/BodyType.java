// Stand-in for the EasyHttp library (not served by Maven Central): only the members the app calls.
package com.hjq.http.model;

/** How the request parameters are sent. */
public enum BodyType {
    FORM, JSON
}
