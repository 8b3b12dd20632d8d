// Stand-in for the bzb emojiconview module (com.bzb.emojiconview, a local module, not published):
// text views that show emoji as text, an emoji grid panel, and a span that makes #topics, @mentions
// and links clickable.
package com.bzb.emojiconview.view;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** The emoji grid's cells; the last cell deletes. */
public class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(String emoji);

        void onDeleteClick();
    }

    static final String DELETE = "\u232B";

    private final List<String> emojis;
    private OnItemClickListener listener;

    public EmojiAdapter(List<String> emojis) {
        this.emojis = emojis;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView v = new TextView(parent.getContext());
        v.setGravity(Gravity.CENTER);
        v.setTextSize(24);
        int h = (int) (44 * parent.getResources().getDisplayMetrics().density);
        v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        boolean delete = position == emojis.size();
        String emoji = delete ? DELETE : emojis.get(position);
        ((TextView) holder.itemView).setText(emoji);
        holder.itemView.setOnClickListener(v -> {
            if (listener == null) return;
            if (delete) listener.onDeleteClick();
            else listener.onItemClick(emoji);
        });
    }

    @Override
    public int getItemCount() {
        return emojis.size() + 1;
    }
}
