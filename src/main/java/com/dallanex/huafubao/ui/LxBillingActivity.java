/*
 * Shows a confirmation screen for a purchase paid by SMS and sends the billing message. onCreate
 * registers an SMS sent/delivered receiver, reads goods data from the intent, decrypts an asset of
 * key=value lines, and checks the merchant id, price and message entries against it. On any
 * mismatch it reports failure to the static listener, sets result 5556 and finishes. Otherwise it
 * picks the XE or GM number and text, using a code taken from the SIM subscriber id, and fills the
 * views. sendPaySms sends the message and arms a 17-second timeout, and finishPayment is the
 * shared exit that reports paySuccess.
 */
package com.dallanex.huafubao.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dallanex.huafubao.UpPayListener;
import com.dallanex.huafubao.core.SessionCleaner;
import com.dallanex.huafubao.model.PayParams;
import com.dallanex.huafubao.receivers.SMSStatusReceiver;
import com.dallanex.huafubao.receivers.SmsStatusListener;
import com.dallanex.huafubao.security.crypto.DesCipher;
import com.dallanex.huafubao.util.CommonUtils;
import com.dallanex.huafubao.util.DialogHelper;
import com.dallanex.huafubao.util.PrefsHelper;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LxBillingActivity extends Activity {
	/**
	 * 支付结果回调。
	 */
	private static UpPayListener payListener;

	Activity hostActivity = this;
	Dialog progressDialog = null;
	PayParams orderInfo = null;
	/**
	 * Only chooses the progress text in sendPaySms; a failed send sets it to false.
	 */
	boolean orderSmsMode = true;
	
	boolean visible = true;   // 界面是否处于前台可见

	boolean paySuccess = false;
	/**
	 * serviceTel is overwritten in onCreate by the config's MERTELNO entry.
	 */
	private String shortCode = "106500000000";
	private String serviceTel = "4000000000";
	private String price = "";
	private String goodsName = "";
	private String businessName = "";
	/**
	 * Starts as "XE" and is switched to "GM" in onCreate, which changes the notice shown in
	 * tv_smsInfo.
	 */
	private String payType = "XE";
	/**
	 * Set from the config line containing "MERID" in loadSmsConfig, then compared with
	 * orderInfo.merId in onCreate.
	 */
	private String merchantId = "";
	/**
	 * Both are set in onCreate. sendPaySms may replace smsContent with signed text before sending.
	 */
	String smsContent, smsDestination;

	/**
	 * Created at the end of onCreate, so sendPaySms can only run after onCreate has finished.
	 */
	Handler timeoutHandler;
	CommonUtils signer;

	/**
	 * 为 true 时按 GM 通道发送计费短信。
	 */
	boolean gmMode = false; 
	
	Runnable timeoutTask = new PayTimeoutRunnable(this);

	/**
	 * 读取并解密 assets 中的计费配置，按行解析 key=value。
	 */
	private Map loadSmsConfig(String configFile) {
		// The asset is read in full, decrypted to UTF-8 and split into lines, and each line with
		// '=' becomes one map entry. For example, "G1.PRICE=100" maps "G1.PRICE" to "100". An
		// empty or undecryptable file is treated as "{}", which has no '=', so the map comes back
		// empty. A line such as "A=" has no second part, so it throws at itemData[1]; the outer
		// catch then stops parsing and keeps only the entries read before it.
		Map smsConfig = new HashMap();
		String rawString = "", desString = "";
		try {
			AssetManager am = this.getResources().getAssets();
			InputStream in = am.open(configFile);
			// The buffer is sized by available() and filled with a single read.
			int len = in.available();
			byte[] buffer = new byte[len];
			in.read(buffer);

			DesCipher des = null;
			try {
				des = new DesCipher("YOUR_KEY");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				if (buffer.length == 0) {
					rawString = "";
				} else {
					rawString = new String(des.decrypt(buffer), "UTF-8");
				}
			} catch (Exception e) {
				rawString = "{}";
				desString = ("".equals(rawString) ? "{}" : rawString);
			} finally {
				desString = ("".equals(rawString) ? "{}" : rawString);
			}
			
			// Accepts \n, \r\n and \r line endings.
			String[] array = desString.split("\n|\r\n|\r");
			for (String item: array){
				if (item.contains("=")){
					// Only the text between the first and second '=' is kept as the value.
					String[] itemData = item.split("=");
					smsConfig.put(itemData[0], itemData[1]);
				}
				// Any line containing "MERID" anywhere sets merchantId, and a later match
				// overwrites an earlier one.
				if (item.contains("MERID")) {
					merchantId = item.split("=")[1];
				} 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return smsConfig;
	}

	private SMSStatusReceiver smsReceiver;
	private IntentFilter statusFilter;
	private IntentFilter billingFilter;

	/**
	 * 提示获取短信权限
	 */
	final void showPermissionDialog() {
		// The current dialog is dismissed first so that progressDialog tracks only one dialog at a
		// time.
		CommonUtils.dismissDialog(progressDialog);
		progressDialog = DialogHelper.showTwoButtonDialog(this, "请允许使用短信权限。", "确定",
				confirmListener, "取消", DialogHelper.dismissListener);
	}

	/**
	 * 设置开发者支付回调。
	 * 
	 * @param listener
	 *            支付回调。
	 */
	public static void setPayListener(UpPayListener listener) {
		payListener = listener;
	}

	private TextView titleView;
	private TextView goodsNameView;
	private TextView amountView;
	private TextView phoneView;
	private TextView goodsInfoView;
	private TextView smsInfoView;
	private Button payButton;


	/**
	 * Runs in a fixed order: dismiss the dialog, unregister the receiver, clear the session, show
	 * a toast, notify the listener, set result 5556 with a "succ" extra, then finish.
	 */
	final void finishPayment() {
		CommonUtils.dismissDialog(progressDialog);
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
			// The reference is nulled so that onDestroy does not unregister the same receiver
			// again, which would throw IllegalArgumentException.
			smsReceiver = null;
		}
		SessionCleaner.clear(hostActivity);

		if (paySuccess) {
			CommonUtils.showToast(hostActivity, "支付成功，金额" + orderInfo.getAmountDisplay()
					+ "元。");
		} else {
			CommonUtils.showToast(hostActivity, "支付失败，提醒：支付时请允许发送短信。");
		}

		Bundle tmpBundle = new Bundle();
		tmpBundle.putBoolean("succ", paySuccess);
		payListener.onResult(paySuccess);
		hostActivity.setResult(5556, hostActivity.getIntent().putExtras(
				tmpBundle));
		hostActivity.finish();
	}

	/**
	 * 发送计费短信，并启动超时检测。
	 */
	void sendPaySms() {
		// Sends only when merPriv is non-empty and shorter than 49 characters; otherwise it goes
		// straight to finishPayment with the current paySuccess.
		CommonUtils.dismissDialog(progressDialog);
		String extraInfo = orderInfo.getMerPriv();
		if (!TextUtils.isEmpty(extraInfo) && extraInfo.length() < 49) {
			// For destinations containing "3012", the text becomes content#orderId#seconds and is
			// then signed. For example, content "A" and order "O1" give "A#O1#<unix seconds>". An
			// empty signature shows the permission dialog and stops without sending.
			if (smsDestination.contains("3012")) {
				StringBuilder builder = new StringBuilder();
				builder.append(smsContent).append("#");
				builder.append(orderInfo.getOrderId()).append("#");
				// The Timestamp wrapper yields the same milliseconds as Date, and dividing by 1000
				// and casting to int gives whole seconds.
				StringBuilder signSource = builder.append((int) (new Timestamp(new Date().getTime()).getTime() / 1000L));
				smsContent = signer.sign(signSource.toString());
				if (TextUtils.isEmpty(smsContent)) {
					showPermissionDialog();
					return;
				}
			}
			if (orderSmsMode) {
				progressDialog = DialogHelper.showProgress(this, "正在发送短信提交订单...");
			} else {
				progressDialog = DialogHelper.showProgress(this, "正在发送短信完成支付...");
			}
			visible = true;
			// The timeout is posted before the send call, so it is armed as soon as sending
			// starts.
			timeoutHandler.postDelayed(timeoutTask, 17000L);
			try {
				CommonUtils.sendSms(hostActivity, smsDestination, smsContent);
			} catch (Exception e) {
				orderSmsMode = false;
				CommonUtils.dismissDialog(progressDialog);
				progressDialog = DialogHelper.showConfirm(this, "请允许使用短信权限。", cancelListener);
			}
		} else {
			finishPayment();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(CommonUtils.getLayoutId(this, "hfb_billing"));
		statusFilter = new IntentFilter(CommonUtils.SMS_SENT_ACTION);
		billingFilter = new IntentFilter(CommonUtils.SMS_DELIVERED_ACTION);
		PrefsHelper.init(this);
		if (smsReceiver == null) {
			smsReceiver = new SMSStatusReceiver();
			smsReceiver.setStatusListener(smsListener);
		}

		// One receiver instance handles both the sent and the delivered actions.
		registerReceiver(smsReceiver, statusFilter);
		registerReceiver(smsReceiver, billingFilter);
		orderInfo = new PayParams(this);
		Bundle bundle = getIntent().getExtras();
		orderInfo.readGoodsFromBundle(bundle);
		String imsi = CommonUtils.getSubscriberId(this);
		String areaCode = "*";
		if (!"".equals(imsi) && imsi.length() > 10) {
			// Uses the two characters at index 8 and 9 and requires more than 10 characters. For
			// example, "09" maps to "021", while a pair outside 01–31 leaves "*".
			String tmpAreaCode = imsi.substring(8, 10);
			if ("01".equals(tmpAreaCode)) {
				areaCode = "010";
			} else if ("02".equals(tmpAreaCode)) {
				areaCode = "022";
			} else if ("03".equals(tmpAreaCode)) {
				areaCode = "311";
			} else if ("04".equals(tmpAreaCode)) {
				areaCode = "351";
			} else if ("05".equals(tmpAreaCode)) {
				areaCode = "471";
			} else if ("06".equals(tmpAreaCode)) {
				areaCode = "024";
			} else if ("07".equals(tmpAreaCode)) {
				areaCode = "431";
			} else if ("08".equals(tmpAreaCode)) {
				areaCode = "451";
			} else if ("09".equals(tmpAreaCode)) {
				areaCode = "021";
			} else if ("10".equals(tmpAreaCode)) {
				areaCode = "025";
			} else if ("11".equals(tmpAreaCode)) {
				areaCode = "571";
			} else if ("12".equals(tmpAreaCode)) {
				areaCode = "551";
			} else if ("13".equals(tmpAreaCode)) {
				areaCode = "591";
			} else if ("14".equals(tmpAreaCode)) {
				areaCode = "791";
			} else if ("15".equals(tmpAreaCode)) {
				areaCode = "531";
			} else if ("16".equals(tmpAreaCode)) {
				areaCode = "371";
			} else if ("17".equals(tmpAreaCode)) {
				areaCode = "027";
			} else if ("18".equals(tmpAreaCode)) {
				areaCode = "731";
			} else if ("19".equals(tmpAreaCode)) {
				areaCode = "020";
			} else if ("20".equals(tmpAreaCode)) {
				areaCode = "771";
			} else if ("21".equals(tmpAreaCode)) {
				areaCode = "898";
			} else if ("22".equals(tmpAreaCode)) {
				areaCode = "028";
			} else if ("23".equals(tmpAreaCode)) {
				areaCode = "851";
			} else if ("24".equals(tmpAreaCode)) {
				areaCode = "871";
			} else if ("25".equals(tmpAreaCode)) {
				areaCode = "891";
			} else if ("26".equals(tmpAreaCode)) {
				areaCode = "029";
			} else if ("27".equals(tmpAreaCode)) {
				areaCode = "931";
			} else if ("28".equals(tmpAreaCode)) {
				areaCode = "971";
			} else if ("29".equals(tmpAreaCode)) {
				areaCode = "951";
			} else if ("30".equals(tmpAreaCode)) {
				areaCode = "991";
			} else if ("31".equals(tmpAreaCode)) {
				areaCode = "023";
			}
		}

		Map smsConfig = this.loadSmsConfig("smsBilling.txt");
		// A merchant id that differs from the config fails with the same exit steps as
		// finishPayment, with paySuccess still false.
		if (!merchantId.equals(orderInfo.merId)) {
			CommonUtils.dismissDialog(progressDialog);
			if (smsReceiver != null) {
				unregisterReceiver(smsReceiver);
				smsReceiver = null;
			}
			SessionCleaner.clear(hostActivity);
			CommonUtils.showToast(hostActivity, "支付失败，提醒：商户传入商户号和配置不一致，校验不通过。");
			Bundle tmpBundle = new Bundle();
			tmpBundle.putBoolean("succ", paySuccess);
			payListener.onResult(paySuccess);
			hostActivity.setResult(5556, hostActivity.getIntent().putExtras(
					tmpBundle));
			hostActivity.finish();
			return;
		}

		// Config keys are built from the goods id: <id>.XE and <id>.GM hold the area lists, plus
		// .PRICE, .NAME, .XE.MESSAGE and .GM.MESSAGE.
		serviceTel = (String) smsConfig.get("MERTELNO");
		String yiLianTip = (String) smsConfig.get(orderInfo.getGoodsId()
				+ ".XE");
		String dingDianTip = (String) smsConfig.get(orderInfo.getGoodsId()
				+ ".GM");
		price = (String) smsConfig.get(orderInfo.getGoodsId() + ".PRICE");
		// The prices are compared as exact strings, so "100" and "100.00" differ, and a missing
		// PRICE entry also fails.
		if (!orderInfo.amount.equals(price)) {
			CommonUtils.dismissDialog(progressDialog);
			if (smsReceiver != null) {
				unregisterReceiver(smsReceiver);
				smsReceiver = null;
			}
			SessionCleaner.clear(hostActivity);
			CommonUtils.showToast(hostActivity, "支付失败，提醒：商品资费有误！");
			Bundle tmpBundle = new Bundle();
			tmpBundle.putBoolean("succ", paySuccess);
			payListener.onResult(paySuccess);
			hostActivity.setResult(5556, hostActivity.getIntent().putExtras(
					tmpBundle));
			hostActivity.finish();
			return;
		}
		String name = (String) smsConfig
				.get(orderInfo.getGoodsId() + ".NAME");
		if (name != null && !"".equals(name)) {
			// NAME must have the form "goods;business" with at least one ';', or names[1] throws.
			String[] names = name.split(";");
			goodsName = names[0];
			businessName = names[1];
		}
		String dingDianMessage = (String) smsConfig.get(orderInfo.getGoodsId()
				+ ".GM.MESSAGE");
		String yiLianMessage = (String) smsConfig.get(orderInfo.getGoodsId()
				+ ".XE.MESSAGE");
		String yiLianContent = "", yiLianNumber = "";
		String dingDianContent = "", dingDianNumber = "";
		if (yiLianMessage != null && !"".equals(yiLianMessage)) {
			// Each MESSAGE value must have the form "content,number". Both XE and GM entries are
			// required even when only one will be used.
			String[] yiLianParts = yiLianMessage.split(",");
			yiLianContent = yiLianParts[0];
			yiLianNumber = yiLianParts[1];
			smsContent = yiLianContent;
		} else {
			CommonUtils.dismissDialog(progressDialog);
			if (smsReceiver != null) {
				unregisterReceiver(smsReceiver);
				smsReceiver = null;
			}
			SessionCleaner.clear(hostActivity);
			CommonUtils.showToast(hostActivity, "支付失败，提醒：商品信息配置有误。");
			Bundle tmpBundle = new Bundle();
			tmpBundle.putBoolean("succ", paySuccess);
			payListener.onResult(paySuccess);
			hostActivity.setResult(5556, hostActivity.getIntent().putExtras(
					tmpBundle));
			hostActivity.finish();
			return;
		}
		if (dingDianMessage != null && !"".equals(dingDianMessage)) {
			String[] dingDianParts = dingDianMessage.split(",");
			dingDianContent = dingDianParts[0];
			dingDianNumber = dingDianParts[1];
		} else {
			CommonUtils.dismissDialog(progressDialog);
			if (smsReceiver != null) {
				unregisterReceiver(smsReceiver);
				smsReceiver = null;
			}
			SessionCleaner.clear(hostActivity);
			CommonUtils.showToast(hostActivity, "支付失败，提醒：商品信息配置有误。");
			Bundle tmpBundle = new Bundle();
			tmpBundle.putBoolean("succ", paySuccess);
			payListener.onResult(paySuccess);
			hostActivity.setResult(5556, hostActivity.getIntent().putExtras(
					tmpBundle));
			hostActivity.finish();
			return;
		}
		// GM is chosen only when the XE list lacks the area code and the GM list contains it;
		// every other case uses XE. The GM text concatenates its parts, so content "C", merchant
		// "M", goods "G" and merPriv "P" give "C 0 MGP".
		if ((yiLianTip == null || !yiLianTip.contains(areaCode))
				&& dingDianTip != null && dingDianTip.contains(areaCode)) {
			smsContent = dingDianContent + " 0 " + merchantId
					+ orderInfo.getGoodsId() + orderInfo.merPriv;
			smsDestination = dingDianNumber;
			payType = "GM";
			gmMode = true;
		} else {
			smsDestination = yiLianNumber;
		}
		// The layout is inflated again only after validation passes, and the views are looked up
		// from this layout.
		setContentView(CommonUtils.getLayoutId(this, "hfb_billing"));
		titleView = (TextView) findViewById(CommonUtils.getViewId(this, "tv_title"));
		goodsNameView = (TextView) findViewById(CommonUtils.getViewId(this, "tv_goodsName"));
		amountView = (TextView) findViewById(CommonUtils.getViewId(this, "tv_amount"));
		phoneView = (TextView) findViewById(CommonUtils.getViewId(this, "tv_cusphone"));
		goodsInfoView = (TextView) findViewById(CommonUtils.getViewId(this, "tv_goodsInfo"));
		smsInfoView = (TextView) findViewById(CommonUtils.getViewId(this, "tv_smsInfo"));
		payButton = (Button) findViewById(CommonUtils.getViewId(this, "lx_btn_pay"));
		payButton.setOnClickListener(new PayButtonListener(this));

		// 设置商品信息
		goodsNameView.setText(goodsName);
		// The formatted amount is highlighted inside the longer label.
		String priceAndTip = CommonUtils.formatAmount(price) + "元(不含通信费)";
		amountView.setText(CommonUtils.highlightAmount(priceAndTip, CommonUtils
				.formatAmount(price)));
		phoneView.setText(serviceTel);
		CommonUtils.setTextSafely(goodsInfoView, orderInfo.getGoodsInfoShort());
		if ("GM".equals(payType)) {
			smsInfoView
					.setText("本订单通过合作伙伴的示例科技游戏“"
							+ businessName
							+ "”业务代收，请查收运营商通过10086发送的结果短信。如有疑问，请致电4000000000");
		} else {
			smsInfoView
					.setText("*感谢使用话费支付服务，支付成功后您将在未来24小时内享受快捷支付服务。");
		}

		CommonUtils.bindPayParams(this, orderInfo);
		signer = new CommonUtils();
		// Created on the main thread, so timeoutTask runs on the main thread.
		timeoutHandler = new Handler();
		PackageManager pm = getPackageManager();
		String info1 = "Binder.getCallingPid()=" + Binder.getCallingPid();
		String info2 = "Binder.getCallingUid()=" + Binder.getCallingUid();
		String info3 = "BillingActivity.checkPermission = "
				+ pm.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE,
						getPackageName());
		String info4 = "BillingActivity.checkCallingOrSelfPermission = "
				+ checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE);

	}

	protected void onDestroy() {
		// smsReceiver may already be null if finishPayment or an early exit ran.
		visible = false;
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
			smsReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * Back dismisses the current dialog and asks for confirmation, with cancelListener run on
	 * confirm. Every key returns false without calling super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CommonUtils.dismissDialog(progressDialog);
			DialogHelper.showCustomDialog(hostActivity, "确定", "交易尚未完成，确定放弃交易？", cancelListener);
			return false;
		}
		return false;
	}

	DialogInterface.OnClickListener cancelListener = new CancelPayListener(this);

	private DialogInterface.OnCancelListener cancelDialogListener = new DialogCancelListener(this);

	DialogInterface.OnClickListener confirmListener = new PermissionConfirmListener(this);

	private View.OnClickListener payClickListener = new BillingViewClickListener(this);

	/**
	 * This field initializer runs before onCreate, so the listener already exists when onCreate
	 * hands it to the receiver.
	 */
	SmsStatusListener smsListener = new BillingSmsListener(this);

	protected void onStart() {
		visible = true;
		super.onStart();
	}

	protected void onStop() {
		visible = false;
		super.onStop();
		// The session is cleared each time the activity stops, not only when a payment ends.
		SessionCleaner.clear(hostActivity);
	}
}
