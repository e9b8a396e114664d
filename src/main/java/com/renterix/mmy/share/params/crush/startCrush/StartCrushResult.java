/*
 * Returns the outcome of starting a crush on top of BaseResult: an album image, the receiving
 * user's account, an isFeel flag and a swap count.
 */
package com.renterix.mmy.share.params.crush.startCrush;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.AlbumImageVo;
import com.renterix.mmy.share.params.common.UserAccountVo;

public class StartCrushResult extends BaseResult	{
	private AlbumImageVo imageVo;
	private UserAccountVo receiveUserVo;
	/**
	 * Starts at 1, so a result built without calling setIsFeel reports 1.
	 */
	private int isFeel = 1;
	/**
	 * Primitive int, so an unset count reads as 0.
	 */
	private int todaySwapTime;


	public AlbumImageVo getImageVo() {
		return imageVo;
	}

	public void setImageVo(AlbumImageVo imageVo) {
		this.imageVo = imageVo;
	}

	public UserAccountVo getReceiveUserVo() {
		return receiveUserVo;
	}

	public void setReceiveUserVo(UserAccountVo receiveUserVo) {
		this.receiveUserVo = receiveUserVo;
	}

	public int getIsFeel() {
		return isFeel;
	}

	public void setIsFeel(int isFeel) {
		this.isFeel = isFeel;
	}

	public int getTodaySwapTime() {
		return todaySwapTime;
	}

	public void setTodaySwapTime(int todaySwapTime) {
		this.todaySwapTime = todaySwapTime;
	}
}
