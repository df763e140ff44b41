// Stand-in for flexbox-layout (support-library era) com.google.android.flexbox.FlexDirection (not served by any
// registry for android.support): the main axis; rows from left to right.
package com.google.android.flexbox;

public interface FlexDirection {
    int ROW = 0;
}
