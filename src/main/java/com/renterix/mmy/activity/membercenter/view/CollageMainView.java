/*
 * Fills a member-center post card with its text, creation time, praise/comment/private-message
 * counts and a media area, and responds to clicks on that media. setDatas stores the post and
 * chooses which media views to show from the media count and type. onClick reads the same stored
 * post to open an image in NewLocationDialog or to download and play sound or video through
 * MediaUtil. setDatas must therefore be called before any media click.
 */
package com.renterix.mmy.activity.membercenter.view;

import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.renterix.mmy.R;
import com.renterix.mmy.dialog.NewLocationDialog;
import com.renterix.mmy.share.params.common.CollageVo;
import com.renterix.mmy.share.params.common.MediaVo;
import com.renterix.mmy.utils.ImageUtils;
import com.renterix.mmy.utils.MediaUtil;
import com.renterix.mmy.utils.SDCardUtil;
import com.renterix.utils.DateUtils;

import java.io.File;
import java.util.List;

/**
 * 会员个人中心 美图微贴 适配显示的主  view
 * 
 */
public class CollageMainView extends LinearLayout implements View.OnClickListener{

	private AQuery aq;
	private Context mContext;
	/**
	 * This is the last post given to setDatas. onClick takes its media list from here.
	 */
	private CollageVo collageVo;
	
	public CollageMainView(Context context,AttributeSet attrs){
		super(context,attrs);
		this.mContext = context;
		init();
	}

	public CollageMainView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}
	
	/**
	 * 初始化
	 */
	private void init(){
		View view = View.inflate(mContext, R.layout.collage_main_item, null);
		view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		addView(view);
		aq = new AQuery(view);
		// All four click targets go to this view's onClick, which dispatches on the clicked view's
		// id.
		aq.id(R.id.collage_main_item_media_img1).clicked(this);
		aq.id(R.id.collage_main_item_media_img2).clicked(this);
		aq.id(R.id.collage_main_item_media_video_play).clicked(this);
		aq.id(R.id.collage_main_item_media_sound_play).clicked(this);
	}
	
	/**
	 * 设置相关数据
	 * @param collageVo
	 */
	public void setDatas(CollageVo collageVo){
		// The post is stored before rendering so that click handlers see the same data that is
		// displayed.
		this.collageVo = collageVo;
		
		//微贴文字显示
		if(collageVo.getContent() != null
				&& !"".equals(collageVo.getContent())){
			aq.id(R.id.collage_main_item_text).visible();
			aq.id(R.id.collage_main_item_text).text(collageVo.getContent());
		}else{
			aq.id(R.id.collage_main_item_text).gone();
		}
		//创建时间
		aq.id(R.id.collage_main_item_time).text(DateUtils.formotDate(collageVo.getCreateTime(), "yyyy-MM-dd HH:mm"));
		//赞的数量
		aq.id(R.id.collage_main_item_praiseNum).text(collageVo.getPraiseNum()+"");
		//评论数量
		aq.id(R.id.collage_main_item_commentNum).text(collageVo.getCommentNum()+"");
		//悄悄话数量
		aq.id(R.id.collage_main_item_pillowTalkNum).text(collageVo.getPrivateMsgNum()+"");
		//获取微贴媒体集合
		List<MediaVo> collageMediaVos = collageVo.getMediaVos();
		//如果媒体为空则都设置成不显示
		if(collageMediaVos == null
				|| collageMediaVos.size() == 0){
			aq.id(R.id.collage_main_item_media_img_layout).gone();
			aq.id(R.id.collage_main_item_media_sound_layout).gone();
			aq.id(R.id.collage_main_item_media_img1).gone();
			aq.id(R.id.collage_main_item_media_img2).gone();
			aq.id(R.id.collage_main_item_media_video_layout).gone();
		}else if(collageMediaVos.size() == 1){
			// 媒体类型: 1 图片, 2 声音, 3 视频
			switch(collageMediaVos.get(0).getMediaType()){
				case 1:
					aq.id(R.id.collage_main_item_media_img_layout).visible();
					aq.id(R.id.collage_main_item_media_img1).visible();
					aq.id(R.id.collage_main_item_media_img2).gone();
					aq.id(R.id.collage_main_item_media_video_layout).gone();
					aq.id(R.id.collage_main_item_media_sound_layout).gone();
					if(collageMediaVos.get(0) != null){
						// The thumbnail is loaded into the first image slot using the item's media
						// id.
						ImageUtils.setSmallImageFromMedia(aq, R.id.collage_main_item_media_img1, collageMediaVos.get(0).getMediaId());
					}
					break;
				case 2:
					aq.id(R.id.collage_main_item_media_sound_layout).visible();
					aq.id(R.id.collage_main_item_media_video_layout).gone();
					aq.id(R.id.collage_main_item_media_img_layout).gone();
					break;
				case 3:
					// The video preview is looked for only in the device camera folder, at the
					// external storage directory plus "/DCIM/Camera/" plus the media name. If that
					// file is missing, the preview image view keeps its current image.
					String path = Environment.getExternalStorageDirectory()+"/DCIM/Camera/";
					aq.id(R.id.collage_main_item_media_video_layout).visible();
					aq.id(R.id.collage_main_item_media_sound_layout).gone();
					aq.id(R.id.collage_main_item_media_img_layout).gone();
					File videoFile = new File(path+collageMediaVos.get(0).getMediaName());
					if(videoFile.exists()){
						aq.id(R.id.collage_main_item_media_videoImg).image(SDCardUtil.getInstance().getVideoBmpFromPath(path+collageMediaVos.get(0).getMediaName()));
					}
					break;
			}
		}else if(collageMediaVos.size() == 2){
			aq.id(R.id.collage_main_item_media_video_layout).gone();
			aq.id(R.id.collage_main_item_media_sound_layout).gone();
			if(collageMediaVos.get(0) != null
					&& collageMediaVos.get(1) != null){
				aq.id(R.id.collage_main_item_media_img_layout).visible();
				aq.id(R.id.collage_main_item_media_img1).visible();
				aq.id(R.id.collage_main_item_media_img2).visible();
				ImageUtils.setSmallImageFromMedia(aq, R.id.collage_main_item_media_img1, collageMediaVos.get(0).getMediaId());
				ImageUtils.setSmallImageFromMedia(aq, R.id.collage_main_item_media_img2, collageMediaVos.get(1).getMediaId());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.collage_main_item_media_img1:
			// The first image opens only if the media list exists and its first item is non-null.
			if(collageVo.getMediaVos() != null
					&& collageVo.getMediaVos().size() > 0
					&& collageVo.getMediaVos().get(0) != null){
				NewLocationDialog.showImage(mContext, collageVo.getMediaVos().get(0).getMediaId() , 2);
			}
			break;
		case R.id.collage_main_item_media_img2:
			// The second image opens only if the list holds exactly two items.
			if(collageVo.getMediaVos().size() == 2
					&& collageVo.getMediaVos().get(1) != null){
				NewLocationDialog.showImage(mContext, collageVo.getMediaVos().get(1).getMediaId() , 2);
			}
			break;
		case R.id.collage_main_item_media_video_play://播放视频
			// Both play buttons act on the first media item. The video call passes no ImageView,
			// while the sound call passes its own play button.
			MediaVo meidaVo = collageVo.getMediaVos().get(0);
			if(meidaVo != null){
				MediaUtil.getInstance().downLoadFileAndPlayMedia(aq, meidaVo, null);
			}
			break;
		case R.id.collage_main_item_media_sound_play://播放声音
			MediaVo mediaVo = collageVo.getMediaVos().get(0);
			if(mediaVo != null){
				MediaUtil.getInstance().downLoadFileAndPlayMedia(aq, mediaVo, aq.id(R.id.collage_main_item_media_sound_play).getImageView());
			}
			break;
		}
	}
}
