/*
 * Numbers the request operation types as 1 create, 2 update, 3 read and 4 delete; 0 is assigned to
 * no operation.
 */
package com.renterix.mmy.share.constants;

public interface RequestConstants {

	  /**
	   * 操作类型：创建
	   */
	  public static final int REQUEST_OPERATION_TYPE_CREATE = 1;
	  /**
	   * 操作类型：更新
	   */
	  public static final int REQUEST_OPERATION_TYPE_UPDATE = 2;
	  /**
	   * 操作类型：读取
	   */
	  public static final int REQUEST_OPERATION_TYPE_READ = 3;
	  /**
	   * 操作类型：删除
	   */
	  public static final int REQUEST_OPERATION_TYPE_DELETE = 4;

}
