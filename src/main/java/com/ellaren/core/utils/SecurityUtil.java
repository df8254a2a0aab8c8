/*
 * Wraps Hutool crypto for the application: password hashing, a character-class password strength
 * score, AES and DES string encryption with hex output, and RSA encryption and decryption with
 * either key type. The AES methods fall back to DEFAULT_ASE_KEY when no key is given.
 * decryptRsaPwd always uses the embedded RES_PR_KEY private key, so data must be produced with the
 * matching key for the round trip to work.
 */
package com.ellaren.core.utils;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.util.CharsetUtil;
import cn.hutool.core.util.HexUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.core.util.URLUtil;
import cn.hutool.crypto.SecureUtil;
import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.RSA;
import cn.hutool.crypto.symmetric.AES;
import cn.hutool.crypto.symmetric.SymmetricAlgorithm;

public final class SecurityUtil {

    /**
     * 默认AES密钥
     */
    public static final String DEFAULT_ASE_KEY = "df29ec128b391f1eff7e544b62b6c226";
    /**
     * 私钥
     */
    public static final String RES_PR_KEY = "MIICdQIBADANBgkqhkiG9w0BAQEFAASCAl8wggJbAgAXNcVJISe7yu4/DOltWp0QogErBchZdEOo+77SepAan2UROaRn80Ktv100paxrAQ16LJbsnGya3XpafsdzQbTEkvj+7mMF9CfBu6tkygUayXN/4+vtlxLqP4IeHtKvqRWs5ED8bg0HFCKVpWJMudV8GN8DJRFs9Wqy0UhwaeqB5jCAM8rvUkUTUEPWtMEBpy0m1iPNFjelMP/KqNNYL5XnsE9GOIIvE68Z4+XB/UM8hO7CGvJsu53vJH8ndCix6Ml3zSfNe7YsB37KO6kZli55+AODcQKK7OXLirh7G7kqWug/NXy2KOFsnZCR7c6iR01iHZx2g0jXyiMvAm/bSWxic1eBxLDQVx3chLTlFZENKQKTDENwkERsd6l4gsFnYoYOqmVvoO+7c60gZJEWYZO1IRiJpadjfEF/NkYRSKVFk+SgluhJ2/RSujhS3eK2dX5XEDV2mbbpcM9Nbfu8gbMXAY3XLKsmyprtw6JWqTLH/A4ooNnkzkq4tASJpJqqh5WMdy6o8jIkuiVph3j/cVLEJGiTRsPrKIaEtViiSc+8cXNBSqV1YFsCV+po8Zh+YPdplXxNg0ZYqRyeEdFNEyMn7Cb08GPopioXNEb4ZPFpruenOPupLfYgy0VuVfdaKSWyc11L29oQssmo/+9B4bktkjui0OTpsUxg60Y4D14kAsE0l4v5I2UDRYM7AclOtZ21kcrMo4EPEwPat4og5Zvw49FjNSzYtpnHSD5ixDx1QQjlNigI0M+bx3P4kFtiZDYKj+w75tyx73q1a1ZcNVljOIs0WQcWaH7n";

    /**
     * 密码加密 算法
     *
     * @param pwd
     * @return
     */
    public static String encryptPassword(String pwd) {
        // The SHA-256 hex digest is itself hashed with MD5, giving a 32-character hex string. The
        // same input always yields the same output, so stored values are compared by equality.
        return SecureUtil.md5(SecureUtil.sha256(pwd));
    }

    /**
     * 判断密码强度
     *
     * @param pwd
     * @return
     */
    public static int strength(String pwd) {
        if (StrKit.isBlank(pwd)) {
            return 0;
        }
        // Each character sets one bit for its class: digit, uppercase, lowercase, or anything
        // else, including non-ASCII letters.
        int level = 0;
        int mode = 0;
        for (int i = 0; i < pwd.length(); i++) {
            char charCode = pwd.charAt(i);
            int charMode;
            if (charCode >= '0' && charCode <= '9') {
                charMode = 0x0001; // 数字
            } else if (charCode >= 'A' && charCode <= 'Z') {
                charMode = 0x0002; // 大写字母
            } else if (charCode >= 'a' && charCode <= 'z') {
                charMode = 0x0004; // 小写字母
            } else {
                charMode = 0x0008; // 特殊字符
            }
            // 位或
            mode |= charMode;
        }
        // Counts the set bits among the four class bits. Example: "abc123" sets the digit and
        // lowercase bits, giving mode 5 and level 2, while "Ab1!" sets all four bits and gives
        // level 4.
        for (int i = 0; i < 4; i++) {
            // 位与
            if ((mode & 1) > 0) {
                level++;
            }
            mode >>>= 1; // 无符号右移
        }
        return level;
    }

    /**
     * AES加密
     *
     * @param data 加密数据
     * @return
     */
    public static String encryptAes(String data) {
        return encryptAes(data, null);
    }

    /**
     * AES解密
     *
     * @param data 加密后的数据
     * @return
     */
    public static String decryptAes(String data) {
        return decryptAes(data, null);
    }

    /**
     * AES加密
     *
     * @param data 加密数据
     * @param key  密钥
     * @return
     */
    public static String encryptAes(String data, String key) {
        if (ToolUtil.isEmpty(data)) {
            return null;
        }
        // The key is hex-decoded, so a caller's key must be a hex string such as generateAesKey
        // returns, and the result is hex ciphertext.
        AES aes = SecureUtil.aes(HexUtil.decodeHex(ToolUtil.defaultIfNull(key, DEFAULT_ASE_KEY)));
        return aes.encryptHex(data);
    }

    /**
     * AES解密
     *
     * @param data
     * @param key  密钥
     * @return
     */
    public static String decryptAes(String data, String key) {
        if (ToolUtil.isEmpty(data)) {
            return null;
        }
        // Must use the same key as the matching encryptAes call; a null key means DEFAULT_ASE_KEY
        // on both sides.
        AES aes = SecureUtil.aes(HexUtil.decodeHex(ToolUtil.defaultIfNull(key, DEFAULT_ASE_KEY)));
        return aes.decryptStr(data);
    }

    /**
     * 生成AES密钥
     *
     * @return
     */
    public static String generateAesKey() {
        byte[] encoded = SecureUtil.generateKey(SymmetricAlgorithm.AES.getValue()).getEncoded();
        // Returns the generated key as a hex string, the form the AES methods decode.
        return HexUtil.encodeHexStr(encoded);
    }

    /**
     * 生成DES密钥
     *
     * @return
     */
    public static String generateDesKey() {
        byte[] encoded = SecureUtil.generateKey(SymmetricAlgorithm.DES.getValue()).getEncoded();
        // Returns the generated DES key as a hex string.
        return HexUtil.encodeHexStr(encoded);
    }

    /**
     * DES算法加密
     *
     * @param data 需要加密的数据
     * @param key  密钥
     * @return
     */
    public static String encryptDesHex(String data, String key) {
        // The key string's bytes in the platform default charset are used directly as the DES key,
        // without hex decoding.
        return SecureUtil.des(key.getBytes()).encryptHex(data);
    }

    /**
     * DES算法解密
     *
     * @param data 需要解密的数据
     * @param key  密钥
     * @return
     */
    public static String decryptDesStr(String data, String key) {
        return SecureUtil.des(key.getBytes()).decryptStr(data);
    }


    /**
     * RSA 密码解密
     *
     * @param pwd
     * @return
     */
    public static String decryptRsaPwd(String pwd) {
        //TODO  常量配置
        RSA rsa = SecureUtil.rsa(RES_PR_KEY, null);
        //注意这里私钥解密!
        byte[] decrypt = rsa.decrypt(Base64.decode(URLUtil.decode(pwd, CharsetUtil.CHARSET_UTF_8, false)), KeyType.PrivateKey);
        // The input was URL-decoded with plus signs kept, since Base64 text contains them, then
        // Base64-decoded and decrypted with RES_PR_KEY. The plain bytes are read as UTF-8.
        return StrUtil.str(decrypt, CharsetUtil.CHARSET_UTF_8);
    }

    /**
     * 前端Rsa加密
     *
     * @param dataStr          加密数据
     * @param key              密钥
     * @param keyType          KeyType
     * @param encryptBlockSize encryptBlockSize
     * @return
     */
    public static String clientRsaEncrypt(String dataStr, String key, KeyType keyType, Integer encryptBlockSize) {
        RSA rsa = null;
        // The key type decides whether key is loaded as the public or the private key, and the
        // same type is then used to encrypt.
        switch (keyType) {
            case PublicKey:
                rsa = SecureUtil.rsa(null, key);
                break;
            case PrivateKey:
                rsa = SecureUtil.rsa(key, null);
                break;
            default:
        }
        // 分段加密
        rsa.setEncryptBlockSize(encryptBlockSize);
        // Data is encrypted in blocks of encryptBlockSize bytes, and the output is Base64.
        return rsa.encryptBase64(dataStr, keyType);
    }


    /**
     * 前端Rsa解密
     *
     * @param dataStr          解密数据
     * @param key              密钥
     * @param keyType          KeyType
     * @param decryptBlockSize decryptBlockSize
     * @return
     */
    public static String clientRsaDecrypt(String dataStr, String key, KeyType keyType, Integer decryptBlockSize) {
        RSA rsa = null;
        // Decryption must use the key type paired with the one used to encrypt, for example a
        // private key for data encrypted with the public key.
        switch (keyType) {
            case PublicKey:
                rsa = SecureUtil.rsa(null, key);
                break;
            case PrivateKey:
                rsa = SecureUtil.rsa(key, null);
                break;
            default:
        }
        rsa.setDecryptBlockSize(decryptBlockSize);
        return rsa.decryptStr(dataStr, keyType);
    }


    private SecurityUtil() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

}
