/*
 * A serializable-free data carrier, extending BaseMessage, that holds one interaction between an
 * applying user and a receiving user, plus the refuse-prefixed user fields. Each side carries its
 * own id, nickname, head image id, sex, age, province, city, height and signed text. There is no
 * logic: every getter returns its field as stored and every setter assigns without checks, so
 * whoever fills the object decides which fields are meaningful. Primitive fields read as 0 when
 * never set, while wrapper fields read as null.
 */
package com.renterix.mmy.share.params.common;

import com.renterix.mmy.share.params.base.BaseMessage;

import java.util.Date;

public class InteractiveVo extends BaseMessage {
    /**
     * Wrapper type, so an object built without a setter call reports null rather than 0 here and
     * in the other Long id fields.
     */
    private Long interactiveId;
    private Long applyUserId;
    private String applyNickname;
    private Long applyHeadImageId;
    private Long receiveUserId;
    private String receiveNickname;
    private Long receiveHeadImageId;
    /**
     * The setter stores the caller's Date reference and the getter hands back the same one, so
     * mutating either side's Date changes this object's time too.
     */
    private Date createTime;
    /**
     * Step and status are nullable Integers, and nothing here limits them to any range or set of
     * codes.
     */
    private Integer interactiveStep;
    private Integer interactiveStatus;
    /**
     * The refuse fields mirror the apply and receive identity fields but have no profile fields of
     * their own.
     */
    private Long refuseUserId;
    private String refuseNickname;
    private Long refuseHeadImageId;
    /**
     * Primitive int, so a value that was never set and a real count of zero both read as 0.
     */
    private int beanNum;
    private Character applySex;
    /**
     * Age is a primitive defaulting to 0, while height on the next lines is an Integer defaulting
     * to null, so missing age and missing height show up differently.
     */
    private int applyAge;
    private String applyProvince;
    private String applyCity;
    private Integer applyHeight;
    private String applySigned;
    private Character receiveSex;
    private int receiveAge;
    private String receiveProvince;
    private String receiveCity;
    private Integer receiveHeight;
    private String receiveSigned;
    /**
     * Nullable Float, so callers must handle null before unboxing or comparing it.
     */
    private Float matchingValue;

    public Long getInteractiveId() {
        return interactiveId;
    }

    public void setInteractiveId(Long interactiveId) {
        this.interactiveId = interactiveId;
    }

    public String getApplyNickname() {
        return applyNickname;
    }

    public void setApplyNickname(String applyNickname) {
        this.applyNickname = applyNickname;
    }

    public Long getApplyUserId() {
        return applyUserId;
    }

    public void setApplyUserId(Long applyUserId) {
        this.applyUserId = applyUserId;
    }

    public Long getApplyHeadImageId() {
        return applyHeadImageId;
    }

    public void setApplyHeadImageId(Long applyHeadImageId) {
        this.applyHeadImageId = applyHeadImageId;
    }

    public String getReceiveNickname() {
        return receiveNickname;
    }

    public void setReceiveNickname(String receiveNickname) {
        this.receiveNickname = receiveNickname;
    }

    public Long getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(Long receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public Long getReceiveHeadImageId() {
        return receiveHeadImageId;
    }

    public void setReceiveHeadImageId(Long receiveHeadImageId) {
        this.receiveHeadImageId = receiveHeadImageId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getInteractiveStep() {
        return interactiveStep;
    }

    public void setInteractiveStep(Integer interactiveStep) {
        this.interactiveStep = interactiveStep;
    }

    public Integer getInteractiveStatus() {
        return interactiveStatus;
    }

    public void setInteractiveStatus(Integer interactiveStatus) {
        this.interactiveStatus = interactiveStatus;
    }

    public Long getRefuseUserId() {
        return refuseUserId;
    }

    public void setRefuseUserId(Long refuseUserId) {
        this.refuseUserId = refuseUserId;
    }

    public Long getRefuseHeadImageId() {
        return refuseHeadImageId;
    }

    public void setRefuseHeadImageId(Long refuseHeadImageId) {
        this.refuseHeadImageId = refuseHeadImageId;
    }

    public String getRefuseNickname() {
        return refuseNickname;
    }

    public void setRefuseNickname(String refuseNickname) {
        this.refuseNickname = refuseNickname;
    }

    /**
     * Returns the primitive directly, so it cannot signal an absent value the way the Integer
     * getters can.
     */
    public int getBeanNum() {
        return beanNum;
    }

    public void setBeanNum(int beanNum) {
        this.beanNum = beanNum;
    }

    public Character getReceiveSex() {
        return receiveSex;
    }

    public void setReceiveSex(Character receiveSex) {
        this.receiveSex = receiveSex;
    }

    public int getReceiveAge() {
        return receiveAge;
    }

    public void setReceiveAge(int receiveAge) {
        this.receiveAge = receiveAge;
    }

    public String getReceiveProvince() {
        return receiveProvince;
    }

    public void setReceiveProvince(String receiveProvince) {
        this.receiveProvince = receiveProvince;
    }

    public String getReceiveCity() {
        return receiveCity;
    }

    public void setReceiveCity(String receiveCity) {
        this.receiveCity = receiveCity;
    }

    public Integer getReceiveHeight() {
        return receiveHeight;
    }

    public void setReceiveHeight(Integer receiveHeight) {
        this.receiveHeight = receiveHeight;
    }

    public Float getMatchingValue() {
        return matchingValue;
    }

    public void setMatchingValue(Float matchingValue) {
        this.matchingValue = matchingValue;
    }

    /**
     * The apply-side profile accessors sit after the receive-side ones, so fields and accessors
     * are not in the same order.
     */
    public Character getApplySex() {
        return applySex;
    }

    public void setApplySex(Character applySex) {
        this.applySex = applySex;
    }

    public int getApplyAge() {
        return applyAge;
    }

    public void setApplyAge(int applyAge) {
        this.applyAge = applyAge;
    }

    public String getApplyProvince() {
        return applyProvince;
    }

    public void setApplyProvince(String applyProvince) {
        this.applyProvince = applyProvince;
    }

    public String getApplyCity() {
        return applyCity;
    }

    public void setApplyCity(String applyCity) {
        this.applyCity = applyCity;
    }

    public Integer getApplyHeight() {
        return applyHeight;
    }

    public void setApplyHeight(Integer applyHeight) {
        this.applyHeight = applyHeight;
    }

    public String getApplySigned() {
        return applySigned;
    }

    public void setApplySigned(String applySigned) {
        this.applySigned = applySigned;
    }

    public String getReceiveSigned() {
        return receiveSigned;
    }

    public void setReceiveSigned(String receiveSigned) {
        this.receiveSigned = receiveSigned;
    }
}
