/*
 * Reacts to its own edits. A single typed '@' or '#' calls the listener, and every change reports
 * the new length and closes the topic list once no '#' remains. Each resolve method goes through
 * insert(). insert() replaces the text just before the cursor, colours it except for the trailing
 * space, moves the cursor past it and records the model in the shared list. getRealUserList
 * returns only recorded users whose @name is still in the text.
 */
package com.shuyu.textutillib;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.shuyu.textutillib.listener.OnEditTextUtilJumpListener;
import com.shuyu.textutillib.model.TopicModel;
import com.shuyu.textutillib.model.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A text field with @users and #topics: typing '@' or '#' asks the listener for a list, and a
 * chosen user or topic is written in colour and kept in the builder's lists. It holds at most
 * MAX_LENGTH characters; a result that doesn't fit is refused (false).
 */
public class RichEditText extends AppCompatEditText {

    public static final int MAX_LENGTH = 60;
    private static final int USER_COLOR = Color.parseColor("#FFC738");
    private static final int TOPIC_COLOR = Color.parseColor("#5AA7FF");

    private List<TopicModel> mTopics = new ArrayList<>();
    private List<UserModel> mUsers = new ArrayList<>();
    private OnEditTextUtilJumpListener mListener;
    /**
     * True only while insert() replaces text, so the watcher ignores that edit.
     */
    private boolean mInserting;

    public RichEditText(Context context) {
        this(context, null);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count == 1 limits the check to one added character, so pastes and deletions
                // never open a list.
                if (mInserting || mListener == null || count != 1) return;
                char c = s.charAt(start);
                if (c == '@') mListener.notifyAt();
                else if (c == '#') mListener.notifyTopic();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener == null) return;
                mListener.afterChanged(s.length());
                // Searches the whole text, so the topic list stays open while any '#' remains
                // anywhere.
                if (s.toString().lastIndexOf('#') < 0) mListener.hideTopic();
            }
        });
    }

    void setup(List<TopicModel> topics, List<UserModel> users, OnEditTextUtilJumpListener listener) {
        // Non-null lists are kept by reference, so models added later also appear in the caller's
        // lists.
        if (topics != null) mTopics = topics;
        if (users != null) mUsers = users;
        mListener = listener;
    }

    public List<UserModel> getRealUserList() {
        List<UserModel> list = new ArrayList<>();
        String text = getText() == null ? "" : getText().toString();
        for (UserModel user : mUsers) {
            // The same object is returned once even when mentioned twice. A user whose @name was
            // deleted from the text stays in mUsers but is left out here.
            if (text.contains("@" + user.getUser_name()) && !list.contains(user)) list.add(user);
        }
        return list;
    }

    public boolean resolveAtResult(UserModel user) {
        return insert("@" + user.getUser_name() + " ", 0, USER_COLOR, () -> mUsers.add(user));
    }

    /**
     * For a pick started by typing '@': the typed '@' is replaced.
     */
    public boolean resolveAtResultByEnterAt(UserModel user) {
        return insert("@" + user.getUser_name() + " ", 1, USER_COLOR, () -> mUsers.add(user));
    }

    public boolean resolveTopicResult(TopicModel topic) {
        return insert("#" + topic.getTopicName() + " ", 0, TOPIC_COLOR, () -> mTopics.add(topic));
    }

    /**
     * For a pick started by typing: the typed keyword (e.g. "#fu") is replaced.
     */
    public boolean resolveTopicResultByEnter(TopicModel topic) {
        String keyword = topic.getKeyword() == null ? "#" : topic.getKeyword();
        return insert("#" + topic.getTopicName() + " ", keyword.length(), TOPIC_COLOR, () -> mTopics.add(topic));
    }

    private boolean insert(String text, int replaceBefore, int color, Runnable onInserted) {
        Editable editable = getText();
        if (editable == null) return false;
        // With no cursor, getSelectionStart is -1, so the text goes in at position 0.
        int end = Math.max(getSelectionStart(), 0);
        int start = Math.max(end - replaceBefore, 0);
        // Computes the length after the replacement. For example, 50 chars with typed "#fu" (3)
        // replaced by "#funny " (7) gives 54, which is allowed. Anything over MAX_LENGTH changes
        // nothing and returns false.
        if (editable.length() - (end - start) + text.length() > MAX_LENGTH) return false;
        mInserting = true;
        editable.replace(start, end, text);
        // The span stops one character short, so the trailing space is not coloured.
        editable.setSpan(new ForegroundColorSpan(color), start, start + text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mInserting = false;
        setSelection(start + text.length());
        // The model is recorded only after the text was actually inserted.
        onInserted.run();
        return true;
    }
}
