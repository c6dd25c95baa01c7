/*
 * Turns the extra into a window brightness fraction and finishes immediately, so nothing is shown.
 */
package com.brabelia.iphone6.iphone6assistivetouch;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * Applies the level in the extra "brightness value" (0 to 255) to its own window, so the new
 * brightness takes effect at once, and closes.
 */
public class DummyBrightnessActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int brightness = getIntent().getIntExtra("brightness value", 255);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Float division keeps the fraction: 100 gives about 0.392, and the default 255 gives 1.0.
		lp.screenBrightness = brightness / 255f;
		getWindow().setAttributes(lp);
		finish();
	}
}
