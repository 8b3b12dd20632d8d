/*
 * Collects feedback text capped at 200 characters, an optional contact field and up to three
 * pictures, posts them to the feedback API, and also opens a WhatsApp chat with a service account.
 * Pictures picked in onActivityResult go into imageList, are recompressed into temp files tracked
 * in localImageList, and each temp file is uploaded to OSS asynchronously; the upload callback
 * stores the returned URL in ossImageList and in ossUrlMap, keyed by temp path. commitSuggestion
 * sends the URLs that have arrived so far, and removing a thumbnail unwinds all three structures
 * at the same index. Everything the upload callbacks touch is guarded by locking ossImageList.
 */
package com.branotia.shots.video.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.blankj.utilcode.util.GsonUtils;
import com.branotia.shots.video.R;
import com.branotia.shots.video.base.BaseBackActivity;
import com.branotia.shots.video.module.mine.adapter.MineItemHorizontalFeedbackAdapter;
import com.branotia.shots.video.network.api.UserConfigApiService;
import com.branotia.shots.video.util.CollectionUtils;
import com.branotia.shots.video.util.StatusBarUtils;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.donkingliang.imageselector.utils.ImageUtil;
import com.quarenia.common.alioss.OSSUploadCallback;
import com.quarenia.common.alioss.OssServiceManager;
import com.quarenia.common.constants.StaticFinalValues;
import com.quarenia.common.model.AccountType;
import com.quarenia.common.model.ServiceAccountBean;
import com.quarenia.common.model.UserModel;
import com.quarenia.common.network.NetWorkManager;
import com.quarenia.common.network.PublicParamsHelper;
import com.quarenia.common.network.api.GlobalApiService;
import com.quarenia.common.network.base.BaseResponse;
import com.quarenia.common.network.base.BaseResponsesAsList;
import com.quarenia.common.network.rxjava.BaseObserver;
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer;
import com.quarenia.common.room.PointEventHelper;
import com.quarenia.common.utils.EventPointUtil;
import com.quarenia.common.utils.FileUtils;
import com.quarenia.common.utils.Json2BeanUtils;
import com.quarenia.common.utils.LogUtils;
import com.quarenia.common.utils.SpUtils;
import com.quarenia.common.utils.StatisticHelper;
import com.quarenia.common.utils.ToastUtils;
import com.quarenia.common.utils.Utils;
import com.quarenia.common.utils.loading.ProgressLoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description: 意见反馈
 */
public class MineFeedBackActivity extends BaseBackActivity implements View.OnClickListener {
    private static final String TAG = MineFeedBackActivity.class.getSimpleName();
    private static final int REQUEST_CODE = 101;
    private ArrayList<String> selected = new ArrayList<>();
    /**
     * Source paths in display order; the adapter is built on this same list, so adding or removing
     * entries here changes what is shown after notifyDataSetChanged.
     */
    private ArrayList<String> imageList = new ArrayList();
    /**
     * OSS URLs of finished uploads, in completion order, which may differ from selection order;
     * joined into the images parameter on submit.
     */
    private ArrayList<String> ossImageList = new ArrayList();
    /**
     * Compressed temp paths, kept index-aligned with imageList so that a thumbnail position can be
     * used to remove from both.
     */
    private ArrayList<String> localImageList = new ArrayList<>();
    /**
     * Maps a compressed temp path to its OSS URL once its upload succeeds, so that removing a
     * thumbnail can find the URL to drop.
     */
    private HashMap<String, String> ossUrlMap = new HashMap<>();
    private RecyclerView mXrecyclerview;
    private MineItemHorizontalFeedbackAdapter mHorizontalFeedbackAdapter;
    private TextView mTv_count;
    private EditText mEdt_content;
    private EditText mEdt_input_number;
    private LinearLayout mLl_add_img;
    /**
     * Reused on every submit; cleared before filling so that no keys from an earlier attempt
     * remain.
     */
    private HashMap<String, Object> paramsMap;

    private ProgressLoadingDialog loadingDialog;
    private TextWatcher ideaTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null) {
                // Shows the current length against the 200 limit that the input filter in init
                // enforces.
                mTv_count.setText(s.length() + "/200");
            } else {
                mTv_count.setText("0/200");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };
    private ImageView backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_feedback);
        StatusBarUtils.setStatusBarViewHeight(findViewById(R.id.status_bar_view), StatusBarUtils.getStatusBarHeight(this));
        StatusBarUtils.setStatusBarViewVisibility(findViewById(R.id.status_bar_view));
        init();
        loadingDialog = new ProgressLoadingDialog(this);
    }

    private void init() {
        StatisticHelper.eventAnnotation(this, "A070601", "MineFeedBackActivity", false);

        String regex = "#([^\\s`~!@#$%^&*()\\-+=<>?:\"{}|,.;'\\[\\]·！￥……（）—《》？：“”【】、；‘，。]+){1,}";

        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher("");
        System.out.println(m.matches());

        View submitBtn = findViewById(R.id.tv_commit);
        submitBtn.setOnClickListener(this);
        findViewById(com.faceunity.R.id.layout_whatsapp).setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.ll_feedback).setOnClickListener(this);
        mEdt_content = (EditText) findViewById(R.id.edt_content);
        mTv_count = (TextView) findViewById(R.id.tv_count);
        mLl_add_img = (LinearLayout) findViewById(R.id.ll_add_img);
        mEdt_input_number = (EditText) findViewById(R.id.edt_input_number);
        mXrecyclerview = (RecyclerView) findViewById(R.id.xrecyclerview);
        mLl_add_img.setOnClickListener(this);
        // Binds tracking event codes to the add-picture and submit views; the focus listeners
        // below record their own codes when each field gains focus.
        EventPointUtil.INSTANCE.setEvent(mLl_add_img, "A070603");
        EventPointUtil.INSTANCE.setEvent(submitBtn, "A070605");
        mEdt_content.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // 获取焦点
                PointEventHelper.INSTANCE.insertEvent("A070602");
            }
        });

        mEdt_input_number.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // 获取焦点
                PointEventHelper.INSTANCE.insertEvent("A070604");
            }
        });
        ((TextView) findViewById(R.id.tvPictureTip)).setText(Html.fromHtml(getString(R.string.feedback_picture_title)));
        ((TextView) findViewById(R.id.tv_feedback_contact_title)).setText(Html.fromHtml(getString(R.string.feedback_contact_title)));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mXrecyclerview.setLayoutManager(linearLayoutManager);
        mEdt_content.addTextChangedListener(ideaTextWatcher);
        mEdt_content.setOnEditorActionListener((v, actionId, event) -> {
            //回车键事件
            return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        });
        // Accepts an insertion whole or not at all, never trimming it: with 195 characters
        // present, typing 3 gives 198 and is kept, while pasting 10 gives 205 and the paste is
        // dropped entirely.
        InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {

            int destLen = dest.toString().length();
            if (destLen >= 200) {
                //超过字符限制直接返回""
                return "";
            } else if (destLen + source.length() <= 200) {
                //小于字符限制不截取全部输入
                return source;
            } else {
                //大于字符限制直接返回""
                return "";
            }
        };
        // Installing this array replaces any filters the layout set on the field.
        mEdt_content.setFilters(new InputFilter[]{inputFilter});

    }


    private void showLoadingDialog() {
        // The isShowing checks make show and dismiss idempotent, because both submit and upload
        // failure can call them.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                //返回
                finish();
                break;
            case R.id.tv_commit: {
                // On a fast double tap the click is still recorded, but the early return skips
                // both the submit and the viewOnClick call at the end of onClick, so it is
                // recorded once.
                if (Utils.isFastDoubleClick()) {
                    StatisticHelper.viewOnClick(v);
                    return;
                }
                String content = mEdt_content.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showSmallToast(getString(R.string.feedback_content_tip));
                } else {
                    commitSuggestion(content);
                }
            }
            break;
            case R.id.ll_add_img:
                // 添加图片
                if (imageList.size() < 3) {
                    // The picker limit is the room left, for example 3 - 1 = 2 when one picture is
                    // already chosen.
                    ImageSelector.builder()
                            .useCamera(true)
                            .setSingle(false)
                            .setMaxSelectCount(3 - imageList.size())
                            .setSelected(selected)
                            .start(this, REQUEST_CODE);
                } else {
                    ToastUtils.showSmallToast("Upload up to 3 pictures!");
                }
                break;
            case R.id.ll_feedback:
                // Tapping the page background toggles the soft keyboard.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null && inputMethodManager.isActive()) {
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case com.faceunity.R.id.layout_whatsapp:
                // The service account list is cached as JSON under service_account; the network
                // fetch runs only while that cache is empty.
                if (!Utils.checkAppInstalled(this, "com.whatsapp")) {
                    ToastUtils.showLongToast("Requires Whatsapp to be installed!");
                } else {
                    String account = SpUtils.get("service_account", "").toString();
                    if (!TextUtils.isEmpty(account)) {
                        go2Whatsapp(Json2BeanUtils.INSTANCE.getServiceAccountList(account));
                    } else {
                        getServiceAccount();
                    }
                }
                break;
            default:
                break;
        }
        StatisticHelper.viewOnClick(v);
    }

    private void go2Whatsapp(List<ServiceAccountBean> serviceAccountSet) {
        // Opens a chat for every entry whose type equals the SERVICE name, so several matches
        // start several activities, and no match does nothing.
        for (ServiceAccountBean beans : serviceAccountSet) {
            if (beans.getType().equals(AccountType.SERVICE.name())) {
                Uri uri = Uri.parse(splicingData(beans));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }
    }

    private String splicingData(ServiceAccountBean beans) {
        StringBuilder stringBuilder = new StringBuilder();
        // The phone number and the greeting, which includes the user's hash id, are both
        // URI-encoded before they go into the send link.
        stringBuilder.append("whatsapp://send/?phone=" + Uri.encode(beans.getAccount()));
        stringBuilder.append("&text=" + Uri.encode("Hello, Please solve my problem, my Trendo id: " + UserModel.getInstance().getUserhashid()));
        return stringBuilder.toString();
    }


    private void getServiceAccount() {
        NetWorkManager.INSTANCE.create(GlobalApiService.class).getServiceAccount()
                .compose(new WeakObservableTransformer<>())
                .subscribeWith(new BaseObserver<BaseResponsesAsList<ServiceAccountBean>>(this, true) {

                    @Override
                    protected void doOnNext(BaseResponsesAsList<ServiceAccountBean> model) {
                        // A successful response is cached before the chat is opened, so later taps
                        // skip this request; errors are ignored.
                        if (model.isSucceed() && model.getData() != null) {
                            SpUtils.put("service_account", GsonUtils.toJson(model.getData()));
                            go2Whatsapp(model.getData());
                        }
                    }

                    @Override
                    protected void doOnError(Throwable throwable, boolean isNull) {
                    }
                }).disposable(PublicParamsHelper.getWeakDisposable());
    }


    /**
     * 提交反馈
     *
     * @param content
     */
    private void commitSuggestion(String content) {
        showLoadingDialog();
        StringBuilder uploadImage = new StringBuilder();
        // Joins the uploaded URLs with semicolons, for example [a, b, c] becomes a;b;c. Uploads
        // that have not finished yet are not included.
        synchronized (ossImageList) {
            for (String imageUrl : ossImageList) {
                if (ossImageList.indexOf(imageUrl) == ossImageList.size() - 1) {
                    uploadImage.append(imageUrl);
                } else {
                    uploadImage.append(imageUrl);
                    uploadImage.append(";");
                }
            }
        }
        LogUtils.d(TAG, "提交反馈的图片到后台 ossImageList:" + uploadImage.toString());
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        paramsMap.clear();
        paramsMap.put("userId", UserModel.getInstance().getUserUid());
        paramsMap.put("content", content);
        // The contact value is trimmed; the feedback content is sent exactly as typed.
        paramsMap.put("contact", mEdt_input_number.getText().toString().trim());
        paramsMap.put("images", uploadImage.toString());
        NetWorkManager.INSTANCE.create(UserConfigApiService.class).suggestionFeedback(paramsMap)
                .compose(new WeakObservableTransformer<>())
                .subscribeWith(new BaseObserver<BaseResponse>(this, true) {

                    @Override
                    protected void doOnError(Throwable throwable, boolean isNull) {
                        LogUtils.e(TAG, "error:" + throwable.getCause());
                        dismissLoadingDialog();
                    }

                    @Override
                    protected void doOnNext(BaseResponse baseResponse) {
                        // On success the lists are cleared before the activity finishes; on a
                        // server error the message is shown and the entered data is kept for
                        // another try.
                        dismissLoadingDialog();
                        if (baseResponse.isSuccess()) {
                            ossImageList.clear();
                            imageList.clear();
                            ToastUtils.showSuccessWithImg();
                            finish();
                        } else {
                            ToastUtils.showSmallToast(baseResponse.getMsg());
                        }
                    }
                }).disposable(PublicParamsHelper.getWeakDisposable());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is only handled when the picker returns data; a cancel without data leaves
        // everything unchanged.
        if (requestCode == REQUEST_CODE && data != null) {
            ArrayList<String> select = data.getStringArrayListExtra("select_result");
            if (!CollectionUtils.isEmpty(select)) {
                imageList.addAll(select);
                // Hides the add button once three pictures are held; removing one shows it again.
                if (imageList.size() >= 3) {
                    mLl_add_img.setVisibility(View.GONE);
                }
                // The adapter is created on the first result and reused afterwards; it holds
                // imageList itself, so later results only need a refresh.
                if (mHorizontalFeedbackAdapter == null) {
                    mHorizontalFeedbackAdapter = new MineItemHorizontalFeedbackAdapter(MineFeedBackActivity.this, imageList);
                    mXrecyclerview.setAdapter(mHorizontalFeedbackAdapter);
                    mHorizontalFeedbackAdapter.setOnItemClickListener(position -> {
                        if (imageList != null && mHorizontalFeedbackAdapter != null) {
                            try {
                                imageList.remove(position);
                                mHorizontalFeedbackAdapter.notifyDataSetChanged();
                                mLl_add_img.setVisibility(View.VISIBLE);
                                synchronized (ossImageList) {
                                    // Removes the same position from localImageList and then looks
                                    // up its URL. If that upload has not finished, the map yields
                                    // no URL and nothing is removed here; later, onSuccess finds
                                    // the path missing from localImageList and does not record it.
                                    ossImageList.remove(ossUrlMap.remove(localImageList.remove(position)));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    mHorizontalFeedbackAdapter.notifyDataSetChanged();
                }
                // Compression and upload start immediately on selection, not on submit.
                compressImageAndUpload(select);
            } else {
                ToastUtils.showSmallToast("Selection error");
            }
        }
    }

    private void compressImageAndUpload(ArrayList<String> select) {
        if (!CollectionUtils.isEmpty(select)) {
            ArrayList<String> compressList = new ArrayList<>();
            for (String compressPath : select) {
                // Each pick is decoded at a reduced size bounded by 1280 by 720 and written to a
                // new temp file, so the original file is never uploaded.
                Bitmap feedBackCompressBitmap = ImageUtil.decodeSampledBitmapFromFile(compressPath, 1280, 720);
                String localPath = ImageUtil.saveImage(feedBackCompressBitmap, StaticFinalValues.getTempImgPath(this));
                compressList.add(localPath);
                // localImageList is appended under the same lock as the upload callbacks, in the
                // same order as imageList, which keeps the two index-aligned.
                synchronized (ossImageList) {
                    localImageList.add(localPath);
                }
            }
            LogUtils.d(TAG, "compressList:" + compressList);
            uploadImage(compressList);
        }
    }

    private void uploadImage(ArrayList<String> select) {
        if (CollectionUtils.isEmpty(select)) {
            return;
        }
        // One independent upload runs per file under the feedback folder; failure of one does not
        // cancel the others.
        for (String localPath : select) {
            OssServiceManager.getInstance().asyncUploadLocalFile("feedback", localPath, new OSSUploadCallback() {
                @Override
                public void onSuccess(ResumableUploadRequest request, String url) {
                    LogUtils.d(TAG, "onSuccess oSSPath:" + url + " localPath:" + request.getUploadFilePath());
                    synchronized (ossImageList) {
                        // The URL is only recorded if the thumbnail is still present, so a picture
                        // removed during its upload never reaches the submit list.
                        if (localImageList.contains(localPath)) {
                            ossUrlMap.put(localPath, url);
                            ossImageList.add(url);
                        }
                    }
                    // The temp file is deleted whether the upload succeeds or fails; the local
                    // copy is not needed afterwards.
                    FileUtils.deleteFile(localPath);
                }

                @Override
                public void onFailed(String errorCode, String msg) {
                    LogUtils.d(TAG, "onFailed :" + msg);
                    // Dialog and toast work is posted to the UI thread, because this callback may
                    // not run on it.
                    runOnUiThread(() -> {
                        dismissLoadingDialog();
                        ToastUtils.showSmallToast("Image upload failed, please try again");
                    });
                    FileUtils.deleteFile(localPath);
                }

                @Override
                public void onProgress(int progress, long fileSize) {

                }
            });
        }
    }


}
