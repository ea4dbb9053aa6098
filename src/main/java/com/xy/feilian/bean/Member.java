package com.xy.feilian.bean;

/**
 * A member as the app server stores it. The password is only sent, at registration.
 */
public class Member {
    private int id;
    private String memberName;
    private String password;
    private String sex;
    private String phoneNumber;
    private String bankCard;
    private String mailAddress;
    private String headUrl;
    /**
     * End of the VIP time as epoch milliseconds.
     */
    private String vipDueTime;

    /**
     * Only phone and password are set here, for the register body. Gson leaves the null fields
     * out, but id is sent as 0.
     */
    public Member(String password, String phoneNumber) {
        this.password = password;
        this.phoneNumber = phoneNumber;
    }

    public int getId() {
        return id;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getSex() {
        return sex;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getBankCard() {
        return bankCard;
    }

    public String getMailAddress() {
        return mailAddress;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    /**
     * Epoch milliseconds as a string, the form TimeUtil.stampToDate parses.
     */
    public String getVipDueTime() {
        return vipDueTime;
    }
}
