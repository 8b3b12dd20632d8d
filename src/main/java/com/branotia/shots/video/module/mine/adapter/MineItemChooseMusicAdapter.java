/*
 * Lists music tracks and lets the user preview one at a time. playingPosition marks the single row
 * being previewed, and only that row shows its Use button and cut bar. Row taps start or stop the
 * shared MediaPlayerModel and redraw the affected rows. Use stops playback, stores the bean in
 * ChooseMusicModel and posts the track's play path. It then closes the host Activity.
 */
package com.branotia.shots.video.module.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.model.MediaPlayerModel;
import com.branotia.shots.video.module.widget.MusicCutView;
import com.quarenia.common.eventbus.BaseEventBus;
import com.quarenia.common.utils.StatisticHelper;
import com.video.clip.whole.record.beans.ChooseMusicBean;
import com.video.clip.whole.record.beans.ChooseMusicModel;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Locale;

/**
 * Background music rows. Tapping a row previews it (and shows its cut bar); "Use" hands the
 * track to the recorder (ChooseMusicModel plus the "recorder_page_music" event with its path)
 * and closes the picker.
 */
public class MineItemChooseMusicAdapter extends RecyclerView.Adapter<MineItemChooseMusicAdapter.MyViewHolder> {

    private final Context mContext;
    private final String categoryId;
    private List<ChooseMusicBean> mList;
    private MusicCutView.OnDragListener onDragListener;
    /**
     * Adapter position of the previewed row; -1 means nothing is playing.
     */
    private int playingPosition = -1;

    public MineItemChooseMusicAdapter(List<ChooseMusicBean> list, Context context, String categoryId) {
        this.mList = list;
        this.mContext = context;
        this.categoryId = categoryId;
    }

    /**
     * The same listener is attached to every row's cut bar on bind.
     */
    public void setOnDragListener(MusicCutView.OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
    }

    public void setDatas(List<ChooseMusicBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_choose_music, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ChooseMusicBean bean = mList.get(position);
        holder.title.setText(bean.getTitle());
        // Duration is in milliseconds. For 185000 ms this gives 185 s, which shows as "03:05"
        // after the singer name.
        long seconds = bean.getDuration() / 1000;
        holder.singer.setText(String.format(Locale.US, "%s  %02d:%02d", bean.getSinger() == null ? "" : bean.getSinger(), seconds / 60, seconds % 60));
        // Only the previewed row shows Use and the cut bar; every other row hides both.
        boolean isPlaying = position == playingPosition;
        holder.use.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        holder.cutView.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        holder.cutView.setOnDragListener(onDragListener);

        holder.itemView.setOnClickListener(v -> {
            // getAdapterPosition is read at tap time, not the bound position, so the check stays
            // correct after rows move.
            int old = playingPosition;
            if (holder.getAdapterPosition() == old) {
                // A second tap stops the preview.
                playingPosition = -1;
                MediaPlayerModel.getInstance().stopMediaPlayer();
            } else {
                // Switching rows starts the new track and redraws the old row so its Use button
                // and cut bar disappear.
                playingPosition = holder.getAdapterPosition();
                MediaPlayerModel.getInstance().startMediaPlayer(playPath(bean));
                if (old >= 0) notifyItemChanged(old);
            }
            // Redraws the tapped row in both cases, showing or hiding its controls.
            notifyItemChanged(holder.getAdapterPosition());
            StatisticHelper.viewOnClick(v);
        });

        holder.use.setOnClickListener(v -> {
            MediaPlayerModel.getInstance().stopMediaPlayer();
            ChooseMusicModel.getInstance().setChooseMusicBean(bean);
            // The same path chosen by playPath is sent with the event, so the recorder gets the
            // local file when there is one.
            EventBus.getDefault().post(new BaseEventBus<>("recorder_page_music", playPath(bean)));
            // The picker can close itself only when it was given an Activity context.
            if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
            StatisticHelper.viewOnClick(v);
        });
    }

    /**
     * A scanned track plays from its file; a server track from its address.
     */
    private String playPath(ChooseMusicBean bean) {
        String local = bean.getAudioLocalAddress();
        // A null or empty local address falls back to the server address.
        return local == null || local.isEmpty() ? bean.getAudioAddress() : local;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mList == null ? 0 : mList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView singer;
        final TextView use;
        final MusicCutView cutView;

        MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_music_title);
            singer = itemView.findViewById(R.id.tv_music_singer);
            use = itemView.findViewById(R.id.tv_music_use);
            cutView = itemView.findViewById(R.id.music_cut_view);
        }
    }
}
