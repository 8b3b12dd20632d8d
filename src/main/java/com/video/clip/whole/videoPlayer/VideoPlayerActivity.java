/*
 * Plays a local video and lets the user open edit, cut and cover-selection screens for a result,
 * whose data updates the path and cover fields kept here. Playback is set up on every resume and
 * after an edit or cut result, and it is released on pause. The "next" button either returns the
 * path and cover to the caller with result code 9528 when fromType is 0, or posts a WBMediaBean on
 * EventBus. The activity is registered on EventBus from onCreate to onDestroy and closes itself
 * when a "video_player_page_finish" event arrives. Rotation resizes the player container and
 * toggles full screen, and the loading overlay blocks touches and back presses while it is
 * visible.
 */
package com.video.clip.whole.videoPlayer;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.video.clip.R;
import com.video.clip.base.activity.BaseActivity;
import com.video.clip.whole.createVideoByVoice.localEdit.LocalVideoActivity;
import com.video.clip.whole.editVideo.VideoEditActivity;
import com.video.clip.whole.jiaozivideo.JZVideoPlayer;
import com.video.clip.whole.jiaozivideo.PublicVideoJZVideo;
import com.video.clip.whole.record.beans.WBMediaBean;
import com.video.clip.whole.selCover.SelectTheCoverActivity;
import com.quarenia.common.base.BaseApplication;
import com.quarenia.common.eventbus.BaseEventBus;
import com.quarenia.common.utils.DisplayUtil;
import com.quarenia.common.utils.StatisticHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayerActivity extends BaseActivity {
    private static final String TAG = "VideoPlayerActivity";
    /**
     * initData replaces this with the intent extra, which is null when the extra is absent.
     */
    private String videoFilePath="/storage/emulated/0/ych/123.mp4";
    /**
     * A value of 0 means hand the result back to the caller; any other value posts an event. It
     * stays 1 when the extra is missing.
     */
    private int fromType = 1;
    private String videoCover = "";
    /**
     * String form of a float frame position; onActivityResult compares and rebases it against the
     * cut window.
     */
    private String videoCoverTime = "";
    private Bitmap videoCoverBitmap = null;
    /**
     * Forwarded as-is in the fromType 0 result; the other path uses the bitmap decoded from it.
     */
    private Uri bitmapUri = null;
    public static void launch(Activity activity, String videoFilePath) {
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra("VideoFilePath", videoFilePath);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, String videoFilePath,int fromType) {
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra("VideoFilePath", videoFilePath);
        // The key spelling "frome_type" must match the one read in initData.
        intent.putExtra("frome_type", fromType);
        activity.startActivity(intent);
    }

    public static void launchVideoPlayerActivity(LocalVideoActivity activity, String videoFilePath) {
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra("VideoFilePath", videoFilePath);
        activity.startActivity(intent);
    }
    private RelativeLayout rlVideo;
    PublicVideoJZVideo mPublicVideoJZVideo;
    FrameLayout mPopVideoLoadingFl;
    private TextView edit_video_next_tv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister in onDestroy; the finish subscriber below
        // depends on it.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    public void initView() {
        mPublicVideoJZVideo = findViewById(R.id.public_video_jz_video);
        mPopVideoLoadingFl = findViewById(R.id.pop_video_loading_fl);
        edit_video_next_tv = findViewById(R.id.edit_video_next_tv);

        edit_video_next_tv.setEnabled(true);

        findViewById(R.id.video_player2_edit_video_tv).setOnClickListener(v -> {
            Intent intent = new Intent(BaseApplication.Companion.instance(), VideoEditActivity.class);
            intent.putExtra("VideoFilePath", videoFilePath);
            // The edit and cut screens share request code 2, so onActivityResult handles both
            // results the same way.
            startActivityForResult(intent, 2);
            StatisticHelper.viewOnClick(v);
        });
        findViewById(R.id.video_player2_sel_cut).setOnClickListener(v -> {
            Intent intent = new Intent(BaseApplication.Companion.instance(), LocalVideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("VideoFilePath", videoFilePath);
            bundle.putInt("mIsNotComeLocal", 0);
            intent.putExtra("bundle", bundle);
            startActivityForResult(intent, 2);
            StatisticHelper.viewOnClick(v);
        });
        findViewById(R.id.video_player2_sel_cover).setOnClickListener(v -> {
            Intent intent = new Intent(this, SelectTheCoverActivity.class);
            intent.putExtra("VideoFilePath", videoFilePath);
            // Request code 1 is the cover picker; its result sets the cover fields.
            startActivityForResult(intent, 1);
            StatisticHelper.viewOnClick(v);
        });
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            onBackPressed();
            StatisticHelper.viewOnClick(v);
        });
        findViewById(R.id.edit_video_next_tv).setOnClickListener(v -> {
            sendWBMediaBean(videoFilePath);
            StatisticHelper.viewOnClick(v);
        });
    }

    private void initData() {
        videoFilePath = getIntent().getStringExtra("VideoFilePath");
        fromType = getIntent().getIntExtra("frome_type", 1);
        // May be null; later checks use TextUtils.isEmpty, which accepts null.
        videoCover = getIntent().getStringExtra("VideoCover");
    }

    private void playVideo() {
        // Reads videoFilePath at call time, so a path changed by an edit or cut result is picked
        // up on the next call.
        mPublicVideoJZVideo.setUp(videoFilePath, 0, "");
        mPublicVideoJZVideo.startVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        playVideo();
        edit_video_next_tv.setEnabled(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with playVideo in onResume: leaving the screen stops playback, and returning sets
        // it up again.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides system bars and lets the container fill the screen; portrait restores
        // the bars and a 240 dp tall container.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            /**横竖屏切换为横屏时 执行的代码*/
            /*  隐藏系统栏*/
            setSystemUiHide();
            setVideoViewScale(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);//去除非全屏的flag
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置全屏的状态
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            /**横竖屏切换为竖屏时 执行的代码*/
            setSystemUiShow();
            setVideoViewScale(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dipToPx(this, 240f));//改变视频播放器尺寸
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); //非全屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);  //布局不改变
        }
    }

    private void setVideoViewScale(int width, int height) {
        // The container is looked up on each call, so the field is set only after the first
        // rotation.
        rlVideo = findViewById(R.id.video_layout);

        ViewGroup.LayoutParams rlVideoLayoutParams = rlVideo.getLayoutParams();
        rlVideoLayoutParams.width = width;
        rlVideoLayoutParams.height = height;
        rlVideo.setLayoutParams(rlVideoLayoutParams);
    }

    private void setSystemUiHide() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        }
    }

    private void setSystemUiShow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the event, so no view receives touches while the loading overlay
        // is visible.
        if (mPopVideoLoadingFl != null && mPopVideoLoadingFl.getVisibility() == View.VISIBLE) {
            // 加载中时拦截所有触摸事件
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // In landscape, a back press requests portrait and, if the overlay is hidden, also leaves
        // the screen in the same press. When the overlay view is null, back does nothing.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (mPopVideoLoadingFl != null) {
            if (mPopVideoLoadingFl.getVisibility() != View.VISIBLE) {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, and the result code itself is never checked.
        if (data == null) {
            return;
        }
        if (requestCode == 1) {
            videoCover = data.getStringExtra("VideoCover");
            videoCoverTime = data.getStringExtra("VideoCoverTime");
            bitmapUri = data.getParcelableExtra("VideoCoverBitmap");
            if (bitmapUri != null) {
                // The stream is closed automatically; if decoding fails, BitmapFactory returns
                // null and the bitmap stays null.
                try (InputStream in = getContentResolver().openInputStream(bitmapUri)) {
                    videoCoverBitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2) {
            videoFilePath = data.getStringExtra("VideoFilePath");
            // A chosen cover survives a cut only if its time lies within [start, start +
            // duration]; it is then rebased to the new clip. For example, a cover at 12.5 with
            // start 10 and duration 5 becomes 2.5, while a cover at 16 is cleared because 10 + 5 <
            // 16.
            if (!TextUtils.isEmpty(videoCover) && !TextUtils.isEmpty(videoCoverTime)) {
                Log.e("9525", "11111111111111");
                //截取
                float cutStartTime = data.getFloatExtra("cut_start_time", 0);
                // The duration of the cut window is read from the "thumb_sel_time" extra.
                int cutVideoDuration = data.getIntExtra("thumb_sel_time", 0);


                float videoTime = Float.parseFloat(videoCoverTime);
                if (cutStartTime > videoTime || (cutStartTime + cutVideoDuration) < videoTime) {
                    Log.e("9525", "22222222222222");
                    videoCover = "";
                    videoCoverTime = "";
                } else {
                    Log.e("9525", "33333333333333333");
                    videoCoverTime = "" + (videoTime - cutStartTime);
                }
            }
            playVideo();
        }
    }

    private void storeToPhoto(String path) {
        ContentResolver resolver = getContentResolver();

        File file = new File(path);
        // Uses the current time in milliseconds, which getVideoContentValues splits into the
        // taken, modified and added dates.
        ContentValues values = getVideoContentValues(this, file, System.currentTimeMillis());
        resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Builds raw MediaStore columns. paramLong is in milliseconds, the unit of the taken date; the
     * modified and added dates get it in seconds. The MIME type is always "video/3gp".
     */
    public static ContentValues getVideoContentValues(Context paramContext, File paramFile, long paramLong) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("title", paramFile.getName());
        localContentValues.put("_display_name", paramFile.getName());
        localContentValues.put("mime_type", "video/3gp");
        localContentValues.put("datetaken", Long.valueOf(paramLong));
        localContentValues.put("date_modified", Long.valueOf(paramLong / 1000));
        localContentValues.put("date_added", Long.valueOf(paramLong / 1000));
        // The raw "_data" path points the row at the file; File.length gives 0 when the file does
        // not exist.
        localContentValues.put("_data", paramFile.getAbsolutePath());
        localContentValues.put("_size", Long.valueOf(paramFile.length()));
        return localContentValues;

    }

    private void sendWBMediaBean(String path) {
        // Returns the current path and cover data to the launching screen and closes this one.
        if (fromType == 0) {
            Intent intent = new Intent();
            intent.putExtra("VideoFilePath", path);
            intent.putExtra("VideoCover", videoCover);
            intent.putExtra("VideoCoverTime", videoCoverTime);
            intent.putExtra("VideoCoverBitmap", bitmapUri);
            // The caller must check for result code 9528, not RESULT_OK, to read these extras.
            setResult(9528, intent);
            this.finish();
        } else {
            WBMediaBean mWBMediaBean = getWBMediaBean(path);
            // The cover fields chosen here overwrite whatever the bean returned by getWBMediaBean
            // carried.
            mWBMediaBean.setCoverImage(videoCover);
            mWBMediaBean.setCoverTime(videoCoverTime);
            mWBMediaBean.setCoverBitmap(videoCoverBitmap);
            // This screen stays open after posting; it closes only when the finish event below
            // arrives.
            EventBus.getDefault().post(mWBMediaBean);
        }
    }

    /**
     * Overloads Activity.finish and runs on the main thread; any other action value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finish(BaseEventBus eventBus) {
        switch (eventBus.action) {
            case "video_player_page_finish":
                // Calls the no-argument Activity.finish, not this subscriber overload.
                finish();
                break;
        }
    }
}
