/*
 * Activity that closes itself at once in onCreate and shows no layout.
 */
package com.brabelia.iphone6.iphone6assistivetouch;

import android.app.Activity;
import android.os.Bundle;

public class RefreshScreen extends Activity {
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    finish();
	}
}
