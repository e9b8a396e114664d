/*
 * Callback that receives the NetParam of a finished network call.
 */
package com.renterix.mmy.utils;

import com.renterix.mmy.net.NetParam;

public interface ToNetWork {
	void endNetWork(NetParam param);
}
