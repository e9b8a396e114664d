/*
 * Enumerates payment trade states with codes from 0 to 3, each name equal to its constant's name.
 * Static lookups map a code to its name and a constant to its code.
 */
package com.renterix.mmy.share.constants.payment;

public enum PaymentStatus {

		WAIT_BUYER_PAY("WAIT_BUYER_PAY", 0), TRADE_CLOSED("TRADE_CLOSED", 1), TRADE_SUCCESS(
				"TRADE_SUCCESS", 2), TRADE_FINISHED("TRADE_FINISHED", 3);

		private String name;

		private int index;

		private PaymentStatus(String name, int index) {
			this.name = name;
			this.index = index;
		}

		/**
		 * Scans values() and compares the stored index, so an unknown code such as 9 yields null.
		 */
		public static String getName(int index) {
			for (PaymentStatus c : PaymentStatus.values()) {
				if (c.getIndex() == index) {
					return c.name;
				}
			}
			return null;
		}

		/**
		 * Returns a boxed Integer from a hard-coded switch instead of the stored index. Each
		 * current constant has a case, so -1 comes back only if a new constant is added without
		 * one. A null argument throws at the switch.
		 */
		public static Integer getIndex(PaymentStatus name) {
			switch (name) {
			case WAIT_BUYER_PAY:
				return 0;
			case TRADE_CLOSED:
				return 1;
			case TRADE_SUCCESS:
				return 2;
			case TRADE_FINISHED:
				return 3;
			default:
				return -1;
			}
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getIndex() {
			return index;
		}

		/**
		 * Changes the shared constant, which getName(int) lookups then see.
		 */
		public void setIndex(int index) {
			this.index = index;
		}

		public static void main(String[] args) {
			System.out.println(PaymentStatus.getName(1));
		}
}
