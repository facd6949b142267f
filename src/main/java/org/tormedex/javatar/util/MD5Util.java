package org.tormedex.javatar.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Gives the MD5 digest of a string, the form in which Gravatar knows a mail address.
 */
public class MD5Util
{
	/**
	 * Digests the UTF-8 bytes of a string with MD5.
	 * 
	 * @param text The string to digest.
	 * @return The digest as 32 lowercase hex digits.
	 */
	public static String toMD5Hex(String text)
	{
		try
		{
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		}
		catch (NoSuchAlgorithmException e)
		{
			// Every Java platform has MD5.
			throw new IllegalStateException(e);
		}
	}
}
