/*
 * Starts a payment in one of two ways: offline, by opening LxBillingActivity with the goods fields
 * as intent extras, or online, by posting an order request, showing a confirm dialog when the
 * reply is "0000", and posting a pay request once the user confirms. The activity and listener
 * fields are replaced on every setRequest call, and the inner handlers read them when replies
 * arrive, so a later call redirects the callbacks of earlier requests still in flight.
 */
package com.dallanex.huafubao;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.dallanex.huafubao.model.OrderStateVO;
import com.dallanex.huafubao.model.PayParams;
import com.dallanex.huafubao.model.PayResult;
import com.dallanex.huafubao.net.LoadingResponseHandler;
import com.dallanex.huafubao.net.RequestClient;
import com.dallanex.huafubao.ui.LxBillingActivity;
import com.dallanex.huafubao.util.CommonUtils;
import com.dallanex.huafubao.util.DialogHelper;
import com.dallanex.huafubao.util.PrefsHelper;

import org.json.JSONObject;

import java.util.Map;

/**
 * 支付入口：网络下单支付，或离线短信计费（LxBillingActivity）。
 */
public class UpPay {
	private Activity activity;
	private UpPayListener listener;

	public UpPay(Activity activity, UpPayListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	/**
	 * isNetResult 为 true 时向服务器下单，确认后支付，订单状态交给 listener.onResult(state, orderId)；
	 * 为 false 时打开短信计费界面，结果交给 listener.onResult(boolean)。
	 */
	public void setRequest(Map<String, String> map, boolean isNetResult, UpPayListener listener, Activity activity) {
		this.activity = activity;
		this.listener = listener;
		// PayResult.parseResponse writes through PrefsHelper.prefs when the order reply is parsed,
		// so the helper is initialised here first.
		PrefsHelper.init(activity);
		PayParams params = new PayParams(activity);
		params.readFromMap(map);
		if (!isNetResult) {
			params.readGoodsFromMap(map);
			// The static listener is set before startActivity so that it is in place when the
			// billing screen opens.
			LxBillingActivity.setPayListener(listener);
			Intent intent = new Intent(activity, LxBillingActivity.class);
			intent.putExtra("merid", params.merId);
			intent.putExtra("goodsid", params.goodsId);
			intent.putExtra("goodsname", params.goodsName);
			intent.putExtra("amount", params.amount);
			intent.putExtra("merpriv", params.merPriv);
			intent.putExtra("expand", params.expand);
			intent.putExtra("goodsinfo", params.goodsInfo);
			activity.startActivity(intent);
			return;
		}
		// A reply other than "0000" makes onData return without calling the listener; onError is
		// reached through the dialog button set here.
		LoadingResponseHandler handler = new OrderHandler(params);
		handler.setPositiveButton(new OrderErrorListener());
		RequestClient.post(params.buildOrderRequest(activity), handler);
	}

	/**
	 * 下单失败对话框的确定按钮：通知 onError
	 */
	private final class OrderErrorListener implements DialogInterface.OnClickListener {
		@Override
		public final void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			listener.onError(-1, "下单失败");
		}
	}

	/**
	 * 下单应答：成功时请用户确认支付
	 */
	private final class OrderHandler extends LoadingResponseHandler {
		final PayParams params;

		OrderHandler(PayParams params) {
			super(activity);
			this.params = params;
		}

		@Override
		public void onData(JSONObject data) {
			final PayResult result = new PayResult();
			result.parseResponse(data);
			if (!result.success) {
				return;
			}
			String message = "商品：" + result.goodsName + "\n资费：" + result.getDisplayAmount() + "\n客服电话：" + result.cusPhone;
			DialogHelper.showConfirm(activity, message, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					pay(params, result);
				}
			});
		}
	}

	/**
	 * 短信直冲时先发送 mo1Msg，再请求支付
	 */
	private void pay(final PayParams params, PayResult result) {
		// The SMS is handed to SmsManager and the pay request is posted right away, without
		// waiting for the sent broadcast.
		if (result.isDirectPayment()) {
			CommonUtils.sendSms(activity, result.mo1Called, result.mo1Msg);
		}
		RequestClient.post(params.buildPayRequest(activity), new LoadingResponseHandler(activity) {
			@Override
			public void onData(JSONObject data) {
				OrderStateVO state = new OrderStateVO().parseResponse(data);
				// The order id comes from params, not from the reply.
				listener.onResult(state.orderState, params.getOrderId());
			}
		});
	}
}
