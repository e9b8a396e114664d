package com.renterix.mmy.activity.pay;

/**
 * 
 * 从签约后获得的商户ID和商户私钥，以及官方支付宝公钥
 * 
 */
public final class Keys {

    //合作身份者id
    public static final String DEFAULT_PARTNER = "YOUR_PARTNER_ID";
    
    //收款支付宝账号
    public static final String DEFAULT_SELLER = "YOUR_SELLER_ID";
    
    //商户（RSA）私钥
    public static final String PRIVATE = "YOUR_RSA_PRIVATE_KEY";
    
    //支付宝（RSA）公钥，用于安全验签
    public static final String PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB";

}
