/*
 * Alert dialog that renders a content string as HTML in a window centred at 85% of screen width.
 * The content is read only in onCreate, so it must be given to the constructor; there is no way to
 * change it later.
 */
package com.jalsafen.android.hyx.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.jalsafen.android.hyx.AppIds;
import com.jalsafen.android.hyx.R;

public final class IntegralRuleDialog extends AlertDialog {
    private String content;

    public IntegralRuleDialog(final Context context, String content, int theme) {
        super(context, theme);
        this.content = content;
    }

    /**
     * If the bit with value 4 is set in defaultsMask, theme is dropped and 0 is passed, which
     * AlertDialog treats as its default theme. Mask 4 with theme 5 gives 0, while mask 0 keeps 5.
     * marker is not read.
     */
    public IntegralRuleDialog(final Context context, String content, int theme, int defaultsMask,
                              DefaultConstructorMarker marker) {
        this(context, content, (defaultsMask & 4) != 0? 0: theme);
    }

    private final void applyWindowLayout() {
        Window window = getWindow();

        WindowManager.LayoutParams attributes = window.getAttributes();
        Context context = this.getContext();
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Truncated to whole pixels: a screen 1080 px wide gives 918.
        attributes.width = (int) ((double) displayMetrics.widthPixels * 0.85D);
        window.setAttributes(attributes);
        window.setGravity(17);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_integral_rule);
        this.applyWindowLayout();
        TextView dialog_content = (TextView) this.findViewById(AppIds.DialogIds.dialog_content);
        // Tags in content become styled text rather than literal markup.
        dialog_content.setText(Html.fromHtml(this.content));
    }
}
