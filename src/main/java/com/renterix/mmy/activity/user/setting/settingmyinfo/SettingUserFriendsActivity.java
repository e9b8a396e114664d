/*
 * Lets the logged-in user view and edit partner match criteria: each criterion has a text row and
 * an importance button, and stored criteria are keyed by a numeric type from 1 to 13. init loads
 * the user from XmlUtils, registers every click handler, and fills each row and importance label
 * from the stored criteria. Tapping a row opens a UserInfoDialog chooser bound to that row's
 * TextView. Tapping an importance button opens an importance chooser that is given this activity
 * and the button id; returnObject, keyed by those same ids, stores the returned string as the
 * button's tag. Save rebuilds the request list from the row texts and tags through savefriedsInfo
 * and sends it. On a positive result flag, endNetWork writes the list onto the user and persists
 * it, then sends a refresh broadcast.
 */
package com.renterix.mmy.activity.user.setting.settingmyinfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.androidquery.AQuery;
import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.dialog.UserInfoDialog;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.common.MatchCriteriaVo;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.share.params.user.updateMatchCriteria.UpdateMatchCriteriaRequest;
import com.renterix.mmy.share.params.user.updateMatchCriteria.UpdateMatchCriteriaResult;
import com.renterix.mmy.utils.XmlUtils;
import com.renterix.utils.StringUtils;

import java.util.ArrayList;

/**
 * 择友条件设置
 */
public class SettingUserFriendsActivity extends BaseActivity implements
        getImportant {
    /**
     * Importance buttons, one per criterion. init passes each to
     * UserInfoDialog.setSingleChoiceDialog to restore its stored importance, and onClick passes
     * the same button to the importance chooser. These are the views whose tags returnObject sets
     * and savefriedsInfo reads.
     */
    private ImageButton mSexBtn, mAgeBtn, mHeightBtn, mAddressBtn, mMarrystatusBtn, mEducationeBtn, mIncomeBtn, mLiveststusBtn, mBuyCarBtn;
    private ImageButton mWeightBtn, mCarrerBtn, mChildBtn, mFaithBtn;
    /**
     * User loaded from XmlUtils in init. When it is null, init registers no click handlers, so
     * save cannot be reached. Save reads its id, and endNetWork stores the new criteria on it.
     */
    private LoginUser mLoginUser;
    /**
     * Criteria as stored on the user. They are read only by init's fill loop; save never reads
     * this list.
     */
    private ArrayList<MatchCriteriaVo> mMatchCriterias;
    /**
     * Criteria rebuilt on every save. The list is both the request payload and, after a successful
     * response, the list stored on the user.
     */
    private ArrayList<MatchCriteriaVo> mRequestLoginMatchCriterias;

    @Override
    protected void onCreateExt() {
        // Inflates the layout whose ids init and onClick look up.
        setContentView(R.layout.activity_user_fridens_condition);
    }

    @Override
    public void init() {
        // Everything below depends on this stored user being non-null.
        mLoginUser = XmlUtils.getInstance().get();
        // Both lists start empty and non-null. The fill loop and save therefore work even if the
        // user has no criteria; mMatchCriterias is replaced from the user further down.
        mMatchCriterias = new ArrayList<MatchCriteriaVo>();
        mRequestLoginMatchCriterias = new ArrayList<MatchCriteriaVo>();
        if (mLoginUser != null) {
            // Back, save, the show/pack-more toggles, every criterion row and every importance
            // button all route to this activity's onClick, which switches on the view id.
            aq.id(R.id.activity_user_fridens_back).clicked(this);
            aq.id(R.id.activity_user_fridens_save).clicked(this);
            aq.id(R.id.user_friends_showMore).clicked(this);
            aq.id(R.id.user_friends_packMore).clicked(this);
            aq.id(R.id.user_request_sex_layout).clicked(this);
            aq.id(R.id.user_request_age_layout).clicked(this);
            aq.id(R.id.user_request_height_layout).clicked(this);
            aq.id(R.id.user_request_address_layout).clicked(this);
            aq.id(R.id.user_request_marry_layout).clicked(this);
            aq.id(R.id.user_request_education_layout).clicked(this);

            aq.id(R.id.user_request_income_layout).clicked(this);
            aq.id(R.id.user_request_live_layout).clicked(this);
            aq.id(R.id.user_request_buyCar_layout).clicked(this);
            aq.id(R.id.user_request_weight_layout).clicked(this);
            aq.id(R.id.user_request_career_layout).clicked(this);
            aq.id(R.id.user_request_child_layout).clicked(this);
            aq.id(R.id.user_request_faith_layout).clicked(this);
            aq.id(R.id.activity_user_fridens_importance_sex).clicked(this);
            aq.id(R.id.activity_user_fridens_importance_age).clicked(this);
            aq.id(R.id.activity_user_fridens_importance_height).clicked(this);
            aq.id(R.id.activity_user_fridens_importance_address).clicked(this);
            aq.id(R.id.activity_user_fridens_importance_marry).clicked(this);
            aq.id(R.id.activity_user_fridens_importance_education).clicked(this);
            aq.id(R.id.activity_user_fridens_importance_income).clicked(this);
            aq.id(R.id.activity_user_fridens_importance_live).clicked(this);
            aq.id(R.id.activity_user_fridens_importance_buyCar).clicked(this);
            aq.id(R.id.activity_user_fridens_importance_weight).clicked(this);
            aq.id(R.id.activity_user_fridens_importance_career).clicked(this);
            aq.id(R.id.activity_user_fridens_importance_child).clicked(this);
            aq.id(R.id.activity_user_fridens_importance_faith).clicked(this);

            // Same ids as the importance click targets above. The button objects handed to the
            // dialog helpers are therefore the views whose tags returnObject sets and
            // savefriedsInfo reads.
            mSexBtn = (ImageButton) findViewById(R.id.activity_user_fridens_importance_sex);
            mAgeBtn = (ImageButton) findViewById(R.id.activity_user_fridens_importance_age);
            mHeightBtn = (ImageButton) findViewById(R.id.activity_user_fridens_importance_height);
            mAddressBtn = (ImageButton) findViewById(R.id.activity_user_fridens_importance_address);
            mMarrystatusBtn = (ImageButton) findViewById(R.id.activity_user_fridens_importance_marry);
            mEducationeBtn = (ImageButton) findViewById(R.id.activity_user_fridens_importance_education);

            mIncomeBtn = (ImageButton) findViewById(R.id.activity_user_fridens_importance_income);
            mLiveststusBtn = (ImageButton) findViewById(R.id.activity_user_fridens_importance_live);
            mBuyCarBtn = (ImageButton) findViewById(R.id.activity_user_fridens_importance_buyCar);
            mWeightBtn = (ImageButton) findViewById(R.id.activity_user_fridens_importance_weight);
            mCarrerBtn = (ImageButton) findViewById(R.id.activity_user_fridens_importance_career);
            mChildBtn = (ImageButton) findViewById(R.id.activity_user_fridens_importance_child);
            mFaithBtn = (ImageButton) findViewById(R.id.activity_user_fridens_importance_faith);

            // The cast requires the stored list to be an ArrayList. A null list skips the fill
            // loop and leaves every row as laid out.
            mMatchCriterias = (ArrayList<MatchCriteriaVo>) mLoginUser.getMatchCriteriaVos();
            if (mMatchCriterias != null) {
                for (MatchCriteriaVo matchCriteria : mMatchCriterias) {
                    // Each case fills one row and, when importance is non-null, restores that
                    // row's importance button and label through setSingleChoiceDialog. Types not
                    // listed leave every view untouched.
                    switch (matchCriteria.getMatchCriteriaType()) {
                        case 1: {
                            String sex = matchCriteria.getValue();
                            // An empty sex value leaves both the row text and its importance as
                            // laid out. The importance is only restored inside this branch.
                            if (StringUtils.isNotEmpty(sex)) {
                                String sexString;
                                // Accepts either case: "M"/"m" shows sex_man and "F"/"f" shows
                                // sex_women. Any other non-empty value shows text_allOk, which
                                // savefriedsInfo sends back as null. Save writes only lowercase
                                // "m" or "f".
                                if ("M".equals(sex) || "m".equals(sex)) {
                                    sexString = getString(R.string.sex_man);
                                } else if ("F".equals(sex) || "f".equals(sex)) {
                                    sexString = getString(R.string.sex_women);
                                } else {
                                    sexString = getString(R.string.text_allOk);
                                }
                                aq.id(R.id.activity_user_fridens_sex).text(sexString);
                                //注意重要度
                                if (matchCriteria.getImportance() != null) {
                                    UserInfoDialog.setSingleChoiceDialog(mSexBtn, aq.id(R.id.importance_tx_sex).getTextView(),
                                            matchCriteria.getImportance());
                                }
                            }
                            break;
                        }
                        case 2: {
                            String age = matchCriteria.getValue();
                            if (StringUtils.isNotEmpty(age)) {
                                // A range such as "20-30" splits into two parts and is shown as
                                // "20" + ageYear + "-" + "30" + ageYear. Case 2 of savefriedsInfo
                                // removes the suffix and sends "20-30" again. A value that does
                                // not split into exactly two parts, such as "20", is shown raw.
                                String[] ages = age.split("-");
                                if (ages.length == 2) {
                                    aq.id(R.id.activity_user_fridens_age).text(ages[0] + getString(R.string.user_activity_friend_ageYear) + "-" + ages[1] + getString(R.string.user_activity_friend_ageYear));
                                } else {
                                    aq.id(R.id.activity_user_fridens_age).text(age);
                                }
                            } else {
                                // An empty age shows text_unlimited, which savefriedsInfo turns
                                // back into a null value.
                                aq.id(R.id.activity_user_fridens_age).text(R.string.text_unlimited);
                            }
                            // Unlike sex, age importance is restored even when the age value is
                            // empty.
                            if (matchCriteria.getImportance() != null) {
                                UserInfoDialog.setSingleChoiceDialog(mAgeBtn, aq.id(R.id.importance_tx_age).getTextView(),
                                        matchCriteria.getImportance());
                            }
                            break;
                        }
                        case 3: {
                            String height = matchCriteria.getValue();
                            if (StringUtils.isNotEmpty(height)) {
                                // "160-175" becomes "160cm-175cm". Case 3 of savefriedsInfo
                                // removes every "cm" to send "160-175".
                                String[] heights = height.split("-");
                                if (heights.length == 2) {
                                    aq.id(R.id.activity_user_fridens_height).text(heights[0] + "cm" + "-" + heights[1] + "cm");
                                } else {
                                    aq.id(R.id.activity_user_fridens_height).text(height);
                                }
                            } else {
                                // An empty height shows text_unlimited, which savefriedsInfo sends
                                // as a null value.
                                aq.id(R.id.activity_user_fridens_height).text(R.string.text_unlimited);
                            }
                            if (matchCriteria.getImportance() != null) {
                                UserInfoDialog.setSingleChoiceDialog(mHeightBtn, aq.id(R.id.importance_tx_height).getTextView(),
                                        matchCriteria.getImportance());
                            }
                            break;
                        }
                        case 4: {
                            String weight = matchCriteria.getValue();
                            // Weight is shown raw. An empty value leaves both the row and its
                            // importance unset.
                            if (StringUtils.isNotEmpty(weight)) {
                                aq.id(R.id.activity_user_fridens_weight).text(weight);
                                if (matchCriteria.getImportance() != null) {
                                    UserInfoDialog.setSingleChoiceDialog(mWeightBtn, aq.id(R.id.importance_tx_weight).getTextView(),
                                            matchCriteria.getImportance());
                                }
                            }
                            break;
                        }
                        case 5: {
                            String address = matchCriteria.getValue();
                            // For address, importance is restored before the value is parsed, so
                            // it is applied whatever the code turns out to be.
                            if (StringUtils.isNotEmpty(address)) {
                                if (matchCriteria.getImportance() != null) {
                                    UserInfoDialog.setSingleChoiceDialog(mAddressBtn, aq.id(R.id.importance_tx_address).getTextView(),
                                            matchCriteria.getImportance());
                                }

                                try {
                                    // The value is an integer code, and codes 1, 2 and 5 select
                                    // entries 0, 1 and 2 of match_address; for example "5" shows
                                    // the third entry. Case 5 of savefriedsInfo maps those three
                                    // entries back to the same codes. Any other number shows
                                    // text_wusuowei.
                                    Integer type = Integer.valueOf(address);
                                    switch (type) {
                                        case 1:
                                            aq.id(R.id.activity_user_fridens_address).text(getResources().getStringArray(R.array.match_address)[0]);
                                            break;
                                        case 2:
                                            aq.id(R.id.activity_user_fridens_address).text(getResources().getStringArray(R.array.match_address)[1]);
                                            break;
                                        case 5:
                                            aq.id(R.id.activity_user_fridens_address).text(getResources().getStringArray(R.array.match_address)[2]);
                                            break;
                                        default:
                                            aq.id(R.id.activity_user_fridens_address).text(R.string.text_wusuowei);
                                            break;
                                    }
                                } catch (NumberFormatException e) {
                                    // 字符串无法转换
                                    aq.id(R.id.activity_user_fridens_address).text(R.string.text_wusuowei);
                                }
                            }
                            break;
                        }
                        case 6: {
                            String marry = matchCriteria.getValue();
                            // Types 6 to 13 show their stored text unchanged. savefriedsInfo's
                            // default branch sends the row text back unchanged, so these criteria
                            // round-trip as plain strings.
                            if (StringUtils.isNotEmpty(marry)) {
                                aq.id(R.id.activity_user_fridens_marry).text(marry);
                                if (matchCriteria.getImportance() != null) {
                                    UserInfoDialog.setSingleChoiceDialog(mMarrystatusBtn, aq.id(R.id.importance_tx_marry).getTextView(),
                                            matchCriteria.getImportance());
                                }
                            }
                            break;
                        }
                        case 7:
                            // Children value, shown as is. An empty value leaves the row and its
                            // importance unset.
                            String child = matchCriteria.getValue();
                            if (StringUtils.isNotEmpty(child)) {
                                aq.id(R.id.activity_user_fridens_child).text(child);
                                if (matchCriteria.getImportance() != null) {
                                    UserInfoDialog.setSingleChoiceDialog(mChildBtn, aq.id(R.id.importance_tx_child).getTextView(),
                                            matchCriteria.getImportance());
                                }
                            }
                            break;
                        case 8: {
                            // Education value, shown raw, with importance restored only when the
                            // value is non-empty.
                            String educatione = matchCriteria.getValue();
                            if (StringUtils.isNotEmpty(educatione)) {
                                aq.id(R.id.activity_user_fridens_education).text(educatione);
                                if (matchCriteria.getImportance() != null) {
                                    UserInfoDialog.setSingleChoiceDialog(mEducationeBtn, aq.id(R.id.importance_tx_education).getTextView(),
                                            matchCriteria.getImportance());
                                }
                            }
                            break;
                        }
                        case 9: {
                            // Income value, handled the same way as the other plain-text criteria.
                            String income = matchCriteria.getValue();
                            if (StringUtils.isNotEmpty(income)) {
                                aq.id(R.id.activity_user_fridens_income).text(income);
                                if (matchCriteria.getImportance() != null) {
                                    UserInfoDialog.setSingleChoiceDialog(mIncomeBtn, aq.id(R.id.importance_tx_income).getTextView(),
                                            matchCriteria.getImportance());
                                }
                            }
                            break;
                        }
                        case 10: {
                            // Career value. The row's chooser is a multi-choice dialog, so
                            // whatever combined text it leaves is stored and shown here as is.
                            String carrer = matchCriteria.getValue();
                            if (StringUtils.isNotEmpty(carrer)) {
                                aq.id(R.id.activity_user_fridens_career).text(carrer);
                                if (matchCriteria.getImportance() != null) {
                                    UserInfoDialog.setSingleChoiceDialog(mCarrerBtn, aq.id(R.id.importance_tx_career).getTextView(),
                                            matchCriteria.getImportance());
                                }
                            }
                            break;
                        }
                        case 11: {
                            // Living-situation value, shown raw. Its chooser is also multi-choice.
                            String livastatus = matchCriteria.getValue();
                            if (StringUtils.isNotEmpty(livastatus)) {
                                aq.id(R.id.activity_user_fridens_live).text(livastatus);
                                if (matchCriteria.getImportance() != null) {
                                    UserInfoDialog.setSingleChoiceDialog(mLiveststusBtn, aq.id(R.id.importance_tx_live).getTextView(),
                                            matchCriteria.getImportance());
                                }
                            }
                            break;
                        }
                        case 12: {
                            // Car-ownership value, shown raw.
                            String buycar = matchCriteria.getValue();
                            if (StringUtils.isNotEmpty(buycar)) {
                                aq.id(R.id.activity_user_fridens_buyCar).text(buycar);
                                if (matchCriteria.getImportance() != null) {
                                    UserInfoDialog.setSingleChoiceDialog(mBuyCarBtn, aq.id(R.id.importance_tx_buyCar).getTextView(),
                                            matchCriteria.getImportance());
                                }
                            }
                            break;
                        }
                        case 13: {
                            // Faith value, shown raw. This is the last type the fill loop handles.
                            String faith = matchCriteria.getValue();
                            if (StringUtils.isNotEmpty(faith)) {
                                aq.id(R.id.activity_user_fridens_faith).text(faith);
                                if (matchCriteria.getImportance() != null) {
                                    UserInfoDialog.setSingleChoiceDialog(mFaithBtn, aq.id(R.id.importance_tx_faith).getTextView(),
                                            matchCriteria.getImportance());
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }

    }

    @Override
    public void returnObject(int type, String s) {
        // The type is the importance button id given to SingleChoicedialogForImportance. s becomes
        // that button's tag, and savefriedsInfo parses it with new Integer, so it must be a
        // numeric string or save throws NumberFormatException. Ids not listed are ignored.
        switch (type) {
            case R.id.activity_user_fridens_importance_sex:
                // The tag set here is the importance sent on save. The view found by this id is
                // the same button object held in mSexBtn.
                aq.id(R.id.activity_user_fridens_importance_sex).getView()
                        .setTag(s);
                break;
            case R.id.activity_user_fridens_importance_age:
                aq.id(R.id.activity_user_fridens_importance_age).getView()
                        .setTag(s);
                break;
            case R.id.activity_user_fridens_importance_height:
                aq.id(R.id.activity_user_fridens_importance_height).getView()
                        .setTag(s);
                break;
            case R.id.activity_user_fridens_importance_address:
                aq.id(R.id.activity_user_fridens_importance_address).getView()
                        .setTag(s);
                break;
            case R.id.activity_user_fridens_importance_marry:
                aq.id(R.id.activity_user_fridens_importance_marry).getView()
                        .setTag(s);
                break;
            case R.id.activity_user_fridens_importance_education:
                aq.id(R.id.activity_user_fridens_importance_education).getView()
                        .setTag(s);
                break;
            case R.id.activity_user_fridens_importance_income:
                aq.id(R.id.activity_user_fridens_importance_income).getView()
                        .setTag(s);
                break;
            case R.id.activity_user_fridens_importance_live:
                aq.id(R.id.activity_user_fridens_importance_live).getView()
                        .setTag(s);
                break;
            case R.id.activity_user_fridens_importance_buyCar:
                aq.id(R.id.activity_user_fridens_importance_buyCar).getView()
                        .setTag(s);
                break;
            case R.id.activity_user_fridens_importance_weight:
                aq.id(R.id.activity_user_fridens_importance_weight).getView()
                        .setTag(s);
                break;
            case R.id.activity_user_fridens_importance_career:
                aq.id(R.id.activity_user_fridens_importance_career).getView()
                        .setTag(s);
                break;
            case R.id.activity_user_fridens_importance_child:
                aq.id(R.id.activity_user_fridens_importance_child).getView()
                        .setTag(s);
                break;
            case R.id.activity_user_fridens_importance_faith:
                aq.id(R.id.activity_user_fridens_importance_faith).getView()
                        .setTag(s);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Switches on the clicked view id. Back closes the screen, and save builds and sends the
        // request. Each *_layout id opens a chooser bound to its row's TextView, and each
        // importance id opens the importance chooser. showMore and packMore toggle the extra
        // section.
        switch (v.getId()) {
            case R.id.activity_user_fridens_back:
                finish();
                break;
            case R.id.activity_user_fridens_save: {
                // Clearing first keeps criteria from piling up across repeated taps on save. The
                // calls below then append in this order of types: 1, 2, 3, 5, 6, 8, 9, 11, 12, 4,
                // 10, 7, 13.
                mRequestLoginMatchCriterias.clear();
                //性别
                savefriedsInfo(1, getString(R.string.friend_sex),
                        R.id.activity_user_fridens_sex,
                        R.id.activity_user_fridens_importance_sex
                );
                //年龄
                savefriedsInfo(2, getString(R.string.friend_age),
                        R.id.activity_user_fridens_age,
                        R.id.activity_user_fridens_importance_age
                );
                //身高
                savefriedsInfo(3, getString(R.string.user_activity_friends_height),
                        R.id.activity_user_fridens_height,
                        R.id.activity_user_fridens_importance_height
                );
                //居住地
                savefriedsInfo(5, getString(R.string.user_activity_friends_address),
                        R.id.activity_user_fridens_address,
                        R.id.activity_user_fridens_importance_address
                );
                //婚姻状况
                savefriedsInfo(6, getString(R.string.user_activity_friends_maritalStatus),
                        R.id.activity_user_fridens_marry,
                        R.id.activity_user_fridens_importance_marry
                );
                //学历
                savefriedsInfo(8, getString(R.string.user_activity_friends_education),
                        R.id.activity_user_fridens_education,
                        R.id.activity_user_fridens_importance_education
                );
                //收入
                savefriedsInfo(9, getString(R.string.user_activity_friends_income),
                        R.id.activity_user_fridens_income,
                        R.id.activity_user_fridens_importance_income
                );
                //住房情况
                savefriedsInfo(11, getString(R.string.user_activity_friends_live),
                        R.id.activity_user_fridens_live,
                        R.id.activity_user_fridens_importance_live
                );
                //购车情况
                savefriedsInfo(12, getString(R.string.user_activity_friends_bugcar),
                        R.id.activity_user_fridens_buyCar,
                        R.id.activity_user_fridens_importance_buyCar
                );
                //体重
                savefriedsInfo(4, getString(R.string.user_activity_friends_weight),
                        R.id.activity_user_fridens_weight,
                        R.id.activity_user_fridens_importance_weight
                );
                //职业
                savefriedsInfo(10, getString(R.string.user_activity_friends_career),
                        R.id.activity_user_fridens_career,
                        R.id.activity_user_fridens_importance_career
                );
                //子女状况
                savefriedsInfo(7, getString(R.string.user_activity_friends_hasChild),
                        R.id.activity_user_fridens_child,
                        R.id.activity_user_fridens_importance_child
                );
                //信仰
                savefriedsInfo(13, getString(R.string.user_activity_friends_faith),
                        R.id.activity_user_fridens_faith,
                        R.id.activity_user_fridens_importance_faith
                );

                // The request carries the user id and only the criteria whose row text was
                // non-empty. endNetWork handles the response under the
                // TYPE_USER_UPDATEMATCHCRITERIA constant given here.
                UpdateMatchCriteriaRequest request = new UpdateMatchCriteriaRequest();
                request.setUserId(mLoginUser.getId());
                request.setMatchCriteriaVos(mRequestLoginMatchCriterias);
                NetParam param = new NetParam(SystemConstant.TYPE_USER_UPDATEMATCHCRITERIA, request,
                        new UpdateMatchCriteriaResult());
                // The send does not wait for the result here. The stored user is changed only in
                // endNetWork, so a failed save leaves the saved criteria as they were.
                startNetWork(param);
                break;
            }
            case R.id.user_request_sex_layout:
                // The chooser is bound to the row that savefriedsInfo reads for type 1. Unless the
                // chosen text equals sex_man, sex_women or a no-constraint string, save adds the
                // criterion without setting a value.
                UserInfoDialog.SingleChoicedialog(this,
                        R.array.match_sex,
                        aq.id(R.id.activity_user_fridens_sex).getTextView(),
                        getString(R.string.user_sex)
                );
                break;
            case R.id.activity_user_fridens_importance_sex:
                // The importance chooser gets the button, this activity and the button's id.
                // returnObject switches on that id to store the returned importance as the
                // button's tag.
                UserInfoDialog.SingleChoicedialogForImportance(this,
                        R.array.friends_importance, mSexBtn,
                        getString(R.string.user_activity_friends_importance),
                        this, R.id.activity_user_fridens_importance_sex,
                        aq.id(R.id.importance_tx_sex).getTextView()
                );
                break;
            case R.id.user_request_age_layout:
                // Range chooser for age with "-" as separator. That is the same separator init
                // splits on, and savefriedsInfo leaves it in place when it strips the age suffix.
                UserInfoDialog.SpinnerDialog(this,
                        getString(R.string.user_age),
                        getString(R.string.user_age),
                        R.array.match_age,
                        aq.id(R.id.activity_user_fridens_age).getTextView(),
                        "-"
                );

                break;
            case R.id.activity_user_fridens_importance_age:
                UserInfoDialog.SingleChoicedialogForImportance(this,
                        R.array.friends_importance, mAgeBtn,
                        getString(R.string.user_activity_friends_importance),
                        this, R.id.activity_user_fridens_importance_age,
                        aq.id(R.id.importance_tx_age).getTextView()
                );
                break;
            case R.id.user_request_height_layout:
                // Height range chooser using the same "-" separator. savefriedsInfo later removes
                // any "cm" from the row text.
                UserInfoDialog.SpinnerDialog(this,
                        getString(R.string.user_height),
                        getString(R.string.user_height),
                        R.array.match_height,
                        aq.id(R.id.activity_user_fridens_height).getTextView(),
                        "-"
                );
                break;
            case R.id.activity_user_fridens_importance_height:
                UserInfoDialog.SingleChoicedialogForImportance(this,
                        R.array.friends_importance, mHeightBtn,
                        getString(R.string.user_activity_friends_importance),
                        this, R.id.activity_user_fridens_importance_height,
                        aq.id(R.id.importance_tx_height).getTextView()
                );
                break;
            case R.id.user_request_address_layout:
                // Uses match_address, the same array whose entries 0, 1 and 2 init and
                // savefriedsInfo map to codes 1, 2 and 5. Reordering this array changes which code
                // is sent.
                UserInfoDialog.SingleChoicedialog(this,
                        R.array.match_address,
                        aq.id(R.id.activity_user_fridens_address).getTextView(),
                        getString(R.string.user_address)
                );
                break;
            case R.id.activity_user_fridens_importance_address:
                UserInfoDialog.SingleChoicedialogForImportance(this,
                        R.array.friends_importance, mAddressBtn,
                        getString(R.string.user_activity_friends_importance),
                        this, R.id.activity_user_fridens_importance_address,
                        aq.id(R.id.importance_tx_address).getTextView()
                );
                break;
            case R.id.user_request_marry_layout:
                // Marriage takes several choices. savefriedsInfo's default branch sends whatever
                // text the row holds unchanged.
                UserInfoDialog.MultiChoicedialog(this,
                        R.array.match_marriage,
                        aq.id(R.id.activity_user_fridens_marry).getTextView(),
                        getString(R.string.user_activity_infoType_maritalStatus)
                );
                break;
            case R.id.activity_user_fridens_importance_marry:
                UserInfoDialog.SingleChoicedialogForImportance(this,
                        R.array.friends_importance, mMarrystatusBtn,
                        getString(R.string.user_activity_friends_importance),
                        this, R.id.activity_user_fridens_importance_marry,
                        aq.id(R.id.importance_tx_marry).getTextView()
                );
                break;
            case R.id.user_request_education_layout:
                // Single-choice education chooser. Its row text is sent unchanged on save.
                UserInfoDialog.SingleChoicedialog(this,
                        R.array.match_education,
                        aq.id(R.id.activity_user_fridens_education).getTextView(),
                        getString(R.string.user_activity_infoType_education)
                );
                break;
            case R.id.activity_user_fridens_importance_education:
                UserInfoDialog.SingleChoicedialogForImportance(this,
                        R.array.friends_importance, mEducationeBtn,
                        getString(R.string.user_activity_friends_importance),
                        this, R.id.activity_user_fridens_importance_education,
                        aq.id(R.id.importance_tx_education).getTextView()
                );
                break;
            case R.id.user_request_income_layout:
                // Income chooser. Its row text is sent unchanged by the default branch of
                // savefriedsInfo.
                UserInfoDialog.SingleChoicedialog(this,
                        R.array.match_income,
                        aq.id(R.id.activity_user_fridens_income).getTextView(),
                        getString(R.string.user_activity_infoType_income)
                );
                break;
            case R.id.activity_user_fridens_importance_income:
                UserInfoDialog.SingleChoicedialogForImportance(this,
                        R.array.friends_importance, mIncomeBtn,
                        getString(R.string.user_activity_friends_importance),
                        this, R.id.activity_user_fridens_importance_income,
                        aq.id(R.id.importance_tx_income).getTextView()
                );
                break;
            case R.id.user_request_live_layout:
                // Multi-choice living-situation chooser bound to the live row.
                UserInfoDialog.MultiChoicedialog(this,
                        R.array.match_live,
                        aq.id(R.id.activity_user_fridens_live).getTextView(),
                        getString(R.string.user_activity_infoType_live)
                );
                break;
            case R.id.activity_user_fridens_importance_live:
                UserInfoDialog.SingleChoicedialogForImportance(this,
                        R.array.friends_importance, mLiveststusBtn,
                        getString(R.string.user_activity_friends_importance),
                        this, R.id.activity_user_fridens_importance_live,
                        aq.id(R.id.importance_tx_live).getTextView()
                );
                break;
            case R.id.user_request_buyCar_layout:
                // Car-ownership chooser using match_bugcar.
                UserInfoDialog.SingleChoicedialog(this,
                        R.array.match_bugcar,
                        aq.id(R.id.activity_user_fridens_buyCar).getTextView(),
                        getString(R.string.user_activity_infoType_bugcar)
                );
                break;
            case R.id.activity_user_fridens_importance_buyCar:
                UserInfoDialog.SingleChoicedialogForImportance(this,
                        R.array.friends_importance, mBuyCarBtn,
                        getString(R.string.user_activity_friends_importance),
                        this, R.id.activity_user_fridens_importance_buyCar,
                        aq.id(R.id.importance_tx_buyCar).getTextView()
                );
                break;
            case R.id.user_friends_showMore:
                // Shows the extra criteria section and hides its show button. packMore below does
                // the reverse, so only one of the two is visible.
                aq.id(R.id.user_friends_showMore_layout).visible();
                aq.id(R.id.user_friends_showMore).gone();
                break;
            case R.id.user_request_weight_layout:
                // Weight range chooser. Weight falls to savefriedsInfo's default branch, so its
                // text, separator included, is sent unchanged.
                UserInfoDialog.SpinnerDialog(this,
                        getString(R.string.user_weight),
                        getString(R.string.user_weight),
                        R.array.match_weight,
                        aq.id(R.id.activity_user_fridens_weight).getTextView(),
                        "-"
                );
                break;
            case R.id.activity_user_fridens_importance_weight:
                UserInfoDialog.SingleChoicedialogForImportance(this,
                        R.array.friends_importance, mWeightBtn,
                        getString(R.string.user_activity_friends_importance),
                        this, R.id.activity_user_fridens_importance_weight,
                        aq.id(R.id.importance_tx_weight).getTextView()
                );
                break;
            case R.id.user_request_career_layout:
                // Career uses a multi-choice dialog over match_major.
                UserInfoDialog.MultiChoicedialog(this,
                        R.array.match_major,
                        aq.id(R.id.activity_user_fridens_career).getTextView(),
                        getString(R.string.user_activity_infoType_career)
                );
                break;
            case R.id.activity_user_fridens_importance_career:
                UserInfoDialog.SingleChoicedialogForImportance(this,
                        R.array.friends_importance, mCarrerBtn,
                        getString(R.string.user_activity_friends_importance),
                        this, R.id.activity_user_fridens_importance_career,
                        aq.id(R.id.importance_tx_career).getTextView()
                );
                break;
            case R.id.user_request_child_layout:
                // Multi-choice children chooser.
                UserInfoDialog.MultiChoicedialog(this,
                        R.array.match_child,
                        aq.id(R.id.activity_user_fridens_child).getTextView(),
                        getString(R.string.user_activity_infoType_hasChild)
                );
                break;
            case R.id.activity_user_fridens_importance_child:
                UserInfoDialog.SingleChoicedialogForImportance(this,
                        R.array.friends_importance, mChildBtn,
                        getString(R.string.user_activity_friends_importance),
                        this, R.id.activity_user_fridens_importance_child,
                        aq.id(R.id.importance_tx_child).getTextView()
                );
                break;
            case R.id.user_request_faith_layout:
                // Single-choice faith chooser.
                UserInfoDialog.SingleChoicedialog(this,
                        R.array.match_faith,
                        aq.id(R.id.activity_user_fridens_faith).getTextView(),
                        getString(R.string.user_activity_infoType_faith)
                );
                break;
            case R.id.activity_user_fridens_importance_faith:
                UserInfoDialog.SingleChoicedialogForImportance(this,
                        R.array.friends_importance, mFaithBtn,
                        getString(R.string.user_activity_friends_importance),
                        this, R.id.activity_user_fridens_importance_faith,
                        aq.id(R.id.importance_tx_faith).getTextView()
                );
                break;
            case R.id.user_friends_packMore:
                // Restores the collapsed state: the show button reappears and the extra section is
                // hidden.
                aq.id(R.id.user_friends_showMore).visible();
                aq.id(R.id.user_friends_showMore_layout).gone();
                break;
        }
    }

    /**
     * @param explainID  择友条件类型
     * @param expainText 重要程度的提示语
     * @param textID     内容 textid
     * @param importID   重要性 id
     */
    @SuppressLint("UseValueOf")
    private void savefriedsInfo(int explainID, String expainText, int textID, int importID) {
        // Builds one criterion from a row. A row whose text is empty adds nothing, so the server
        // only receives rows that hold text.
        MatchCriteriaVo tempMatchCriteria = new MatchCriteriaVo();
        tempMatchCriteria.setMatchCriteriaType(explainID);
        // The row text is the only source of the value. Nothing in mMatchCriterias is consulted,
        // so what is displayed is what gets sent.
        String string = aq.id(textID).getText().toString();
        if (StringUtils.isNotEmpty(string)) {
            // Importance comes from the tag that returnObject set on the button. When no tag is
            // set, the importance is 2.
            Object tag = aq.id(importID).getTag();
            if (tag != null) {
                // The tag is parsed as a decimal integer. A non-numeric tag throws here and aborts
                // the whole save.
                tempMatchCriteria.setImportance(new Integer(tag.toString()));
            } else {
                tempMatchCriteria.setImportance(new Integer(2));
            }
            // text_unlimited or text_allOk means no constraint. The criterion is still added with
            // its importance, but with a null value.
            if (getString(R.string.text_unlimited).equals(string) ||
                    getString(R.string.text_allOk).equals(string)) {
                tempMatchCriteria.setValue(null);
            } else {
                // Reverses the display formatting that init applied, so the stored form
                // round-trips.
                switch (explainID) {
                    case 1:
                        if (getString(R.string.sex_man).equals(string)) {
                            // Sex is sent as lowercase "m" or "f"; init accepts either case when
                            // showing it.
                            tempMatchCriteria.setValue("m");
                        } else if (getString(R.string.sex_women).equals(string)) {
                            tempMatchCriteria.setValue("f");
                        } else if (getString(R.string.text_allOk).equals(string)) {
                            tempMatchCriteria.setValue(null);
                        }
                        break;
                    case 2:
                        // Removes every ageYear suffix: "20" + ageYear + "-30" + ageYear becomes
                        // "20-30".
                        tempMatchCriteria.setValue(string.replace(getString(R.string.user_activity_friend_ageYear), ""));
                        break;
                    case 3:
                        // Removes every "cm": "160cm-175cm" becomes "160-175".
                        tempMatchCriteria.setValue(string.replace("cm", ""));
                        break;
                    case 5://居住地
                        // Maps the shown entry back to its code: entry 0 gives "1", entry 1 gives
                        // "2" and entry 2 gives "5", matching init's decoding.
                        if (string.equals(
                                getResources().getStringArray(R.array.match_address)[0])) {
                            tempMatchCriteria.setValue(String.valueOf(1));
                        } else if (string.equals(
                                getResources().getStringArray(R.array.match_address)[1])) {
                            tempMatchCriteria.setValue(String.valueOf(2));
                        } else if (string.equals(
                                getResources().getStringArray(R.array.match_address)[2])) {
                            tempMatchCriteria.setValue(String.valueOf(5));
                        } else {
                            tempMatchCriteria.setValue(String.valueOf(5));
                        }
                        break;
                    default:
                        // The remaining types (4 and 6 to 13) send the row text unchanged.
                        tempMatchCriteria.setValue(string);
                }
            }

            // Criteria are appended in the order of the calls from onClick, not in type order.
            mRequestLoginMatchCriterias.add(tempMatchCriteria);
        }
    }

    @Override
    public void endNetWork(NetParam param) {
        // Only the update-criteria response is handled; any other type falls through with no
        // effect.
        switch (param.type) {
            case SystemConstant.TYPE_USER_UPDATEMATCHCRITERIA: {
                UpdateMatchCriteriaResult result = (UpdateMatchCriteriaResult) param.resultObj;
                // A null result or a false flag shows the failure toast and leaves the stored user
                // untouched.
                if (result != null && result.flag) {
                    // 保存用户配置偏好数据
                    mLoginUser.setMatchCriteriaVos(mRequestLoginMatchCriterias);
                    XmlUtils.getInstance().save(mLoginUser);
                    showToast(R.string.user_activity_saveSuccess);
                } else {
                    showToast(R.string.user_activity_saveFail);
                }
                // 刷新推荐列表数据
                Intent refreshList = new Intent();
                refreshList.setAction("android.intent.marryaction.refreshranking");
                sendBroadcast(refreshList);
                break;
            }
        }
    }
}
