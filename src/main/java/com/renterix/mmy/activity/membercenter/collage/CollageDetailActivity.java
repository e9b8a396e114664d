/*
 * Shows one collage's detail screen and lets the user praise it, comment on it, reply to comments,
 * and leave or reply to voice pillow talk. init reads the ids from the intent and requests the
 * detail. Every request goes out through startNetWork, and its reply comes back to endNetWork,
 * which dispatches on param.type and updates the shared lists, adapters and counters. A voice
 * message is recorded, then uploaded in chunks of at most 1024000 bytes, with each upload reply
 * triggering the next chunk; once the last chunk is in, the private-message request is sent. The
 * fields mClickIndex, commentType and mLongClickType carry the tapped item and the chosen mode
 * from the listeners to the later send or delete. Leaving the screen broadcasts the collage with
 * its updated counts.
 */
package com.renterix.mmy.activity.membercenter.collage;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.membercenter.adapter.CollageDetailCommentAdapter;
import com.renterix.mmy.activity.membercenter.adapter.CollageDetailPillowTalkAdapter;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.dialog.GetAddFriendDialog;
import com.renterix.mmy.dialog.NewLocationDialog;
import com.renterix.mmy.dialog.UserInfoDialog;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.normalInterface.DialogDeleteInterface;
import com.renterix.mmy.normalInterface.DialogInterface;
import com.renterix.mmy.share.params.collage.addCollageComment.AddCollageCommentRequest;
import com.renterix.mmy.share.params.collage.addCollageComment.AddCollageCommentResult;
import com.renterix.mmy.share.params.collage.addCollagePraise.AddCollagePraiseRequest;
import com.renterix.mmy.share.params.collage.addCollagePraise.AddCollagePraiseResult;
import com.renterix.mmy.share.params.collage.addCollagePrivateMsg.AddCollagePrivateMsgRequest;
import com.renterix.mmy.share.params.collage.addCollagePrivateMsg.AddCollagePrivateMsgResult;
import com.renterix.mmy.share.params.collage.collageDetail.CollageDetailRequest;
import com.renterix.mmy.share.params.collage.collageDetail.CollageDetailResult;
import com.renterix.mmy.share.params.collage.delCollageComment.DelCollageCommentRequest;
import com.renterix.mmy.share.params.collage.delCollageComment.DelCollageCommentResult;
import com.renterix.mmy.share.params.collage.delCollagePraise.DelCollagePraiseRequest;
import com.renterix.mmy.share.params.collage.delCollagePraise.DelCollagePraiseResult;
import com.renterix.mmy.share.params.collage.delCollagePrivateMsg.DelCollagePrivateMsgRequest;
import com.renterix.mmy.share.params.collage.delCollagePrivateMsg.DelCollagePrivateMsgResult;
import com.renterix.mmy.share.params.common.CollageCommentVo;
import com.renterix.mmy.share.params.common.CollagePraiseVo;
import com.renterix.mmy.share.params.common.CollagePrivateMsgVo;
import com.renterix.mmy.share.params.common.CollageVo;
import com.renterix.mmy.share.params.common.MediaVo;
import com.renterix.mmy.share.params.media.UploadMediaResult;
import com.renterix.mmy.share.params.media.UploadMediaVo;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.ImageUtils;
import com.renterix.mmy.utils.ManageMessage;
import com.renterix.mmy.utils.MediaUtil;
import com.renterix.mmy.utils.SDCardUtil;
import com.renterix.mmy.utils.XmlUtils;
import com.renterix.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 记忆详细信息
 */
@SuppressLint({ "InlinedApi", "HandlerLeak" })
public class CollageDetailActivity extends BaseActivity implements DialogInterface, NewLocationDialog.CollageClickInterface, DialogDeleteInterface{
	
	// Read from the "CollageID" extra, where -1 means the extra was absent; getCollageDetail sends
	// it to the server.
	private Long 								CollageId;
	// Stays null until a detail reply arrives; most click and reply handlers read it without a
	// null check, so they depend on the detail having loaded.
	private CollageVo 							mCollageVo;
	// Created once per detail reply; later add and delete replies feed it new data through setData
	// and notifyDataSetChanged instead of creating a new adapter.
	private CollageDetailCommentAdapter			mCommentAdapter;
	private CollageDetailPillowTalkAdapter		mPillowTalkAdapter;
	private ListView							mCommentListView;
	private ListView							mPillowListView;
	// After a detail reply these lists are never null, because null lists from the server are
	// replaced with empty ones. Delete replies replace the whole list with the one the server
	// returns.
	private ArrayList<CollageCommentVo>			mCollageCommentVos;
	private ArrayList<CollagePraiseVo>			mCollagePraiseVos;
	private ArrayList<CollagePrivateMsgVo>		mCollagePrivateMsgVos;
	
	// Loaded in init before the detail request, because that request sends its id. Its id fills
	// every request below, and its nickname is compared against authors to decide ownership.
	private LoginUser 							mLoginUser;
	
	/**
	 * 评论输入对话框
	 */
	private Dialog 								commentDialog;
	
	/**
	 * 评论编辑框
	 */
	private EditText 							commentContent;
	
	
	/**
	 * 点赞按钮
	 */
	private ImageButton							mPraiseBtn;
	
	/**
	 * 计时
	 */
	private int time = 0;  
	
	/**
	 * 计时器
	 */
	private Timer timer;  
	
	/**
	 * 开始按钮
	 */
	private Button startRecord;
	
	/**
	 * 录音时间
	 */
	private TextView timeRecord;
	
	/**
	 * 录音文件
	 */
	private File file = null;
	
	/**
	 * 文件路径
	 */
	private String pathUri = null;
	
	/**
	 * 文件byte
	 */
	private byte[] buffer;
	
	/**
	 * 语音弹出对话框
	 */
	private GetAddFriendDialog recordDialog;
	
	/**
	 * 开始录制 0---》开始  1---》完成
	 */
	private int recordType = 0;
	
	/**
	 * 点击的该对象小标
	 */
	private int mClickIndex = 0;
	
	/**
	 * 评论类型 0---》正常评论  1----》回复评论
	 */
	private int commentType = 0;
	
	/**
	 * 评论长按类型 0---》评论长按  1----》悄悄话长按
	 */
	private int mLongClickType = 0;
	
	// Only installs the layout; every view that init and the handlers look up by id comes from it.
	@Override
	protected void onCreateExt() {
		setContentView(R.layout.collage_show_detail);
	}

	// Does nothing beyond a toast when the collage id is missing. Otherwise it wires the
	// short-click listeners and buttons and fires the detail request. Long-click delete listeners
	// are attached later, in endNetWork, and only for the collage's owner.
	@Override
	public void init() {
		//取得设置为已读
		Long messageId = getIntent().getLongExtra("message_id", 0L);
		if (!messageId.equals(-1)) {
			// Marks the message that led here as read; when the "message_id" extra is missing, the
			// id passed is the default 0.
			ManageMessage.updateMessageIsRead(messageId);
		}
		
		//取得记忆挂载
        CollageId = getIntent().getLongExtra("CollageID", -1L);
        // -1 is the default for a missing extra; in that case no listener is registered, so the
        // screen stays inert apart from the toast.
        if(CollageId.longValue() == -1L){
        	showToast(R.string.servlet_error);
        }else{
        	// Must come before getCollageDetail, which reads the user id for its request.
        	mLoginUser = XmlUtils.getInstance().get();
        	
        	//取得评论和悄悄话listView
        	mCommentListView = aq.id(R.id.collage_detail_show_comment_listView).getListView();
        	mPillowListView = aq.id(R.id.collage_detail_show_pillowTalk_listView).getListView();
        	
        	//为listView设值监听
        	mCommentListView.setOnItemClickListener(new CommentClickListener());
        	// Taps on list rows go to the inner listener classes, which record the row in
        	// mClickIndex before opening a dialog.
        	mPillowListView.setOnItemClickListener(new PillowTalkClickListener());
        	
        	//加载详情信息
        	getCollageDetail();
        	
        	//点赞按钮
        	mPraiseBtn = (ImageButton) findViewById(R.id.collage_detail_show_show);
        	
    		// All these views route to this activity's onClick, which switches on the view id.
    		aq.id(R.id.collage_detail_show_show).clicked(this);
    		aq.id(R.id.collage_detail_show_back).clicked(this);
    		aq.id(R.id.collage_detail_show_multifunction).clicked(this);
    		aq.id(R.id.collage_detail_show_media_img1).clicked(this);
    		aq.id(R.id.collage_detail_show_media_img2).clicked(this);
    		aq.id(R.id.collage_detail_show_media_sound_play).clicked(this);
    		aq.id(R.id.collage_detail_show_media_video_play).clicked(this);
    		
    		//悄悄话评论
    		aq.id(R.id.collage_detail_show_pillowTalk_item).clicked(this);
    		aq.id(R.id.collage_detail_show_comment_item).clicked(this);
    		
    		// The praise-info arrow is hidden from the start.
    		aq.id(R.id.collage_detail_show_praiseInfo_arrow).invisible();
        }
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Also receives clicks from the comment dialog's send button and the record dialog's start
		// and cancel buttons, because showCommentDialog and dialoginit register this activity as
		// their click listener.
		switch (v.getId()) {
			//软键盘回复内容发送按钮
			case R.id.collage_comment_dialog_send:
				
				// The dialog closes before the text is checked, so an empty submission closes it
				// too and only a toast follows.
				commentDialog.dismiss();
				
				// Only a completely empty string is rejected; text made only of spaces is still
				// sent.
				if(commentContent.getText().toString() == null || "".equals(commentContent.getText().toString())){
					showToast(R.string.collage_activity_comment_null);
				}else{
					// commentType decides which fields are set: 0 posts a top-level comment, and 1
					// replies to the comment at mClickIndex.
					AddCollageCommentRequest request = new AddCollageCommentRequest();
					
					//原记忆评论信息
					if(commentType == 0){
						request.setPublishUserId(mLoginUser.getId());
						request.setContent(commentContent.getText().toString());
						request.setCollageId(mCollageVo.getCollageId());
					}
					
					//评论回复
					if(commentType == 1){
						// mClickIndex was stored by CommentClickListener when the row was tapped;
						// the reply names that comment's publisher and comment id.
						request.setReplyUserId(mCollageCommentVos.get(mClickIndex).getPublishUserId());
						request.setPublishUserId(mLoginUser.getId());
						request.setReplyCollageCommentId(mCollageCommentVos.get(mClickIndex).getCollageCommentId());
						request.setContent(commentContent.getText().toString());
						request.setCollageId(mCollageVo.getCollageId());
					}
					
					// The reply comes back to endNetWork under TYPE_COLLAGE_ADDCOLLAGECOMMENT,
					// which appends the new comment to the list.
					NetParam param = new NetParam(SystemConstant.TYPE_COLLAGE_ADDCOLLAGECOMMENT, request, new AddCollageCommentResult());
					param.isLock = true;
					startNetWork(param);	
				}
				break;
			//返回
			case R.id.collage_detail_show_back:
				// Broadcasts the current counts before closing, the same as onKeyDown does for the
				// hardware back key.
				sendCommentBroadCast();
				finish();
				break;
				
			//更多功能
			case R.id.collage_detail_show_multifunction:
				// Opens the more-actions popup anchored on the button. This activity is passed in
				// and implements NewLocationDialog.CollageClickInterface, whose clickPraise,
				// clickComment and clickPillowTalk overrides appear below.
				NewLocationDialog.showSetInfoDialog(CollageDetailActivity.this, aq.id(R.id.collage_detail_show_multifunction).getImageView());
				break;
			case R.id.collage_detail_show_media_img1:
				// The two image views map to media positions 0 and 1, which is how setMediaDatas
				// fills the img1 and img2 thumbnails.
				NewLocationDialog.showImage(this, mCollageVo.getMediaVos().get(0).getMediaId(), 2);
				break;
			case R.id.collage_detail_show_media_img2:
				NewLocationDialog.showImage(this, mCollageVo.getMediaVos().get(1).getMediaId(), 2);
				break;
			case R.id.collage_detail_show_media_video_play:
				// Both the video and the sound play the media at position 0. The sound case also
				// passes its play button's ImageView, while the video case passes null.
				MediaUtil.getInstance().downLoadFileAndPlayMedia(aq, mCollageVo.getMediaVos().get(0), null);
				break;
			case R.id.collage_detail_show_media_sound_play:
				MediaUtil.getInstance().downLoadFileAndPlayMedia(aq, mCollageVo.getMediaVos().get(0), aq.id(R.id.collage_detail_show_media_sound_play).getImageView());
				break;
				
			//点赞处理事件
			case R.id.collage_detail_show_show:
				// Guarded because the praise dialog needs the current praise status, which exists
				// only after the detail has loaded.
				if(mCollageVo != null){
					NewLocationDialog.showCollagePraise(CollageDetailActivity.this, mPraiseBtn, this, mCollageVo.getPraiseStatus());
				}
				break;
				
			//悄悄话展开
			case R.id.collage_detail_show_pillowTalk_item:
				// The pillow-talk and comment sections act as an accordion: opening one hides the
				// other, resets its arrow and clears its flag, while collapsing touches only the
				// section itself.
				if(mFlagPillowTalk){
					aq.id(R.id.collage_detail_show_pillowTalk_layout).gone();
					aq.id(R.id.collage_detail_show_pillowTalk_arrow).image(R.drawable.arrow_right_ed);
					mFlagPillowTalk = false;
				}else{
					aq.id(R.id.collage_detail_show_pillowTalk_layout).visible();
					aq.id(R.id.collage_detail_show_comment_layout).gone();
					aq.id(R.id.collage_detail_show_comment_arrow).image(R.drawable.arrow_right_ed);
					aq.id(R.id.collage_detail_show_pillowTalk_arrow).image(R.drawable.arrow_bottom);
					mFlagComment = false;
					mFlagPillowTalk = true;
				}
				break;
				
			//评论展开
			case R.id.collage_detail_show_comment_item:
				// Mirrors the pillow-talk case with the roles of the two sections swapped.
				if(mFlagComment){
					aq.id(R.id.collage_detail_show_comment_layout).gone();
					aq.id(R.id.collage_detail_show_comment_arrow).image(R.drawable.arrow_right_ed);
					mFlagComment = false;
				}else{
					aq.id(R.id.collage_detail_show_pillowTalk_layout).gone();
					aq.id(R.id.collage_detail_show_comment_layout).visible();
					mFlagPillowTalk = false;
					mFlagComment = true;
					aq.id(R.id.collage_detail_show_comment_arrow).image(R.drawable.arrow_bottom);
					aq.id(R.id.collage_detail_show_pillowTalk_arrow).image(R.drawable.arrow_right_ed);
				}
				break;
				
			///////////////////////////////////////////语音录制点击事件/////////////////////////
			case R.id.dialog_record_start:
				// The start button toggles: recordType 0 starts a recording and switches to 1, and
				// a press while it is 1 finishes and uploads.
				if(recordType == 0){
					time = 0;
					try {
						showToast(R.string.collage_activity_record_start);
						// A failure to start recording is printed and the timer is not started, so
						// the button stays ready to start again.
						file = MediaUtil.getInstance().startRecording(System.currentTimeMillis() + ".mp3");
					} catch (Exception e) {
						e.printStackTrace();
						break;
					}
			        // The Timer runs on its own thread, first after one second and then every
			        // second. It only posts message 4, so the label and button are updated by
			        // handler on the thread that created it.
			        timer = new Timer();  
			        timer.schedule(new TimerTask() {
			              
			            @Override  
			            public void run() {  
			                Message message = new Message();  
			                message.what = 4;  
			                handler.sendMessage(message);  
			            }  
			        }, 1000, 1000);
			        
			        recordType = 1;
			        
				}else if(recordType == 1){
					// Finishing dismisses the dialog, stops the ticks and the recorder, then reads
					// the whole recorded file into buffer.
					recordDialog.dismiss();
					timer.cancel();
					MediaUtil.getInstance().stopRecording();
					
					pathUri = file.getAbsolutePath();
					
					recordType = 0;
					// buffer is kept in a field because each upload reply in endNetWork cuts the
					// next chunk from this same array.
					buffer = MediaUtil.getInstance().recordUriToByte(pathUri);
					//分段上传，每段最多1024000字节
					if(1024000 > buffer.length){
						NetParam param = MediaUtil.upLoadMedia(buffer, null, 2, mLoginUser.getId(), 0L, buffer.length);
						startNetWork(param);
					}else{
						NetParam param = MediaUtil.upLoadMedia(buffer, null, 2, mLoginUser.getId(), 0L, 1024000L);
						startNetWork(param);
					}
				}
				break;
			// The timer can be null when cancel is pressed before any recording has started.
			// recordType is reset so that the next dialog starts a fresh recording.
			case R.id.dialog_record_cancel:
				recordDialog.dismiss();
				if(timer != null){
					timer.cancel();
				}
				MediaUtil.getInstance().stopRecording();
				recordType = 0;
				break;
		}
	}
	
	/**
	 * 网络请求结束调用
	 */
	@Override
	public void endNetWork(NetParam param) {
		// Each case casts param.resultObj to the result template that was passed into the matching
		// NetParam when the request was built.
		switch (param.type) {
			// 记忆详情获取
			case SystemConstant.TYPE_COLLAGE_COLLAGEDETAIL:
				CollageDetailResult collageDetailResult = (CollageDetailResult)param.resultObj;
				// A null result means the detail request failed; only a toast is shown, and
				// mCollageVo and the lists keep their previous values.
				if(collageDetailResult == null){
					showToast(R.string.servlet_error);
				}else{
					mCollageVo = collageDetailResult.getCollageVo();
					
					// A detail without a nickname is treated as a failed load, so no list, adapter
					// or long-click listener is set up.
					if(mCollageVo.getNickname() == null || "".equals(mCollageVo.getNickname())){
						showToast(R.string.servlet_error);
					}else{
						mCollageCommentVos = (ArrayList<CollageCommentVo>)collageDetailResult.getCollageCommentVos();
						mCollagePraiseVos = (ArrayList<CollagePraiseVo>)collageDetailResult.getCollagePraiseVos();
						mCollagePrivateMsgVos = (ArrayList<CollagePrivateMsgVo>)collageDetailResult.getCollagePrivateMsgVos();
						
						// Empty lists replace nulls so that the size(), add and adapter calls
						// below and in later replies work on every path.
						if(mCollageCommentVos == null){
							mCollageCommentVos = new ArrayList<>();
						}
						
						if(mCollagePraiseVos == null){
							mCollagePraiseVos = new ArrayList<>();
						}
						
						if(mCollagePrivateMsgVos == null){
							mCollagePrivateMsgVos = new ArrayList<>();
						}
						
						//设置记忆信息
						setCollageInfo();
						
						//点赞信息
						setPraiseInfo();
						
						//多媒体信息
						setMediaDatas();
						
						//评论信息
						if(mCollageCommentVos.size() == 0){
							// The "none" placeholder shows only when the list is empty; the
							// add-comment reply hides it again.
							aq.id(R.id.collage_detail_show_comment_notHave).visible();
						}else{
							aq.id(R.id.collage_detail_show_comment_notHave).gone();
						}
						
						// The comment adapter is built here once per load; the add and delete
						// cases below reuse it.
						mCommentAdapter = new CollageDetailCommentAdapter(this);
						mCommentAdapter.setData(mCollageCommentVos);
						mCommentListView.setAdapter(mCommentAdapter);
						// The same MATCH_PARENT by WRAP_CONTENT params are set again after every
						// change to this list in the cases below.
						mCommentListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						
						//悄悄话信息
						if(mCollagePrivateMsgVos.size() == 0){
							aq.id(R.id.collage_detail_show_pillowTalk_notHave).visible();
						}else{
							aq.id(R.id.collage_detail_show_pillowTalk_notHave).gone();
						}
						
						// Unlike the comment adapter, the pillow-talk adapter also receives the
						// collage itself.
						mPillowTalkAdapter = new CollageDetailPillowTalkAdapter(this, mCollageVo);
						mPillowTalkAdapter.setData(mCollagePrivateMsgVos);
						mPillowListView.setAdapter(mPillowTalkAdapter);
						mPillowListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						
						// These overwrite the counters that setCollageInfo filled from the
						// collage's stored counts, using the sizes of the lists actually returned.
						aq.id(R.id.collage_detail_show_commentNum).text(new StringBuilder(String.valueOf(mCollageCommentVos.size())).toString());
						aq.id(R.id.collage_detail_show_praiseNum).text(new StringBuilder(String.valueOf(mCollagePraiseVos.size())).toString());
						aq.id(R.id.collage_detail_show_pillowTalkNum).text(new StringBuilder(String.valueOf(mCollagePrivateMsgVos.size())).toString());
						
						//有删除的权限
						if(mLoginUser.getUserinfoVo().getNickname().equals(mCollageVo.getNickname())){
							// Ownership is decided by comparing nicknames, not ids. Only the
							// collage owner gets long-press delete on every row; other users can
							// still delete their own rows through the tap listeners.
							mCommentListView.setOnItemLongClickListener(new CommentLongClickListener());
							mPillowListView.setOnItemLongClickListener(new PillowTalkLongClickListener());
						}
					}
				}
				break;	
				
				
			// 添加点赞功能
			case SystemConstant.TYPE_COLLAGE_ADDCOLLAGEPRAISE:
				// A null result means the praise failed. On success the status becomes 1, the
				// praised state; clickPraise sends a delete when the status is 1 and an add when
				// it is 2.
				AddCollagePraiseResult addPraiseResult = (AddCollagePraiseResult)param.resultObj;
				if(addPraiseResult == null){
					showToast(R.string.collage_activity_praiseAddFail);
				}else{
					mCollageVo.setPraiseStatus(1);
					CollagePraiseVo collagePraiseVo = addPraiseResult.getCollagePraiseVo();
					
					//为列表添加改点赞人
					mCollagePraiseVos.add(collagePraiseVo);
					aq.id(R.id.collage_detail_show_praiseNum).text(new StringBuilder(String.valueOf(mCollagePraiseVos.size())).toString());
					setPraiseInfo();
				}
				break;	
			
			// 取消点赞功能
			case SystemConstant.TYPE_COLLAGE_DELCOLLAGEPRAISE:
				DelCollagePraiseResult delCollagePraiseResult = (DelCollagePraiseResult)param.resultObj;
				if(delCollagePraiseResult == null){
					showToast(R.string.collage_activity_praiseRemoveFail);
				}else{
					// Status 2 is the not-praised state, and local praise records whose userId
					// equals the logged-in user's id are removed.
					mCollageVo.setPraiseStatus(2);
					for(int i=0; i<mCollagePraiseVos.size(); i++){
						if(mCollagePraiseVos.get(i).getUserId().equals(mLoginUser.getId())){
							mCollagePraiseVos.remove(i);
						}
					}
					aq.id(R.id.collage_detail_show_praiseNum).text(new StringBuilder(String.valueOf(mCollagePraiseVos.size())).toString());
					setPraiseInfo();
				}
				break;
				
			// 添加记忆评论和回复
			case SystemConstant.TYPE_COLLAGE_ADDCOLLAGECOMMENT:
				// Success is judged by whether the result carries the new comment.
				AddCollageCommentResult addCommentResult = (AddCollageCommentResult)param.resultObj;
				CollageCommentVo nowCollageCommentVo = addCommentResult.getCollageCommentVo();
				
				if(nowCollageCommentVo == null){
					showToast(R.string.collage_activity_comment_fail);
				}else{
					//为列表添加改评论人
					mCollageCommentVos.add(nowCollageCommentVo);
					aq.id(R.id.collage_detail_show_commentNum).text(new StringBuilder(String.valueOf(mCollageCommentVos.size())).toString());
					
					aq.id(R.id.collage_detail_show_comment_notHave).gone();
					mCommentAdapter.setData(mCollageCommentVos);
					mCommentAdapter.notifyDataSetChanged();
					mCommentListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				}
				break;
			
			// 添加记忆悄悄话
			case SystemConstant.TYPE_COLLAGE_ADDCOLLAGEPRIVATEMSG:
				AddCollagePrivateMsgResult addPrivateMsgResult = (AddCollagePrivateMsgResult)param.resultObj;
				// The result can be null, and the check below covers both a missing result and a
				// missing message.
				CollagePrivateMsgVo nowCollagePrivateMsgVo = addPrivateMsgResult == null ? null : addPrivateMsgResult.getCollagePrivateMsgVo();
				
				if(nowCollagePrivateMsgVo == null || addPrivateMsgResult == null){
					showToast(R.string.collage_activity_toast7);
				}else{
					aq.id(R.id.collage_detail_show_pillowTalk_notHave).gone();
					mCollagePrivateMsgVos.add(nowCollagePrivateMsgVo);
					aq.id(R.id.collage_detail_show_pillowTalkNum).text(new StringBuilder(String.valueOf(mCollagePrivateMsgVos.size())).toString());
					mPillowTalkAdapter.setData(mCollagePrivateMsgVos);
					mPillowTalkAdapter.notifyDataSetChanged();
					mPillowListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					// A successful send shows a confirmation toast after the list is refreshed.
					showToast(R.string.collage_activity_comment_record_success);
				}
				break;
				
			// 上传文件信息
			case SystemConstant.TYPE_MEDIA_UPLOAD:
				
				// Each upload reply reports the total length and how far the upload has reached,
				// and the next chunk is chosen from those two values.
				UploadMediaResult uploadMediaResult = (UploadMediaResult)param.resultObj;
				UploadMediaVo uploadMediaVo = uploadMediaResult.getUploadMediaVo();
				
				System.out.println("文件总长度="+uploadMediaVo.getLength()+",当前长度="+uploadMediaVo.getEndLocation());
				
				// With 2500000 bytes, the replies go as follows. At 1024000 the next chunk ends at
				// 2048000, because 1024000 + 1024000 does not exceed the length. At 2048000 the
				// sum 3072000 exceeds 2500000, so the last chunk ends at the length. Once the end
				// equals the length, the else branch sends the pillow talk.
				if(uploadMediaVo.getEndLocation() < uploadMediaVo.getLength()){
					if((uploadMediaVo.getEndLocation() + 1024000L) > uploadMediaVo.getLength()){
						// Later chunks pass the media name and type returned by the server, so
						// that they join the upload the first chunk began.
						NetParam upLoadMediaParam = MediaUtil.upLoadMedia(buffer, uploadMediaVo.getMediaName(), uploadMediaVo.getMediaType(), mLoginUser.getId(), uploadMediaVo.getEndLocation(), uploadMediaVo.getLength());
						startNetWork(upLoadMediaParam);
					}else{
						NetParam upLoadMediaParam = MediaUtil.upLoadMedia(buffer, uploadMediaVo.getMediaName(), uploadMediaVo.getMediaType(), mLoginUser.getId(), uploadMediaVo.getEndLocation(), uploadMediaVo.getEndLocation() + 1024000L);
						startNetWork(upLoadMediaParam);
					}
				}else{
					showToast(R.string.collage_activity_uploadingSuccess);
					// The uploaded media goes into the pillow-talk request, which sendPrivateMsg
					// turns into a new message or a reply according to commentType.
					sendPrivateMsg(uploadMediaVo);
				}
				break;
				
			// 删除记忆评论和回复
			case SystemConstant.TYPE_COLLAGE_DELCOLLAGECOMMENT:
				// On a non-null result the server sends back the full remaining comment list,
				// which replaces the local one instead of one row being removed.
				DelCollageCommentResult delCommentResult = (DelCollageCommentResult)param.resultObj;
				if(delCommentResult == null){
					showToast(R.string.collage_activity_comment_delete_success);
				}else{
					// The old list is cleared before the reference is replaced, so the adapter,
					// which still holds the old list until setData, sees it empty in the meantime.
					mCollageCommentVos.clear();
					mCollageCommentVos = (ArrayList<CollageCommentVo>)delCommentResult.getCollageCommentVos();
					if(mCollageCommentVos == null){
						mCollageCommentVos = new ArrayList<>();
					}
					aq.id(R.id.collage_detail_show_commentNum).text(new StringBuilder(String.valueOf(mCollageCommentVos.size())).toString());
					
					mCommentAdapter.setData(mCollageCommentVos);
					mCommentAdapter.notifyDataSetChanged();
					mCommentListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					
					// This only shows the placeholder when the list is empty; it does not hide it
					// when rows remain.
					if(mCollageCommentVos.size() == 0 || mCollageCommentVos == null){
						aq.id(R.id.collage_detail_show_comment_notHave).visible();
					}
				}
				break;
				
			// 删除记忆语音悄悄话和回复
			case SystemConstant.TYPE_COLLAGE_DELCOLLAGEPRIVATEMSG:
				// Same pattern as the comment delete: a non-null result carries the full remaining
				// pillow-talk list, which replaces the local one.
				DelCollagePrivateMsgResult delCollagePrivateMsgResult = (DelCollagePrivateMsgResult)param.resultObj;
				if(delCollagePrivateMsgResult == null){
					showToast(R.string.collage_activity_privateMsg_delete_success);
				}else{
					mCollagePrivateMsgVos.clear();
					mCollagePrivateMsgVos = (ArrayList<CollagePrivateMsgVo>)delCollagePrivateMsgResult.getCollagePrivateMsgVos();
					if(mCollagePrivateMsgVos == null){
						mCollagePrivateMsgVos = new ArrayList<>();
					}
					aq.id(R.id.collage_detail_show_pillowTalkNum).text(new StringBuilder(String.valueOf(mCollagePrivateMsgVos.size())).toString());
					
					mPillowTalkAdapter.setData(mCollagePrivateMsgVos);
					mPillowTalkAdapter.notifyDataSetChanged();
					mPillowListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					
					if(mCollagePrivateMsgVos.size() == 0 || mCollagePrivateMsgVos == null){
						aq.id(R.id.collage_detail_show_pillowTalk_notHave).visible();
					}
				}
				break;
				
			// Types with no case here are ignored.
			default:
				break;
		}
	}
	
	/**
	 * 设置多媒体信息
	 */
	private void setMediaDatas() {
		// Goes through the media list and turns on the matching layouts. Type 1 is an image, and
		// only positions 0 and 1 get a thumbnail, in img1 and img2. Type 2 shows the sound layout.
		// Type 3 shows the video layout, plus a preview frame when the file exists locally.
		List<MediaVo> collageMedias = mCollageVo.getMediaVos();
		if(collageMedias != null && collageMedias.size() != 0){
			for(int i=0; i<collageMedias.size(); i++){
				switch (collageMedias.get(i).getMediaType()) {
					//多媒体类型: 1为图片，2为音频，3为视频
					case 1:
						aq.id(R.id.collage_detail_show_media_img_layout).visible();
						
						if(i == 0){
							aq.id(R.id.collage_detail_show_media_img1).visible();
							ImageUtils.setSmallImageFromMedia(aq, R.id.collage_detail_show_media_img1, collageMedias.get(i).getMediaId());
						}
						
						if(i == 1){
							aq.id(R.id.collage_detail_show_media_img2).visible();
							ImageUtils.setSmallImageFromMedia(aq, R.id.collage_detail_show_media_img2, collageMedias.get(i).getMediaId());
						}
						break;
					case 2:
						aq.id(R.id.collage_detail_show_media_sound_layout).visible();
						break;
					case 3:
						// The preview is taken from a file of the same name in the camera folder
						// on external storage; if the file is absent, the video layout still
						// shows, just without a picture.
						String pathRoot = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
						// The name is always taken from position 0, which is also the media the
						// video play button uses.
						File file = new File(pathRoot + collageMedias.get(0).getMediaName());
						if (file.exists()) {  
							aq.id(R.id.collage_detail_show_media_videoImg).image(SDCardUtil.getInstance().getVideoBmpFromPath(pathRoot + collageMedias.get(0).getMediaName()));
						}
						
						aq.id(R.id.collage_detail_show_media_video_layout).visible();
						break;
					default:
						break;
				}
			}
		}
	}
	
	@Override
	public void dialoginit(AQuery aq) {
		// These views belong to the record dialog; the handler writes into startRecord and
		// timeRecord, so they must be found before the first timer tick.
		startRecord = aq.id(R.id.dialog_record_start).getButton();
		timeRecord = aq.id(R.id.dialog_record_time).getTextView();
		aq.id(R.id.dialog_record_cancel).clicked(this);
		aq.id(R.id.dialog_record_start).clicked(this);
	}

	@Override
	public void clickView(Object particularObject) {
		
	}

	/**
	 * 获取记忆详情
	 */
	private void getCollageDetail(){
		// Needs both the collage id and the login user, so it can only run after init has set
		// them.
		CollageDetailRequest	request = new CollageDetailRequest();
		
		request.setCollageId(CollageId);
		request.setUserId(mLoginUser.getId());
		
		NetParam param = new NetParam(SystemConstant.TYPE_COLLAGE_COLLAGEDETAIL, request, new CollageDetailResult());
		// The reply comes back to endNetWork's TYPE_COLLAGE_COLLAGEDETAIL case, which builds the
		// whole screen.
		param.isLock = true;
		startNetWork(param);	
	}
	
	/**
	 * 点赞按钮事件
	 */
	@Override
	public void clickPraise() {
		// Status 1 sends a remove request and status 2 sends an add request; any other value does
		// nothing. These praise requests are built with isLock false, while the other requests
		// here use true.
		switch (mCollageVo.getPraiseStatus()) {
			// 取消点赞功能
			case 1:
				DelCollagePraiseRequest delCollagePraiseRequest = new DelCollagePraiseRequest();
				delCollagePraiseRequest.setCollageId(mCollageVo.getCollageId());
				delCollagePraiseRequest.setUserId(mLoginUser.getId());
				
				NetParam param1 = new NetParam(SystemConstant.TYPE_COLLAGE_DELCOLLAGEPRAISE, delCollagePraiseRequest, new DelCollagePraiseResult());
				param1.isLock = false;
				startNetWork(param1);
				break;
			// 添加点赞功能
			case 2:
				AddCollagePraiseRequest addCollagePraiseRequest = new AddCollagePraiseRequest();
				addCollagePraiseRequest.setCollageId(mCollageVo.getCollageId());
				addCollagePraiseRequest.setUserId(mLoginUser.getId());
				
				NetParam param = new NetParam(SystemConstant.TYPE_COLLAGE_ADDCOLLAGEPRAISE, addCollagePraiseRequest, new AddCollagePraiseResult());
				param.isLock = false;
				startNetWork(param);	
				break;
			default:
				break;
		}
	}
	
	/**
	 * 评论ListView监听
	 * 
	 *	自己的评论弹出删除提示，否则弹出评论并输入回复
	 */
	private class CommentClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The row position is stored for the later delete confirmation (btnOkOnClick) or reply
			// send (onClick).
			mClickIndex = position;
			
			// An author is matched by nickname: the user's own comment opens a delete confirmation
			// in comment mode 0, and anyone else's opens the reply input with commentType 1.
			if(mCollageCommentVos.get(position).getPublishNickname().equals(mLoginUser.getUserinfoVo().getNickname())){
				mLongClickType = 0;
				UserInfoDialog.deleteData(CollageDetailActivity.this, CollageDetailActivity.this, R.string.collage_activity_comment_delete_prompt);
			}else{
				commentType = 1;
				showCommentDialog();
			}
		}
	}
	
	/**
	 * 评论ListView长按
	 * 
	 */
	private class CommentLongClickListener implements AdapterView.OnItemLongClickListener{

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			
			// Offers delete for any row, whoever wrote it; the listener is attached only for the
			// collage owner.
			mClickIndex = position;
			mLongClickType = 0;
			UserInfoDialog.deleteData(CollageDetailActivity.this, CollageDetailActivity.this, R.string.collage_activity_comment_delete_prompt);
			
			// Returning true consumes the long press.
			return true;
		}
	}
	
	/**
	 * 悄悄话ListView监听
	 * 
	 *	自己的悄悄话弹出删除提示，否则弹出录音对话框进行回复
	 */
	private class PillowTalkClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			// Works like the comment listener, except that replying to someone else's pillow talk
			// opens the voice recorder instead of the text input.
			mClickIndex = position;
			if(mCollagePrivateMsgVos.get(position).getPublishNickname().equals(mLoginUser.getUserinfoVo().getNickname())){
				mLongClickType = 1;
				UserInfoDialog.deleteData(CollageDetailActivity.this, CollageDetailActivity.this, R.string.collage_activity_comment_delete_prompt);
			}else{
				
				commentType = 1;
				
				// A new record dialog is created for each reply; it calls back into dialoginit,
				// which binds its buttons to onClick.
				recordDialog = new GetAddFriendDialog(CollageDetailActivity.this, CollageDetailActivity.this, R.layout.dialog_record);
				recordDialog.show();
			}
		}
	}
	
	/**
	 * 悄悄话ListView长按
	 * 
	 */
	private class PillowTalkLongClickListener implements AdapterView.OnItemLongClickListener{

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			
			// mLongClickType 1 makes btnOkOnClick delete a pillow-talk entry instead of a comment.
			mClickIndex = position;
			mLongClickType = 1;
			UserInfoDialog.deleteData(CollageDetailActivity.this, CollageDetailActivity.this, R.string.collage_activity_comment_delete_prompt);
			
			return true;
		}
	}
	
	/**
	 * 悄悄话评论点击事件
	 */
	@Override
	public void clickPillowTalk() {
		// commentType is shared by comments and pillow talk, so it holds the last mode chosen; 0
		// here makes sendPrivateMsg post a new top-level message.
		commentType = 0;
		
		recordDialog = new GetAddFriendDialog(CollageDetailActivity.this, CollageDetailActivity.this, R.layout.dialog_record);
		recordDialog.show();
			 
	}

	/**
	 * 评论点击事件
	 */
	@Override
	public void clickComment() {
		// Resets to a top-level comment before opening the input, so that a previous reply mode is
		// not carried over.
		commentType = 0;
		showCommentDialog();
	}
	
	/**
	 * 软键盘输入
	 */
	private void showCommentDialog(){
		// Builds a fresh bottom-anchored input dialog on each call, and commentContent is
		// repointed to its new EditText.
		commentDialog = new Dialog(CollageDetailActivity.this, R.style.dialog_normal_showInput);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.collage_comment_dialog, null);
		commentDialog.setContentView(view);
		
		Window window = commentDialog.getWindow();
		
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();	
		
		WindowManager m = getWindowManager();  
		Display d = m.getDefaultDisplay();
		// Sets the dialog to the display's full width.
		lp.width = (int)(d.getWidth() * 1);
		
		window.setAttributes(lp);  
		commentDialog.show();
		
		commentContent = (EditText)view.findViewById(R.id.collage_comment_dialog_context);
		
		Button send = (Button)view.findViewById(R.id.collage_comment_dialog_send);

		// The send button is handled by onClick's collage_comment_dialog_send case, which reads
		// the text from commentContent.
		send.setOnClickListener(this);
	}
	
	
	
	/**
	 * 录音计时handler
	 */
	private Handler handler = new Handler() {  
        // Runs once per timer tick with what 4. The first tick also switches the status text and
        // button label to the recording state.
        public void handleMessage(Message msg) {  
            switch (msg.what) {  
	            case 4:
	            	time++;
		        	// Ticks 1 to 9 are padded with a leading zero, so tick 7 reads "00:07", and
		        	// from tick 10 the value is shown as is, for example "00:12".
		        	if(time < 10){
		        		System.out.println("计时器：" + time);
		        		aq.id(R.id.dialog_record_status).text(R.string.collage_activity_record_status_now);
		        		startRecord.setText(R.string.btn_finish);
		        		timeRecord.setText("00:0" + time);
		        	}else if(time > 9){
		        		timeRecord.setText("00:" + time);
		        		
		        		// At tick 30 the timer and recorder stop on their own. recordType stays 1,
		        		// so the next press of the start button still takes the finishing branch
		        		// and uploads the file.
		        		if(time == 30){
		        			aq.id(R.id.dialog_record_status).text(R.string.collage_activity_record_status_finish);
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
	public void btnOkOnClick() {
    	// Runs when the user confirms the delete prompt: mLongClickType 0 deletes the comment at
    	// mClickIndex, and 1 deletes the pillow-talk entry at that index.
    	switch (mLongClickType) {
			case 0:
				DelCollageCommentRequest delCommentRequest = new DelCollageCommentRequest();
				delCommentRequest.setUserId(mLoginUser.getId());
				delCommentRequest.setCollageId(mCollageVo.getCollageId());
				delCommentRequest.setRequestType(1);
				// mClickIndex must still point at the row that opened the prompt; the list is not
				// reloaded between the tap and the confirmation.
				delCommentRequest.setCollageCommentId(mCollageCommentVos.get(mClickIndex).getCollageCommentId());
				NetParam param = new NetParam(SystemConstant.TYPE_COLLAGE_DELCOLLAGECOMMENT, delCommentRequest, new DelCollageCommentResult());
				param.isLock = true;
				startNetWork(param);		
				break;
			case 1:
				 DelCollagePrivateMsgRequest delPrivateMsgRequest = new DelCollagePrivateMsgRequest();
				 delPrivateMsgRequest.setRequestType(1);
				 delPrivateMsgRequest.setUserId(mLoginUser.getId());
				 delPrivateMsgRequest.setCollageId(mCollageVo.getCollageId());
				 delPrivateMsgRequest.setCollagePrivateMsgId(mCollagePrivateMsgVos.get(mClickIndex).getCollagePrivateMsgId());
				 NetParam param1 = new NetParam(SystemConstant.TYPE_COLLAGE_DELCOLLAGEPRIVATEMSG, delPrivateMsgRequest, new DelCollagePrivateMsgResult());
				 param1.isLock = true;
				 startNetWork(param1);
				break;
			default:
				break;
		}
		
	}
    
    /**
	 * 设置点赞人信息
	 */
	private void setPraiseInfo(){
		// With more than four likers, only the first five nicknames are shown, followed by the
		// "more" suffix. With six likers, for example, names one to five are joined with spaces
		// before that string.
		if(mCollagePraiseVos.size() > 4){
			String s = "";
			for(int i=0 ;i<5; i++){
				s += mCollagePraiseVos.get(i).getNickname() + " ";
			}
			aq.id(R.id.collage_detail_show_praiseInfo).text(s + getString(R.string.collage_activity_praiseYouMore));
		}else{
			String s = "";
			// With four or fewer likers, all nicknames are listed, followed by the plain suffix.
			for(int i=0; i<mCollagePraiseVos.size(); i++){
				s += mCollagePraiseVos.get(i).getNickname() + " ";
			}
			
			// No likers leaves an empty string, which gets the "no praise" text instead.
			if("".equals(s.trim()) || s == null){
				aq.id(R.id.collage_detail_show_praiseInfo).text(R.string.collage_activity_praiseNoHave);
			}else{
				aq.id(R.id.collage_detail_show_praiseInfo).text(s + getString(R.string.collage_activity_praiseYou));
			}
		}
	}
	
	/**
	 * 悄悄话信息
	 */
	private void sendPrivateMsg(UploadMediaVo uploadMediaVo){
		// commentType 0 posts a new message on the collage, and 1 replies to the pillow-talk entry
		// at mClickIndex, naming its publisher and message id. Both variants attach the uploaded
		// media.
		AddCollagePrivateMsgRequest addCollagePrivateMsgRequest = new AddCollagePrivateMsgRequest();
		
		if(commentType == 0){
			addCollagePrivateMsgRequest.setPublishUserId(mLoginUser.getId());
			addCollagePrivateMsgRequest.setCollageId(mCollageVo.getCollageId());
			addCollagePrivateMsgRequest.setUploadMediaVo(uploadMediaVo);
		}
		
		if(commentType == 1){
			addCollagePrivateMsgRequest.setReplyUserId(mCollagePrivateMsgVos.get(mClickIndex).getPublishUserId());
			addCollagePrivateMsgRequest.setPublishUserId(mLoginUser.getId());
			addCollagePrivateMsgRequest.setReplyCollagePrivateMsgId(mCollagePrivateMsgVos.get(mClickIndex).getCollagePrivateMsgId());
			addCollagePrivateMsgRequest.setCollageId(mCollageVo.getCollageId());
			addCollagePrivateMsgRequest.setUploadMediaVo(uploadMediaVo);
		}
		
		// The reply comes back to endNetWork's TYPE_COLLAGE_ADDCOLLAGEPRIVATEMSG case.
		NetParam param = new NetParam(SystemConstant.TYPE_COLLAGE_ADDCOLLAGEPRIVATEMSG, addCollagePrivateMsgRequest, new AddCollagePrivateMsgResult());
		param.isLock = true;
		startNetWork(param);	
	}
	
    /**
     * 记忆信息
     */
    private void setCollageInfo(){
    	 // Fills the header from the collage itself; endNetWork then overwrites the three counters
    	 // with the sizes of the lists.
    	 aq.id(R.id.collage_detail_show_nickname).text(mCollageVo.getNickname());
    	 // An empty or missing text hides the text view instead of showing a blank line.
    	 if(mCollageVo.getContent() == null || "".equals(mCollageVo.getContent())){
    	 	 aq.id(R.id.collage_detail_show_text).gone();
    	 }else{
    		 aq.id(R.id.collage_detail_show_text).text(mCollageVo.getContent());
    	 }
    	 // Shown as, for example, "2000-01-31 18:05".
    	 aq.id(R.id.collage_detail_show_time).text(DateUtils.formotDate(mCollageVo.getCreateTime(), "yyyy-MM-dd HH:mm"));
    	 aq.id(R.id.collage_detail_show_praiseNum).text(new StringBuilder(String.valueOf(mCollageVo.getPraiseNum())).toString());
    	 aq.id(R.id.collage_detail_show_commentNum).text(new StringBuilder(String.valueOf(mCollageVo.getCommentNum())).toString());
    	 aq.id(R.id.collage_detail_show_pillowTalkNum).text(new StringBuilder(String.valueOf(mCollageVo.getPrivateMsgNum())).toString());
    }
    
    /**
     * 对列表转发广播处理
     */
    private void sendCommentBroadCast(){
    	// If the detail never loaded, only a toast is shown, the screen finishes and no broadcast
    	// is sent; the callers finish again afterwards.
    	if(mCollageVo == null || mCollagePraiseVos == null || mCollageCommentVos == null || mCollageVo.getNickname() == null){
    		showToast(R.string.servlet_error);
    		finish();
    	}else{
    		Intent intent = new Intent();
    		
    		// The broadcast action depends on whether the logged-in user owns the collage, again
    		// judged by nickname.
    		if(mCollageVo.getNickname().equals(mLoginUser.getUserinfoVo().getNickname())){
    			intent.setAction("android.intent.marryaction.mycommentchange");
    		}else{
    			intent.setAction("android.intent.marryaction.othercommentchange");
    		}
    		
    		// The counts are written back from the local list sizes, so receivers get the values
    		// as they stand after this screen's edits.
    		mCollageVo.setPraiseNum(mCollagePraiseVos.size());
    		mCollageVo.setPrivateMsgNum(mCollagePrivateMsgVos.size());
    		mCollageVo.setCommentNum(mCollageCommentVos.size());
    		intent.putExtra("CollageVo", mCollageVo);
    		sendBroadcast(intent);
    	}
    }  
    
    /**
     * 拦截返回键处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down event of the back key is taken; it broadcasts and finishes, and
        // returning true stops the default back handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 按下BACK，处理掉
        	sendCommentBroadCast();
			finish();
            return true;
        } 

        // 其他情况交给系统处理
        return super.onKeyDown(keyCode, event);
    }
    
    /**
	 * 悄悄话和评论的展开状态
	 */
	private boolean 	mFlagPillowTalk = true; 
	// Both flags start true, so the first tap on either section header takes its collapse branch.
	private boolean 	mFlagComment = true; 
}
