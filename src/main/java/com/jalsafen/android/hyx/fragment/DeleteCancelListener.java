/*
 * Stateless dialog listener that just dismisses; its shared INSTANCE is the cancel button of the
 * recording-delete confirmation.
 */
package com.jalsafen.android.hyx.fragment;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {
   public static final DeleteCancelListener INSTANCE = new DeleteCancelListener();

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
