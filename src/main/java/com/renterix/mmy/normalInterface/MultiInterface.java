/*
 * Callback for the OK click that reports the clicked item's position.
 */
package com.renterix.mmy.normalInterface;

/**
 * 案件添加多意向点击监听
 */
public interface MultiInterface {

    public void multiBtnOkOnClick(int position);

}
