package com.quarenia.common.widget.dialog.gift.data;

import java.util.List;

/**
 * Receives a page of a video's gift messages (null when it could not be loaded); Java callers
 * pass it as a lambda. onSuccess takes the gift leaders.
 */
public interface OnGiftLeaderBordDataCallback {

    void callback(List<BeanGiftComment> data);

    default void onSuccess(List<RecordBean> list) {
    }
}
