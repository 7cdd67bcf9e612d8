package com.dallanex.huafubao.sms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmsContentObserverTest {

	/** An inbox that answers newest first. */
	public static class Inbox extends ContentProvider {
		final List<Object[]> rows = new ArrayList<Object[]>();

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (Object[] row : rows) {
				cursor.addRow(row);
			}
			return cursor;
		}

		public Uri insert(Uri uri, ContentValues values) {
			rows.add(0, new Object[] { rows.size() + 1, values.getAsString("address"), values.getAsString("body"), 0 });
			getContext().getContentResolver().notifyChange(uri, null);
			return uri;
		}

		public String getType(Uri uri) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Test
	public void newestInboxSmsFromTheSenderGivesItsCode() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowContentResolver.registerProviderInternal("sms", Robolectric.setupContentProvider(Inbox.class));
		final List<String> codes = new ArrayList<String>();
		SmsContentObserver observer = new SmsContentObserver(new Handler(Looper.getMainLooper()), activity, new SmsCodeListener() {
			public void onCodeMatched(String code, String smsID) {
				codes.add(smsID + ":" + code);
			}
		});
		Uri inbox = Uri.parse("content://sms/inbox");
		activity.getContentResolver().registerContentObserver(inbox, true, observer);
		String[][] sms = { { "1065800812", "验证码123456，5分钟内有效" }, { "10086", "验证码654321" },
				{ "1065800812", "您的账单已出" }, { "10658008", "验证码1234567" } };
		for (String[] one : sms) {
			ContentValues values = new ContentValues();
			values.put("address", one[0]);
			values.put("body", one[1]);
			activity.getContentResolver().insert(inbox, values);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("[1:123456, 4:null]", codes.toString());
	}
}
