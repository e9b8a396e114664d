/*
 * Lets the user attach up to five tags to an image received in the intent, then hands the tags to
 * the activity class named in the intent. init shows the bitmap, wires every click and fetches six
 * system tags; endNetWork puts them into mSystemTagVo and onto six buttons. A system button copies
 * its tag name into the edit box. label_mark adds the edit box text to mSetTagVo, and tapping one
 * of the five label views removes the tag shown there. resetLabels redraws the label views after
 * each change, and submit sends mSetTagVo as "tag".
 */
package com.renterix.mmy.activity.user.tag;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.androidquery.AQuery;
import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.common.TagVo;
import com.renterix.mmy.share.params.user.tagList.TagListRequest;
import com.renterix.mmy.share.params.user.tagList.TagListResult;
import com.renterix.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TagActivity extends BaseActivity {

	private Bitmap mbitmap;
	private Class<?> mActivity;

	/**
	 * Holds the tags from the latest fetch; entry i belongs to button mLabelsBtIds[i]. Each
	 * response replaces the whole list.
	 */
	private ArrayList<TagVo> mSystemTagVo = new ArrayList<TagVo>();

	/**
	 * Holds the user's chosen tags, capped at five by the label_mark check. Entry i is shown in
	 * mLabelsTextViewIds[i].
	 */
	private ArrayList<TagVo> mSetTagVo = new ArrayList<TagVo>();

	private Integer[] mLabelsBtIds = new Integer[] { R.id.label_system_btn1,
			R.id.label_system_btn2, R.id.label_system_btn3,
			R.id.label_system_btn4, R.id.label_system_btn5,
			R.id.label_system_btn6, };

	/**
	 * The order is reversed, so tag 0 shows in label_5 and tag 4 in label_1. This is why a click
	 * on label_1 removes index 4.
	 */
	private Integer[] mLabelsTextViewIds = new Integer[] { R.id.label_5,
			R.id.label_4, R.id.label_3, R.id.label_2, R.id.label_1, };

	private TagVo mSelectTagVo = new TagVo();

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.label);
	}

	@Override
	public void init() {
		mbitmap = (Bitmap) getIntent().getParcelableExtra("bitmap");
		mActivity = (Class<?>) getIntent().getSerializableExtra("activityClass");
		// With no bitmap the method returns before any click is wired or any tag is fetched.
		if (mbitmap == null) {
			showToast(R.string.bitmap_big_error);
			return;
		} else {
			aq.id(R.id.label_image).image(mbitmap);
		}

		aq.id(R.id.label_1).clicked(this);
		aq.id(R.id.label_2).clicked(this);
		aq.id(R.id.label_3).clicked(this);
		aq.id(R.id.label_4).clicked(this);
		aq.id(R.id.label_5).clicked(this);

		aq.id(R.id.label_system_btn1).clicked(this);
		aq.id(R.id.label_system_btn2).clicked(this);
		aq.id(R.id.label_system_btn3).clicked(this);
		aq.id(R.id.label_system_btn4).clicked(this);
		aq.id(R.id.label_system_btn5).clicked(this);
		aq.id(R.id.label_system_btn6).clicked(this);

		aq.id(R.id.label_next_show).clicked(this);
		aq.id(R.id.label_mark).clicked(this);
		aq.id(R.id.label_submit).clicked(this);
		aq.id(R.id.label_back).clicked(this);

		getTags();
	}

	@Override
	public void onClick(View v) {
		// For a system button at index i, fewer than i+1 loaded tags means mSystemTagVo.get(i)
		// below would go out of range. For example, with 4 tags loaded, btn5 (index 4) shows the
		// toast. Every other view has index -1, which is never at or above the size, so it passes.
		if (Arrays.asList(mLabelsBtIds).indexOf(v.getId()) >= mSystemTagVo.size()) {
			showToast(R.string.tag_getsystag_failed);
			return;
		}
		String laberStr;
		switch (v.getId()) {
		case R.id.label_back:
			finish();
			break;
		// 下面五个按钮是为了点一次删除一个标签
		case R.id.label_1:
			laberStr = aq.id(R.id.label_1).getText().toString();
			if (StringUtils.isNotEmpty(laberStr) && mSetTagVo.size() > 4) {
				// Removing shifts later tags down one place, and resetLabels then redraws all five
				// views.
				mSetTagVo.remove(4);
				resetLabels(mSetTagVo);
			}
			break;
		case R.id.label_2:
			laberStr = aq.id(R.id.label_2).getText().toString();
			if (StringUtils.isNotEmpty(laberStr) && mSetTagVo.size() > 3) {
				mSetTagVo.remove(3);
				resetLabels(mSetTagVo);
			}
			break;
		case R.id.label_3:
			laberStr = aq.id(R.id.label_3).getText().toString();
			if (StringUtils.isNotEmpty(laberStr) && mSetTagVo.size() > 2) {
				mSetTagVo.remove(2);
				resetLabels(mSetTagVo);
			}
			break;
		case R.id.label_4:
			laberStr = aq.id(R.id.label_4).getText().toString();
			if (StringUtils.isNotEmpty(laberStr) && mSetTagVo.size() > 1) {
				mSetTagVo.remove(1);
				resetLabels(mSetTagVo);
			}
			break;
		case R.id.label_5:
			laberStr = aq.id(R.id.label_5).getText().toString();
			if (StringUtils.isNotEmpty(laberStr) && mSetTagVo.size() > 0) {
				mSetTagVo.remove(0);
				resetLabels(mSetTagVo);
			}
			break;

		// 点击系统标签反填
		case R.id.label_system_btn1:
			changeEditText(mSystemTagVo.get(0));
			break;
		case R.id.label_system_btn2:
			changeEditText(mSystemTagVo.get(1));
			break;
		case R.id.label_system_btn3:
			changeEditText(mSystemTagVo.get(2));
			break;
		case R.id.label_system_btn4:
			changeEditText(mSystemTagVo.get(3));
			break;
		case R.id.label_system_btn5:
			changeEditText(mSystemTagVo.get(4));
			break;
		case R.id.label_system_btn6:
			changeEditText(mSystemTagVo.get(5));
			break;

		case R.id.label_next_show:// 获得下一组系统标签
			getTags();
			break;

		case R.id.label_mark:

			String editTextStr = aq.id(R.id.label_editText).getText()
					.toString();

			ArrayList<String> sysTagStrList = getTagVoNameArrayList(mSystemTagVo);
			ArrayList<String> userTagStrList = getTagVoNameArrayList(mSetTagVo);
			// A name that matches a system tag reuses that TagVo; any other text becomes a new
			// TagVo that carries only the trimmed name. A repeated name or a sixth tag shows a
			// prompt instead of changing the list.
			if (StringUtils.isNotEmpty(editTextStr)) {
				if (mSetTagVo.size() < 5) {

					if (sysTagStrList.contains(editTextStr)) {
						if (!userTagStrList.contains(editTextStr)) {
							mSetTagVo.add(mSystemTagVo.get(sysTagStrList.indexOf(editTextStr)));
							resetLabels(mSetTagVo);
						} else {
							aq.id(R.id.label_prompt).text(R.string.tag_duplicate);
						}
					} else {
						if (!userTagStrList.contains(editTextStr)) {
							TagVo tag = new TagVo();
							tag.setName(editTextStr.trim());
							mSelectTagVo=tag;
							mSetTagVo.add(tag);
							resetLabels(mSetTagVo);
						} else {
							aq.id(R.id.label_prompt).text(R.string.tag_duplicate);
						}
					}
				} else {
					aq.id(R.id.label_prompt).text(R.string.tag_num_max);
				}
			}
			break;
		case R.id.label_submit:

			// The tags reach the caller this way: if the target activity is below this one in the
			// stack, CLEAR_TOP finishes this screen and SINGLE_TOP delivers the intent to the
			// existing instance.
			Intent intent = new Intent(this, mActivity);
			intent.putExtra("tag", mSetTagVo);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);

			break;
		}
	}

	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
		case SystemConstant.TYPE_USER_TAGLIST:
			TagListResult result;

			result = (TagListResult) param.resultObj;
			// A null result leaves the current system tags and buttons unchanged.
			if (result == null) {
				return;
			}
			ArrayList<TagVo> tempTagVos = (ArrayList<TagVo>) result.getTagVos();
			// An empty or missing list hides both tag rows and the sixth button and keeps the
			// previous mSystemTagVo.
			if (tempTagVos == null||tempTagVos.size()<=0) {
				aq.id(R.id.label_layout_1).gone();
				aq.id(R.id.label_layout_2).gone();
				aq.id(R.id.label_system_btn6).gone();
				return;
			}
			mSystemTagVo.clear();
			mSystemTagVo = tempTagVos;
			setLabels();
			break;
		default:
			break;
		}
	}

	/**
	 * Fills at most the first six buttons. Buttons beyond the list size keep their old text, but
	 * the guard in onClick blocks their clicks.
	 */
	private void setLabels() {
		int lableStringsSize = mSystemTagVo.size();
		int lablesIdsSize = mLabelsBtIds.length;
		for (int i = 0; i < lableStringsSize; i++) {
			if (i < lablesIdsSize) {
				aq.id(mLabelsBtIds[i]).text(mSystemTagVo.get(i).getName());
			}
		}
	}

	/**
	 * 
	 * 方法注释: 将标签补充到编辑框内
	 * 
	 * @param tagVo
	 */
	private void changeEditText(TagVo tagVo) {
		// The box is changed only when the tag has a non-empty name that differs from the current
		// text.
		String editTextStr = aq.id(R.id.label_editText).getText().toString();
		String tagName = tagVo.getName();
		if (StringUtils.isNotEmpty(tagName)) {
			if (!tagName.equals(editTextStr)) {
				aq.id(R.id.label_editText).text(tagName);
				mSelectTagVo=tagVo;
			}
		}
	}

	/**
	 * 
	 * 方法注释: 重绘标签
	 * 
	 * @param tagVos
	 */
	private void resetLabels(List<TagVo> tagVos) {
		int size=tagVos.size();
		int textSzie=mLabelsTextViewIds.length;
		// With five or fewer tags, names fill the first views and the rest are cleared. For
		// example, 3 tags fill label_5, label_4 and label_3 and blank label_2 and label_1. With
		// more than five, only the first five are shown.
		if(size<textSzie||size==textSzie){
		for (int i = 0; i < size; i++) {
			aq.id(mLabelsTextViewIds[i]).text(tagVos.get(i).getName());
		}
		for(int j=size;j<textSzie;j++){
			aq.id(mLabelsTextViewIds[j]).text("");
		}
		}else{
			for(int k=0;k<textSzie;k++){
				aq.id(mLabelsTextViewIds[k]).text(tagVos.get(k).getName());	
			}
		}
	}

	private void getTags() {
		TagListRequest request = new TagListRequest();
		// Six matches the six system buttons; each label_next_show click asks for another batch of
		// the same size.
		request.setMaxResult(6);
		NetParam param = new NetParam(SystemConstant.TYPE_USER_TAGLIST,
				request, new TagListResult());
		startNetWork(param);
	}

	/**
	 * 
	 * 方法注释: 提取标签名称列表
	 * 
	 * @param tagVos
	 * @return
	 */
	private ArrayList<String> getTagVoNameArrayList(List<TagVo> tagVos) {
		// A null list yields an empty list, so the contains checks in onClick simply find nothing.
		ArrayList<String> stringList = new ArrayList<String>();
		if (tagVos != null) {
			for (TagVo tagVo : tagVos) {
				stringList.add(tagVo.getName());
			}
		}
		return stringList;
	}

	@Override
	protected void onDestroy() {
		// On destroy, removes test.jpg from IMAGEPATH if it exists, whether or not this screen
		// wrote it.
		File f = new File(SystemConstant.IMAGEPATH + "test.jpg");
		if (f.exists()) {
			f.delete();
		}
		super.onDestroy();
	}
}
