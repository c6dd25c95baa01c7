/*
 * Runs the app as its host would and prints a walkthrough instead of asserting. It lists the
 * settings screen's children, presses Enable, then prints each overlay window's visibility before
 * and after the floating button is tapped.
 */
package com.brabelia.iphone6.iphone6assistivetouch;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The start: runs the app as its host would and prints what each step shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	/**
	 * The names follow the order in which the windows are added; a ninth overlay would index past
	 * this array.
	 */
	private static final String[] NAMES = {"floating button", "top-left marker", "backdrop View2",
			"main panel l1", "device panel layout2", "favourites layoutfav", "app grid gridlayout",
			"connectivity panel layout3"};

	@Test
	public void start() {
		settingsActivity activity = AppHost.launch().get();
		System.out.println("Settings screen:");
		// The Enable button's parent serves as the screen root, so children print in layout order.
		ViewGroup root = (ViewGroup) activity.findViewById(R.id.enableassistive).getParent();
		for (int i = 0; i < root.getChildCount(); i++) {
			View child = root.getChildAt(i);
			System.out.println("  " + (child instanceof Button ? "button \"" + ((Button) child).getText() + "\""
					: child.getClass().getSimpleName()));
		}
		System.out.println("Enable pressed: service " + AppHost.enable(activity).get().getClass().getSimpleName() + " created");
		print("Overlay windows added:");
		AppHost.overlays().get(0).performClick();
		print("Floating button tapped:");
	}

	private static void print(String heading) {
		System.out.println(heading);
		List<View> views = AppHost.overlays();
		for (int i = 0; i < views.size(); i++) {
			System.out.println("  " + NAMES[i] + ": " + (views.get(i).getVisibility() == View.VISIBLE ? "visible" : "hidden"));
		}
	}
}
