package com.pridero.math.global;

/**
 * Values shared across the app: the WeChat app id and the cached reply of the remote switch.
 */
public class Constant {
    public static final String wx_APP_ID = "WX_APP_ID_PLACEHOLDER";
    /** The reply of getsw_status, kept for the life of the process. */
    public static String bottomJson;
}
