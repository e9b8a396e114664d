/*
 * Records microphone audio to files, downloads media by type and id and plays it back, and
 * packages slices of a byte array as upload requests. The one shared instance holds the current
 * recorder, player and speaker animation, so a recording must be stopped with stopRecording before
 * startRecording can begin another. A download goes through AQuery, is written into a folder
 * chosen by media type, and the saved path is then passed to playRecord or playVideo. Audio
 * playback animates the given ImageView, and either a timer thread or a failure posts to mHandle
 * to restore the icon.
 */
package com.renterix.mmy.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.common.MediaVo;
import com.renterix.mmy.share.params.media.UploadMediaRequest;
import com.renterix.mmy.share.params.media.UploadMediaResult;
import com.renterix.mmy.share.params.media.UploadMediaVo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@SuppressLint("HandlerLeak")
public class MediaUtil {

	/**
	 * Created eagerly, so every caller of getInstance shares the same recorder, player and
	 * animation state.
	 */
	private static MediaUtil instance = new MediaUtil();

	/**
	 * Non-null only between a successful startRecording and stopRecording, so it doubles as the
	 * recording-in-progress flag.
	 */
	private MediaRecorder mediaRecorder;
	/**
	 * Player for the latest playRecord call; it is released and replaced on each call, so only one
	 * clip plays at a time.
	 */
	private MediaPlayer mPlayer;

	/**
	 * Animation of the ImageView from the latest download call; a later download replaces it, so
	 * mHandle stops only the newest one.
	 */
	private AnimationDrawable mAnimationDrawable;

	/**
	 * Runs on the thread that created the shared instance. msg.obj is the ImageView whose
	 * speaker icon is reset, or null for none, and the running animation is stopped.
	 */
	Handler mHandle = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.obj != null)
				((ImageView) msg.obj).setBackgroundResource(R.drawable.sound_main);
			if (mAnimationDrawable != null)
				mAnimationDrawable.stop();
		}
	};

	public static MediaUtil getInstance() {
		return instance;
	}

	/**
	 * Has mHandle reset imageView's speaker icon and stop the animation.
	 */
	private void resetSpeaker(ImageView imageView) {
		mHandle.obtainMessage(0, imageView).sendToTarget();
	}

	/**
	 * 开始录音
	 * 
	 * @param save
	 *            录音文件名
	 * @throws Exception
	 */
	public File startRecording(String save) throws Exception {

		// While a recording is running, the whole block is skipped and null is returned. The
		// setter order (source, format, encoder, output file, prepare, start) is the order
		// MediaRecorder requires, and calling them out of order throws IllegalStateException.
		if (mediaRecorder == null) {
			mediaRecorder = new MediaRecorder();
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			File file = null;

			// 1.存在多媒体文件夹

			String pathStr = SystemConstant.RECORDPATH + "/myRecord";

			// The folder must exist before the recorder can create its output file.
			File tempFile = new File(pathStr);

			if (!tempFile.exists()) {
				tempFile.mkdirs();
			}

			// 2.录音文件

			file = new File(pathStr, save);

			mediaRecorder.setOutputFile(file.getAbsolutePath());

			try {
				mediaRecorder.prepare();

				mediaRecorder.start();
			} catch (Exception e) {
				// The recorder is released and cleared before rethrowing, so a later call can
				// start fresh instead of returning null forever.
				mediaRecorder.release();
				mediaRecorder = null;
				throw e;
			}

			return file;
		}

		return null;
	}

	/**
	 * 下载语音并且播放
	 */
	public void downLoadFileAndPlayMedia(final AQuery aq, final MediaVo mediaVo, final ImageView imageView) {

		// 开始播放语音动画

		if (imageView != null) {

			imageView.setBackgroundResource(R.anim.sound_anim_show);

			// The background was just set to an animation resource, which is why it can be cast to
			// AnimationDrawable.
			mAnimationDrawable = (AnimationDrawable) imageView.getBackground();

			mAnimationDrawable.start();
		}

		// The URL is the download base for this request type followed by mediaType, "/" and
		// mediaId. For example, type 2 with id 15 gives base + "2/15".
		aq.ajax(SystemConstant.getType(SystemConstant.TYPE_MEDIA_DOWNLOAD) + mediaVo.getMediaType() + "/" + mediaVo.getMediaId(), InputStream.class, new AjaxCallback<InputStream>() {
			@Override
			public void callback(String url, java.io.InputStream is, AjaxStatus status) {

				FileOutputStream output = null;

				File mp3File = null;

				String rootPath = "";

				switch (mediaVo.getMediaType()) {

				case 2:

					rootPath = SystemConstant.RECORDPATH + "downRecord" + "/";

					break;

				case 3:

					rootPath = SystemConstant.VIDEOPATH;

					break;

				}

				File path = new File(rootPath);

				if (!path.exists()) {

					path.mkdirs();
				}

				// The name comes from mediaVo. If it resolves outside path (for example "../x"),
				// the speaker is reset and nothing is written or played.
				mp3File = new File(path, mediaVo.getMediaName());

				if (!isInsideFolder(path, mp3File)) {

					if (imageView != null) {

						resetSpeaker(imageView);
					}

					return;
				}

				// An existing file is not downloaded again; the cached copy is played and the
				// received stream is left unread.
				if (mp3File.exists()) {

					Toast.makeText(aq.getContext(), aq.getContext().getString(R.string.collage_activity_hasfile), Toast.LENGTH_SHORT).show();
				}

				else {

					// A partly written file is deleted on failure, so a later call can't mistake
					// it for a complete cached copy.
					boolean failed = false;

					try {

						output = new FileOutputStream(mp3File);

						byte[] buffer = new byte[1024];

						int len;

						// Copies 1024 bytes at a time until read reports end of stream with -1.
						while ((len = is.read(buffer)) != -1) {

							output.write(buffer, 0, len);
						}

						output.flush();

					} catch (Exception e) {

						e.printStackTrace();

						failed = true;

					} finally {

						try {

							if (output != null)
								output.close();

						} catch (IOException e) {
						}
					}

					if (failed) {

						mp3File.delete();

						if (imageView != null) {

							resetSpeaker(imageView);
						}

						return;
					}

					Toast.makeText(aq.getContext(), aq.getContext().getString(R.string.collage_activity_hasNotfile), Toast.LENGTH_SHORT).show();
				}

				// 播放语音

				switch (mediaVo.getMediaType()) {

				case 2:

					// The path is rebuilt as rootPath plus the name. In the type 2 case rootPath
					// ends with "/", so this points at mp3File.
					MediaUtil.getInstance().playRecord(rootPath + mediaVo.getMediaName(), imageView);

					break;

				case 3:

					MediaUtil.getInstance().playVideo(aq.getContext(), rootPath + mediaVo.getMediaName());

					break;
				}

			}

		});

	}

	/**
	 * Canonical paths resolve ".." and symbolic links. The trailing separator stops folder
	 * "/a/rec" from accepting "/a/record/x". An IOException counts as outside.
	 */
	private static boolean isInsideFolder(File folder, File file) {
		try {
			String folderPath = folder.getCanonicalPath();
			if (!folderPath.endsWith(File.separator)) {
				folderPath = folderPath + File.separator;
			}
			return file.getCanonicalPath().startsWith(folderPath);
		} catch (IOException e) {
			return false;
		}
	}

	/*
	 * 结束录音
	 */
	public void stopRecording() {
		if (mediaRecorder != null) {
			try {
				// stop throws a RuntimeException when nothing valid was recorded. The finally
				// block still releases and clears the recorder so recording can restart, and the
				// exception still reaches the caller.
				mediaRecorder.stop();
			} finally {
				mediaRecorder.release();
				mediaRecorder = null;
			}
		}
	}

	/**
	 * 播放录音
	 */
	public void playRecord(String path, final ImageView imageView) {

		if (mPlayer != null) {
			mPlayer.release();
		}
		mPlayer = new MediaPlayer();

		try {

			File file = new File(path);

			// setDataSource takes the descriptor of the opened stream, and prepare runs
			// synchronously.
			FileInputStream fis = new FileInputStream(file);

			mPlayer.setDataSource(fis.getFD());

			mPlayer.prepare();

		} catch (Exception e) {

			e.printStackTrace();

			mPlayer.release();
			mPlayer = null;

			resetSpeaker(imageView);

			return;
		}

		mPlayer.setLooping(false);
		mPlayer.start();

		// 语音播放倒计时，动画停止
		new Thread() {
			public void run() {
				try {
					// getDuration is in milliseconds, so a 3200 ms clip has its icon reset about
					// 3.2 s after start. The reset goes through mHandle because views can't be
					// touched from this thread.
					Thread.sleep(mPlayer.getDuration());

					resetSpeaker(imageView);

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				super.run();
			}
		}.start();

	}

	/**
	 * 播放视频
	 */
	public void playVideo(Context context, String path) {

		Intent intent = new Intent(Intent.ACTION_VIEW);

		String type = "video/*";

		Uri uri = Uri.fromFile(new File(path));

		intent.setDataAndType(uri, type);

		context.startActivity(intent);

	}

	public byte[] recordUriToByte(String pathUri) {

		byte[] buffer = null;

		BufferedInputStream bis = null;

		try {

			File file = new File(pathUri);

			// File.length() is 0 for a missing file, so in that case the result is an empty array,
			// not null.
			buffer = new byte[(int) file.length()];

			FileInputStream fis = new FileInputStream(file);

			bis = new BufferedInputStream(fis);

			bis.read(buffer);

		} catch (Exception e) {

			e.printStackTrace();
		}

		finally {

			try {
				if (bis != null)
					bis.close();
			} catch (IOException e) {

			}

		}

		return buffer;
	}

	/**
	 * 上传多媒体
	 * 
	 * @param buffer
	 *            字节数据
	 * @param filename
	 *            名称
	 * @param type
	 *            类型
	 * @param UserId
	 *            用户id
	 * @param upLoadStart
	 *            开始长度
	 * @param upLoadEnd
	 *            结束长度
	 */
	public static NetParam upLoadMedia(byte[] buffer, String filename, int type, long UserId, long upLoadStart, long upLoadEnd) {


		System.out.println("START=" + upLoadStart + ",END=" + upLoadEnd);

		// 构建VO

		UploadMediaVo mUploadMediaVo = new UploadMediaVo();

		mUploadMediaVo.setMediaName(filename);

		mUploadMediaVo.setMediaType(type);

		mUploadMediaVo.setStartLocation(upLoadStart);

		mUploadMediaVo.setEndLocation(upLoadEnd);

		// The length is the whole buffer, while the data below is only one slice, so the receiver
		// learns the total size.
		mUploadMediaVo.setLength(buffer.length);

		mUploadMediaVo.setUserId(UserId);

		// Copies the half-open range [upLoadStart, upLoadEnd). For example, start 1024 and end
		// 2048 copy buffer[1024..2047] into 1024 bytes.
		byte[] b = new byte[(int) (upLoadEnd - upLoadStart)];

		for (int i = (int) upLoadStart, j = 0; i < upLoadEnd; i++, j++)
			b[j] = buffer[i];

		mUploadMediaVo.setMediaData(b);
		
		UploadMediaRequest upLoadMediaRequest = new UploadMediaRequest();
		
		upLoadMediaRequest.setUploadMediaVo(mUploadMediaVo);
		
		// The empty UploadMediaResult is only there for its class, which NetWorkUtils uses to
		// parse the reply.
		NetParam param = new NetParam(SystemConstant.TYPE_MEDIA_UPLOAD, upLoadMediaRequest, new UploadMediaResult());
		
		// Unlocked, so startNetWork neither shows the progress dialog nor counts this request.
		param.isLock = false;
		
		return param;
	}
}
