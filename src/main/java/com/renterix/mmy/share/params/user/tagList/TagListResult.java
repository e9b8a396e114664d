/*
 * Tag list result holding a TagVo list; the getter returns the stored reference, which is null if
 * never set.
 */
package com.renterix.mmy.share.params.user.tagList;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.TagVo;

import java.util.List;

/**
 * 标签列表结果
 */
public class TagListResult extends BaseResult {
	// 标签
	private List<TagVo> tagVos;

	public List<TagVo> getTagVos() {
		return tagVos;
	}

	public void setTagVos(List<TagVo> tagVos) {
		this.tagVos = tagVos;
	}

}
