package com.branotia.shots.video.module.mine.valid;

import android.content.Context;

import com.branotia.shots.video.module.login.activity.LoginActivity;
import com.branotia.shots.video.module.mine.interceptor.action.Valid;
import com.quarenia.common.model.UserModel;

/**
 * The log-in-first gate: holds when a user is logged in, otherwise opens the log-in screen,
 * which resumes the pending SingleCall action after a successful log-in.
 */
public class TripartiteLoginValid implements Valid {
    private final Context context;

    public TripartiteLoginValid(Context context) {
        this.context = context;
    }

    @Override
    public boolean check() {
        return UserModel.getInstance().isLogin();
    }

    @Override
    public void doValid() {
        if (context == null) {
            return;
        }
        LoginActivity.Companion.launch(context);
    }
}
