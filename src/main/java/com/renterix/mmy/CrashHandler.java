/*
 * Records uncaught exceptions as text reports in the app's private files directory and mails saved
 * reports later. The handler is a process-wide singleton. init stores the context and installs the
 * handler. uncaughtException builds a report through saveCrashInfoToFile and collectDeviceInfo,
 * then passes the crash on. sendPreviousReportsToServer lists every ".cr" file in that same
 * directory, mails them on a background thread and deletes each one only once it was sent. Both
 * saving and sending do nothing until init has run.
 */
package com.renterix.mmy;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.renterix.utils.sendMessage.SendMessageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理器：把每次崩溃的设备信息和堆栈存成应用私有目录下的一个 .cr 文件，再交给系统原来的处理器。
 * sendPreviousReportsToServer 在后台线程把这些报告用邮件发出，发送成功的文件随即删除。
 * 收件地址取系统属性 crash.report.mail。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public static final String TAG = "CrashHandler";

	/**
	 * 崩溃报告文件的扩展名
	 */
	private static final String CRASH_REPORTER_EXTENSION = ".cr";

	/**
	 * Recipient of mailed reports. It is read once, when the class loads, from the system property
	 * crash.report.mail, with a built-in fallback when the property is unset.
	 */
	private static final String REPORT_MAIL = System.getProperty("crash.report.mail", "sender@mail.example");

	private static CrashHandler instance;

	private Context mContext;

	/**
	 * 注册前的默认处理器，记录报告后交给它结束进程
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private CrashHandler() {
	}

	/**
	 * Creates the single instance lazily; synchronized so that two threads calling at once still
	 * get the same object.
	 */
	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * 设为当前进程的默认未捕获异常处理器
	 */
	public void init(Context context) {
		mContext = context;
		// Skipping when this handler is already installed stops a second init from storing this
		// object as its own previous handler, which would make uncaughtException call itself
		// without end.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Catching Throwable here means a failure while writing the report cannot keep the crash
		// from reaching the previous handler or ending the process.
		try {
			saveCrashInfoToFile(thread, ex);
		} catch (Throwable t) {
			Log.e(TAG, "save crash report failed", t);
		}
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			// With no previous handler the process is ended directly, with exit status 10.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		}
	}

	/**
	 * 把设备信息和异常堆栈写入一个新的报告文件
	 * @return 报告文件名；没有 init 或写入失败时为 null
	 */
	private String saveCrashInfoToFile(Thread thread, Throwable ex) {
		// Without a context there is no files directory, so a crash before init leaves no report.
		if (mContext == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		long now = System.currentTimeMillis();
		// The report is plain key=value lines: the time, then the lines from collectDeviceInfo,
		// the thread name, and last the full stack trace.
		sb.append("time=").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(now)))
				.append('\n');
		sb.append(collectDeviceInfo());
		sb.append("thread=").append(thread == null ? "" : thread.getName()).append('\n');
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		// printStackTrace 会连同 cause 一起写出
		ex.printStackTrace(printWriter);
		printWriter.close();
		sb.append(writer.toString());

		// The name is "crash-" plus the crash time in milliseconds plus ".cr"; the ".cr" ending is
		// what sendPreviousReportsToServer filters on.
		String fileName = "crash-" + now + CRASH_REPORTER_EXTENSION;
		FileOutputStream fos = null;
		try {
			// openFileOutput writes into getFilesDir(), the same directory
			// sendPreviousReportsToServer later lists.
			fos = mContext.openFileOutput(fileName, Context.MODE_PRIVATE);
			fos.write(sb.toString().getBytes("UTF-8"));
			fos.flush();
			return fileName;
		} catch (IOException e) {
			Log.e(TAG, "an error occured while writing report file", e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
		return null;
	}

	/**
	 * 应用版本和设备信息，每项一行
	 */
	private String collectDeviceInfo() {
		StringBuilder sb = new StringBuilder();
		try {
			PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			sb.append("versionName=").append(pi.versionName).append('\n');
			sb.append("versionCode=").append(pi.versionCode).append('\n');
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the two version lines are left out and the Build lines
			// below are still written.
			Log.e(TAG, "an error occured when collect package info", e);
		}
		sb.append("MANUFACTURER=").append(Build.MANUFACTURER).append('\n');
		sb.append("BRAND=").append(Build.BRAND).append('\n');
		sb.append("MODEL=").append(Build.MODEL).append('\n');
		sb.append("DEVICE=").append(Build.DEVICE).append('\n');
		sb.append("PRODUCT=").append(Build.PRODUCT).append('\n');
		sb.append("FINGERPRINT=").append(Build.FINGERPRINT).append('\n');
		sb.append("RELEASE=").append(Build.VERSION.RELEASE).append('\n');
		sb.append("SDK_INT=").append(Build.VERSION.SDK_INT).append('\n');
		return sb.toString();
	}

	/**
	 * 在后台线程逐个发送以前保存的报告，发送成功的删除，失败的留到下次
	 */
	public void sendPreviousReportsToServer() {
		if (mContext == null) {
			return;
		}
		// The file list is taken on the calling thread, and the mailing loop works on this
		// snapshot, so reports written later wait for the next call.
		final File[] reports = mContext.getFilesDir().listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return name.endsWith(CRASH_REPORTER_EXTENSION);
			}
		});
		// listFiles returns null when the directory cannot be read; both that case and an empty
		// list return without starting a thread.
		if (reports == null || reports.length == 0) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				for (File report : reports) {
					try {
						String content = readFile(report);
						boolean sent = SendMessageUtils.sendEmailMessage(REPORT_MAIL,
								mContext.getPackageName() + " crash report " + report.getName(), content);
						// A report is deleted only when the send call returns true; an unsent
						// report stays on disk and is tried again on the next call.
						if (sent && !report.delete()) {
							Log.w(TAG, "could not delete sent report " + report.getName());
						}
					} catch (IOException e) {
						// An unreadable file is logged and kept, and the loop goes on with the
						// rest.
						Log.e(TAG, "read report " + report.getName() + " failed", e);
					}
				}
			}
		}.start();
	}

	/**
	 * Reads the whole file into memory in 1 KB chunks and decodes it as UTF-8, the encoding
	 * saveCrashInfoToFile wrote with. The stream is closed in finally even if a read fails.
	 */
	private static String readFile(File file) throws IOException {
		FileInputStream fis = new FileInputStream(file);
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = fis.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			return new String(baos.toByteArray(), "UTF-8");
		} finally {
			fis.close();
		}
	}
}
