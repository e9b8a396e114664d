package com.renterix.mmy.activity.user.homepage;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renterix.mmy.MainApp;
import com.renterix.mmy.R;
import com.renterix.mmy.activity.faceluck.MatchMainHostActivity;
import com.renterix.mmy.activity.faceluck.view.ScrollLayout;
import com.renterix.mmy.activity.interact.InteractCenterAcitivty;
import com.renterix.mmy.activity.membercenter.MemberCenterMainActivity;
import com.renterix.mmy.activity.messagecenter.MessageCenterMainActivity;
import com.renterix.mmy.activity.ranking.ClickRankingActivity;
import com.renterix.mmy.activity.ranking.FaceLuckRankingActivity;
import com.renterix.mmy.activity.ranking.RecommendRankingActivity;
import com.renterix.mmy.activity.user.register.RegisterBaseInfoActivity;
import com.renterix.mmy.db.DatabaseHelper;
import com.renterix.mmy.db.MessageDao;
import com.renterix.mmy.dialog.NewLocationDialog;
import com.renterix.mmy.dialog.UserStatusDialog;
import com.renterix.mmy.model.LocalMessage;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.XmlUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;

/**
 * 主页
 * 
 */
@SuppressLint("HandlerLeak")
public class HomePage3DActivity extends ActivityGroup implements View.OnClickListener {
    private ScrollLayout mRoot;
    public static final int FIRST_VIEW = 0;
    public static final String FIRST_INTENT_TAG = "first";
    public static final int SECOND_VIEW = FIRST_VIEW + 1;
    public static final String SECOND_INTENT_TAG = "second";
    public static final int THIRD_VIEW = FIRST_VIEW + 2;
    public static final String THIRD_INTENT_TAG = "third";
    public LocalActivityManager mLocalActivityManager;
    private View mThirdView;
    private View mFirstView;
    private View mSecondView;

    private Button memberMatch;
    private Button memberCentry;
    private Button memberInteract;
    private Button messageCentry;
    private ImageView functionsBtn;
    private TextView unReadNum;
    private MessageChagedchangedreciever messageReciever;// 广播接收器，接受变化通知
    private RuntimeExceptionDao<LocalMessage, Long> mMessageDao;
    private MessageDao mMessageDaoMothed;
    private TextView userName;
    private LoginUser mLoginUser;// 当前在线的辅助对象
    private OpenfireStatusChagedchangedreciever openfireStatusReciever;// 广播接收器，openfire在线状态的通知

    @SuppressLint("HandlerLeak")
    private Handler refreshLocalBtnHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updateUnreadNum();
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMessageDaoMothed = new MessageDao();
        mMessageDao = DatabaseHelper.getInstance().getMessageDao();
        mLocalActivityManager = getLocalActivityManager();
        setContentView(R.layout.main_homepage);
        mRoot = (ScrollLayout) findViewById(R.id.root);

        findAllViewById();
        initView();
    }

    private void findAllViewById() {
        functionsBtn = (ImageView) findViewById(R.id.main_homepage_multifunction);
        unReadNum = (TextView) findViewById(R.id.main_homepage_message_centerNum);
        memberMatch = (Button) findViewById(R.id.main_homepage_matchAll);
        memberCentry = (Button) findViewById(R.id.main_homepage_memberAll);
        memberInteract = (Button) findViewById(R.id.main_homepage_HDAll);
        messageCentry = (Button) findViewById(R.id.main_homepage_message_center);
        userName = (TextView) findViewById(R.id.main_homepage_nickname);

        memberMatch.setVisibility(View.VISIBLE);
        memberCentry.setVisibility(View.VISIBLE);
        memberInteract.setVisibility(View.VISIBLE);
        messageCentry.setVisibility(View.VISIBLE);

        functionsBtn.setOnClickListener(this);
        messageCentry.setOnClickListener(this);
        memberMatch.setOnClickListener(this);
        memberCentry.setOnClickListener(this);
        memberInteract.setOnClickListener(this);
        userName.setOnClickListener(this);
    }

    private void initView() {
        mLoginUser = XmlUtils.getInstance().get();
        if (mLoginUser != null && mLoginUser.getUserinfoVo() == null) {//数据不完整时
            Toast.makeText(HomePage3DActivity.this, "请填写完整的基本消息", Toast.LENGTH_SHORT)
                .show();
            Intent intent = new Intent(HomePage3DActivity.this,
                RegisterBaseInfoActivity.class);
            HomePage3DActivity.this.startActivity(intent);

            HomePage3DActivity.this.finish();
        } else {//初始化查询
            // 注册广播
            IntentFilter filter = new IntentFilter(
                "android.intent.marryaction.messagedchanged");
            messageReciever = new MessageChagedchangedreciever();
            registerReceiver(messageReciever, filter);

            // 注册广播
            IntentFilter openfirefilter = new IntentFilter(
                "android.intent.marryaction.openfirestaus");
            openfireStatusReciever = new OpenfireStatusChagedchangedreciever();
            registerReceiver(openfireStatusReciever, openfirefilter);

            updateUnreadNum();
            mRoot.removeAllViews();

            final Intent thirdIntent = new Intent(HomePage3DActivity.this,
                ClickRankingActivity.class);
            thirdIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            mThirdView = activityToView(HomePage3DActivity.this, thirdIntent,
                THIRD_INTENT_TAG);
            mThirdView.setTag(THIRD_INTENT_TAG);
            mRoot.addView(mThirdView);

            final Intent firstIntent = new Intent(HomePage3DActivity.this,
                RecommendRankingActivity.class);
            firstIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            mFirstView = activityToView(HomePage3DActivity.this, firstIntent,
                FIRST_INTENT_TAG);
            mFirstView.setTag(FIRST_INTENT_TAG);
            mRoot.addView(mFirstView);

            final Intent secondIntent = new Intent(HomePage3DActivity.this,
                FaceLuckRankingActivity.class);
            secondIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            mSecondView = activityToView(HomePage3DActivity.this, secondIntent,
                SECOND_INTENT_TAG);
            mSecondView.setTag(SECOND_INTENT_TAG);
            mRoot.addView(mSecondView);
        }
    }

    /**
     * 接受广播的实现类
     */
    public class MessageChagedchangedreciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("android.intent.marryaction.messagedchanged".equals(intent
                    .getAction())) { // 网上的信息改变就会发送改变通知
                    refreshLocalBtnHandler.sendEmptyMessage(0);
                }

            }
        }
    }

    /**
     * openfire的在线状态做监听，改变用户的在线状态
     * 
     */
    public class OpenfireStatusChagedchangedreciever extends
        BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("android.intent.marryaction.openfirestaus".equals(intent
                    .getAction())) { // openfire网络状态改变注册时候获取不到要监听
                    UserStatusDialog.setUserStatus(userName,MainApp.getOpenfireStatus());
                }
            }
        }
    }

    @Override
    protected void onResume() {
        LoginUser loginuser = XmlUtils.getInstance().get();
        if (loginuser != null) {
            if (loginuser.getUserinfoVo() != null) {
                userName.setText(loginuser.getUserinfoVo().getNickname());
            }
        }
        UserStatusDialog.setUserStatus(userName,loginuser.getAvailable());
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_homepage_nickname:
                UserStatusDialog.getInstance().setUserStatusDialog(HomePage3DActivity.this,userName);
                break;
            case R.id.main_homepage_multifunction:
                NewLocationDialog.showSetInfoDialog(HomePage3DActivity.this, functionsBtn);
                break;

            case R.id.main_homepage_message_center:
                Intent intent = new Intent(HomePage3DActivity.this,MessageCenterMainActivity.class);
                startActivity(intent);
                break;

            case R.id.main_homepage_matchAll:// 一定要找对界面
                Intent MatchintMainHostActivity = new Intent(HomePage3DActivity.this,
                    MatchMainHostActivity.class);
                HomePage3DActivity.this.startActivity(MatchintMainHostActivity);
                break;

            case R.id.main_homepage_HDAll:
                Intent InteractCenterAcitivty = new Intent(HomePage3DActivity.this,
                    InteractCenterAcitivty.class);
                HomePage3DActivity.this.startActivity(InteractCenterAcitivty);
                break;

            case R.id.main_homepage_memberAll:
                Intent MemberCentryAcitivty = new Intent(HomePage3DActivity.this,
                    MemberCenterMainActivity.class);
                HomePage3DActivity.this.startActivity(MemberCentryAcitivty);
                break;
        }
    }

    private View activityToView(Context parent, Intent intent,
        String id) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final Window window = mLocalActivityManager.startActivity(id, intent);
        final View activityView = window != null ? window.getDecorView() : null;
        if (activityView != null) {
            activityView.setVisibility(View.VISIBLE);
            activityView.setFocusableInTouchMode(true);
            ((ViewGroup) activityView)
                .setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
        return activityView;
    }

    /**
     * 更新在线信息数量
     */
    private void updateUnreadNum() {
        int unReadMessageNum = mMessageDaoMothed
            .findAllUnReadMessageRecordNum(mMessageDao, mLoginUser.getSigned());
        if (unReadMessageNum > 0) {
            unReadNum.setVisibility(View.VISIBLE);
            unReadNum.setText(String.valueOf(unReadMessageNum));
        } else {
            unReadNum.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(messageReciever);
        unregisterReceiver(openfireStatusReciever);
        super.onDestroy();
    }

}
