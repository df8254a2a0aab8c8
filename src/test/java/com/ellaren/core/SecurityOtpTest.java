/*
 * Round-trips the cipher helpers, checks password strength scoring, and drives the
 * one-time-password kit from key to code to QR image. Each RSA case pairs an encrypt with the
 * matching decrypt under the other half of the key, including the browser path of Base64 plus full
 * URL encoding.
 */
package com.ellaren.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.util.URLUtil;
import cn.hutool.crypto.SecureUtil;
import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.RSA;

import com.ellaren.core.otp.OtpKit;
import com.ellaren.core.utils.SecurityUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.security.KeyPair;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class SecurityOtpTest {

    /** The public half of SecurityUtil.RES_PR_KEY, as a browser would hold it. */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDnPIr+v1Ubp0WtF3XEoVHcxbwjrftODaIFMn/RTDYEIOOB6IdtvLr38R19PD0qJJCcstDIn6Ib7VHFmHJJvua2B9VWgWtYZbnk7YkVv9/n363Bqw+QK0Xxcbgl2uSVOrXOhBT1Q8EmBm6C9lgOQRlBHtRqstlY78obCN4BWR+K7QIDAQAB";

    @Test
    void ciphersRoundTrip() {
        // The stored password form is the MD5 hex of the SHA-256 hex of the input.
        assertEquals(SecureUtil.md5(SecureUtil.sha256("pw")), SecurityUtil.encryptPassword("pw"));
        String secret = SecurityUtil.encryptAes("秘密 data");
        assertEquals("秘密 data", SecurityUtil.decryptAes(secret));
        String key = SecurityUtil.generateAesKey();
        assertEquals(32, key.length());
        // The same plain text under a fresh key must give cipher text that differs from the one
        // made with the default key.
        assertNotEquals(secret, SecurityUtil.encryptAes("秘密 data", key));
        assertEquals("x", SecurityUtil.decryptAes(SecurityUtil.encryptAes("x", key), key));
        // Empty input to encrypt and null input to decrypt both give null instead of throwing.
        assertNull(SecurityUtil.encryptAes(""));
        assertNull(SecurityUtil.decryptAes(null));
        String desKey = SecurityUtil.generateDesKey();
        assertEquals("des", SecurityUtil.decryptDesStr(SecurityUtil.encryptDesHex("des", desKey), desKey));

        // Mimics a browser: encrypt with the public key, Base64 the result, then URL-encode every
        // character. decryptRsaPwd must undo both encodings before it decrypts.
        String sent = URLUtil.encodeAll(new RSA(null, PUBLIC_KEY).encryptBase64("p@ss", KeyType.PublicKey));
        assertEquals("p@ss", SecurityUtil.decryptRsaPwd(sent));

        KeyPair pair = SecureUtil.generateKeyPair("RSA");
        String publicKey = Base64.encode(pair.getPublic().getEncoded());
        String privateKey = Base64.encode(pair.getPrivate().getEncoded());
        String longText = new String(new char[300]).replace('\0', 'a');
        // 117 and 128 are chunk sizes: 128-byte RSA blocks minus the 11 bytes of PKCS#1 padding
        // leave 117 bytes of input. The 300 characters therefore go in as chunks of 117, 117 and
        // 66 and come out of three 128-byte blocks.
        String encrypted = SecurityUtil.clientRsaEncrypt(longText, publicKey, KeyType.PublicKey, 117);
        assertEquals(longText, SecurityUtil.clientRsaDecrypt(encrypted, privateKey, KeyType.PrivateKey, 128));
        // Encrypting with the private key and decrypting with the public key must round trip as
        // well.
        String signed = SecurityUtil.clientRsaEncrypt("hi", privateKey, KeyType.PrivateKey, 117);
        assertEquals("hi", SecurityUtil.clientRsaDecrypt(signed, publicKey, KeyType.PublicKey, 128));
    }

    @Test
    void strengthCountsCharacterClasses() {
        // Each class present among lower case, digits, upper case and other symbols adds one
        // point; a lone space scores none.
        assertEquals(0, SecurityUtil.strength(" "));
        assertEquals(1, SecurityUtil.strength("abc"));
        assertEquals(2, SecurityUtil.strength("abc123"));
        assertEquals(3, SecurityUtil.strength("Abc123"));
        assertEquals(4, SecurityUtil.strength("Abc123!"));
    }

    @Test
    void oneTimePasswordsCheckTheCurrentCode() throws Exception {
        String key = OtpKit.generateKey();
        assertEquals(32, key.length());
        // Three codes come back, and the middle one is a code isSuccess accepts.
        List<String> codes = OtpKit.generateOneTimePasswordString(key);
        assertEquals(3, codes.size());
        assertTrue(OtpKit.isSuccess(codes.get(1), key));
        // Shifts the accepted code by one, wrapping 999999 to 000000 and padding to six digits, to
        // get a code that must fail.
        String wrong = String.format("%06d", (Integer.parseInt(codes.get(1)) + 1) % 1000000);
        assertFalse(codes.contains(wrong) || OtpKit.isSuccess(wrong, key));
        // With 60 passed as the second argument, only two codes are produced.
        assertEquals(2, OtpKit.generateOneTimePasswordString(key, 60).size());

        String qr = OtpKit.authenticatorQr("tom", key);
        assertTrue(qr.startsWith("data:image/png;base64,"));
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.decode(qr.substring(qr.indexOf(',') + 1))));
        // The QR image decodes from the data URL and is 100 pixels wide.
        assertEquals(100, image.getWidth());
    }
}
