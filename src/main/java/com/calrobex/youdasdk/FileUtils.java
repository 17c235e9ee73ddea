/*
 * Copies a tree of app assets into a folder on a background thread and reports the outcome on the
 * main thread through a callback. getInstance builds a fresh object on each call. copyAssetsToSD
 * returns the same object so that setFileOperateCallback can be chained onto it.
 */
package com.calrobex.youdasdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
	private final Context context;
	/**
	 * Results are posted to the main looper, so a callback set in the same main-thread call chain
	 * is in place before they run.
	 */
	private volatile FileOperateCallback callback;

	public interface FileOperateCallback {
		void onSuccess();
		void onFailed(String error);
	}

	private FileUtils(Context context) {
		this.context = context;
	}

	public static FileUtils getInstance(Context context) {
		return new FileUtils(context);
	}

	public FileUtils copyAssetsToSD(String assetDir, String desDir, boolean deleteOrignFile) {
		Handler handler = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			try {
				copy(assetDir, new File(desDir), deleteOrignFile);
				handler.post(() -> callback.onSuccess());
			} catch (IOException e) {
				handler.post(() -> callback.onFailed(e.toString()));
			}
		}).start();
		return this;
	}

	public void setFileOperateCallback(FileOperateCallback callback) {
		this.callback = callback;
	}

	// An asset that lists nothing is a file.
	private void copy(String asset, File des, boolean replace) throws IOException {
		// A missing path also lists nothing, so open throws and onFailed gets the error.
		String[] names = context.getAssets().list(asset);
		// For example, "images" with clock_font.png recurses into "images/clock_font.png" and
		// des/clock_font.png.
		if (names.length > 0) {
			for (String name : names) copy(asset + "/" + name, new File(des, name), replace);
		} else if (replace || !des.exists()) {
			des.getParentFile().mkdirs();
			try (InputStream in = context.getAssets().open(asset); FileOutputStream out = new FileOutputStream(des)) {
				byte[] buffer = new byte[8192];
				// read returns -1 at end of stream, which ends the loop.
				for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
			}
		}
	}
}
