/*
 * Runs one Command's form request off the UI thread and posts the outcome to the command's
 * handler. The background step calls the server, records the reply in the command's fields and
 * wraps the command in a Message. The main-thread step forwards that Message unless the task was
 * cancelled.
 */
package com.jalnetor.pay.sdk.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;

import com.jalnetor.pay.sdk.controller.Command;
import com.jalnetor.pay.sdk.controller.RequestCommand;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/** 异步访问服务器 */
public class RequestAsynTask extends AsyncTask<Void, Integer, Message> {

	private Context context;
	private Dialog dialog;
	private Command command;

	public RequestAsynTask(Context context, Command command) {
		this.context = context;
		this.command = command;
		// Commands built by the request builder are always hidden, so for them no dialog is
		// created and the field stays null.
		if (command._hidenable) {
			return;
		}
		dialog = new AlertDialog.Builder(context).setMessage("加载中。。。")
				.create();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (command._hidenable) {
			return;
		}

		if (((Activity) context).isFinishing()) {
			dialog.show();
		}
	}

	@Override
	protected void onPostExecute(Message result) {
		super.onPostExecute(result);
		if (result != null && command != null) {
			command._handler.sendMessage(result);
		}
	}

	@Override
	protected Message doInBackground(Void... params) {
		Message message = execute(command);
		// A cancelled task yields null, which onPostExecute ignores, so the handler gets nothing.
		if (isCancelled()) {
			message = null;
		}
		return message;
	}

	protected Message execute(Command cmd) {
		CallServer server = new CallServer();
		String result = server.getHttpPost((HashMap<String, String>) cmd._param,
				cmd._context);

		Message msg = Message.obtain();
		// The handler tells replies apart by what, which is the command key, for example 101 for
		// the first order call.
		msg.what = cmd._cmdKey;

		// There are three outcomes. A null or empty body sets CONNECTION_FAIL_CODE, and the
		// timeout sentinel sets CONNECTION_TIME_OUT_CODE. Any other body is parsed, and only in
		// that case is the raw text stored in _resData.
		if (result != null && !result.equals("")) {
			if (CallServer.REQUEST_TIME_OUT_EXCEPTION.equals(result)) {
				cmd._isSuccess = false;
				cmd._stateCode = RequestCommand.CONNECTION_TIME_OUT_CODE;
				msg.obj = cmd;
			} else {
				try {
					JSONObject object = new JSONObject(result);
					String resultCode = object.getString("resultCode");
					// Success needs resultCode to be exactly "0". A missing key throws and also
					// counts as failure, and _stateCode stays unset on this path.
					if (resultCode != null && resultCode.equals("0")) {
						cmd._isSuccess = true;
					} else {
						cmd._isSuccess = false;					}
				} catch (JSONException e) {
					cmd._isSuccess = false;
					e.printStackTrace();
				}
				cmd._resData = result;
				msg.obj = cmd;
			}
		} else {
			cmd._isSuccess = false;
			cmd._stateCode = RequestCommand.CONNECTION_FAIL_CODE;
			msg.obj = cmd;
		}
		return msg;
	}
}
