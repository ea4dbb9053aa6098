/*
 * Checks the app's helpers without any Android screen: phone and email format checks, bank card
 * check digits, reading Alipay's result map into PayResult, and turning a millisecond timestamp
 * into a local day.
 */
package com.xy.feilian;

import static org.junit.Assert.*;

import com.xy.feilian.util.FormatCheckUtil;
import com.xy.feilian.util.TimeUtil;
import com.xy.feilian.util.alipay.PayResult;

import org.junit.Test;

import java.util.GregorianCalendar;
import java.util.Map;

public class RulesTest {
    @Test
    public void mobileNumbers() {
        // Accepted numbers here are eleven digits starting with 13 or 19; a 12 prefix, ten or
        // twelve digits, or a letter are refused.
        assertTrue(FormatCheckUtil.isMobileNO("13912345678"));
        assertTrue(FormatCheckUtil.isMobileNO("19912345678"));
        assertFalse(FormatCheckUtil.isMobileNO("12912345678"));
        assertFalse(FormatCheckUtil.isMobileNO("1391234567"));
        assertFalse(FormatCheckUtil.isMobileNO("139123456789"));
        assertFalse(FormatCheckUtil.isMobileNO("1391234567a"));
        assertFalse(FormatCheckUtil.isMobileNO(""));
    }

    @Test
    public void emailAddresses() {
        assertTrue(FormatCheckUtil.isEmail("fei.lian+vip@mail.example.com"));
        assertFalse(FormatCheckUtil.isEmail("fei@example"));
        assertFalse(FormatCheckUtil.isEmail("@example.com"));
        assertFalse(FormatCheckUtil.isEmail("fei example@mail.com"));
        assertFalse(FormatCheckUtil.isEmail(""));
    }

    @Test
    public void bankCardsByCheckDigit() {
        // The cases fit the Luhn check: for 4111111111111111, the eight 1s in odd places from the
        // right give 8, the seven doubled 1s give 14 and the doubled leading 4 gives 8, totalling
        // 30, a multiple of 10; a last digit of 2 gives 31 and fails.
        assertTrue(FormatCheckUtil.checkBankCard("4111111111111111"));
        assertTrue(FormatCheckUtil.checkBankCard("6222020200112233446"));
        assertFalse(FormatCheckUtil.checkBankCard("4111111111111112"));
        assertFalse(FormatCheckUtil.checkBankCard("6222020200112233445"));
        assertFalse(FormatCheckUtil.checkBankCard("411111111111111"));
        assertFalse(FormatCheckUtil.checkBankCard("41111111111111111111"));
        assertFalse(FormatCheckUtil.checkBankCard("411111111111111a"));
        assertFalse(FormatCheckUtil.checkBankCard(""));
    }

    @Test
    public void payResultReadsAlipaysMap() {
        // The map is keyed as Alipay returns it; PayResult hands back resultStatus and result as
        // given, and a key absent from the map, as in the cancel map, reads back as null.
        PayResult paid = new PayResult(Map.of("resultStatus", "9000", "result", "{\"code\":\"10000\"}", "memo", ""));
        assertEquals("9000", paid.getResultStatus());
        assertEquals("{\"code\":\"10000\"}", paid.getResult());
        assertNull(new PayResult(Map.of("memo", "用户取消")).getResultStatus());
    }

    @Test
    public void stampToDateIsTheLocalDay() {
        // GregorianCalendar months count from 0, so month 0 is January; the time is one minute
        // before local midnight, so formatting in any zone other than the default could give a
        // neighbouring day.
        long stamp = new GregorianCalendar(2027, 0, 15, 23, 59).getTimeInMillis();
        assertEquals("2027-01-15", TimeUtil.stampToDate(String.valueOf(stamp)));
    }
}
