package com.welvaren.iab.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A Play purchase counts only when its JSON is signed by the app's key (SHA1withRSA). */
@RunWith(RobolectricTestRunner.class)
public class SignatureVerifierTest {

    @Test
    public void onlyThePurchaseSignedByTheAppsKeyPasses() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        String publicKey = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
        String json = "{\"orderId\":\"GPA.1\",\"productId\":\"sku_150\",\"purchaseState\":0}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(json.getBytes(StandardCharsets.UTF_8));
        String signature = Base64.getEncoder().encodeToString(signer.sign());

        assertTrue(SignatureVerifier.verifyPurchase(publicKey, json, signature));
        assertFalse(SignatureVerifier.verifyPurchase(publicKey, json.replace("sku_150", "sku_6480"), signature));
        assertFalse(SignatureVerifier.verifyPurchase(publicKey, json, ""));
        assertFalse(SignatureVerifier.verifyPurchase("", json, signature));
    }
}
