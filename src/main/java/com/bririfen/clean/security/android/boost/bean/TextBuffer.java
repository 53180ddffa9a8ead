package com.bririfen.clean.security.android.boost.bean;

/**
 * The item some events carry along with their text; no event reads it.
 */
public class TextBuffer {
}
