package rallavex.util;

import org.bouncycastle.crypto.digests.MD4Digest;
import org.bouncycastle.util.encoders.Hex;

import rallavex.util.trace.Trace;

public final class SecurityHandler {
	
	/**
	 * Generate the MD4 hashed password of the value encoded as UTF-16LE,
	 * returned as "{MD4}" followed by the hex digest.
	 */
	public static String generateMD4Hash(String szValue) {
		if (null != szValue) {
			try {
				MD4Digest md = new MD4Digest();
				/*
				 * Transfer the password to unicode little-endian bytes for hash
				 * algorithm
				 */
				final byte[] unicodeFormattedPasswordByte = szValue
						.getBytes("UTF-16LE");

				md.update(unicodeFormattedPasswordByte, 0,
						unicodeFormattedPasswordByte.length);
				byte[] md4DigestBytes = new byte[md.getDigestSize()];
				md.doFinal(md4DigestBytes, 0);

				String hashedString = new String(Hex.encode(md4DigestBytes));
				szValue = new StringBuffer().append("{MD4}").append(hashedString).toString();

			} catch (Exception ex) {
				ex.printStackTrace();
				Trace.traceError(ex.getMessage());
			}

		}

		Trace.traceDebug("generateMD4Hash() done");
		return szValue;
	}
}
