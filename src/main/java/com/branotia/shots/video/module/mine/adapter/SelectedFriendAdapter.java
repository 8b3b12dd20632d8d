/*
 * Shows friends as rows with an avatar, "@nickname" and an ID line. Tapping a row posts a
 * SelectedFriendEvent carrying that friend on the default EventBus and then finishes the hosting
 * screen, so the choice reaches whichever subscriber handles that event. The adapter also keeps an
 * edit flag and a list of selected friends, which setEdit, selectedAll and clearSelcted change;
 * row binding reads neither of them.
 */
package com.branotia.shots.video.module.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.databinding.ItemSelectedFriendListBinding;
import com.branotia.shots.video.module.home.model.FriendBean;
import com.branotia.shots.video.module.mine.model.SelectedFriendEvent;
import com.quarenia.common.utils.StatisticHelper;
import com.quarenia.common.utils.glide.GlideUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SelectedFriendAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Refers only to the binding inflated most recently; each holder keeps its own reference in
     * ChatFriendHolder.
     */
    private ItemSelectedFriendListBinding mLayout;
    private ArrayList<FriendBean> chatFriendList;
    private boolean isEdit;

    private ArrayList<FriendBean> mSelectedPositions = new ArrayList<>();

    public SelectedFriendAdapter(Context context, ArrayList<FriendBean> friendBeans) {
        this.context = context;
        this.chatFriendList = friendBeans;
    }

    public void setChatFriendList(ArrayList<FriendBean> friendBeans) {
        // Unlike setEdit and selectedAll, this does not notify, so the caller must trigger a
        // redraw after swapping lists.
        chatFriendList = friendBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent view, so the row root's layout parameters are not resolved
        // against the RecyclerView.
        mLayout = ItemSelectedFriendListBinding.inflate(LayoutInflater.from(context));
        return new ChatFriendHolder(mLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ChatFriendHolder holder = (ChatFriendHolder) viewHolder;
        FriendBean chatFriendBean = chatFriendList.get(i);
        if (chatFriendBean != null) {
            GlideUtils.loadAvatar(chatFriendBean.getAvatar(), holder.mViewBinding.selectedFriendAvatar);
            holder.mViewBinding.selectedFriendName.setText("@" + chatFriendBean.getNickname());
            holder.mViewBinding.selectedFriendId.setText("Trendo ID:" + chatFriendBean.getHashId());

            holder.mViewBinding.getRoot().setOnClickListener(v -> {
                // The context is cast to Activity on the next line, so the adapter must be built
                // with an Activity context or a tap throws ClassCastException.
                EventBus.getDefault().post(new SelectedFriendEvent(chatFriendBean));
                ((Activity) context).finish();
                StatisticHelper.viewOnClick(v);
            });
        } else {
            // A null entry clears every view and the click listener, so a recycled holder keeps no
            // data or action from the friend it showed before.
            holder.mViewBinding.selectedFriendAvatar.setImageDrawable(null);
            holder.mViewBinding.selectedFriendName.setText("");
            holder.mViewBinding.selectedFriendId.setText("");
            holder.mViewBinding.getRoot().setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return chatFriendList == null ? 0 : chatFriendList.size();
    }

    public class ChatFriendHolder extends RecyclerView.ViewHolder {

        private ItemSelectedFriendListBinding mViewBinding;

        public ChatFriendHolder(ItemSelectedFriendListBinding mViewBinding) {
            super(mViewBinding.getRoot());
            this.mViewBinding = mViewBinding;
        }
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        // Leaving edit mode drops any selection, while entering it keeps the current one.
        if (!this.isEdit) {
            mSelectedPositions.clear();
        }
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void selectedAll(boolean all) {
        if (all) {
            mSelectedPositions.clear();
            // Copies references to every friend in the list at call time; a later
            // setChatFriendList does not update this selection.
            mSelectedPositions.addAll(chatFriendList);
        } else {
            mSelectedPositions.clear();
        }
        notifyDataSetChanged();
    }

    public void clearSelcted() {
        mSelectedPositions.clear();
    }
}
