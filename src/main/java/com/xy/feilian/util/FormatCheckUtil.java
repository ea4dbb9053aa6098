package com.xy.feilian.util;

import java.util.regex.Pattern;

/**
 * Format checks of what the user types: mobile number, e-mail and bank card number.
 */
public class FormatCheckUtil {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * A dot and a last part of two or more letters are required, so a@b is rejected.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final Pattern CARD = Pattern.compile("^\\d{16,19}$");

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * A bank card number of 16 to 19 digits whose last digit is the Luhn check digit of the others.
     */
    public static boolean checkBankCard(String cardId) {
        // Null and non-digit input are rejected first, so every charAt(i) - '0' below is 0 to 9.
        if (cardId == null || !CARD.matcher(cardId).matches()) {
            return false;
        }
        int sum = 0;
        // Walks leftward from the digit before the check digit, doubling every second one starting
        // with that digit; a doubled 7 (14) counts as 5.
        for (int i = cardId.length() - 2, j = 0; i >= 0; i--, j++) {
            int digit = cardId.charAt(i) - '0';
            if (j % 2 == 0) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        // Example: for 4111111111111111 the first fifteen digits sum to 29, so the check digit
        // must be 1.
        return (10 - sum % 10) % 10 == cardId.charAt(cardId.length() - 1) - '0';
    }
}
