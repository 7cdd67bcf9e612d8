package com.dallanex.huafubao.net;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dallanex.huafubao.http.JsonResponseHandler;
import com.dallanex.huafubao.util.DialogHelper;
import com.dallanex.huafubao.util.JsonUtils;
import com.dallanex.huafubao.view.LoadingDialog;
import com.dallanex.huafubao.view.MessageDialog;

/**
 * JSON handler that shows a loading dialog while the request runs. Failures become a message
 * dialog unless bypassHandler or suppressDialog change that.
 */
public class LoadingResponseHandler extends JsonResponseHandler {

	Context context;

	private LoadingDialog loadingDialog = null;
	private MessageDialog alertView = null;

	public String loadingMessage = "正在加载中...";
	private boolean cancelable = true;

	private String positiveButtonText;
	private DialogInterface.OnClickListener positiveListener = DialogHelper.dismissListener;

	private String negativeButtonText;
	private DialogInterface.OnClickListener negativeListener = null;

	/**
	 * Cancelling the loading dialog cancels requests through the owner's context.
	 */
	private DialogInterface.OnCancelListener cancelListener = new LoadingCancelListener(this);

    // 设置为真时跳过错误处理，直接回调数据
	private boolean bypassHandler = false;
	// 设置为真时不弹出错误对话框
	private boolean suppressDialog = false;

	// 对话框默认为支持loading
	private boolean showLoading = true;

	/**
	 * Both dialogs are built here, so onStart and onFinish never see them null.
	 */
	public LoadingResponseHandler(Context context) {
		super();
		this.context = context;
		loadingDialog =  new LoadingDialog(context);
		alertView = new MessageDialog(context);
	}

	/**
	 * The button text is always reset to the fixed label; only the listener changes.
	 */
	public final void setPositiveButton(DialogInterface.OnClickListener listener) {
		this.positiveButtonText = "确定";
		this.positiveListener = listener;
	}

	/**
	 * Override to receive results. On business success this gets the parsed body. With
	 * bypassHandler it gets null on failure. On 5xx it also gets {"retCode": status}.
	 */
	public void onData(JSONObject data) {

	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		String statusInfo = "statusCode=" + statusCode;
		for (Header header : headers) {
			String headerInfo = header.getName() + "=" + header.getValue();
		}
		String responseInfo = "onSuccess-->" + response.toString();
		// bypassHandler also passes business failures to onData and skips the error dialog.
		if(ResponseParser.isSuccess(response) || bypassHandler){
			onData(response);
		}else{
            // 解析业务code
            String repay = JsonUtils.getString(response, "repay");
            // A positive "repay" value resets the positive button to a plain dismiss and replaces
            // any listener set earlier.
            if (repay!=null && !"".equals(repay)) {
                if(Integer.parseInt(repay) > 0){
                    setPositiveButton(DialogHelper.dismissListener);
                }
            }
			// Status 0 with no headers marks a business failure rather than a transport one. The
			// server's message is the dialog text.
			showErrorDialog(0, null, ResponseParser.getMessage(response), null);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
		super.onFailure(statusCode, headers, throwable, response);
		// A null body becomes "", which showErrorDialog turns into the generic unavailable
		// message.
		showErrorDialog(statusCode, headers, response==null ? "" : response.toString(), throwable);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
		super.onFailure(statusCode, headers, responseBody, throwable);
		// On 5xx the body is never shown. An empty body gives the unavailable text, a body
		// containing "resolve" gives the network text, and anything else gives the maintenance
		// text.
		if (statusCode >= 500) {
			// 记录失败信息
			String statusInfo = "statusCode=" + statusCode;
			if (headers != null) {
				for (Header header : headers) {
					String headerInfo = header.getName() + "=" + header.getValue();
				}
			}
			if (throwable != null) {
				String stackTrace = "bad getErrorInfoFromException";
				try {
					StringWriter writer = new StringWriter();
					throwable.printStackTrace(new PrintWriter(writer));
					stackTrace = writer.toString();
				} catch (Exception e) {
				}
				System.out.println(stackTrace);
				System.out.println("throwable.getLocalizedMessage()=" + throwable.getLocalizedMessage());
				System.out.println("throwable.getMessage()=" + throwable.getMessage());
				System.out.println("throwable.getClass().getName()=" + throwable.getClass().getName());
				String errorInfo = throwable.getClass().getName() + throwable.getMessage();
			}

			String message = null;
			if (TextUtils.isEmpty(responseBody)) {
				message = "服务暂时不可用，请稍后重试！";
			} else if (responseBody.contains("resolve")) {
				message = "请保持网络通畅，稍后重试！";
			} else {
				message = "用户您好，当前系统维护，暂时无法办理。客服4000000000";
			}

            // With bypassHandler, onData runs twice on this path: first with null, then with the
            // retCode object.
            if(bypassHandler){
                onData(null);
            }

            // Callers always get the HTTP status, e.g. {"retCode":503}, even when suppressDialog
            // hides the dialog.
            JSONObject statusJson = new JSONObject();
            try {
                statusJson.put("retCode", statusCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            onData(statusJson);

            if (!suppressDialog) {
                // The negative button appears only if negativeListener is set, because buildDialog
                // drops buttons that have null listeners.
                DialogHelper.showTwoButtonDialog(context, message, positiveButtonText, positiveListener, negativeButtonText, negativeListener);
            }
		} else {			
			// Below 500 the body text itself can become the dialog message.
			showErrorDialog(statusCode, headers, responseBody, throwable);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		showErrorDialog(statusCode, headers, errorResponse==null ? "" : errorResponse.toString(), throwable);
	}

	/**
	 * Shared failure path. It picks the message, calls onData(null) under bypassHandler, then
	 * shows the dialog unless suppressed.
	 */
	private void showErrorDialog(int statusCode, Header[] headers, String responseBody, Throwable throwable){
            // 记录失败信息
            String statusInfo = "statusCode=" + statusCode;
            if (headers != null) {
                for (Header header : headers) {
                    String headerInfo = header.getName() + "=" + header.getValue();
                }
            }
            if (throwable != null) {
                String stackTrace = "bad getErrorInfoFromException";
                try {
                    StringWriter writer = new StringWriter();
                    throwable.printStackTrace(new PrintWriter(writer));
                    stackTrace = writer.toString();
                } catch (Exception e) {
                }
                System.out.println(stackTrace);
                System.out.println("throwable.getLocalizedMessage()=" + throwable.getLocalizedMessage());
                System.out.println("throwable.getMessage()=" + throwable.getMessage());
                System.out.println("throwable.getClass().getName()=" + throwable.getClass().getName());
                String errorInfo = throwable.getClass().getName() + throwable.getMessage();
            }

            String message = null;

            if (TextUtils.isEmpty(responseBody)) {
                message = "服务暂时不可用，请稍后重试！";
            } else if (responseBody.contains("resolve")) {
                message = "请保持网络通畅，稍后重试！";
            } else {
                // Any other non-empty body is shown as is, e.g. a raw JSON string.
                message = responseBody;
            }

            if (bypassHandler) {
                onData(null);
            }

            if (!suppressDialog) {
	            // With no negative listener only the positive button is shown.
	            if (negativeListener == null) {
	                DialogHelper.showPositiveDialog(context, message, positiveButtonText, positiveListener);
	            } else {
	                DialogHelper.showTwoButtonDialog(context, message, positiveButtonText, positiveListener, negativeButtonText, negativeListener);
	            }
            }
	}

	@Override
	public final void onStart() {
		super.onStart();
		// When showLoading is false no dialog is shown, and onFinish's isShowing check covers that
		// case.
		if (showLoading) {
			loadingDialog.show(loadingMessage, cancelable, cancelListener);
		}
	}

	@Override
	public final void onFinish() {
		// Dismiss only when showing, since the dialog may never have been opened.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		super.onFinish();
	}
}
