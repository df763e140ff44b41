package com.android.library.core.widget;

import com.bm.library.PhotoView;

/**
 * Holds the click callbacks of a full-screen picture page. Only the listener type is used.
 */
public class ZoomableDraweeView {

    public interface OnClickListener {

        /**
         * A tap on the picture.
         */
        void onClick();

        /**
         * A long press on the picture, with the address of the file it shows.
         */
        void onLongClick(PhotoView view, String websiteUrl);
    }
}
