/*
 * Runs the system camera as a one-shot helper screen. onCreate asks the camera app to write a
 * full-size photo to a timestamped .jpg in an h2h folder on external storage. onActivityResult
 * then hands a non-empty photo to the Static singleton and the static cameraImpl callback before
 * closing. The folder and file name are kept in saved state, so a recreated screen can find the
 * photo without starting the camera again.
 */
package com.h2h.zjx.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.h2h.zjx.ui.CameraImpl;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 调用系统相机
 */
public class CameraEngine extends Activity {
	private final int RESULT_CAPTURE_IMAGE=0;
	private String dirPath;
	private String imageName;
	private String imageFormat=".jpg";
	public File f;
	/**
	 * Set by the caller before launching; when null, only Static receives the photo.
	 */
	public static CameraImpl cameraImpl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			dirPath = savedInstanceState.getString("dirPath");
			imageName = savedInstanceState.getString("imageName");
			if (dirPath != null && imageName != null) {
				f = new File(dirPath);
				return;
			}
		}

		Intent intentBigCamera = new Intent("android.media.action.IMAGE_CAPTURE");
		
		dirPath=Environment.getExternalStorageDirectory().toString()+"/h2h";
		f=new File(dirPath);
		f.mkdir();
		//时间格式的文件名
		String timeStamp=new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		imageName = timeStamp+imageFormat;
		File out = new File(dirPath, imageName);
		Uri uri = Uri.fromFile(out);
		intentBigCamera.putExtra(MediaStore.EXTRA_OUTPUT,uri);
		// Cleared first so a cancelled or empty capture leaves no earlier photo behind.
		Static.getInstance().file=null;
		startActivityForResult(intentBigCamera, RESULT_CAPTURE_IMAGE);
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (resultCode == RESULT_OK) {
				if (requestCode == RESULT_CAPTURE_IMAGE) {
					File out = new File(dirPath, imageName);
					// Skips a missing or zero-byte file, since File.length reports 0 for both.
					if (out.length() > 0) {
						Static.getInstance().file=out;
						Static.getInstance().fileName=imageName;
						if (cameraImpl!=null){
							cameraImpl.receivefile(out);
						}
					}
				}
			}
			finish();
		}catch (Exception e){}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("dirPath", dirPath);
		outState.putString("imageName", imageName);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
