/*
 * Runs MainActivity against the Unity stubs under Robolectric, checking its effects through the
 * stub's log lines and the activities it starts.
 */
package com.calrobex.youdasdk;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Environment;

import com.unity3d.player.UnityPlayerActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Robolectric runs onCreate, which stores this activity in UnityPlayer.currentActivity.
	 */
	private final UnityPlayerActivity unity = Robolectric.setupActivity(UnityPlayerActivity.class);
	private final MainActivity main = new MainActivity();

	@Test
	public void getUnityPlayerRetriesUntilFoundThenKeepsIt() {
		assertNull(main.getUnityPlayer("NoSuch"));
		Object player = main.getUnityPlayer("");
		assertNotNull(player);
		// A fresh MainActivity gets the same object, so a found player is shared across instances
		// and later lookups.
		assertSame(player, new MainActivity().getUnityPlayer(null));
		assertSame(player, main.getUnityPlayer("NoSuch"));
	}

	@Test
	public void unityPauseResumeOpensBlackActivityThatCloses() {
		main.unityPauseResume();
		// Pops the intent that was started from the Unity activity.
		Intent intent = Shadows.shadowOf(unity).getNextStartedActivity();
		assertEquals(BlackActivity.class.getName(), intent.getComponent().getClassName());
		// setup runs onCreate, which finishes at once.
		assertTrue(Robolectric.buildActivity(BlackActivity.class, intent).setup().get().isFinishing());
	}

	@Test
	public void copyAssetToSDCardKeepsOrReplacesAndReportsFailure() throws Exception {
		String dir = Environment.getExternalStorageDirectory().getPath();
		File kept = new File(dir, "clock_font.png");
		// The file is empty, so a length of 0 proves it was not overwritten.
		kept.createNewFile();
		main.CopyAssetToSDCard("images", dir, false);
		assertTrue(unitySays(1).startsWith("YouDaSdk.OnOperationResponce {\"requestId\":\"UNITY_YOUDASDK_RES\",\"msg\":{\"action\":\"CopyAssetToSDCard\",\"code\":0"));
		assertEquals(0, kept.length());
		// A file missing from the folder is still copied when replace is false.
		assertEquals(17515, new File(dir, "progress_font.png").length());
		main.CopyAssetToSDCard("images", dir, true);
		unitySays(2);
		assertEquals(12142, kept.length());
		main.CopyAssetToSDCard("no_such_folder", dir, true);
		// A missing asset folder is reported as code 1.
		assertTrue(unitySays(3).contains("\"code\":1"));
	}

	private static String unitySays(int count) throws Exception {
		// Drains the main looper, where copy results are posted, for at most 50 rounds of 100 ms
		// until the count-th log line appears.
		for (int i = 0; ShadowLog.getLogsForTag("UnityPlayer").size() < count && i < 50; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		// If the line never arrives, get throws IndexOutOfBoundsException.
		return ShadowLog.getLogsForTag("UnityPlayer").get(count - 1).msg;
	}
}
