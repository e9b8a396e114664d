/*
 * Empty class in the chat package that declares no fields, methods or supertype.
 */
package com.renterix.mmy.share.params.chat;

public class Test {

}
