package com.lorbemex.iconad;

import android.graphics.Bitmap;

// one icon ad: the promoted app's package and its icon
public final class AdData {
	private final String packageName;
	private Bitmap icon;

	public AdData(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}
}
