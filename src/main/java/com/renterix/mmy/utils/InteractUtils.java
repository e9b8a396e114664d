/*
 * Maps a sender and receiver pair to an interaction code and then to a member-center status.
 * compareInteractive first works out whether the two sides share the same signed value. It then
 * picks a per-sender-role table (getROLE_U0, getROLE_V0 or getROLE_V1) that turns the receiver
 * role into a code from 1 to 13, or -1 if unknown. getFinalStatus converts that code into a
 * MemberCenterConstant status.
 */
package com.renterix.mmy.utils;

import com.renterix.mmy.activity.membercenter.MemberCenterConstant;

public class InteractUtils {

	/**
	 * Created eagerly when the class loads. The class holds no state, so every caller shares one
	 * instance.
	 */
	private static InteractUtils instance = new InteractUtils();

	public static InteractUtils getInstance() {
		return instance;
	}

	/**
	 * 根据主动方角色  和被动方角色以及双方的公司  确定是哪个状态
	 * @param localSenderRole
	 * @param localSenderSigned
	 * @param localReceiverRole
	 * @param localReceiverSigned
	 * @return
	 */
	public int compareInteractive(Integer localSenderRole,
			Long localSenderSigned, Integer localReceiverRole,
			Long localReceiverSigned) {
		boolean sameSigned = false;
		// -1 is returned when the sender role is not 5, 7 or 8, or when the chosen table does not
		// know the receiver role. Switching on localSenderRole unboxes it, so a null role throws
		// NullPointerException.
		int finalRole = -1;
		// Two null values count as the same, and otherwise Long.equals compares by value. A null
		// sender with a non-null receiver is not the same.
		if (localSenderSigned == null ? localReceiverSigned == null
				: localSenderSigned.equals(localReceiverSigned)) {
			sameSigned = true;
		}
		// 根据主动方的角色确定是哪个跟进
		switch (localSenderRole) {
		// 主动方是匹配员
		case 5:
			finalRole = getROLE_U0(localReceiverRole);
			break;
		// 主动方的角色是中间人 V0
		case 7:
			finalRole = getROLE_V0(localReceiverRole, sameSigned);
			break;
		// 主动方是牵线人 V1
		case 8:
			finalRole = getROLE_V1(localReceiverRole, sameSigned);
			break;
		default:
			break;
		}

		return finalRole;
	}

	/**
	 * 获取对一个匹配服用户的状态 
	 * @param receiveRole  为被动方的角色
	 */
	public int getROLE_U0(int receiveRole) {

		int finalRole = -1;
		// The U0 table ignores sameSigned: receiver 5, 7 and 8 give codes 1, 2 and 3.
		switch (receiveRole) {
		// 被动方是匹配员
		case 5:
			finalRole = 1;
			break;
		// 被动方是中间人 V0
		case 7:
			finalRole = 2;
			break;
		// 被动方是牵线人 V1
		case 8:
			finalRole = 3;
			break;
		}

		return finalRole;
	}

	/**
	 * 获取对一个普通服用户的状态
	 * @param receiveRole
	 * @param sameSigned
	 */
	public int getROLE_V0(int receiveRole, boolean sameSigned) {

		int finalRole = -1;
		// Receiver 5 always gives 4. For receivers 7 and 8, a matching signed value picks the
		// lower code of each pair (5 or 7) and a differing one picks the higher (6 or 8).
		switch (receiveRole) {
		// 被动方是匹配员
		case 5:
			finalRole = 4;
			break;
		// 被动方是中间人 V0
		case 7:
			if (sameSigned) {
				finalRole = 5;
			} else {
				finalRole = 6;
			}
			break;
		// 被动方是牵线人 V1
		case 8:

			if (sameSigned) {
				finalRole = 7;
			} else {
				finalRole = 8;
			}

			break;
		}

		return finalRole;
	}

	/**
	 * 获取对一个拉线人的状态
	 * @param receiveRole
	 * @param sameSigned
	 * @return
	 */
	public int getROLE_V1(int receiveRole, boolean sameSigned) {

		int finalRole = -1;
		// Same layout as getROLE_V0, shifted to codes 9 through 13.
		switch (receiveRole) {
		// 被动方是匹配员
		case 5:
			finalRole = 9;
			break;
		// 被动方是中间人 V0
		case 7:
			if (sameSigned) {
				finalRole = 10;
			} else {
				finalRole = 11;
			}
			break;
		// 被动方是牵线人 V1
		case 8:

			if (sameSigned) {
				finalRole = 12;
			} else {
				finalRole = 13;
			}

			break;
		}

		return finalRole;
	}
	
	/**
	 * 根据跟进状态返回对应的互动状态
	 * @param interactiveRole
	 * @return
	 */
	public int getFinalStatus(int interactiveRole){
		
		int fianlStatus = -1;
		// Trace: sender 7 and receiver 8 with equal signed values gives code 7, which maps to
		// INTERACTIVE_NEED_CONNECT_MATCHMAKING. With differing values it gives code 8, which maps
		// to the _AND_RECORD status. -1 and other codes keep -1.
		switch(interactiveRole){
		case 1:
			fianlStatus = MemberCenterConstant.INTERACTIVE_NEED_PAY_50;
			break;
		case 2:
		case 3:
			fianlStatus = MemberCenterConstant.INTERACTIVE_NEED_JOIN_MATCHMAKING;
			break;
		case 4:
			fianlStatus = MemberCenterConstant.INTERACTIVE_NEED_PAY_10;
			break;
		case 5:
		case 9:
		case 10:
		case 12:
			fianlStatus = MemberCenterConstant.INTERACTIVE_FREE;
			break;
		case 6:
		case 8:
		case 11:
		case 13:
			fianlStatus = MemberCenterConstant.INTERACTIVE_NEED_CONNECT_MATCHMAKING_AND_RECORD;
			break;
		case 7:
			fianlStatus = MemberCenterConstant.INTERACTIVE_NEED_CONNECT_MATCHMAKING;
			break;
		}
		
		return fianlStatus;
	}
}
