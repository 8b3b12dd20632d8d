package com.branotia.live.beauty;

import android.content.Context;

/**
 * The FaceUnity preprocessor that the camera manager runs captured frames through; the live
 * rooms read its FURenderer to drive the beauty panel.
 */
public class PreprocessorFaceUnity extends PreprocessorConsumer {

    public PreprocessorFaceUnity(Context context) {
        super(context);
    }
}
