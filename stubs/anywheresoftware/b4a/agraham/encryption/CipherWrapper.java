// Stand-in for the Encryption library's Cipher (not the maker's code), on javax.crypto.
package anywheresoftware.b4a.agraham.encryption;

import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherWrapper {
	private Cipher cipher;
	private byte[] iv;

	public void Initialize(String transformation) throws GeneralSecurityException {
		cipher = Cipher.getInstance(transformation);
	}

	public void setInitialisationVector(byte[] iv) {
		this.iv = iv;
	}

	private byte[] run(int mode, byte[] data, Key key) throws GeneralSecurityException {
		if (iv != null && iv.length > 0)
			cipher.init(mode, key, new IvParameterSpec(iv));
		else
			cipher.init(mode, key);
		return cipher.doFinal(data);
	}

	/**
	 * usesIv is ignored in this stub: any IV that was set is used, whereas the library uses it
	 * only when usesIv is True.
	 */
	public byte[] Encrypt(byte[] data, Key key, boolean usesIv) throws GeneralSecurityException {
		return run(Cipher.ENCRYPT_MODE, data, key);
	}

	public byte[] Decrypt(byte[] data, Key key, boolean usesIv) throws GeneralSecurityException {
		return run(Cipher.DECRYPT_MODE, data, key);
	}

	public static class KeyGeneratorWrapper {
		private String algorithm;
		private Key key;

		public void Initialize(String algorithm) {
			this.algorithm = algorithm;
		}

		public void KeyFromBytes(byte[] bytes) throws GeneralSecurityException {
			key = "DESEDE".equalsIgnoreCase(algorithm)
					? SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(bytes))
					: new SecretKeySpec(bytes, algorithm);
		}

		public Key getKey() {
			return key;
		}
	}
}
