/*
 * Static helpers that load bitmaps from resources, assets, files or HTTP URLs, resize or crop
 * them, and turn bitmaps and streams into bytes or files. The asset, file, URL and download
 * loaders catch failures and return null instead of throwing. The bitmap2File overloads encode a
 * full-quality PNG and hand the bytes to the matching getFileFromBytes, which writes under
 * Static.getInstance().appDir. No state is kept between calls.
 */
package com.h2h.zjx.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageEngine {

	/**
	 * 图片缩放
	 * 
	 * @param bgimage bitmap对象
	 * @param newWidth 要缩放的宽度
	 * @param newHeight 要缩放的高度
	 * @return 新的bitmap对象
	 */
	public static Bitmap ZoomImage(Bitmap bgimage, int newWidth, int newHeight) {
		// 获取这个图片的宽和高
		int width = bgimage.getWidth();
		int height = bgimage.getHeight();
		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();
		// 计算宽高缩放率
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);
		// Applying the matrix to the whole source rectangle yields a bitmap of the requested size;
		// the true flag turns on filtering so scaled pixels are smoothed.
		Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, width, height,
				matrix, true);
		return bitmap;
	}
	public static Bitmap readBitmapFormR(int r, Context context) {
		Bitmap bmp;
		// BitmapFactory returns null when the resource cannot be decoded; no exception is caught
		// here.
		bmp = BitmapFactory.decodeResource(context.getResources(), r);

		return bmp;
	}
	public static Bitmap readAssetsBitmap(String fileName,Context context) {
		Bitmap img = null;
		try {
			InputStream is = context.getAssets().open(fileName);
			try {
				img = BitmapFactory.decodeStream(is);
			} finally {
				// Closing in finally releases the asset stream even if decoding throws; a missing
				// asset or any other exception is swallowed below and null is returned.
				is.close();
			}

		}
		catch (Exception e) {}
		return img;

	}
	public static Bitmap readSDBitmap(File file, Context context) {
		Bitmap bitmap = null;
		try {
			InputStream is = new FileInputStream(file);
			try {
				// A missing file raises FileNotFoundException, an IOException, so the caller gets
				// null.
				bitmap = BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		}catch(IOException e){
			
		}
		return bitmap;

	}
	public static Bitmap splitBitmap(Bitmap img, int x, int y, int width,
			int height) {
		try {
			// If the region falls outside the source, createBitmap throws and the unmodified input
			// bitmap is returned instead of a crop.
			img = Bitmap.createBitmap(img, x, y, width, height);
		}
		catch (Exception e) {}
		return img;
	}
	public static byte[] getBytesFromBitmap(Bitmap bmp){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();                      
		// PNG is lossless, so the quality value 20 is ignored by compress.
		bmp.compress(Bitmap.CompressFormat.PNG, 20, baos);           
		return baos.toByteArray();                                 
	}
	public static final byte[] input2byte(InputStream inStream){
		byte[] bs = null;
		try{
			ByteArrayOutputStream swapStream = new ByteArrayOutputStream(); 
			byte[] buff = new byte[100]; 
			int rc = 0; 
			// Copies in 100-byte chunks until read returns 0 or -1; the caller keeps ownership of
			// the stream, which is not closed here, and a read failure returns null.
			while ((rc = inStream.read(buff, 0, 100)) > 0) { 
				swapStream.write(buff, 0, rc); 
			} 
			bs = swapStream.toByteArray();
			return bs;
		}catch(Exception e){
			return bs;
		}
	}
	public static Bitmap getBitmapByUrl(String urls){
		Bitmap bitmap = null;
		try
		{
			// An empty string returns null without connecting; a null argument throws inside the
			// try and also yields null.
			if(!urls.equals("")){
			 
			URL aURL = new URL(urls);
			HttpURLConnection con =(HttpURLConnection) aURL.openConnection();
			// Only status 200 is decoded; any other code leaves the result null.
			if (con.getResponseCode() != 200){
				bitmap = null;
			}
			else
			{
			InputStream is = con.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			bitmap = BitmapFactory.decodeStream(bis);

			bis.close();
			is.close();
			
		}}
		}
		catch(Exception e){
		}
		return bitmap;
	}
	
	
	public static File Load_File(String urlpath, String filename) {
		File myFile = null;
		try {
			URL url = new URL(urlpath);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			InputStream inputstream = conn.getInputStream();
			try {
				conn.getContentLength();
				myFile = new File(filename);
				// An existing file is reused rather than recreated.
				if (!myFile.exists()) {
					myFile.createNewFile();
				}
				// An existing file is truncated. null is returned if the download throws partway.
				FileOutputStream outputStream = new FileOutputStream(myFile);
				try {
					int len = 0;
					byte[] buffer = new byte[1024];
					while ((len = inputstream.read(buffer)) != -1) {
						outputStream.write(buffer, 0, len);
					}
				} finally {
					outputStream.close();
				}
			} finally {
				inputstream.close();
			}
		} catch (Exception e) {
			// When the copy fails partway, the partly written file stays on disk even though null
			// is returned.
			e.printStackTrace();
			myFile = null;
		}
		return myFile;
	}
	/**
	 * Bitmap转换成File文件
	 * @param bitmap 要转换的位图
	 * @param fileName 文件名
	 * @return
	 */
	public static File bitmap2File(Bitmap bitmap,String fileName)
	{
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		byte [] bytes = os.toByteArray();
		File file = getFileFromBytes(bytes,fileName);
		return file;
	}
	public static File getFileFromBytes(byte[] b, String fileName) {
		File temp = null;
		BufferedOutputStream stream = null;
		try {
			// The File is created before writing, so on a write failure it is still returned and
			// may be missing or incomplete.
			String path = Static.getInstance().appDir + "/" + fileName;
			temp = new File(path);
			stream = new BufferedOutputStream(new FileOutputStream(temp));
			stream.write(b);
		} catch (Exception error) {
			error.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return temp;
	}
	/**
	 * Bitmap转换成file文件
	 * @param bitmap 要转换的位图
	 * @return
	 */
	public static File bitmap2File(Bitmap bitmap){
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		byte[] bytes = os.toByteArray();
		// Always targets temp.png in the app directory, so each call overwrites the previous
		// output.
		File file = getFileFromBytes(bytes);
		return file;
	}
	public static File getFileFromBytes(byte[] b) {
		File temp = null;
		BufferedOutputStream stream = null;
		try {
			String path = Static.getInstance().appDir + "/" + "temp.png";
			temp = new File(path);
			stream = new BufferedOutputStream(new FileOutputStream(temp));
			stream.write(b);
		} catch (Exception error) {
			error.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return temp;
	}
}
