// Stand-in for com.fw.basemodules.util.StringCodec, the maker's codec for server responses. Plain:
// it decodes nothing and returns the text as given.
package com.fw.basemodules.util;

public class StringCodec {

    public static String decode(String text, int key) {
        return text;
    }
}
