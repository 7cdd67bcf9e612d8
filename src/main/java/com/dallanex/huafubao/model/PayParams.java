/*
 * Holds merchant and order parameters for a payment and turns them into PayRequest objects for
 * several request types. Values are filled from a Bundle or a Map, in full-order or goods-only
 * variants, and a build method then copies them into request params under lowercase keys. The
 * order and pay builders also attach device, operator, access-type, area and, on Wi-Fi, user-list
 * data read from CommonUtils at call time. The getters and buildSignSource turn null or empty
 * values into fixed strings, so callers get stable output.
 */
package com.dallanex.huafubao.model;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dallanex.huafubao.PayType;
import com.dallanex.huafubao.net.PayRequest;
import com.dallanex.huafubao.net.RequestType;
import com.dallanex.huafubao.util.CommonUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * 支付参数模型
 */
public final class PayParams implements Serializable{
    // 商户号
    public String merId = "";
    // 商品编号
    public String goodsId = "";
    // 商品名称
    public String goodsName = "";
    // 商品描述
    public String goodsInfo = "";
    // 订单编号
    public String orderId = "";
    // 订单日期
    public String orderDate = "";
    // 订单金额
    public String amount = "";
    // 商户私有信息
    public String merPriv = "";
    // 扩展信息
    public String expand = "";
    // 版本号
    public String version = "1.0";
    // 签名信息
    public String sign = "";
    // 应用标识
    public String appId = "";
    // IMEI
    public String imei = "1234567890";
    // 手机号码
    public String mobileId = "";
    
    // 是否走网络
    public boolean isNetResult = true;
    // 请求服务器走的渠道
    public String channelId = "";
    
    // 支付方式
    public PayType payType;

    /**
     * 无参构造
     */
    public PayParams() {
    }

    /**
     * Reads the IMEI through CommonUtils; the no-argument constructor keeps the field default
     * instead.
     */
    public PayParams(final Context context) {
        this.imei = CommonUtils.getImei(context);
    }



    /**
     * 获取账单鉴权参数
     */
    public final PayRequest buildHfbOrderRequest(final Context context) {
        // mobileid is taken from the mobileId field, which among the read methods only readFromMap
        // fills; the other builders fetch it from CommonUtils instead.
        PayRequest request = new PayRequest(context, RequestType.DO_WxHforder);
        request.addParam("merid", merId);
        request.addParam("goodsid", goodsId);
        request.addParam("orderid", orderId);
        request.addParam("orderdate", orderDate);
        request.addParam("mobileid", mobileId);

        return request;
    }

    public final String getMerId() {
        return CommonUtils.safeString(merId);
    }

 
    /**
     * 从bundle中解析参数
     */
    public final void readFromBundle(final Bundle params) {
        // A missing String key sets its field to null rather than the empty default, and a missing
        // isNetResult becomes false; feetype must hold the exact name of a PayType constant, since
        // valueOf throws IllegalArgumentException otherwise.
        this.merId = params.getString("merid");
        this.goodsId = params.getString("goodsid");
        this.orderId = params.getString("orderid");
        this.orderDate = params.getString("orderdate");
        this.amount = params.getString("amount");
        this.merPriv = params.getString("merpriv");
        this.expand = params.getString("expand");
        this.isNetResult = params.getBoolean("isNetResult");
        this.goodsInfo = params.getString("goodsinfo");
        this.channelId=params.getString("channelid");
        this.appId=params.getString("appid");
        this.payType = PayType.valueOf(params.getString("feetype"));
    }

    /**
     * 从map里解析参数
     */
    public final void readFromMap(final Map params) {
        // Unlike readFromBundle, this reads mobileid and leaves isNetResult and payType untouched;
        // each value must be a String or the cast throws ClassCastException, and an absent key
        // sets its field to null.
        this.merId = (String) params.get("merid");
        this.goodsId = (String) params.get("goodsid");
        this.orderId = (String) params.get("orderid");
        this.orderDate = (String) params.get("orderdate");
        this.amount = (String) params.get("amount");
        this.merPriv = (String) params.get("merpriv");
        this.expand = (String) params.get("expand");
        this.mobileId = (String) params.get("mobileid");
        this.goodsInfo = (String) params.get("goodsinfo");
        this.channelId=(String) params.get("channelid");
        this.appId=(String) params.get("appid");

    }

    /**
     * 获取短信支付参数
     */
    public final PayRequest buildSmsRequest(final Context context) {
        // The SMS request carries only the merchant id and the order identifiers.
        PayRequest request = new PayRequest(context, RequestType.DO_WxSms);
        request.addParam("merid", merId);
        request.addParam("orderid", orderId);
        request.addParam("orderdate", orderDate);
        return request;
    }

    public final String getGoodsId() {
        return CommonUtils.safeString(goodsId);
    }

    /**
     * 从bundle中解析商品参数
     */
    public final void readGoodsFromBundle(final Bundle params) {
        // In this goods-only variant, orderId, orderDate, channelId and appId keep their previous
        // values.
        this.merId = params.getString("merid");
        this.goodsId = params.getString("goodsid");
        this.goodsName = params.getString("goodsname");
        this.amount = params.getString("amount");
        this.merPriv = params.getString("merpriv");
        this.expand = params.getString("expand");
        this.goodsInfo = params.getString("goodsinfo");
    }

    /**
     * 从map里解析商品参数
     */
    public final void readGoodsFromMap(final Map params) {
        this.merId = (String) params.get("merid");
        this.goodsId = (String) params.get("goodsid");
        this.goodsName = (String) params.get("goodsname");
        this.amount = (String) params.get("amount");
        this.merPriv = (String) params.get("merpriv");
        this.expand = (String) params.get("expand");
        this.goodsInfo = (String) params.get("goodsinfo");
    }

    /**
     * 获取账单支付参数
     */
    public final PayRequest buildOrderRequest(final Context context) {
        // merpriv and expand pass through their getters, so null or empty become "" and "expand",
        // while mobileid comes from CommonUtils.getMobileId rather than the mobileId field.
        PayRequest request = new PayRequest(context, RequestType.DO_WxOrder);
        request.addParam("merid", merId);
        request.addParam("goodsid", goodsId);
        request.addParam("orderid", orderId);
        request.addParam("orderdate", orderDate);
        request.addParam("amount", amount);
        request.addParam("merpriv", getMerPriv());
        request.addParam("expand", getExpand());
        request.addParam("channelid", channelId);
        request.addParam("appid", appId);
        request.addParam("model", android.os.Build.MODEL);
        request.addParam("phoneos", android.os.Build.VERSION.RELEASE);
        // Maps the operator name to a code by substring match: 移动 or mobile gives 1, 联通 or unicom
        // gives 2, 电信 or telecom gives 3, and any other name, such as an empty one, falls back to
        // 1; the checks run in that order, so a name containing both mobile and unicom yields 1.
        String netType = CommonUtils.getOperatorName(context);
        String netTypeValue = "";
        if (netType.contains("移动") || netType.toLowerCase().contains("mobile")) {
            netTypeValue = "1";
        } else if (netType.contains("联通") || netType.toLowerCase().contains("unicom")) {
            netTypeValue = "2";
        } else if (netType.contains("电信") || netType.toLowerCase().contains("telecom")) {
            netTypeValue = "3";
        } else {
            netTypeValue = "1";
        }
        request.addParam("upnettype", netTypeValue);
        request.addParam("accessType", CommonUtils.getAccessType(context));
        request.addParam("area", CommonUtils.getArea(context));
        request.addParam("mobileid", CommonUtils.getMobileId(context));
        // sdk 自用参数
        request.addParam("sdktype", "1");
         // accountid is sent only by this builder; buildPayRequest leaves it out.
         request.addParam("accountid", "dallanex");
        String userList = "";
        // The user list is attached only when the access type equals WIFI in any letter case;
        // otherwise hfuserlist is sent as an empty string.
        if ("WIFI".equalsIgnoreCase(CommonUtils.getAccessType(context))) {
            userList = CommonUtils.getUserList(context);
        }
        request.addParam("hfuserlist", userList);

        return request;
    }

    public final String getOrderId() {

        return CommonUtils.safeString(orderId);
    }



    /**
     * 支付参数
     */
    public final PayRequest buildPayRequest(final Context context) {
        // Sends the same parameters and operator mapping as buildOrderRequest, but uses type
        // DO_ZhPay and sends no accountid.
        PayRequest request = new PayRequest(context, RequestType.DO_ZhPay);
        request.addParam("merid", merId);
        request.addParam("goodsid", goodsId);
        request.addParam("orderid", orderId);
        request.addParam("orderdate", orderDate);
        request.addParam("amount", amount);
        request.addParam("merpriv", getMerPriv());
        request.addParam("expand", getExpand());
        request.addParam("channelid", channelId);
        request.addParam("appid", appId);
        request.addParam("model", android.os.Build.MODEL);
        request.addParam("phoneos", android.os.Build.VERSION.RELEASE);
        String netType = CommonUtils.getOperatorName(context);
        String netTypeValue = "";
        if (netType.contains("移动") || netType.toLowerCase().contains("mobile")) {
            netTypeValue = "1";
        } else if (netType.contains("联通") || netType.toLowerCase().contains("unicom")) {
            netTypeValue = "2";
        } else if (netType.contains("电信") || netType.toLowerCase().contains("telecom")) {
            netTypeValue = "3";
        } else {
            netTypeValue = "1";
        }
        request.addParam("upnettype", netTypeValue);
        request.addParam("accessType", CommonUtils.getAccessType(context));
        request.addParam("area", CommonUtils.getArea(context));
        request.addParam("mobileid", CommonUtils.getMobileId(context));
        // sdk 自用参数
        request.addParam("sdktype", "1");

 
        String userList = "";
        if ("WIFI".equalsIgnoreCase(CommonUtils.getAccessType(context))) {
            userList = CommonUtils.getUserList(context);
        }
        request.addParam("hfuserlist", userList);
        return request;
    }

    public final String getAmount() {

        return CommonUtils.safeString(amount);
    }

    /**
     * 获取格式化的金额
     */
    public final String getAmountDisplay() {

        return CommonUtils.formatAmount(amount);
    }


    /**
     * Caps the text at 60 characters: a 75-character description returns its first 60, while one
     * of 60 or fewer comes back whole; null or empty gives "".
     */
    public final String getGoodsInfoShort() {
        if (TextUtils.isEmpty(goodsInfo)) {
            return "";
        }
        if (goodsInfo.length() >= 60) {
            return goodsInfo.substring(0, 60);
        } else {
            return goodsInfo;
        }
    }

    public final String getMerPriv() {
        // Both null and empty become "", so callers never receive null.
        if ("".equals(merPriv) || merPriv == null) {
            return "";
        }
        return merPriv;
    }

    public final String getExpand() {
        // When expand is empty or null, the literal "expand" is returned, and the request builders
        // and buildSignSource then use it as the value.
        if ("".equals(expand) || expand == null) {
            return "expand";
        }
        return expand;
    }

    /**
     * 构建签名参数
     * 
     * @return 商品编号#商品价格#商户自定义参数#商户保留域
     */
    public final String buildSignSource() {
        // With goodsId G1, an empty merPriv and a null expand, the result is G1#<formatted
        // amount>##expand: the third field is empty and the last is the placeholder from
        // getExpand.
        StringBuilder source = new StringBuilder();
        source.append(CommonUtils.safeString(goodsId)).append("#");
        source.append(CommonUtils.formatAmount(amount)).append("#");
        source.append(getMerPriv()).append("#");
        source.append(getExpand());
        return source.toString();
    }

    @Override
    public final String toString() {
        // appId and channelId are not part of this text.
        return "CP [merid=" + merId + ", goodsid=" + goodsId + ", orderid=" + orderId + ", merdate=" + orderDate + ", amount=" + amount
                + ", merpriv=" + merPriv + ", expand=" + expand + ", version=" + version + ", sign=" + sign + ", imei=" + imei
                + ", isnetresult=" + isNetResult + ", mobileid=" + mobileId + ", goodsinf=" + goodsInfo + ", payType=" + payType + "]";
    }
}
