/*
 * Contract for a flow indicator: it is bound to a ViewFlow, hears its view switches, and is told
 * of scroll offsets.
 */
package com.renterix.mmy.activity.faceluck.view;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

    public void setViewFlow(ViewFlow view);

    public void onScrolled(int h, int v, int oldh, int oldv);

}
