/*
 * Pulls the text between the content tags and the text between the sign tags out of a raw response
 * into a SignedParams, returning null when the input is null, empty or missing any of the four
 * tags.
 */
package com.lanvaria.util;

import com.lanvaria.data.SignedParams;

/**
 * 返回参数解析
 */
public final class ResponseParser {

    /**
     * 解析返回参数，包含返回内容和签名
     * @param string 返回的原始字符串
     * @return 解析结果，格式不符时为 null
     */
    public static SignedParams parseContentSign(String string){
        if( string==null || "".equals(string) )
            return null;
        SignedParams result = null;
        if( !string.contains("<content>") || !string.contains("</content>")
                || !string.contains("<sign>") || !string.contains("</sign>")  ) {

        } else {
            result = new SignedParams();
            // The offsets 9 and 6 are the lengths of "<content>" and "<sign>"; for
            // "<content>a=1</content><sign>xy</sign>" this gives "a=1" and "xy", always using the
            // first occurrence of each tag.
            result.setContent( string.substring(string.indexOf("<content>")+9,string.indexOf("</content>")) );
            result.setSignature( string.substring(string.indexOf("<sign>")+6,string.indexOf("</sign>")));
        }
        return result;
    }
}
