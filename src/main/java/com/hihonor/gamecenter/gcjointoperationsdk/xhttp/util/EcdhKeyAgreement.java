/*
 * Performs elliptic-curve Diffie-Hellman. It creates key pairs on the secp256k1 curve, rebuilds a
 * peer's public key from X.509 bytes decoded with BaseCodec, and combines a private key with a
 * public key into an AES secret key. Provider errors are passed up as exceptions. The static block
 * runs before any method and registers the BouncyCastle provider.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.xhttp.util;

import android.os.Build;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.KeyAgreement;
import javax.crypto.SecretKey;

import org.bouncycastle.jce.ECNamedCurveTable;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import com.hihonor.gamecenter.gcjointoperationsdk.utils.BaseCodec;

/**
 * 椭圆密钥交换
 *
 */
public class EcdhKeyAgreement {

    static {
        // Security.addProvider does not install a provider whose name is already present, so any
        // existing BC entry is removed first and the bundled BouncyCastle provider can take that
        // name.
        Security.removeProvider("BC");
        Security.addProvider(new BouncyCastleProvider());
    }

    // derive the shared AES key
    public static SecretKey deriveSharedKey(PublicKey publicKey, PrivateKey privateKey) throws Exception {
        KeyAgreement keyAgreement;
        // From Android P onward the default provider lookup is used; older releases ask for BC by
        // name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            keyAgreement = KeyAgreement.getInstance("ECDH");
        } else {
            keyAgreement = KeyAgreement.getInstance("ECDH", "BC");
        }
        keyAgreement.init(privateKey);
        keyAgreement.doPhase(publicKey, true);
        return keyAgreement.generateSecret("AES");
    }

    // generate EC key
    public static KeyPair generateKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("ECDH");
        generator.initialize(ECNamedCurveTable.getParameterSpec("secp256k1"));
        return generator.generateKeyPair();
    }

    public static PublicKey decodePublicKey(String encodedKey)
            throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance("ECDH");
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodeKeyBytes(encodedKey));
        return keyFactory.generatePublic(keySpec);
    }

    private static byte[] decodeKeyBytes(String encodedKey) {
        return BaseCodec.getDecoder().decode(encodedKey);
    }
}
