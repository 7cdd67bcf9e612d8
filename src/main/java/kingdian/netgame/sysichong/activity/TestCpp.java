package kingdian.netgame.sysichong.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.rendabex.java.Test;
import com.rendabex.java.YayaSdkTool;

import org.cocos2dx.lib.Cocos2dxActivity;

import standin.billing.CarrierBilling;

public class TestCpp extends Cocos2dxActivity {
	public static TestCpp testCpp = null;
	public static YayaSdkTool yTool = null;
	public static boolean m_IsMeiNv = false;

	// Live SDK results, by the codes LvieListenerImpl sends
	public static Handler handler = null;
	// Live room requests from the game: 1 close, 2 bind, 3 shown, 4/5 progress on/off
	public static Handler roomHandler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		testCpp = this;
		System.loadLibrary("game");
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					yTool.resetView();
					break;
				case 1:
					test.dismissCzProgressDialog();
					showMessage((String) msg.obj);
					Test.onGoRoomBack(test.m_lngUserId);
					break;
				case 5:
					showMessage("赠送礼物成功");
					break;
				case 6:
					showMessage("赠送礼物失败(" + msg.arg1 + ")：" + msg.obj);
					break;
				case 20:
					System.out.println("live SDK ready");
					break;
				default:
					break;
				}
			}
		};
		roomHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					yTool.onCloseRoom();
					Test.onGoRoomBack(test.m_lngUserId);
					break;
				case 2:
					Bundle data = msg.getData();
					yTool.m_strToKen = data.getString("Token");
					yTool.bangding(yTool.m_strToKen);
					break;
				case 3:
					test.dismissCzProgressDialog();
					break;
				case 4:
					test.showCzProgressDialog();
					break;
				case 5:
					test.dismissCzProgressDialog();
					break;
				default:
					break;
				}
			}
		};
		yTool = new YayaSdkTool(this);
		yTool.initSDK();
	}

	// MIGU pay codes by pack index, as Test.sendMiGuReq numbers them
	private static final String[] MIGU_CODES = { "001", "002", "003", "004", "005", "006", "011", "012",
			"013", "014", "015", "007", "008", "009", "010" };

	// China Mobile MIGU billing of the pack at index
	public void goDoBilling(boolean useSms, boolean repeated, int index, String key) {
		CarrierBilling.pay(CarrierBilling.MIGU, MIGU_CODES[index], test.m_price, key, new CarrierBilling.Callback() {
			public void onResult(boolean paid, String message) {
				onPayResult(paid, message);
			}
		});
	}

	public void exitGameIf() {
		runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(TestCpp.this)
					.setMessage("确定要退出游戏吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							test.onExit();
						}
					})
					.setNegativeButton("取消", null)
					.show();
			}
		});
	}
}
