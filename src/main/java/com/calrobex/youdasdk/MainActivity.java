/*
 * Bridges a Unity game and Android: it finds the running UnityPlayer by reflection, opens
 * BlackActivity over the current Unity activity, and copies assets to storage through FileUtils.
 * Copy results return to Unity as JSON holding a requestId and a msg object, sent to the YouDaSdk
 * object's OnOperationResponce method. The player found is cached in an instance field.
 */
package com.calrobex.youdasdk;

import android.content.Intent;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity {
	/**
	 * Tag sent with every CopyAssetToSDCard result so Unity can match the reply.
	 */
	public static final  String requestId = "UNITY_YOUDASDK_RES";
	private UnityPlayer unityPlayer = null;

	//	自写了UnityPlayerActivity的，需要传入自定义的类名，否则默认使用UnityPlayerActivity
	public UnityPlayer getUnityPlayer(String customAct){
		Log.i("Unity", "Android端得到响应 getUnityPlayer! 调用前请确认是否自写了UnityPlayerActivity！自写了就需要传入正确的类名！没有自写可以传空自动使用com.unity3d.player.UnityPlayerActivity");
		// Once a player is cached, later calls return it and ignore customAct; a failed lookup
		// leaves the field null, so the next call retries.
		if(this.unityPlayer == null )try {
			// A null or empty customAct falls back to the stock UnityPlayerActivity class.
			Class<?> classType = Class.forName(customAct == null || customAct.equals("")? "com.unity3d.player.UnityPlayerActivity" : customAct);
			Field field = classType.getDeclaredField("mUnityPlayer");
			field.setAccessible(true);
			// UnityPlayerActivity.this == UnityPlayer.currentActivity　貌似是这样的
			this.unityPlayer = (UnityPlayer) field.get(UnityPlayer.currentActivity);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		return this.unityPlayer;
	}

	public void unityPauseResume() {
		Log.i("Unity","Android端得到响应 unityPauseResume!");
		Intent intent = new Intent();
		intent.setClass(UnityPlayer.currentActivity,BlackActivity.class);
		UnityPlayer.currentActivity.startActivity(intent);
		// Zero for both animations makes the switch to BlackActivity show no transition.
		UnityPlayer.currentActivity.overridePendingTransition(0,0);
	}


	public static void SendMessageToUnity(String requestId,JSONObject msg){
		Log.i("Unity","SendMessageToUnity调用成功！requestId:" + requestId + " msg:" + msg.toString());
		JSONObject temp = new JSONObject();
		try {
			temp.put("requestId",requestId);
			temp.put("msg",msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Sent even if a put failed, carrying whatever fields were set.
		UnityPlayer.UnitySendMessage("YouDaSdk", "OnOperationResponce", temp.toString());
	}

	public void CopyAssetToSDCard(String assetDir, final String desDir, boolean deleteOrignFile) {
		// need add WRITE_EXTERNAL_STORAGE READ_EXTERNAL_STORAGE
		Log.i("Unity","开始CopyAssetToSDCard！");
		FileUtils util = FileUtils.getInstance(UnityPlayer.currentActivity);
		util.copyAssetsToSD(assetDir,desDir, deleteOrignFile)
				.setFileOperateCallback(new FileUtils.FileOperateCallback() {
					@Override
					public void onSuccess() {
						try {
							JSONObject temp = new JSONObject();
							temp.put("action", "CopyAssetToSDCard");
							// Code 0 means success and 1 failure; the error text given to onFailed
							// is not forwarded.
							temp.put("code", 0);
							temp.put("msg", "拷贝到" + desDir + "成功！");
							SendMessageToUnity(requestId, temp);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailed(String error) {
						try {
							JSONObject temp = new JSONObject();
							temp.put("action", "CopyAssetToSDCard");
							temp.put("code", 1);
							temp.put("msg", "拷贝到" + desDir + "失败！");
							SendMessageToUnity(requestId, temp);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}
