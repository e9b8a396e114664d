/*
 * Tag type codes, held as boxed Integer values: 1 system, 2 custom.
 */
package com.renterix.mmy.share.constants;

public interface TagExplanationConstants {

	/**标签类型：系统*/
	public final static Integer TAGTYPE_SYSTEM = 1;
	/**标签类型：自定义*/
	public final static Integer TAGTYPE_CUSTOM = 2;
	
}
