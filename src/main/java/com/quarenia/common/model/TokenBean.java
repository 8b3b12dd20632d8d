/*
 * Holds a token read from a response; toString prints the token in full wherever the object is
 * logged.
 */
package com.quarenia.common.model;

/**
 * A renewed sign-in token.
 */
public class TokenBean {
    private String token;

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "TokenBean{token='" + token + "'}";
    }
}
