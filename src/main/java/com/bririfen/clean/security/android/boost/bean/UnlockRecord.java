/*
 * Mutable holder for a single public int, which starts at 0.
 */
package com.bririfen.clean.security.android.boost.bean;

/**
 * One unlock of a locked app: how many pattern attempts it took.
 */
public class UnlockRecord {

    public int count;
}
