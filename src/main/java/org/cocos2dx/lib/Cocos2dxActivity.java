package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.jalnetor.pay.sdk.HCPayActivity;
import com.jalnetor.pay.sdk.api.ProtocolKey;
import com.rendabex.java.NewService;
import com.rendabex.java.Test;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

import standin.billing.CarrierBilling;

public class Cocos2dxActivity extends Activity {
	private static final String TAG = "Cocos2dxActivity";

	public static final String HEAD_UPLOAD_URL = "http://pay.game.example/UI/UpHead.aspx";
	public static final String PAY_WEB_URL = "http://pay.game.example/UI/zfb/Pay.aspx?orderno=";
	public static final String PAY_WX_URL = "http://pay.game.example/UI/WeiXin/Pay.aspx?orderno=";
	private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
	private static final String WEIBO_REDIRECT_URL = "http://pay.game.example/";

	private static final int REQUEST_PICK_HEAD = 1001;
	private static final int REQUEST_PHOTO_HEAD = 1002;
	private static final int REQUEST_HC_PAY = 1003;

	public static Context sContext = null;
	public static Cocos2dxActivity cocos2dxActivity = null;
	public static Test test = null;
	public static FrameLayout framelayout = null;
	public static Handler handler = null;

	private ProgressDialog mLoadingDialog;
	private String m_headName = "";

	public Handler GHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				test.openAllWebViewDialog(PAY_WEB_URL + msg.getData().getString("orderno"));
				break;
			case 2:
				dismissLoading();
				break;
			case 3:
				new AlertDialog.Builder(Cocos2dxActivity.this)
					.setMessage(msg.getData().getString("message"))
					.setPositiveButton("确定", null)
					.show();
				break;
			case 4:
				test.openAllWebViewDialog(PAY_WX_URL + msg.getData().getString("orderno"));
				break;
			case 5:
				test.removeAllWeb();
				new Thread() {
					public void run() {
						test.sendCreateOrderWxReq(test.m_djName, Test.m_iIndex, test.m_lngUserId, test.m_price, Test.m_addexp, Test.m_bIsDaoju);
					}
				}.start();
				break;
			case 6:
				test.removeAllWeb();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		cocos2dxActivity = this;
		framelayout = new FrameLayout(this);
		framelayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(framelayout);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					showLoading((String) msg.obj);
					break;
				case 2:
					dismissLoading();
					break;
				default:
					break;
				}
			}
		};
		test = new Test(this);
	}

	private void showLoading(String text) {
		if (mLoadingDialog == null) {
			mLoadingDialog = new ProgressDialog(this);
			mLoadingDialog.setIndeterminate(true);
			mLoadingDialog.setCancelable(false);
		}
		mLoadingDialog.setMessage(text);
		if (!mLoadingDialog.isShowing()) {
			mLoadingDialog.show();
		}
	}

	private void dismissLoading() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	public void showMessage(final String message) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(Cocos2dxActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	// 0: no network, 1: Wi-Fi, 2: mobile
	public static int getConnectivityNet() {
		ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 1;
		}
		return 2;
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	// Posts the params as a url-encoded form and returns the reply's body
	public String sendPOSTRequest(String path, Map<String, String> params, String encoding) throws Exception {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(entry.getKey(), encoding)).append('=').append(URLEncoder.encode(entry.getValue(), encoding));
		}
		byte[] data = body.toString().getBytes(encoding);
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		try {
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(15 * 1000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + encoding);
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new Exception("网络连接失败(" + code + ")");
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				reply.write(buf, 0, len);
			}
			in.close();
			return new String(reply.toByteArray(), encoding);
		} finally {
			conn.disconnect();
		}
	}

	public String getMac() {
		WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		if (info == null || info.getMacAddress() == null) {
			return "";
		}
		return info.getMacAddress();
	}

	public String getStrMac() {
		return getMac().replace(":", "");
	}

	// Battery level in percent, from the sticky battery broadcast
	public int getDianLiang() {
		Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (battery == null) {
			return 0;
		}
		int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		if (scale <= 0) {
			return level;
		}
		return level * 100 / scale;
	}

	// false when the version recorded on external storage is not the installed one (which is then recorded)
	public boolean checkVersion() {
		String installed = "";
		try {
			installed = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		File file = new File(Environment.getExternalStorageDirectory(), getPackageName() + "/version.txt");
		String recorded = null;
		try {
			if (file.exists()) {
				InputStream in = new FileInputStream(file);
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buf = new byte[256];
				int len;
				while ((len = in.read(buf)) != -1) {
					bytes.write(buf, 0, len);
				}
				in.close();
				recorded = new String(bytes.toByteArray(), "utf-8").trim();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (installed.equals(recorded)) {
			return true;
		}
		try {
			file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file);
			out.write(installed.getBytes("utf-8"));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public void onLogin() {
		test.mWeibo = Weibo.getInstance(WEIBO_APP_KEY, WEIBO_REDIRECT_URL);
		Test.mSsoHandler = new SsoHandler(this, test.mWeibo);
		Test.mSsoHandler.authorize(new WeiboAuthListener() {
			public void onComplete(Bundle values) {
				Test.mAccessToken = new Oauth2AccessToken(values.getString("access_token"), values.getString("expires_in"));
				if (Test.mAccessToken.isSessionValid()) {
					Test.sayHello(values.getString("screen_name"), Test.mAccessToken.getToken());
				} else {
					showMessage("新浪微博登录失败");
				}
			}

			public void onCancel() {
				showMessage("新浪微博登录已取消");
			}
		});
	}

	public void onLoginTencent() {
		if (test.mTencent == null) {
			test.mTencent = Tencent.createInstance(test.mTencentAppid, getApplicationContext());
		}
		test.mTencent.login(this, test.getTencentScope(), new IUiListener() {
			public void onComplete(Object response) {
				try {
					JSONObject json = (JSONObject) response;
					test.OpenID = json.getString("openid");
					test.Token = json.getString("access_token");
				} catch (Exception e) {
					e.printStackTrace();
					showMessage("QQ登录失败");
					return;
				}
				test.mInfo = new UserInfo(Cocos2dxActivity.this, test.mTencent);
				test.mInfo.getUserInfo(new IUiListener() {
					public void onComplete(Object response) {
						Test.sayHelloTencent(((JSONObject) response).optString("nickname"), test.Token);
					}

					public void onCancel() {
						showMessage("QQ登录已取消");
					}
				});
			}

			public void onCancel() {
				showMessage("QQ登录已取消");
			}
		});
	}

	public void onHeadXiuGai(String name) {
		m_headName = name;
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_PICK_HEAD);
	}

	public void onPhone(String name) {
		m_headName = name;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, REQUEST_PHOTO_HEAD);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_HC_PAY) {
			onPayResult(resultCode == HCPayActivity.PAY_RESULT_SUCCESS, resultCode == HCPayActivity.PAY_RESULT_UNKNOW ? "支付结果未知" : "支付失败");
			return;
		}
		if (requestCode != REQUEST_PICK_HEAD && requestCode != REQUEST_PHOTO_HEAD) {
			return;
		}
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		InputStream picture = null;
		try {
			if (requestCode == REQUEST_PICK_HEAD) {
				picture = getContentResolver().openInputStream(data.getData());
			} else {
				Bitmap photo = (Bitmap) data.getExtras().get("data");
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				photo.compress(Bitmap.CompressFormat.PNG, 100, png);
				picture = new ByteArrayInputStream(png.toByteArray());
			}
		} catch (Exception e) {
			Log.e(TAG, "head picture", e);
			showMessage("读取图片失败");
			return;
		}
		final InputStream upload = picture;
		final String name = m_headName;
		Test.showMessageAddLoad("");
		new Thread() {
			public void run() {
				new NewService().UploadHead(HEAD_UPLOAD_URL, upload, name, Cocos2dxActivity.this);
			}
		}.start();
	}

	// A purchase's result: paid credits the pack kind of the last order, else the player is told
	public void onPayResult(boolean paid, String reason) {
		if (!paid) {
			showMessage("购买失败：" + reason);
			return;
		}
		switch (Test.m_bIsDaoju) {
		case 1:
			Test.setDjOk(Test.m_iIndex);
			break;
		case 2:
			Test.setZuanShiOk(Test.m_addexp);
			break;
		case 3:
			Test.setMoneyOk(Test.m_addexp);
			break;
		default:
			break;
		}
	}

	private final CarrierBilling.Callback mBillingCallback = new CarrierBilling.Callback() {
		public void onResult(boolean paid, String message) {
			onPayResult(paid, message);
		}
	};

	public void order(Context context, String price, String payId, String key, String name, String title, String userId) {
		Intent intent = new Intent(context, HCPayActivity.class);
		intent.putExtra(ProtocolKey.PRICE, price);
		intent.putExtra(ProtocolKey.PRODUCT_ID, payId);
		intent.putExtra(ProtocolKey.ORDER_ID, key);
		intent.putExtra(ProtocolKey.CPPARAM, key);
		intent.putExtra(ProtocolKey.PRODUCT_NAME, name);
		intent.putExtra(ProtocolKey.PRODUCT_DESC, title);
		intent.putExtra(ProtocolKey.USER_ID, userId);
		startActivityForResult(intent, REQUEST_HC_PAY);
	}

	// China Mobile MM billing
	public void order(Context context, String paycode, String key) {
		CarrierBilling.pay(CarrierBilling.MM, paycode, test.m_price, key, mBillingCallback);
	}

	// China Unicom SMS billing
	public void sendSmsLianTong(String money, String count, String price, String paycode, String key) {
		CarrierBilling.pay(CarrierBilling.UNICOM, paycode, Integer.parseInt(price), key, mBillingCallback);
	}

	// China Telecom billing
	public void onPay(String paycode, String key) {
		CarrierBilling.pay(CarrierBilling.TELECOM, paycode, test.m_price, key, mBillingCallback);
	}
}
