/*
 * Helpers that stand in for Android's part under Robolectric. launch builds settingsActivity from
 * a launcher intent, and enable clicks its Enable button and builds OverlayShowingService from the
 * same intent the activity started. overlays then reads the windows the service added, so enable
 * must already have run.
 */
package com.brabelia.iphone6.iphone6assistivetouch;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/** The host's part under Robolectric: the launcher's start and the creation of a started service. */
class AppHost {
	static ActivityController<settingsActivity> launch() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), settingsActivity.class);
		// setup takes the activity through create, start and resume, so the layout and its buttons
		// exist when the method returns.
		return Robolectric.buildActivity(settingsActivity.class, launcher).setup();
	}

	/** Presses Enable and creates the service from the intent that the activity started. */
	static ServiceController<OverlayShowingService> enable(settingsActivity activity) {
		activity.findViewById(R.id.enableassistive).performClick();
		Intent started = shadowOf(activity).getNextStartedService();
		// Only create runs, not onStartCommand, so the overlay windows must be added during the
		// service's creation.
		return Robolectric.buildService(OverlayShowingService.class, started).create();
	}

	/** The overlay windows (TYPE_SYSTEM_ALERT) added to the WindowManager, in the order they were added. */
	static List<View> overlays() {
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.WINDOW_SERVICE);
		List<View> overlays = new ArrayList<>();
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			// Only TYPE_SYSTEM_ALERT windows are kept, so other window types never shift the
			// indexes the tests use.
			if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_SYSTEM_ALERT) {
				overlays.add(view);
			}
		}
		return overlays;
	}
}
