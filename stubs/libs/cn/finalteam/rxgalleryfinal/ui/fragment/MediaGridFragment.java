// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal, not served): a grid of the device's
// videos (or pictures) from MediaStore; a tap hands the item to the click listener. The app's modified
// copy led the video grid with a camera cell that asks the page to record ("event_selector_video").
package cn.finalteam.rxgalleryfinal.ui.fragment;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quarenia.common.eventbus.BaseEventBus;
import com.quarenia.common.eventbus.BaseEventBusConstant;

import org.greenrobot.eventbus.EventBus;

import cn.finalteam.rxgalleryfinal.Configuration;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists one MediaStore table, newest first, in a four-column grid of square cells a quarter of the
 * screen wide. It shows pictures when the configuration is null or set to images, and videos with
 * their durations otherwise. In video mode a camera cell takes position 0, so item i shows at
 * position i+1 and the count is one higher. Loading runs once, in onViewCreated, which then tells
 * the listener whether anything was found. A failed query leaves the grid empty.
 */
public class MediaGridFragment extends Fragment {
    public interface SurfaceTextureClickItemLister {
        void onClickItemLister(MediaBean mediaBean);

        void checkIsHasVideo(boolean isHas);
    }

    private static final String ARG_CONFIGURATION = "configuration";

    private Configuration configuration;
    private SurfaceTextureClickItemLister lister;
    private final List<MediaBean> items = new ArrayList<>();

    public static MediaGridFragment newInstance(Configuration configuration) {
        MediaGridFragment f = new MediaGridFragment();
        f.configuration = configuration;
        return f;
    }

    public void setSurfaceTextureClickItemLister(SurfaceTextureClickItemLister lister) {
        this.lister = lister;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new GridLayoutManager(inflater.getContext(), 4));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView v = new ImageView(parent.getContext());
                int size = parent.getResources().getDisplayMetrics().widthPixels / 4;
                v.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                v.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new RecyclerView.ViewHolder(v) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                if (camera() && position == 0) {
                    ((ImageView) holder.itemView).setImageResource(android.R.drawable.ic_menu_camera);
                    holder.itemView.setOnClickListener(v -> EventBus.getDefault()
                            .post(new BaseEventBus<Object>(BaseEventBusConstant.EVENT_SELECTOR_VIDEO)));
                    return;
                }
                MediaBean bean = items.get(camera() ? position - 1 : position);
                Glide.with(holder.itemView).load(bean.getOriginalPath()).into((ImageView) holder.itemView);
                holder.itemView.setOnClickListener(v -> {
                    if (lister != null) lister.onClickItemLister(bean);
                });
            }

            @Override
            public int getItemCount() {
                return items.size() + (camera() ? 1 : 0);
            }
        });
        return list;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        load();
        ((RecyclerView) view).getAdapter().notifyDataSetChanged();
        if (lister != null) lister.checkIsHasVideo(!items.isEmpty());
    }

    /** The video grid starts with the camera cell. */
    private boolean camera() {
        return configuration != null && !configuration.isImage();
    }

    private void load() {
        items.clear();
        boolean image = configuration == null || configuration.isImage();
        Uri uri = image ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = image ? new String[]{MediaStore.MediaColumns.DATA}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.Video.VideoColumns.DURATION};
        try (Cursor c = requireContext().getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                items.add(new MediaBean(c.getString(0), image ? 0 : c.getLong(1)));
            }
        } catch (RuntimeException ignored) {
            // no media store to read
        }
    }
}
