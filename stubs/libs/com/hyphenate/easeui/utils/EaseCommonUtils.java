// Stand-in for ease-im-kit (io.hyphenate:ease-im-kit 3.9), the Hyphenate chat UI kit: only the
// emojicon menu types and the helper the project uses.
package com.hyphenate.easeui.utils;

import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;

public class EaseCommonUtils {
    /**
     * The message's string attribute of that name; for a custom message without that attribute,
     * the body parameter of that name; else "".
     */
    public static String getStringAttribute(EMMessage message, String key) {
        if (message == null) return "";
        String value = message.getStringAttribute(key, null);
        if (value == null && message.getBody() instanceof EMCustomMessageBody) {
            value = ((EMCustomMessageBody) message.getBody()).getParams().get(key);
        }
        return value == null ? "" : value;
    }
}
