/*
 * Holds URL path fragments for the chat module: a module prefix and three endpoint sub-paths.
 */
package com.renterix.mmy.share.constants.path;

public interface ChatPathConstants {

	public static final String COLLAGE_MODULE_PATH = "/chat";

	public static final String SEND_CHAT_PATH = "/sendChat";

	public static final String LIST_CHATS_PATH = "/listChats";

	public static final String LIST_CHAT_INFOS_PATH = "/listChatInfos";

}
