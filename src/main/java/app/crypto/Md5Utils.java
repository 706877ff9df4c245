/*
 * Turns a string's MD5 digest into hex text, either as all 32 upper-case digits or as the middle
 * 16 lower-case ones. The two paths encode the input differently, one as UTF-8 and the other in
 * the platform default charset, and they share no state.
 */
package app.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

@Deprecated
public final class Md5Utils {

    public static final Random random = new SecureRandom();

    /**
     * Throws checked exceptions instead of catching them; a null text fails with
     * NullPointerException.
     */
    public static String md5Hex(String text) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] bytes = digest.digest(text.getBytes("UTF-8"));
        StringBuilder builder = new StringBuilder();

        for (int index = 0; index < bytes.length; ++index) {
            // 或上 0x100 保留前导零，再截掉最高位
            int value = bytes[index] & 255 | 0x100;
            // Example: byte 0x0A becomes 0x10A, hex "10a", kept as "0a"; byte 0xFF becomes 0x1FF,
            // kept as "ff".
            builder.append(Integer.toHexString(value).substring(1, 3));
        }

        return builder.toString().toUpperCase();
    }

    public static String md5Half(String text) {
        String result = "";

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Uses the platform default charset, so non-ASCII input can hash differently here than
            // in md5Hex.
            digest.update(text.getBytes());
            byte[] bytes = digest.digest();
            StringBuffer buffer = new StringBuffer("");

            for (int index = 0; index < bytes.length; ++index) {
                int value = bytes[index];
                if (value < 0) {
                    value += 256;
                }

                if (value < 16) {
                    buffer.append("0");
                }

                buffer.append(Integer.toHexString(value));
            }

            // 取 32 位十六进制串的中间 16 位
            result = buffer.toString().substring(8, 24);
        } catch (Exception e) {
            // On any exception, including a null text, the stack trace is printed and the initial
            // empty string is returned.
            e.printStackTrace();
        }

        return result;
    }

}
