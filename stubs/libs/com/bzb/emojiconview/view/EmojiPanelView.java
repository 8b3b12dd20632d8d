// Stand-in for the bzb emojiconview module (com.bzb.emojiconview, a local module, not published):
// text views that show emoji as text, an emoji grid panel, and a span that makes #topics, @mentions
// and links clickable.
package com.bzb.emojiconview.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A grid of the common face and gesture emoji, with a delete cell at the end. */
public class EmojiPanelView extends RecyclerView {
    private final EmojiAdapter adapter;

    public EmojiPanelView(Context context) {
        this(context, null);
    }

    public EmojiPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<String> emojis = new ArrayList<>();
        for (int cp = 0x1F600; cp <= 0x1F64F; cp++) emojis.add(new String(Character.toChars(cp)));
        for (int cp = 0x1F44A; cp <= 0x1F450; cp++) emojis.add(new String(Character.toChars(cp)));
        adapter = new EmojiAdapter(emojis);
        setLayoutManager(new GridLayoutManager(context, 8));
        setAdapter(adapter);
    }

    public void setClickListener(EmojiAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }
}
