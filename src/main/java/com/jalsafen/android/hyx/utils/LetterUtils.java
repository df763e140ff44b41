/*
 * Maps an integer index onto the letters A to Z, wrapping every 26, through a shared CharRange
 * that a singleton Companion reads.
 */
package com.jalsafen.android.hyx.utils;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.CharRange;

/**
 * 根据数值得到字母表中对应位置的字母
 */

public final class LetterUtils {

    //一个字符区间
    private static final CharRange letterRange = new CharRange('A', 'Z');



    public static final class Companion {
        //一个字符区间
        public final CharRange getLetterRange() {
            return LetterUtils.getLetterRange();
        }

        public final String getLetter(int i) {
            // For example, 0 gives "A" and 27 gives 27 % 26 = 1, which is "B"; a negative index
            // stays negative after % and elementAt throws.
            return String.valueOf(((Character) CollectionsKt.elementAt((Iterable) getLetterRange(), i % 26)).charValue());
        }

        private Companion() {
        }

        public /*synthetic*/ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        Companion = new Companion((DefaultConstructorMarker) null);
    }

    public static final Companion Companion;

    public static final CharRange getLetterRange() {
        return letterRange;
    }

    /**
     * A static entry point that forwards to the Companion.
     */
    public static final String getLetter(int index) {
        return Companion.getLetter(index);
    }
}
