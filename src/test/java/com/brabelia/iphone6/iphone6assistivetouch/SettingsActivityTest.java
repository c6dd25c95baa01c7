/*
 * Checks settingsActivity as the launcher shows it and the effects of its four buttons. Enable
 * creates the service and its eight overlay windows, and Disable stops it so that destroying the
 * service removes them. The lock buttons ask for the device admin and drop it again. Ad requests
 * are counted through the log lines of the AdView stub, and RefreshScreen is checked to finish as
 * soon as it is created.
 */
package com.brabelia.iphone6.iphone6assistivetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Test
	public void launcherShowsButtonsAndEveryResumeRequestsAnAd() {
		ActivityController<settingsActivity> controller = AppHost.launch();
		settingsActivity activity = controller.get();
		assertEquals("Enable", ((Button) activity.findViewById(R.id.enableassistive)).getText().toString());
		assertEquals("Disable", ((Button) activity.findViewById(R.id.disableassistive)).getText().toString());
		assertEquals("Enable lock", ((Button) activity.findViewById(R.id.enablelock)).getText().toString());
		assertEquals("Disable lock", ((Button) activity.findViewById(R.id.disablelock)).getText().toString());
		assertTrue(activity.findViewById(R.id.game_ads) instanceof AdView);
		// One log line per loadAd call: one after setup, and a second after pause and resume.
		assertEquals(1, ShadowLog.getLogsForTag("AdView").size());

		controller.pause().resume();
		assertEquals(2, ShadowLog.getLogsForTag("AdView").size());
	}

	@Test
	public void enableAddsFloatingButtonAndHiddenPanels() {
		AppHost.enable(AppHost.launch().get());

		// Eight windows: the floating button, a marker, the backdrop and five panels, of which
		// indexes 2 to 7 start hidden.
		assertEquals(8, AppHost.overlays().size());
		View button = AppHost.overlays().get(0);
		assertEquals(View.VISIBLE, button.getVisibility());
		for (View panel : AppHost.overlays().subList(2, 8)) {
			assertEquals(View.INVISIBLE, panel.getVisibility());
		}
	}

	@Test
	public void disableStopsServiceAndRemovesOverlays() {
		settingsActivity activity = AppHost.launch().get();
		ServiceController<OverlayShowingService> service = AppHost.enable(activity);

		activity.findViewById(R.id.disableassistive).performClick();
		// Robolectric only records the stop and does not destroy the service, so destroy is called
		// explicitly before checking that the windows are gone.
		Intent stopped = shadowOf(activity).getNextStoppedService();
		assertEquals(OverlayShowingService.class.getName(), stopped.getComponent().getClassName());
		service.destroy();

		assertEquals(0, AppHost.overlays().size());
	}

	@Test
	public void lockButtonsAddAndRemoveTheDeviceAdmin() {
		settingsActivity activity = AppHost.launch().get();
		ComponentName admin = new ComponentName(activity, MyAdminReceiver.class);

		activity.findViewById(R.id.enablelock).performClick();
		// Adding an admin goes through a started-for-result system intent that names
		// MyAdminReceiver, and the activity itself cannot make the admin active.
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
		assertEquals(admin, request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));

		// The user accepts on the system's confirmation screen.
		DevicePolicyManager dpm = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
		shadowOf(dpm).setActiveAdmin(admin);
		activity.findViewById(R.id.disablelock).performClick();
		// Disable lock removes the admin that the shadow marked active.
		assertFalse(dpm.isAdminActive(admin));
	}

	@Test
	public void refreshScreenClosesAtOnce() {
		assertTrue(Robolectric.buildActivity(RefreshScreen.class).setup().get().isFinishing());
	}
}
