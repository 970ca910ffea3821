/*
 * Returns a romanized form of only the first character of its input, made through the a.a.a.c.a
 * call with a fixed output format.
 */
package com.lanvaria.util;

public final class PinyinHelper {

    public static String toPinyin(String hanzi) {
        // Only one character is taken, so ca_ori has length 1 and the loop runs once.
        String c = hanzi.substring(0, 1);
        char[] ca_ori = new char[c.length()];
        for (int i = 0; i < c.length(); i++)
            ca_ori[i] = c.charAt(i);
        String pinyin = "";
        int unicode = c.length();
        if (unicode > 0) {
 
            a.a.a.a.b outputFormat = new a.a.a.a.b();
            outputFormat.a(a.a.a.a.a_2.a);
            outputFormat.a(a.a.a.a.c.b);
            outputFormat.a(a.a.a.a.d.b);
            for (int i = 0; i < ca_ori.length; i++) {

                try {
                    String pyarras[] = a.a.a.c.a(ca_ori[i],outputFormat);
                    // When the call returns null, the result becomes the whole input in upper
                    // case, e.g. "ab" gives "AB"; otherwise its first element is used.
                    pinyin = (pyarras == null) ? hanzi.toUpperCase()
                            : pinyin + pyarras[0].toString();
                } catch (a.a.a.a.a.a_2 e) {
                    e.printStackTrace();
                    // On that exception the loop stops and an empty string is returned.
                    break;
                }
            }
        }
        return pinyin.trim();
    }
}
