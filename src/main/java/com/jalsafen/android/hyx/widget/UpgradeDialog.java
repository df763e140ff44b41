/*
 * Alert dialog with a title, a message and either one or two buttons, all configured through
 * setters before it is shown. onCreate reads the stored texts: an empty cancelText picks the
 * single-button container, and any other text shows the two-button container with a cancel button.
 * Each button closes the dialog first and then reports to the ButtonClickListener, true for
 * confirm and false for cancel, passing the dialog itself. The window is centred at 75% of screen
 * width.
 */
package com.jalsafen.android.hyx.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsafen.android.hyx.R;

public class UpgradeDialog extends AlertDialog {
    private TextView titleView = null;
    private TextView messageView = null;
    private Button confirmButton = null;
    private Button cancelButton = null;
    private UpgradeDialog.ButtonClickListener buttonListener;
    /**
     * Shown as the title unless setTitleText replaces it; message and both button texts default to
     * empty.
     */
    private String title = "提示";
    private String message = "";
    private String confirmText = "";
    /**
     * An empty value selects single-button mode. It must not be null, because onCreate calls
     * equals on it.
     */
    private String cancelText = "";
    private Context context;
    private LinearLayout dualButtonContainer = null;
    private LinearLayout singleButtonContainer = null;

    public UpgradeDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void applyWindowSize() {
        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        Resources resources = this.context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Truncated to whole pixels: a screen 1080 px wide gives 810.
        attributes.width = (int) ((double) displayMetrics.widthPixels * 0.75D);
        attributes.height = -2;
        window.setAttributes(attributes);
        window.setGravity(17);
    }

    /**
     * The listener is read at click time, so it can be set or replaced even after the dialog is
     * shown.
     */
    public void setButtonListener(UpgradeDialog.ButtonClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    /**
     * The text setters only store values, which onCreate copies into the views once; calls after
     * the first show do not change what is displayed.
     */
    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setMessageText(String message) {
        this.message = message;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_upgradeapp_common);
        this.messageView = (TextView) this.findViewById(R.id.message);
        this.titleView = (TextView) this.findViewById(R.id.title);
        Window window = this.getWindow();
        // A BitmapDrawable with no bitmap draws nothing, so the window's default background is
        // replaced by an empty one.
        BitmapDrawable drawable = new BitmapDrawable();
        window.setBackgroundDrawable(drawable);
        this.dualButtonContainer = (LinearLayout) this.findViewById(R.id.container1);
        this.singleButtonContainer = (LinearLayout) this.findViewById(R.id.container2);
        this.messageView.setText(this.message);
        this.titleView.setText(this.title);
        if (this.cancelText.equals("")) {
            this.singleButtonContainer.setVisibility(View.VISIBLE);
            this.dualButtonContainer.setVisibility(View.GONE);
            // Single-button mode uses a different confirm button id, and cancelButton stays null.
            this.confirmButton = (Button) this.findViewById(R.id.alert_view_ok2);
        } else {
            this.singleButtonContainer.setVisibility(View.GONE);
            this.dualButtonContainer.setVisibility(View.VISIBLE);
            this.confirmButton = (Button) this.findViewById(R.id.alert_view_ok1);
            this.cancelButton = (Button) this.findViewById(R.id.alert_view_cancel);
            this.cancelButton.setText(this.cancelText);
            // Dismisses before notifying; with no listener set, the click only closes the dialog.
            this.cancelButton.setOnClickListener(view -> {
                    this.dismiss();
                    if (this.buttonListener != null) {
                        this.buttonListener.onButtonClick(false, this);
                    }
            });
        }

        // Applied in both modes, to whichever confirm button was found above.
        this.confirmButton.setText(this.confirmText);
        this.confirmButton.setOnClickListener(view -> {
                this.dismiss();
                if (this.buttonListener != null) {
                    this.buttonListener.onButtonClick(true, this);
                }
        });
        this.applyWindowSize();
    }

    public interface ButtonClickListener {
        /**
         * paramBoolean is true for the confirm button and false for cancel.
         */
        void onButtonClick(boolean paramBoolean, UpgradeDialog paramAlertView);
    }
}
