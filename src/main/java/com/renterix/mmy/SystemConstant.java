/*
 * Builds the full address of each web service call the app makes, and holds the chat server
 * settings and the local media folders. Callers pass one of the public int codes to getType, whose
 * switch joins a private service path and method path and puts the server address and fixed
 * project path in front. Static fields are set up in the order they appear, once, when the class
 * is first used. IP and OPENFIRE_HOST are read from the ConfigUtils singleton at that moment and
 * are not re-read later. The derived URL constants near the end are fixed from IP at that same
 * moment.
 */
package com.renterix.mmy;

import android.annotation.SuppressLint;
import android.os.Environment;

import com.renterix.mmy.utils.ConfigUtils;

/**
 * Turns off lint's SdCardPath check for the whole class; the storage folders at the end are built
 * from Environment's external storage directory plus fixed folder names.
 */
@SuppressLint("SdCardPath")
public class SystemConstant {
	
	/**
	 * Must stay above IP and OPENFIRE_HOST, because static initializers run top to bottom. Moved
	 * below them, config would still be null when they read it, and class initialization would
	 * fail with a NullPointerException.
	 */
	public static ConfigUtils config = ConfigUtils.getInstance();
	/**
	 * Read once when the class loads and placed in front of every address. It is public and not
	 * final, so code can reassign it. getType reads it on each call and picks up the new value,
	 * but NETWORK_GET_IMAGE_PATH and MEDIA_LOGO_PATH were already built from the old value and
	 * keep it.
	 */
	public static String IP = config.getIpAddress();
	/**
	 * Read from config once, like IP; nothing in this class reads it afterwards.
	 */
	public static String OPENFIRE_HOST = config.getOpenfireHost();
	// 是否开发者模式
	public static boolean DEVELOPER_MODE = true;
	
	/**
	 * 5222 is the standard XMPP client port, the protocol an Openfire server speaks. It is public
	 * and mutable, like the host above it.
	 */
	public static int OPENFIRE_PORT = 5222;
	
	/**
	 * Goes between IP and the service path with no separator added, so IP should not end in a
	 * slash. Otherwise every address gets a double slash before "jaxrs".
	 */
	public static String PROJECT = "/jaxrs/webservice";
	/**
	 * Used only by MEDIA_LOGO_PATH, where it is appended straight to IP with no PROJECT segment
	 * between them.
	 */
	public static String MEDIA_PATH = "/mmy-media";

	/**
	 * Maps a call code to its full URL by plain string concatenation, for example TYPE_USER_LOGIN
	 * (0) gives IP + "/jaxrs/webservice" + "/user" + "/login". A code with no case, such as -1 or
	 * 84, throws nothing. It leaves the service part empty and returns just IP +
	 * "/jaxrs/webservice", so an unknown code reaches the server root of the project rather than
	 * failing here.
	 */
	public static String getType(int type){
		
		// Starts as an empty string so that an unmatched code still produces a usable string
		// rather than null.
		String serverAndMethod = new String();
		// Case labels must be compile-time constants, which is why every TYPE_ code is static
		// final. Giving two codes the same number makes this switch fail to compile, which keeps
		// codes unique.
		switch(type){
		case TYPE_USER_LOGIN:
			serverAndMethod = SERVICE_USERSERVICE+USER_LOGIN;
			break;
		case TYPE_USER_SEND_VERIFICATION_CODE:
			serverAndMethod = SERVICE_USERSERVICE+USER_SEND_VERIFICATION_CODE;
			break;
		case TYPE_USER_REGISTER:
			serverAndMethod = SERVICE_USERSERVICE+USER_REGISTER;
			break;
		case TYPE_USER_CHECK_USERACCOUNT_BYATTRIBUTE:
			serverAndMethod = SERVICE_USERSERVICE+USER_CHECK_USERACCOUNT_BYATTRIBUTE;
			break;
		case TYPE_USER_FORGOTPASSWORD:
			serverAndMethod = SERVICE_USERSERVICE+USER_FORGOTPASSWORD;
			break;
		case TYPE_USER_RETRIEVEPW:				
			serverAndMethod = SERVICE_USERSERVICE+USER_RETRIEVEPW;
			break;
		case TYPE_USER_QUERYUSERPROFILEREQUEST:
			serverAndMethod = SERVICE_USERSERVICE+USER_QUERYUSERPROFILEREQUEST;
			break;
		case TYPE_USER_UPDATEUSER:
			serverAndMethod = SERVICE_USERSERVICE+USER_UPDATEUSER;
			break;
		case TYPE_USER_TAGLIST:
			serverAndMethod = SERVICE_USERSERVICE+USER_TAGLIST;
			break;
		case TYPE_USER_UPLOADIMAGE:
			serverAndMethod = SERVICE_USERSERVICE+USER_UPLOADIMAGE;
			break;
		case TYPE_USER_QUERYUSERBYATTRIBUTE:
			serverAndMethod = SERVICE_USERSERVICE+USER_QUERYUSERBYATTRIBUTE;
			break;
		case TYPE_USER_UPDATEMATCHCRITERIA:
			serverAndMethod = SERVICE_USERSERVICE+USER_UPDATEMATCHCRITERIA;
			break;
		case TYPE_USER_STARLIST:
			serverAndMethod = SERVICE_USERSERVICE+USER_STARLIST;
			break;
		// The three agent codes and TYPE_MAKING_ADDMEMBERAPP have their own MAKING_ method paths
		// but sit under the user service, e.g. TYPE_USER_MAKINGLIST (13) ends in
		// "/user/agentList".
		case TYPE_USER_MAKINGLIST:
			serverAndMethod = SERVICE_USERSERVICE+MAKING_MAKINGLIST;
			break;
		case TYPE_USER_MAKINGDETAIL:
			serverAndMethod = SERVICE_USERSERVICE+MAKING_MAKINGDETAIL;
			break;
		case TYPE_USER_MAKINGPRAISE:
			serverAndMethod = SERVICE_USERSERVICE+MAKING_MAKINGPRAISE;
			break;	
		case TYPE_MAKING_ADDMEMBERAPP:
			serverAndMethod = SERVICE_USERSERVICE+MAKING_ADDMEMBERAPP;
			break;
		
		case TYPE_USER_FIRSTLOGIN_UPDATEUSER:
			serverAndMethod = SERVICE_USERSERVICE+USER_FIRSTLOGIN_UPDATEUSER;
			break;
		case TYPE_USER_UPLOADIDCARD:
			serverAndMethod = SERVICE_USERSERVICE+USER_UPLOADIDCARD;
			break;
		// The album service has only this one call in the switch. The image loading path used
		// elsewhere is written out in NETWORK_GET_IMAGE_PATH instead.
		case TYPE_ALBUM_ALBUM_REMOVE:
			serverAndMethod = SERVICE_ALBUM+ALBUM_REMOVE;
			break;
		case TYPE_FACELUCK_FINDMATCH:
			serverAndMethod = SERVICE_FACELUCK+FACELUCK_FINDMATCH;
			break;
		case TYPE_FACELUCK_TESTMATCH:
			serverAndMethod = SERVICE_FACELUCK+FACELUCK_TESTMATCH;
			break;
		// The search code maps to the short method path "/search", giving "/faceluck/search".
		case TYPE_FACELUCK_SEARCHMATCH:
			serverAndMethod = SERVICE_FACELUCK+FACELUCK_SEARCHMATCH;
			break;
		case TYPE_FACELUCK_SELECTLIST:
			serverAndMethod = SERVICE_FACELUCK+FACELUCK_SELECTLIST;
			break;
		case TYPE_HOMEPAGE_FACELUCKTOP:
			serverAndMethod = SERVICE_HOMEPAGE+HOMEPAGE_FACELUCKTOP;
			break;
		case TYPE_HOMEPAGE_CLICKTOP:
			serverAndMethod = SERVICE_HOMEPAGE+HOMEPAGE_CLICKTOP;
			break;
		// Service and method paths are both "/homePage", so the result ends in
		// "/homePage/homePage".
		case TYPE_HOMEPAGE_HOMEPAGE:
			serverAndMethod = SERVICE_HOMEPAGE+HOMEPAGE_HOMEPAGE;
			break;
		case TYPE_MEMBERCENTER_ADDFOLLOWER:
			serverAndMethod = SERVICE_MEMBERCENTER+MEMBERCENTER_ADDFOLLOWER;
			break;
		case TYPE_MEMBERCENTER_REMOVEFOLLOWER:
			serverAndMethod = SERVICE_MEMBERCENTER+MEMBERCENTER_REMOVEFOLLOWER;
			break;
		case TYPE_MEMBERCENTER_QUERYFOLLOWERME:
			serverAndMethod = SERVICE_MEMBERCENTER+MEMBERCENTER_QUERYFOLLOWERME;
			break;
		case TYPE_MEMBERCENTER_QUERYMYFOLLOWERPEOPLE:
			serverAndMethod = SERVICE_MEMBERCENTER+MEMBERCENTER_QUERYMYFOLLOWERPEOPLE;
			break;
		case TYPE_MEMBERCENTER_INTERACTIVELIST:
			serverAndMethod = SERVICE_MEMBERCENTER+MEMBERCENTER_INTERACTIVELIST;
			break;
		case TYPE_MEMBERCENTER_APPLYINTERACTIVE:
			serverAndMethod = SERVICE_MEMBERCENTER+MEMBERCENTER_APPLYINTERACTIVE;
			break;
		case TYPE_MEMBERCENTER_QUERYMESSAGENUM:
			serverAndMethod = SERVICE_MEMBERCENTER+MEMBERCENTER_QUERYMESSAGENUM;
			break;
		case TYPE_MEMBERCENTER_HANDLEINTERACTIVE:
			serverAndMethod = SERVICE_MEMBERCENTER+MEMBERCENTER_HANDLEINTERACTIVE;
			break;
		case TYPE_MEMBERCENTER_REMOVEINTERACTIVE:
			serverAndMethod = SERVICE_MEMBERCENTER+MEMBERCENTER_REMOVEINTERACTIVE;
			break;
		case TYPE_MEMBERCENTER_REMINDMESSAGE:
			serverAndMethod = SERVICE_MEMBERCENTER+MEMBERCENTER_REMINDMESSAGE;
			break;
		case TYPE_CHAT_CHATLIST:			
			serverAndMethod = SERVICE_CHAT+CHAT_CHATLIST;
			break;
		case TYPE_CHAT_CREATECHAT:
			serverAndMethod = SERVICE_CHAT+CHAT_CREATECHAT;
			break;
		case TYPE_DATING_CREATEDATING:
			serverAndMethod = SERVICE_DATING+DATING_CREATEDATING;
			break;
		case TYPE_DATING_HANDLEDATING:
			serverAndMethod = SERVICE_DATING+DATING_HANDLEDATING;
			break;
		case TYPE_DATING_DATINGLIST:
			serverAndMethod = SERVICE_DATING+DATING_DATINGLIST;
			break;
		case TYPE_DATING_UPDATEDATING:
			serverAndMethod = SERVICE_DATING+DATING_UPDATEDATING;
			break;
		case TYPE_DATING_REMINDDATING:
			serverAndMethod = SERVICE_DATING+DATING_REMINDDATING;
			break;
		case TYPE_QUESTION_ADDQUESTION:
			serverAndMethod = SERVICE_QUESTION+QUESTION_ADDQUESTION;
			break;
		case TYPE_QUESTION_QUESTIONLIST:
			serverAndMethod = SERVICE_QUESTION+QUESTION_QUESTIONLIST;
			break;
		case TYPE_QUESTION_ADDQUESTIONANSWER:
			serverAndMethod = SERVICE_QUESTION+QUESTION_ADDQUESTIONANSWER;
			break;
		case TYPE_QUESTION_ADDQUESTIONASK:
			serverAndMethod = SERVICE_QUESTION+QUESTION_ADDQUESTIONASK;
			break;
		case TYPE_QUESTION_QUESTIONASKLIST:
			serverAndMethod = SERVICE_QUESTION+QUESTION_QUESTIONASKLIST;
			break;
		case TYPE_QUESTION_QUERYQUESTIONASKNUM:
			serverAndMethod = SERVICE_QUESTION+QUESTION_QUERYQUESTIONASKNUM;
			break;
		case TYPE_COLLAGE_ADDCOLLAGE:
			serverAndMethod = SERVICE_COLLAGE+COLLAGE_ADDCOLLAGE;
			break;
		case TYPE_COLLAGE_COLLAGELIST:
			serverAndMethod = SERVICE_COLLAGE+COLLAGE_COLLAGELIST;
			break;
		case TYPE_COLLAGE_ADDCOLLAGECOMMENT:
			serverAndMethod = SERVICE_COLLAGE+COLLAGE_ADDCOLLAGECOMMENT;
			break;
		case TYPE_COLLAGE_COLLAGECOMMENTLIST:
			serverAndMethod = SERVICE_COLLAGE+COLLAGE_COLLAGECOMMENTLIST;
			break;
		case TYPE_COLLAGE_ADDCOLLAGEPRIVATEMSG:
			serverAndMethod = SERVICE_COLLAGE+COLLAGE_ADDCOLLAGEPRIVATEMSG;
			break;
		case TYPE_COLLAGE_COLLAGEPRIVATEMSGLIST:
			serverAndMethod = SERVICE_COLLAGE+COLLAGE_COLLAGEPRIVATEMSGLIST;
			break;
		case TYPE_COLLAGE_ADDCOLLAGEPRAISE:
			serverAndMethod = SERVICE_COLLAGE+COLLAGE_ADDCOLLAGEPRAISE;
			break;
		case TYPE_COLLAGE_COLLAGEPRAISELIST:
			serverAndMethod = SERVICE_COLLAGE+COLLAGE_COLLAGEPRAISELIST;
			break;
		case TYPE_COLLAGE_COLLAGEDETAIL:
			serverAndMethod = SERVICE_COLLAGE+COLLAGE_COLLAGEDETAIL;
			break;
		case TYPE_COLLAGE_DELCOLLAGE:
			serverAndMethod = SERVICE_COLLAGE+COLLAGE_DELCOLLAGE;
			break;
		case TYPE_COLLAGE_DELCOLLAGECOMMENT:
			serverAndMethod = SERVICE_COLLAGE+COLLAGE_DELCOLLAGECOMMENT;
			break;
		case TYPE_COLLAGE_DELCOLLAGEPRIVATEMSG:
			serverAndMethod = SERVICE_COLLAGE+COLLAGE_DELCOLLAGEPRIVATEMSG;
			break;
		case TYPE_COLLAGE_DELCOLLAGEPRAISE:
			serverAndMethod = SERVICE_COLLAGE+COLLAGE_DELCOLLAGEPRAISE;
			break;
		case TYPE_MEDIA_UPLOAD:
			serverAndMethod = SERVICE_MEDIA+MEDIA_UPLOAD;
			break;
		// The only result ending in a slash ("/media/download/"), so anything appended to it
		// becomes the next path segment with no extra separator.
		case TYPE_MEDIA_DOWNLOAD:
			serverAndMethod = SERVICE_MEDIA+MEDIA_DOWNLOAD;
			break;
		case TYPE_MESSAGE_UPDATEMESSAGE:
			serverAndMethod = SERVICE_MESSAGE+MESSAGE_UPDATEMESSAGE;
			break;
		case TYPE_PAYMENT_ADDORUPDATEORDER:
			serverAndMethod = SERVICE_PAYMENT+PAYMENT_ADDORUPDATEORDER;
			break;
		case TYPE_PAYMENT_ORDERLIST:
			serverAndMethod = SERVICE_PAYMENT+PAYMENT_ORDERLIST;
			break;
		case TYPE_COMMON_CHECKVERSION:
			serverAndMethod = SERVICE_COMMON+COMMON_CHECKVERSION;
			break;
		case TYPE_COMMON_GETBEANPRICELIST:
			serverAndMethod = SERVICE_COMMON+COMMON_GETBEANPRICELIST;
			break;
		case TYPE_SALON_LIST:
			serverAndMethod = SERVICE_SALON+SALON_LIST;
			break;
		case TYPE_SALON_ARTICLE:
			serverAndMethod = SERVICE_SALON+SALON_ARTICLE;
			break;
		// The three salon comment and praise codes use the separate "/salonComment" service, not
		// "/salon". TYPE_SALON_ADD_PRAISE (74), for example, ends in
		// "/salonComment/addUserLikeCount".
		case TYPE_SALON_COMMENT_LIST:
			serverAndMethod = SERVICE_SALONCOMMENT+SALON_COMMENT_LIST;
			break;
		case TYPE_SALON_ADD_COMMENT:
			serverAndMethod = SERVICE_SALONCOMMENT+SALON_ADD_COMMENT;
			break;
		case TYPE_SALON_ADD_PRAISE:
			serverAndMethod = SERVICE_SALONCOMMENT+SALON_ADD_PRAISE;
			break;
		case TYPE_CRUSH_STARTCRUSH:
			serverAndMethod = SERVICE_CRUSH+CRUSH_STARTCRUSH;
			break;
		case TYPE_CRUSH_CREATECRUSH:
			serverAndMethod = SERVICE_CRUSH+CRUSH_CREATECRUSH;
			break;
		case TYPE_CRUSH_HANDLECRUSH:
			serverAndMethod = SERVICE_CRUSH+CRUSH_HANDLECRUSH;
			break;
		case TYPE_CRUSH_CRUSHLIST:
			serverAndMethod = SERVICE_CRUSH+CRUSH_CRUSHLIST;
			break;
		case TYPE_CRUSH_REMOVECRUSH:
			serverAndMethod = SERVICE_CRUSH+CRUSH_REMOVECRUSH;
			break;
		// The list code maps to ACTIVITY_QUERY, so TYPE_ACTIVITY_LIST (80) ends in
		// "/activity/queryActivities".
		case TYPE_ACTIVITY_LIST:
			serverAndMethod = SERVICE_ACTIVITY+ACTIVITY_QUERY;
			break;
		case TYPE_ACTIVITY_APPLY:
			serverAndMethod = SERVICE_ACTIVITY+ACTIVITY_APPLY;
			break;
		case TYPE_ACTIVITY_APPLY_LIST:
			serverAndMethod = SERVICE_ACTIVITY+ACTIVITY_APPLY_LIST;
			break;
		case TYPE_ACTIVITY_APPLY_GETACTIVITY:
			serverAndMethod = SERVICE_ACTIVITY+ACTIVITY_APPLY_GETACTIVITY;
			break;
		}
		
		// Concatenated on every call from the current IP, so the result follows any reassignment
		// of IP or PROJECT.
		return IP+PROJECT+serverAndMethod;
	}
	
	
	//用户
	public static final int TYPE_USER_LOGIN = 0;
	/**
	 * Codes run from 0 to 83 with no gaps or repeats. The numbers have no meaning beyond selecting
	 * a case in getType, and callers should pass the named constants.
	 */
	public static final int TYPE_USER_SEND_VERIFICATION_CODE = 1;
	public static final int TYPE_USER_REGISTER = 2;
	public static final int TYPE_USER_CHECK_USERACCOUNT_BYATTRIBUTE = 3;
	public static final int TYPE_USER_FORGOTPASSWORD = 4;
	public static final int TYPE_USER_RETRIEVEPW = 5;
	public static final int TYPE_USER_QUERYUSERPROFILEREQUEST = 6;
	public static final int TYPE_USER_UPDATEUSER = 7;
	public static final int TYPE_USER_TAGLIST = 8;
	public static final int TYPE_USER_UPLOADIMAGE = 9;
	public static final int TYPE_USER_QUERYUSERBYATTRIBUTE = 10;
	public static final int TYPE_USER_UPDATEMATCHCRITERIA = 11;
	public static final int TYPE_USER_STARLIST = 12;
	public static final int TYPE_USER_MAKINGLIST = 13;
	public static final int TYPE_USER_MAKINGDETAIL = 14;
	public static final int TYPE_USER_MAKINGPRAISE = 15;
	/**
	 * Numbered with the user group, and getType sends it to the user service as well.
	 */
	public static final int TYPE_MAKING_ADDMEMBERAPP = 16;
	public static final int TYPE_USER_FIRSTLOGIN_UPDATEUSER = 17;
	public static final int TYPE_USER_UPLOADIDCARD = 18;
	//相册 
	public static final int TYPE_ALBUM_ALBUM_REMOVE = 19;
	/**
	 * Codes 20 to 23 all go to the "/faceluck" service, and 24 to 26 to "/homePage".
	 */
	public static final int TYPE_FACELUCK_FINDMATCH = 20;
	public static final int TYPE_FACELUCK_TESTMATCH = 21;
	public static final int TYPE_FACELUCK_SEARCHMATCH = 22;
	public static final int TYPE_FACELUCK_SELECTLIST = 23;
	public static final int TYPE_HOMEPAGE_FACELUCKTOP = 24;
	public static final int TYPE_HOMEPAGE_CLICKTOP = 25;
	public static final int TYPE_HOMEPAGE_HOMEPAGE = 26;
	public static final int TYPE_MEMBERCENTER_ADDFOLLOWER = 27;
	public static final int TYPE_MEMBERCENTER_REMOVEFOLLOWER = 28;
	public static final int TYPE_MEMBERCENTER_QUERYFOLLOWERME = 29;
	public static final int TYPE_MEMBERCENTER_QUERYMYFOLLOWERPEOPLE = 30;
	public static final int TYPE_MEMBERCENTER_INTERACTIVELIST = 31;
	public static final int TYPE_MEMBERCENTER_APPLYINTERACTIVE = 32;
	public static final int TYPE_MEMBERCENTER_QUERYMESSAGENUM = 33;
	public static final int TYPE_MEMBERCENTER_HANDLEINTERACTIVE = 34;
	public static final int TYPE_MEMBERCENTER_REMOVEINTERACTIVE = 35;
	public static final int TYPE_MEMBERCENTER_REMINDMESSAGE = 36;
	public static final int TYPE_CHAT_CHATLIST = 37;
	public static final int TYPE_CHAT_CREATECHAT = 38;
	public static final int TYPE_DATING_CREATEDATING = 39;
	public static final int TYPE_DATING_HANDLEDATING = 40;
	public static final int TYPE_DATING_DATINGLIST = 41;
	public static final int TYPE_DATING_UPDATEDATING = 42;
	public static final int TYPE_DATING_REMINDDATING = 43;
	public static final int TYPE_QUESTION_ADDQUESTION = 44;
	public static final int TYPE_QUESTION_QUESTIONLIST = 45;
	public static final int TYPE_QUESTION_ADDQUESTIONANSWER = 46;
	public static final int TYPE_QUESTION_ADDQUESTIONASK = 47;
	public static final int TYPE_QUESTION_QUESTIONASKLIST = 48;
	public static final int TYPE_QUESTION_QUERYQUESTIONASKNUM = 49;
	public static final int TYPE_COLLAGE_ADDCOLLAGE = 50;
	public static final int TYPE_COLLAGE_COLLAGELIST = 51;
	public static final int TYPE_COLLAGE_ADDCOLLAGECOMMENT = 52;
	public static final int TYPE_COLLAGE_COLLAGECOMMENTLIST = 53;
	public static final int TYPE_COLLAGE_ADDCOLLAGEPRIVATEMSG = 54;
	public static final int TYPE_COLLAGE_COLLAGEPRIVATEMSGLIST = 55;
	public static final int TYPE_COLLAGE_ADDCOLLAGEPRAISE = 56;
	public static final int TYPE_COLLAGE_COLLAGEPRAISELIST = 57;
	public static final int TYPE_COLLAGE_COLLAGEDETAIL = 58;
	public static final int TYPE_COLLAGE_DELCOLLAGE = 59;
	public static final int TYPE_COLLAGE_DELCOLLAGECOMMENT = 60;
	public static final int TYPE_COLLAGE_DELCOLLAGEPRIVATEMSG = 61;
	public static final int TYPE_COLLAGE_DELCOLLAGEPRAISE = 62;
	public static final int TYPE_MEDIA_UPLOAD = 63;
	public static final int TYPE_MEDIA_DOWNLOAD = 64;
	public static final int TYPE_MESSAGE_UPDATEMESSAGE = 65;
	public static final int TYPE_PAYMENT_ADDORUPDATEORDER = 66;
	public static final int TYPE_PAYMENT_ORDERLIST = 67;
	public static final int TYPE_COMMON_CHECKVERSION = 68;
	public static final int TYPE_COMMON_GETBEANPRICELIST = 69;
	
	/**
	 * Codes 70 and 71 resolve under "/salon", while 72 to 74 resolve under "/salonComment".
	 */
	public static final int TYPE_SALON_LIST = 70;
	public static final int TYPE_SALON_ARTICLE = 71;
	public static final int TYPE_SALON_COMMENT_LIST = 72;
	public static final int TYPE_SALON_ADD_COMMENT = 73;
	public static final int TYPE_SALON_ADD_PRAISE = 74;
	
	public static final int TYPE_CRUSH_STARTCRUSH = 75;
	public static final int TYPE_CRUSH_CREATECRUSH = 76;
	public static final int TYPE_CRUSH_HANDLECRUSH = 77;
	public static final int TYPE_CRUSH_CRUSHLIST = 78;
	public static final int TYPE_CRUSH_REMOVECRUSH = 79;
	public static final int TYPE_ACTIVITY_LIST = 80;
	public static final int TYPE_ACTIVITY_APPLY = 81;
	public static final int TYPE_ACTIVITY_APPLY_LIST = 82;
	/**
	 * The highest code. A new call needs a new unique constant, a matching case in getType and its
	 * path strings. Without the case, getType quietly returns the bare project address.
	 */
	public static final int TYPE_ACTIVITY_APPLY_GETACTIVITY = 83;
	
	
	
	/**
	 * The path pieces are private and only getType joins them. Each starts with a slash, so
	 * service + method always forms a two-segment path with no separator added.
	 */
	private static final String SERVICE_USERSERVICE = "/user";
	private static final String USER_LOGIN = "/login";
	private static final String USER_SEND_VERIFICATION_CODE = "/sendVerificationCode";
	private static final String USER_REGISTER = "/register";
	private static final String USER_CHECK_USERACCOUNT_BYATTRIBUTE = "/checkUserAttribute";
	private static final String USER_FORGOTPASSWORD = "/forgetPw";
	
	private static final String USER_RETRIEVEPW = "/userRetrievePw";
	private static final String USER_QUERYUSERPROFILEREQUEST = "/queryUserProfile";
	private static final String USER_UPDATEUSER = "/updateUser";
	private static final String USER_TAGLIST = "/tagList";
	private static final String USER_UPLOADIMAGE = "/uploadImage";
	private static final String USER_QUERYUSERBYATTRIBUTE = "/queryUserByAttribute";
	private static final String USER_UPDATEMATCHCRITERIA = "/updateMatchCriteria";
	private static final String USER_STARLIST = "/starList";
	
	
	/**
	 * These method paths belong to the user service, not a service of their own, since getType
	 * always puts SERVICE_USERSERVICE in front of them.
	 */
	private static final String MAKING_MAKINGLIST = "/agentList";
	private static final String MAKING_MAKINGDETAIL = "/agentDetail";
	private static final String MAKING_MAKINGPRAISE = "/agentPraise";	
	private static final String MAKING_ADDMEMBERAPP = "/addMemberApp";
	
	private static final String USER_FIRSTLOGIN_UPDATEUSER = "/firstLoginUpdateUser";
	private static final String USER_UPLOADIDCARD = "/uploadIDCard";
	
	
	
	/**
	 * The album method path below is the one used by TYPE_ALBUM_ALBUM_REMOVE.
	 */
	private static final String SERVICE_ALBUM = "/album";
	private static final String ALBUM_REMOVE = "/removeAlbumImage";
	private static final String SERVICE_FACELUCK = "/faceluck";
	private static final String FACELUCK_FINDMATCH = "/findMatch";
	private static final String FACELUCK_TESTMATCH = "/testMatch";
	/**
	 * Deliberately shorter than the constant's name; the server method is "/search".
	 */
	private static final String FACELUCK_SEARCHMATCH = "/search";
	private static final String FACELUCK_SELECTLIST = "/selectList";
	private static final String SERVICE_HOMEPAGE = "/homePage";
	private static final String HOMEPAGE_FACELUCKTOP = "/faceLuckTop";
	private static final String HOMEPAGE_CLICKTOP = "/clickTop";
	/**
	 * The same text as SERVICE_HOMEPAGE, and that is why the home page address repeats the
	 * segment.
	 */
	private static final String HOMEPAGE_HOMEPAGE = "/homePage";
	private static final String SERVICE_MEMBERCENTER = "/memberCenter";
	private static final String MEMBERCENTER_ADDFOLLOWER = "/addFollower";
	private static final String MEMBERCENTER_REMOVEFOLLOWER = "/removeFollower";
	private static final String MEMBERCENTER_QUERYFOLLOWERME = "/queryFollowerMe";
	private static final String MEMBERCENTER_QUERYMYFOLLOWERPEOPLE = "/queryMyFollowerPeople";
	private static final String MEMBERCENTER_INTERACTIVELIST = "/interactiveList";
	private static final String MEMBERCENTER_APPLYINTERACTIVE = "/applyInteractive";
	private static final String MEMBERCENTER_QUERYMESSAGENUM = "/queryMessageNum";
	private static final String MEMBERCENTER_HANDLEINTERACTIVE = "/handleInteractive";
	private static final String MEMBERCENTER_REMOVEINTERACTIVE = "/removeInteractive";
	private static final String MEMBERCENTER_REMINDMESSAGE = "/remindMessage";
	private static final String SERVICE_CHAT = "/chat";
	private static final String CHAT_CHATLIST = "/chatList";
	private static final String CHAT_CREATECHAT = "/createChat";
	private static final String SERVICE_DATING = "/dating";
	private static final String DATING_CREATEDATING = "/createDating";
	private static final String DATING_HANDLEDATING = "/handleDating";
	private static final String DATING_DATINGLIST = "/datingList";
	private static final String DATING_UPDATEDATING = "/updateDating";
	private static final String DATING_REMINDDATING = "/remindDating";
	private static final String SERVICE_QUESTION = "/question";
	private static final String QUESTION_ADDQUESTION = "/addQuestion";
	private static final String QUESTION_ADDQUESTIONANSWER = "/addQuestionAnswer";
	private static final String QUESTION_ADDQUESTIONASK = "/addQuestionAsk";
	private static final String QUESTION_QUESTIONASKLIST = "/questionAskList";
	private static final String QUESTION_QUERYQUESTIONASKNUM = "/queryQuestionAskNum";
	private static final String QUESTION_QUESTIONLIST = "/questionList";
	private static final String SERVICE_COLLAGE = "/collage";
	private static final String COLLAGE_ADDCOLLAGE = "/addCollage";
	private static final String COLLAGE_COLLAGELIST = "/collageList";
	private static final String COLLAGE_ADDCOLLAGECOMMENT = "/addCollageComment";
	private static final String COLLAGE_COLLAGECOMMENTLIST = "/collageCommentList";
	private static final String COLLAGE_ADDCOLLAGEPRIVATEMSG = "/addCollagePrivateMsg";
	private static final String COLLAGE_COLLAGEPRIVATEMSGLIST = "/collagePrivateMsgList";
	private static final String COLLAGE_ADDCOLLAGEPRAISE = "/addCollagePraise";
	private static final String COLLAGE_COLLAGEPRAISELIST = "/collagePraiseList";
	private static final String COLLAGE_COLLAGEDETAIL = "/collageDetail";
	private static final String COLLAGE_DELCOLLAGE = "/delCollage";
	private static final String COLLAGE_DELCOLLAGECOMMENT = "/delCollageComment";
	private static final String COLLAGE_DELCOLLAGEPRIVATEMSG = "/delCollagePrivateMsg";
	private static final String COLLAGE_DELCOLLAGEPRAISE = "/delCollagePraise";
	private static final String SERVICE_MEDIA = "/media";
	private static final String MEDIA_UPLOAD = "/upload";
	/**
	 * Keeps its trailing slash, unlike every other method path here.
	 */
	private static final String MEDIA_DOWNLOAD = "/download/";
	
	private static final String SERVICE_MESSAGE = "/message";
	private static final String MESSAGE_UPDATEMESSAGE = "/updateMessage";
	private static final String SERVICE_PAYMENT = "/payment";
	private static final String PAYMENT_ADDORUPDATEORDER = "/addOrUpdateOrder";
	private static final String PAYMENT_ORDERLIST = "/orderList";
	private static final String SERVICE_COMMON = "/common";
	private static final String COMMON_CHECKVERSION = "/checkVersion";
	private static final String COMMON_GETBEANPRICELIST = "/getBeanPriceList";
	
	private static final String SERVICE_SALON = "/salon";
	private static final String SALON_LIST = "/doListSalons";
	private static final String SALON_ARTICLE = "/doListArticleInOneSalon";
	
	/**
	 * A separate service root for comments and praise on salon articles, used by codes 72 to 74.
	 */
	private static final String SERVICE_SALONCOMMENT = "/salonComment";
	private static final String SALON_COMMENT_LIST = "/doFindCommentAndReplyOfArticle";
	private static final String SALON_ADD_COMMENT = "/addArticleComment";
	private static final String SALON_ADD_PRAISE = "/addUserLikeCount";
	
	private static final String SERVICE_CRUSH = "/crush";
	private static final String CRUSH_STARTCRUSH = "/startCrush";
	private static final String CRUSH_CREATECRUSH = "/createCrush";
	private static final String CRUSH_HANDLECRUSH = "/handleCrush";
	private static final String CRUSH_CRUSHLIST = "/crushList";
	private static final String CRUSH_REMOVECRUSH = "/removeCrush";
	private static final String SERVICE_ACTIVITY = "/activity";
	private static final String ACTIVITY_QUERY = "/queryActivities";
	private static final String ACTIVITY_APPLY = "/applyActivity";
	private static final String ACTIVITY_APPLY_LIST = "/listActivityApplications";
	private static final String ACTIVITY_APPLY_GETACTIVITY = "/getActivity";
	
	
	/**
	 * Built once at class load from the IP of that moment. The album segment is written as a
	 * literal, so changing SERVICE_ALBUM does not change it. It ends with a slash, so the next
	 * piece appended becomes a new path segment.
	 */
	public static final String NETWORK_GET_IMAGE_PATH = IP +PROJECT+"/album/loadImage/";
	/**
	 * IP followed directly by "/mmy-media", without the "/jaxrs/webservice" part that getType
	 * inserts, and fixed at class load.
	 */
	public static final String MEDIA_LOGO_PATH = IP+MEDIA_PATH;
	/**
	 * The directory object is turned into its path text by string concatenation, then a folder
	 * name with a trailing slash is added so a file name can be appended directly. It is evaluated
	 * once, when the class first loads.
	 */
	public static final String RECORDPATH = Environment
			.getExternalStorageDirectory() + "/marrySound/";
	
	/**
	 * Same construction as RECORDPATH: the external storage path, then a video folder with a
	 * trailing slash.
	 */
	public static final String VIDEOPATH = Environment.getExternalStorageDirectory()
			+ "/marryVideo/";
	
	/**
	 * Same construction again, for the image folder; all three paths share the storage root read
	 * at class load.
	 */
	public static final String IMAGEPATH = Environment.getExternalStorageDirectory()
			+ "/marryImage/";
	
}
