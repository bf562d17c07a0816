// Stand-in for the AdMob ad service's AdView, which is not rebuilt here: a plain empty view that the
// layouts can inflate, with the one call the app makes. It requests and shows no ads.
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private int requestInterval;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Seconds between ad requests; kept only, since this stand-in requests none. */
	public void setRequestInterval(int seconds) {
		requestInterval = seconds;
	}
}
