// Stand-in for ease-im-kit (io.hyphenate:ease-im-kit 3.9), the Hyphenate chat UI kit: only the
// emojicon menu types and the helper the project uses.
package com.hyphenate.easeui.modules.chat.interfaces;

import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

import java.util.List;

public interface IChatEmojiconMenu {
    void addEmojiconGroup(EaseEmojiconGroupEntity groupEntity);

    void addEmojiconGroup(List<EaseEmojiconGroupEntity> groupEntityList);

    void removeEmojiconGroup(int position);

    void setTabBarVisibility(boolean isVisible);

    void setEmojiconMenuListener(EaseEmojiconMenuListener listener);
}
