package com.jalsafen.android.hyx;

/**
 * Resource ids that some views and dialogs look up by these names; each points at the app's R.
 */
public final class AppIds {

    public static final class DialogIds {
        public static final int circle_condition = R.id.circle_condition;
        public static final int circle_condition_layout = R.id.circle_condition_layout;
        public static final int circle_input_text = R.id.circle_input_text;
        public static final int circle_search_btn = R.id.circle_search_btn;
        public static final int dialog_content = R.id.dialog_content;
        public static final int fragment_edittext = R.id.fragment_edittext;
        public static final int main_content = R.id.main_content;
        public static final int publish_theme = R.id.publish_theme;
        public static final int replay_button = R.id.replay_button;
        public static final int replay_edittext = R.id.replay_edittext;
    }

    public static final class Styleable {
        public static final int[] VolumCircleButton = R.styleable.VolumCircleButton;
    }
}
