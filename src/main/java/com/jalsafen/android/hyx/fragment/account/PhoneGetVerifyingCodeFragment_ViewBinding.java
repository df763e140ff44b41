/*
 * Wires the verifying-code fragment to its layout. It fills the fragment's two inputs and two
 * buttons from required view lookups and routes clicks on the buttons to getVerifyCode and
 * doAction. Either of the fragment's two layouts may be inflated, so both must contain all four
 * ids or binding fails. unbind reverses every assignment and listener.
 */
package com.jalsafen.android.hyx.fragment.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.widget.CustomEditText;

public class PhoneGetVerifyingCodeFragment_ViewBinding implements Unbinder {
    private PhoneGetVerifyingCodeFragment fragment;
    private View getCodeView;
    private View doActionView;

    /**
     * The same view object is cast into the button field and also kept privately, so unbind can
     * remove its click listener after the fragment field is cleared.
     */
    public PhoneGetVerifyingCodeFragment_ViewBinding(final PhoneGetVerifyingCodeFragment fragment, View source) {
        this.fragment = fragment;
        fragment.mInputPhone = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'mInputPhone'", CustomEditText.class);
        fragment.mInputVerifyingCode = Utils.findRequiredViewAsType(source, R.id.verifying_code_input, "field 'mInputVerifyingCode'", CustomEditText.class);
        View view = Utils.findRequiredView(source, R.id.get_verifying_code, "field 'getVerifyingCode' and method 'getVerifyCode'");
        fragment.getVerifyingCode = Utils.castView(view, R.id.get_verifying_code, "field 'getVerifyingCode'", TextView.class);
        getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.getVerifyCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.do_action, "field 'doAction' and method 'doAction'");
        fragment.doAction = Utils.castView(view, R.id.do_action, "field 'doAction'", TextView.class);
        doActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.doAction();
            }
        });
    }

    /**
     * A second call throws because the fragment reference was nulled by the first. Listeners are
     * removed so the views stop calling into the fragment.
     */
    @Override
    public void unbind() {
        PhoneGetVerifyingCodeFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        fragment.mInputPhone = null;
        fragment.mInputVerifyingCode = null;
        fragment.getVerifyingCode = null;
        fragment.doAction = null;
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        doActionView.setOnClickListener(null);
        doActionView = null;
    }
}
