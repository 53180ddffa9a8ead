// Stand-in for com.fw.basemodules.utils.TextCipher, the maker's cipher for outgoing stats. Plain:
// it returns the text as given (nothing is ever sent).
package com.fw.basemodules.utils;

public class TextCipher {

    public static String encrypt(String text, int key) {
        return text;
    }
}
