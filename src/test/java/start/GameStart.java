/*
 * Starts StandInServer, builds TestCpp through its full lifecycle and prints its window's view
 * tree, one line per view.
 */
package start;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kingdian.netgame.sysichong.activity.TestCpp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.server.StandInServer;

/**
 * The game's start: launches TestCpp from its launcher intent in Robolectric, with the stand-in
 * servers running, and prints the views the launcher shows.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void start() throws Exception {
		StandInServer.start();
		Activity activity = Robolectric.buildActivity(TestCpp.class).setup().get();
		// Draining the main looper lets work posted during setup run before the tree is printed.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		System.out.println("TestCpp shows:");
		print(activity.getWindow().getDecorView(), "  ");
	}

	/**
	 * Prints depth-first with two more spaces per level: the class's simple name, the id's entry
	 * name, quoted text for a TextView and (hidden) for INVISIBLE or GONE.
	 */
	private static void print(View view, String indent) {
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		if (view.getId() != View.NO_ID) {
			try {
				line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
			} catch (Resources.NotFoundException e) {
				line.append(" #").append(view.getId());
			}
		}
		if (view instanceof TextView) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		if (view.getVisibility() != View.VISIBLE) {
			line.append(" (hidden)");
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
