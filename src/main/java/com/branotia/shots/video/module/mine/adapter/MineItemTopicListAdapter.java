/*
 * Binds a list of TopicBean items into rows that show each topic's name and a compact count. Row
 * taps go to an optional listener, and the tapped view is also passed to StatisticHelper. The list
 * is held by reference and replaced through setDatas, which redraws every row.
 */
package com.branotia.shots.video.module.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.module.mine.model.TopicBean;
import com.quarenia.common.utils.StatisticHelper;

import java.util.List;

public class MineItemTopicListAdapter extends RecyclerView.Adapter<MineItemTopicListAdapter.MyViewHolder> {

    private List<TopicBean> mList;

    private OnTopicItemClickListener onTopicItemClickListener;
    /**
     * Holds only the text from the most recent bind; each bind overwrites it before setting it on
     * its own row.
     */
    private String count = "0";

    public MineItemTopicListAdapter(List<TopicBean> dataBeanList) {
        this.mList = dataBeanList;
    }

    /**
     * Keeps the caller's list by reference and redraws all rows, since no per-item difference is
     * computed.
     */
    public void setDatas(List<TopicBean> dataBeanList) {
        this.mList = dataBeanList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_topic_list_info, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final TopicBean dataBean = mList.get(position);
        holder.title.setText(dataBean.getName());

        int num = dataBean.getNums();
        // Counts of 10000 or more drop their last four digits and gain a "w" suffix, with no
        // rounding: 123456 becomes "12w" and 19999 becomes "1w".
        if (num >= 10000) {
            String str = String.valueOf(num);
            int len = str.length();
            String d = str.substring(0, len - 4);
            count = (d + "w");
        } else {
            count = String.valueOf(num);
        }
        holder.count.setText(count);
        // The listener field is read at click time, so a listener set after binding still gets
        // taps; the position passed is the one captured when the row was bound.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onTopicItemClickListener) {
                    onTopicItemClickListener.onItemListener(dataBean.getName(), position);
                }
                StatisticHelper.viewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound before data arrives.
        return (mList != null && mList.size() > 0) ? mList.size() : 0;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView title, count;
        private LinearLayout layout;

        MyViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.item_topic_layout);
            title = view.findViewById(R.id.tv_item_topic_title);
            count = view.findViewById(R.id.tv_item_topic_count);

        }
    }

    public OnTopicItemClickListener getOnTopicItemClickListener() {
        return onTopicItemClickListener;
    }

    public void setOnTopicItemClickListener(OnTopicItemClickListener onTopicItemClickListener) {
        this.onTopicItemClickListener = onTopicItemClickListener;
    }


    public interface OnTopicItemClickListener {
        void onItemListener(String text, int pos);
    }
}
