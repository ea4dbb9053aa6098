/*
 * Application subclass holding the logged-in Member in memory; LoginActivity stores it through
 * setMember after a successful login.
 */
package com.xy.feilian;

import com.xy.feilian.base.BaseApplication;
import com.xy.feilian.bean.Member;

public class ATGApplication extends BaseApplication {
    private Member member;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }
}
