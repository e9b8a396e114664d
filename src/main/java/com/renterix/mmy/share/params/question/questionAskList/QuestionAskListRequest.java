/*
 * Carries the filter for listing question-ask records between an asking user and a receiving user,
 * each given as an id plus a signed string, along with two type codes. It extends BaseOffline
 * rather than BaseRequest, so whatever that base defines travels with it too.
 */
package com.renterix.mmy.share.params.question.questionAskList;

import com.renterix.mmy.share.params.base.BaseOffline;

public class QuestionAskListRequest extends BaseOffline {
    //发起问题用户id
    private Long launchUserId;

    public String getLaunchUserSigned() {
        return launchUserSigned;
    }

    public void setLaunchUserSigned(String launchUserSigned) {
        this.launchUserSigned = launchUserSigned;
    }

    public String getReceiveUserSigned() {
        return receiveUserSigned;
    }

    public void setReceiveUserSigned(String receiveUserSigned) {
        this.receiveUserSigned = receiveUserSigned;
    }

    //发起问题用户签名
    private String launchUserSigned;
    //接收问题用户id
    private Long receiveUserId;
    //接收问题用户签名
    private String receiveUserSigned;
    public Long getLaunchUserId() {
        return launchUserId;
    }

    public void setLaunchUserId(Long launchUserId) {
        this.launchUserId = launchUserId;
    }

    public Long getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(Long receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public Integer getQuestionAskType() {
        return questionAskType;
    }

    public void setQuestionAskType(Integer questionAskType) {
        this.questionAskType = questionAskType;
    }

    //问题类型  提问请求类型  1.点击提问的记录        2.点击回答的记录        3.问题难题求助
    private Integer questionAskType;
    //问题类型  0:普通      1: VIP
    private int questionType = 0;

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }
}
