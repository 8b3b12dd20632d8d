/*
 * Lets the signed-in user edit nickname, ID, bio, birthday, gender and avatar, starting from the
 * values held by the UserModel singleton. Text fields are filtered as they are typed, while
 * birthday and gender are picked through a date picker and a bottom popup and kept only as the
 * text of their labels. Saving passes name, ID and bio through a sensitive-word check, then sends
 * only the fields that differ from UserModel; on a 200 reply it writes them back and posts an
 * update_userinfo event. The avatar takes its own chain: image selector result, object-storage
 * upload, server image check, then an avatar update request, each started from the previous step's
 * callback. One progress dialog is shared by both flows, and the EventBus registration in onCreate
 * is paired with the unregister in onDestroy.
 */
package com.branotia.shots.video.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.branotia.shots.video.R;
import com.branotia.shots.video.base.BaseBackActivity;
import com.branotia.shots.video.model.SensitiveWordModel;
import com.branotia.shots.video.network.api.UserCenterApiService;
import com.branotia.shots.video.util.CollectionUtils;
import com.branotia.shots.video.util.StatusBarUtils;
import com.branotia.shots.video.util.Util;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.quarenia.common.alioss.OSSUploadCallback;
import com.quarenia.common.alioss.OssServiceManager;
import com.quarenia.common.eventbus.BaseEventBus;
import com.quarenia.common.model.BeanKeywordPost;
import com.quarenia.common.model.BeanLogin;
import com.quarenia.common.model.UserModel;
import com.quarenia.common.network.HttpNetCode;
import com.quarenia.common.network.NetWorkManager;
import com.quarenia.common.network.PublicParamsHelper;
import com.quarenia.common.network.base.BaseResponse;
import com.quarenia.common.network.base.BaseResponses;
import com.quarenia.common.network.rxjava.BaseObserver;
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer;
import com.quarenia.common.room.PointEventHelper;
import com.quarenia.common.utils.EventPointUtil;
import com.quarenia.common.utils.FileUtils;
import com.quarenia.common.utils.GetCDN;
import com.quarenia.common.utils.JsonUtils;
import com.quarenia.common.utils.LogUtils;
import com.quarenia.common.utils.StatisticHelper;
import com.quarenia.common.utils.ToastUtils;
import com.quarenia.common.utils.glide.GlideUtils;
import com.quarenia.common.utils.loading.ProgressLoadingDialog;
import com.quarenia.common.widget.CircleImageView;
import com.quarenia.common.widget.popup.CommonPopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener, so onClick dispatches both the page's views and the avatar menu
 * items by view id.
 */
public class MineInfoEditActivity extends BaseBackActivity implements View.OnClickListener {

    /**
     * Runtime simple class name, used as the log tag in onActivityResult.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Request code matched in onActivityResult; selectedImage passes the literal 0, which equals
     * this value, so the selector result reaches that case.
     */
    private final int CHOOSE_PHOTO_REQUEST_CODE = 0;
    private EditText editId;
    private EditText editName;
    private EditText editDes;
    private CircleImageView accountImage;
    private ImageView ivCamera;
    private ImageView ivZodiac;
    /**
     * Rebuilt each time the avatar menu opens; the menu cases in onClick dismiss it, which works
     * because only views inside this popup reach those cases.
     */
    private CommonPopupWindow choosePicturePopupWindow;
    /**
     * Gender popup; its item lambdas read this field, which is assigned before the popup is shown,
     * so it is set by the time any item is tapped.
     */
    private CommonPopupWindow chooseGenderPopupWindow;
    /**
     * Single progress dialog shared by the save and avatar flows, created lazily on first use and
     * dismissed by each of their finishing callbacks.
     */
    private ProgressLoadingDialog dialog;
    private TextView tvDesCount;
    private TextView tvNext;
    private TextView tvTitle;
    private TextView tvGender;
    private TextView tvBirthday;
    private TextView tvZodiac;
    private TextView tvBirthdayZodiac;
    private ImageView ivBack;

    /**
     * init创建activity
     * @param savedInstanceState ignore
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_info_edit);
        // Registered before any event can reach updateUser; onDestroy unregisters, and the two
        // calls must stay paired or EventBus keeps holding the finished activity as a subscriber.
        EventBus.getDefault().register(this);
        // Sizes the placeholder view to the status bar height and then makes it visible, so the
        // header sits below the system bar.
        StatusBarUtils.setStatusBarViewHeight(findViewById(R.id.status_bar_view), StatusBarUtils.getStatusBarHeight(this));
        StatusBarUtils.setStatusBarViewVisibility(findViewById(R.id.status_bar_view));
        initView();

    }

    /**
     * 界面初始化
     */
    private void initView() {

        // Records the page view under its event code.
        StatisticHelper.eventAnnotation(this, "A040701", "MineInfoEditActivity", false);
        editName = (EditText) findViewById(R.id.account_name_txt);
        editId = (EditText) findViewById(R.id.account_id_txt);
        editDes = (EditText) findViewById(R.id.editDes);
        accountImage = (CircleImageView) findViewById(R.id.account_image);
        ivCamera = (ImageView) findViewById(R.id.ivCamera);
        tvDesCount = (TextView) findViewById(R.id.tvDesCount);
        tvNext = (TextView) findViewById(R.id.tvNext);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvGender = (TextView) findViewById(R.id.tvGender);
        tvBirthday = (TextView) findViewById(R.id.tvBirthday);
        tvZodiac = (TextView) findViewById(R.id.tvZodiac);
        tvBirthdayZodiac = (TextView) findViewById(R.id.tvBirthdayZodiac);
        ivZodiac = (ImageView) findViewById(R.id.ivZodiac);

        // The shared header's right-hand text becomes the Save button, which onClick routes to
        // update.
        tvNext.setVisibility(View.VISIBLE);
        tvNext.setText("Save");
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.layoutBirthday).setOnClickListener(this);
        tvNext.setOnClickListener(this);
        accountImage.setOnClickListener(this);
        ivCamera.setOnClickListener(this);
        tvGender.setOnClickListener(this);
        // Fields start from the stored profile; onBackPressed and uploadUpdate compare against the
        // same UserModel getters to detect edits.
        editName.setText(UserModel.getInstance().getUserName());

        editId.setText(UserModel.getInstance().getUserhashid());
        // The counter is filled here only when a bio exists; otherwise it keeps its layout text
        // until the first edit triggers afterTextChanged.
        if (!TextUtils.isEmpty(UserModel.getInstance().getUserDes())) {
            editDes.setText(UserModel.getInstance().getUserDes());
            tvDesCount.setText(UserModel.getInstance().getUserDes().length() + "/100");
        }
        tvTitle.setText(getResources().getString(R.string.title_account_manage));
        // A stored birthday is parsed as yyyy-MM-dd, the same pattern selectBirthday writes, so
        // the zodiac name and icon can be derived from it.
        if(!TextUtils.isEmpty(UserModel.getInstance().getBirthday())){
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

            tvBirthday.setText(UserModel.getInstance().getBirthday());
            tvBirthday.setHint("");
            // If parsing fails, the birthday text stays shown, but the zodiac views are left as
            // they are.
            try {
                Date date = dateFormat.parse(UserModel.getInstance().getBirthday());
                tvZodiac.setText(Util.Zodiac.INSTANCE.getZodiacName(date));
                tvZodiac.setVisibility(View.VISIBLE);
                tvBirthdayZodiac.setVisibility(View.VISIBLE);
                ivZodiac.setImageResource(Util.Zodiac.INSTANCE.getZodiacIcon(date));
                ivZodiac.setVisibility(View.VISIBLE);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else{

            // With no birthday the label text is emptied, so uploadUpdate later reads an empty
            // string for it.
            tvBirthday.setText("");
            tvBirthday.setHint("Select your birthday");
            tvZodiac.setVisibility(View.GONE);
            tvBirthdayZodiac.setVisibility(View.GONE);
            ivZodiac.setVisibility(View.GONE);
        }
        // Gender code 1 shows Male and 2 shows Female; any other stored value leaves the label
        // unchanged here.
        if(UserModel.getInstance().getGender() == 1){
            tvGender.setText("Male");
        }else if(UserModel.getInstance().getGender() == 2){
            tvGender.setText("Female");
        }

        GlideUtils.loadAvatar(UserModel.getInstance().getUserAvatar(), accountImage);
        // Keeps the counter in step with the bio after every edit; for example, 37 characters
        // shows 37/100.
        editDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvDesCount.setText(s.length() + "/100");
            }
        });
        // Caps the bio at 100 characters by accepting or rejecting each insert whole. With 95
        // characters present, a 3-character paste is accepted, but a 10-character paste is dropped
        // entirely rather than cut to 5. The check counts the full existing text, so once it
        // reaches 100 no insert passes.
        editDes.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            int destLen = dest.toString().length();
            int sourceLen = source.length();
            if (destLen >= 100) {
                return "";
            } else if (destLen + sourceLen <= 100) {
                return source;
            } else {
                return "";
            }
        }});
        // Replaces each insert with the result of Util.stringFilter; Android applies filters in
        // array order, so the length filter after it sees the already filtered text.
        InputFilter stringFilter = (source, start, end, dest, dstart, dend) -> Util.INSTANCE.stringFilter(source.toString());
        // Applies the same whole-insert rule with a limit of 20: at 18 characters a 2-character
        // insert passes and a 3-character one is dropped. An insert equal to a single newline is
        // also dropped.
        InputFilter lengthFilter = (source, start, end, dest, dstart, dend) -> {
            int destLen = dest.toString().length();
            int sourceLen = source.length();
            if (destLen >= 20) {
                return "";
            } else if (destLen + sourceLen <= 20 && !source.equals("\n")) {
                return source;
            } else {
                return "";
            }
        };
        // The ID gets both filters, while the nickname gets only the 20-character limit.
        editId.setFilters(new InputFilter[]{stringFilter, lengthFilter});
        editName.setFilters(new InputFilter[]{lengthFilter});
        // Analytics hooks are attached once all the views have been looked up.
        setEvent();

    }

    /**
     * Tags the clickable views with event codes and logs an event when each text field gains
     * focus; losing focus logs nothing.
     */
    private void setEvent() {
        EventPointUtil.INSTANCE.setEvent(tvNext, "A040702");
        EventPointUtil.INSTANCE.setEvent(accountImage, "A040703");
        EventPointUtil.INSTANCE.setEvent(tvGender, "A040706");
        EventPointUtil.INSTANCE.setEvent(tvBirthday, "A040707");
        editName.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                PointEventHelper.INSTANCE.insertEvent("A040704");
            }
        });
        editId.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                PointEventHelper.INSTANCE.insertEvent("A040705");
            }
        });
        editDes.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                PointEventHelper.INSTANCE.insertEvent("A040708");

            }
        });

    }

    /**
     * 显示头像选择窗口
     */
    public void showChooseHeadImageMenu() {
        // Returns early while the menu is already showing, so repeated taps do not stack popups.
        if (choosePicturePopupWindow != null && choosePicturePopupWindow.isShowing()) {
            return;
        }
        View headImageView = LayoutInflater.from(this).inflate(R.layout.choose_head_image_pop_menu_layout, null);
        TextView takePicture = (TextView) headImageView.findViewById(R.id.choose_head_image_take_picture);
        TextView gallery = (TextView) headImageView.findViewById(R.id.choose_head_image_gallery);
        TextView cancel = (TextView) headImageView.findViewById(R.id.choose_head_image_cancel);
        // The menu items use the activity as their listener, so their ids are handled by the
        // choose_head_image cases in onClick.
        takePicture.setOnClickListener(this);
        gallery.setOnClickListener(this);
        cancel.setOnClickListener(this);
        choosePicturePopupWindow = new CommonPopupWindow.Builder(this)
                .setView(headImageView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();

        // Anchored at the bottom of the content root, so the menu rises over the page with the
        // dimmed background.
        choosePicturePopupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);

    }

    /**
     * Reuses the avatar menu layout with relabelled items and an extra Others row; a choice only
     * changes the label text, which uploadUpdate later converts to a code.
     */
    public void showChooseGenderMenu() {
        if (chooseGenderPopupWindow != null && chooseGenderPopupWindow.isShowing()) {
            return;
        }
        View headImageView = LayoutInflater.from(this).inflate(R.layout.choose_head_image_pop_menu_layout, null);
        TextView takePicture = (TextView) headImageView.findViewById(R.id.choose_head_image_take_picture);
        TextView gallery = (TextView) headImageView.findViewById(R.id.choose_head_image_gallery);
        TextView cancel = (TextView) headImageView.findViewById(R.id.choose_head_image_cancel);
        View lineOther = headImageView.findViewById(R.id.line_other);
        TextView other = (TextView) headImageView.findViewById(R.id.choose_other);
        lineOther.setVisibility(View.VISIBLE);
        other.setVisibility(View.VISIBLE);
        takePicture.setText("Male");
        gallery.setText("Female");
        other.setText("Others");
        // Each item gets its own lambda instead of the activity listener, because the reused ids
        // would otherwise reach the avatar cases in onClick; for the same reason each lambda logs
        // its own click.
        takePicture.setOnClickListener(v -> {
            if (chooseGenderPopupWindow.isShowing()) {
                chooseGenderPopupWindow.dismiss();
            }
            tvGender.setText("Male");
            StatisticHelper.viewOnClick(v);
        });
        gallery.setOnClickListener(v -> {
            if (chooseGenderPopupWindow.isShowing()) {
                chooseGenderPopupWindow.dismiss();
            }
            tvGender.setText("Female");
            StatisticHelper.viewOnClick(v);
        });
        other.setOnClickListener(v -> {
            if (chooseGenderPopupWindow.isShowing()) {
                chooseGenderPopupWindow.dismiss();
            }
            // Others is kept only as label text; uploadUpdate maps it to 0, the same code as no
            // choice.
            tvGender.setText("Others");
            StatisticHelper.viewOnClick(v);
        });
        // Cancel closes the menu without touching the label.
        cancel.setOnClickListener(v -> {
            if (chooseGenderPopupWindow.isShowing()) {
                chooseGenderPopupWindow.dismiss();
            }
            StatisticHelper.viewOnClick(v);
        });
        chooseGenderPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(headImageView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();

        chooseGenderPopupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);

    }


    @Override
    public void onClick(View v) {
        // Every branch, including ids with no action, continues to the click statistic after the
        // switch.
        switch (v.getId()) {
            case R.id.account_image:
            case R.id.ivCamera:
                showChooseHeadImageMenu();
                break;
            case R.id.choose_head_image_cancel:
                if (choosePicturePopupWindow.isShowing()) {
                    choosePicturePopupWindow.dismiss();
                }
                break;
            // Gallery passes false so the selector opens the picker; the camera case below passes
            // true.
            case R.id.choose_head_image_gallery:
                //从本地选择图片
                if (choosePicturePopupWindow.isShowing()) {
                    choosePicturePopupWindow.dismiss();
                }
                selectedImage(false);
                break;
            case R.id.choose_head_image_take_picture:
                if (choosePicturePopupWindow.isShowing()) {
                    choosePicturePopupWindow.dismiss();
                }
                selectedImage(true);
                break;
            // Back goes through onBackPressed, so unsaved text edits trigger the save prompt.
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.layoutBirthday:
                selectBirthday();
                break;
            case R.id.tvGender:
                showChooseGenderMenu();
                break;
            case R.id.tvNext:
                update();
                break;
            default:
                break;
        }
        StatisticHelper.viewOnClick(v);
    }

    /**
     * Opens a day-precision date picker running from 1900 up to now; picking a date only updates
     * the birthday label and zodiac views, and nothing is sent until update runs.
     */
    private void selectBirthday() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months count from zero, so these set 1 February 2000 as the initial pick and 1
        // February 1900 as the earliest date; endDate keeps the current time.
        selectedDate.set(2000, 1, 1);
        startDate.set(1900, 1, 1);

        TimePickerBuilder pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Formats with the same pattern initView parses, so the label can be compared with
                // the stored birthday string in uploadUpdate.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                tvBirthday.setText(dateFormat.format(date));
                tvBirthday.setHint("");
                tvZodiac.setText(Util.Zodiac.INSTANCE.getZodiacName(date));
                tvZodiac.setVisibility(View.VISIBLE);
                tvBirthdayZodiac.setVisibility(View.VISIBLE);
                ivZodiac.setImageResource(Util.Zodiac.INSTANCE.getZodiacIcon(date));
                ivZodiac.setVisibility(View.VISIBLE);
            }
        });
        pvTime.setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setTitleBgColor(ContextCompat.getColor(this, R.color.white))
                .setCancelText("Cancel")
                .setCancelColor(ContextCompat.getColor(this, R.color.color_9D9DA6))
                .setSubmitText("Sure")
                .setSubmitColor(ContextCompat.getColor(this, R.color.color_pink))
                .setLabel("", "", "", "", "", "")
                .build().show();
    }


    /**
     * Checks that name and ID are not empty (a value made only of spaces still passes), then sends
     * name, ID and bio to the sensitive-word check. uploadUpdate runs only when the callback
     * reports code 200; any other code ends the save here.
     */
    private void update() {
        final String name = editName.getText().toString();
        final String hashId = editId.getText().toString();
        final String des = editDes.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showSmallToast("Nickname can’t be blank");
            return;
        }
        if (TextUtils.isEmpty(hashId)) {
            ToastUtils.showSmallToast("Trendo ID can’t be blank");
            return;
        }
        BeanKeywordPost bean = new BeanKeywordPost();
        bean.setStatus(0);
        bean.setNickname(name);
        bean.setQuareNiaId(hashId);
        bean.setIntroductionContent(des);
        new SensitiveWordModel().containSensitiveWord(bean, new SensitiveWordModel.OnContainCallBack() {
            @Override
            public void onContain(int code) {
                if (code == 200) {
                    uploadUpdate(name, des, hashId);
                }
            }

        });
    }

    /**
     * Builds a map holding only the fields whose current value differs from UserModel, so an
     * unchanged form sends no request and simply closes the page.
     */
    private void uploadUpdate(String name, String des, String hashId) {
        String birthday = tvBirthday.getText().toString();
        String gender = tvGender.getText().toString();
        // The gender label becomes a code: Male is 1, Female is 2, and anything else, including
        // Others or an empty label, is 0.
        int g = 0;
        if("Male".equals(gender)){
            g = 1;
        }else if("Female".equals(gender)){
            g = 2;
        }
        // Repeats the blank checks from update, so the map is never built for an empty name or ID.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showSmallToast("Nickname can’t be blank");
            return;
        }

        if (TextUtils.isEmpty(hashId)) {
            ToastUtils.showSmallToast("Trendo ID can’t be blank");
            return;
        }
        Map<String, Object> update = new HashMap<>();
        // For example, changing only the bio from hi to hello yields a map holding just des =
        // hello. Birthday text and the gender code are compared with the stored values in the same
        // way.
        if (!name.equals(UserModel.getInstance().getUserName())) {
            update.put("nickname", name);
        }
        if (!des.equals(UserModel.getInstance().getUserDes())) {
            update.put("des", des);
        }
        if (!hashId.equals(UserModel.getInstance().getUserhashid())) {
            update.put("hashId", hashId);
        }
        if (!birthday.equals(UserModel.getInstance().getBirthday())) {
            update.put("birthday", birthday);
        }
        if (g != UserModel.getInstance().getGender()) {
            update.put("gender", g);
        }
        // With nothing changed, no request is sent and no dialog is shown; the page just closes.
        if(update.isEmpty()){
            finish();
            return;
        }
        if (dialog == null) {
            dialog = new ProgressLoadingDialog(this);
        }
        dialog.show();
        // Copied into a final local so the response callback can capture it.
        final int finalGender = g;
        NetWorkManager.INSTANCE.create(UserCenterApiService.class)
                .updateUserInfo(update)
                .compose(new WeakObservableTransformer<>())
                .subscribeWith(new BaseObserver<BaseResponse>() {

                    @Override
                    protected void doOnNext(BaseResponse responses) {
                        dialog.dismiss();
                        LogUtils.me(String.valueOf(responses.getData()));
                        if (responses.getCode() == 200) {
                            // On success the model receives all five values, changed or not, and
                            // an update_userinfo event is posted to subscribers before the page
                            // closes.
                            UserModel.getInstance().updateUserInfo(name, hashId, des, birthday, finalGender);
                            BaseEventBus postData = new BaseEventBus<>();
                            postData.action = "update_userinfo";
                            EventBus.getDefault().post(postData);
                            ToastUtils.showSmallToast("save succeed");
                            finish();
                        } else {
                            ToastUtils.showSmallToast(responses.getMsg());
                        }
                    }

                    @Override
                    protected void doOnError(Throwable t, boolean isNull) {
                        Log.e("Throwable", String.valueOf(t.getMessage()));
                        dialog.dismiss();
                        ToastUtils.showSmallToast(t.getMessage());
                        finish();

                    }
                }).disposable(PublicParamsHelper.getWeakDisposable());

    }

    /**
     * 调用系统相机或从本地选择图片
     */
    private void selectedImage(boolean camera) {
        // Single selection with cropping. useCamera(true) is set in both cases, while openCamera
        // decides whether the camera opens directly. The result returns to onActivityResult with
        // request code 0.
        ImageSelector.builder()
                .useCamera(true) // 设置是否使用拍照
                .setSingle(true)  //设置是否单选
                .setCrop(true)  // 设置是否使用图片剪切功能。
                .setCircle(false)
                .setMaxSelectCount(1)
                .openCamera(camera)
                .start(this, 0); // 打开相册

    }

    /**
     * 系统图片回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult()---requestCode" + requestCode + ", resultCode : " + resultCode);
        // Cancelled results, or results with no intent, are ignored without a message.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case CHOOSE_PHOTO_REQUEST_CODE: {
                    // The selector returns paths under select_result; only the first is used,
                    // since selection is limited to one.
                    ArrayList<String> result = data.getStringArrayListExtra("select_result");
                    LogUtils.d(TAG, "selected:" + JsonUtils.encode(result));
                    // An empty or missing list shows Error, while a non-empty list whose first
                    // path is blank does nothing.
                    if (!CollectionUtils.isEmpty(result)) {
                        if (!TextUtils.isEmpty(result.get(0))) {
                            uploadImg(result.get(0));
                        }
                    } else {
                        ToastUtils.showSmallToast("Error");
                        LogUtils.e("ahq", "-----change bg failed-----");
                    }
                    break;
                }
            }
        }
    }

    /**
     * Shows the shared dialog and starts an async upload to family_avatar. The dialog stays up
     * through checkAvatar and changeAvatar and is dismissed by whichever step ends the chain.
     */
    private void uploadImg(String path) {
        if (dialog == null) {
            dialog = new ProgressLoadingDialog(this);
        }
        dialog.show();
        OssServiceManager.getInstance().asyncUploadLocalFile("family_avatar", path, new OSSUploadCallback() {

            @Override
            public void onSuccess(ResumableUploadRequest request, String ossPath) {
                // The storage path goes on to the server check. The local file is deleted right
                // after that request starts, whatever the check later returns.
                checkAvatar(ossPath);
                FileUtils.deleteFile(path);
                LogUtils.e("oss", "oss上传视频--> 成功 localPath=" + request.getUploadFilePath()
                        + "  ossPath" + ossPath);
            }

            @Override
            public void onProgress(int progress, long total) {
                // Progress is only logged; the dialog shows no percentage.
                LogUtils.e("Thread_Name", Thread.currentThread().getName());
                LogUtils.e("oss", "上传当前进度和总大小：" + progress + "," + total);
            }

            @Override
            public void onFailed(String errorCode, String msg) {
                LogUtils.e("oss", "oss上传视频--> 失败");
                // Not assumed to arrive on the UI thread.
                runOnUiThread(() -> {
                    dialog.dismiss();
                    ToastUtils.showSmallToast("Avatar upload failed");
                });
            }
        });
    }

    /**
     * Asks the server to check the image at the usable CDN base joined with the storage path. A
     * data value of 0 goes on to changeAvatar, which is sent the bare storage path; 1 shows a
     * policy message; any other value is shown as is. Every outcome except 0 dismisses the dialog
     * here.
     */
    private void checkAvatar(String filePath){
        NetWorkManager.INSTANCE.create(UserCenterApiService.class)
                .checkAvatar(GetCDN.INSTANCE.getUsableUrl() + "/" + filePath)
                .compose(new WeakObservableTransformer<>())
                .subscribeWith(new BaseObserver<BaseResponses<String>>() {
                    @Override
                    protected void doOnNext(BaseResponses<String> response) {
                        if(response.isSucceed()){
                            switch (response.getData()) {
                                case "0":
                                    changeAvatar(filePath);
                                    break;
                                case "1":
                                    ToastUtils.showSmallToast("The picture is not in compliance with platform policy. Please change it and upload again.");
                                    dialog.dismiss();
                                    break;
                                default:
                                    ToastUtils.showSmallToast(response.getData());
                                    dialog.dismiss();
                                    break;
                            }
                        }else{
                            ToastUtils.showSmallToast(response.getMsg());
                            dialog.dismiss();
                        }
                    }

                    @Override
                    protected void doOnError(Throwable t, boolean isNull) {
                        // Errors dismiss the dialog without a message, so the current avatar
                        // stays.
                        dialog.dismiss();
                    }
                }).disposable(PublicParamsHelper.getWeakDisposable());
    }

    /**
     * 修改头像
     */
    private void changeAvatar(final String filePath) {
        // Sends the storage path as the new avatar. Success needs both a success code and a data
        // body; the returned avatar URL is then shown, posted as update_avatar and stored in
        // UserModel. The dialog is dismissed on every outcome.
        NetWorkManager.INSTANCE.create(UserCenterApiService.class)
                .updateAvatar(filePath)
                .compose(new WeakObservableTransformer<>())
                .subscribeWith(new BaseObserver<BeanLogin>() {
                    @Override
                    protected void doOnNext(BeanLogin bean) {
                        BeanLogin.DataBean dataBean = bean.getData();
                        if (HttpNetCode.isSucces(bean.getCode()) && dataBean != null) {
                            GlideUtils.loadAvatar(dataBean.avatar, accountImage);
                            ToastUtils.showSmallToast("Success");
                            // This local variable is named like the EventBus class, so the post
                            // below has to use the fully qualified class name.
                            BaseEventBus EventBus = new BaseEventBus();
                            EventBus.action = "update_avatar";
                            EventBus.data = dataBean.avatar;
                            org.greenrobot.eventbus.EventBus.getDefault().post(EventBus);
                            UserModel.getInstance().updateUserInfo(dataBean.avatar);

                        } else {
                            ToastUtils.showSmallToast(bean.getMsg());
                        }

                        dialog.dismiss();
                    }

                    @Override
                    protected void doOnError(Throwable t, boolean isNull) {
                        ToastUtils.showSmallToast("Failed");
                        dialog.dismiss();
                    }

                }).disposable(PublicParamsHelper.getWeakDisposable());
    }


    /**
     * 监听EventBus发过来的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUser(BaseEventBus baseEventBus) {
        // Only update_nickname changes the form, filling the name field with the event's data.
        // update_profile is accepted and ignored, as are other actions such as the update_userinfo
        // and update_avatar events this page posts itself.
        if (baseEventBus.action.equals("update_nickname")) {
            editName.setText((String) baseEventBus.data);
        } else if(baseEventBus.action.equals("update_profile")){

        }
    }

    @Override
    public void onBackPressed() {
        // Only name, ID and bio are compared, so a changed birthday or gender alone leaves without
        // a prompt.
        final String name = editName.getText().toString();
        final String hashId = editId.getText().toString();
        final String des = editDes.getText().toString();
        if (name.equals(UserModel.getInstance().getUserName())
                && des.equals(UserModel.getInstance().getUserDes())
                && hashId.equals(UserModel.getInstance().getUserhashid())) {
            super.onBackPressed();
        } else {
            // Save goes through update, so the same checks apply and the page stays open if they
            // fail; Cancel closes without saving.
            new AlertDialog.Builder(this)
                    .setMessage("Save changes?")
                    .setPositiveButton("Save", (dialog, which) -> update())
                    .setNegativeButton("Cancel", (dialog, which) -> finish())
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a still-showing dialog so its window is not left attached to the destroyed
        // activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
