// Stand-in for BannerViewPager (com.github.zhpanvip:BannerViewPager, JitPack only): a paged banner
// over ViewPager2 whose pages an adapter binds; a tap on a page reaches the page click listener.
package com.zhpan.bannerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        return (V) itemView.findViewById(id);
    }
}
