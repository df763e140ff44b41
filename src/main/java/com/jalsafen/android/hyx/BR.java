package com.jalsafen.android.hyx;

/**
 * Property ids of the data-binding layouts; _all stands for every property of a bean.
 */
public class BR {
    public static final int _all = 0;
}
