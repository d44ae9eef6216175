package com.tencent.tersafe2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.tencent.tersafe2.TssSdkRuntime;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;

public class CertUtil {

	/** The modulus (hex) of the RSA key of the app's signing certificate, "" when there is none. */
	public String getModulus() {
		try {
			Context context = TssSdkRuntime.getAppContext();
			Signature signature = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0];
			X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
					.generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
			return ((RSAPublicKey) cert.getPublicKey()).getModulus().toString(16);
		} catch (Exception e) {
			return "";
		}
	}
}
