/*
 * Holds one installed app's label, package name, version and icon; strings default to empty and
 * the version code to zero, while the icon stays null until setIcon is called.
 */
package com.brabelia.iphone6.iphone6assistivetouch;

import android.graphics.drawable.Drawable;
import android.util.Log;

/**
 * One installed app as getInstalledApps lists it and ImageAdapter shows it.
 */
public class PInfo {
	private String appname = "";
	private String pname = "";
	private String versionName = "";
	private int versionCode = 0;
	private Drawable icon;

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public String getAppname() {
		return appname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getPname() {
		return pname;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public Drawable getIcon() {
		return icon;
	}

	/**
	 * The version name and code have no getters and are read only here, as one tab-separated info
	 * line under the tag "info".
	 */
	public void prettyPrint() {
		Log.i("info", appname + "\t" + pname + "\t" + versionName + "\t" + versionCode);
	}
}
