/*
 * Runs a floating, draggable overlay button and a set of hidden overlay panels, all added once to
 * the WindowManager in onCreate as system-alert windows. Tapping the button shows a full-screen
 * catcher view and the main panel. From there, onClick moves between the main, device-control,
 * connectivity, favourites and app-grid panels only by switching their visibility. Panel buttons
 * get fixed numeric ids with setId, and onClick finds which one was tapped by comparing the
 * clicked view against findViewById with those ids. Favourite slots live in the static
 * favouriteApps array as indexes into appinfo. A long press on a favourites slot empties that
 * slot.
 */
package com.brabelia.iphone6.iphone6assistivetouch;

import android.app.ActivityManager;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance is the touch, click, long-click and item-click listener for every overlay view, so
 * each handler tells views apart by identity and id rather than by separate listener objects.
 */
@SuppressWarnings("deprecation")
public class OverlayShowingService extends Service 
implements View.OnTouchListener, View.OnClickListener, AdapterView.OnItemClickListener, View.OnLongClickListener
{

	PackageManager pm;
	List<ApplicationInfo> apps;
	List<ApplicationInfo> installedApps;

	@SuppressWarnings("unused")
	private DevicePolicyManager mDevicePolicyManager;
	@SuppressWarnings("unused")
	private ComponentName mComponentName;
	ActivityManager activityManager;

	/**
	 * Main menu panel. Its buttons carry ids 1 to 4, and the panel itself is also clickable.
	 */
	RelativeLayout l1;
	public static LinearLayout layoutfav;
	/**
	 * Device-control panel with button ids 21 and 23 to 27; layout3 is the connectivity panel with
	 * ids 41 to 47.
	 */
	RelativeLayout layout2;
	RelativeLayout layout3;
	/**
	 * Shared placement for all five centred panels, so they appear as the same square in the
	 * middle of the screen.
	 */
	public static android.view.WindowManager.LayoutParams centerparams;

	/**
	 * Layout params of the floating button, fetched again on every move event before x and y are
	 * rewritten.
	 */
	android.view.WindowManager.LayoutParams buttonParams;

	Button home;

	private ImageButton overlayedButton;
	/**
	 * Offset from the finger's raw screen position to the button's top-left corner, captured on
	 * ACTION_DOWN so the button keeps its grip point while dragged.
	 */
	private float offsetX;
	private float offsetY;
	/**
	 * Set once a move has actually shifted the button. After that the 1-pixel dead zone no longer
	 * applies, and ACTION_UP consumes the event so no click fires.
	 */
	private boolean moving;
	/**
	 * Zero-sized window pinned at the overlay origin. Its on-screen position gives the offset
	 * between screen coordinates and window-layout coordinates, such as a status bar.
	 */
	private View topLeftView;
	private int originalXPos;
	private int originalYPos;
	public static WindowManager wm;



	/**
	 * View2 is the full-screen catcher window. A tap on it closes every panel and brings back the
	 * floating button.
	 */
	View View1,View2;

	public OverlayShowingService(){
		
	}

	/**
	 * Grid of installed apps, shown inside gridlayout when an empty favourites slot is tapped.
	 */
	public static GridView grid;
	private int button1;
	Handler handler;
	public static LinearLayout gridlayout;
	/**
	 * Background thread that restores the normal button icon two seconds after a drag.
	 */
	Thread iconReset = null;

	String appnames[]={"gh","hyj"};
	String apppakage[]=null;

	/**
	 * 1-based favourites slot that the app grid is filling, set just before gridlayout is shown.
	 */
	public static int selectedSlot;

	/**
	 * Returns null, so the service can only be started, not bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Builds every overlay window exactly once and leaves all of them hidden except the floating
	 * button. Later handlers only toggle visibility and never add windows.
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		// Stored in a static field before any addView call, because each window below depends on
		// it and onDestroy reuses it for removal.
		wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

		// Created on the main thread, so runnables posted to it from iconReset run where views may
		// be touched.
		handler = new Handler();

				// Must run before the grid adapter is built further down, which receives this
				// list.
				appinfo = getPackages();



				pm = getPackageManager();
				apps = pm.getInstalledApplications(0);
				installedApps = new ArrayList<ApplicationInfo>();
				int i = 0;
				for (ApplicationInfo appInfo : apps)
				{
					if((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 1)
					{
						installedApps.add(appInfo);
						appnames[i] = installedApps.get(i).name;
						appicon[i]=installedApps.get(i).loadIcon(pm);
						i++;
					}
				}

		Display mDisplay = wm.getDefaultDisplay();


		// Screen width and height in pixels. The width sizes the square centre panels and both
		// values size the full-screen catcher.
		int width = mDisplay.getWidth();  // deprecated
		int height = mDisplay.getHeight();  // deprecated

		mDevicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
		mComponentName =  new ComponentName(this, MyAdminReceiver.class);

		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);


		// The floating button is the only initially visible window. Touch handles dragging and
		// click opens the main panel.
		overlayedButton = new ImageButton(this);
		overlayedButton.setOnTouchListener(this);
		overlayedButton.setBackgroundResource(R.drawable.appicon_icon);
		overlayedButton.setOnClickListener(this);			

		
		// TYPE_SYSTEM_ALERT draws above other apps. FLAG_NOT_FOCUSABLE leaves key input with the
		// app underneath, and FLAG_NOT_TOUCH_MODAL passes touches outside this window to the
		// windows behind.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, 
				WindowManager.LayoutParams.WRAP_CONTENT, 
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, 
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				PixelFormat.TRANSLUCENT);



		// Top-left gravity makes params.x and params.y absolute offsets from the overlay origin,
		// which the drag arithmetic in onTouch relies on.
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.x = 0;
		params.y = 0;
		wm.addView(overlayedButton, params);

		// zero-sized view used to find the screen offset of the overlay window origin
		topLeftView = new View(this);
		
		// Same window type and flags as the button, so both share the same origin and the offset
		// measured from this view applies to the button.
		WindowManager.LayoutParams topLeftParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, 
				WindowManager.LayoutParams.WRAP_CONTENT, 
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, 
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				PixelFormat.TRANSLUCENT);
		
		topLeftParams.gravity=Gravity.LEFT | Gravity.TOP;        
		topLeftParams.x=0;
		topLeftParams.y=0;
		topLeftParams.width=0;
		topLeftParams.height=0;
		wm.addView(topLeftView, topLeftParams);

		centerparams = new WindowManager.LayoutParams(
				android.view.WindowManager.LayoutParams.WRAP_CONTENT, 
				android.view.WindowManager.LayoutParams.WRAP_CONTENT, 
				android.view.WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, 
				android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				PixelFormat.TRANSLUCENT);

		// With CENTER gravity, x and y of 0 mean no shift from the screen centre.
		centerparams.gravity = Gravity.CENTER;
		centerparams.x = 0;
		centerparams.y = 0;

		// Both sides come from the width, giving a square. A 1080-pixel-wide screen yields 980 by
		// 980.
		centerparams.width=width-100;
		centerparams.height=width-100;



		View1 = new View(this);
		View1.setOnClickListener(this);
		
		View1.setBackgroundResource(R.drawable.mainbox);

		

 		
		View1.setVisibility(View.INVISIBLE);


		// full screen params

		WindowManager.LayoutParams fullparams = new WindowManager.LayoutParams(
				android.view.WindowManager.LayoutParams.WRAP_CONTENT, 
				android.view.WindowManager.LayoutParams.WRAP_CONTENT, 
				android.view.WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, 
				android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				PixelFormat.TRANSLUCENT);

		// Covers the whole screen so any tap outside the open panel lands on View2.
		fullparams.gravity = Gravity.CENTER;
		fullparams.x = 0;
		fullparams.y = 0;
		fullparams.width = width;
		fullparams.height=height;

		View2 = new View(this);
				View2.setOnClickListener(this);



				LayoutInflater inflater2 = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
	        	// The inflated panel starts hidden. Its buttons are looked up by their layout ids
	        	// and then renumbered, after which only the numeric ids find them.
	        	layout2 = (RelativeLayout) inflater2.inflate(2130903046, null);
	        	layout2.setVisibility(View.INVISIBLE);
	        	layout2.setBackgroundResource(R.drawable.mainbox);

	        	

	        	ImageButton l2b1 = (ImageButton) layout2.findViewById(R.id.button1);
	        	l2b1.setOnClickListener(this);
	        	// Seeds the rotation icon and status_rotation from the system setting. If the
	        	// setting is missing, the icon keeps its layout default and status_rotation stays
	        	// 0.
	        	try {
					if (android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION)==1)
					{
						l2b1.setBackgroundResource(R.drawable.rotate_icon_hover);
			        	status_rotation=1;
					}else
						{
						l2b1.setBackgroundResource(R.drawable.rotate_icon);
			        	status_rotation=0;
						}
				} catch (Settings.SettingNotFoundException e) {
					e.printStackTrace();
				}
				// Renumbered so onClick and the refresh at id 3 can address it as
				// layout2.findViewById(21).
				l2b1.setId(21);
		        
	        	
	        	
	        	ImageButton l2b3 = (ImageButton) layout2.findViewById(R.id.button3);
	        	l2b3.setOnClickListener(this);
		        l2b3.setId(23);

	        	ImageButton l2b4 = (ImageButton) layout2.findViewById(R.id.button4);
	        	l2b4.setOnClickListener(this);
		        l2b4.setId(24);
	        	
	        	// The mute button's id is set after the volume check below. The exception path
	        	// skips the icon but still sets the id.
	        	ImageButton l2b5 = (ImageButton) layout2.findViewById(R.id.button5);
	        	l2b5.setOnClickListener(this);

		   
	        	
				try {
					// A ring volume of 0 shows the muted icon with status_mute 0. Any other value
					// shows the unmuted icon with status_mute 1.
					int ringVolume = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.VOLUME_RING);
						if (ringVolume!=0)
							{
							l2b5.setBackgroundResource(R.drawable.unmute_icon);
				        	status_mute=1;
							}else
								{
								l2b5.setBackgroundResource(R.drawable.mute_icon_hover);
					        	status_mute=0;
								}				
				} catch (Settings.SettingNotFoundException e) {
					e.printStackTrace();
				}
				l2b5.setId(25);
	        	
	        	ImageButton l2b6 = (ImageButton) layout2.findViewById(R.id.button6);
	        	l2b6.setOnClickListener(this);
		        l2b6.setId(26);

	        	ImageButton l2b7 = (ImageButton) layout2.findViewById(R.id.button7);
	        	l2b7.setOnClickListener(this);	        	
		        l2b7.setId(27);

		       
		        
		        
		        	LayoutInflater inflater3 = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		        	// Connectivity panel. Its buttons become ids 41 to 47, and the Bluetooth,
		        	// Wi-Fi and airplane icons are refreshed each time id 27 opens it.
		        	layout3 = (RelativeLayout) inflater3.inflate(2130903047, null);
		        	layout3.setVisibility(View.INVISIBLE);
		        	layout3.setBackgroundResource(R.drawable.mainbox);
		        	
		        	ImageButton l3b1 = (ImageButton) layout3.findViewById(R.id.button1);
		        	l3b1.setOnClickListener(this);
			        l3b1.setId(41);

		        	ImageButton l3b2 = (ImageButton) layout3.findViewById(R.id.button2);
		        	l3b2.setOnClickListener(this);
		        	l3b2.setBackgroundResource(R.drawable.wifi_icon);
			        l3b2.setId(42);

		        	ImageButton l3b3 = (ImageButton) layout3.findViewById(R.id.button3);
		        	l3b3.setOnClickListener(this);
			        l3b3.setId(43);

		        	ImageButton l3b4 = (ImageButton) layout3.findViewById(R.id.button4);
		        	l3b4.setOnClickListener(this);
			        l3b4.setId(44);

		        	ImageButton l3b5 = (ImageButton) layout3.findViewById(R.id.button5);
		        	l3b5.setOnClickListener(this);
			        l3b5.setId(45);
			        
		        	ImageButton l3b6 = (ImageButton) layout3.findViewById(R.id.button6);
		        	l3b6.setOnClickListener(this);
		        	l3b6.setBackgroundResource(R.drawable.airplace_mode_icon);
			        l3b6.setId(46);

		        	ImageButton l3b7 = (ImageButton) layout3.findViewById(R.id.button7);
		        	l3b7.setOnClickListener(this);
			        l3b7.setId(47);

		        	        
	        	
	        	LayoutInflater inflaterfav = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
	        	// Favourites panel. Button n becomes id 30+n, and favouriteApps index is id minus
	        	// 31, so id 36 maps to index 5.
	        	layoutfav = (LinearLayout) inflaterfav.inflate(2130903042, null);
	        	layoutfav.setVisibility(View.INVISIBLE);
	        	layoutfav.setBackgroundResource(R.drawable.mainbox);
	        	        

		        
		        // Kept in static fields, and each slot has both click (launch or pick) and
		        // long-click (clear) handling.
		        lfb1 = (ImageButton) layoutfav.findViewById(R.id.button1);
		        lfb1.setId(31);
		        lfb1.setOnClickListener(this);
		        lfb1.setOnLongClickListener(this);
		        
		        lfb2 = (ImageButton) layoutfav.findViewById(R.id.button2);
		        lfb2.setId(32);
		        lfb2.setOnClickListener(this);
		        lfb2.setOnLongClickListener(this);

		        lfb3 = (ImageButton) layoutfav.findViewById(R.id.button3);
		        lfb3.setId(33);
		        lfb3.setOnClickListener(this);
		        lfb3.setOnLongClickListener(this);

		        
		        lfb4 = (ImageButton) layoutfav.findViewById(R.id.button4);
		        lfb4.setId(34);
		        lfb4.setOnClickListener(this);
		        lfb4.setOnLongClickListener(this);
				        
		        lfb5 = (ImageButton) layoutfav.findViewById(R.id.button5);
		        lfb5.setId(35);
			    lfb5.setOnClickListener(this);
			    lfb5.setOnLongClickListener(this);

		        lfb6 = (ImageButton) layoutfav.findViewById(R.id.button6);
		        lfb6.setId(36);
			    lfb6.setOnClickListener(this);
			    lfb6.setOnLongClickListener(this);

		        lfb7 = (ImageButton) layoutfav.findViewById(R.id.button7);
		        lfb7.setId(37);
			    lfb7.setOnClickListener(this);
			    lfb7.setOnLongClickListener(this);

		        lfb8 = (ImageButton) layoutfav.findViewById(R.id.button8);
		        lfb8.setId(38);
			    lfb8.setOnClickListener(this);
			    lfb8.setOnLongClickListener(this);

		        lfb9 = (ImageButton) layoutfav.findViewById(R.id.button9);
		        lfb9.setId(39);
			    lfb9.setOnClickListener(this);
			    lfb9.setOnLongClickListener(this);
			    

		        // grid view

		        
		        LayoutInflater inflaterget = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
	        	gridlayout = (LinearLayout) inflaterget.inflate(2130903043, null);
	        	grid = (GridView)gridlayout.findViewById(R.id.gridView1);
	        	// The adapter receives the same appinfo list whose positions favouriteApps indexes
	        	// refer to.
	        	grid.setAdapter(new ImageAdapter(this, appinfo));
			    grid.setClickable(true);
			    gridlayout.setBackgroundResource(R.drawable.mainbox);
			    grid.setId(41);
			    gridlayout.setVisibility(View.INVISIBLE);

	        	

		        
		        LayoutInflater inflater1 = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		        // Main menu. Buttons map to ids in a non-sequential order: button2 gets 4 and
		        // button4 gets 2. onClick treats 1 as home, 2 as lock, 3 as the device panel and 4
		        // as favourites.
		        l1 = (RelativeLayout) inflater1.inflate(2130903045, null);
		        l1.setVisibility(View.INVISIBLE);
		        l1.setBackgroundResource(R.drawable.mainbox);
		        l1.setOnClickListener(this);
		        
		           ImageButton l1b1 = (ImageButton) l1.findViewById(R.id.button1);
		 	        l1b1.setOnClickListener(this);
		 	        l1b1.setId(1);

		 	        // Only this main-menu button also has a long-click action, the recent-apps
		 	        // toggle in onLongClick.
		 	        l1b1.setOnLongClickListener(this);
		 	        
			        
		           ImageButton l1b2 = (ImageButton) l1.findViewById(R.id.button2);
		 	        l1b2.setOnClickListener(this);
			        l1b2.setId(4);
		           ImageButton l1b3 = (ImageButton) l1.findViewById(R.id.button3);
		 	        l1b3.setOnClickListener(this);
			        l1b3.setId(3);
		           ImageButton l1b4 = (ImageButton) l1.findViewById(R.id.button4);
		 	        l1b4.setOnClickListener(this);
			        l1b4.setId(2);
			        
			        
			        // Added before the panels so the panels, added afterwards with the same window
			        // type, lie above it and receive their own taps.
			        wm.addView(View2, fullparams);
			        View2.setVisibility(View.INVISIBLE);

		        // All five panels share one params object and overlap in the same centred square.
		        // Only visibility decides which one is seen.
		        wm.addView(l1, centerparams);
		        wm.addView(layout2, centerparams);
		        wm.addView(layoutfav, centerparams);
		        wm.addView(gridlayout, centerparams);
		        wm.addView(layout3, centerparams);
	}

	/**
	 * Removes every window added in onCreate. The null check on overlayedButton, cleared at the
	 * end, keeps a second call from removing already removed views.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (overlayedButton != null) {  
			wm.removeView(overlayedButton);
			wm.removeView(topLeftView);
			wm.removeView(View2);
			wm.removeView(l1);
			wm.removeView(layout2);
			wm.removeView(layoutfav);
			wm.removeView(gridlayout);
			wm.removeView(layout3);
			overlayedButton = null;
			topLeftView = null;
		}
	}

/**
 * Drag handling with a worked case. Down at raw (300,500) with the button at (250,460) gives
 * offset (-50,-40). A move to (400,600) gives (350,560). If the origin view sits at (0,24), params
 * become x 350, y 536.
 */
@SuppressWarnings("unused")
@Override
public boolean onTouch(View v, MotionEvent event) {

	// ACTION_DOWN returns false at the end, so the button's click handling still sees the gesture.
	if(event.getAction() == MotionEvent.ACTION_DOWN) {
		overlayedButton.setBackgroundResource(R.drawable.appicon_icon_hover);
 		float x = event.getRawX();
		float y = event.getRawY();

		moving = false;

		int location[] = new int[2];
		overlayedButton.getLocationOnScreen(location);

		originalXPos = location[0];
		originalYPos = location[1];

		offsetX = originalXPos - x;
		offsetY = originalYPos - y;

	} else if(event.getAction() == MotionEvent.ACTION_MOVE) {
		int[] topLeftLocationOnScreen = new int[2];
		topLeftView.getLocationOnScreen(topLeftLocationOnScreen);

		System.out.println("topLeftY="+topLeftLocationOnScreen[1]);
		System.out.println("originalY="+originalYPos);

		float x = event.getRawX();
		float y = event.getRawY();

		buttonParams = (WindowManager.LayoutParams) overlayedButton.getLayoutParams();

		int newX = (int) (offsetX + x);
		int newY = (int) (offsetY + y);

		// Movement under 1 pixel before any real move is ignored and returns false, so a tap with
		// no movement stays a click.
		if( Math.abs(newX - originalXPos) < 1 && Math.abs(newY - originalYPos) < 1 && !moving ) {
			return false;
		}

		// Subtracting the origin view's screen position turns screen coordinates into the window
		// coordinates that WindowManager.LayoutParams expects.
		buttonParams.x = newX - (topLeftLocationOnScreen[0]);
		buttonParams.y = newY - (topLeftLocationOnScreen[1]);

		wm.updateViewLayout(overlayedButton, buttonParams);
		moving = true;
	} else if(event.getAction() == MotionEvent.ACTION_UP) {


		// After a drag the up event is consumed by returning true, so releasing does not also
		// trigger onClick and open the menu.
		if(moving) {
			// restore the normal icon two seconds after a drag ends
			iconReset = new Thread ( new Runnable()
			{

		@Override
		public void run() {

			try {
				// If the thread is interrupted, the sleep is skipped or cut short and the icon is
				// posted at once.
				if (!Thread.currentThread().isInterrupted())
					Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
			// Views may only be changed on the main thread, so the icon change goes through the
			// handler. The null check covers the service having been destroyed meanwhile.
			handler.post(new Runnable() {
				

				@Override
				public void run() {
					if (overlayedButton != null)
						overlayedButton.setBackgroundResource(R.drawable.appicon_icon);
				}

			});
			}

			}
			);
			iconReset.start();

			return true;
		}
		
	} 
	
	return false;
}

/**
 * Every block is a separate if comparing v with a specific view. The handler does not return after
 * a match, so each tap runs through all the checks.
 */
@SuppressWarnings("unused")
@Override
public void onClick(View v) {
	
	if(v == overlayedButton ) {
		 
		try {
			Thread.sleep(2);
		} catch (InterruptedException e) {
		}

		// Opening the menu shows the catcher and main panel and hides the floating button until a
		// panel closes.
		View2.setVisibility(View.VISIBLE);

		l1.setVisibility(View.VISIBLE);
		overlayedButton.setVisibility(View.INVISIBLE);
		}
	 

	
	// Tapping outside the open panel resets the whole overlay to just the floating button with its
	// normal icon.
	if (v == View2)
	{
		gridlayout.setVisibility(View.INVISIBLE);
		layoutfav.setVisibility(View.INVISIBLE);
		layout2.setVisibility(View.INVISIBLE);
		layout3.setVisibility(View.INVISIBLE);
		l1.setVisibility(View.INVISIBLE);
		View2.setVisibility(View.INVISIBLE);
		overlayedButton.setVisibility(View.VISIBLE);

	
		overlayedButton.setBackgroundResource(R.drawable.appicon_icon);

	}
	
	
		if(v == l1.findViewById(1))
		{
 
			// Launches the home screen. FLAG_ACTIVITY_NEW_TASK is required when starting an
			// activity from a service context.
			Intent i = new Intent();
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);      
			i.setAction(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			startActivity(i);

			l1.setVisibility(View.INVISIBLE);
			View2.setVisibility(View.INVISIBLE);

			overlayedButton.setVisibility(View.VISIBLE);
	        overlayedButton.setBackgroundResource(R.drawable.appicon_icon);

		}

		if(v == l1.findViewById(2))
		{

			// lockNow works only while this app is an active device admin for the MyAdminReceiver
			// component. Otherwise settingsActivity is started instead.
			if (mDevicePolicyManager.isAdminActive(mComponentName)) {

				mDevicePolicyManager.lockNow();

				l1.setVisibility(View.INVISIBLE);
				View2.setVisibility(View.INVISIBLE);

				overlayedButton.setVisibility(View.VISIBLE);
		        overlayedButton.setBackgroundResource(R.drawable.appicon_icon);

			} else {

				l1.setVisibility(View.INVISIBLE);
				View2.setVisibility(View.INVISIBLE);

				overlayedButton.setVisibility(View.VISIBLE);
		        overlayedButton.setBackgroundResource(R.drawable.appicon_icon);
				
				Intent i = new Intent(getApplicationContext(),settingsActivity.class);

				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);

			}

		}
		


		// Switches from the main panel to the favourites panel. The catcher stays visible so an
		// outside tap still closes it.
		if(v == l1.findViewById(4)){

			layoutfav.setVisibility(View.VISIBLE);
			l1.setVisibility(View.INVISIBLE);
			View2.setVisibility(View.VISIBLE);
			overlayedButton.setVisibility(View.INVISIBLE);

		}
		
		
		
		// Tap on the main panel's own background, not on one of its buttons. It raises ring volume
		// one step with the volume UI, then sets the ringer to silent.
		if(v == l1)
		{
			AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			audioManager.setStreamVolume(AudioManager.STREAM_RING, audioManager.getStreamVolume(AudioManager.STREAM_RING)+1, AudioManager.FLAG_SHOW_UI);

			audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
 
			l1.setVisibility(View.INVISIBLE);
			View2.setVisibility(View.INVISIBLE);

			overlayedButton.setVisibility(View.VISIBLE);
	        overlayedButton.setBackgroundResource(R.drawable.appicon_icon);

		}
		
		
		
		// Before layout2 is shown, its rotation and mute icons are reread from system settings,
		// since they may have changed outside the overlay.
		if(v == l1.findViewById(3))
		{
			try {
				if (android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION)==1)
				{
					layout2.findViewById(21).setBackgroundResource(R.drawable.rotate_icon_hover);
		        	status_rotation=1;
				}
				else
				{
					layout2.findViewById(21).setBackgroundResource(R.drawable.rotate_icon);
		        	status_rotation=0;
				}
				

				int ringVolume = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.VOLUME_RING);
				if (ringVolume!=0)
				{
					layout2.findViewById(25).setBackgroundResource(R.drawable.unmute_icon);
		        	status_mute=1;
				}
				else
				{
					layout2.findViewById(25).setBackgroundResource(R.drawable.mute_icon_hover);
		        	status_mute=0;
				}				
			} 
			
			catch (Settings.SettingNotFoundException e) {
				e.printStackTrace();
			}


			l1.setVisibility(View.INVISIBLE);
			layout2.setVisibility(View.VISIBLE);
		}




		if(v == layout2.findViewById(21))
		{
			// Toggles from the cached status_rotation, not from the live setting, writing 1 or 0
			// to ACCELEROMETER_ROTATION. Writing system settings needs write-settings permission.
			if (status_rotation !=1)
			{
				android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 1);
				layout2.findViewById(21).setBackgroundResource(R.drawable.rotate_icon_hover);
		        status_rotation=1;

			}
			else 
			{
				android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0);
				layout2.findViewById(21).setBackgroundResource(R.drawable.rotate_icon);
		        status_rotation=0;
			}
			
		}


		if(v == layout2.findViewById(23))
		{
			AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			// Raises ring volume by one step. AudioManager shows the volume UI because of
			// FLAG_SHOW_UI.
			audioManager.setStreamVolume(AudioManager.STREAM_RING, audioManager.getStreamVolume(AudioManager.STREAM_RING)+1, AudioManager.FLAG_SHOW_UI);

		}

		// Back from the device panel to the main menu.
		if(v == layout2.findViewById(24))
		{
			l1.setVisibility(View.VISIBLE);
			layout2.setVisibility(View.INVISIBLE);
		}


		if(v == layout2.findViewById(25))
		{
			AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			
			// status_mute 1 (unmuted) switches to vibrate, not silent. Otherwise the ringer goes
			// back to normal.
			if (status_mute==1)
				{
				audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
				layout2.findViewById(25).setBackgroundResource(R.drawable.mute_icon_hover);
				status_mute=0;
				}else
					{
					audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
					layout2.findViewById(25).setBackgroundResource(R.drawable.unmute_icon);
					status_mute=1;
					}
						
		}

		if(v == layout2.findViewById(26))
		{
			AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			// Lowers ring volume by one step, the counterpart of id 23.
			audioManager.setStreamVolume(AudioManager.STREAM_RING, audioManager.getStreamVolume(AudioManager.STREAM_RING)-1, AudioManager.FLAG_SHOW_UI);

		}
		
		if(v == layout2.findViewById(27))
		{
			// Connectivity icons are refreshed from live state before layout3 is shown. A null
			// adapter, meaning no Bluetooth hardware, shows the off icon.
			BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled())
			{
				layout3.findViewById(41).setBackgroundResource(R.drawable.bluetooth_icon_hover);
			}
			else
				{
				layout3.findViewById(41).setBackgroundResource(R.drawable.bluetooth_icon);
				}
			WifiManager wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
			if (wifiManager.isWifiEnabled())
			{
				layout3.findViewById(42).setBackgroundResource(R.drawable.wifi_icon_hover);
			}
			else
				{
				layout3.findViewById(42).setBackgroundResource(R.drawable.wifi_icon);
				}
			if (android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.AIRPLANE_MODE_ON, 0) != 0)
			{
				layout3.findViewById(46).setBackgroundResource(R.drawable.airplace_mode_icon_hover);
			}
			else 
				{
				layout3.findViewById(46).setBackgroundResource(R.drawable.airplace_mode_icon);
				}
			
			layout3.setVisibility(View.VISIBLE);
			layout2.setVisibility(View.INVISIBLE);
		}
		


			if(v == layoutfav.findViewById(31))
			{
				// favouriteApps holds one entry per favourites slot, indexed by view id minus 31. An
				// entry is an index into appinfo, or -1 for an empty slot. These two checks are
				// separate ifs, but a launch leaves the entry unchanged, so at most one branch
				// runs.
				if (favouriteApps[0] !=-1 )
				{
					// favouriteApps holds an index into appinfo, which is turned into a package
					// name and then a launch intent.
					String path = appinfo.get(favouriteApps[0]).getPname();

					// Null when the package has no launchable activity. Nothing starts, but the
					// panel still closes.
					Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(path);
					if (LaunchIntent != null)
						startActivity(LaunchIntent);
					layoutfav.setVisibility(View.INVISIBLE);
					l1.setVisibility(View.INVISIBLE);
					View2.setVisibility(View.INVISIBLE);

					overlayedButton.setVisibility(View.VISIBLE);
					
				}
				if (favouriteApps[0]==-1)
				{
					// While the grid is shown, selectedSlot holds the 1-based slot number of the empty
					// slot, here 1 for id 31.
					selectedSlot=1;
					layoutfav.setVisibility(View.INVISIBLE);
					gridlayout.setVisibility(View.VISIBLE);
				}
				
				 
			}

			

			if(v == layoutfav.findViewById(32))
			{
				if (favouriteApps[1] !=-1 )
				{
					String path = appinfo.get(favouriteApps[1]).getPname();

					Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(path);
					 
					if (LaunchIntent != null)
						startActivity(LaunchIntent);
					layoutfav.setVisibility(View.INVISIBLE);
					l1.setVisibility(View.INVISIBLE);
					View2.setVisibility(View.INVISIBLE);

					overlayedButton.setVisibility(View.VISIBLE);
				}

				if (favouriteApps[1]==-1)
				{
					selectedSlot=2;
					layoutfav.setVisibility(View.INVISIBLE);
					gridlayout.setVisibility(View.VISIBLE);
					

				}
				
				
			}
			
			if(v == layoutfav.findViewById(33))
			{

				if (favouriteApps[2] !=-1 )
				{
					String path = appinfo.get(favouriteApps[2]).getPname();

					Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(path);
					if (LaunchIntent != null)
						startActivity(LaunchIntent);
					layoutfav.setVisibility(View.INVISIBLE);
					l1.setVisibility(View.INVISIBLE);
					View2.setVisibility(View.INVISIBLE);

					overlayedButton.setVisibility(View.VISIBLE);
				}
				if (favouriteApps[2]==-1)
				{
					selectedSlot=3;
					layoutfav.setVisibility(View.INVISIBLE);
					gridlayout.setVisibility(View.VISIBLE);
				}
			}

			if(v == layoutfav.findViewById(34))
			{
				if (favouriteApps[3] !=-1 )
				{
					String path = appinfo.get(favouriteApps[3]).getPname();

					Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(path);
					if (LaunchIntent != null)
						startActivity(LaunchIntent);
					layoutfav.setVisibility(View.INVISIBLE);
					l1.setVisibility(View.INVISIBLE);
					View2.setVisibility(View.INVISIBLE);

					overlayedButton.setVisibility(View.VISIBLE);
				}
				if (favouriteApps[3]==-1)
				{
					selectedSlot=4;
					layoutfav.setVisibility(View.INVISIBLE);
					gridlayout.setVisibility(View.VISIBLE);
				}
			}

			// Slot id 35 (index 4) is the back button and never holds an app. Its favouriteApps entry
			// is never read here, and long-press on it does nothing.
			if(v == layoutfav.findViewById(35))
			{
				layoutfav.setVisibility(View.INVISIBLE);
				l1.setVisibility(View.VISIBLE);
				
				View2.setVisibility(View.VISIBLE);
				overlayedButton.setVisibility(View.INVISIBLE);

			}

			// Id 36 maps to index 5 and slot number 6, because id 35 is the back button and takes
			// index 4.
			if(v == layoutfav.findViewById(36))
			{
				if (favouriteApps[5] !=-1 )
				{
					String path = appinfo.get(favouriteApps[5]).getPname();

					Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(path);
					if (LaunchIntent != null)
						startActivity(LaunchIntent);
					layoutfav.setVisibility(View.INVISIBLE);
					l1.setVisibility(View.INVISIBLE);
					View2.setVisibility(View.INVISIBLE);

					overlayedButton.setVisibility(View.VISIBLE);
				}
				if (favouriteApps[5]==-1)
				{
					selectedSlot=6;
					layoutfav.setVisibility(View.INVISIBLE);
					gridlayout.setVisibility(View.VISIBLE);
				}
			}

			if(v == layoutfav.findViewById(37))
			{
				if (favouriteApps[6] !=-1 )
				{
					String path = appinfo.get(favouriteApps[6]).getPname();

					Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(path);
					if (LaunchIntent != null)
						startActivity(LaunchIntent);
					layoutfav.setVisibility(View.INVISIBLE);
					l1.setVisibility(View.INVISIBLE);
					View2.setVisibility(View.INVISIBLE);

					overlayedButton.setVisibility(View.VISIBLE);
				}
				if (favouriteApps[6]==-1)
				{
					selectedSlot=7;
					layoutfav.setVisibility(View.INVISIBLE);
					gridlayout.setVisibility(View.VISIBLE);
				
				}
			}

			if(v == layoutfav.findViewById(38))
			{
				if (favouriteApps[7] !=-1 )
				{
					String path = appinfo.get(favouriteApps[7]).getPname();

					Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(path);
					if (LaunchIntent != null)
						startActivity(LaunchIntent);
					layoutfav.setVisibility(View.INVISIBLE);
					l1.setVisibility(View.INVISIBLE);
					View2.setVisibility(View.INVISIBLE);

					overlayedButton.setVisibility(View.VISIBLE);
				}
				if (favouriteApps[7]==-1)
				{
					selectedSlot=8;
					layoutfav.setVisibility(View.INVISIBLE);
					gridlayout.setVisibility(View.VISIBLE);
				
				}
			}

			if(v == layoutfav.findViewById(39))
			{
				if (favouriteApps[8] !=-1 )
				{
					String path = appinfo.get(favouriteApps[8]).getPname();

					Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(path);
					if (LaunchIntent != null)
						startActivity(LaunchIntent);
					layoutfav.setVisibility(View.INVISIBLE);
					l1.setVisibility(View.INVISIBLE);
					View2.setVisibility(View.INVISIBLE);

					overlayedButton.setVisibility(View.VISIBLE);
				}
				if (favouriteApps[8]==-1)
				{
					selectedSlot=9;
					layoutfav.setVisibility(View.INVISIBLE);
					gridlayout.setVisibility(View.VISIBLE);
				}
			}
			
				
				// The adapter null check in the condition keeps devices without Bluetooth from
				// reaching the calls below.
				if(v == layout3.findViewById(41) && BluetoothAdapter.getDefaultAdapter() != null)
				{
					BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
					if (mBluetoothAdapter.isEnabled())
					{
						mBluetoothAdapter.disable();
						layout3.findViewById(41).setBackgroundResource(R.drawable.bluetooth_icon);
		
					}
					else
					{
						mBluetoothAdapter.enable();
						layout3.findViewById(41).setBackgroundResource(R.drawable.bluetooth_icon_hover);
		
					}
				}

				if(v == layout3.findViewById(42))
				{
					WifiManager wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
					// Toggles Wi-Fi from its current state and sets the icon to match the
					// requested state right away.
					if (wifiManager.isWifiEnabled())
					{
						wifiManager.setWifiEnabled(false);
						layout3.findViewById(42).setBackgroundResource(R.drawable.wifi_icon);
		
					}
					else
					{
						wifiManager.setWifiEnabled(true);
						layout3.findViewById(42).setBackgroundResource(R.drawable.wifi_icon_hover);
		
					}
				}
					
				
				// brightness
				if(v == layout3.findViewById(43))
				{
					int brightness;
					// brightnessToggle flips between 1 and -1 on every press. 255 is the top of the
					// SCREEN_BRIGHTNESS range.
					if (brightnessToggle==1)
					{
						  brightness = 100;
					      android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE, android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
					      android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, brightness);
						layout3.findViewById(43).setBackgroundResource(R.drawable.brightness_icon);

					      brightnessToggle=-brightnessToggle;
					}
					else {
						  brightness = 255;
					      android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE, android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
					      android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, brightness);
						layout3.findViewById(43).setBackgroundResource(R.drawable.brightness_icon_hover);

					      brightnessToggle=-brightnessToggle;
					}

	
					// The chosen value, 100 or 255, is passed to DummyBrightnessActivity under the
					// extra key "brightness value". Example: the first press writes 100 and flips
					// brightnessToggle to -1, and the next press writes 255 and flips it back to
					// 1.
					Intent intent = new Intent(getBaseContext(),DummyBrightnessActivity.class);
			        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);    
			        intent.putExtra("brightness value", brightness);
			        getApplication().startActivity(intent);
				}
					
				// Back from the connectivity panel to the device panel.
				if(v == layout3.findViewById(44))
				{
					layout2.setVisibility(View.VISIBLE);
					layout3.setVisibility(View.INVISIBLE);
				}
				
				// Opens the system settings screen and closes the overlay back to the floating
				// button.
				if (v==layout3.findViewById(45)) 
				{
					Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					
					layout3.setVisibility(View.INVISIBLE);
					View2.setVisibility(View.INVISIBLE);
	 
					overlayedButton.setVisibility(View.VISIBLE);
			        overlayedButton.setBackgroundResource(R.drawable.appicon_icon);
				
					
				}
				
				// airplane mode
				
				if (v==layout3.findViewById(46)) 
				{
					// Reads AIRPLANE_MODE_ON (default 0 when absent), writes the opposite value,
					// and broadcasts ACTION_AIRPLANE_MODE_CHANGED with a matching "state" extra.
					if (android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.AIRPLANE_MODE_ON, 0) == 0)
				{
				    android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.AIRPLANE_MODE_ON, 1);
				    Intent intent = new Intent(android.content.Intent.ACTION_AIRPLANE_MODE_CHANGED);
					layout3.findViewById(46).setBackgroundResource(R.drawable.airplace_mode_icon_hover);

				    intent.putExtra("state", true);
				    getBaseContext().sendBroadcast(intent);
				}else
					{

						android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.AIRPLANE_MODE_ON, 0);
						layout3.findViewById(46).setBackgroundResource(R.drawable.airplace_mode_icon);

						Intent intent = new Intent(android.content.Intent.ACTION_AIRPLANE_MODE_CHANGED);
					    intent.putExtra("state", false);
					    getBaseContext().sendBroadcast(intent);

				}
					
				}
				
		// Opens wireless settings and closes the overlay back to the floating button.
		if (v==layout3.findViewById(47)) 
		{
			Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			
			layout3.setVisibility(View.INVISIBLE);
			View2.setVisibility(View.INVISIBLE);

			overlayedButton.setVisibility(View.VISIBLE);
	        overlayedButton.setBackgroundResource(R.drawable.appicon_icon);
		}
				
	}




/**
 * The order of this list defines the indexes stored in favouriteApps and the order of the grid adapter.
 */
ArrayList<PInfo> appinfo;
Drawable appicon[]=null;
/**
 * Static references to the nine favourites buttons, assigned in onCreate.
 */
public static ImageButton lfb1;
public static ImageButton lfb2;
public static ImageButton lfb3;
public static ImageButton lfb4;
public static ImageButton lfb5;
public static ImageButton lfb6;
public static ImageButton lfb7;
public static ImageButton lfb8;
public static ImageButton lfb9;
/**
 * 1 means auto-rotate is on. For status_mute, 1 means the ringer is audible.
 */
public int status_rotation;
public int status_mute;

/**
 * Starts at 1, so the first brightness press selects 100.
 */
int brightnessToggle=1;
int j=1;
public int status_bluetooth;
public int status_mdata;
public int status_wifi;
public int status_airplane;
public int status_brightness;
/**
 * Nine slots, one per favourites button. -1 marks an empty slot and any other value is an index
 * into appinfo. Static, so it is shared across service instances in the process.
 */
public static int favouriteApps[]={-1,-1,-1,-1,-1,-1,-1,-1,-1};

/**
 * Builds the app list through getInstalledApps and calls prettyPrint on each entry before
 * returning it.
 */
private ArrayList<PInfo> getPackages() {
	ArrayList<PInfo> apps = getInstalledApps(false);
	final int max = apps.size();
	for (int i=0; i< max; i++) {
		apps.get(i).prettyPrint();
	}
	return apps;
}

/**
 * An app is kept if it carries FLAG_UPDATED_SYSTEM_APP, or else if FLAG_SYSTEM is clear. A plain
 * system app (FLAG_SYSTEM only) is left out, an updated system app is kept by the first branch,
 * and a user app with flags 0 is kept by the second.
 */
private ArrayList<PInfo> getInstalledApps(boolean getSysPackages) {
	ArrayList<PInfo> res = new ArrayList<PInfo>();        
	List<ApplicationInfo> packs = getPackageManager().getInstalledApplications(0);
	for(int i=0;i<packs.size();i++) {
		ApplicationInfo p = packs.get(i);
		if ((p.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0){
			PInfo newInfo = new PInfo();
			// Each kept app stores its label, package name and icon. Its package name is what the
			// favourites slots later launch.
			newInfo.setAppname(p.loadLabel(getPackageManager()).toString());
			newInfo.setPname(p.packageName);
	 		newInfo.setVersionName(p.className);
			newInfo.setVersionCode(45);
			newInfo.setIcon(p.loadIcon(getPackageManager()));
			res.add(newInfo);
			
		}else   if((p.flags & ApplicationInfo.FLAG_SYSTEM) != 1){
			PInfo newInfo = new PInfo();
			newInfo.setAppname(p.loadLabel(getPackageManager()).toString());
			newInfo.setPname(p.packageName);
	 		newInfo.setVersionName(p.className);
			newInfo.setVersionCode(45);
			newInfo.setIcon(p.loadIcon(getPackageManager()));
			res.add(newInfo);
			
		}
	}
	return res;
}

@Override
public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {
	// Only logs the tapped grid position.
	Log.i("info ", ""+position+" grid");
	
}

/**
 * Long press on a favourites slot empties it and shows the add icon. Returning true consumes the
 * long press, so no click follows it.
 */
@Override
public boolean onLongClick(View v) {

	if(v == layoutfav.findViewById(31))
	{
 			// Only the icon and the array entry change. The next tap on this slot sees -1 and
 			// opens the grid to pick an app.
 			layoutfav.findViewById(31).setBackgroundResource(R.drawable.add_icon);
			favouriteApps[0]=-1;
	}

	if(v == layoutfav.findViewById(32))
	{
 				layoutfav.findViewById(32).setBackgroundResource(R.drawable.add_icon);
			favouriteApps[1]=-1;
	}

	if(v == layoutfav.findViewById(33))
	{
 			layoutfav.findViewById(33).setBackgroundResource(R.drawable.add_icon);
			favouriteApps[2]=-1;
	}

	if(v == layoutfav.findViewById(34))
	{
 			layoutfav.findViewById(34).setBackgroundResource(R.drawable.add_icon);
			favouriteApps[3]=-1;
	}

	layoutfav.findViewById(35);

	if(v == layoutfav.findViewById(36))
	{
 			layoutfav.findViewById(36).setBackgroundResource(R.drawable.add_icon);
			favouriteApps[5]=-1;
	}

	if(v == layoutfav.findViewById(37))
	{
 				layoutfav.findViewById(37).setBackgroundResource(R.drawable.add_icon);
			favouriteApps[6]=-1;
	}

	if(v == layoutfav.findViewById(38))
	{
 			layoutfav.findViewById(38).setBackgroundResource(R.drawable.add_icon);
			favouriteApps[7]=-1;
	}

	if(v == layoutfav.findViewById(39))
	{
 			layoutfav.findViewById(39).setBackgroundResource(R.drawable.add_icon);
			favouriteApps[8]=-1;
	}
	
	// Long press on the main menu's home button.
	if(v == l1.findViewById(1))
	{
		// toggle the recent apps panel through the hidden status bar service
		try {
			Class serviceManagerClass= Class.forName("android.os.ServiceManager");
			Method getService=serviceManagerClass.getMethod("getService",String.class);
			IBinder retbinder= (IBinder) getService.invoke(serviceManagerClass, "statusbar");
			// The binder's interface descriptor is used as a class name. The first nested class's
			// static asInterface then wraps the binder in a callable proxy.
			Class statusBarClass=  Class.forName(retbinder.getInterfaceDescriptor());
			Object statusBarObj= statusBarClass.getClasses()[0].getMethod("asInterface", IBinder.class).invoke(null, new Object[]{retbinder});
			Method toggleRecentApps= statusBarClass.getMethod("toggleRecentApps");
			toggleRecentApps.setAccessible(true);
			// Any failure in the reflection chain is swallowed, so the long press then does
			// nothing.
			toggleRecentApps.invoke(statusBarObj);
			}catch (Exception e) {
			}  
	}


	return true;
}

}
