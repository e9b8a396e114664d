/*
 * Holds SMTP settings plus one message's addresses, subject and text, and turns the server
 * settings into javax.mail session Properties. The host defaults to the mail.smtp.host system
 * property, read once at class load, the port to 25 and authentication to off.
 */
package com.renterix.utils.sendMessage;

import java.util.Properties;

/**
 * 发送邮件需要的信息
 */
public class MailSenderInfo {

	/**
	 * SMTP 服务器地址，取系统属性 mail.smtp.host，未设置时为本机
	 */
	public static String serverHost = System.getProperty("mail.smtp.host", "127.0.0.1");

	// 发送邮件的服务器的IP和端口
	private String mailServerHost = serverHost;
	/**
	 * The port is kept as a string because it goes straight into Properties.
	 */
	private String mailServerPort = "25";
	// 邮件发送者的地址
	private String fromAddress;
	// 邮件接收者的地址
	private String toAddress;
	// 登陆邮件发送服务器的用户名和密码
	private String userName;
	private String password;
	// 是否需要身份验证
	private boolean validate = false;
	// 邮件主题
	private String subject;
	// 邮件的文本内容
	private String content;

	/**
	 * 获得 javax.mail 会话属性
	 */
	public Properties getProperties() {
		Properties p = new Properties();
		p.put("mail.smtp.host", this.mailServerHost);
		p.put("mail.smtp.port", this.mailServerPort);
		// auth is stored as the string true or false, which is how the mail.smtp.auth property is
		// read.
		p.put("mail.smtp.auth", validate ? "true" : "false");
		// Only host, port and auth are set; the user name and password are not put into these
		// properties.
		return p;
	}

	/**
	 * Each instance copies serverHost when it is built, so changing serverHost later affects only
	 * instances made afterwards.
	 */
	public String getMailServerHost() {
		return mailServerHost;
	}

	public void setMailServerHost(String mailServerHost) {
		this.mailServerHost = mailServerHost;
	}

	public String getMailServerPort() {
		return mailServerPort;
	}

	public void setMailServerPort(String mailServerPort) {
		this.mailServerPort = mailServerPort;
	}

	public boolean isValidate() {
		return validate;
	}

	public void setValidate(boolean validate) {
		this.validate = validate;
	}

	public String getFromAddress() {
		return fromAddress;
	}

	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getToAddress() {
		return toAddress;
	}

	public void setToAddress(String toAddress) {
		this.toAddress = toAddress;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
