/*
 * Joins content, a signature and a sign type into one string; the sign type starts as RSA and has
 * no setter.
 */
package com.lanvaria.data;

public final class SignedParams
{

	public SignedParams()
	{
		content = null;
		signature = null;
		signType = "RSA";
	}

	public final String buildSignedString()
	{
		// Content a=1 with signature xyz gives a=1&sign="xyz"&sign_type="RSA"; a null content or
		// signature prints as the text null.
		return (new StringBuilder(String.valueOf(content))).append("&sign=\"").append(signature).append("\"&sign_type=\"").append(signType).append("\"").toString();
	}

	public final void setContent(String s)
	{
		content = s;
	}

	public final void setSignature(String s)
	{
		signature = s;
	}

	private String content;
	private String signType;
	private String signature;
}
