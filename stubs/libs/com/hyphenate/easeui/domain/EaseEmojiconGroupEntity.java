// Stand-in for ease-im-kit (io.hyphenate:ease-im-kit 3.9), the Hyphenate chat UI kit: only the
// emojicon menu types and the helper the project uses.
package com.hyphenate.easeui.domain;

import java.util.ArrayList;
import java.util.List;

public class EaseEmojiconGroupEntity {
    private int icon;
    private List<EaseEmojicon> emojiconList = new ArrayList<>();

    public EaseEmojiconGroupEntity() {
    }

    public EaseEmojiconGroupEntity(int icon, List<EaseEmojicon> emojiconList) {
        this.icon = icon;
        this.emojiconList = emojiconList;
    }

    public int getIcon() { return icon; }

    public List<EaseEmojicon> getEmojiconList() { return emojiconList; }
}
