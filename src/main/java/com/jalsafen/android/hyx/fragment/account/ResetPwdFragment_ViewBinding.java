/*
 * Butter Knife binding for ResetPwdFragment: it fills the two password fields from the layout and
 * routes clicks on the reset button to resetPassword, and unbind undoes both.
 */
package com.jalsafen.android.hyx.fragment.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.widget.CustomEditText;

public class ResetPwdFragment_ViewBinding implements Unbinder {
    private ResetPwdFragment target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View resetButton;

    public ResetPwdFragment_ViewBinding(final ResetPwdFragment target, View source) {
        this.target = target;

        // Each lookup throws if the layout lacks that view or it is not a CustomEditText.
        target.newPasswordEdit=Utils.findRequiredViewAsType(source, R.id.fragment_reset_pwd_new, "field 'newPasswordEdit'", CustomEditText.class);
        target.confirmPasswordEdit=Utils.findRequiredViewAsType(source, R.id.fragment_reset_pwd_confirm, "field 'confirmPasswordEdit'", CustomEditText.class);

        View view;

        view = Utils.findRequiredView(source, R.id.reset_password, "method 'resetPassword'");
        resetButton = view;
        // The debouncing listener ignores a repeated tap that comes right after the first, so one
        // quick double tap does not start two resets.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.resetPassword();
            }
        });
    }

    @Override
    public void unbind() {
        ResetPwdFragment resetPwdFragment = target;
        if(resetPwdFragment==null){
            // A second unbind throws because the target was already cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target = null;

        resetPwdFragment.newPasswordEdit = null;
        resetPwdFragment.confirmPasswordEdit=null;

        // Removing the listener stops the button from calling a fragment whose bindings are gone.
        resetButton.setOnClickListener(null);
        resetButton = null;
    }
}
