/*
 * Collects static helpers that the payment code shares: JSON reads that tolerate null, conversion
 * from cents to yuan, device and network facts that fall back to an empty string, values saved in
 * PrefsHelper, resource ids looked up by name, toasts and dialogs, and sending an SMS whose status
 * comes back as a broadcast. Each helper that reads or writes saved values initialises PrefsHelper
 * first, so callers need no setup order. bindPayParams writes the order keys that
 * SessionCleaner.clear removes.
 */
package com.dallanex.huafubao.util;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.widget.TextView;
import android.widget.Toast;

import com.dallanex.huafubao.model.PayParams;
import com.dallanex.huafubao.security.crypto.DesCipher;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * 通用工具
 */
public final class CommonUtils {
    public static final String SMS_SENT_ACTION = "com.dallanex.huafubao.SMS_SENT";
    public static final String SMS_DELIVERED_ACTION = "com.dallanex.huafubao.SMS_DELIVERED";

    private static final String SIGN_KEY = "YOUR_KEY";
    /**
     * Eleven digits: a 1, then 3 to 9, then nine more digits; spaces or a country prefix make the
     * match fail.
     */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9][0-9]{9}$");

    public static String getJsonString(JSONObject json, String key) {
        // isNull is true for a missing key as well as a JSON null, so both give "" instead of the
        // text "null"; a numeric value comes back in its string form.
        if (json == null || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    public static int getJsonInt(JSONObject json, String key) {
        if (json == null) {
            return 0;
        }
        // A missing key, or text that cannot be read as a number, gives 0; a numeric string such
        // as "3" gives 3.
        return json.optInt(key, 0);
    }

    public static String safeString(String value) {
        return value == null ? "" : value;
    }

    /**
     * 分转元，如 "400" -> "4.00"；空或非数字为 "0.00"
     */
    public static String formatAmount(String amount) {
        try {
            // movePointLeft(2) turns cents into yuan and setScale fixes two decimals: "400" gives
            // 4.00, "5" gives 0.05, and "12.345" gives 0.12 after rounding half up; null, blank or
            // non-numeric text lands in the catch.
            return new BigDecimal(amount.trim()).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            return "0.00";
        }
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Each telephony read gives "" when the service returns null or the call throws, for example a
     * SecurityException when the phone permission is missing.
     */
    public static String getImei(Context context) {
        try {
            return safeString(telephony(context).getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSubscriberId(Context context) {
        try {
            return safeString(telephony(context).getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOperatorName(Context context) {
        try {
            return safeString(telephony(context).getSimOperatorName());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "WIFI"，移动网络时为网络子类型名，无网络时为空串
     */
    public static String getAccessType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager or no active network gives "".
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // On a mobile connection this is the subtype name, such as "LTE", or "" when that name is
        // null.
        return safeString(info.getSubtypeName());
    }

    private static String getSaved(Context context, String key) {
        PrefsHelper.init(context);
        return PrefsHelper.prefs.getString(key, "");
    }

    /**
     * 订单状态查询保存的地区编码
     */
    public static String getArea(Context context) {
        return getSaved(context, "areacode");
    }

    /**
     * 订单状态查询保存的手机号，没有时取本机号码
     */
    public static String getMobileId(Context context) {
        // A saved number takes priority; the SIM's line number is read only when no number is
        // saved.
        String mobileId = getSaved(context, "mobileid");
        if (!TextUtils.isEmpty(mobileId)) {
            return mobileId;
        }
        try {
            return safeString(telephony(context).getLine1Number());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 本机支付过的手机号
     */
    public static String getUserList(Context context) {
        // Reads the same key as getMobileId but does not fall back to the SIM number.
        return getSaved(context, "mobileid");
    }

    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE_PATTERN.matcher(number).matches();
    }

    /**
     * 不是手机号时提示
     */
    public static boolean isValidPhone(Context context, String phone) {
        if (isMobileNumber(phone)) {
            return true;
        }
        showToast(context, "请输入正确的手机号码");
        return false;
    }

    /**
     * getIdentifier returns 0 when the app's package has no resource of that name.
     */
    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getViewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 发送短信，发送和送达结果以 SMS_SENT_ACTION / SMS_DELIVERED_ACTION 广播返回
     */
    public static void sendSms(Context context, String destination, String content) {
        PendingIntent sent = PendingIntent.getBroadcast(context, 0, new Intent(SMS_SENT_ACTION), PendingIntent.FLAG_IMMUTABLE);
        // The two PendingIntents share request code 0 but have different actions, so they stay
        // separate, and SMSStatusReceiver tells them apart by action.
        PendingIntent delivered = PendingIntent.getBroadcast(context, 0, new Intent(SMS_DELIVERED_ACTION), PendingIntent.FLAG_IMMUTABLE);
        // sendTextMessage returns at once; the outcome arrives later through the broadcasts above.
        SmsManager.getDefault().sendTextMessage(destination, null, content, sent, delivered);
    }

    /**
     * 金额部分标红
     */
    public static CharSequence highlightAmount(String text, String amount) {
        SpannableString span = new SpannableString(text);
        // Only the first occurrence of amount is coloured; text that does not contain it comes
        // back unstyled.
        int start = text.indexOf(amount);
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(Color.RED), start, start + amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static void setTextSafely(TextView view, String text) {
        if (view != null) {
            view.setText(safeString(text));
        }
    }

    /**
     * 保存当前订单为会话数据，SessionCleaner.clear 清除
     */
    public static void bindPayParams(Context context, PayParams params) {
        // Each field is stored under a key that SessionCleaner lists.
        PrefsHelper.init(context);
        PrefsHelper.saveValue("merid", params.merId);
        PrefsHelper.saveValue("goodsid", params.goodsId);
        PrefsHelper.saveValue("orderid", params.orderId);
        PrefsHelper.saveValue("amount", params.amount);
        PrefsHelper.saveValue("merpriv", params.merPriv);
    }

    /**
     * DES 加密后 Base64，失败时为空串
     */
    public String sign(String source) {
        try {
            DesCipher des = new DesCipher(SIGN_KEY);
            // NO_WRAP keeps the Base64 text on one line; any failure, such as a key that
            // DESKeySpec rejects, returns "".
            return Base64.encodeToString(des.encrypt(source.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
