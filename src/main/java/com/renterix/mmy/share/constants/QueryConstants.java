/*
 * Shared query defaults: sort direction keywords, the id field name and a page size of 20.
 */
package com.renterix.mmy.share.constants;

public interface QueryConstants {
	
	
	public static final String SORT_DESC = "DESC";
	
	public static final String SORT_ASC = "ASC";
	
	public static final String ID = "id";
	
	public static final int PAGING_SIZE = 20;
}
