/*
 * Static helpers that send a phone text through SendMessage.sendMsgWebchinese, or a plain-text
 * email built from fixed sender settings and delivered by SimpleMailSender.
 */
package com.renterix.utils.sendMessage;

public class SendMessageUtils {

	/**
	 * Any exception from the SMS call reaches the caller unchanged.
	 */
	public static void sendPhoneMessage(String phone,String content) throws Exception{
		SendMessage.sendMsgWebchinese(phone, content);
	}
	
	public static boolean sendEmailMessage(String email,String title,String content) {

		MailSenderInfo mailInfo = new MailSenderInfo();
		// The host comes from a static field on MailSenderInfo, while the port is fixed here.
		mailInfo.setMailServerHost(MailSenderInfo.serverHost);
		mailInfo.setMailServerPort("2525");
		mailInfo.setValidate(true);
		mailInfo.setUserName("sender@mail.example");
		mailInfo.setPassword("YOUR_MAIL_PASSWORD");// 您的邮箱密码
		mailInfo.setFromAddress("sender@mail.example");
		mailInfo.setToAddress(email);
		mailInfo.setSubject(title);
		mailInfo.setContent(content);
		// 这个类主要来发送邮件
		SimpleMailSender sms = new SimpleMailSender();
		return sms.sendTextMail(mailInfo);// 发送文本格式
	}
}
