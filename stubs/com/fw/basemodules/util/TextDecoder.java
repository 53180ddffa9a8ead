// Stand-in for com.fw.basemodules.util.TextDecoder: util.StringCodec under another name (plain,
// decodes nothing).
package com.fw.basemodules.util;

public class TextDecoder extends StringCodec {
}
