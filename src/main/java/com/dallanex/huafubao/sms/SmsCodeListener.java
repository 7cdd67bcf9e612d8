package com.dallanex.huafubao.sms;

/**
 * 描述：短信监听回调
 */
public interface SmsCodeListener {
    /**
     * code may be null when no standalone six-digit number was found; smsID is the inbox row's
     * _id.
     */
    public void onCodeMatched(String code, String smsID);
}
