/*
 * Checks that RequestAsynTask, given a command naming a method the local server does not know,
 * reports back through the command's handler as a failed request with the connection-failure code
 * and no response data. The test builds the command by hand, filling its parameter map, context
 * and flag, then polls the main looper in 20 ms steps until the handler has the command.
 */
package com.jalnetor.pay.sdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalnetor.pay.sdk.controller.Command;
import com.jalnetor.pay.sdk.controller.RequestCommand;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RequestAsynTaskTest {

	/** No answer (the server knows no such method: 404) -> connection failure. */
	@Test
	public void noAnswerIsAConnectionFailure() throws Exception {
		StandInServer.start();
		final Command[] got = new Command[1];
		Command cmd = new Command(7, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got[0] = (Command) msg.obj;
			}
		});
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("meathod", "smsSdkNoSuchMethod");
		map.put("input", "{}");
		map.put("sign", "");
		cmd._param = map;
		cmd._context = RuntimeEnvironment.getApplication();
		cmd._hidenable = true;
		new RequestAsynTask(cmd._context, cmd).execute();
		for (int i = 0; i < 300 && got[0] == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// Identity check: the task hands back the same command object, updated in place.
		assertTrue(got[0] == cmd);
		assertFalse(cmd._isSuccess);
		assertEquals(RequestCommand.CONNECTION_FAIL_CODE, cmd._stateCode);
		// No response data is kept when the call fails.
		assertNull(cmd._resData);
	}
}
