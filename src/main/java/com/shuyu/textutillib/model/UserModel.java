/*
 * Holds a mentioned user's name and id; RichEditText builds the @name text from the name. equals
 * is not overridden, so list lookups compare object identity.
 */
package com.shuyu.textutillib.model;

import java.io.Serializable;

/**
 * A user mentioned (@name) in a text.
 */
public class UserModel implements Serializable {
    private String user_name;
    private String user_id;

    public UserModel(String user_name, String user_id) {
        this.user_name = user_name;
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_id() {
        return user_id;
    }
}
