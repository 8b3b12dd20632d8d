/*
 * Base activity that reacts to a newly granted storage-write permission by re-running the app's
 * platform initialization. When that changes the stored ctid from one non-empty value to another,
 * it records the change through EReport and as a local point event.
 */
package com.branotia.shots.video.base;

import android.Manifest;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.branotia.dataplatform.model.ConfigurationModel;
import com.branotia.dataplatform.utils.CTParamUtils;
import com.branotia.shots.video.VideoShotsApp;
import com.hyphenate.easeui.utils.LogUtil;
import com.quarenia.common.base.BaseActivity;
import com.quarenia.common.room.PointEventHelper;
import com.quarenia.common.utils.EReport;

import java.util.List;

import kotlin.Pair;

/**
 * 应用基类
 */
public abstract class AppActivity extends BaseActivity {

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if(perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            // The ctid is read before and after initCTPlatform, so the two reads bracket any
            // change the initialization makes.
            String old=ConfigurationModel.getInstance().getCtid();
            VideoShotsApp.getInstance().initCTPlatform();
            String newCtid=ConfigurationModel.getInstance().getCtid();
            LogUtil.e("oldCtid:"+old);
            LogUtil.e("newCtid:"+newCtid);
            // An empty value on either side, for example no ctid before the first init, counts as
            // no change and nothing is reported.
            if (!TextUtils.isEmpty(old) && !TextUtils.isEmpty(newCtid) && !old.equals(newCtid)) {
                EReport.INSTANCE.reportEvent("common", CTParamUtils.changeCtid(old, newCtid));
                PointEventHelper.INSTANCE.insertEvent("3002", null, true,new Pair<>("oldCtid", old), new Pair<>("newCtid", newCtid));
            }
        }
    }
}
