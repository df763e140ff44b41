/*
 * Stateless dialog listener that just dismisses; its shared INSTANCE is the cancel button of the
 * attachment-delete confirmation.
 */
package com.jalsafen.android.hyx.fragment;

import android.content.DialogInterface;

final class DismissOnClickListener implements DialogInterface.OnClickListener {
   public static final DismissOnClickListener INSTANCE = new DismissOnClickListener();

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
