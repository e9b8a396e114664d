/*
 * Smack IQ parser for the custom openfire element. It walks the XML events and turns the text of
 * each json child into a MessageVo with Gson. It passes the converted message to ManageMessage,
 * then returns an empty IQ at the closing openfire tag.
 */
package com.renterix.mmy.openfire;

import android.annotation.SuppressLint;

import com.renterix.mmy.share.params.common.MessageVo;
import com.renterix.mmy.utils.ConversionUtils;
import com.renterix.mmy.utils.ManageMessage;
import com.google.gson.Gson;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class OpenfireProvider implements IQProvider {
	public static final String NAMESPACE = "com:im:openfire";
	public static final String ELEMENT = "openfire";

	@SuppressLint("UseValueOf")
	@Override
	public IQ parseIQ(XmlPullParser xp) throws Exception {
		while (true) {
			int eventType = xp.next();
			if (eventType == XmlPullParser.START_TAG) {
				if ("json".equals(xp.getName())) {
					String jsonDatas = xp.nextText();
					MessageVo messageVo = new Gson().fromJson(jsonDatas,
							MessageVo.class);
					ManageMessage.handleMessage(ConversionUtils
							.MessageVoToLocalMessage(messageVo));
				}
			} else if (eventType == XmlPullParser.END_TAG) {
				// Other end tags, such as the closing json tag, are skipped, so parsing stops only
				// at the element's own end.
				if (ELEMENT.equals(xp.getName())) {
					return new IQ() {
						@Override
						public String getChildElementXML() {
							return null;
						}
					};
				}
			}
		}
	}

}
