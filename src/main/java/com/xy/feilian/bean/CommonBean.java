package com.xy.feilian.bean;

/**
 * The app server's reply: whether the request succeeded, a message and the result.
 */
public class CommonBean<T> {
    /**
     * Gson fills these from the reply's JSON fields of the same names.
     */
    private boolean success;
    private String msg;
    private T result;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
