package com.brabelia.iphone6.iphone6assistivetouch;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device admin that settingsActivity's lock buttons add and remove; while it is active the
 * main panel's lock button can call lockNow.
 */
public class MyAdminReceiver extends DeviceAdminReceiver {
}
