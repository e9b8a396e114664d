/*
 * One callback with no arguments and no result, so the implementer must already know what it
 * toggles.
 */
package com.renterix.mmy.normalInterface;

public interface InteractOrSwapInterface {
    // 点赞或取消
    public void InteractOrSwap();
}
