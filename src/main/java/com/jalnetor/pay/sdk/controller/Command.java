/*
 * Carries one server request and its outcome: the caller sets the key, handler and parameters, the
 * request task fills in success, state code and raw reply, and the same object then returns to the
 * handler inside a Message.
 */
package com.jalnetor.pay.sdk.controller;

import android.content.Context;
import android.os.Handler;

public class Command {
	
	public int _cmdKey = 0;
	public boolean _isSuccess = false;
	public Object _param = null;
	public Object _resData = null;
	public String _stateCode = null;
	public Handler _handler = null;
	public boolean _isWaiting = true;
	public boolean _isCancel = false;
	public String _waitingMsg = null;
	public boolean _hidenable = false;
	public long _id;
	public int _count = 0;
	public int _isTransCommand = 0;
	public Context _context = null;
	public Handler _uiHanlder = null;
	
	public Command(int cmdKey, Handler handler)
	{
		_cmdKey = cmdKey;
		_handler = handler;
		// This is a millisecond timestamp, so two commands created within the same millisecond get
		// equal ids.
		_id = System.currentTimeMillis();
	}
	
	public Command(int cmdKey, Handler handler, Handler uiHandler)
	{
		_cmdKey = cmdKey;
		_handler = handler;
		_uiHanlder = uiHandler;
		_id = System.currentTimeMillis();
	}
}
