package com.branotia.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.branotia.live.R;
import com.faceunity.FURenderer;
import com.faceunity.entity.BeautyParameterModel;
import com.faceunity.ui.CheckGroup;
import com.faceunity.ui.beautybox.BaseBeautyBox;
import com.faceunity.ui.beautybox.BeautyBoxGroup;
import com.faceunity.ui.custom.DiscreteSeekBar;
import com.faceunity.ui.custom.TouchStateImageView;
import com.quarenia.common.room.PointEventHelper;

import kotlin.Pair;

/**
 * Beauty panel of the Agora rooms: the same skin-beauty panel as TRTCBeautyControlView, driving
 * the FaceUnity renderer of the camera preprocessor. Levels are kept as 0..1.
 */
public class BeautyControlView extends FrameLayout implements TouchStateImageView.OnTouchStateListener {

    private FURenderer mOnFUControlListener;
    private CheckGroup mBottomCheckGroup;
    private BeautyBoxGroup mSkinBeautyBoxGroup;
    private DiscreteSeekBar mBeautySeekBar;
    private View mFlFaceSkinItems;
    private TouchStateImageView mIvCompare;
    private boolean isLive;

    private float blurLevel = 0.5f;
    private float colorLevel = 0.6f;
    private float redLevel = 0.1f;

    public BeautyControlView(Context context) {
        this(context, null);
    }

    public BeautyControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BeautyControlView(Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.BeautyView, def, 0);
        isLive = t.getBoolean(R.styleable.BeautyView_is_live, false);
        t.recycle();
        LayoutInflater.from(context).inflate(R.layout.layout_beauty_control_new, this);
        // Touches on the panel never reach the video underneath it.
        findViewById(R.id.cl_bottom_view).setOnTouchListener((v, event) -> true);
        mIvCompare = findViewById(R.id.iv_compare);
        mIvCompare.setOnTouchStateListener(this);
        mFlFaceSkinItems = findViewById(R.id.fl_face_skin_items);
        mBeautySeekBar = findViewById(R.id.beauty_seek_bar);
        mSkinBeautyBoxGroup = findViewById(R.id.beauty_group_skin_beauty);
        mBottomCheckGroup = findViewById(R.id.beauty_radio_group);
        mBottomCheckGroup.setOnCheckedChangeListener((group, checkedId) -> {
            mFlFaceSkinItems.setVisibility(GONE);
            mBeautySeekBar.setVisibility(GONE);
            if (checkedId == R.id.beauty_radio_skin_beauty) {
                PointEventHelper.INSTANCE.insertEvent("L030501", new Pair<>("liveIs", isLive ? 1 : 0));
                mFlFaceSkinItems.setVisibility(VISIBLE);
                mIvCompare.setVisibility(VISIBLE);
                seekToSeekBar(mSkinBeautyBoxGroup.getCheckedBeautyBoxId());
            } else {
                mIvCompare.setVisibility(INVISIBLE);
            }
        });
        mSkinBeautyBoxGroup.setOnCheckedChangeListener((group, checkedId) -> {
            View view = findViewById(checkedId);
            if (view instanceof BaseBeautyBox) {
                ((BaseBeautyBox) view).setOpen(BeautyParameterModel.isOpen(checkedId));
            }
            seekToSeekBar(checkedId);
        });
        mBeautySeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnSimpleProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic moves of the bar are not written back.
                if (!fromUser) return;
                float value = (progress - seekBar.getMin()) * 1.0f / 100;
                int id = mSkinBeautyBoxGroup.getCheckedBeautyBoxId();
                if (id == R.id.beauty_box_blur_level) {
                    blurLevel = value;
                } else if (id == R.id.beauty_box_color_level) {
                    colorLevel = value;
                } else if (id == R.id.beauty_box_red_level) {
                    redLevel = value;
                }
                BeautyParameterModel.setValue(id, value);
                applyBeauty(true);
            }
        });
    }

    /**
     * The renderer the levels go to; the current levels are applied at once.
     */
    public void setOnFUControlListener(FURenderer onFUControlListener) {
        mOnFUControlListener = onFUControlListener;
        applyBeauty(true);
    }

    /**
     * Only action 0, the skin tab, is mapped; any other value does nothing.
     */
    public void checkAction(int action) {
        if (action == 0 && mBottomCheckGroup.getCheckedCheckBoxId() != R.id.beauty_radio_skin_beauty) {
            mBottomCheckGroup.check(R.id.beauty_radio_skin_beauty);
        }
    }

    private void applyBeauty(boolean on) {
        if (mOnFUControlListener == null) return;
        mOnFUControlListener.onBlurLevelSelected(on ? blurLevel : 0f);
        mOnFUControlListener.onColorLevelSelected(on ? colorLevel : 0f);
        mOnFUControlListener.onRedLevelSelected(on ? redLevel : 0f);
    }

    private void seekToSeekBar(int viewId) {
        if (viewId == View.NO_ID) return;
        float value = 0f;
        if (viewId == R.id.beauty_box_blur_level) {
            value = blurLevel;
        } else if (viewId == R.id.beauty_box_color_level) {
            value = colorLevel;
        } else if (viewId == R.id.beauty_box_red_level) {
            value = redLevel;
        }
        mBeautySeekBar.setVisibility(VISIBLE);
        mBeautySeekBar.setMin(0);
        mBeautySeekBar.setMax(100);
        mBeautySeekBar.setProgress((int) (value * 100));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the compare button is held the effects are off; release brings them back.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                v.setAlpha(0.7f);
                applyBeauty(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1f);
                applyBeauty(true);
                break;
        }
        return true;
    }
}
