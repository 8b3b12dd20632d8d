// Stand-in for ease-im-kit (io.hyphenate:ease-im-kit 3.9), the Hyphenate chat UI kit: only the
// emojicon menu types and the helper the project uses.
package com.hyphenate.easeui.domain;

public class EaseEmojicon {
    public enum Type { NORMAL, BIG_EXPRESSION }

    private int icon;
    private String emojiText;
    private Type type;

    public EaseEmojicon(int icon, String emojiText, Type type) {
        this.icon = icon;
        this.emojiText = emojiText;
        this.type = type;
    }

    public int getIcon() { return icon; }

    public String getEmojiText() { return emojiText; }

    public Type getType() { return type; }
}
