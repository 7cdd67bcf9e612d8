package com.dallanex.huafubao.sms;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：短信观察者
 */
public final class SmsContentObserver extends ContentObserver{

    private Cursor cursor = null;

    private Handler handler = null;

    private Activity activity = null;

    private boolean enabled = false;

    /**
     * A message counts only if its sender starts with this prefix and its body contains
     * verificationKeyword.
     */
    private String senderPrefix = "10658008";

    private String verificationKeyword = "验证码";

    private SmsCodeListener listener;

    public SmsContentObserver(Handler handler, Activity activity, SmsCodeListener listener) {
        super(handler);
        this.handler = handler;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * 设定需要匹配的短信来源
     * @param senderPrefix
     */
    public final void setSenderPrefix(String senderPrefix) {
        this.senderPrefix = senderPrefix;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);

        // Only the newest inbox row (date desc, first row) is checked on each change; older
        // messages are ignored.
        cursor = activity.managedQuery(Uri.parse("content://sms/inbox"), new String[]{"_id", "address",  "body",  "read" }, null, null, "date desc");

        if (cursor != null && cursor.getCount() > 0){
            cursor.moveToFirst();
            String smsID = cursor.getString(0);
            String msg = "短信ID------------------------------------------------------：" + smsID;

            String sender = cursor.getString(1);//发件人地址
            String body = cursor.getString(2);//短信内容

            String smsInfo = sender + "," + body;

            boolean matched = false;
            if(!TextUtils.isEmpty(body) && body.contains(this.verificationKeyword)){
                if(sender.startsWith(this.senderPrefix)){
                    matched = true;
                }
            }

            // The code passed on can be null when the body holds no six-digit number standing
            // alone.
            if(matched && this.listener!=null){
                this.listener.onCodeMatched(extractVerifyCode(body), smsID);
            }

            // Below API 14 the cursor is closed here; at 14 and above it is left to the activity's
            // managed-query handling.
            if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                cursor.close();
            }
        }
    }

    /**
     * 提取短信内容中的6位验证码
     * @param body
     * @return
     */
    private String extractVerifyCode(String body) {
        String result = null;
        // Exactly six digits with no digit on either side: "code 123456." gives 123456, "1234567"
        // gives nothing.
        String regular = "(?<![0-9])([0-9]{6})(?![0-9])";
        String content = "";

        Pattern p = Pattern.compile(regular);
        Matcher m = p.matcher(body);

        // Only the first match is used.
        while (m.find()) {
            content = m.group(0);
            break;
        }
        if(content!=null && !"".equals(content)){
            result = content;
        }
        return result;
    }
}
