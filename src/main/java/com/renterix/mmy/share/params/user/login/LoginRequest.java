/*
 * Carries login input: a signed phone marker, a password and a check flag, on top of the
 * BaseRequest fields.
 */
package com.renterix.mmy.share.params.user.login;

import com.renterix.mmy.share.params.base.BaseRequest;
import com.google.gson.Gson;

public class LoginRequest extends BaseRequest {
    //手机号签名标示
    private String signed;
    //密码
    private String password;
    //是否校验  0 不校验   1 校验
    private int checkAvailable = 0;

    /**
     * Builds a request with signed set to null and prints it as JSON through a default Gson, which
     * leaves out null fields, so the output shows checkAvailable as 0 but no signed or password.
     */
    public static void main(String[] args) {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setSigned(null);
        System.out.println(new Gson().toJson(loginRequest));
    }

    public String getSigned() {
        return signed;
    }

    public void setSigned(String signed) {
        this.signed = signed;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getCheckAvailable() {
        return checkAvailable;
    }

    public void setCheckAvailable(int checkAvailable) {
        this.checkAvailable = checkAvailable;
    }
}
