/*
 * Checks a server for a newer build of this app, then downloads and installs it. checkUpdate
 * fetches the version XML on a worker thread and parses the code, name and link. It posts the
 * result to the main thread, which compares the code with the installed one and may show a prompt.
 * Confirming opens a progress dialog, and downloadApk streams the file on a second thread. That
 * thread posts percentages, checks the archive's package name, and then posts either the installer
 * intent or a failure toast. The dialog and bar are set before the download thread starts, and its
 * posted runnables use them.
 */
package com.h2h.zjx.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.h2h.zjx.R;
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.dom.XmlDomEngine;
import com.h2h.zjx.ui.MoreActivity;
import com.h2h.zjx.util.Static;

import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 检查更新：取服务器版本，比本机新时提示，下载安装包并安装。
 * 服务器应答 <update><versionCode>N</versionCode><versionName>X</versionName><url>U</url></update>
 */
public class UpdateManager {

	private static final String VERSION_URL = "http://update.example/version.xml";

	// MoreActivity 在字段初始化时创建本类，此时 Activity 还不能用，只保存
	private Context mContext;
	/**
	 * Worker threads post every toast, dialog and progress change through this main-looper
	 * handler, since views may only be touched on the main thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private ProgressBar mProgress;
	private Dialog mDownloadDialog;

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	/**
	 * 在线程中取服务器版本。没有新版本时，只在“更多”页的按钮检查时提示。
	 */
	public void checkUpdate() {
		new Thread() {
			public void run() {
				String result = HttpConnect.sendDataByHttpGet(VERSION_URL);
				// Stays -1 when the fetch or the parse of the code fails, so the comparison below
				// is false and the More page shows the failure toast.
				int versionCode = -1;
				String versionName = "";
				String url = "";
				try {
					Document doc = new XmlDomEngine().getDocument(new ByteArrayInputStream(result.getBytes("UTF-8")));
					versionCode = Integer.parseInt(doc.getElementsByTagName("versionCode").item(0).getTextContent().trim());
					versionName = doc.getElementsByTagName("versionName").item(0).getTextContent().trim();
					url = doc.getElementsByTagName("url").item(0).getTextContent().trim();
				} catch (Exception e) {
				}
				// The anonymous Runnable can capture only final locals, so the parsed values are
				// copied here.
				final int newCode = versionCode;
				final String newName = versionName;
				final String apkUrl = url;
				mHandler.post(new Runnable() {
					public void run() {
						// Example: installed code 5 and server code 6 show the prompt; server code
						// 5 or -1 gives only a toast, and only on the More page.
						if (newCode > getVersionCode()) {
							showNoticeDialog(newName, apkUrl);
						} else if (mContext instanceof MoreActivity) {
							Toast.makeText(mContext, newCode == -1 ? "检查更新失败" : "已经是最新版本", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Returns 0 when the lookup throws, so any positive server code counts as newer.
	 */
	private int getVersionCode() {
		int versionCode = 0;
		try {
			versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (Exception e) {
		}
		return versionCode;
	}

	/**
	 * Reads from the given context rather than mContext, and returns "" when the lookup throws.
	 */
	public String getversionName(Context context) {
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
		return versionName;
	}

	private void showNoticeDialog(String versionName, final String apkUrl) {
		new AlertDialog.Builder(mContext).setTitle("软件更新")
				.setMessage("发现新版本" + versionName + "，是否更新？")
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Closes the prompt before the progress dialog replaces it.
						dialog.dismiss();
						showDownloadDialog(apkUrl);
					}
				}).setNegativeButton("稍后更新", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}

	private void showDownloadDialog(String apkUrl) {
		View v = LayoutInflater.from(mContext).inflate(R.layout.softupdate_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		mDownloadDialog = new AlertDialog.Builder(mContext).setTitle("正在更新").setView(v).create();
		// The dialog can't be cancelled, so it closes only when the download thread posts its
		// outcome.
		mDownloadDialog.setCancelable(false);
		mDownloadDialog.show();
		downloadApk(apkUrl);
	}

	/**
	 * 在线程中下载到程序目录（没有时用缓存目录），完成后安装。只安装本程序的包。
	 */
	private void downloadApk(final String apkUrl) {
		new Thread() {
			public void run() {
				File apkFile = null;
				HttpURLConnection conn = null;
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					String dir = Static.getInstance().appDir;
					if (dir == null || dir.equals("")) {
						dir = mContext.getCacheDir().getPath();
					}
					// The file has a fixed name, so each download overwrites the previous one.
					apkFile = new File(dir, "update.apk");
					conn = (HttpURLConnection) new URL(apkUrl).openConnection();
					// Returns -1 when the server sends no length, and then the bar stays at 0.
					int length = conn.getContentLength();
					is = conn.getInputStream();
					fos = new FileOutputStream(apkFile);
					byte[] buf = new byte[4096];
					int count = 0;
					int last = 0;
					int n;
					while ((n = is.read(buf)) > 0) {
						fos.write(buf, 0, n);
						count += n;
						// The 100L makes the product a long so large files don't overflow an int;
						// for example, 5,000,000 of 20,000,000 bytes gives 25.
						final int progress = length > 0 ? (int) (count * 100L / length) : 0;
						// Posts only when the whole percent changes, so there are at most about
						// 101 posts rather than one per 4 KB buffer.
						if (progress != last) {
							last = progress;
							mHandler.post(new Runnable() {
								public void run() {
									mProgress.setProgress(progress);
								}
							});
						}
					}
					// Closed before the archive is read back, so the package check sees the
					// finished file.
					fos.close();
					is.close();
					// 安装器只让与本机签名相同的包覆盖本程序；另一个程序的包在这里就不装
					PackageInfo apk = mContext.getPackageManager().getPackageArchiveInfo(apkFile.getPath(), 0);
					// The check is null when the file isn't a readable package; a null or a
					// foreign package name goes to the catch like a download error.
					if (apk == null || !mContext.getPackageName().equals(apk.packageName)) {
						throw new Exception("not this app's package");
					}
				} catch (Exception e) {
					// Any failure removes the partial file and sets apkFile to null, which the
					// posted runnable reports as a failed update.
					if (apkFile != null) {
						apkFile.delete();
					}
					apkFile = null;
				} finally {
					try {
						if (fos != null) {
							fos.close();
						}
					} catch (Exception e) {
					}
					try {
						if (is != null) {
							is.close();
						}
					} catch (Exception e) {
					}
					if (conn != null) {
						conn.disconnect();
					}
				}
				final File file = apkFile;
				mHandler.post(new Runnable() {
					public void run() {
						// Dismissed on both outcomes, since the dialog can't be cancelled by the
						// user.
						mDownloadDialog.dismiss();
						if (file == null) {
							Toast.makeText(mContext, "更新失败", Toast.LENGTH_SHORT).show();
							return;
						}
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// The package-archive MIME type lets the system installer take the intent.
						intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
						mContext.startActivity(intent);
					}
				});
			}
		}.start();
	}
}
