/*
 * Runs the game through GameTestBase and checks the two sign-in buttons and the head-picture flows
 * by what the native side prints to System.out. signIn() answers whichever alert dialog was shown
 * last, idling the main looper before and after, so the dialog exists and its outcome is handled.
 * The picture cases answer the started pick or capture activity through the shadow activity, then
 * wait, for a bounded time, for the setHeadOk line that reports the upload.
 */
package com.rendabex.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import java.io.ByteArrayInputStream;

import org.robolectric.shadows.ShadowAlertDialog;

public class AccountTest extends GameTestBase {

	/** Answers the sign-in dialog: a name signs in, null cancels. */
	private static void signIn(String name) {
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (name == null) {
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		} else {
			((EditText) shadowOf(dialog).getView()).setText(name);
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		idle();
	}

	// Weibo and QQ sign-in hand the nickname and a token to the native side; a cancel is shown
	@org.junit.Test
	public void signIn() {
		test.onClickSinaLogo();
		signIn("小红");
		// The second argument must be 32 lower-case hex characters; the check after onClickQqLogo
		// expects upper-case hex instead.
		assertTrue(out().matches("(?s).*\nsayHello\\(小红, [0-9a-f]{32}\\)\n.*"));
		test.onClickSinaLogo();
		signIn(null);
		assertEquals("新浪微博登录已取消", toast());

		test.onClickQqLogo();
		signIn("小蓝");
		assertTrue(out().matches("(?s).*\nsayHelloTencent\\(小蓝, [0-9A-F]{32}\\)\n.*"));
		test.onClickQqLogo();
		signIn(null);
		assertEquals("QQ登录已取消", toast());
	}

	private void waitHead(String line) throws InterruptedException {
		// The whole output is the failure message, so a timeout shows what was printed.
		assertTrue(out(), waitOut(line));
	}

	// A picked image and a photo are uploaded and reported by setHeadOk; an empty one is refused
	@org.junit.Test
	public void headPicture() throws Exception {
		Test.onClickXiuGaiHead("u7");
		// Takes the intent of the activity the click started for result, so its action can be
		// checked and a result returned to it.
		Intent pick = shadowOf(game).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri image = Uri.parse("content://media/external/images/media/7");
		// Registers bytes for the picked URI so the game can read them through its content
		// resolver.
		shadowOf(game.getContentResolver()).registerInputStream(image, new ByteArrayInputStream("PNG-bytes".getBytes()));
		shadowOf(game).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
		waitHead("setHeadOk(2, ");
		// Code 2, then a non-empty value without commas, then the user id with .png appended.
		assertTrue(out().matches("(?s).*\nsetHeadOk\\(2, [^,]+, u7\\.png\\)\n.*"));

		Test.onClickShangChuan("u8");
		Intent photo = shadowOf(game).getNextStartedActivityForResult().intent;
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, photo.getAction());
		// A camera result carries its picture as a Bitmap in the data extra; 8 by 8 pixels is
		// enough.
		Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		shadowOf(game).receiveResult(photo, Activity.RESULT_OK, shot);
		waitHead("u8.png)");

		Test.onClickXiuGaiHead("u9");
		pick = shadowOf(game).getNextStartedActivityForResult().intent;
		Uri empty = Uri.parse("content://media/external/images/media/9");
		shadowOf(game.getContentResolver()).registerInputStream(empty, new ByteArrayInputStream(new byte[0]));
		shadowOf(game).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(empty));
		// An empty image ends with code 1 and two empty fields.
		waitHead("setHeadOk(1, , )");
	}
}
