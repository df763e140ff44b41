/*
 * Butter Knife binding that fills the fragment's recyclerView from the layout's recyclerview view
 * and clears it again on unbind.
 */
package com.jalsafen.android.hyx.fragment.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsafen.android.hyx.R;

public final class QuestionnaireFillAnswerListFragment_ViewBinding implements Unbinder {
   private QuestionnaireFillAnswerListFragment target;

   public QuestionnaireFillAnswerListFragment_ViewBinding(QuestionnaireFillAnswerListFragment target, View source) {
      this.target = target;
      // Throws if the layout has no recyclerview view of type RecyclerView.
      target.recyclerView = (RecyclerView)Utils.findRequiredViewAsType(source, R.id.recyclerview, "field \'recyclerView\'", RecyclerView.class);
   }

   @Override
   public void unbind() {
      QuestionnaireFillAnswerListFragment fragment = this.target;
      if(fragment == null) {
         // A second unbind throws because the target was already cleared.
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         fragment.recyclerView = null;
      }
   }
}
