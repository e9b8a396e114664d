/*
 * Shows the agent image screen: onCreateExt sets its layout, then init underlines the skip text
 * and applies a fade-in/fade-out transition.
 */
package com.renterix.mmy.activity.user.login;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.renterix.mmy.R;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.net.NetParam;

public class AgentShowImageActivity extends BaseActivity{

	@Override
	public void endNetWork(NetParam param) {
		
	}

	@Override
	public void init() {
		
		// The skip text is looked up in the layout set by onCreateExt, so that layout must already
		// be in place when init runs.
		TextView agentImageSkip = aq.id(R.id.agent_image_skip).getTextView();
		agentImageSkip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);  
        
		
	}

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.activity_agent_image);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.agent_image_skip:

			break;

		}
	}

}
