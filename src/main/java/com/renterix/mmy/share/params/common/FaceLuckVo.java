/*
 * Serializable value object describing one match result between an initiating user and a matched
 * user. The initiator side has only a user id and an album image id, while the matched side adds
 * nickname, sex, province, city, age, constellation and height. A Float matching value completes
 * the result. Each field is a boxed or reference type with a plain getter and setter, so every
 * value is null until set.
 */
package com.renterix.mmy.share.params.common;

import java.io.Serializable;

public class FaceLuckVo implements Serializable {
    private Long initiatorAlbumImageId; //发起者头像相册图片Id
    private Long initiatorUserId;  //发起者用户ID
    private Long mathingAlbumImageId;  //匹配着的头像相册图片Id
    private Long mathingUserId;  //匹配着的用户ID
    private String mathingNickname;  //匹配着的昵称
    /**
     * Boxed Character, so sex may be null; unboxing it into a char without a check throws
     * NullPointerException.
     */
    private Character mathingSex;  //匹配着的性别
    private String mathingProvince;  //匹配着的省
    private String mathingCity;  //匹配着的城市
    private Integer mathingAge;  //匹配着的年龄
    private String mathingConstellation;  //匹配着的星座
    private Integer mathingHeight;  //匹配着的身高
    /**
     * Boxed Float, so ordering results by this value needs a null check first, since unboxing null
     * throws NullPointerException.
     */
    private Float matchingValue;  //匹配值

    public Float getMatchingValue() {
        return matchingValue;
    }

    public void setMatchingValue(Float matchingValue) {
        this.matchingValue = matchingValue;
    }

    public Long getInitiatorAlbumImageId() {
        return initiatorAlbumImageId;
    }

    public void setInitiatorAlbumImageId(Long initiatorAlbumImageId) {
        this.initiatorAlbumImageId = initiatorAlbumImageId;
    }

    public Long getInitiatorUserId() {
        return initiatorUserId;
    }

    public void setInitiatorUserId(Long initiatorUserId) {
        this.initiatorUserId = initiatorUserId;
    }

    /**
     * Bean property names keep the mathing spelling of the fields, while matchingValue uses
     * matching, so name-based mapping must use each spelling as it stands.
     */
    public Long getMathingAlbumImageId() {
        return mathingAlbumImageId;
    }

    public void setMathingAlbumImageId(Long mathingAlbumImageId) {
        this.mathingAlbumImageId = mathingAlbumImageId;
    }

    public Long getMathingUserId() {
        return mathingUserId;
    }

    public void setMathingUserId(Long mathingUserId) {
        this.mathingUserId = mathingUserId;
    }

    public String getMathingNickname() {
        return mathingNickname;
    }

    public void setMathingNickname(String mathingNickname) {
        this.mathingNickname = mathingNickname;
    }

    public Character getMathingSex() {
        return mathingSex;
    }

    public void setMathingSex(Character mathingSex) {
        this.mathingSex = mathingSex;
    }

    public String getMathingProvince() {
        return mathingProvince;
    }

    public void setMathingProvince(String mathingProvince) {
        this.mathingProvince = mathingProvince;
    }

    public String getMathingCity() {
        return mathingCity;
    }

    public void setMathingCity(String mathingCity) {
        this.mathingCity = mathingCity;
    }

    public Integer getMathingAge() {
        return mathingAge;
    }

    /**
     * Boxed Integer, so an unknown age stays null rather than 0.
     */
    public void setMathingAge(Integer mathingAge) {
        this.mathingAge = mathingAge;
    }

    public String getMathingConstellation() {
        return mathingConstellation;
    }

    public void setMathingConstellation(String mathingConstellation) {
        this.mathingConstellation = mathingConstellation;
    }

    public Integer getMathingHeight() {
        return mathingHeight;
    }

    public void setMathingHeight(Integer mathingHeight) {
        this.mathingHeight = mathingHeight;
    }
}
