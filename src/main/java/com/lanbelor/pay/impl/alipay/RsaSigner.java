/*
 * Signs a string with SHA1withRSA, using an RSA private key given as Base64 PKCS#8 text, and
 * returns the signature as Base64 from Base64Codec; the content is signed as UTF-8 bytes.
 */
package com.lanbelor.pay.impl.alipay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝请求签名
 */
public class RsaSigner {


	private static final String KEY_ALGORITHM = "RSA";
	private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";

	private static final String CHARSET = "UTF-8";

	public static String sign(String content, String privateKey) {
		String result = null;
		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64Codec.decode(privateKey));
			KeyFactory keyf = KeyFactory.getInstance(KEY_ALGORITHM);
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);

			Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);

			signature.initSign(priKey);
			signature.update(content.getBytes(CHARSET));

			byte[] signBytes = signature.sign();

			result =  Base64Codec.encode(signBytes);
		} catch (Exception e) {
			// Any failure here, including key text that does not decode, leaves result null, so
			// callers must check for null.
			e.printStackTrace();
		}

		return result ;
	}


}
