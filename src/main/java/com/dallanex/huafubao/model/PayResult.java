/*
 * Parses a payment-order JSON response and offers display and direct-pay helpers for it.
 * parseResponse stores the pay-channel flag on every call, plus any non-empty client id, in
 * PrefsHelper. The merchant, goods, amount, service and SMS fields are read only when retCode is
 * 0000, so after a failed parse they keep their earlier values.
 */
package com.dallanex.huafubao.model;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dallanex.huafubao.util.CommonUtils;
import com.dallanex.huafubao.util.PrefsHelper;

import org.json.JSONObject;

/**
 * 支付结果信息
 */
public final class PayResult {
    public String retCode = "";
    public String retMsg = "";
    public String merName = "";
    public String goodsName = "";
    public String amount = "";
    public String cusPhone = "";
    public int servType;
    public int servMonth = 0;
    public String mo1Called = "";
    public String mo1Msg = "";
    public String mo2Called = "";
    public String mo2Msg = "";
    public String reservedM = "";
    public String reservedN = "";
    public String serviceName = "";
    public String bizType = "";
    public String payChannel = "";
    public String isDirectPay = "0";
    
    public String clientId = "";
    public boolean success = false;

    /**
     * 获取格式化显示的支付金额，如“4.00元/月”
     */
    public final String getDisplayAmount() {
        // The suffix depends on service type and month count: servType 2 gives 元 alone, servMonth
        // 1 gives 元/月, and servMonth 3 gives 元/3月; the amount is formatted by
        // CommonUtils.formatAmount before the suffix is appended.
        String unitSuffix = "";
        try {
            if (servType == 2) {
                unitSuffix = "元";
            } else {
                if (servMonth == 1) {
                    unitSuffix = "元/月";
                } else {
                    unitSuffix = "元/" + servMonth + "月";
                }
            }
        } catch (Exception e) {
            // do nothing
        }
        return CommonUtils.formatAmount(amount) + unitSuffix;
    }

    public final void parseResponse(JSONObject json){
        retCode = CommonUtils.getJsonString(json, "retCode");
        retMsg = CommonUtils.getJsonString(json, "retMsg");
        serviceName = CommonUtils.getJsonString(json, "servicename");
        bizType = CommonUtils.getJsonString(json, "businesstype");
        // 支付渠道，SDK 或  H5
        String paychnl = CommonUtils.getJsonString(json, "payChnl");
        // An empty or missing payChnl defaults to SDK; the boolean stored under key paychnl is
        // true when the channel equals SDK in any case, so H5 stores false.
        payChannel = TextUtils.isEmpty(paychnl)? "SDK" : paychnl;
        
        boolean isSdkFirst="SDK".equalsIgnoreCase(payChannel);
        if(!TextUtils.isEmpty("PAYCHNL")){
            // Uses PrefsHelper.prefs directly, so PrefsHelper.init must already have run.
            SharedPreferences.Editor ed = PrefsHelper.prefs.edit();
            ed.putBoolean("PAYCHNL".toLowerCase(), isSdkFirst);
            ed.commit();
        }
        
        clientId = CommonUtils.getJsonString(json, "clientid");
         if(!TextUtils.isEmpty(clientId)){
             PrefsHelper.saveValue("clientid", clientId);
        }
        
        // Only the exact code 0000 counts as success and unlocks the detail fields below.
        success = retCode.equals("0000");
        if (success) {
            merName = CommonUtils.getJsonString(json, "mername");
            goodsName = CommonUtils.getJsonString(json, "goodsname");
            amount = CommonUtils.getJsonString(json, "amount");
            cusPhone = CommonUtils.getJsonString(json, "cusphone");
            servType = CommonUtils.getJsonInt(json, "servtype");
            servMonth = CommonUtils.getJsonInt(json, "servmonth");
            mo1Called = CommonUtils.getJsonString(json, "mo1Called");
            mo1Msg = CommonUtils.getJsonString(json, "mo1Msg");
            mo2Called = CommonUtils.getJsonString(json, "mo2Called");
            mo2Msg = CommonUtils.getJsonString(json, "mo2Msg");
            // 是否采用短信直冲
            isDirectPay = CommonUtils.getJsonString(json, "isDirectPay");
        }
    }

    /**
     * 是否采用短信直冲
     */
    public final boolean isDirectPayment() {
        // Only the exact string 1 turns on direct payment; 0, empty or null all return false.
        if (!TextUtils.isEmpty(isDirectPay) && "1".equals(isDirectPay)) {
            return true;
        }
        return false;
    }

}
