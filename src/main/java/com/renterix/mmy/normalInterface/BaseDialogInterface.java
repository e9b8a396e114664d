/*
 * Callbacks a dialog calls when its confirm or cancel button is clicked.
 */
package com.renterix.mmy.normalInterface;

public interface BaseDialogInterface {

    /**
     * 确定按钮监听
     */
    public void btnBaseOkOnClick();

    /**
     * 取消按钮监听
     */
    public void btnBaseCancleOnClick();
}
