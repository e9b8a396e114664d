/*
 * Enumerates four payment states, each carrying a name string equal to its constant name and an
 * index from 0 to 3 in declaration order. getName(int) searches values() by the index field and
 * returns the stored name. getIndex(PaymentStatus) instead returns a number fixed per constant by
 * a switch, without reading that field.
 */
package com.renterix.mmy.share.constants;

public enum PaymentStatus {
	/**
	 * 等待买家付款
	 */
	WAIT_BUYER_PAY("WAIT_BUYER_PAY",0),
	/**
	 * 交易关闭
	 */
	TRADE_CLOSED("TRADE_CLOSED",1),
	/**
	 * 交易支付成功
	 */
	TRADE_SUCCESS("TRADE_SUCCESS",2),
	/**
	 * 交易结束
	 */
	TRADE_FINISHED("TRADE_FINISHED",3);
	
	/** enum name */
	private String name;
	/** enum index */
	private int index;
	
	PaymentStatus(String name,int index)
	{
	    this.name=name;
	    this.index=index;
	}
	
	/**
	 * Scans the states in declaration order and returns the first match, or null when no state has
	 * that index: 1 gives "TRADE_CLOSED", 7 gives null.
	 */
	public static String getName(int index) {
	    for(PaymentStatus c:PaymentStatus.values()) {
	     if(c.getIndex()==index) {
	      return c.name;
	     }
	    }
	    return null;
	   }
	public static Integer getIndex(PaymentStatus paymentStatus) {
	    Integer index;
	    // Switching on a null argument throws NullPointerException here.
	    switch (paymentStatus) {
		case WAIT_BUYER_PAY:
			index = 0;
			break;
		case TRADE_CLOSED:
			index = 1;
			break;
		case TRADE_SUCCESS:
			index = 2;
			break;
		case TRADE_FINISHED:
			index = 3;
			break;
		default:
			index = -1;
			break;
		}
	    return index;
	   }
	   
	   public String getName() {
	    return name;
	   }
	   // 普通方法
	   public void setName(String name) {
	    this.name = name;
	   }

	   public int getIndex() {
	    return index;
	   }
	   public void setIndex(int index) {
	    this.index = index;
	   }

	   public static void main(String[] args) {
	    //测试
	    System.out.println(PaymentStatus.getName(1));
	  }
}
