/*
 * Parses an order-state JSON response into public string fields and caches the phone and location
 * values it carries. parseResponse reads each key through CommonUtils.getJsonString, then passes
 * every non-empty phone, province and area value to PrefsHelper, so PrefsHelper.init must have run
 * first. The same instance is returned so the call can be chained.
 */
package com.dallanex.huafubao.model;

import android.text.TextUtils;

import com.dallanex.huafubao.util.CommonUtils;
import com.dallanex.huafubao.util.PrefsHelper;

import org.json.JSONObject;

/**
 * 订单状态查询返回值解析VO
 */
public final class OrderStateVO  {
    public String retCode = "";
    public String retMsg = "";
    public String orderState = "";
    public String mobileId = "";
    public String provCode = "";
    public String provName = "";
    public String areaCode = "";
    public String areaName = "";
    public String version = "1.0";
    public String sign = "";
    public String mtNum = "";

    /**
     * Only the listed keys are overwritten and version and sign keep their defaults; JSON keys
     * differ in case from the fields, e.g. orderstate feeds orderState.
     */
    public final OrderStateVO parseResponse(JSONObject json) {

        retCode = CommonUtils.getJsonString(json, "retCode");
        orderState = CommonUtils.getJsonString(json, "orderstate");
        retMsg = CommonUtils.getJsonString(json, "retMsg");
        mobileId = CommonUtils.getJsonString(json, "mobileid");
        provCode = CommonUtils.getJsonString(json, "provcode");
        provName = CommonUtils.getJsonString(json, "provname");
        areaCode = CommonUtils.getJsonString(json, "areacode");
        areaName = CommonUtils.getJsonString(json, "areaname");
        mtNum = CommonUtils.getJsonString(json, "mtNum");
        // Empty values are skipped, so a value cached from an earlier response survives;
        // PrefsHelper keeps only the last 11 characters of mobileid and drops it unless they form
        // a valid mobile number.
        if(!TextUtils.isEmpty(mobileId)){
            PrefsHelper.saveValue("mobileid", mobileId);
        } 

        if(!TextUtils.isEmpty(provCode)){
            PrefsHelper.saveValue("provcode", provCode);
        } 
        if(!TextUtils.isEmpty(provName)){
            PrefsHelper.saveValue("provname", provName);
        } 
        if(!TextUtils.isEmpty(areaCode)){
            PrefsHelper.saveValue("areacode", areaCode);
        } 
        if(!TextUtils.isEmpty(areaName)){
            PrefsHelper.saveValue("areaname", areaName);
        }
        return this;
    }
    
    @Override
    public final String toString() {
        // mtNum is not part of this text.
        return "StateVO [retCode=" + retCode + ", retMsg=" + retMsg + ", orderState=" + orderState + ", mobileId=" + mobileId + ", provCode="
                + provCode + ", provName=" + provName + ", areaCode=" + areaCode + ", areaName=" + areaName + ", version=" + version + ", sign="
                + sign + "]";
    }

}
