package com.xy.feilian.bean;

/**
 * The Wi-Fi gateway's reply to a logout; stage is "logout" once the device is logged out.
 */
public class LogoutBean {
    /**
     * Gson fills this from the gateway reply's JSON field of this name.
     */
    private String stage;

    public String getStage() {
        return stage;
    }
}
