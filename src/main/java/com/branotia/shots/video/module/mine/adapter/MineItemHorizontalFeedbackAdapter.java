/*
 * Shows the chosen feedback images in one row and reports a tapped image's position through
 * OnItemClickListener. The adapter keeps the caller's list object, not a copy. Changes the host
 * makes to that list appear after the matching notify call.
 */
package com.branotia.shots.video.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.quarenia.common.utils.StatisticHelper;
import com.quarenia.common.utils.glide.GlideUtils;

import java.util.List;

/**
 * The feedback screenshots picked so far, in a row; tapping one reports its position so the
 * host removes it.
 */
public class MineItemHorizontalFeedbackAdapter extends RecyclerView.Adapter<MineItemHorizontalFeedbackAdapter.MyViewHolder> {

    private final Context mContext;
    /**
     * The same list object the caller passed in, so the host edits it directly.
     */
    private final List<String> mList;
    private OnItemClickListener onItemClickListener;

    public MineItemHorizontalFeedbackAdapter(Context context, List<String> imageList) {
        this.mContext = context;
        this.mList = imageList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_image, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Each entry is an image location loaded by GlideUtils into the row.
        GlideUtils.loadImage(mContext, mList.get(position), holder.image);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // Reports the position at tap time, so after earlier removals it still matches the
                // host's list. Nothing happens when no listener is set.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
            StatisticHelper.viewOnClick(v);
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no images.
        return mList == null ? 0 : mList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        MyViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_feedback_image);
        }
    }
}
