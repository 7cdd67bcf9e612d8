/*
 * Runs one payment for an order passed in through Intent extras, then reports the outcome to the
 * caller with setResult and one of the three PAY_* codes before finishing. onCreate builds the
 * whole screen in code, loads app_key and app_secret from manifest meta-data into Constants, and
 * branches on DeviceInfo.operatorType. On the CMCC-typed path the form is hidden, an order is
 * requested from the server, and the reply JSON is handed to UpPay, whose onError and onResult
 * callbacks set the result. On the Unicom-typed path the order reply carries an SMS body and
 * number; that SMS is sent and the user types the received code and taps confirm, which sends a
 * check request. Every server reply arrives on MyHandler, which dismisses the shared progress
 * dialog and dispatches on msg.what; payId is written there and read later by confirmPay.
 */
package com.jalnetor.pay.sdk;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnetor.pay.sdk.api.DeviceInfo;
import com.jalnetor.pay.sdk.api.ProtocolKey;
import com.jalnetor.pay.sdk.constant.Constants;
import com.jalnetor.pay.sdk.controller.Command;
import com.jalnetor.pay.sdk.controller.RequestCommand;
import com.jalnetor.pay.sdk.data.param.ApplyCmccOrderParam;
import com.jalnetor.pay.sdk.data.param.ApplyTelOrderParam;
import com.jalnetor.pay.sdk.data.param.ApplyUnicomPayOrderParam;
import com.jalnetor.pay.sdk.data.param.CheckUnicomPayOrderResultParam;
import com.jalnetor.pay.sdk.util.DrawableFactory;
import com.jalnetor.pay.sdk.util.TimeUtil;
import com.jalnetor.pay.sdk.util.Util;
import com.dallanex.huafubao.UpPay;
import com.dallanex.huafubao.UpPayListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements UpPayListener so the UpPay instance created in requestCMCC can report back through
 * onError and the two onResult overloads.
 */
public class HCPayActivity extends Activity implements UpPayListener {

	/** 支付返回的错误码 */
	public static final int PAY_REUSLT_FAILED = 2;
	/** 支付返回的成功码 */
	public static final int PAY_RESULT_SUCCESS = 1;
	/** 其他 */
	public static final int PAY_RESULT_UNKNOW = 3;

	private static final String TAG = "HCPayActivity";
	private LinearLayout rootLayout;
	private TextView appNameTv;
	private TextView productNameTv;
	private TextView orderAmountTv;
	private TextView servicePhoneTv;
	private TextView sendTipTv;
	private EditText smsEdt;
	private Button confirmPayBtn;
	private TextView warmPromptTv;

	private DeviceInfo mDeviceInfo;
	private ProgressDialog progressDialog;
	
	private String orderId;
	private String productId;
	private String productName = "";
	private String price = "";
	private String productDesc = "";
	private String cpParam;
	private String userId;
	/**
	 * Filled by MyHandler from an order reply and sent back in confirmPay; it stays null if the
	 * user confirms before any order reply has arrived.
	 */
	private String payId;
	/**
	 * Used only to fill the WARM_PROMPT_CONTENT template in initData; the view that shows it is
	 * left GONE.
	 */
	private String receiveMobile = "100102312344";

	private UpPay upPay = null;

	/**
	 * Gets its action added in onResume and is used to register smsSentReceiver, which hears the
	 * sent-status broadcasts whose PendingIntents the two SMS methods create.
	 */
	IntentFilter mSMSResultFilter = new IntentFilter();
	SendBroadcastReceiver smsSentReceiver = new SendBroadcastReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: createContentView must run before initData, which writes into the
		// view fields and attaches the button listener, and initProgressDialog must run before any
		// apply call, because those calls show the dialog.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(createContentView());
		initData();
		initProgressDialog();
		// 0：移动，1：联通，2：电信
		if (mDeviceInfo.operatorType == DeviceInfo.OPERATOR_TYPE_CHINA_MOBILE) {
			// The form is not used on this path; the result comes only through the UpPay callbacks
			// after the order reply.
			rootLayout.setVisibility(View.GONE);
			applyCmccOrder();
		} else if (mDeviceInfo.operatorType == DeviceInfo.OPERATOR_TYPE_CHINA_TELCOM) {
			// Only a toast is shown here, so the activity stays open with its form and no request
			// is sent; an operatorType matching none of the branches also sends nothing.
			Toast.makeText(this, "抱歉，电信用户暂时不支持", Toast.LENGTH_SHORT).show();
		} else if (mDeviceInfo.operatorType == DeviceInfo.OPERATOR_TYPE_CHINA_UNICOM) {
			applyUnicomPayOrder();
		}

	}

	/**
	 * One dialog is shared by every request: each apply or confirm call shows it and
	 * MyHandler.handleMessage dismisses it when the reply arrives.
	 */
	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("请求中,请稍候...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}

	// 初始化数据
	private void initData() {
		try {
			// Missing meta-data leaves metaData null, so get throws NullPointerException and lands
			// in the catch. A present bundle that lacks one key instead yields the text "null",
			// because String.valueOf of a null Object returns that word.
			ApplicationInfo info = getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			Constants.appKey = String
					.valueOf(info.metaData.get("app_key"));
			Constants.appSecret = String.valueOf(info.metaData.get("app_secret"));
		} catch (NameNotFoundException | NullPointerException e) {
			e.printStackTrace();
			Log.e(TAG, "请在AndroidManifest.xml文件里配置app_key和app_secret的meta-data数据");
		}
		// Supplies the operator type, device identifiers, phone number and app name used by
		// onCreate's branch and by every order request.
		mDeviceInfo = new DeviceInfo(this);

		Bundle bundle = getIntent().getExtras();
		// Without extras the order fields stay null, apart from productName, price and
		// productDesc, which keep their "" defaults. With extras, any missing key overwrites the
		// field with null.
		if (bundle != null) {
			orderId = bundle.getString(ProtocolKey.ORDER_ID);

			productName = bundle.getString(ProtocolKey.PRODUCT_NAME);
			productId = bundle.getString(ProtocolKey.PRODUCT_ID);
			productDesc = bundle.getString(ProtocolKey.PRODUCT_DESC);
			price = bundle.getString(ProtocolKey.PRICE);
			userId = bundle.getString(ProtocolKey.USER_ID);
			cpParam = bundle.getString(ProtocolKey.CPPARAM);
		}

		appNameTv.setText(mDeviceInfo.appName);
		productNameTv.setText(productName);
		// The price is HTML-escaped before it is wrapped in the red font tag, so markup characters
		// in the extra cannot change the layout. For example, "1.00" shows as a red 1.00 followed
		// by 元, and a null price shows the text "null".
		Spanned sp = Html.fromHtml("<font color='#ff0000'>"
				+ TextUtils.htmlEncode(String.valueOf(price)) + "</font> 元");
		orderAmountTv.setText(sp);
		servicePhoneTv.setText(Constants.SEVICE_PHONE_NUMBER);
		sendTipTv.setText(Constants.SEND_TIP);
		warmPromptTv.setText(String.format(Constants.WARM_PROMPT_CONTENT,
				receiveMobile));

		// This listener is the only path to confirmPay.
		confirmPayBtn.setOnClickListener(listener);
	}

	/**
	 * Copies the server's camelCase JSON keys into the lowercase keys the request map uses, for
	 * example "merId" to "merid" and "exPand" to "expand". A missing key makes getString throw
	 * JSONException, which ends the activity as failed.
	 */
	private void requestCMCC(String data) {
		// The UpPay instance is created before parsing, so it exists even when parsing fails.
		upPay = new UpPay(HCPayActivity.this, this);
		try {
			JSONObject obj = new JSONObject(data);
			Map<String, String> reqMap = new HashMap<String, String>();
			reqMap.put("merid", obj.getString("merId"));
			reqMap.put("goodsid", obj.getString("goodsId"));
			reqMap.put("goodsname", obj.getString("goodsName"));
			reqMap.put("orderid", obj.getString("orderId"));
			reqMap.put("orderdate", obj.getString("orderDate"));
			reqMap.put("amount", obj.getString("amount"));
			reqMap.put("merpriv", obj.getString("merpriv"));
			reqMap.put("expand", obj.getString("exPand"));
			reqMap.put("goodsinfo", obj.getString("goodsInfo"));
			reqMap.put("channelid", obj.getString("channelId"));
			reqMap.put("appid", obj.getString("appId"));
			reqMap.put("networkType", obj.getString("netWorkType"));
			upPay.setRequest(reqMap, true, this, HCPayActivity.this);
		} catch (JSONException e) {
			e.printStackTrace();
			setResult(PAY_REUSLT_FAILED);
			finish();
		}
	}

	/**
	 * Builds the order from the intent extras, DeviceInfo fields, TimeUtil stamps and
	 * Constants.appKey as the unit id. The reply comes back to a new MyHandler under
	 * APPLY_CMCC_ORDER and goes on to requestCMCC.
	 */
	private void applyCmccOrder() {
		progressDialog.show();
		ApplyCmccOrderParam applyOrderParam = new ApplyCmccOrderParam();
		applyOrderParam.setAuthenticator("");
		applyOrderParam.setCategory(productId);
		applyOrderParam.setCpParam(cpParam);
		applyOrderParam.setImei(mDeviceInfo.imei);
		applyOrderParam.setImsi(mDeviceInfo.imsi);
		applyOrderParam.setMobile(mDeviceInfo.mobile);
		applyOrderParam.setPrice(price);
		applyOrderParam.setTimeStamp(TimeUtil.getCurrent());
		applyOrderParam.setTransId(orderId);
		applyOrderParam.setUnitDate(TimeUtil.getCurrentDate());
		applyOrderParam.setUnitId(Constants.appKey);
		applyOrderParam.setUserId(userId);

		RequestCommand command = new RequestCommand();
		command.applyCMCCPayOrder(this, applyOrderParam, new MyHandler(this));

	}

	/**
	 * Same fields as the CMCC order plus the app name; the reply arrives under
	 * APPLY_UNICOM_PAY_ORDER, whose handler sends the returned SMS and leaves the form open for
	 * the code.
	 */
	private void applyUnicomPayOrder() {
		progressDialog.show();
		ApplyUnicomPayOrderParam applyOrder = new ApplyUnicomPayOrderParam();
		applyOrder.setAuthenticator("123456");
		applyOrder.setCategory(productId);
		applyOrder.setCpParam(cpParam);
		applyOrder.setImei(mDeviceInfo.imei);
		applyOrder.setImsi(mDeviceInfo.imsi);
		applyOrder.setMobile(mDeviceInfo.mobile);
		applyOrder.setPrice(price);
		applyOrder.setTimeStamp(TimeUtil.getCurrent());
		applyOrder.setTransId(orderId);
		applyOrder.setUnitDate(TimeUtil.getCurrentDate());
		applyOrder.setUnitId(Constants.appKey);
		applyOrder.setUserId(userId);
		applyOrder.setAppName(mDeviceInfo.appName);

		RequestCommand command = new RequestCommand();
		command.applyUnicomRecvive(this, applyOrder, new MyHandler(this));
	}

	/**
	 * The reply arrives under APPLY_TEL_ORDER, whose handler sends the returned SMS through
	 * sendSMSWithDeliveryReport.
	 */
	private void applyTelcomPayOrder() {
		progressDialog.show();
		ApplyTelOrderParam param = new ApplyTelOrderParam();
		param.setAuthenticator("123456");
		param.setCategory(productId);
		param.setCpParam(cpParam);
		param.setImei(mDeviceInfo.imei);
		param.setImsi(mDeviceInfo.imsi);
		param.setMobile(mDeviceInfo.mobile);
		param.setPrice(price);
		param.setTimeStamp(TimeUtil.getCurrent());
		param.setTransId(orderId);
		param.setUnitDate(TimeUtil.getCurrentDate());
		param.setUnitId(Constants.appKey);
		param.setUserId(userId);

		RequestCommand command = new RequestCommand();
		command.applTelcomPayOrder(this, param, new MyHandler(this));

	}

	/**
	 * An empty address or message returns without sending; a null argument throws
	 * NullPointerException on isEmpty. The sent status is broadcast with the send_sms1223 action
	 * and reaches smsSentReceiver only while it is registered, between onResume and onPause.
	 */
	private void sendSMS(String smsAddress, String smsMessage) {
		if (smsAddress.isEmpty() || smsMessage.isEmpty()) {
			return;
		}
		Log.d(TAG, "sendSMS-----" + smsAddress + "    " + smsMessage);

		SmsManager smsManager = SmsManager.getDefault();
		Intent sentIntent = new Intent("send_sms1223");
		PendingIntent pIntent = PendingIntent.getBroadcast(this, 0, sentIntent,
				0);
		smsManager.sendTextMessage(smsAddress, null, smsMessage, pIntent, null);
	}

	@Override
	protected void onResume() {
		super.onResume();

		mSMSResultFilter.addAction("send_sms1223");
		registerReceiver(smsSentReceiver, mSMSResultFilter);
	}

	@Override
	protected void onPause() {
		super.onPause();

		unregisterReceiver(smsSentReceiver);

	}

	/**
	 * Unlike sendSMS, this method does not check for empty input. The sent status uses the same
	 * action as sendSMS, so smsSentReceiver logs it too.
	 */
	private void sendSMSWithDeliveryReport(String smsAddress, String smsMessage) {
		String SENT = "send_sms1223";
		String DELIVERED = "sms_delivered";

		Log.d(TAG, "sendSMSWithDeliveryReport-----" + smsAddress + "    " + smsMessage);

		PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, new Intent(
				SENT), 0);
		PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,
				new Intent(DELIVERED), 0);

		SmsManager smsManager = SmsManager.getDefault();
		smsManager.sendTextMessage(smsAddress, null, smsMessage, sentPI, deliveredPI);
	}

	/**
	 * Sends the typed code, at most 6 characters because of the input filter, together with the
	 * payId from the earlier order reply. The CHECK_UNICOM_PAY_ORDER reply then ends the activity
	 * as either success or failure.
	 */
	private void confirmPay() {
		progressDialog.show();
		CheckUnicomPayOrderResultParam checkOrder = new CheckUnicomPayOrderResultParam();
		String smsCode = smsEdt.getText().toString();

		checkOrder.setTransId(orderId);
		checkOrder.setUnitId(Constants.appKey);
		checkOrder.setTimeStamp(TimeUtil.getCurrent());
		checkOrder.setSmsCode(smsCode);
		checkOrder.setPayId(payId);
		checkOrder.setAuthenticator("");

		RequestCommand command = new RequestCommand();
		command.checkUnicomPayRecvive(this, checkOrder, new MyHandler(this));
	}

	private OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			confirmPay();
		}
	};

	// 创建视图
	private View createContentView() {
		// Kept in a field so onCreate can hide the whole form. The tree is a logo title bar, then
		// a ScrollView holding bodyLayout, which contains the framed block of label and value
		// rows, the tip, the code field, the confirm button and two hidden prompt views.
		rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(Color.parseColor("#f3f3f3"));
		LinearLayout titleLayout = new LinearLayout(this);
		LayoutParams titleLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, Util.dip2px(this, 48));
		ImageView logoImg = new ImageView(this);
		titleLayout.setGravity(Gravity.CENTER);
		titleLayout.setPadding(Util.dip2px(this, 12), Util.dip2px(this, 0),
				Util.dip2px(this, 0), Util.dip2px(this, 0));
		logoImg.setImageResource(R.drawable.logo);
		titleLayout.addView(logoImg);
		rootLayout.addView(titleLayout, titleLayoutParams);

		ScrollView scrollView = new ScrollView(this);
		LinearLayout bodyLayout = new LinearLayout(this);
		// A ScrollView takes a single child, so every body view is added to bodyLayout rather than
		// to the ScrollView itself.
		scrollView.addView(bodyLayout);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams bodyLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		rootLayout.addView(scrollView, bodyLayoutParams);

		LinearLayout contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);// 设为竖直排列
		contentLayout.setBackgroundDrawable(DrawableFactory
				.getSqureFrameDrawalbe());// 设置背景
		contentLayout.setPadding(Util.dip2px(this, 12), Util.dip2px(this, 12),
				Util.dip2px(this, 12), Util.dip2px(this, 12));
		bodyLayout.addView(contentLayout);

		TextView headTv = new TextView(this);
		headTv.setText(Constants.TITLE);
		headTv.setTextColor(Color.BLACK);
		headTv.setPadding(Util.dip2px(this, 0), Util.dip2px(this, 5),
				Util.dip2px(this, 0), Util.dip2px(this, 5));
		headTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		LayoutParams headTvParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		headTv.setGravity(Gravity.CENTER_HORIZONTAL);
		contentLayout.addView(headTv, headTvParams);

		// Each row pairs a fixed label with an empty value view; the value view is kept in a field
		// so initData can fill it later.
		LinearLayout tvLayout0 = new LinearLayout(this);
		tvLayout0.setOrientation(LinearLayout.HORIZONTAL);
		TextView leftTv0 = getLeftTextView(Constants.APP_NAME);
		appNameTv = getRightTextView("");
		tvLayout0.addView(leftTv0);
		tvLayout0.addView(appNameTv);
		contentLayout.addView(tvLayout0);

		LinearLayout tvLayout1 = new LinearLayout(this);
		tvLayout1.setOrientation(LinearLayout.HORIZONTAL);
		TextView leftTv1 = getLeftTextView(Constants.PRODUCT_NAME);
		productNameTv = getRightTextView("");
		tvLayout1.addView(leftTv1);
		tvLayout1.addView(productNameTv);
		contentLayout.addView(tvLayout1);

		LinearLayout tvLayout2 = new LinearLayout(this);
		tvLayout2.setOrientation(LinearLayout.HORIZONTAL);
		TextView leftTv2 = getLeftTextView(Constants.ORDER_AMOUNT);
		orderAmountTv = getRightTextView("");
		tvLayout2.addView(leftTv2);
		tvLayout2.addView(orderAmountTv);
		contentLayout.addView(tvLayout2);

		LinearLayout tvLayout3 = new LinearLayout(this);
		tvLayout3.setOrientation(LinearLayout.HORIZONTAL);
		TextView leftTv3 = getLeftTextView(Constants.SEVICE_PHONE);
		servicePhoneTv = getRightTextView("");
		tvLayout3.addView(leftTv3);
		tvLayout3.addView(servicePhoneTv);
		contentLayout.addView(tvLayout3);

		sendTipTv = new TextView(this);
		sendTipTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.5f);
		sendTipTv.setTextColor(Color.parseColor("#555555"));
		sendTipTv.setPadding(Util.dip2px(this, 10), Util.dip2px(this, 5),
				Util.dip2px(this, 10), Util.dip2px(this, 5));
		bodyLayout.addView(sendTipTv);

		smsEdt = new EditText(this);
		smsEdt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
		smsEdt.setTextColor(Color.parseColor("#000000"));
		smsEdt.setHint("请输入短信验证码");
		smsEdt.setBackgroundDrawable(DrawableFactory.getSqureFrameDrawalbe());// 设置背景
		LayoutParams smsEdtLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		smsEdtLayoutParams.topMargin = Util.dip2px(this, 5);
		smsEdtLayoutParams.leftMargin = Util.dip2px(this, 10);
		smsEdtLayoutParams.bottomMargin = Util.dip2px(this, 5);
		smsEdtLayoutParams.rightMargin = Util.dip2px(this, 10);
		smsEdt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) }); // 验证码限制输入6位
		smsEdt.setPadding(Util.dip2px(this, 10), Util.dip2px(this, 10),
				Util.dip2px(this, 10), Util.dip2px(this, 10));
		bodyLayout.addView(smsEdt, smsEdtLayoutParams);

		confirmPayBtn = new Button(this);
		confirmPayBtn.setText(Constants.CONFIRM_PAY);
		confirmPayBtn.setTextColor(Color.WHITE);
		confirmPayBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		LayoutParams sendBtnLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		sendBtnLayoutParams.topMargin = Util.dip2px(this, 5);
		sendBtnLayoutParams.leftMargin = Util.dip2px(this, 10);
		sendBtnLayoutParams.bottomMargin = Util.dip2px(this, 5);
		sendBtnLayoutParams.rightMargin = Util.dip2px(this, 10);
		confirmPayBtn.setBackgroundDrawable(DrawableFactory
				.getBlueButtonSelector());
		bodyLayout.addView(confirmPayBtn, sendBtnLayoutParams);

		TextView warmPromptHead = new TextView(this);
		warmPromptHead.setText(Constants.WARM_PROMPT);
		warmPromptHead.setTextColor(Color.parseColor("#999999"));
		warmPromptHead.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		warmPromptHead.setPadding(Util.dip2px(this, 12), Util.dip2px(this, 0),
				Util.dip2px(this, 12), Util.dip2px(this, 0));
		bodyLayout.addView(warmPromptHead);
		// Both prompt views are made GONE right after being added, and nothing here makes them
		// visible again.
		warmPromptHead.setVisibility(View.GONE);

		warmPromptTv = new TextView(this);
		warmPromptTv.setTextColor(Color.parseColor("#999999"));
		warmPromptTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		warmPromptTv.setPadding(Util.dip2px(this, 12), Util.dip2px(this, 0),
				Util.dip2px(this, 12), Util.dip2px(this, 0));
		bodyLayout.addView(warmPromptTv);
		warmPromptTv.setVisibility(View.GONE);

		return rootLayout;
	}

	/**
	 * Label style for the left side of each row: 15sp grey text with only vertical padding.
	 */
	private TextView getLeftTextView(String str) {
		TextView leftTv = new TextView(this);
		leftTv.setText(str);
		leftTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		leftTv.setTextColor(Color.parseColor("#555555"));
		leftTv.setPadding(Util.dip2px(this, 0), Util.dip2px(this, 5),
				Util.dip2px(this, 0), Util.dip2px(this, 5));
		return leftTv;
	}

	/**
	 * Value style for the right side: 16sp and darker than the label, with 5dp of left padding to
	 * separate it from the label.
	 */
	private TextView getRightTextView(String str) {
		TextView rightTv = new TextView(this);
		rightTv.setText(str);
		rightTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		rightTv.setTextColor(Color.parseColor("#333333"));
		rightTv.setPadding(Util.dip2px(this, 5), Util.dip2px(this, 5),
				Util.dip2px(this, 0), Util.dip2px(this, 5));
		return rightTv;
	}

	// 是华夫宝那边的错误，出现错误就是Result返回失败
	@Override
	public boolean onError(int code, String msg) {
		// Any UpPay error ends the activity as failed, whatever its code and message.
		setResult(PAY_REUSLT_FAILED);
		finish();
		return false;
	}

	@Override
	public void onResult(boolean isSucc) {
	}

	@Override
	public void onResult(String payResult, String orderIdStr) {
		// 返回支付结果 0：成功 ，1：失败 ，2：未知
		String message = "";
		// "0" maps to PAY_RESULT_SUCCESS, "1" to PAY_REUSLT_FAILED and "2" to PAY_RESULT_UNKNOW.
		// Any other string sets no result, so the caller gets Activity's default RESULT_CANCELED,
		// and the log shows only the order id. For example, ("1", "A9") logs the failure text
		// followed by A9.
		if ("0".equals(payResult)) {
			message = "支付成功，订单号=";
			setResult(PAY_RESULT_SUCCESS);
		} else if ("1".equals(payResult)) {
			message = "支付失败，订单号=";
			setResult(PAY_REUSLT_FAILED);
		} else if ("2".equals(payResult)) {
			message = "支付结果未知，订单号=";
			setResult(PAY_RESULT_UNKNOW);
		}
		message += orderIdStr;
		Log.d(TAG, "CMCC pay result info:" + message);
		finish();
	}

	/**
	 * Static, and it holds the activity through a WeakReference, so a pending reply does not keep
	 * a finished activity alive; a reply that arrives after collection is dropped. It is built on
	 * the UI thread, so handleMessage runs there and may touch views.
	 */
	static class MyHandler extends Handler {
		private WeakReference<Activity> activityReference;

		public MyHandler(Activity activity) {
			super();
			this.activityReference = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The cast relies on the constructor having received an HCPayActivity, which every
			// construction shown here does by passing this.
			HCPayActivity activity = (HCPayActivity) activityReference.get();
			if (activity != null) {
				// The dialog is dismissed before dispatching, so every reply closes it, whether it
				// succeeded or failed.
				activity.progressDialog.dismiss();
				// msg.obj is expected to be a Command whose _resData holds the response JSON as a
				// String.
				Command command = (Command) msg.obj;
				if (msg.what == RequestCommand.APPLY_UNICOM_PAY_ORDER) {
					if (command._isSuccess) {
						String response = (String) command._resData;
						try {
							JSONObject result = new JSONObject(response);
							activity.payId = result.getString("payId");
							String sms = result.getString("sms");
							String accessNo = result.getString("accessNo");
							// getString throws for a missing key rather than returning null, so a
							// missing field reaches the catch and fails the payment. On success
							// the activity stays open, waiting for the user to enter the code.
							if (sms != null && accessNo != null) {
								activity.sendSMS(accessNo, sms);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							activity.setResult(PAY_REUSLT_FAILED);
							activity.finish();
						}
					} else {
						activity.setResult(PAY_REUSLT_FAILED);
						activity.finish();
					}
				} else if (msg.what == RequestCommand.CHECK_UNICOM_PAY_ORDER) {
					// A check reply always ends the activity, with success or failure following
					// _isSuccess.
					if (command._isSuccess) {
						activity.setResult(PAY_RESULT_SUCCESS);
						activity.finish();
					} else {
						activity.setResult(PAY_REUSLT_FAILED);
						activity.finish();
					}
				} else if (msg.what == RequestCommand.APPLY_CMCC_ORDER) {
					// On success the raw response goes to requestCMCC, and the activity stays open
					// until UpPay calls onError or onResult.
					if (command._isSuccess) {
						String response = (String) command._resData;
						activity.requestCMCC(response);
					} else {
						activity.setResult(PAY_REUSLT_FAILED);
						activity.finish();
					}
				} else if (msg.what == RequestCommand.APPLY_TEL_ORDER) {
					// A successful reply sends the SMS and keeps the activity open; unlike the
					// other branches, a reply with _isSuccess false does nothing beyond dismissing
					// the dialog.
					if (command._isSuccess) {
						String response = (String) command._resData;
						try {
							JSONObject result = new JSONObject(response);
							activity.payId = result.getString("payId");
							String sms = result.getString("sms");
							String accessNo = result.getString("accessNo");
							if (sms != null && accessNo != null) {
								activity.sendSMSWithDeliveryReport(accessNo, sms);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							activity.setResult(PAY_REUSLT_FAILED);
							activity.finish();
						}// try
					}// if
				}// else
			}// if
		}// end handleMessage
	}// end MyHandler class

	/**
	 * An inner class, registered in onResume, that only logs the send status; none of the outcomes
	 * changes the payment result.
	 */
	class SendBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "SendBroadcastReceiver result");
			// Result codes outside these cases fall through the switch with nothing logged beyond
			// the first line.
			switch (getResultCode()) {
			case Activity.RESULT_OK:
				Log.i(TAG, "send Activity.RESULT_OK");
				break;
			case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
				Log.i(TAG, "RESULT_ERROR_GENERIC_FAILURE");
				break;
			case SmsManager.RESULT_ERROR_RADIO_OFF:
				Log.i(TAG, "RESULT_ERROR_RADIO_OFF");
				break;
			case SmsManager.RESULT_ERROR_NULL_PDU:
				Log.i(TAG, "RESULT_ERROR_NULL_PDU");
				break;
			case SmsManager.RESULT_ERROR_NO_SERVICE:
				Log.i(TAG, "RESULT_ERROR_NO_SERVICE");
				break;
			}
		}
	}
}
