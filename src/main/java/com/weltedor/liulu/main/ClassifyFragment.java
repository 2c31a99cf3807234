/*
 * Shows one tab per category that the server returns for a parent class id, with a search icon on
 * the right and an optional back icon on the left. The Factory puts the id and a back flag into
 * the arguments, and initViews reads them and wires both icons. initData posts to the category URL
 * built from that id. When the parsed list is not empty, initTitles and initFragments walk it in
 * the same order, so title i and fragment i describe the same category, and only then is setupTabs
 * called. Views found by id are kept in a map until onDestroyView clears it.
 */
package com.weltedor.liulu.main;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.weltedor.liulu.R;
import com.weltedor.liulu.activity.SearchActivity;
import com.weltedor.liulu.base.BaseTabFragment;
import com.weltedor.liulu.bean.HomeClassBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.fragment.square.BrowserFragment;
import com.weltedor.liulu.main.category.InfoListFragment;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.SharedInstanceHolder;

import b.n.a.j.b_2;
import b.n.a.j.d_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ClassifyFragment extends BaseTabFragment {
   /**
    * Single shared Factory; its constructor is private, so new instances come from
    * FACTORY.newInstance.
    */
   public static final ClassifyFragment.Factory FACTORY = new ClassifyFragment.Factory();
   /**
    * Default parent class id 7, kept only when the fragment has no arguments at all; initViews
    * overwrites it from the "id" argument.
    */
   private int classId = 7;
   /**
    * Stays false unless the "need_back" argument is true, and decides whether the left icon shows.
    */
   private boolean needBack;
   /**
    * Replaced outright by the parsed server list in initData; titles and fragments are both built
    * from it in list order.
    */
   private List<HomeClassBean.DataBean> classes = new ArrayList<>();
   private HashMap viewCache;

   /**
    * Appends each category's second component as a tab title, adding to the titles already there
    * without clearing them.
    */
   public final void initTitles() {
      for (HomeClassBean.DataBean bean : this.classes) {
         String title = bean.component2();
         this.getTitles().add(title);
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.statusBarEnabled = true;
      return super.onCreateView(inflater, container, savedInstanceState);
   }

   @Override
   public void initViews(View view) {
      super.initViews(view);
      Bundle arguments = this.getArguments();
      if(arguments != null) {
         // Bundle.getInt gives 0 when "id" is absent, so arguments without that key yield class id
         // 0 rather than the default 7.
         this.classId = arguments.getInt("id");
         this.needBack = arguments.getBoolean("need_back");
      }

      ((ImageView)this.findCachedView(R.id.iv_right)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            ClassifyFragment.this.openActivity(SearchActivity.class);
         }
      });
      ImageView ivLeft = (ImageView)this.findCachedView(R.id.iv_left);
      // The icon shows only when the caller asked for it.
      ivLeft.setVisibility(this.needBack ? View.VISIBLE : View.GONE);
      ((ImageView)this.findCachedView(R.id.iv_left)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            // getActivity is null once the fragment is detached, and the tap then does nothing.
            Activity activity = ClassifyFragment.this.getActivity();
            if(activity != null) {
               activity.finish();
            }

         }
      });
   }

   // looks views up once and keeps them by id
   public View findCachedView(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(Integer.valueOf(id));
      // A miss also happens when an earlier search stored null for an id absent from the layout,
      // so such ids are searched again on every call.
      if(view == null) {
         View root = this.getView();
         // getView is null before onCreateView returns and after the view is destroyed; nothing is
         // cached then.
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
      // The class id is inserted into the ApiUrls template with String.format, for example 7 when
      // no arguments were given.
      String url = String.format(ApiUrls.Companion.getHomeClassUrl(), this.classId);
      NetHelper.postRequest(url, new b_2(), new StringCallback() {
         @Override
         public void onResult(d_2<String> response) {
         }

         @Override
         public void onProgress(String body, int status) {
            // Only the body is used here; the status argument is ignored.
            ArrayList<HomeClassBean.DataBean> list = SharedInstanceHolder.getInstance().fromJson(body, HomeClassBean.class).component2();
            ClassifyFragment.this.classes = list;
            // An empty list leaves the titles, fragments and tabs untouched.
            if(!ClassifyFragment.this.classes.isEmpty()) {
               ClassifyFragment.this.initTitles();
               ClassifyFragment.this.initFragments();
               ClassifyFragment.this.setupTabs();
            }

         }
      });
   }

   @Override
   public void clearViewCache() {
      // Drops cached views so later lookups search the root view again. onDestroyView calls this.
      if(this.viewCache != null) {
         this.viewCache.clear();
      }

   }

   @Override
   public void setupTabs() {
      super.setupTabs();
   }

   /**
    * Adds one fragment per category in list order, matching the titles from initTitles, and passes
    * each category's first component as its id.
    */
   public final void initFragments() {
      for (HomeClassBean.DataBean bean : this.classes) {
         int id = bean.component1();
         Log.d("xxxxxxxxx", "fillFragments:" + id);
         // category 22 is shown in a browser page instead of an info list
         if(id == 22) {
            this.getFragments().add(new BrowserFragment());
         } else {
            this.getFragments().add(InfoListFragment.Companion.newInstance(id));
         }
      }

   }

   public static final class Factory {
      private Factory() {
      }

      /**
       * The keys "id" and "need_back" must match the ones initViews reads.
       */
      public final ClassifyFragment newInstance(int id, boolean needBack) {
         Bundle bundle = new Bundle();
         bundle.putInt("id", id);
         bundle.putBoolean("need_back", needBack);
         ClassifyFragment fragment = new ClassifyFragment();
         fragment.setArguments(bundle);
         return fragment;
      }
   }
}
