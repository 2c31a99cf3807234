/*
 * Shows a fixed two-tab screen whose titles and fragments are filled locally in initData, not
 * fetched. The tabs are set up before the left icon is hidden. The right icon opens the search
 * screen. Views are cached by id until onDestroyView clears them.
 */
package com.weltedor.liulu.main;

import android.view.View;
import android.widget.ImageView;

import com.weltedor.liulu.R;
import com.weltedor.liulu.activity.SearchActivity;
import com.weltedor.liulu.base.BaseTabFragment;
import com.weltedor.liulu.fragment.CameraDemoFragment;
import com.weltedor.liulu.fragment.ThreeDMediaFragment;

import java.util.HashMap;

public final class DebugTabFragment extends BaseTabFragment {
   private HashMap viewCache;

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   @Override
   public void initViews(View view) {
      super.initViews(view);
      ((ImageView)this.findCachedView(R.id.iv_right)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            DebugTabFragment.this.openActivity(SearchActivity.class);
         }
      });
   }

   // looks views up once and keeps them by id
   public View findCachedView(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(Integer.valueOf(id));
      if(view == null) {
         View root = this.getView();
         // With no view yet, null is returned and nothing is stored.
         if(root == null) {
            return null;
         }

         view = root.findViewById(id);
         this.viewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }

   @Override
   public void initData() {
      // Titles and fragments are added in matching order: the first title pairs with
      // CameraDemoFragment, the second with ThreeDMediaFragment.
      this.getTitles().add("测试版");
      this.getTitles().add("本地功能");
      this.getFragments().add(new CameraDemoFragment());
      this.getFragments().add(new ThreeDMediaFragment());
      // Tabs are set up only after both lists hold their two entries.
      this.setupTabs();
      ImageView ivLeft = (ImageView)this.findCachedView(R.id.iv_left);
      // Hidden after the tabs are set up.
      ivLeft.setVisibility(View.GONE);
   }

   @Override
   public void clearViewCache() {
      // Drops cached views so later lookups search the root view again. onDestroyView calls this.
      if(this.viewCache != null) {
         this.viewCache.clear();
      }

   }
}
