/*
 * Carries a password change whose kind is chosen by updatePwType, with a signed phone number or
 * user id, a verification code, the old and new passwords, and a question-answer vo for checking.
 * Which fields matter depends on the type code; the class itself checks none of them and only
 * stores what it is given.
 */
package com.renterix.mmy.share.params.user.forgetPw;

import com.renterix.mmy.share.params.base.BaseRequest;
import com.renterix.mmy.share.params.common.QuestionAnswerVo;

public class ForgetPwRequest extends BaseRequest {
    //修改密码类型  1 手机号找回密码   2 短信验证    3:登录修改密码
    private Integer updatePwType;
    //手机号 或者 userId 签名
    private String signed;
    //验证码
    private String verificationCode;
    //原密码
    private String oldPasswrod;
    //新密码
    private String newPassword;
    //校验问题vo
    private QuestionAnswerVo questionAnswerVo;

    //修改密码类型  1 手机号找回密码   2 短信验证    3:登录修改密码
    public Integer getUpdatePwType() {
        return updatePwType;
    }

    public void setUpdatePwType(Integer updatePwType) {
        this.updatePwType = updatePwType;
    }

    public String getSigned() {
        return signed;
    }

    public void setSigned(String signed) {
        this.signed = signed;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getOldPasswrod() {
        return oldPasswrod;
    }

    public void setOldPasswrod(String oldPasswrod) {
        this.oldPasswrod = oldPasswrod;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public QuestionAnswerVo getQuestionAnswerVo() {
        return questionAnswerVo;
    }

    public void setQuestionAnswerVo(QuestionAnswerVo questionAnswerVo) {
        this.questionAnswerVo = questionAnswerVo;
    }
}
