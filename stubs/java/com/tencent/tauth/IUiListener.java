/*
 * Stand-in for the Tencent (QQ) Open SDK's result listener, which is not in this project.
 */
package com.tencent.tauth;

public interface IUiListener {
	/** response: a JSONObject */
	void onComplete(Object response);

	void onCancel();
}
