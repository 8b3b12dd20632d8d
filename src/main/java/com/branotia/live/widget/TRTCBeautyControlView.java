/*
 * A bottom panel that lets the user tune three skin effects (smoothing, whitening, ruddiness) on
 * the TRTC engine's beauty manager with one seek bar, and compare against the untouched picture.
 * The constructor gets or creates the engine, builds a TRTCBeautyOptions (which pushes default
 * levels to the manager), then wires the views. Seek bar progress 0–100 becomes a 0–1 level. That
 * level is kept in beautyOptions and BeautyParameterModel and sent to the manager times ten. The
 * bottom check group picks the open tab, and checking none collapses the panel. onResume rebuilds
 * the options and resyncs the boxes, the filter selection and the collapsed state.
 */
package com.branotia.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.branotia.live.R;
import com.branotia.live.utils.TRTCEngine;
import com.faceunity.entity.BeautyParameterModel;
import com.faceunity.entity.Filter;
import com.faceunity.entity.FilterEnum;
import com.faceunity.ui.CheckGroup;
import com.faceunity.ui.beautybox.BaseBeautyBox;
import com.faceunity.ui.beautybox.BeautyBoxGroup;
import com.faceunity.ui.custom.DiscreteSeekBar;
import com.faceunity.ui.custom.TouchStateImageView;
import com.faceunity.utils.OnMultiClickListener;
import com.faceunity.utils.ToastUtil;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.quarenia.common.base.CommonDialogFragment;
import com.quarenia.common.room.PointEventHelper;
import com.quarenia.common.utils.LogUtils;
import com.quarenia.common.utils.StatisticHelper;

import java.util.List;

import kotlin.Pair;

public class TRTCBeautyControlView extends FrameLayout implements TouchStateImageView.OnTouchStateListener {

    /**
     * Kept for string lookups and the dialog's fragment manager, so the dialog needs this context
     * to be a FragmentActivity.
     */
    private final Context mContext;
    /**
     * The filter list the adapter indexes, so every filter position refers into this list.
     */
    private final List<Filter> mFilters;
    private View mBottomView;
    private TouchStateImageView mIvCompare;

    private DiscreteSeekBar mBeautySeekBar;
    private BeautyBoxGroup mSkinBeautyBoxGroup;
    private CheckGroup mBottomCheckGroup;
    private FrameLayout mFlFaceSkinItems;
    private ImageView mIvRecoverFaceSkin;
    private TextView mTvRecoverFaceSkin;
    private FilterRecyclerAdapter mFilterRecyclerAdapter;
    /**
     * Index into mFilters of the selected filter; it becomes -1 when setFilter gets a filter not
     * in the list.
     */
    private int mFilterPositionSelect = 2;

    /**
     * When false, a tap on the bottom group shows a toast naming the tapped tab instead of acting
     * normally.
     */
    private boolean mEnableBottomRationClick = true;
    private OnCompareEffectListener mCompareEffectListener;
    private TXBeautyManager mBeautyManager;
    /**
     * Working copy of the three 0–1 levels; the seek bar reads it and the compare button restores
     * it.
     */
    private TRTCBeautyOptions beautyOptions;

    private ImageView mIvCollect;

    public TRTCBeautyControlView(Context context) {
        this(context, null);
    }

    public TRTCBeautyControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private boolean isLive = false;

    /**
     * The styleable is read before inflating because isLive only tags the analytics events.
     */
    public TRTCBeautyControlView(final Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);
        mContext = context;
        mFilters = FilterEnum.getFiltersByFilterType();
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.BeautyView, def, 0);
        isLive = t.getBoolean(R.styleable.BeautyView_is_live, false);
        LayoutInflater.from(context).inflate(R.layout.layout_beauty_control_new, this);
        // Falls back to a new engine on the application context, and logs an event, when none
        // exists yet.
        if (TRTCEngine.Companion.getTRTCEngine() == null) {
            PointEventHelper.INSTANCE.insertEvent("L030506", new Pair("trtcEngineIsNull", "getTRTCEngine() == null"));
            TRTCEngine.Companion.setTRTCEngine(new TRTCEngine(context.getApplicationContext(), false));
        }
        // If the engine is still null, initView is skipped and every view field stays null, so
        // later calls such as onResume would fail.
        if (TRTCEngine.Companion.getTRTCEngine() != null) {
            mBeautyManager = TRTCEngine.Companion.getTRTCEngine().getBeautyManager();
            beautyOptions = new TRTCBeautyOptions(mBeautyManager);
            LogUtils.e("TRTC", "=============" + mBeautyManager);
            initView();
        } else {
            LogUtils.e("TRTC", "TRTCEngine.Companion.getTRTCEngine() == null");
            PointEventHelper.INSTANCE.insertEvent("L030506", new Pair("trtcEngineIsNull", "getTRTCEngine() == null again"));
        }

        t.recycle();
    }

    private void initView() {
        mBottomView = findViewById(R.id.cl_bottom_view);
        // Returning true consumes every touch on the bottom area, so touches do not fall through
        // to views behind the panel.
        mBottomView.setOnTouchListener((v, event) -> true);

        mIvCompare = findViewById(R.id.iv_compare);
        mIvCompare.setOnTouchStateListener(this);

        mIvCollect = findViewById(R.id.iv_collect);
        mIvCollect.setVisibility(VISIBLE);
        mIvCollect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHideViewClickListener != null) {
                    mHideViewClickListener.onClick();
                }
                StatisticHelper.viewOnClick(v);
            }
        });

        mFilterRecyclerAdapter = new FilterRecyclerAdapter();
        initViewBottomRadio();
        initViewSkinBeauty();
        initViewTop();
        BeautyParameterModel.initConfigMap(mContext);
    }


    private boolean isShown;


    /**
     * The new TRTCBeautyOptions made in updateViewSkinBeauty pushes the default levels 0.5, 0.6
     * and 0.1 to the manager again. Checking NO_ID then collapses the panel through the check
     * listener.
     */
    public void onResume() {
        updateViewSkinBeauty();
        updateViewFilterRecycler();
        hideBottomLayoutAnimator();
    }

    private HideViewClickListener mHideViewClickListener;

    public void setHideViewClickListener(HideViewClickListener hideViewClickListener) {
        mHideViewClickListener = hideViewClickListener;
    }

    @Override
    public boolean isShown() {
        return isShown;
    }

    private void initViewBottomRadio() {
        mBottomCheckGroup = findViewById(R.id.beauty_radio_group);
        // The tap position picks the tab name by quarter of the group width. With width 400 and x
        // 150, x is past 100 but under 200, so the face-shape name is used; the last quarter shows
        // no toast.
        mBottomCheckGroup.setOnDispatchActionUpListener(x -> {
            if (!mEnableBottomRationClick) {
                int width = mBottomCheckGroup.getMeasuredWidth();
                String toast = null;
                if (x < width * 0.25F) {
                    toast = mContext.getString(R.string.beauty_face_style_toast, mContext.getString(R.string.beauty_radio_skin_beauty));
                } else if (x < width * 0.5F) {
                    toast = mContext.getString(R.string.beauty_face_style_toast, mContext.getString(R.string.beauty_radio_face_shape));
                } else if (x < width * 0.75F) {
                    toast = mContext.getString(R.string.beauty_face_style_toast, mContext.getString(R.string.beauty_radio_filter));
                }
                if (toast != null) {
                    ToastUtil.showNormalToast(mContext, toast);
                }
            }
        });
        mBottomCheckGroup.setOnCheckedChangeListener(new CheckGroup.OnCheckedChangeListener() {
            // Starts at -1, which equals View.NO_ID, so the first real check counts as opening
            // from the collapsed state.
            private int checkedIdOld = -1;

            @Override
            public void onCheckedChanged(CheckGroup group, final int checkedId) {
                // Skips re-checks of the same id so the analytics event and seek bar reset fire
                // once per change.
                if (checkedIdOld == checkedId) return;
                clickViewBottomRadio(checkedId);
                if (checkedId != View.NO_ID) {
                    if (checkedId == R.id.beauty_radio_skin_beauty) {

                        PointEventHelper.INSTANCE.insertEvent("L030501", new Pair<>("liveIs", isLive ? 1 : 0));
                        BeautyParameterModel.sBackupParams.clear();
                        // Moves the seek bar to the level of whichever skin box is checked, making
                        // it visible again after clickViewBottomRadio hid it.
                        seekToSeekBar(mSkinBeautyBoxGroup.getCheckedBeautyBoxId());
                    }
                }
                // Going from nothing checked to a tab marks the panel shown. Going from a tab to
                // NO_ID hides the compare button and marks it hidden, and switching between two
                // tabs leaves the flag unchanged.
                if ((checkedId == View.NO_ID || checkedId != checkedIdOld) && checkedIdOld == View.NO_ID) {
                    isShown = true;
                } else if (checkedId == View.NO_ID || checkedId == checkedIdOld) {
                    mIvCompare.setVisibility(INVISIBLE);

                    isShown = false;
                }
                checkedIdOld = checkedId;
            }


        });
    }

    /**
     * Only action 0 maps to a tab, the skin tab, and any other value does nothing. It also does
     * nothing when that tab is already checked or the group was never set up.
     */
    public void checkAction(int action) {
        int checkedId = View.NO_ID;
        if (action == 0) {
            checkedId = R.id.beauty_radio_skin_beauty;
        }
        if (mBottomCheckGroup != null && checkedId != View.NO_ID && mBottomCheckGroup.getCheckedCheckBoxId() != checkedId) {
            mBottomCheckGroup.check(checkedId);
        }
    }


    /**
     * 皮肤美白信息展示
     */
    private void updateViewSkinBeauty() {
        // Rebuilding the options resets the three levels to their defaults and applies them to the
        // manager before the boxes are resynced.
        beautyOptions = new TRTCBeautyOptions(mBeautyManager);
        onChangeFaceBeautyLevel(R.id.beauty_box_blur_level);
        onChangeFaceBeautyLevel(R.id.beauty_box_color_level);
        onChangeFaceBeautyLevel(R.id.beauty_box_red_level);
    }


    /**
     * 皮肤美白
     */
    private void initViewSkinBeauty() {
        mFlFaceSkinItems = findViewById(R.id.fl_face_skin_items);
        mIvRecoverFaceSkin = findViewById(R.id.iv_recover_face_skin);
        mIvRecoverFaceSkin.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMultiClick(View v) {
                // On confirm, the model is reset to defaults, the options are rebuilt so the
                // manager gets default levels, and the seek bar follows the checked box. The reset
                // button is then greyed out, as nothing differs from the defaults. Cancel does
                // nothing.
                CommonDialogFragment.Companion.instance("",
                        mContext.getString(R.string.dialog_reset_avatar_model),
                        mContext.getString(R.string.no), mContext.getString(R.string.confirm),
                        false, () -> null, () -> {
                            BeautyParameterModel.recoverFaceSkinToDefValue();
                            updateViewSkinBeauty();
                            int id = mSkinBeautyBoxGroup.getCheckedBeautyBoxId();
                            seekToSeekBar(id);
                            setRecoverFaceSkinEnable(false);
                            return null;
                        }, 0).show(((FragmentActivity) mContext).getSupportFragmentManager(), "ConfirmDialogFragmentReset");
            }
        });
        mTvRecoverFaceSkin = findViewById(R.id.tv_recover_face_skin);
        mSkinBeautyBoxGroup = findViewById(R.id.beauty_group_skin_beauty);
        mSkinBeautyBoxGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Hidden first so that unchecking (NO_ID) leaves it hidden; seekToSeekBar shows it
            // again for a real box.
            mBeautySeekBar.setVisibility(INVISIBLE);
            seekToSeekBar(checkedId);
            onChangeFaceBeautyLevel(checkedId);
        });
        checkFaceSkinChanged();
    }

    /**
     * 同步当前滤镜
     */
    private void updateViewFilterRecycler() {
        mFilterRecyclerAdapter.setFilter(BeautyParameterModel.sFilter);
        // Called for its side effect of storing the default 0.4 when this filter has no saved
        // level; the returned value is ignored here.
        getFilterLevel(BeautyParameterModel.sFilter.getName());
    }

    private void setRecoverFaceSkinEnable(boolean enable) {
        if (enable) {
            mIvRecoverFaceSkin.setAlpha(1f);
            mTvRecoverFaceSkin.setAlpha(1f);
        } else {
            // A disabled reset control stays visible but dimmed to 60 percent.
            mIvRecoverFaceSkin.setAlpha(.6f);
            mTvRecoverFaceSkin.setAlpha(.6f);
        }
        mIvRecoverFaceSkin.setEnabled(enable);
        mTvRecoverFaceSkin.setEnabled(enable);
    }


    /**
     * Sets the box's open state from the model, then shows that box's current level. The level
     * call passes a float, so it uses the 0–1 overload of seekToSeekBar, not the view-id one.
     */
    private void onChangeFaceBeautyLevel(int beautyBoxId) {
        if (beautyBoxId == View.NO_ID) {
            return;
        }
        View view = findViewById(beautyBoxId);
        if (view instanceof BaseBeautyBox) {
            boolean isOpen = BeautyParameterModel.isOpen(beautyBoxId);
            ((BaseBeautyBox) view).setOpen(isOpen);
        }

        if (beautyBoxId == R.id.beauty_box_blur_level) {
            seekToSeekBar(beautyOptions.beautyLevel);
        } else if (beautyBoxId == R.id.beauty_box_color_level) {
            seekToSeekBar(beautyOptions.whitenessLevel);
        } else if (beautyBoxId == R.id.beauty_box_red_level) {
            seekToSeekBar(beautyOptions.ruddyLevel);
        }


    }

    private void initViewTop() {
        mBeautySeekBar = findViewById(R.id.beauty_seek_bar);
        mBeautySeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnSimpleProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {
                // Ignores programmatic setProgress calls, so syncing the bar to a stored level
                // never writes back to the manager.
                if (!fromUser) return;
                // Maps progress to a 0–1 level: progress 35 with min 0 gives 0.35, which becomes
                // 3.5 on the manager's 0–10 scale.
                float value = (progress - seekBar.getMin()) * 1.0f / 100;
                // Changes only apply while the skin tab is open; other tabs' progress is dropped.
                if (mBottomCheckGroup.getCheckedCheckBoxId() == R.id.beauty_radio_skin_beauty) {
                    if (mBeautyManager == null) {
                        mBeautyManager = TRTCEngine.Companion.getTRTCEngine().getBeautyManager();
                    }

                    int id = mSkinBeautyBoxGroup.getCheckedBeautyBoxId();
                    if (id == R.id.beauty_box_blur_level) {
                        beautyOptions.beautyLevel = value;
                        mBeautyManager.setBeautyLevel(value * 10);
                    } else if (id == R.id.beauty_box_color_level) {
                        beautyOptions.whitenessLevel = value;
                        mBeautyManager.setWhitenessLevel(value * 10);
                    } else if (id == R.id.beauty_box_red_level) {
                        beautyOptions.ruddyLevel = value;
                        mBeautyManager.setRuddyLevel(value * 10);
                    }
                    // Saves the level to the model and refreshes the box and the reset button,
                    // which turns enabled once any level differs from the defaults.
                    BeautyParameterModel.setValue(id, value);
                    onChangeFaceBeautyLevel(id);
                    checkFaceSkinChanged();

                }
            }
        });
    }

    private void checkFaceSkinChanged() {
        boolean enable = BeautyParameterModel.checkIfFaceSkinChanged();
        setRecoverFaceSkinEnable(enable);
    }


    private void clickViewBottomRadio(int viewId) {
        // Every tab change first hides the skin items and seek bar; only the skin tab shows them
        // again.
        mFlFaceSkinItems.setVisibility(GONE);
        mBeautySeekBar.setVisibility(GONE);
        if (viewId == R.id.beauty_radio_skin_beauty) {
            mFlFaceSkinItems.setVisibility(VISIBLE);
            mIvCompare.setVisibility(VISIBLE);
        }
    }

    /**
     * Takes a 0–1 level, not a view id; the argument type picks between the float and int
     * overloads.
     */
    private void seekToSeekBar(float value) {
        seekToSeekBar(value, 0, 100);
    }

    private void seekToSeekBar(float level, int start, int end) {
        mBeautySeekBar.setVisibility(VISIBLE);
        mBeautySeekBar.setMin(start);
        mBeautySeekBar.setMax(end);
        // Scales the level to the range: 0.5 with 0..100 gives progress 50.
        mBeautySeekBar.setProgress((int) (level * (end - start) + start));
    }

    /**
     * Takes a view id and looks up that box's level; NO_ID leaves the seek bar untouched, and an
     * unknown id shows level 0.
     */
    private void seekToSeekBar(int viewId) {
        if (viewId == View.NO_ID) {
            return;
        }
        float value = 0f;
        if (viewId == R.id.beauty_box_blur_level) {
            value = beautyOptions.beautyLevel;
        } else if (viewId == R.id.beauty_box_color_level) {
            value = beautyOptions.whitenessLevel;
        } else if (viewId == R.id.beauty_box_red_level) {
            value = beautyOptions.ruddyLevel;
        }
        seekToSeekBar(value, 0, 100);
    }


    public void addOnCompareEffectListener(OnCompareEffectListener listener) {
        mCompareEffectListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Pressing or dragging on the compare button zeros all effects and dims the button to 70
        // percent. Releasing or cancelling restores the saved levels and full opacity.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                PointEventHelper.INSTANCE.insertEvent("L030505", new Pair<>("liveIs", isLive ? 1 : 0));

                v.setAlpha(0.7f);

                clearBeauty();


                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                PointEventHelper.INSTANCE.insertEvent("L030506", new Pair<>("liveIs", isLive ? 1 : 0));

                v.setAlpha(1f);

                openBeauty();
                break;
        }
        // Consumes every event so the press keeps reporting moves and the matching up or cancel.
        return true;
    }

    /**
     * Zeros every effect this panel sets so the preview shows the plain camera image while compare
     * is held.
     */
    private void clearBeauty() {
        if (mBeautyManager == null) {
            mBeautyManager = TRTCEngine.Companion.getTRTCEngine().getBeautyManager();
        }
        mBeautyManager.setBeautyLevel(0);
        mBeautyManager.setWhitenessLevel(0);
        mBeautyManager.setRuddyLevel(0);
        mBeautyManager.enableSharpnessEnhancement(false);
    }

    private void openBeauty() {
        if (mBeautyManager == null) {
            mBeautyManager = TRTCEngine.Companion.getTRTCEngine().getBeautyManager();
        }
        // Restores from beautyOptions, scaled by ten, so the result matches the levels the seek
        // bar last set.
        mBeautyManager.setBeautyLevel(beautyOptions.beautyLevel * 10);
        mBeautyManager.setWhitenessLevel(beautyOptions.whitenessLevel * 10);
        mBeautyManager.setRuddyLevel(beautyOptions.ruddyLevel * 10);
        mBeautyManager.enableSharpnessEnhancement(true);
    }

    public void hideBottomLayoutAnimator() {
        mBottomCheckGroup.check(View.NO_ID);
    }

    public interface OnCompareEffectListener {
        void onCompareEffect(boolean isCompare);
    }

    class FilterRecyclerAdapter extends RecyclerView.Adapter<FilterRecyclerAdapter.HomeRecyclerHolder> {

        @Override
        public HomeRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HomeRecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_beauty_control_recycler, parent, false));
        }

        @Override
        public void onBindViewHolder(HomeRecyclerHolder holder, final int position) {
            holder.filterImg.setImageResource(mFilters.get(position).getIconId());
            holder.filterName.setText(mFilters.get(position).getNameId());

            // The selected row gets the highlight background and a selected label; other rows are
            // reset because views are recycled.
            if (mFilterPositionSelect == position) {
                holder.filterImg.setBackgroundResource(R.drawable.shape_filter_selected);
                holder.filterName.setSelected(true);
            } else {
                holder.filterImg.setBackgroundResource(R.color.transparent);
                holder.filterName.setSelected(false);
            }

            holder.itemView.setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMultiClick(View v) {
                    // Stores the new position before setFilterProgress reads it and
                    // notifyDataSetChanged rebinds the highlight. The model's current filter is
                    // then updated and announced in a toast.
                    mFilterPositionSelect = position;
                    setFilterProgress();
                    notifyDataSetChanged();
                    BeautyParameterModel.sFilter = mFilters.get(mFilterPositionSelect);
                    ToastUtil.showNormalToast(mContext, BeautyParameterModel.sFilter.getNameId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mFilters.size();
        }

        void setFilterLevels(float filterLevels) {
            // The guard skips the -1 position that setFilter leaves for a filter missing from the
            // list.
            if (mFilterPositionSelect >= 0) {
                setFilterLevel(mFilters.get(mFilterPositionSelect).getName(), filterLevels);
            }
        }

        public void setFilter(Filter filter) {
            mFilterPositionSelect = mFilters.indexOf(filter);
        }

        void setFilterProgress() {
            // Positions 0 and -1 hide the seek bar; any later position shows that filter's saved
            // level.
            if (mFilterPositionSelect > 0) {
                seekToSeekBar(getFilterLevel(mFilters.get(mFilterPositionSelect).getName()));
            } else {
                mBeautySeekBar.setVisibility(INVISIBLE);
            }
        }

        class HomeRecyclerHolder extends RecyclerView.ViewHolder {
            ImageView filterImg;
            TextView filterName;

            HomeRecyclerHolder(View itemView) {
                super(itemView);
                filterImg = itemView.findViewById(R.id.control_recycler_img);
                filterName = itemView.findViewById(R.id.control_recycler_text);
            }
        }
    }

    public static interface HideViewClickListener {
        void onClick();
    }

    /**
     * ============================= 滤镜。=============================
     */
    public void setFilterLevel(String filterName, float filterLevel) {
        // Levels are keyed by filter name with a fixed prefix in the model's shared map, so every
        // panel instance sees the same values.
        BeautyParameterModel.sFilterLevel.put("FilterLevel_" + filterName, filterLevel);
    }

    public float getFilterLevel(String filterName) {
        String key = "FilterLevel_" + filterName;
        Float filterLevel = BeautyParameterModel.sFilterLevel.get(key);
        LogUtils.e("xxx", "==key==" + key + "==level==" + filterLevel);
        if (filterLevel == null) {
            // A filter with no saved level gets 0.4, which is stored right away so the next call
            // returns the same value.
            filterLevel = 0.4f;
            BeautyParameterModel.sFilterLevel.put(key, filterLevel);
        }
        setFilterLevel(filterName, filterLevel);
        return filterLevel;
    }
}
