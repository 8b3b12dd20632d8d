/*
 * Runs a camera recording screen that captures a video as a series of parts in a MediaObject, with
 * an optional music track and face effects, then merges the parts and opens the player. Button
 * listeners set up in initClickListener switch between onStartRecording and onStopRecording. Those
 * two share the isRecording flag and redraw the controls through alterStatus. Background music is
 * driven only by posting EventMediaPlayerStatus events, and music choices and close requests come
 * back through the EventBus subscriber. Timed work (closing a part, the 3-2-1 countdown, and the
 * merge with its loading view) runs as MyHandler messages, and finishing relies on the part being
 * closed at 250 ms, before the merge at 350 ms.
 */
package com.video.clip.whole.record;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.OnEffectsListener;
import com.faceunity.FURenderer;
import com.faceunity.entity.Effect;
import com.faceunity.ui.activity.FUBaseActivity;
import com.faceunity.ui.custom.BeautyControlView;
import com.faceunity.ui.dialog.EffectsDialogFragment;
import com.faceunity.utils.PermissionUtil;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.video.clip.R;
import com.video.clip.base.pop.RecordActionPopManager;
import com.video.clip.base.utils.FileUtils;
import com.video.clip.whole.record.beans.ChooseMusicBean;
import com.video.clip.whole.record.beans.ChooseMusicModel;
import com.video.clip.whole.record.beans.EventMediaPlayerStatus;
import com.video.clip.whole.record.beans.MediaObject;
import com.video.clip.whole.record.beans.WBVideoBeenModel;
import com.video.clip.whole.record.filters.gpuFilters.utils.TimeFormatUtils;
import com.video.clip.whole.record.ui.CustomRecordImageView;
import com.video.clip.whole.record.ui.LoadingView;
import com.video.clip.whole.record.ui.ProgressView;
import com.video.clip.whole.record.ui.emojiview.EmojiconTextView;
import com.video.clip.whole.videoPlayer.VideoPlayerActivity;
import com.quarenia.common.eventbus.BaseEventBus;
import com.quarenia.common.model.BaseConfig;
import com.quarenia.common.utils.StatisticHelper;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.VideoHandle.EpEditor;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecorderActivityNew extends FUBaseActivity {
	private static final String TAG = "RecorderActivity";

	private static final int VIDEO_15_TIME = 15000;
	private static final int VIDEO_30_TIME = 30000;
	private static final int VIDEO_60_TIME = 60000;
	private static final int VIDEO_90_TIME = 90000;

	private TextView tvDuration;
	private EmojiconTextView mTvMusic;
	private View mActionContainer;
	private ImageView mBack, mCountTimeDownIv;
	private TextView mBtnBeautify;
	private TextView mBtnFilter;
	private TextView mBtnCountDown;
	private CheckBox mBtnSwitch;
	private CheckBox mBtnSpeed;
	private CheckBox mBtnFlash;
	private TextView mBtnDelete;
	private TextView mBtnEffects;
	private TextView mBtnRecordFinish;
	private TextView mBtnUploadAlbum;
	private CustomRecordImageView mBtnRecord;
	private ProgressView mVideoRecordProgress;
	private BeautyControlView mBeautyControlView;
	private EffectsDialogFragment mEffectDialog;

	private boolean isOpenFuLiveEffect = false;
	private boolean isOpenFuLiveBeautify = false;

	private Effect mEffectTemp;
	private MediaObject mMediaObject;
	private MediaPlayer mediaPlayer;
	private String videoFilePath;

	/**
	 * Time left to record after the countdown, in milliseconds: the chosen total minus what is
	 * already recorded. For example, choosing "15" with 4 s recorded gives 11000.
	 */
	public float mRecordTimeInterval;
	/**
	 * Countdown step counter, 0 to 3. MyHandler advances it on each message 10 and resets it to 0
	 * after step 3.
	 */
	public int mNum = 0;

	/**
	 * True once audio has been started for the current music, so later record taps resume it
	 * instead of restarting. setMusic clears it.
	 */
	private boolean isClickRecord = false;
	private final int maxTimer = 30000; //最大时长
	private boolean isRecording = false;
	private boolean isLeaveCurrentPage = false;
	/**
	 * Set when onStop interrupts an active recording, so onResume can restart recording and audio.
	 */
	private boolean isStopWithRecording = false;

	private String mMusicPath;


	/**
	 * Handler on the main thread that runs the timed steps. Code 1 closes the current part, 10 is
	 * one countdown step, 12 shows the loading view and merges, and 13 removes the loading view.
	 */
	private final MyHandler mMyHandler = new MyHandler(this);
	private static class MyHandler extends Handler {
		/**
		 * Weak reference, so delayed messages still queued do not keep a finished activity alive.
		 * If it has been collected, the message is dropped.
		 */
		private final WeakReference<RecorderActivityNew> mVideoRecordActivity;
		public MyHandler(RecorderActivityNew videoRecordActivity) {
			mVideoRecordActivity = new WeakReference<>(videoRecordActivity);
		}
		@Override
		public void handleMessage(Message msg) {
			final RecorderActivityNew recordActivity = mVideoRecordActivity.get();
			if (recordActivity != null) {
				switch (msg.what) {
					case 1:
						recordActivity.mMediaObject.stopRecord(recordActivity, recordActivity.mMediaObject);
						break;

					case 10:
						// A countdown started with mNum at 0 runs like this: at t=0 it shows 3,
						// starts the sound and moves to 1; at t=1 s it shows 2; at t=2 s it shows
						// 1 and waits 2 s; at t=4 s the default branch starts recording and mNum
						// goes back to 0.
						switch (recordActivity.mNum) {
							case 0:
								recordActivity.mCountTimeDownIv.setVisibility(View.VISIBLE);
								recordActivity.mCountTimeDownIv.setImageResource(R.mipmap.bigicon_3);
								recordActivity.mMyHandler.sendEmptyMessageDelayed(10, 1000);
								if (recordActivity.mediaPlayer != null) {
									recordActivity.mediaPlayer.setVolume(0.5f, 0.5f);
									recordActivity.mediaPlayer.start();
								}
								break;
							case 1:
								recordActivity.mCountTimeDownIv.setImageResource(R.mipmap.bigicon_2);
								recordActivity.mMyHandler.sendEmptyMessageDelayed(10, 1000);
								break;
							case 2:
								recordActivity.mCountTimeDownIv.setImageResource(R.mipmap.bigicon_1);
								recordActivity.mMyHandler.sendEmptyMessageDelayed(10, 2000);
								break;
							default:
								recordActivity.mMyHandler.removeCallbacks(null);

								// Rounds the remaining millisecond target to the nearest whole
								// number for the progress view. For example, 11000.0 gives 11000.
								int secondTime = (int) (recordActivity.mRecordTimeInterval + 0.5);

								recordActivity.mCountTimeDownIv.setVisibility(View.GONE);
								recordActivity.mBtnRecord.setVisibility(View.VISIBLE);
								recordActivity.mVideoRecordProgress.setVisibility(View.VISIBLE);
								recordActivity.mVideoRecordProgress.setCountDownTime(secondTime);
								// Fires the record button's own listener, so the countdown starts
								// recording through the same path as a tap.
								recordActivity.mBtnRecord.performClick();

								Log.e(TAG, "倒计时,自定义录制结束时长 " + secondTime + " 秒");
								break;
						}
						if (recordActivity.mNum >= 3) {
							recordActivity.mNum = 0;
						} else {
							recordActivity.mNum++;
						}
						break;

					case 12:
						LoadingView.addView(recordActivity, "");
						recordActivity.mergeMusicToVideo();
						break;

					case 13:
						LoadingView.removeView();
						break;
				}
			}
		}
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
		isOpenFuLiveEffect = BaseConfig.Companion.getInstance().getFaceUnityARStickerSDK() == 1;
		isOpenFuLiveBeautify = BaseConfig.Companion.getInstance().getFaceUnityBeautySDK() == 1;
	}

	@Override
	protected void onCreate() {
		//重置视频信息
		WBVideoBeenModel.getInstance().resetVideoBean();

		ImmersionBar.with(this)
				.statusBarColor(R.color.transparent)
				.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
				.init();

		init();
		mBottomViewStub.setLayoutResource(R.layout.activity_recorder_new);
		mBottomViewStub.inflate();
		hideBaseView();
		setUI();
	}

	@Override
	protected FURenderer initFURenderer() {
		return new FURenderer.Builder(this)
				.maxFaces(4)
				.setNeedBodySlim(true)
				.setNeedAnimoji3D(true)
				.setNeedFaceBeauty(true)
				.inputImageOrientation(mFrontCameraOrientation)
				.inputTextureType(1)
				.setOnFUDebugListener(this)
				.setOnTrackingStatusChangedListener(this)
				.build();
	}

	@Override
	protected boolean isOpenPhotoVideo() {
		return true;
	}

	@Override
	protected boolean isOpenResolutionChange() {
		return true;
	}

	/**
	 * Creates the MediaObject only once, so parts recorded earlier survive a repeated call.
	 */
	protected void init() {
		EventBus.getDefault().register(this);

		//初始化缓存
		if (mMediaObject == null)
			mMediaObject = new MediaObject();
	}

	/**
	 * Looks up every control in the inflated layout, wires the listeners, starts in the "nothing
	 * recorded" layout, and applies any music passed in by the launching intent.
	 */
	public void setUI() {
		mBack = (findViewById(R.id.recorder_back));
		tvDuration = (findViewById(R.id.tv_duration));
		mTvMusic = (findViewById(R.id.choose_music_tv));//选择音乐名称

		mBtnRecord = (findViewById(R.id.custom_record_btn));//点击录制

		mBtnDelete = (findViewById(R.id.recorder_tv_delete));//删除
		mBtnEffects = (findViewById(R.id.tv_recorder_effects));//ff 特效
		mBtnRecordFinish = (findViewById(R.id.recorder_tv_finish));//完成
		mBtnUploadAlbum = (findViewById(R.id.recorder_tv_up_album));//拍摄导入
		mBtnFlash = (findViewById(R.id.cb_flash));//闪光方式
		mBtnSpeed = (findViewById(R.id.cb_video_speed));//速度
		mBtnSwitch = (findViewById(R.id.cb_camera_flip));//反转镜头
		mBtnFilter = (findViewById(R.id.tv_video_filter));//滤镜
		mBtnBeautify = (findViewById(R.id.tv_beautify));//美颜功能
		mBtnCountDown = (findViewById(R.id.tv_count_down));//倒数

		mActionContainer = findViewById(R.id.record_action_container);
		mCountTimeDownIv = (findViewById(R.id.recorder_iv_count_time_down));

		mBeautyControlView = (findViewById(R.id.record_beauty_view));

		mVideoRecordProgress = (findViewById(R.id.custom_recorder_video_progress));

		initClickListener();//各个按钮的点击事件
		updateUploadBtnStatus(true);//进入情况

		if(isOpenFuLiveEffect) {
			mBtnEffects.setVisibility(View.VISIBLE);//FF 的特效
		}
		if(isOpenFuLiveBeautify) {
			mBtnBeautify.setVisibility(View.VISIBLE);//美颜
		}

		//这里传入美颜控件
		mBeautyControlView.setOnFUControlListener(mFURenderer);

		shootSameInit();
	}

	private void initClickListener() {
		//选择音乐
		mTvMusic.setOnClickListener(v -> {
			EventBus.getDefault().post(new ChooseMusicBean());
			StatisticHelper.viewOnClick(v);
		});

		// 返回
		mBack.setOnClickListener(v -> {
			clickTime();
			onBackPressed();
			StatisticHelper.viewOnClick(v);
		});

		// 录制完成
		mBtnRecordFinish.setOnClickListener(v -> {
			clickTime();
			recordFinish();
			StatisticHelper.viewOnClick(v);
		});

		//切换相机
		mBtnSwitch.setOnClickListener(v -> {
			clickTime();
			switchCamera();
			StatisticHelper.viewOnClick(v);
		});

		// 删除
		mBtnDelete.setOnClickListener(v -> {
			// Delete takes two taps. The first marks the newest part (remove = true), and the
			// second actually removes it and updates the controls.
			clickTime();
			MediaObject.MediaPart part = mMediaObject.getCurrentPart();
			if (part != null) {
				if (part.remove) {
					part.remove = false;
					mMediaObject.removePart(part, true);
					// Under 5 s of footage the finish button is hidden again, and with no parts
					// left the album button comes back.
					if (mMediaObject.getDuration() < 5000) {
						updateFinishBtnStatus(false);
						mVideoRecordProgress.setShowEnouchTime(false);
					}
					if (mVideoRecordProgress != null) {
						mVideoRecordProgress.invalidate();
					}
					if (mMediaObject.getMedaParts().size() == 0) {
						updateUploadBtnStatus(true);
					}
				} else {
					part.remove = true;
				}
				// Re-enables recording in case it had been disabled by reaching the time limit or
				// by an invalid countdown choice.
				if (!mBtnRecord.isClickable()) {
					mBtnRecord.setClickable(true);
				}
			}
			StatisticHelper.viewOnClick(v);
		});

		//返回上一级菜单
		mBtnUploadAlbum.setOnClickListener(v -> {
			finish();
			StatisticHelper.viewOnClick(v);
		});

		// 点击录制
		mBtnRecord.setOnClickListener(v -> {
			// Ignores a tap that comes within 500 ms of the last clickTime call, which can come
			// from this or any other button.
			if (System.currentTimeMillis() - mLastTime < 500) {
				return;
			}
			clickTime();

			PermissionUtil.checkPermission(this);

			// The same button toggles recording. Music starts fresh on the first tap after a track
			// is chosen and resumes on later taps.
			if (!isRecording) {
				if (isClickRecord){
					resumeAudio();
				}else {
					startAudio();
				}

				isClickRecord = true;

				onStartRecording();
			} else {
				pauseAudio();

				onStopRecording();
			}

			StatisticHelper.viewOnClick(v);
		});

		//点击倒计时按钮
		mBtnCountDown.setOnClickListener(v -> {
			clickTime();

			// Recorded length in whole seconds, using integer division. For example, 4700 ms gives
			// 4.
			int duration = mMediaObject.getDuration() / 1000;
			hideOtherView();

			new RecordActionPopManager(this).showCountDown(getResources(), maxTimer, duration,
					(time, isConfirm) -> {
						// Cancelling the picker only restores the controls. Confirming parses the
						// chosen seconds and computes the remaining target.
						if (!isConfirm) {
							showOtherView();
						} else {
							float count = Float.parseFloat(time);

							mRecordTimeInterval = (count - duration) * 1000;

							// If the chosen total is not longer than what is already recorded,
							// nothing is left to record. The record button is disabled and the
							// countdown does not start.
							if (duration >= Float.parseFloat(time)){
								mBtnRecord.setClickable(false);
								return;
							}

							mBtnRecord.setClickable(true);

							hideAllView();

							// The countdown sound player is created once and reused for later
							// countdowns. onDestroy releases it.
							if (mediaPlayer == null) {
								mediaPlayer = MediaPlayer.create(this, R.raw.count_down_321);
							}

							mMyHandler.sendEmptyMessage(10);
						}
					});
			StatisticHelper.viewOnClick(v);
		});

		// 闪光灯
		mBtnFlash.setOnCheckedChangeListener((buttonView, isChecked) -> setFlashStatus(isChecked));

		//点击滤镜按钮
		mBtnFilter.setOnClickListener(v -> {
			clickTime();
			showPopView("filter");
			StatisticHelper.viewOnClick(v);
		});

		//点击美颜按钮
		mBtnBeautify.setOnClickListener(v -> {
			clickTime();
			showPopView("beautify");
			StatisticHelper.viewOnClick(v);
		});

		//特效功能
		mBtnEffects.setOnClickListener(v -> {
			hideOtherView();

			// The effects dialog is built once. A selected effect is applied right away and kept
			// in mEffectTemp so onStartRecording can restart it.
			if (mEffectDialog == null) {
				mEffectDialog =
						EffectsDialogFragment.Companion.instance()
								.setFuControlListener(mFURenderer)
								.setDismissListener(() -> showOtherView())
								.setEffectsListener(new OnEffectsListener() {
									@Override
									public void onEffectSelected(Effect effect) {
										mEffectTemp = effect;
										mFURenderer.onEffectSelected(mEffectTemp);
									}

									@Override
									public void onDescriptionChangeListener(String description) {
										Log.d(TAG, "onDescriptionChangeListener: " + description);
									}
								});
			}
			mEffectDialog.show(getSupportFragmentManager(), "effects");
			StatisticHelper.viewOnClick(v);
		});

		// Caps the progress bar at 60 s.
		mVideoRecordProgress.setMaxDuration(VIDEO_60_TIME,false);

		mVideoRecordProgress.setOverTimeClickListener(new ProgressView.OverTimeClickListener() {
			@Override
			public void overTime() {
				// At the limit this toggles recording off, then disables the button so no further
				// part can start.
				mBtnRecord.performClick();

				if (mBtnRecord.isClickable()) {
					mBtnRecord.setClickable(false);
				}
			}

			@Override
			public void noEnoughTime() {
				updateFinishBtnStatus(true);
			}

			@Override
			public void isArriveCountDown() {
				// When the countdown's target length is reached, this toggles recording off
				// through the record button.
				mBtnRecord.performClick();
			}

			@Override
			public void changeDuration(int duration) {
				tvDuration.setText(TimeFormatUtils.formatMillisecWithoutHours(duration));
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch on empty screen area closes the beauty panel, and brings back the controls
		// unless recording is in progress.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			hidePopView();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onCameraChanged(int cameraFacing, int cameraOrientation) {
		super.onCameraChanged(cameraFacing, cameraOrientation);

		// The camera callback may not arrive on the UI thread, so the flash button update is
		// posted to it.
		runOnUiThread(() -> updateFlashStatus(cameraFacing));
	}

	private void hidePopView() {
		if (mBeautyControlView != null && mBeautyControlView.isShown())
			mBeautyControlView.setVisibility(View.INVISIBLE);

		if (!isRecording){
			showOtherView();
		}
	}

	/**
	 * Hides all controls, then opens the beauty panel at index 2 for "filter" or index 0 for
	 * "beautify". Any other action string leaves everything hidden.
	 */
	private void showPopView(String action) {
		hideAllView();

		switch (action) {
			case "filter":
				mBeautyControlView.checkAction(2);
				mBeautyControlView.setVisibility(View.VISIBLE);
				break;

			case "beautify":
				mBeautyControlView.checkAction(0);
				mBeautyControlView.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * true gives the empty-session layout: album shown, delete and finish hidden. false shows
	 * finish in place of album and leaves delete as it is.
	 */
	private void updateUploadBtnStatus(boolean isShow) {
		if (isShow) {
			mBtnDelete.setVisibility(View.GONE);
			mBtnRecordFinish.setVisibility(View.INVISIBLE);
			mBtnUploadAlbum.setVisibility(View.VISIBLE);
		}else {
			mBtnRecordFinish.setVisibility(View.VISIBLE);
			mBtnUploadAlbum.setVisibility(View.INVISIBLE);
		}
	}

	private void updateFinishBtnStatus(boolean isShow) {
		if (isShow) {
			mBtnRecordFinish.setVisibility(View.VISIBLE);
			mBtnUploadAlbum.setVisibility(View.INVISIBLE);
		}else {
			mBtnRecordFinish.setVisibility(View.INVISIBLE);
			mBtnUploadAlbum.setVisibility(View.VISIBLE);
		}
	}

	private void updateFlashStatus(int cameraType) {
		if (mBtnFlash == null || mCameraRenderer == null)
			return;

		// Flash is offered only for the back camera, and it is hidden for the front camera.
		mBtnFlash.setVisibility(cameraType == Camera.CameraInfo.CAMERA_FACING_BACK ? View.VISIBLE : View.INVISIBLE);
	}

	private void shootSameInit() {
		// When launched with a ShootSameInfo extra, its track becomes the chosen music with its
		// measured length. A missing or different extra fails instanceof and changes nothing.
		Parcelable shootSameInfo = getIntent().getParcelableExtra("sameMusic");

		if (shootSameInfo instanceof ShootSameInfo) {
			ShootSameInfo info = (ShootSameInfo) shootSameInfo;

			long duration = getAudioFileDuration(info.getSameMusicPath());

			ChooseMusicModel.getInstance().setChooseMusicBean(
					new ChooseMusicBean(info.getSameAuthorName(),
							info.getSameMusicUrl(), info.getSameMusicPath(), duration, ""));

			setMusic(ChooseMusicModel.getInstance().getChooseMusicBean().getAudioLocalAddress());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The progress view is re-bound to the parts on every resume, so it reflects parts added
		// or removed while the page was away.
		mVideoRecordProgress.setData(mMediaObject);

		PermissionUtil.checkPermission(this);

		// 准备环境
		isLeaveCurrentPage = false;

		// 恢复音频播放
		if (isStopWithRecording) {
			// 在录制过程中切走，打开权限继续
			if (IsGrantedPermission()) {
				resumeAudio();
				onStartRecording();
			}

		}

		isStopWithRecording = false;
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Marks the page as left. The release delayed by 1 s below runs only if onResume has not
		// cleared this flag by then.
		isLeaveCurrentPage = true;

		if (isRecording) {
			isStopWithRecording = true;
		}

		pauseAudio();
		onStopRecording();

		// 延迟1s释放相机
		mMyHandler.postDelayed(() -> {
			if (isLeaveCurrentPage) {
				releaseCamera();
			}
		}, 1000);
	}


	// 结束录制，合成视频
	private void recordFinish() {
		// Stops recording first. Message 1 closes the part at 250 ms, and the merge (message 12)
		// runs at 350 ms, after the part is finalized.
		pauseAudio();
		onStopRecording();
		mMyHandler.sendEmptyMessageDelayed(12, 350);
	}

	private void mergeMusicToVideo() {
		// Joins all recorded parts into one file, whose path is kept in videoFilePath.
		if (mMediaObject != null)
			videoFilePath = mMediaObject.mergeVideo(this);

		final String destPath = FileUtils.getRecorderTempPart(this, "" + System.currentTimeMillis());

		ChooseMusicBean musicModel = ChooseMusicModel.getInstance().getChooseMusicBean();

		// Music is mixed in only when there is a merged video, a chosen-music bean and a local
		// music path. Otherwise the merged video opens as it is.
		if (!TextUtils.isEmpty(videoFilePath) && musicModel != null && !TextUtils.isEmpty(mMusicPath)) {
			Log.e(TAG, "已选择音乐,合成视频: " + mMusicPath + ", 视频地址: " + videoFilePath);
			// Mixes the track into a new timestamped file, passing 0.01f and 1.2f as the two
			// volume arguments. On success the player opens the mixed file, and on error it opens
			// the unmixed one.
			EpEditor.mergeMusicToVideo(videoFilePath, mMusicPath, destPath,
					0.01f, 1.2f,
					new RxFFmpegInvoke.IFFmpegListener() {
						@Override
						public void onFinish() {
							// Uptime 0 is already past, so the loading view is removed at the
							// handler's next turn on the main thread.
							mMyHandler.sendEmptyMessageAtTime(13, 0);
							VideoPlayerActivity.launch(RecorderActivityNew.this, destPath, 1);
						}

						@Override
						public void onProgress(int progress, long progressTime) {
						}

						@Override
						public void onCancel() {
						}

						@Override
						public void onError(String message) {
							mMyHandler.sendEmptyMessageAtTime(13, 0);
							VideoPlayerActivity.launch(RecorderActivityNew.this, videoFilePath, 1);
						}
					});

		} else {
			Log.e(TAG, "未选择音乐,直接保存视频: " + videoFilePath);
			mMyHandler.sendEmptyMessageAtTime(13, 0);
			VideoPlayerActivity.launch(this, videoFilePath, 1);
		}
	}

	/**
	 * Each audio control method only posts an event for the music player and does nothing when no
	 * music is set. Only start carries the track path.
	 */
	private void startAudio() {
		if (mMusicPath == null) return;

		EventBus.getDefault().post(new EventMediaPlayerStatus("media_player_start", mMusicPath));
	}

	private void stopAudio() {
		if (mMusicPath == null) return;

		EventBus.getDefault().post(new EventMediaPlayerStatus("media_player_stop", null));
	}

	private void pauseAudio() {
		if (mMusicPath == null) return;

		EventBus.getDefault().post(new EventMediaPlayerStatus("media_player_pause", null));
	}

	private void resumeAudio() {
		if (mMusicPath == null) return;

		EventBus.getDefault().post(new EventMediaPlayerStatus("media_player_resume", null));
	}

	private long mLastTime = 0;//记录上次时间

	/**
	 * Records the time of an accepted click, which the record button compares against. A call
	 * within 500 ms of the last one leaves the time unchanged.
	 */
	private void clickTime() {
		long clickTime = System.currentTimeMillis();
		if (clickTime - mLastTime < 500) {
			return;
		}
		mLastTime = System.currentTimeMillis();
	}

	// 开始录制
	private void onStartRecording() {
		// isRecording must be set before alterStatus runs, so the recording layout is shown.
		isRecording = true;

		// Each part gets its own timestamped file. The part entry is created before the recorder
		// starts writing to that path.
		String path = FileUtils.getRecorderTempPart(this, String.valueOf(System.currentTimeMillis()));

		// 创建视频片段
		mMediaObject.buildMediaPart(path);

		// 开始录制视频
		startRecording(path);

		// 选中的特效不为空，停止现有特效播放，重新播放
		if (mEffectTemp != null) {
			// Cancels and re-selects the chosen effect, so its animation starts over with the new
			// part.
			mFURenderer.onEffectSelected(Effect.createCancelEffect());
			mFURenderer.onEffectSelected(mEffectTemp);
		}

		mBtnRecord.startRecord();
		mVideoRecordProgress.start();//自定义加载条开始

		mVideoRecordProgress.startRecording();

		alterStatus();

		updateUploadBtnStatus(false);
	}

	// 停止录制
	private void onStopRecording() {
		// Clears the flag first, so alterStatus shows the idle layout.
		isRecording = false;

		stopRecording();
		mVideoRecordProgress.stop();//自定义加载条结束

		// The part is closed 250 ms later rather than right away.
		mMyHandler.sendEmptyMessageDelayed(1, 250);

		mBtnRecord.stopRecord();

		alterStatus();
	}

	// 显示其他控件
	private void showOtherView() {
		// No parts yet means the album button is offered; otherwise the delete button replaces it.
		if (mMediaObject != null && mMediaObject.getMedaParts().size() == 0) {
			mBtnDelete.setVisibility(View.GONE);
			mBtnUploadAlbum.setVisibility(View.VISIBLE);
		}else{
			mBtnDelete.setVisibility(View.VISIBLE);
			mBtnUploadAlbum.setVisibility(View.GONE);
		}

		mActionContainer.setVisibility(View.VISIBLE);
		if(isOpenFuLiveBeautify) {
			mBtnBeautify.setVisibility(View.VISIBLE);//美颜
		}

		if(isOpenFuLiveEffect) {
			mBtnEffects.setVisibility(View.VISIBLE);//FF 的特效
		}

		mBack.setVisibility(View.VISIBLE);
		mBtnRecord.setVisibility(View.VISIBLE);
		mVideoRecordProgress.setVisibility(View.VISIBLE);

		mTvMusic.setVisibility(View.VISIBLE);
		tvDuration.setVisibility(View.GONE);
	}

	// 隐藏其他控件，只显示录制时长
	private void hideOtherView() {
		mBtnUploadAlbum.setVisibility(View.INVISIBLE);
		mBtnDelete.setVisibility(View.INVISIBLE);
		mActionContainer.setVisibility(View.INVISIBLE);
		if(isOpenFuLiveEffect) {
			mBtnEffects.setVisibility(View.INVISIBLE);
		}
		if(isOpenFuLiveBeautify) {
			mBtnBeautify.setVisibility(View.INVISIBLE);
		}
		mBack.setVisibility(View.INVISIBLE);
		mBtnRecordFinish.setVisibility(View.INVISIBLE);
		mBtnRecord.setVisibility(View.INVISIBLE);
		mVideoRecordProgress.setVisibility(View.INVISIBLE);
		mTvMusic.setVisibility(View.INVISIBLE);
		tvDuration.setVisibility(View.VISIBLE);
	}

	/**
	 * Switches the controls between the recording layout (only the duration and the record button
	 * remain) and the idle layout. The idle layout uses the same parts-count rule as
	 * showOtherView.
	 */
	public void alterStatus() {
		if (isRecording) {
			mBtnUploadAlbum.setVisibility(View.INVISIBLE);

			mBtnDelete.setVisibility(View.INVISIBLE);
			if(isOpenFuLiveEffect) {
				mBtnEffects.setVisibility(View.INVISIBLE);
			}
			mActionContainer.setVisibility(View.GONE);

			mTvMusic.setVisibility(View.GONE);
			tvDuration.setVisibility(View.VISIBLE);
			mBack.setVisibility(View.INVISIBLE);

		} else {
			//判断未录制,显示导入
			if (mMediaObject != null && mMediaObject.getMedaParts().size() == 0) {
				mBtnDelete.setVisibility(View.GONE);
				mBtnUploadAlbum.setVisibility(View.VISIBLE);
			}else{
				mBtnDelete.setVisibility(View.VISIBLE);
				mBtnUploadAlbum.setVisibility(View.GONE);
			}

			mActionContainer.setVisibility(View.VISIBLE);

			mTvMusic.setVisibility(View.VISIBLE);

			if(isOpenFuLiveEffect) {
				mBtnEffects.setVisibility(View.VISIBLE);
			}
			tvDuration.setVisibility(View.GONE);
			mBack.setVisibility(View.VISIBLE);
			mVideoRecordProgress.setVisibility(View.VISIBLE);//录制进度
		}
	}

	// 隐藏所有控件
	private void hideAllView() {
		// Uses GONE instead of INVISIBLE for the finish button, progress bar, action row and
		// beauty button, so they take no layout space while a panel or countdown is shown.
		hideOtherView();
		mBtnRecordFinish.setVisibility(View.GONE);//隐藏完成
		mVideoRecordProgress.setVisibility(View.GONE);//此处设置为不显示
		mActionContainer.setVisibility(View.GONE);
		if(isOpenFuLiveBeautify) {
			mBtnBeautify.setVisibility(View.GONE);//美颜界面
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Unregisters the subscriber, releases the countdown player, stops music, closes any open
		// part, releases the parts, and finally tells the music player to clear itself.
		EventBus.getDefault().unregister(this);

		if (mediaPlayer != null)
			mediaPlayer.release();

		stopAudio();

		onStopRecording();

		if (mMediaObject != null){
			mMediaObject.releaseMediaParts();
		}

		EventBus.getDefault().post(new EventMediaPlayerStatus("media_player_CLEAR", null));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void finish(BaseEventBus<String> event) {
		switch (event.action) {
			case "recorder_page_finish":
				finish();
				break;

			case "recorder_page_music":
				setMusic(event.data);
				break;
		}
	}

	private void setMusic(String musicPath) {
		mMusicPath = musicPath;

		// Clearing this makes the next record tap start the new track from the beginning instead
		// of resuming the old one.
		isClickRecord = false;

		ChooseMusicBean musicModel = ChooseMusicModel.getInstance().getChooseMusicBean();

		if (musicModel != null){
			mTvMusic.setSelected(true);
			// The label shows singer and title from the shared music model, not from the path
			// passed in.
			mTvMusic.setText(String.format("%s Creative %s", musicModel.getSinger(), musicModel.getTitle()));
		}
	}

	@Override
	public void finish() {
		// Clears the shared music choice, so the next recording session starts without music.
		super.finish();

		ChooseMusicModel.getInstance().resetMusicBean();
	}

	/**
	 * MediaPlayer获取本地音频文件时长
	 */
	public long getAudioFileDuration(String path) {
		// Returns 0 for a null or empty path, or when the file cannot be prepared. Otherwise it
		// returns MediaPlayer's duration in milliseconds.
		if (path == null || path.isEmpty()) return 0;
		MediaPlayer mp = new MediaPlayer();
		long duration = 0;
		try {
			mp.setDataSource(path);
			mp.prepare();
			duration = mp.getDuration();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mp.stop();
		mp.reset();
		mp.release();
		return duration;
	}

	private boolean IsGrantedPermission() {
		return true;
	}

	private void recoveryCamera() {

	}

	private void releaseCamera() {

	}

}
