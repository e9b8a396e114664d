/*
 * Callbacks for setting up a dialog through AQuery and handling clicks, which arrive with an
 * arbitrary object.
 */
package com.renterix.mmy.normalInterface;

import com.androidquery.AQuery;

public interface DialogInterface {
    public void dialoginit(AQuery $);

    
    public void clickView(Object object);
}
