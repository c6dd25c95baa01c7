/*
 * Settings screen whose four buttons start or stop OverlayShowingService and add or remove the app
 * as device administrator through MyAdminReceiver. The component name and policy manager are set
 * in onCreate before the lock buttons can use them. onResume asks for a new banner ad each time
 * the screen comes back to the foreground.
 */
package com.brabelia.iphone6.iphone6assistivetouch;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class settingsActivity extends Activity
{ 
	private ComponentName mComponentName;
	private DevicePolicyManager mDevicePolicyManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_layout);
		Button bt=(Button) findViewById(R.id.enableassistive);
		Button disbt=(Button) findViewById(R.id.disableassistive);
		Button enablelock =(Button) findViewById(R.id.enablelock);
		Button disablelock = (Button) findViewById(R.id.disablelock);
		// The same component name goes into the add request and the removal, so both refer to the
		// same admin receiver.
		mComponentName = new ComponentName(this, MyAdminReceiver.class); 
		
		mDevicePolicyManager=(DevicePolicyManager)getSystemService(DEVICE_POLICY_SERVICE);
		
		bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent svc=new Intent(settingsActivity.this,OverlayShowingService.class);
				// Starting a service that is already running creates no second instance; it only
				// delivers another start command.
				startService(svc);
			}
		});
		
		disbt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent svc=new Intent(settingsActivity.this,OverlayShowingService.class);
				stopService(svc);
			}
		});
		
		enablelock.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DevicePolicyManager.
						ACTION_ADD_DEVICE_ADMIN);
				intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
						mComponentName);
				intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
						"description");
				// The system shows its own confirmation screen, and the admin becomes active only
				// if the user accepts it.
				startActivityForResult(intent, 1);
			}
		});
		
		disablelock.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDevicePolicyManager.removeActiveAdmin(mComponentName);
			}
		});
		
	}
	protected void onResume() {
		
		
		AdView adView = (AdView) this.findViewById(R.id.game_ads);
		// A new request is built on every resume, so each return to this screen loads a fresh ad.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		super.onResume();
	}	
}
