/*
 * Static Android helpers that keep no state and reach system services through MainApp's
 * application context. downLoadFile and openFile work as a pair: the File returned by the download
 * is what openFile passes to the system as an APK through a view intent. A null return from the
 * download means no file is available to open.
 */
package com.renterix.mmy.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.androidquery.AQuery;
import com.renterix.mmy.MainApp;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.share.params.common.TagVo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class CommonUtils {

	/**
	 * 屏幕宽度，单位为dp
	 */
	public static int getPHoneWidth() {
		WindowManager wm = (WindowManager) MainApp.getContext().getSystemService(
				Context.WINDOW_SERVICE);
		int mPhoneWidthPX = wm.getDefaultDisplay().getWidth();
		float scale = MainApp.getContext().getResources().getDisplayMetrics().density;
		// Converts pixels to dp by dividing by density and rounding half up; for example, 1080 px
		// at density 2.75 gives 392.7 + 0.5, which truncates to 393.
		return (int) (mPhoneWidthPX / scale + 0.5f);
	}

	/**
	 * 根据当前的tagVo集合的大小来给tag赋值
	 */
	public static void setTagForImage(AQuery aq, Integer layoutId,
			Integer[] tagIds, ArrayList<TagVo> tagVos) {
		if (tagVos != null) {
			int idSize = tagIds.length;
			int tagSize = tagVos.size();
			// A null list leaves every view alone, and tagIds must be non-null otherwise. An empty
			// list hides the layout; a list that fits fills the first tagSize views and hides the
			// rest, so three ids with two tags show ids 0 and 1 and hide id 2.
			if (tagSize <= 0) {
				aq.id(layoutId).gone();
			} else if (tagSize > 0 && tagSize <= idSize) {
				aq.id(layoutId).visible();
				// 给显示出来的标签赋值
				for (int i = 0; i < tagSize; i++) {
					aq.id(tagIds[i]).visible();
					aq.id(tagIds[i]).text(tagVos.get(i).getName());
				}
				// 把没有的id隐藏
				for (int j = tagSize; j < idSize; j++) {
					aq.id(tagIds[j]).gone();
				}

			} else if (tagSize > idSize) {
				// Tags beyond the number of views are dropped, and each view's own visibility is
				// left as it was.
				aq.id(layoutId).visible();
				for (int k = 0; k < idSize; k++) {
					aq.id(tagIds[k]).text(tagVos.get(k).getName());
				}
			}
		}
	}

	public static boolean updateConnectedFlags() {
		boolean connected = false;

		ConnectivityManager connMgr = (ConnectivityManager) MainApp.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
		// Only a connected active network counts, and only if it is Wi-Fi or mobile; any other
		// type, or no active network, gives false.
		if (activeInfo != null && activeInfo.isConnected()) {
			connected = activeInfo.getType() == ConnectivityManager.TYPE_WIFI
					|| activeInfo.getType() == ConnectivityManager.TYPE_MOBILE;
		}

		return connected;
	}

	/**
	 * 将字符串的首字母转为小写
	 * 
	 * @param s
	 * @return
	 */
	public static String toLowerCaseFirstOne(String s) {
		// s must be non-null and non-empty because charAt(0) is read first; a string that already
		// starts in lowercase is returned as the same object.
		if (Character.isLowerCase(s.charAt(0)))
			return s;
		else
			return (new StringBuilder())
					.append(Character.toLowerCase(s.charAt(0))).append(s.substring(1))
					.toString();
	}

	/**
	 * 将字符串的首字母转为大写
	 * 
	 * @param s
	 * @return
	 */
	public static String toUpperCaseFirstOne(String s) {
		if (Character.isUpperCase(s.charAt(0)))
			return s;
		else
			return (new StringBuilder())
					.append(Character.toUpperCase(s.charAt(0))).append(s.substring(1))
					.toString();
	}

	/**
	 * 下载APK
	 * 
	 * @param downUrl
	 * @param bar
	 *            下载进度
	 * @return
	 */
	public static File downLoadFile(String downUrl, ProgressBar bar) {
		// Creates only the last directory level if it is missing; the APK path is that directory's
		// path string with mmy.apk appended directly.
		File tmpFile = new File(SystemConstant.IMAGEPATH);
		if (!tmpFile.exists()) {
			tmpFile.mkdir();
		}
		File file = new File(tmpFile.getPath() + "mmy" + ".apk");
		try {
			URL url = new URL(downUrl);
			try {
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				InputStream is = conn.getInputStream();
				FileOutputStream fos = new FileOutputStream(file);
				byte[] buf = new byte[256];
				conn.connect();
				double count = 0;
				int i = 0;
				int contentLength = conn.getContentLength();
				System.out.println("contentLength = " + contentLength);

				// On an error status nothing is read, but the file already created empty by the
				// FileOutputStream is still returned.
				if (conn.getResponseCode() >= 400) {
					System.out.println("下载超时");
				} else {
					// Reads 256-byte chunks until read returns zero or less, writing each chunk
					// and setting the bar to the running byte total against the reported content
					// length.
					while (count <= 100 && is != null) {
						int numRead = is.read(buf); 
						if (numRead <= 0) {
							break;
						} else {
							i += numRead;
							fos.write(buf, 0, numRead);
							bar.setMax(contentLength);
							bar.setProgress(i);
						}
					}
				}
				conn.disconnect();
				fos.close();
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
				// Any I/O failure removes the partial file and returns null instead of a file.
				file.delete();
				return null;
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return file;
	}

	// 打开APK程序代码
	public static void openFile(File file) {
		Intent intent = new Intent();
		// Required because the intent is started from the application context rather than from an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		MainApp.getContext().startActivity(intent);
	}
}
