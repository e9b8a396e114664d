/*
 * Returns a select list made of one list-level selectFaceLuckId and a list of SelectListVo
 * entries, each holding an album image id, a nickname and its own selectFaceLuckListId. The nested
 * SelectListVo is static, so entries can be built without an outer result. It implements
 * Serializable, so entry objects can pass through Java serialization. SelectListRequest also uses
 * the name selectFaceLuckListId.
 */
package com.renterix.mmy.share.params.faceluck.selectList;

import com.renterix.mmy.share.params.base.BaseResult;

import java.io.Serializable;
import java.util.List;

public class SelectListResult extends BaseResult
{
	/** 选择列表中的信息选择列表的Id */
	private Long selectFaceLuckId;

	/** 选择列表 */
	private List<SelectListVo> selectListVos;

	// Some Base Functions
	//
	// ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public List<SelectListVo> getSelectListVos()
	{
		// Returns the stored list reference, not a copy.
		return selectListVos;
	}

	public void setSelectListVos(List<SelectListVo> selectListVos)
	{
		this.selectListVos = selectListVos;
	}

	public Long getSelectFaceLuckId()
	{
		return selectFaceLuckId;
	}

	public void setSelectFaceLuckId(Long selectFaceLuckId)
	{
		this.selectFaceLuckId = selectFaceLuckId;
	}

	// Internal Class
	//
	// ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public static class SelectListVo implements Serializable
	{
		/** 推荐名片时的相册中的信息的Id */
		private Long albumImageId;

		/** 推荐名片时的对外展示的名片的昵称 */
		private String nickname;

		/** 一个列表中存在每一个名片的State，以确认不需要重复添加 */
		private Long selectFaceLuckListId;

		public String getNickname()
		{
			return nickname;
		}

		public void setNickname(String nickname)
		{
			this.nickname = nickname;
		}

		public Long getAlbumImageId()
		{
			return albumImageId;
		}

		public void setAlbumImageId(Long albumImageId)
		{
			this.albumImageId = albumImageId;
		}

		/**
		 * This per-entry id is separate from the list-level selectFaceLuckId on the outer result.
		 */
		public Long getSelectFaceLuckListId()
		{
			return selectFaceLuckListId;
		}

		public void setSelectFaceLuckListId(Long selectFaceLuckListId)
		{
			this.selectFaceLuckListId = selectFaceLuckListId;
		}
	}
}
