// Stand-in for flexbox-layout (support-library era) com.google.android.flexbox.FlexWrap (not served by any
// registry for android.support): whether items wrap onto new lines.
package com.google.android.flexbox;

public interface FlexWrap {
    int NOWRAP = 0;
    int WRAP = 1;
}
