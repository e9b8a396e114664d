/*
 * Shows the outcome of one interaction passed in through the "interactiveVo" extra, with the
 * logged-in user's and the other party's head images and a set of action buttons. init reads the
 * user and the extra, registers click handlers and hands the interaction's status and step to
 * initView, which picks the prompt text and which buttons stay visible. onClick opens profile or
 * match screens, closes the screen, or sends a remind request. endNetWork keeps the remind reply,
 * so later remind taps show a toast instead of sending again.
 */
package com.renterix.mmy.activity.membercenter.message;

import android.content.Intent;
import android.view.View;

import com.androidquery.AQuery;
import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.faceluck.MatchMainHostActivity;
import com.renterix.mmy.activity.user.otherinfo.UserBaseInfoActivity;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.dialog.NewLocationDialog;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.common.InteractiveVo;
import com.renterix.mmy.share.params.memberCenter.remindMessage.RemindMessageRequest;
import com.renterix.mmy.share.params.memberCenter.remindMessage.RemindMessageResult;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.ImageUtils;
import com.renterix.mmy.utils.OtherUserInfoUtils;
import com.renterix.mmy.utils.XmlUtils;

/**
 * 查看状态详情
 */
public class MessageDetailedStatusAcitvity extends BaseActivity {


    /**
     * Interaction shown on this screen; when the extra is missing it stays null, and init then
     * leaves the buttons without handlers and the views unset.
     */
    private InteractiveVo mInteractiveVo;
    private LoginUser     mLoginUser;
    /**
     * Reply to the remind request; once non-null it marks the remind as already answered for the
     * rest of this screen's life.
     */
    private RemindMessageResult remindMessageResult;

    @Override
    protected void onCreateExt() {
        setContentView(R.layout.message_detail_status);
    }

    @Override
    public void init() {
        mLoginUser = XmlUtils.getInstance().get();
        // MessageStateActivity.onItemClick puts the tapped list item under this same key.
        mInteractiveVo = (InteractiveVo) getIntent().getSerializableExtra("interactiveVo");
        if(mInteractiveVo!=null){
            aq.id(R.id.message_detail_status_otherImg).clicked(this);
            aq.id(R.id.message_detail_status_back).clicked(this);
            aq.id(R.id.message_detail_status_multifunction).clicked(this);
            aq.id(R.id.message_detail_see_other).clicked(this);
            aq.id(R.id.message_detail_immediate_refund).clicked(this);
            aq.id(R.id.message_detail_interaction).clicked(this);
            aq.id(R.id.message_detail_remind).clicked(this);
            aq.id(R.id.message_detail_wait).clicked(this);
            aq.id(R.id.message_detail_follow).clicked(this);
            aq.id(R.id.message_detail_interaction_again).clicked(this);

            // initView is called only here, so the layout reflects the status and step as they
            // were when the screen opened.
            initView(mInteractiveVo.getInteractiveStatus(),mInteractiveVo.getInteractiveStep());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_detail_status_back:
                finish();
                break;
            case R.id.message_detail_status_multifunction:
                NewLocationDialog.showSetInfoDialog(this,
                        aq.id(R.id.message_detail_status_multifunction).getImageView());
                break;

            case R.id.message_detail_status_myImg://查看自己
                Intent  intent = new Intent(this,UserBaseInfoActivity.class);
                intent.putExtra("user_id", mLoginUser.getId());
                startActivity(intent);
                break;
            case R.id.message_detail_status_otherImg://查看他们
                Intent  intent2 = new Intent(this,UserBaseInfoActivity.class);
                // The other party's id is derived from the interaction together with the logged-in
                // user, the same way as for the interaction button below.
                intent2.putExtra("user_id",OtherUserInfoUtils.getUserIdFromInteractiveVo(mInteractiveVo, mLoginUser)) ;
                startActivity(intent2);
                break;
            case R.id.message_detail_see_other://查看他人
                Intent  intent3 = new Intent(this,MatchMainHostActivity.class);
                startActivity(intent3);
                break;
            case R.id.message_detail_interaction://查看他
                Intent  intent4 = new Intent(this,UserBaseInfoActivity.class);
                intent4.putExtra("user_id", OtherUserInfoUtils.getUserIdFromInteractiveVo(mInteractiveVo, mLoginUser));
                startActivity(intent4);
                break;
            case R.id.message_detail_remind://提醒他

               // A stored reply means a remind was already answered, so the tap only shows the
               // toast; until the reply arrives, another tap still sends a second request.
               if(remindMessageResult!=null){
                  showToast(R.string.message_centre_remind);
               }else{
                   // The request carries the logged-in user's id, the interaction's message id and
                   // a fixed message type.
                   RemindMessageRequest remindMessageRequest  = new RemindMessageRequest();
                   remindMessageRequest.setUserId(mLoginUser.getId());
                   remindMessageRequest.setMessageId(mInteractiveVo.getMessageId());
                   remindMessageRequest.setMessageType(10);
                   NetParam param = new NetParam(SystemConstant.TYPE_MEMBERCENTER_REMINDMESSAGE,remindMessageRequest,new RemindMessageResult());
                   startNetWork(param);
               }

                break;
            case R.id.message_detail_wait://乐意等待
                finish();
                break;
        }
    }

    @Override
    public void endNetWork(NetParam param) {
        switch (param.type) {
            case SystemConstant.TYPE_MEMBERCENTER_REMINDMESSAGE:
                // Stores the reply, which may be null; a null reply leaves remind taps sending new
                // requests.
                remindMessageResult = (RemindMessageResult)param.resultObj;
                if(remindMessageResult!=null){
                    boolean flag =  remindMessageResult.flag;
                }
                break;

        }
    }

    /**
     * Picks one of four layouts, and the first matching test wins. Status 1 with step 2 shows the
     * success text and the button to the other profile. Status 2 shows the failure text, the
     * broken heart and the match-screen button, whatever the step. Otherwise step 1 shows the
     * no-response text with remind and wait. Anything else, including null values, shows the
     * follower text with every action button hidden. For example, status 1 with step 1 fails the
     * first two tests and lands in the remind-and-wait branch.
     */
    private void initView(Integer status, Integer step){
        ImageUtils.setImageBig(aq,R.id.message_detail_status_myImg,mLoginUser.getHeadImageId());
        ImageUtils.setImageBig(aq, R.id.message_detail_status_otherImg, OtherUserInfoUtils.getHeadImageIdFromInteractiveVo(mInteractiveVo, mLoginUser));

        // The null checks come first because the interaction's Integer values may be missing, and
        // equals compares them against boxed ints.
        if(status!=null&&step!=null&&status.equals(1)&&step.equals(2)){
            aq.id(R.id.message_detail_prompt_text).text(R.string.message_interact_success);
            aq.id(R.id.message_detail_interaction).visible();
            aq.id(R.id.message_detail_see_other).gone();
            aq.id(R.id.message_detail_immediate_refund).gone();
            aq.id(R.id.message_detail_remind).gone();
            aq.id(R.id.message_detail_wait).gone();
            aq.id(R.id.message_detail_follow).gone();
            aq.id(R.id.message_detail_interaction_again).gone();
        }else if(status!=null&&status.equals(2)){
            aq.id(R.id.message_detail_prompt_text).text(R.string.message_interact_fail);
            // Only this branch changes the heart image; the other branches keep whatever the
            // layout defines.
            aq.id(R.id.message_detail_status_heartImg).image(R.drawable.heart_broken);
            aq.id(R.id.message_detail_see_other).visible();
            aq.id(R.id.message_detail_immediate_refund).gone();
            aq.id(R.id.message_detail_interaction).gone();
            aq.id(R.id.message_detail_remind).gone();
            aq.id(R.id.message_detail_wait).gone();
            aq.id(R.id.message_detail_follow).gone();
            aq.id(R.id.message_detail_interaction_again).gone();
        }else if(step!=null&&step.equals(1)){//互动正在进行中
            aq.id(R.id.message_detail_prompt_text).text(R.string.message_interact_no_response);
            aq.id(R.id.message_detail_remind).visible();
            aq.id(R.id.message_detail_wait).visible();
            aq.id(R.id.message_detail_see_other).gone();
            aq.id(R.id.message_detail_immediate_refund).gone();
            aq.id(R.id.message_detail_interaction).gone();
            aq.id(R.id.message_detail_follow).gone();
            aq.id(R.id.message_detail_interaction_again).gone();
        }else{
            aq.id(R.id.message_detail_prompt_text).text(R.string.message_interact_follower);
            aq.id(R.id.message_detail_follow).gone();
            aq.id(R.id.message_detail_interaction_again).gone();
            aq.id(R.id.message_detail_see_other).gone();
            aq.id(R.id.message_detail_immediate_refund).gone();
            aq.id(R.id.message_detail_interaction).gone();
            aq.id(R.id.message_detail_remind).gone();
            aq.id(R.id.message_detail_wait).gone();

        }
    }
}
