package com.quarenia.common.network;

/**
 * Codes of the server's answers.
 */
public class HttpNetCode {
    public static final int SUCCESS = 200;
    public static final int SENSITIVE_WORD = 110;
    public static final int TOKEN_EXPIRED = 119;
    public static final int ACCOUNT_BLOCKED = 130;

    public static boolean isSucces(int code) {
        return code == SUCCESS;
    }
}
