/*
 * Enumerates fee categories, each pairing a Chinese display label with a numeric code from 0 to 4.
 * Static lookups map a code to its label and a constant to its code.
 */
package com.renterix.mmy.share.constants.payment;

public enum FeeTypeEnum {
	FEE_TYPE_ACTIVITY("活动报名费", 0), FEE_TYPE_GOLDENBEAN("购买金豆", 1), FEE_TYPE_INTERACTIVE(
			"互动申请费", 2), FEE_TYPE_MEMBER_PLATFORM("会员平台费", 3), FEE_TYPE_MEMBER_CHANGE(
			"会员转化费", 4);

	private String name;

	private int index;

	private FeeTypeEnum(String name, int index) {
		this.name = name;
		this.index = index;
	}

	/**
	 * Scans values() and compares the stored index, so an unknown code such as 7 returns null.
	 */
	public static String getName(int index) {
		for (FeeTypeEnum c : FeeTypeEnum.values()) {
			if (c.getIndex() == index) {
				return c.name;
			}
		}
		return null;
	}

	/**
	 * Returns hard-coded codes that match the constructor arguments, so this switch must change
	 * whenever a constant changes. A null argument throws NullPointerException at the switch.
	 */
	public static int getIndex(FeeTypeEnum name) {
		switch (name) {
		case FEE_TYPE_ACTIVITY:
			return 0;
		case FEE_TYPE_GOLDENBEAN:
			return 1;
		case FEE_TYPE_INTERACTIVE:
			return 2;
		case FEE_TYPE_MEMBER_PLATFORM:
			return 3;
        case FEE_TYPE_MEMBER_CHANGE:
            return 4;
		default:
			return -1;
		}
	}

	public String getName() {
		return name;
	}

	/**
	 * These setters change the shared enum constant itself, so every user of that constant sees
	 * the new value, including getName(int).
	 */
	public void setName(String name) {
		this.name = name;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
	/**
	 * Prints the label for code 1, then 2, the code of FEE_TYPE_INTERACTIVE.
	 */
	public static void main(String[] args) {
		System.out.println(FeeTypeEnum.getName(1));
		System.out.println(FeeTypeEnum.getIndex(FeeTypeEnum.FEE_TYPE_INTERACTIVE));
	}
}
