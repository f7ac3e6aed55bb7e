/*
 * Input checks for the SSO forms, plus a random code generator; isNickname reuses isEmail and
 * isPhoneNumber.
 */
package cn.sylatec.sso.v2.config;

import java.util.Random;
import java.util.regex.Pattern;

public class ValidationUtils {

    private static final Pattern EMAIL_PATTERN = Pattern.compile("^[a-zA-Z0-9_\\+\\-\\.]+(\\.[a-zA-Z0-9_\\+\\-]+)*@[a-zA-Z0-9]+(\\.?[a-zA-Z0-9\\-]+)*\\.([a-zA-Z]{2,4})$");

    /**
     * Each character is drawn on its own from 36 digits and uppercase letters. Size 0 gives "",
     * and a negative size throws from the StringBuilder capacity.
     */
    public static String randomCode(int size) {
        String alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuilder builder = new StringBuilder(size);
        Random random = new Random();
        for (int i = 0; i < size; i++) {
            builder.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return builder.toString();
    }


    public static boolean isEmail(String email) {
        return !(email == null || email.trim().length() == 0) && EMAIL_PATTERN.matcher(email).matches();
    }

    /**
     * Email or phone-number input counts as a valid nickname. Otherwise it must be 1 to 16
     * letters, digits, '-', '_' or CJK characters from U+4E00 to U+9FA5. A null argument throws in
     * isPhoneNumber.
     */
    public static boolean isNickname(String nickname) {
        String nicknamePattern = "^[a-z\\-A-Z_0-9\u4e00-\u9fa5]{1,16}$";
        Pattern regex = Pattern.compile(nicknamePattern);
        if (isEmail(nickname) || isPhoneNumber(nickname)) return true;
        return (regex.matcher(nickname).matches());
    }


    public static boolean isPhoneNumber(String input) {
        // 11 digits starting with 1, with 3, 4, 5, 7 or 8 second: 13812345678 passes, 16012345678
        // does not.
        Pattern p = Pattern.compile("^1[34578]\\d{9}$");
        return p.matcher(input).matches();
    }

    /**
     * 8 to 16 characters, the length the registration and reset pages require.
     */
    public static boolean isPassword(String password) {
        return password != null && password.length() >= 8 && password.length() <= 16;
    }

}
