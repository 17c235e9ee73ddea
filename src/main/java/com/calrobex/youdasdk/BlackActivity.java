/*
 * Finishes inside its own onCreate with no transition, so the activity is never seen.
 */
package com.calrobex.youdasdk;

import android.app.Activity;
import android.os.Bundle;

// Closes at once, so Unity's activity below pauses and resumes.
public class BlackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
		// Zero enter and exit animations keep the launch-and-close invisible.
		overridePendingTransition(0,0);
	}
}
