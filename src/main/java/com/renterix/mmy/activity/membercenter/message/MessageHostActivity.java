/*
 * Hosts two tabs, MessageApplyActivity and MessageStateActivity, as embedded activities inside a
 * TabHost driven by a LocalActivityManager, with a radio group switching between them. Opening it
 * with a "message_id" extra marks that message read before the tabs are built. The host forwards
 * its lifecycle callbacks to the manager so the embedded activities follow it, and it handles back
 * and the multifunction icon itself rather than in the tabs.
 */
package com.renterix.mmy.activity.membercenter.message;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.renterix.mmy.R;
import com.renterix.mmy.dialog.NewLocationDialog;
import com.renterix.mmy.utils.ManageMessage;

public class MessageHostActivity extends Activity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    private ImageView multifunction;

    private LocalActivityManager mlam;
    private TabHost tabHost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The manager must exist and receive dispatchCreate before tabHost.setup, because tabs
        // whose content is an Intent are started through it; false lets both tab activities stay
        // alive at once rather than only the current one.
        mlam = new LocalActivityManager(this, false);
        mlam.dispatchCreate(savedInstanceState);
        setContentView(R.layout.message_main_tabhost);
        tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup(mlam);
        Long messageId = getIntent().getLongExtra("message_id",-1L);
        // -1 is the default when the extra is absent, so only a real id triggers the local read
        // update.
        if(!messageId.equals(-1L)){
            ManageMessage.updateMessageIsRead(messageId);
        }

        tabHost.addTab(tabHost
                .newTabSpec("tab01")
                .setIndicator("tab01")
                .setContent(
                        new Intent(MessageHostActivity.this, MessageApplyActivity.class)));

        tabHost.addTab(tabHost
                .newTabSpec("tab02")
                .setIndicator("tab02")
                .setContent(
                        new Intent(MessageHostActivity.this, MessageStateActivity.class)));


        // Starts on the apply tab; the radio group later switches tabs by these same tags.
        tabHost.setCurrentTabByTag("tab01");
        ImageView backImageView = (ImageView) findViewById(R.id.message_main_tabhost_back);
        backImageView.setOnClickListener(this);
        multifunction = (ImageView) findViewById(R.id.message_main_tabhost_multifunction);
        multifunction.setOnClickListener(this);
        RadioGroup radioderGroup = (RadioGroup) findViewById(R.id.message_main_tabhost_radio);
        radioderGroup.setOnCheckedChangeListener(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tab activities live in mlam, so the host passes its own resume, pause and destroy on.
        mlam.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mlam.dispatchPause(isFinishing());
    }

    @Override
    protected void onDestroy() {
        // Embedded activities are destroyed before the host's own teardown, and isFinishing tells
        // the manager whether they are finishing too.
        mlam.dispatchDestroy(isFinishing());
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_main_tabhost_back:
                finish();
                break;
            case R.id.message_main_tabhost_multifunction:
                NewLocationDialog.showSetInfoDialog(MessageHostActivity.this, multifunction);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.message_main_tabhost_radio1:
                tabHost.setCurrentTabByTag("tab01");
                break;
            case R.id.message_main_tabhost_radio2:
                tabHost.setCurrentTabByTag("tab02");
                break;

            default:
                break;
        }
    }

}
