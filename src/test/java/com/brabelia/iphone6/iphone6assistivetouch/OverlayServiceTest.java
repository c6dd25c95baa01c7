/*
 * Checks OverlayShowingService by clicking through its overlay views under Robolectric, then
 * reading the system state each button changes: settings values, audio, Bluetooth, Wi-Fi,
 * keyguard, started activities and broadcasts. Before each test, the settings screen is launched,
 * Enable is pressed and the first overlay is taken as the floating button. Panels are then reached
 * only by clicks in user order, starting from main panel l1. Views are found by the numeric ids
 * the service gives them, and icons are compared by the resource id their background came from.
 */
package com.brabelia.iphone6.iphone6assistivetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OverlayServiceTest {
	private Context app;
	private ShadowApplication started;
	private ContentResolver settings;
	private AudioManager audio;
	private OverlayShowingService service;
	private View button;

	@Before
	public void enable() {
		// favouriteApps is static and outlives a service, as in the app; each test starts with empty slots.
		Arrays.fill(OverlayShowingService.favouriteApps, -1);
		app = RuntimeEnvironment.getApplication();
		started = shadowOf(RuntimeEnvironment.getApplication());
		settings = app.getContentResolver();
		audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// launch must come before enable, so the service is created from the intent the activity
		// itself started.
		service = AppHost.enable(AppHost.launch().get()).get();
		// Index 0 is the floating button because it is the first overlay window added.
		button = AppHost.overlays().get(0);
	}

	/**
	 * Event and down time are equal and meta state is zero. Idling the main looper afterwards runs
	 * work posted to the main thread before the caller asserts.
	 */
	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(View panel, int id) {
		panel.findViewById(id).performClick();
	}

	/**
	 * Compares icons by the resource id Robolectric recorded for the background, not by drawable
	 * identity.
	 */
	private static int art(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/**
	 * Switching panels hides the old one as INVISIBLE, not GONE, and shows the new one.
	 */
	private static void assertSwitched(View from, View to) {
		assertEquals(View.INVISIBLE, from.getVisibility());
		assertEquals(View.VISIBLE, to.getVisibility());
	}

	/**
	 * Closed means backdrop View2 and main panel hidden and the floating button shown again, the
	 * reverse of what a tap does.
	 */
	private void assertMenuClosed() {
		assertEquals(View.INVISIBLE, service.l1.getVisibility());
		assertEquals(View.INVISIBLE, service.View2.getVisibility());
		assertEquals(View.VISIBLE, button.getVisibility());
	}

	/**
	 * The settings are written before opening because the device panel reads its rotation and mute
	 * icons when it opens.
	 */
	private void openDevicePanel(int rotation, int ringVolume) {
		Settings.System.putInt(settings, Settings.System.ACCELEROMETER_ROTATION, rotation);
		Settings.System.putInt(settings, Settings.System.VOLUME_RING, ringVolume);
		button.performClick();
		click(service.l1, 3);
	}

	private void openConnectivityPanel() {
		// Rotation 0 and ring volume 5 give a known device panel before id 27 switches to
		// connectivity.
		openDevicePanel(0, 5);
		click(service.layout2, 27);
	}

	// Floating button and main panel

	@Test
	public void dragMovesButtonWithoutClickAndRestoresIconLater() throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, 10, 10);
		assertEquals(R.drawable.appicon_icon_hover, art(button));
		// The finger moves (50, 80) from the down point, so the window ends at x 50 and y 80.
		touch(MotionEvent.ACTION_MOVE, 60, 90);
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) button.getLayoutParams();
		assertEquals(50, params.x);
		assertEquals(80, params.y);
		// Lifting after a move counts as a drag, so the main panel stays hidden.
		touch(MotionEvent.ACTION_UP, 60, 90);
		assertEquals(View.INVISIBLE, service.l1.getVisibility());
		assertEquals(View.VISIBLE, button.getVisibility());

		// join waits for the iconReset thread, and idling then runs what it handed to the main
		// thread, which restores the plain icon.
		service.iconReset.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.appicon_icon, art(button));
	}

	@Test
	public void tapOpensMenuAndBackdropClosesIt() {
		touch(MotionEvent.ACTION_DOWN, 10, 10);
		// Down and up at the same point count as a tap.
		touch(MotionEvent.ACTION_UP, 10, 10);
		assertEquals(View.VISIBLE, service.View2.getVisibility());
		assertEquals(View.VISIBLE, service.l1.getVisibility());
		assertEquals(View.INVISIBLE, button.getVisibility());

		// The device panel is opened first, so the backdrop click must also hide panels past the
		// main one. Indexes 2 to 7 are the six windows after the button and the marker.
		click(service.l1, 3);
		service.View2.performClick();
		assertMenuClosed();
		for (View panel : AppHost.overlays().subList(2, 8)) {
			assertEquals(View.INVISIBLE, panel.getVisibility());
		}
	}

	@Test
	public void homeGoesHomeAndClosesMenu() {
		button.performClick();
		click(service.l1, 1);
		assertTrue(started.getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertMenuClosed();
	}

	@Test
	public void recentAppsLongPressDoesNothingWithoutStatusBarService() {
		button.performClick();
		// The long press reports itself handled, yet nothing starts and the panel stays open.
		assertTrue(service.l1.findViewById(1).performLongClick());
		assertEquals(View.VISIBLE, service.l1.getVisibility());
		assertNull(started.getNextStartedActivity());
	}

	@Test
	public void lockScreenLocksWhenAdminIsActive() {
		DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
		// With MyAdminReceiver marked active, id 2 takes the lockNow path and the keyguard reports
		// locked.
		shadowOf(dpm).setActiveAdmin(new ComponentName(app, MyAdminReceiver.class));
		button.performClick();
		click(service.l1, 2);
		assertTrue(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
		assertMenuClosed();
	}

	@Test
	public void lockScreenWithoutAdminOpensSettings() {
		button.performClick();
		click(service.l1, 2);
		assertFalse(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
		// Without an active admin, id 2 sends the user to settingsActivity to grant it.
		assertEquals(settingsActivity.class.getName(), started.getNextStartedActivity().getComponent().getClassName());
		assertMenuClosed();
	}

	@Test
	public void tapOnMainPanelSilencesAndClosesMenu() {
		audio.setStreamVolume(AudioManager.STREAM_RING, 3, 0);
		button.performClick();
		// This clicks the panel's own background, not one of its child buttons.
		service.l1.performClick();
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_RING));
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertMenuClosed();
	}

	// Device panel

	@Test
	public void devicePanelReadsIconsFreshAndBackReturnsToMain() {
		// Rotation 1 and ring volume 0 must give the hover icons for rotate (21) and mute (25).
		openDevicePanel(1, 0);
		assertSwitched(service.l1, service.layout2);
		assertEquals(R.drawable.rotate_icon_hover, art(service.layout2.findViewById(21)));
		assertEquals(R.drawable.mute_icon_hover, art(service.layout2.findViewById(25)));

		click(service.layout2, 24);
		assertSwitched(service.layout2, service.l1);
	}

	@Test
	public void rotationTogglesSettingAndIcon() throws Settings.SettingNotFoundException {
		openDevicePanel(0, 5);
		// Each press flips ACCELEROMETER_ROTATION, here 0 to 1 and back to 0, and the icon
		// follows.
		click(service.layout2, 21);
		assertEquals(1, Settings.System.getInt(settings, Settings.System.ACCELEROMETER_ROTATION));
		assertEquals(R.drawable.rotate_icon_hover, art(service.layout2.findViewById(21)));
		click(service.layout2, 21);
		assertEquals(0, Settings.System.getInt(settings, Settings.System.ACCELEROMETER_ROTATION));
		assertEquals(R.drawable.rotate_icon, art(service.layout2.findViewById(21)));
	}

	@Test
	public void volumeButtonsStepRingVolume() {
		audio.setStreamVolume(AudioManager.STREAM_RING, 3, 0);
		openDevicePanel(0, 3);
		// Ring volume 3 goes to 4 on up (23), then to 2 after two downs (26).
		click(service.layout2, 23);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_RING));
		click(service.layout2, 26);
		click(service.layout2, 26);
		assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_RING));
	}

	@Test
	public void muteSwitchesBetweenVibrateAndNormal() {
		openDevicePanel(0, 5);
		// From the normal ringer, mute goes to vibrate with the hover icon, then back to normal
		// with unmute_icon.
		click(service.layout2, 25);
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		assertEquals(R.drawable.mute_icon_hover, art(service.layout2.findViewById(25)));
		click(service.layout2, 25);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		assertEquals(R.drawable.unmute_icon, art(service.layout2.findViewById(25)));
	}

	// Connectivity panel

	@Test
	public void connectivityPanelShowsLiveStateAndBackReturnsToDevicePanel() {
		// These states are set before opening because the connectivity panel reads them when it
		// opens: Bluetooth on gives hover, Wi-Fi off plain, airplane 1 hover.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
		Settings.System.putInt(settings, Settings.System.AIRPLANE_MODE_ON, 1);
		openConnectivityPanel();
		assertSwitched(service.layout2, service.layout3);
		assertEquals(R.drawable.bluetooth_icon_hover, art(service.layout3.findViewById(41)));
		assertEquals(R.drawable.wifi_icon, art(service.layout3.findViewById(42)));
		assertEquals(R.drawable.airplace_mode_icon_hover, art(service.layout3.findViewById(46)));

		// Back (44) returns to the device panel, not the main one.
		click(service.layout3, 44);
		assertSwitched(service.layout3, service.layout2);
	}

	@Test
	public void bluetoothTurnsAdapterOnAndOff() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(false);
		openConnectivityPanel();
		click(service.layout3, 41);
		assertTrue(adapter.isEnabled());
		click(service.layout3, 41);
		assertFalse(adapter.isEnabled());
	}

	@Test
	public void wifiTurnsOnAndOff() {
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(false);
		openConnectivityPanel();
		click(service.layout3, 42);
		assertTrue(wifi.isWifiEnabled());
		click(service.layout3, 42);
		assertFalse(wifi.isWifiEnabled());
	}

	@Test
	public void brightnessSetsManualLevelAndAppliesItToWindow() throws Settings.SettingNotFoundException {
		openConnectivityPanel();
		// The first press sets manual mode with level 100 and starts DummyBrightnessActivity.
		// Building that activity from the same intent applies 100/255 and finishes it.
		click(service.layout3, 43);
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
				Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE));
		assertEquals(100, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));
		Intent intent = started.getNextStartedActivity();
		assertEquals(DummyBrightnessActivity.class.getName(), intent.getComponent().getClassName());
		DummyBrightnessActivity dummy = Robolectric.buildActivity(DummyBrightnessActivity.class, intent).setup().get();
		assertEquals(100 / 255f, dummy.getWindow().getAttributes().screenBrightness, 0.001f);
		assertTrue(dummy.isFinishing());

		click(service.layout3, 46);
		// The second press, here after the airplane toggle, gives 255 both in the setting and in
		// the extra.
		click(service.layout3, 43);
		assertEquals(255, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(255, started.getNextStartedActivity().getIntExtra("brightness value", 0));
	}

	@Test
	public void airplaneModeWritesSettingAndBroadcasts() throws Settings.SettingNotFoundException {
		openConnectivityPanel();
		// Each press writes AIRPLANE_MODE_ON and broadcasts ACTION_AIRPLANE_MODE_CHANGED with
		// "state". Broadcasts accumulate, so the second one is index 1.
		click(service.layout3, 46);
		assertEquals(1, Settings.System.getInt(settings, Settings.System.AIRPLANE_MODE_ON));
		Intent broadcast = started.getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_AIRPLANE_MODE_CHANGED, broadcast.getAction());
		assertTrue(broadcast.getBooleanExtra("state", false));

		click(service.layout3, 46);
		assertEquals(0, Settings.System.getInt(settings, Settings.System.AIRPLANE_MODE_ON));
		assertFalse(started.getBroadcastIntents().get(1).getBooleanExtra("state", true));

		// turned on elsewhere: the toggle turns it off
		Settings.System.putInt(settings, Settings.System.AIRPLANE_MODE_ON, 1);
		// The toggle reads the current setting rather than a remembered state, so 1 written
		// elsewhere becomes 0.
		click(service.layout3, 46);
		assertEquals(0, Settings.System.getInt(settings, Settings.System.AIRPLANE_MODE_ON));
		assertEquals(R.drawable.airplace_mode_icon, art(service.layout3.findViewById(46)));
	}

	@Test
	public void settingsShortcutsOpenSettingsAndCloseMenu() {
		openConnectivityPanel();
		// Ids 45 and 47 open system settings screens and also close layout3 and the menu. The menu
		// can be opened again within the same test.
		click(service.layout3, 45);
		assertEquals(Settings.ACTION_SETTINGS, started.getNextStartedActivity().getAction());
		assertEquals(View.INVISIBLE, service.layout3.getVisibility());
		assertMenuClosed();

		openConnectivityPanel();
		click(service.layout3, 47);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started.getNextStartedActivity().getAction());
		assertEquals(View.INVISIBLE, service.layout3.getVisibility());
		assertMenuClosed();
	}

	// Favourites

	@Test
	public void favouritesOpenFromMainAndBackReturns() {
		button.performClick();
		click(service.l1, 4);
		assertSwitched(service.l1, OverlayShowingService.layoutfav);
		// Id 4 opens the favourites and 35 goes back to the main panel.
		click(OverlayShowingService.layoutfav, 35);
		assertSwitched(OverlayShowingService.layoutfav, service.l1);
	}

	/** Opens the favourites, taps the empty slot 31 and picks the first app of the grid. */
	private View pickFirstApp() {
		button.performClick();
		click(service.l1, 4);
		// All slots are -1 after setup, so slot 31 is empty and tapping it shows the app grid.
		click(OverlayShowingService.layoutfav, 31);
		assertSwitched(OverlayShowingService.layoutfav, OverlayShowingService.gridlayout);
		// Idling lets the grid create its cells before the first one is read.
		shadowOf(Looper.getMainLooper()).idle();
		View cell = OverlayShowingService.grid.getChildAt(0);
		cell.performClick();
		return cell;
	}

	@Test
	public void emptySlotShowsGridAndPickingAnAppFillsIt() {
		// Under Robolectric the installed app is this one.
		View cell = pickFirstApp();
		assertEquals(app.getString(R.string.app_name),
				((TextView) cell.findViewById(R.id.grid_item_label)).getText().toString());
		assertNotNull(((ImageView) cell.findViewById(R.id.grid_item_image)).getDrawable());
		// The slot takes the very Drawable object of appinfo entry 0 as its background.
		assertSame(service.appinfo.get(0).getIcon(), OverlayShowingService.layoutfav.findViewById(31).getBackground());
		assertSwitched(OverlayShowingService.gridlayout, OverlayShowingService.layoutfav);
	}

	@Test
	public void filledSlotLaunchesItsApp() {
		pickFirstApp();
		// Once filled, the same slot launches its app and closes the menu without showing the
		// grid.
		click(OverlayShowingService.layoutfav, 31);
		assertEquals(settingsActivity.class.getName(), started.getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.INVISIBLE, OverlayShowingService.gridlayout.getVisibility());
		assertMenuClosed();

		// an app without a launcher activity is not started
		app.getPackageManager().setComponentEnabledSetting(new ComponentName(app, settingsActivity.class),
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
		button.performClick();
		click(service.l1, 4);
		// With its only launcher activity disabled, the package has no launch intent, so nothing
		// starts but the menu still closes.
		click(OverlayShowingService.layoutfav, 31);
		assertNull(started.getNextStartedActivity());
		assertMenuClosed();
	}

	@Test
	public void longPressClearsSlot() {
		pickFirstApp();
		// A long press puts add_icon back and empties the slot, so a later tap shows the grid
		// again.
		assertTrue(OverlayShowingService.layoutfav.findViewById(31).performLongClick());
		assertEquals(R.drawable.add_icon, art(OverlayShowingService.layoutfav.findViewById(31)));
		click(OverlayShowingService.layoutfav, 31);
		assertEquals(View.VISIBLE, OverlayShowingService.gridlayout.getVisibility());
	}
}
