/*
 * Gathers small I/O helpers: reading text assets and raw asset streams through the Activity given
 * to the constructor, reading whole files into byte arrays, appending bytes to a path, and
 * deleting files. Only the two asset readers need that Activity; the rest are static.
 */
package com.h2h.zjx.util;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 文件读取
 */
public class FileEngine {
	private Activity activity;
	private final String TAG="FileEngine";

	public FileEngine(Activity activity2){
		this.activity=activity2;
	}
	/**
	 * Reads line by line and appends "\n" after each line, so CRLF endings become LF and a
	 * non-empty result always ends with a newline; any failure, such as a missing asset, yields
	 * the empty string.
	 */
	public  String ReadAssets(String assets){
		InputStream inputStream1 = null;
		DataInputStream dataInputStream1 = null;
		InputStreamReader inputStreamReader1 = null;
		BufferedReader bufferedReader1 = null;// 缓冲字符输入流
		String text = "";
		String textLine = "";// 缓冲区行字符串

		try {
			inputStream1 = activity.getAssets().open(assets);// 定义输入流
			dataInputStream1 = new DataInputStream(inputStream1);
			inputStreamReader1 = new InputStreamReader(dataInputStream1,
					"utf-8");// 读取UTF-8编码格式的文件
			bufferedReader1 = new BufferedReader(inputStreamReader1);// 使用输入流
			// 逐行读取
			StringBuffer sb = new StringBuffer();
			while ((textLine = bufferedReader1.readLine()) != null) { // 当读到到NULL时表示读取结束
				sb.append(textLine + "\n");
			}
			
			bufferedReader1.close();
			inputStreamReader1.close();
			dataInputStream1.close();
			inputStream1.close();
			
			return sb.toString();
		} catch (Exception e) {
		}
		return text;
	}
	
	/**
	 * Copies in 1024-byte chunks; a missing file gives an empty array, and a read error gives the
	 * bytes copied before it.
	 */
	public static byte[] Readfile(File file) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			FileInputStream fis= new FileInputStream(file);
			byte[] b = new byte[1024];
			int n;
			while ((n = fis.read(b)) != -1) {
				bos.write(b, 0, n);
			}
			fis.close();
			bos.close();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		byte[] data = bos.toByteArray();
		return data;
	}
	
	/**
	 * SD卡写数据
	 * @param path
	 * @param b
	 */
	public static void SDCard_Write(String path,byte[] b){
		try {
			File myFile = new File(path);
			// createNewFile returns false without error when the file exists, but throws when the
			// parent folder is missing, and then nothing is written.
			myFile.createNewFile(); 
			
			if (!myFile.exists()) {
				try {
					myFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			// Opened in append mode, so writing the same path twice joins both payloads. Every
			// exception is logged.
			FileOutputStream outStream = new FileOutputStream(myFile, true);//true表示追加模式
			
			try {
				outStream.write(b);
			} finally {
				outStream.close();
			}

			}catch(Exception e){
				e.printStackTrace();
			}
		
	}
	
	/**
	 * SD卡读取数据
	 * @param file
	 */
	public static byte[] SDCard_Read(File file) {
		// Same chunked copy and same results on error as Readfile.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			FileInputStream fis= new FileInputStream(file);
			byte[] b = new byte[1024];
			int n;
			while ((n = fis.read(b)) != -1) {
				bos.write(b, 0, n);
			}
			fis.close();
			bos.close();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		byte[] data = bos.toByteArray();
		return data;
		
	}
	
	/**
	 * Returns null when the asset cannot be opened; otherwise the caller owns the stream and must
	 * close it.
	 */
	public InputStream ReadAssetsInputStream(String assets){
		InputStream inputStream1 = null;
		try {
			inputStream1 = activity.getAssets().open(assets);
		} catch (IOException e) {
		}
		return inputStream1;
		
	}
	/**
	 * 删除文件
	 */
	public static boolean deleteFile(File file1){
		// The result reflects only that file1 was non-null and delete did not throw, not the
		// boolean File.delete returns; null gives false.
		boolean is=false;
		if(file1!=null){
			File file=file1;
			try{
				file.delete();
				is=true;
			}catch(Exception e){
				try{
					e.printStackTrace();
					is=false;
				}catch(Exception e2){
				}
			}
		}

		return is;
	}
}
