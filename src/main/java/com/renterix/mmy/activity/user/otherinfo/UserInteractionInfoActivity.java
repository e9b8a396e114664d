/*
 * Shows the profile of the other participant in an interaction record and lets the signed-in user
 * accept or reject the interaction, follow that user, or reveal the tags on the current photo.
 * init marks the opening message read, works out which side of the InteractiveVo is the other user
 * and requests that user's details. endNetWork receives each response by request type, wires the
 * click handlers and fills the screen through initUserBaseInfo. Accept and reject check the stored
 * interaction status and step before sending a handle request, and that request's result updates
 * the stored state. Dialog confirmations come back through btnOkOnClick, which acts on the
 * dialogStatus set just before the dialog was opened.
 */
package com.renterix.mmy.activity.user.otherinfo;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.faceluck.adapter.ViewFlowBigImageAdapter;
import com.renterix.mmy.activity.faceluck.view.CircleFlowIndicator;
import com.renterix.mmy.activity.faceluck.view.ViewFlow;
import com.renterix.mmy.activity.membercenter.goldbeans.GoldBeansMainActivity;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.dialog.NewLocationDialog;
import com.renterix.mmy.dialog.UserInfoDialog;
import com.renterix.mmy.dialog.UserStatusDialog;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.normalInterface.DialogDeleteInterface;
import com.renterix.mmy.share.params.common.AlbumImageVo;
import com.renterix.mmy.share.params.common.InteractiveVo;
import com.renterix.mmy.share.params.common.UserAccountDetailVo;
import com.renterix.mmy.share.params.memberCenter.addFollower.AddFollowerRequest;
import com.renterix.mmy.share.params.memberCenter.addFollower.AddFollowerResult;
import com.renterix.mmy.share.params.memberCenter.handleInteractive.HandleInteractiveRequest;
import com.renterix.mmy.share.params.memberCenter.handleInteractive.HandleInteractiveResult;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.share.params.user.queryUserByAttribute.QueryUserByAttributeRequest;
import com.renterix.mmy.share.params.user.queryUserByAttribute.QueryUserByAttributeResult;
import com.renterix.mmy.utils.CommonUtils;
import com.renterix.mmy.utils.DateformUtils;
import com.renterix.mmy.utils.ImageUtils;
import com.renterix.mmy.utils.ManageMessage;
import com.renterix.mmy.utils.XmlUtils;
import com.renterix.utils.StringUtils;

import java.util.ArrayList;

public class UserInteractionInfoActivity extends BaseActivity implements DialogDeleteInterface
{
    /**
     * Signed-in user read in init; its id goes into every request, and its agent and bean count
     * are read later.
     */
    private LoginUser mLoginUser;
    /**
     * Page position of the photo now shown in the ViewFlow, updated by the switch listener and
     * used to pick which album image's tags to show.
     */
    private int mIndex = 0;
    /**
     * True while the tag layer is hidden, so the next tap on the tag button shows it; false while
     * it is shown.
     */
    private boolean isDispLay = true;
    /**
     * Chooses which branch btnOkOnClick takes; it is set right before a UserInfoDialog is opened
     * with this activity as listener.
     */
    private int dialogStatus = 0;
    private static final int DIALOG_STATUS_PAY = 1;
    private static final int DIALOG_STATUS_RECHARGE = 2;
    private static final int DIALOG_STATUS_APPLY_AGAIN = 3;
    /**
     * Interaction record passed in the intent; its interactiveId is what hanlderInteract sends.
     */
    private InteractiveVo mInteractiveVo;
    // 受邀交互人的信息
    private UserAccountDetailVo mUserAccountDetailVo;
    /**
     * The viewed user's album with the main photo moved to the front; it stays null until the user
     * query returns, and the tag button reports no images while it is null.
     */
    private ArrayList<AlbumImageVo> albumImageVos;
    /**
     * 标签层ID
     */
    private Integer[] tagTextIds = new Integer[] { R.id.user_interaction_tag1, R.id.user_interaction_tag2,
            R.id.user_interaction_tag3, R.id.user_interaction_tag4, R.id.user_interaction_tag5 };

    @Override
    protected void onCreateExt()
    {
        setContentView(R.layout.user_interaction_info);
    }

    @Override
    public void init()
    {
        // 判断消息类的状态值
        Long messageId = getIntent().getLongExtra("message_id", -1L);
        // getLongExtra returns the -1 default when no message id was passed, so only a real
        // message is marked read.
        if(!messageId.equals(-1L))
        {
            ManageMessage.updateMessageIsRead(messageId);
        }
        mLoginUser = XmlUtils.getInstance().get();
        mInteractiveVo = (InteractiveVo) getIntent().getSerializableExtra("interactiveVo");
        // If either value is missing, no request is sent and the screen stays unfilled, with no
        // toast.
        if (mLoginUser != null && mInteractiveVo != null)
        {
            Long userInfoID = null;
            Long myUserId = mLoginUser.getId();
            // The viewed user is whichever side of the interaction the signed-in user is not: as
            // applicant you see the receiver, as receiver you see the applicant.
            if (myUserId != null && myUserId.equals(mInteractiveVo.getApplyUserId()))
            {
                userInfoID = mInteractiveVo.getReceiveUserId();
            }
            else if (myUserId != null && myUserId.equals(mInteractiveVo.getReceiveUserId()))
            {
                userInfoID = mInteractiveVo.getApplyUserId();
            }
            // Still null when the signed-in id is missing or matches neither side, and then only
            // the failure toast appears.
            if (userInfoID != null)
            {
                // 获取用户信息的请求大类
                QueryUserByAttributeRequest request = new QueryUserByAttributeRequest();
                request.setQueryType(0);
                request.setQueryUserId(userInfoID);
                request.setMyUserId(mLoginUser.getId());
                NetParam param = new NetParam(SystemConstant.TYPE_USER_QUERYUSERBYATTRIBUTE, request,
                        new QueryUserByAttributeResult());
                // The reply is handled in endNetWork under TYPE_USER_QUERYUSERBYATTRIBUTE.
                startNetWork(param);
            }
            else
            {
                showToast(R.string.get_info_failed);
            }
        }
    }

    @Override
    public void onClick(View v)
    {

        switch (v.getId())
        {
            // 返回
            case R.id.user_interaction_back:
                finish();
                break;

            // 右上角服务
            case R.id.user_interaction_multifunction:
                NewLocationDialog.showSetInfoDialog(UserInteractionInfoActivity.this,
                        aq.id(R.id.user_interaction_multifunction).getImageView());
                break;

            // 标签
            case R.id.user_interaction_showTag:
                // Works as a toggle: the first tap shows the current photo's tags and changes the
                // button text, and the next tap hides them again.
                if (isDispLay)
                {
                    if (albumImageVos != null)
                    {

                        aq.id(R.id.user_interaction_tag_layout).visible();
                        int size = albumImageVos.size();
                        // Guards the lookup, since mIndex comes from the ViewFlow position and is
                        // only usable if it falls inside the album.
                        if (mIndex < size && mIndex >= 0)
                        {
                            AlbumImageVo albumImageVo = albumImageVos.get(mIndex);
                            if (albumImageVo.getTagVos() == null || albumImageVo.getTagVos().size() == 0)
                            {
                                showToast(R.string.user_activity_tag_no);
                                // Leaving here keeps isDispLay true, so the button still offers to
                                // show tags.
                                break;
                            }
                            else
                            {
                                CommonUtils.setTagForImage(aq, R.id.user_interaction_tag_layout, tagTextIds,
                                        (ArrayList) albumImageVo.getTagVos());
                            }
                            aq.id(R.id.user_interaction_showTag).text(R.string.user_activity_tag_gone);
                            isDispLay = false;
                        }
                    }
                    else
                    {
                        showToast(R.string.user_activity_otherUser_noImg);
                    }
                }
                else
                {
                    aq.id(R.id.user_interaction_showTag).text(R.string.user_activity_tag_show);
                    aq.id(R.id.user_interaction_tag_layout).gone();
                    isDispLay = true;
                }
                break;
            // 加关注
            case R.id.user_interaction_follow:
                // mUserAccountDetailVo is set by then, because this handler is only wired after
                // the user query succeeds.
                AddFollowerRequest request = new AddFollowerRequest();
                request.setLaunchUserId(mLoginUser.getId());
                request.setReceiveUserId(mUserAccountDetailVo.getUserId());
                NetParam param = new NetParam(SystemConstant.TYPE_MEMBERCENTER_ADDFOLLOWER, request, new AddFollowerResult());
                startNetWork(param);

                break;
            // 接受
            case R.id.user_interaction_receiver:
                // Decision for accept, for example: step 2 with status 1 means the interaction
                // already succeeded and only a toast appears; status 2 opens the apply-again
                // dialog; status 3, or both values null, also opens that dialog; any other case
                // sends accept.
                Integer currentStatus = mUserAccountDetailVo.getInteractiveStatus();
                Integer currentStep = mUserAccountDetailVo.getInteractiveStep();
                // 同意交换照片
                if (currentStep != null && currentStatus != null && currentStep.equals(2) && currentStatus.equals(1))
                {
                    showToast(R.string.strings_membercenter_open_interaction_already_succ);
                    break;
                }
                // 再次申请
                if (currentStatus != null && currentStatus.equals(2))
                {
                    dialogStatus = DIALOG_STATUS_APPLY_AGAIN;
                    UserInfoDialog.deleteData(UserInteractionInfoActivity.this, this,
                            R.string.strings_membercenter_open_interaction_agin);
                    break;
                }
                // 1.对方不同意；2.匹配后返回的状态值
                if ((currentStatus != null && currentStatus.equals(3)) || (currentStep == null && currentStatus == null))
                {
                    dialogStatus = DIALOG_STATUS_APPLY_AGAIN;
                    UserInfoDialog.deleteData(UserInteractionInfoActivity.this, this,
                            R.string.strings_membercenter_open_interaction_agin);
                    break;
                }
                // Status 1 is sent for accept; the reject branch below sends 2.
                hanlderInteract(1);
                break;
            // 拒绝
            case R.id.user_interaction_reject:
                // Same checks as accept, but the blocked cases show a cannot-reject-again toast
                // instead of opening a dialog: step 2 with status 1, status 2, status 3, or both
                // values null.
                Integer currentStatusWhenReject = mUserAccountDetailVo.getInteractiveStatus();
                Integer currentStepWhenReject = mUserAccountDetailVo.getInteractiveStep();
                if (currentStepWhenReject != null && currentStatusWhenReject != null && currentStepWhenReject.equals(2)
                        && currentStatusWhenReject.equals(1))
                {
                    showToast(R.string.strings_membercenter_open_interaction_already_succ);
                    break;
                }
                // 再次点拒绝
                if (currentStatusWhenReject != null && currentStatusWhenReject.equals(2))
                {
                    showToast(R.string.strings_membercenter_open_interaction_dnot_reiect_again);
                    break;
                }
                // 1.对方不同意；2. 匹配后返回的状态值
                if ((currentStatusWhenReject != null && currentStatusWhenReject.equals(3))
                        || (currentStatusWhenReject == null && currentStepWhenReject == null))
                {
                    showToast(R.string.strings_membercenter_open_interaction_dnot_reiect_again);
                    break;
                }
                hanlderInteract(2);
                break;
            default:
                break;
        }
    }

    @Override
    public void endNetWork(NetParam param)
    {
        switch (param.type)
        {
        // 通过不同方式获取用户信息
            case SystemConstant.TYPE_USER_QUERYUSERBYATTRIBUTE:
                QueryUserByAttributeResult userResult = (QueryUserByAttributeResult) param.resultObj;
                if (userResult == null)
                {
                    showToast(R.string.servlet_error);
                    break;
                }
                // Click handlers are attached only here, after a non-null reply, so no button can
                // run before the user details are stored.
                setViewOnClick();
                this.mUserAccountDetailVo = userResult.getUserAccountDetailVo();
                initUserBaseInfo(mUserAccountDetailVo);
                break;
                // 加关注
            case SystemConstant.TYPE_MEMBERCENTER_ADDFOLLOWER:
                AddFollowerResult addFollowerResult = (AddFollowerResult) param.resultObj;
                if (addFollowerResult == null)
                {
                    showToast(R.string.servlet_error);
                    break;
                }
                // The toast joins three string resources around the viewed user's nickname and the
                // follower count the server returned.
                showToast(new StringBuilder(getString(R.string.user_activity_add_follower_success1))
                        .append(mUserAccountDetailVo.getNickname())
                        .append(getString(R.string.user_activity_add_follower_success2))
                        .append(addFollowerResult.getFollowerNum())
                        .append(getString(R.string.user_activity_add_follower_success3)).toString());
                break;
            // 信息交互处理
            case SystemConstant.TYPE_MEMBERCENTER_HANDLEINTERACTIVE:
                HandleInteractiveResult handleInteractiveResult = (HandleInteractiveResult) param.resultObj;
                if (handleInteractiveResult == null)
                {
                    showToast(R.string.servlet_error);
                    break;
                }
                // Only a flagged success copies the new status and step into the stored details,
                // so later accept or reject taps are checked against the updated state.
                if (handleInteractiveResult.flag)
                {
                    InteractiveVo interactiveVo = handleInteractiveResult.getInteractiveVo();
                    mUserAccountDetailVo.setInteractiveStatus(interactiveVo.getInteractiveStatus());
                    mUserAccountDetailVo.setInteractiveStep(interactiveVo.getInteractiveStep());
                }
                break;
            default:
                break;
        }
    }

    private void initUserBaseInfo(UserAccountDetailVo userAccountDetailVo)
    {
        ViewFlow viewFlow = (ViewFlow) findViewById(R.id.viewflow);
        ViewFlowBigImageAdapter imageAdapter = new ViewFlowBigImageAdapter(this);
        // The album list taken from the reply; it may be null, and then no images are shown.
        albumImageVos = (ArrayList<AlbumImageVo>) userAccountDetailVo.getAlbumImageVos();
        ArrayList<Long> imageIds = new ArrayList<Long>();
        if (albumImageVos != null)
        {
            // Reorders through the field, so after this call albumImageVos points at the new,
            // reordered list that getImageIds reads.
            getNewAlbumImageVos();
            imageIds = getImageIds(albumImageVos);
        }
        // When there is no album the adapter gets an empty id list.
        imageAdapter.setdata(imageIds);
        viewFlow.setAdapter(imageAdapter);
        CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        indic.setLayoutParams(params);
        viewFlow.setFlowIndicator(indic);
        // On each page change the current index is recorded and the tag layer is hidden, so tags
        // are never shown for a photo other than the visible one.
        viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener()
        {
            @Override
            public void onSwitched(View view, int position)
            {
                mIndex = position;
                aq.id(R.id.user_interaction_tag_layout).gone();
                isDispLay = true;
            }
        });
        // 是否黄金会员根据角色来判断
        int role = userAccountDetailVo.getRole();
        // Role 0 is treated as a bad reply: an error toast, the activity finishes, and none of the
        // remaining profile fields are filled.
        if (role == 0)
        {
            showToast(R.string.servlet_error);
            UserInteractionInfoActivity.this.finish();
        }
        else
        {
            // Role 7 shows the img_vip0 badge, 8 shows img_vip1, 5 hides the badge, and any other
            // non-zero value shows an error toast but still fills the profile below.
            switch (role)
            {
            // 黄金会员
                case 7:
                    aq.id(R.id.user_interaction_isMember).visible();
                    aq.id(R.id.user_interaction_isMember).image(R.drawable.img_vip0);
                    break;
                // 银牌会员
                case 8:
                    aq.id(R.id.user_interaction_isMember).visible();
                    aq.id(R.id.user_interaction_isMember).image(R.drawable.img_vip1);
                    break;
                // 普通会员
                case 5:
                    aq.id(R.id.user_interaction_isMember).gone();
                    break;
                default:
                    showToast(R.string.servlet_error);
                    break;
            }
            Long matchMakingId = userAccountDetailVo.getAgentId();
            // The same-or-different agent label is shown only when both the signed-in user has an
            // agent and the viewed user has an agent id; otherwise the label is hidden.
            if (mLoginUser.getAgentVo() != null && matchMakingId != null)
            {
                // 同一媒婆
                if (mLoginUser.getAgentVo().getAgentId() == matchMakingId.longValue())
                {

                    aq.id(R.id.user_interaction_making_type).text(R.string.user_activity_making_same);
                }
                else
                {
                    aq.id(R.id.user_interaction_making_type).text(R.string.user_activity_making_noSame);
                }
            }
            else
            {
                aq.id(R.id.user_interaction_making_type).gone();
            }
            // Every field below is written only when present, so missing values leave the layout's
            // defaults in place.
            ImageUtils.setSmallImage(aq, R.id.user_interaction_small_image, userAccountDetailVo.getHeadImageId());
            String nickName = userAccountDetailVo.getNickname();
            Character sex = userAccountDetailVo.getSex();
            Integer age = userAccountDetailVo.getAge();
            Integer height = userAccountDetailVo.getHeight();
            String province = userAccountDetailVo.getProvince();
            String city = userAccountDetailVo.getCity();
            String educational = userAccountDetailVo.getEducationalBackground();
            String profession = userAccountDetailVo.getProfession();
            if (nickName != null)
            {
                aq.id(R.id.user_interaction_nickname).text(nickName);
            }
            // The sex icon is placed on the nickname text view: boy_2x when
            // DateformUtils.setUserSex returns 1, girl_2x for any other result.
            if (sex != null && !String.valueOf(sex).equals(""))
            {
                int i = R.drawable.boy_2x;
                if (DateformUtils.setUserSex(sex) == 1)
                {
                    i = R.drawable.boy_2x;
                }
                else
                {
                    i = R.drawable.girl_2x;
                }
                UserStatusDialog.setTextViewImg(aq.id(R.id.user_interaction_nickname).getTextView(), i);
            }
            if (age != null)
            {
                // For example, an age of 25 shows as 年龄:25.
                aq.id(R.id.user_interaction_age).text(new StringBuilder("年龄:").append(age).toString());
            }
            if (educational != null)
            {
                aq.id(R.id.user_interaction_education).text(educational);
            }
            if (profession != null)
            {
                aq.id(R.id.user_interaction_career).text(profession);
            }
            // The address needs both parts, for example a province and a city joined with one
            // space; if either is empty nothing is written.
            if (StringUtils.isNotEmpty(province) && StringUtils.isNotEmpty(city))
            {
                aq.id(R.id.user_interaction_address).text(new StringBuilder(province).append(" ")
                        .append(city).toString());
            }
            // Zero is treated like a missing height, for example 170 shows as 身高:170cm and 0 shows
            // nothing.
            if (height != null && height != 0)
            {
                aq.id(R.id.user_interaction_height).text(new StringBuilder("身高:").append(height)
                        .append("cm").toString());
            }
        }
    }

    private ArrayList<Long> getImageIds(ArrayList<AlbumImageVo> albumImageVos)
    {
        ArrayList<Long> imageIds = new ArrayList<Long>();
        for (AlbumImageVo albumImageVo : albumImageVos)
        {
            // Ids are collected in album order, so adapter page n shows albumImageVos entry n,
            // which the tag button looks up by mIndex.
            imageIds.add(Long.valueOf(albumImageVo.getId()));
        }
        return imageIds;
    }

    @Override
    public void btnOkOnClick()
    {
        // DIALOG_STATUS_PAY accepts if the signed-in user has at least one bean, and otherwise
        // switches to the recharge prompt.
        if (dialogStatus == DIALOG_STATUS_PAY)
        {
            // The bean count comes from mLoginUser as read in init and is not refreshed here.
            int bean = mLoginUser.getBeansNum();
            if (bean > 0)
            {
                hanlderInteract(1);
            }
            else
            {
                // The recharge dialog uses this activity as listener again, so its confirmation
                // comes back into this method with the recharge state.
                dialogStatus = DIALOG_STATUS_RECHARGE;
                UserInfoDialog.deleteData(UserInteractionInfoActivity.this,
                        UserInteractionInfoActivity.this, R.string.strings_membercenter_open_interaction_recharge);
            }
        }
        else if (dialogStatus == DIALOG_STATUS_RECHARGE)
        {
            // Opens the gold-beans screen and keeps this screen open underneath.
            Intent intent = new Intent(UserInteractionInfoActivity.this, GoldBeansMainActivity.class);
            startActivity(intent);
        }
        else if (dialogStatus == DIALOG_STATUS_APPLY_AGAIN)
        {
            // Apply again means leaving for the viewed user's base info screen with their user id
            // and closing this screen.
            Intent intent = new Intent(this, UserBaseInfoActivity.class);
            intent.putExtra("user_id", mUserAccountDetailVo.getUserId());
            startActivity(intent);
            finish();
        }
    }

    private void hanlderInteract(Integer status)
    {
        // Shared by accept and reject: it sends the signed-in user id, the interaction id from the
        // intent and the chosen status, and the reply is handled in endNetWork under
        // TYPE_MEMBERCENTER_HANDLEINTERACTIVE.
        HandleInteractiveRequest handleInteractiveReiectRequest = new HandleInteractiveRequest();
        handleInteractiveReiectRequest.setUserId(mLoginUser.getId());
        handleInteractiveReiectRequest.setInteractiveId(mInteractiveVo.getInteractiveId());
        handleInteractiveReiectRequest.setInteractiveStatus(status);
        NetParam handleInteractiveRejectParam = new NetParam(SystemConstant.TYPE_MEMBERCENTER_HANDLEINTERACTIVE,
                handleInteractiveReiectRequest, new HandleInteractiveResult());
        startNetWork(handleInteractiveRejectParam);
    }

    private void setViewOnClick()
    {
        // All six buttons route to onClick, which tells them apart by view id.
        aq.id(R.id.user_interaction_back).clicked(this);
        aq.id(R.id.user_interaction_multifunction).clicked(this);
        aq.id(R.id.user_interaction_follow).clicked(this);
        aq.id(R.id.user_interaction_receiver).clicked(this);
        aq.id(R.id.user_interaction_reject).clicked(this);
        aq.id(R.id.user_interaction_showTag).clicked(this);
    }

    /**
     * 主相排在最前
     */
    private void getNewAlbumImageVos()
    {
        // Images flagged 0 or any value other than 1 are appended in order, and images flagged 1
        // are inserted at the front; for example A(0), B(1), C(0) gives B, A, C. If several are
        // flagged 1, the last one ends up first.
        ArrayList<AlbumImageVo> newAlbumImageVos = new ArrayList<AlbumImageVo>();
        for (int i = 0; i < albumImageVos.size(); i++)
        {
            if (albumImageVos.get(i).getMainHeadImage().intValue() == 0)
            {
                newAlbumImageVos.add(albumImageVos.get(i));
            }
            else if (albumImageVos.get(i).getMainHeadImage().intValue() == 1)
            {
                newAlbumImageVos.add(0, albumImageVos.get(i));
            }
            else
            {
                newAlbumImageVos.add(albumImageVos.get(i));
            }
        }
        // Clearing empties the list object the reply's user details still hold, and the field is
        // then repointed at the reordered copy.
        albumImageVos.clear();
        albumImageVos = newAlbumImageVos;
    }
}
