// Stands in for Unity's activity.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
	protected UnityPlayer mUnityPlayer = new UnityPlayer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Only records the activity, whereas Unity's onCreate also creates the player and sets it
		// as the content view.
		super.onCreate(savedInstanceState);
		UnityPlayer.currentActivity = this;
	}
}
