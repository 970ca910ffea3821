/*
 * Returns a romanized form of only the first character of its input, made through pinyin4j's
 * toHanyuPinyinStringArray with a fixed output format: upper case, no tone, v for u-umlaut.
 */
package com.lanvaria.util;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class PinyinHelper {

    public static String toPinyin(String hanzi) {
        // Only one character is taken, so ca_ori has length 1 and the loop runs once.
        // An empty input gives an empty result.
        if (hanzi.length() == 0)
            return "";
        String c = hanzi.substring(0, 1);
        char[] ca_ori = new char[c.length()];
        for (int i = 0; i < c.length(); i++)
            ca_ori[i] = c.charAt(i);
        String pinyin = "";
        int unicode = c.length();
        if (unicode > 0) {
 
            HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
            outputFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
            outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            outputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
            for (int i = 0; i < ca_ori.length; i++) {

                try {
                    // util.PinyinHelper shares its simple name with pinyin4j's, hence the full name.
                    String pyarras[] = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(ca_ori[i],outputFormat);
                    // When the call returns null, the result becomes the whole input in upper
                    // case, e.g. "ab" gives "AB"; otherwise its first element is used.
                    pinyin = (pyarras == null) ? hanzi.toUpperCase()
                            : pinyin + pyarras[0].toString();
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                    // On that exception the loop stops and an empty string is returned.
                    break;
                }
            }
        }
        return pinyin.trim();
    }
}
