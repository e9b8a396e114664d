/*
 * Holds a single mutable static flag, MESSAGE_IS_NOTIFY, which starts out true.
 */
package com.renterix.mmy.activity.messagecenter;

public class MessageCenterConstant {
   public static boolean MESSAGE_IS_NOTIFY =true;
}
