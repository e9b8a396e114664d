/*
 * Shows a paged wall of collages, lets the user compose a new one from text plus either up to two
 * photos, one voice recording or one video, and deletes collages through a long-press menu. Picked
 * media is turned into byte arrays kept in allbuffers. Publishing uploads them in 1024000-byte
 * chunks through startNetWork, and endNetWork, which handles the replies, asks for the next chunk,
 * then the second photo, and finally sends the create-collage request. mediaType, photoNum,
 * allbuffers and secondImageUpLoad are shared by onClick, onActivityResult and endNetWork and must
 * stay in step. A broadcast receiver registered in init refreshes the counts shown for collages,
 * and onDestroy unregisters it.
 */
package com.renterix.mmy.activity.membercenter.collage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.AnimationDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.membercenter.adapter.CollageMainAdapter;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.base.XListView;
import com.renterix.mmy.base.XListView.IXListViewListener;
import com.renterix.mmy.dialog.GetAddFriendDialog;
import com.renterix.mmy.dialog.NetDialog;
import com.renterix.mmy.dialog.UserInfoDialog;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.normalInterface.DialogInterface;
import com.renterix.mmy.share.params.collage.addCollage.AddCollageRequest;
import com.renterix.mmy.share.params.collage.addCollage.AddCollageResult;
import com.renterix.mmy.share.params.collage.collageList.CollageListRequest;
import com.renterix.mmy.share.params.collage.collageList.CollageListResult;
import com.renterix.mmy.share.params.collage.delCollage.DelCollageRequest;
import com.renterix.mmy.share.params.collage.delCollage.DelCollageResult;
import com.renterix.mmy.share.params.common.CollageVo;
import com.renterix.mmy.share.params.common.MediaVo;
import com.renterix.mmy.share.params.media.UploadMediaRequest;
import com.renterix.mmy.share.params.media.UploadMediaResult;
import com.renterix.mmy.share.params.media.UploadMediaVo;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.ImageUtils;
import com.renterix.mmy.utils.MediaUtil;
import com.renterix.mmy.utils.NotifyUtils;
import com.renterix.mmy.utils.XmlUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 拼贴墙主页面：显示所有的拼贴墙列表，上拉加载更多，以及拼贴的添加、删除
 */
@SuppressLint("HandlerLeak")
@TargetApi(Build.VERSION_CODES.FROYO)
public class CollageMainActivity extends BaseActivity implements
		OnItemClickListener, DialogInterface, IXListViewListener {
	private XListView mListView; // 用来展示所有的拼贴列表
	/**
	 * Created lazily by setAdapterData when data first arrives, then reused.
	 */
	private CollageMainAdapter mAdapter;
	private LoginUser mLoginUser = null; // 内存中保存的登录的成员类
	private File file = null;
	private Bitmap mBitmap = null; // bitmap用于暂存选取的图片
	private String pathUri = null; // 用于存放文件的路径
	private int indexCollages = 0; // 长按删除的列表项位置
	// 0为无媒体，1为图片，2为录音，3为视频
	private int mediaType = 0;
	/**
	 * Number of attached photos, 0 to 2; while mediaType is 1 it matches the size of allbuffers.
	 */
	private int photoNum = 0;
	/**
	 * Seconds counted by the handler during the current recording; reset to 0 when a recording
	 * starts.
	 */
	private int time = 0;
	private NetDialog netDialog; // 网络等待状态
	private GetAddFriendDialog recordDialog; // 自定义显示录音的Dialog
	private TextView timeRecord; // 用于显示录音时间
	private Button startRecord; // 录音button用于确认结束
	/**
	 * Posts a tick to the handler every second while recording; a new Timer is made for each
	 * recording.
	 */
	private Timer timer;
	private int recordType = 0; // 录音状态：0为停止，1为录制中
	/**
	 * Upload state for two-photo collages: 0 while the first buffer uploads, 1 once the second
	 * buffer has started in several chunks, 2 once its last chunk has been sent; reset to 0 after
	 * the collage request goes out.
	 */
	private int secondImageUpLoad = 0; // 用来标示上传第2个图片
	private ArrayList<UploadMediaVo> upLoadMediaVos; // 处理上传后新建的
														// ArrayList<UploadMediaVo>转换成-->>
														// ArrayList<MediaVo>
														// 以进行拼贴的创建
	private MyCommentReceiver myCommentReceiver;
	private ArrayList<MediaVo> newCollageMediaVos; // 创建一个存放MediaVo的数组用来进行创建拼贴的参数传递
	/**
	 * Backing list for the adapter: server pages are appended, a newly created collage is inserted
	 * at index 0, and list-view positions are used as indexes into it directly.
	 */
	private ArrayList<CollageVo> mCollageVos = new ArrayList<CollageVo>();
	/**
	 * Index 0 holds the first photo or the single sound or video; index 1 holds only the second
	 * photo.
	 */
	private ArrayList<byte[]> allbuffers = new ArrayList<byte[]>();// 定义上传的buffers
	/**
	 * Nothing in this class sets it back to false, so once it is true, pulling to load more only
	 * shows a toast.
	 */
	private boolean isHaveData = false; // 为true时表示没有更多数据
	@Override
	protected void onCreateExt() {
		setContentView(R.layout.collage_main);
	}

	/**
	 * mLoginUser is read before getAllCollage because the request carries its id; the first page
	 * uses request type 1 and last id 0.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void init() {
		// 清空通知
		NotifyUtils.getInstance().removeMsgNotificeById(3);
		NotifyUtils.getInstance().removeMsgNotificeById(4);
		// 注册广播用于适配器刷新
		myCommentReceiver = new MyCommentReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.marryaction.mycommentchange");
		registerReceiver(myCommentReceiver, filter);
		// 从内存中取出成员信息
		mLoginUser = XmlUtils.getInstance().get();
		newCollageMediaVos = new ArrayList<MediaVo>();
		upLoadMediaVos = new ArrayList<UploadMediaVo>();
		// Only pull-up paging is enabled; onLoadMore does the paging and onRefresh is empty.
		mListView = (XListView) aq.id(R.id.collage_main_listView).getListView();
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.removeHeader();
		mListView.setOnItemClickListener(this);
		// A long press on a row opens the menu built in onCreateContextMenu.
		registerForContextMenu(mListView);
		getAllCollage(true, 0, 1);
		// 进行一个各种click事件的处理
		aq.id(R.id.collage_main_addImg).clicked(this);
		aq.id(R.id.collage_main_addSound).clicked(this);
		aq.id(R.id.collage_main_addVideo).clicked(this);
		aq.id(R.id.collage_main_issue).clicked(this);
		aq.id(R.id.collage_main_cancel).clicked(this);
		aq.id(R.id.collage_main_add).clicked(this);
		aq.id(R.id.collage_main_back).clicked(this);
		aq.id(R.id.collage_main_img1_delete).clicked(this);
		aq.id(R.id.collage_main_img2_delete).clicked(this);
		aq.id(R.id.collage_main_soundImg).clicked(this);
		aq.id(R.id.collage_main_sound_delete).clicked(this);
		aq.id(R.id.collage_main_videoPlayBtn).clicked(this);
		aq.id(R.id.collage_main_video_delete).clicked(this);
		// 进行限制字符
		final EditText collageContent = aq.id(R.id.collage_main_content_text)
				.getEditText();
		final TextView collageContentNum = aq
				.id(R.id.collage_main_content_textNum).getTextView();
		collageContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Truncating with setText fires this callback again with a length of exactly 200,
				// and that second pass updates the counter; pasting 230 characters leaves 200 and
				// shows 200/200.
				if (s.length() > 200) {
					collageContent.setText(s.subSequence(0, 200));
				} else {
					collageContentNum.setText(s.length() + "/200");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Handles the page's buttons and also the record dialog's start and cancel buttons, which
	 * dialoginit routes to this method.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.collage_main_back:// 返回
			finish();
			break;
		case R.id.collage_main_add:// 添加
			aq.id(R.id.collage_main_addCollageContent).visible();

			break;
		case R.id.collage_main_addImg:// 添加图片
			// A third photo is refused before the media-type check.
			if (photoNum == 2) {
				showToast(R.string.collage_activity_toast1);
				break;
			}
			// Photos may be added only when no sound (2) or video (3) is attached, so one collage
			// never mixes media kinds.
			if (mediaType != 3 && mediaType != 2) {
				addPhoto();
			} else {
				showToast(R.string.collage_activity_toast2);
			}
			break;

		case R.id.collage_main_addVideo:// 添加视频的click
			// Video is allowed only when nothing is attached; an existing video gives its own
			// toast, while a photo or sound gives the mixing toast.
			if (mediaType != 1 && mediaType != 2) {
				if (mediaType == 3) {
					showToast(R.string.collage_activity_toast3);
				} else {
					addvideo();
				}
			} else {
				showToast(R.string.collage_activity_toast2);
			}
			break;
		case R.id.collage_main_addSound:// 添加音频的click
			if (mediaType != 1 && mediaType != 3) {
				if (mediaType == 2) {
					showToast(R.string.collage_activity_toast4);
				} else {
					recordDialog = new GetAddFriendDialog(this, this,
							R.layout.dialog_record);
					recordDialog.show();
				}
			} else {
				showToast(R.string.collage_activity_toast2);
			}

			break;

		case R.id.collage_main_issue:// 发布拼贴
			switch (mediaType) {
			// Text-only collage: nothing is uploaded, and the create request goes out at once with
			// isLock true and no NetDialog.
			case 0: // 没有图片和视频的
				if (null != aq.id(R.id.collage_main_content_text).getText()
						.toString()
						&& !"".equals(aq.id(R.id.collage_main_content_text)
								.getText().toString())) {
					sendCollage(true, newCollageMediaVos);
				} else {
					showToast(R.string.collage_activity_toast5);
				}
				break;
			case 1:
				netDialog = new NetDialog(this,
						getString(R.string.collage_activity_uploadingImg));
				netDialog.show();
				// 进行上传图片服务器
				if (1024000 > allbuffers.get(0).length) {
					upLoadMedia(allbuffers.get(0), null,
							1, mLoginUser.getId(),
							0, allbuffers.get(0).length);
				} else {
					upLoadMedia(allbuffers.get(0), null,
							1, mLoginUser.getId(),
							0, 1024000L);
				}
				break;
			case 2:
				netDialog = new NetDialog(this,
						getString(R.string.collage_activity_uploadingRecord));
				netDialog.show();
				if (1024000 > allbuffers.get(0).length) {
					upLoadMedia(allbuffers.get(0), null,
							2, mLoginUser.getId(),
							0, allbuffers.get(0).length);
				} else {
					upLoadMedia(allbuffers.get(0), null,
							2, mLoginUser.getId(),
							0, 1024000L);
				}
				break;
			case 3:
				netDialog = new NetDialog(this,
						getString(R.string.collage_activity_uploadingvideo));
				netDialog.show();
				if (1024000 > allbuffers.get(0).length) {
					upLoadMedia(allbuffers.get(0), null,
							3, mLoginUser.getId(),
							0, allbuffers.get(0).length);
				} else {
					upLoadMedia(allbuffers.get(0), null,
							3, mLoginUser.getId(),
							0, 1024000L);
				}
				break;
			}
			break;

		case R.id.collage_main_cancel:// 取消拼贴
			// Cancelling drops all attached media and resets the counters, so the next compose
			// starts empty.
			aq.id(R.id.collage_main_addCollageContent).gone();
			aq.id(R.id.collage_main_content_text).text("");
			aq.id(R.id.collage_main_img2_layout).gone();
			aq.id(R.id.collage_main_img1_layout).gone();
			aq.id(R.id.collage_main_video_layout).gone();
			aq.id(R.id.collage_main_sound_layout).gone();
			mediaType = 0;
			photoNum = 0;
			allbuffers.clear();
			break;
		case R.id.collage_main_img1_delete:// 删除图片1
			aq.id(R.id.collage_main_img1_layout).gone();
			// Buffer order matches the image slots, so the delete depends on how many photos are
			// attached.
			switch (allbuffers.size()) {
			case 1:
				allbuffers.remove(0);
				mediaType = 0;
				photoNum = 0;
				break;
			case 2:
				allbuffers.remove(0);
				// With two photos, the second moves into slot one so that slot one keeps showing
				// allbuffers[0]; the first layout, hidden above, is shown again.
				aq.id(R.id.collage_main_img1).getImageView().setImageDrawable(
						aq.id(R.id.collage_main_img2).getImageView().getDrawable());
				aq.id(R.id.collage_main_img1_layout).visible();
				aq.id(R.id.collage_main_img2_layout).gone();
				mediaType = 1;
				photoNum = 1;
				break;
			default:
				break;
			}
			break;
		case R.id.collage_main_img2_delete:// 删除图片2
			aq.id(R.id.collage_main_img2_layout).gone();
			switch (allbuffers.size()) {
			case 1:
				allbuffers.remove(0);
				mediaType = 0;
				photoNum = 0;
				break;
			case 2:
				// Removing index 1 keeps the first photo at index 0 and in slot one.
				allbuffers.remove(1);
				mediaType = 1;
				photoNum = 1;
				break;
			default:
				break;
			}

			break;
		case R.id.collage_main_videoPlayBtn:
			MediaUtil.getInstance().playVideo(this, pathUri);
			break;
		case R.id.collage_main_video_delete:// 删除视频
			aq.id(R.id.collage_main_video_layout).gone();
			// 回收到默认的
			mediaType = 0;
			// A sound or video is the only entry in allbuffers, so removing index 0 empties it.
			allbuffers.remove(0);
			break;
		case R.id.collage_main_soundImg:// 播放音频
			aq.id(R.id.collage_main_soundImg).getImageView()
					.setBackgroundResource(R.anim.sound_anim_show);
			// The background set just above is read back as an AnimationDrawable and started
			// before playback, and the same ImageView is passed to playRecord.
			AnimationDrawable mAnimationDrawable = (AnimationDrawable) aq
					.id(R.id.collage_main_soundImg).getImageView()
					.getBackground();
			mAnimationDrawable.start();
			MediaUtil.getInstance().playRecord(pathUri,
					aq.id(R.id.collage_main_soundImg).getImageView());
			break;

		case R.id.collage_main_sound_delete:// 删除音频
			aq.id(R.id.collage_main_sound_layout).gone();
			mediaType = 0;
			allbuffers.remove(0);
			break;
		case R.id.dialog_record_start:
			// recordType toggles the same button: the first press starts recording and the timer,
			// and the second stops it and attaches the file.
			if (recordType == 0) { // 表示开始
				time = 0;
				showToast(R.string.collage_activity_record_start);
				try {
					file = MediaUtil.getInstance().startRecording(
							System.currentTimeMillis() + ".mp3");
				} catch (Exception e2) {
					e2.printStackTrace();
					// If recording cannot start, no timer is created and recordType stays 0.
					break;
				}
				timer = new Timer();
				// The TimerTask runs on the timer thread, so each tick is posted to the handler,
				// which updates the dialog's views on the main thread.
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						Message message = new Message();
						message.what = 4;
						handler.sendMessage(message);
					}
				}, 1000, 1000);
				recordType = 1;
			} else if (recordType == 1) { // 使用用户点击了确定
				aq.id(R.id.collage_main_sound_layout).visible();
				mediaType = 2;
				recordDialog.dismiss();
				timer.cancel();
				MediaUtil.getInstance().stopRecording();
				// file is the one returned by startRecording on the first press; its bytes become
				// the single upload buffer.
				pathUri = file.getAbsolutePath();
				recordType = 0;
				// 转换成BUFFER
				byte[] buffer = MediaUtil.getInstance().recordUriToByte(pathUri);
				allbuffers.add(buffer);
			}
			break;
		case R.id.dialog_record_cancel:
			recordDialog.dismiss();
			// A timer exists only if recording was started, hence the null check.
			if (timer != null) {
				timer.cancel();
			}
			MediaUtil.getInstance().stopRecording();
			recordType = 0;
			break;
		default:
			break;
		}
	}

	/**
	 * Receives the picker or camera result; every request code returns early when no Intent came
	 * back.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (null == data) {
			return;
		}
		// 从相册选取的图片
		if (requestCode == 0) {
			Uri uri = data.getData();
			Log.d("uri", uri.toString());
			ContentResolver cr = CollageMainActivity.this.getContentResolver();
			try {
				// 这里主要进行图片的压缩图片在屏幕展示的时候浪费空间处理办法就是展示的时候进行图片的压缩
				Options options = new Options();
				// This first decode fills the options' outWidth and outHeight for
				// calculateInSampleSize with a 300 by 300 target; a fresh stream is opened for the
				// second decode because this one has already been read.
				BitmapFactory.decodeStream(cr.openInputStream(uri), null,
						options);
				options.inSampleSize = ImageUtils.calculateInSampleSize(options,
						300, 300);
				System.out.println("图片压缩比例 options.inSampleSize ="
						+ ImageUtils.calculateInSampleSize(options, 300, 300));
				mBitmap = BitmapFactory.decodeStream(
						cr.openInputStream(uri), null, options);
				// The first photo is inserted at index 0 and the second is appended, which keeps
				// allbuffers in the same order as the two image slots; at photoNum 2 the result is
				// ignored.
				if (photoNum == 0) {
					mediaType = 1;
					aq.id(R.id.collage_main_img1_layout).visible();
					aq.id(R.id.collage_main_img1).image(mBitmap);
					photoNum = 1;
					allbuffers.add(0, ImageUtils.getInstance().BitmapToBytes(
							mBitmap));
				} else if (photoNum == 1) {
					mediaType = 1;
					aq.id(R.id.collage_main_img2_layout).visible();
					aq.id(R.id.collage_main_img2).image(mBitmap);
					photoNum = 2;
					allbuffers.add(ImageUtils.getInstance().BitmapToBytes(
							mBitmap));
				}

			} catch (FileNotFoundException e) {
				Log.e("Exception", e.getMessage(), e);
			}
		}

		if (requestCode == 1) {
			// 取拍照返回的小图片
			if (null == data.getExtras()) {
				return;
			}
			// Camera results come as a bitmap in the data extra rather than a file, and are stored
			// the same way as a gallery pick.
			mBitmap = (Bitmap) data.getExtras().get("data");
			aq.id(R.id.collage_main_img1).visible();
			if (photoNum == 0) {
				mediaType = 1;
				aq.id(R.id.collage_main_img1_layout).visible();
				aq.id(R.id.collage_main_img1).image(mBitmap);
				photoNum = 1;
				allbuffers.add(0, ImageUtils.getInstance().BitmapToBytes(
						mBitmap));
			} else if (photoNum == 1) {
				mediaType = 1;
				aq.id(R.id.collage_main_img2_layout).visible();
				aq.id(R.id.collage_main_img2).image(mBitmap);
				photoNum = 2;
				allbuffers
						.add(ImageUtils.getInstance().BitmapToBytes(mBitmap));
			}
		}

		if (2 == requestCode) {
			pathUri = data.getStringExtra("path");
			// A 210 by 210 preview is cut from the video thumbnail for the video slot.
			Bitmap bmp = ThumbnailUtils.extractThumbnail(
					ThumbnailUtils.createVideoThumbnail(pathUri, 1), 210, 210);
			aq.id(R.id.collage_main_video_layout).visible();
			aq.id(R.id.collage_main_videoImg).image(bmp);
			mediaType = 3;
			// 转换成BUFFER
			allbuffers.clear();
			// allbuffers is cleared first so the video is its only entry; the whole file is read
			// into memory.
			allbuffers.add(MediaUtil.getInstance().recordUriToByte(pathUri));
		}
		if (3 == requestCode) { // 视频有回应表示用户拍完了

			Uri uri = data.getData();
			if (uri != null) {
				// Queries the DATA column of the returned Uri and takes the first row as the file
				// path; nothing changes if the cursor is null or empty.
				Cursor c = getContentResolver().query(uri,
						new String[] { MediaStore.Audio.Media.DATA }, null,
						null, null);
				if (c != null && c.moveToFirst()) {
					// 把文件地址放入结构参数内
					pathUri = c.getString(0);
					Bitmap bmp = ThumbnailUtils.extractThumbnail(
							ThumbnailUtils.createVideoThumbnail(pathUri, 1),
							210, 210);
					aq.id(R.id.collage_main_video_layout).visible();
					aq.id(R.id.collage_main_videoImg).image(bmp);
					mediaType = 3;
					// 转换成BUFFER
					allbuffers.clear();
					allbuffers.add(MediaUtil.getInstance().recordUriToByte(
							pathUri));
				}
			}
		}
	}

	/**
	 * Dispatches on param.type, which tells which request a reply answers.
	 */
	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
		case SystemConstant.TYPE_COLLAGE_ADDCOLLAGE: // 创建拼贴的结果
			AddCollageResult collageResult = (AddCollageResult) param.resultObj;
			CollageVo resultCollage = collageResult.getCollageVo();
			// 对上传结果作出判断
			if (null == collageResult || null == resultCollage) {
				showToast(R.string.collage_activity_toast7);
			}
			// netDialog is null for a text-only collage published before any upload.
			if (netDialog != null) {
				netDialog.dismiss();
			}
			// 隐藏拼贴内容界面
			aq.id(R.id.collage_main_addCollageContent).gone();
			// The compose panel and all upload state are reset whether or not creation succeeded,
			// so a failed publish must be composed again.
			aq.id(R.id.collage_main_content_text).text("");
			// 参数回收并重置
			allbuffers.clear();
			newCollageMediaVos.clear();
			upLoadMediaVos.clear();
			if (null == resultCollage) {
				break;
			}
			// The new collage goes to the top of the wall.
			mCollageVos.add(0, resultCollage);
			setAdapterData(); // 设置适配器刷新

			showToast(R.string.collage_activity_toast8);
			// Paging stays open only when the count is 11, 21, 31 and so on, meaning full pages of
			// 10 plus this one; 15 collages mark the end, while 21 do not.
			if (mCollageVos.size() < 11 || mCollageVos.size() % 10 != 1) {
				isHaveData = true;
				mListView.noData(); // 没有数据
			}
			break;
		case SystemConstant.TYPE_COLLAGE_COLLAGELIST: // 展示所有的拼贴
			CollageListResult result = (CollageListResult) param.resultObj;
			// Stopped before any early break, so every reply ends the load-more state.
			mListView.stopLoadMore();// 停止上拉加载
			if (result == null) {
				showToast(R.string.servlet_error);
				break;
			}
			ArrayList<CollageVo> nowCollageVos = (ArrayList<CollageVo>) result
					.getCollageVos();
			// 如果不满十条则表示没有数据更新了
			if (nowCollageVos == null || nowCollageVos.size() < 10
					|| nowCollageVos.size() % 10 != 0) {
				// A null list or a page of fewer than 10, such as 7 results, marks the end.
				isHaveData = true;
				mListView.noData(); // 没有数据更新了
			}
			// Results are appended after the ones already shown; a null list ends handling without
			// touching the adapter.
			if (nowCollageVos != null) {
				for (CollageVo collageVo : nowCollageVos) {
					mCollageVos.add(collageVo); // 把返回的拼贴加入拼贴墙
				}
			} else {
				break;
			}
			// 没有拼贴时显示添加拼贴的界面
			if (null == mCollageVos || mCollageVos.size() == 0) {
				// An empty wall after loading opens the compose panel directly.
				aq.id(R.id.collage_main_addCollageContent)
						.visible();
				showToast(R.string.collage_activity_toast6);
			} else {
				aq.id(R.id.collage_main_addCollageContent).gone();
			}
			setAdapterData();
			break;
		case SystemConstant.TYPE_COLLAGE_DELCOLLAGE: // 删除拼贴
			// indexCollages is the position saved when the delete was chosen in
			// onMenuItemSelected.
			mCollageVos.remove(indexCollages);
			setAdapterData();
			showToast(R.string.collage_activity_collage_delete_success);
			break;
		case SystemConstant.TYPE_MEDIA_UPLOAD: // 上传媒体
			UploadMediaResult uploadMediaResult = (UploadMediaResult) param.resultObj;
			UploadMediaVo uploadMediaVo = uploadMediaResult.getUploadMediaVo();
			// 首先获取返回的数据长度与总体数据长度进行对比
			System.out.println("文件总长度=" + uploadMediaVo.getLength() + ",当前长度="
					+ uploadMediaVo.getEndLocation());
			// The server's end offset and total length decide the next step. For a 2,500,000-byte
			// buffer the chunks are 0 to 1024000, then 1024000 to 2048000, then, because 2048000 +
			// 1024000 exceeds the length, 2048000 to 2500000.
			if (uploadMediaVo.getEndLocation() < uploadMediaVo.getLength()) {
				// 表示上传没有完成，继续上传
				if ((uploadMediaVo.getEndLocation() + 1024000L) > uploadMediaVo
						.getLength()) {
					// 剩余部分不足一块，全部上传
					if (secondImageUpLoad == 1) {
						// The final chunk of the second photo moves the state to 2, so its
						// completion reply sends the collage.
						upLoadMedia(allbuffers.get(1),
								uploadMediaVo.getMediaName(),
								uploadMediaVo.getMediaType(),
								mLoginUser.getId(),
								uploadMediaVo.getEndLocation(),
								uploadMediaVo.getLength()); // 上传剩余的长度
						secondImageUpLoad = 2;
					} else if (secondImageUpLoad == 0) {
						// Later chunks pass the media name from the server reply; only a first
						// chunk goes out with a null name.
						upLoadMedia(allbuffers.get(0),
								uploadMediaVo.getMediaName(),
								uploadMediaVo.getMediaType(),
								mLoginUser.getId(),
								uploadMediaVo.getEndLocation(),
								uploadMediaVo.getLength());
					}
				} else {
					if (secondImageUpLoad == 1) {
						upLoadMedia(allbuffers.get(1),
								uploadMediaVo.getMediaName(),
								uploadMediaVo.getMediaType(),
								mLoginUser.getId(),
								uploadMediaVo.getEndLocation(),
								uploadMediaVo.getEndLocation()
										+ 1024000L);
					} else if (secondImageUpLoad == 0) {
						upLoadMedia(allbuffers.get(0),
								uploadMediaVo.getMediaName(),
								uploadMediaVo.getMediaType(),
								mLoginUser.getId(),
								uploadMediaVo.getEndLocation(),
								uploadMediaVo.getEndLocation()
										+ 1024000L);
					}
				}
			} else {
				// Every finished upload is kept and the MediaVo list is rebuilt from all of them,
				// so after two photos it holds both.
				upLoadMediaVos.add(uploadMediaVo);
				upLoadMediaVoToMediaVo(upLoadMediaVos);
				// One buffer means a single photo, sound or video: its preview is hidden, the
				// counters reset, and the collage is created with the uploaded media.
				if (allbuffers.size() == 1) {
					showToast(R.string.collage_activity_uploadingSuccess);
					switch (uploadMediaVo.getMediaType()) {
					case 1:
						aq.id(R.id.collage_main_img1_layout).gone();
						photoNum = 0;
						mediaType = 0;
						break;
					case 2:
						aq.id(R.id.collage_main_sound_layout)
								.gone();
						mediaType = 0;
						break;
					case 3:
						aq.id(R.id.collage_main_video_layout)
								.gone();
						mediaType = 0;
						break;
					}
					// 创建拼贴请求
					sendCollage(false, newCollageMediaVos);
				} else if (allbuffers.size() == 2) {
					if (secondImageUpLoad == 0) {
						secondImageUpLoad = 1;
						if (1024000 > allbuffers.get(1).length) {
							upLoadMedia(allbuffers.get(1), null,
									1,
									mLoginUser.getId(), 0, allbuffers.get(1).length);
							// A second photo that fits in one chunk skips state 1 and goes
							// straight to 2.
							secondImageUpLoad = 2;
						} else {
							upLoadMedia(allbuffers.get(1), null,
									1,
									mLoginUser.getId(), 0,
									1024000L);
						}
					} else if (secondImageUpLoad == 2) {
						// 发送拼贴请求
						aq.id(R.id.collage_main_img1_layout)
								.gone();
						aq.id(R.id.collage_main_img2_layout)
								.gone();
						photoNum = 0;
						mediaType = 0;
						// Passing false makes sendCollage update the text of the netDialog created
						// when publishing started.
						sendCollage(false, newCollageMediaVos);
						secondImageUpLoad = 0;
					}
				}
			}
			break;
		}
	}

	// 点击拼贴进入详情
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens the detail screen with the tapped collage's id in the CollageID extra; position is
		// used directly as an index into mCollageVos.
		if (mCollageVos.size() > 0) {
			if (null != mCollageVos.get(position)) {
				Intent it = new Intent(CollageMainActivity.this,
						CollageDetailActivity.class);
				it.putExtra("CollageID", mCollageVos.get(position)
						.getCollageId());
				startActivity(it);
			}
		}
	}

	// 添加图片view
	private void addPhoto() {
		UserInfoDialog.getImageDialog(this);
	}

	// 添加视频
	private void addvideo() {
		UserInfoDialog.getVideoeDialog(this);
	}

	/**
	 * Asks for pages of 10; isLocked goes to NetParam.isLock and is true only for the first load
	 * from init.
	 */
	private void getAllCollage(boolean isLocked, long lastId, int type) {
		CollageListRequest request = new CollageListRequest();
		request.setUserId(mLoginUser.getId());
		request.setTotalSize(10);
		request.setLastId(lastId);
		request.setRequestType(type);
		NetParam param = new NetParam(SystemConstant.TYPE_COLLAGE_COLLAGELIST,
				request, new CollageListResult());
		param.isLock = isLocked;
		startNetWork(param);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenuInfo menuInfo) {
		// Item id 1 deletes and 2 cancels, matching the ids checked in onMenuItemSelected; the
		// order values list delete first.
		menu.add(1001, 1, Menu.FIRST, getString(R.string.btn_delete));
		menu.add(1001, 2, Menu.FIRST + 3, getString(R.string.btn_cancle));
		super.onCreateContextMenu(menu, view, menuInfo);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Only row menus carry AdapterContextMenuInfo; the row position is saved for the delete
		// reply, and the cancel item sends nothing.
		if (item.getMenuInfo() instanceof AdapterContextMenuInfo) {
			AdapterContextMenuInfo menuInfo = (AdapterContextMenuInfo) item
					.getMenuInfo();
			indexCollages = menuInfo.position;
			switch (item.getItemId()) {
			case 1: // 表示删除当前的拼贴
				DelCollageRequest delCollageRequest = new DelCollageRequest();
				delCollageRequest
						.setCollageId(mCollageVos.get(menuInfo.position)
								.getCollageId());
				delCollageRequest.setUserId(mLoginUser.getId());
				NetParam param = new NetParam(
						SystemConstant.TYPE_COLLAGE_DELCOLLAGE, delCollageRequest,
						new DelCollageResult());
				startNetWork(param);
				break;
			}
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void dialoginit(AQuery aq) {
		// Keeps the dialog's start button and time label in fields for the timer handler, and
		// routes both dialog buttons to onClick.
		startRecord = aq.id(R.id.dialog_record_start).getButton();
		timeRecord = aq.id(R.id.dialog_record_time).getTextView();
		aq.id(R.id.dialog_record_cancel).clicked(this);
		aq.id(R.id.dialog_record_start).clicked(this);
	}

	@Override
	public void clickView(Object obj) {

	}

	// 录音的handler
	private Handler handler = new Handler() {
		// Each tick adds one second and shows it as 00:ss, so 7 gives 00:07 and 15 gives 00:15;
		// below 10 it also sets the status text and relabels the start button as finish.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4:
				time++;
				if (time < 10) {
					System.out.println("计时器：" + time);
					aq.id(R.id.dialog_record_status)
							.text(R.string.collage_activity_record_status_now);
					startRecord.setText(R.string.btn_finish);
					timeRecord.setText("00:0" + time);
				} else if (time > 9) {
					timeRecord.setText("00:" + time);
					// At 30 seconds the timer and recorder stop, but recordType stays 1, so the
					// next press of the start button still attaches the file.
					if (time == 30) {
						showToast(R.string.collage_activity_record_status_finish);
						timer.cancel();
						MediaUtil.getInstance().stopRecording();
					}
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		if (!isHaveData) {
			// Pages after the first use request type 2, with the id of the last shown collage as
			// the cursor. An empty list asks for the first page again.
			if (mCollageVos.isEmpty()) {
				getAllCollage(false, 0, 1);
			} else {
				getAllCollage(false, mCollageVos.get(mCollageVos.size() - 1)
						.getCollageId(), 2);
			}
		} else {
			showToast(R.string.not_more_data);
		}

	}

	// 分块上传媒体数据，每次上传upLoadStart到upLoadEnd之间的部分
	private void upLoadMedia(byte[] buffer, String filename, int type,
			long UserId, long upLoadStart, long upLoadEnd) {
		// Builds one chunk by copying bytes from upLoadStart up to, but not including, upLoadEnd,
		// and sends it with the full buffer length; upLoadEnd must not exceed buffer.length. Start
		// 1024000 and end 2048000 copy 1024000 bytes.
		System.out.println("START=" + upLoadStart + ",END=" + upLoadEnd);
		UploadMediaVo mUploadMediaVo = new UploadMediaVo();
		mUploadMediaVo.setMediaName(filename);
		mUploadMediaVo.setMediaType(type);
		mUploadMediaVo.setStartLocation(upLoadStart);
		mUploadMediaVo.setEndLocation(upLoadEnd);
		mUploadMediaVo.setLength(buffer.length);
		mUploadMediaVo.setUserId(UserId);
		byte[] b = new byte[(int) (upLoadEnd - upLoadStart)];
		// 把BUFFER中的需要的部分送给B
		int j = 0;
		for (int i = (int) upLoadStart; i < upLoadEnd; i++) {
			b[j] = buffer[i];
			j++;
		}
		mUploadMediaVo.setMediaData(b);
		UploadMediaRequest upLoadMediaRequest = new UploadMediaRequest();
		upLoadMediaRequest.setUploadMediaVo(mUploadMediaVo);
		NetParam param = new NetParam(SystemConstant.TYPE_MEDIA_UPLOAD,
				upLoadMediaRequest, new UploadMediaResult());
		param.isLock = false;// false为不加线程锁
		startNetWork(param);
	}

	// 发送拼贴内容
	private void sendCollage(boolean isLock, ArrayList<MediaVo> mediaVos) {
		// 进行拼贴的创建，结果在endNetWork中处理
		AddCollageRequest addCollageRequest = new AddCollageRequest();
		// A null or empty media list leaves the request's media unset, as for a text-only collage.
		if (null != mediaVos && mediaVos.size() != 0) {
			addCollageRequest.setMediaVos(mediaVos);
		}
		addCollageRequest.setUserId(mLoginUser.getId());
		addCollageRequest.setContent(aq.id(R.id.collage_main_content_text)
				.getText().toString());
		NetParam param = new NetParam(SystemConstant.TYPE_COLLAGE_ADDCOLLAGE,
				addCollageRequest, new AddCollageResult());
		param.isLock = isLock;
		// isLock is false only on the upload path from endNetWork, where netDialog already exists.
		if (!isLock) {
			netDialog.setContext("发布拼贴墙......");
		}
		startNetWork(param);
	}

	/**
	 * Copies praise, private-message and comment counts from the broadcast CollageVo onto every
	 * shown collage with the same id, then refreshes the list; a missing extra only shows an error
	 * toast.
	 */
	public class MyCommentReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			CollageVo collageVo = (CollageVo) intent
					.getSerializableExtra("CollageVo");
			if (collageVo == null) {
				showToast(R.string.servlet_error);
			} else {
				for (int i = 0; i < mCollageVos.size(); i++) {
					if (mCollageVos.get(i).getCollageId()
							.equals(collageVo.getCollageId())) {
						mCollageVos.get(i).setPraiseNum(
								collageVo.getPraiseNum());
						mCollageVos.get(i).setPrivateMsgNum(
								collageVo.getPrivateMsgNum());
						mCollageVos.get(i).setCommentNum(
								collageVo.getCommentNum());
					}
				}
				setAdapterData();
			}
		}
	}

	// 用于处理上传后新建的 ArrayList<UploadMediaVo>转换成--> ArrayList<MediaVo>
	// 以进行拼贴的创建
	private void upLoadMediaVoToMediaVo(
			ArrayList<UploadMediaVo> uploadMediaVos) {
		// The target list is cleared and refilled from all finished uploads, copying only name,
		// type and path.
		newCollageMediaVos.clear();
		for (int i = 0; i < uploadMediaVos.size(); i++) {
			MediaVo mediaVo = new MediaVo();
			mediaVo.setMediaName(uploadMediaVos.get(i).getMediaName());
			mediaVo.setMediaType(uploadMediaVos.get(i).getMediaType());
			mediaVo.setPath(uploadMediaVos.get(i).getPath());
			newCollageMediaVos.add(mediaVo);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver that init registered.
		unregisterReceiver(myCommentReceiver);
		super.onDestroy();
	}
	
	// 设置适配器的操作
	private void setAdapterData() {
		// The adapter is created on the first call and given mCollageVos; later calls pass it the
		// same list again and notify it.
		if (mAdapter == null) {
			mAdapter = new CollageMainAdapter(this);
			mAdapter.setData(mCollageVos);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.setData(mCollageVos);
			mAdapter.notifyDataSetChanged();
		}
	}
}
