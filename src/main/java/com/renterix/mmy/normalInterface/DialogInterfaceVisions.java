/*
 * Setup callback that receives both the AQuery helper and the Dialog itself.
 */
package com.renterix.mmy.normalInterface;

import android.app.Dialog;

import com.androidquery.AQuery;

public interface DialogInterfaceVisions {
    public void dialoginit(AQuery $, Dialog dialog);

}
