/*
 * Issues Base32 TOTP secrets, lists the codes accepted around the current time, checks a submitted
 * code and renders an otpauth QR image for authenticator apps. Generators come from Hutool's
 * Singleton cache, one for the default step and one per custom step length, so calls reuse them.
 * The usual order is generateKey for the secret, authenticatorQr to enrol it, then isSuccess at
 * each check.
 */
package com.ellaren.core.otp;

import cn.hutool.core.codec.Base32;
import cn.hutool.core.lang.Singleton;
import cn.hutool.core.net.URLEncodeUtil;

import com.ellaren.core.utils.QRCodeUtils;
import com.eatthepath.otp.TimeBasedOneTimePasswordGenerator;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.List;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Otp自定义工具类
 */
public final class OtpKit {
    private static final Logger log = LoggerFactory.getLogger(OtpKit.class);

    /**
     * 获取一个对象实例
     */
    public static TimeBasedOneTimePasswordGenerator getTimeBasedOneTimePasswordGenerator() {
        return Singleton.get(TimeBasedOneTimePasswordGenerator.class);
    }

    /**
     * 获取一个对象实例（按时间步长分别缓存）
     */
    public static TimeBasedOneTimePasswordGenerator getTimeBasedOneTimePasswordGenerator(long seconds) {
        // Cached under the class name plus step, e.g. seconds=60 under
        // "com.eatthepath.otp.TimeBasedOneTimePasswordGenerator:60", separate from the
        // default-step instance.
        return Singleton.get(TimeBasedOneTimePasswordGenerator.class.getName() + ":" + seconds, () ->  new TimeBasedOneTimePasswordGenerator(Duration.ofSeconds(seconds)));
    }

    /**
     * 生成一个 SecretKey
     *
     * @return secretKey
     */
    public static String generateKey() {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(getTimeBasedOneTimePasswordGenerator().getAlgorithm());
            // 160 bits is 20 bytes, which Base32 encodes as 32 characters at 5 bits each.
            keyGenerator.init(160);
            SecretKey key = keyGenerator.generateKey();
            return Base32.encode(key.getEncoded());
        } catch (NoSuchAlgorithmException e) {
            log.error(e.getMessage(), e);
        }
        // Reached only if the JVM lacks the generator's algorithm, after logging.
        return null;
    }

    /**
     * 生成随机密码，需要去验证密码是否正确
     */
    public static List<String> generateOneTimePasswordString(String secretKey) {
        try {
            TimeBasedOneTimePasswordGenerator totp = getTimeBasedOneTimePasswordGenerator();
            // secretKey must be Base32 text such as generateKey returns; its decoded bytes are the
            // HMAC key.
            SecretKey key = new SecretKeySpec(Base32.decode(secretKey), totp.getAlgorithm());
            Instant now = Instant.now();
            Instant front = now.minus(totp.getTimeStep());
            Instant later = now.plus(totp.getTimeStep());
            // Codes for the previous, current and next step, so a device clock up to one step off
            // either way still matches.
            return Arrays.asList(totp.generateOneTimePasswordString(key, front), totp.generateOneTimePasswordString(key, now), totp.generateOneTimePasswordString(key, later));
        } catch (InvalidKeyException e) {
            log.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * 生成随机密码，需要去验证密码是否正确
     */
    public static List<String> generateOneTimePasswordString(String secretKey, long seconds) {
        try {
            TimeBasedOneTimePasswordGenerator totp = getTimeBasedOneTimePasswordGenerator(seconds);
            SecretKey key = new SecretKeySpec(Base32.decode(secretKey), totp.getAlgorithm());
            Instant now = Instant.now();
            Instant front = now.minus(totp.getTimeStep());
            // Only the previous and current steps: with seconds=60 at 12:00:30, codes for the
            // steps holding 11:59:30 and 12:00:30 come back.
            return Arrays.asList(totp.generateOneTimePasswordString(key, front), totp.generateOneTimePasswordString(key, now));
        } catch (InvalidKeyException e) {
            log.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * 判断密码是否正确
     */
    public static boolean isSuccess(String pwd, String secretKey) {
        List<String> password = generateOneTimePasswordString(secretKey);
        // True when pwd equals any of the three default-step codes.
        return password.contains(pwd);
    }

    /**
     * authenticator扫码
     */
    public static String authenticatorQr(String account, String secretKey) {
        // The account is percent-encoded as a URI path segment, the Base32 secret needs no
        // encoding; 100 is passed as the QR size argument.
        return QRCodeUtils.base64Qr("otpauth://totp/" + URLEncodeUtil.encodePathSegment(account) + "?secret=" + secretKey, 100);
    }

    /**
     * Throwing blocks even reflective construction; every member is static.
     */
    private OtpKit() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
