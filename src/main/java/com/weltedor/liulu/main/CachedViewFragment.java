package com.weltedor.liulu.main;

import android.view.View;
import android.widget.ImageView;

import com.weltedor.liulu.R;
import com.weltedor.liulu.main.category.CategoryFragment;

import java.util.HashMap;

/**
 * Category page with the left icon hidden. Its class id defaults to 6 until setClassId changes it.
 */
public final class CachedViewFragment extends CategoryFragment {
   private int pageId = 6;
   private HashMap viewCache2;

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   // looks views up once and keeps them by id
   @Override
   public View findCachedView(int id) {
      if(this.viewCache2 == null) {
         this.viewCache2 = new HashMap();
      }

      View view = (View)this.viewCache2.get(Integer.valueOf(id));
      // A stored null reads the same as a missing key, so an id absent from the root is looked up
      // again on the next call.
      if(view == null) {
         View root = this.getView();
         // With no root view it returns null and caches nothing.
         if(root == null) {
            return null;
         }

         view = root.findViewById(id);
         this.viewCache2.put(Integer.valueOf(id), view);
      }

      return view;
   }

   @Override
   public void setClassId(int id) {
      this.pageId = id;
   }

   @Override
   public void clearViewCache() {
      // Drops the views held so far. onDestroyView calls this, so later lookups search the root view again.
      if(this.viewCache2 != null) {
         this.viewCache2.clear();
      }

   }

   @Override
   public void setupTabs() {
      super.setupTabs();
      ImageView ivLeft = (ImageView)this.findCachedView(R.id.iv_left);
      // The left icon takes no space.
      ivLeft.setVisibility(View.GONE);
   }

   @Override
   public int getClassId() {
      return this.pageId;
   }

}
