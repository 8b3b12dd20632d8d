package com.video.clip.base.utils;

import android.content.Context;

import com.quarenia.common.constants.StaticFinalValues;

import java.io.File;

/**
 * Files of the recording module.
 */
public class FileUtils {

    /**
     * The path of a recorded piece (or of a video made from pieces) named name, in the record
     * folder the app clears at start.
     */
    public static String getRecorderTempPart(Context context, String name) {
        File dir = new File(StaticFinalValues.getTempVideoRecordPath(context));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name + ".mp4").getAbsolutePath();
    }
}
