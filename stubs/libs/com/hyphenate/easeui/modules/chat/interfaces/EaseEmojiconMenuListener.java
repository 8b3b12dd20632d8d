// Stand-in for ease-im-kit (io.hyphenate:ease-im-kit 3.9), the Hyphenate chat UI kit: only the
// emojicon menu types and the helper the project uses.
package com.hyphenate.easeui.modules.chat.interfaces;

import com.hyphenate.easeui.domain.EaseEmojicon;

public interface EaseEmojiconMenuListener {
    void onExpressionClicked(EaseEmojicon emojicon);

    void onDeleteImageClicked();
}
