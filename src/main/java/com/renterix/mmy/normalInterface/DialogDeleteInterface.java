/*
 * Single callback run when a delete dialog's OK button is pressed.
 */
package com.renterix.mmy.normalInterface;

public interface DialogDeleteInterface {
    
    /**
     * 确定删除按钮监听
     */
    public void btnOkOnClick();
}
