/*
 * Stand-in for the carriers' billing SDKs the game pays through (China Mobile MM and MIGU, China
 * Unicom SMS billing, China Telecom billing), which are not in this project. It takes a bill (pay
 * code, price in yuan, order key), prints it, and answers through the callback on the main thread:
 * unpaid, as nothing is charged here. A test may install a Biller of its own.
 */
package standin.billing;

import android.os.Handler;
import android.os.Looper;

public final class CarrierBilling {
	public static final String MM = "MM";
	public static final String MIGU = "MIGU";
	public static final String UNICOM = "UNICOM";
	public static final String TELECOM = "TELECOM";

	public interface Callback {
		void onResult(boolean paid, String message);
	}

	/** Decides whether a bill is charged. */
	public interface Biller {
		boolean charge(String carrier, String payCode, int price, String orderKey);
	}

	/** None: no bill is charged. */
	public static Biller biller = null;

	private CarrierBilling() {
	}

	public static void pay(final String carrier, final String payCode, final int price, final String orderKey, final Callback callback) {
		System.out.println("billing " + carrier + "(" + payCode + ", " + price + ", " + orderKey + ")");
		final boolean paid = biller != null && biller.charge(carrier, payCode, price, orderKey);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onResult(paid, carrier + " " + payCode + (paid ? " 已付款 " : " 未付款 ") + price + "元");
			}
		});
	}
}
