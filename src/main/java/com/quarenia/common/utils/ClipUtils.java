/*
 * Puts plain text on the system clipboard; a null context or missing clipboard service makes it
 * return without doing anything.
 */
package com.quarenia.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * The clipboard.
 */
public class ClipUtils {

    public static void setContentToClip(Context context, String content) {
        if (context == null) return;
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("text", content));
    }
}
