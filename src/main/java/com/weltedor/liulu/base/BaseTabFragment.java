/*
 * Tab fragment base that pairs a MagicIndicator with a ViewPager from base_tab_fragment. initViews
 * looks both up by id, and a subclass then fills the shared titles and fragments lists and calls
 * setupTabs. setupTabs attaches FragmentListPagerAdapter, which reads the fragment list, and a
 * navigator whose TabNavigatorAdapter builds one ScalePagerTitleView per title. Both adapters read
 * the live lists, and tapping title i selects page i, so the two lists need matching order before
 * setupTabs. Status bar styling is forced on, and clearViewCache runs on each onDestroyView.
 */
package com.weltedor.liulu.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltedor.liulu.R;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class BaseTabFragment extends BaseFragment {

    private MagicIndicator indicator;

    private ViewPager viewPager;
    /**
     * Live lists returned by getTitles and getFragments; the adapters read them on every count and
     * item call.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();


    /**
     * As an Android color int, -1 is 0xFFFFFFFF, opaque white, so both title states are white
     * until the setters are used.
     */
    private int normalColor = -1;
    private int selectedColor = -1;

    private void setupViewPager() {
        // If the layout has no view_pager, the pager step is skipped instead of failing.
        if(viewPager!=null) {
            viewPager.setAdapter(new FragmentListPagerAdapter(this.getChildFragmentManager(), this));
            viewPager.addOnPageChangeListener(new EmptyPageChangeListener());
        }
    }

    private void setupIndicator() {
        net.lucode.hackware.magicindicator.g.c.a_2 commoutNavigator = new net.lucode.hackware.magicindicator.g.c.a_2(getContext());
        commoutNavigator.setAdapter(new TabNavigatorAdapter());

        if(indicator!=null) {
            indicator.setNavigator(commoutNavigator);
        }

        net.lucode.hackware.magicindicator.e_2.a(indicator, viewPager);
    }


    @Override
    public void onDestroyView() {
        // clearViewCache runs on every call of this override, after super.
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before super so BaseFragment.onViewCreated sees it and calls setupStatusBar.
        this.statusBarEnabled = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initViews( View view) {
        // Looked up directly rather than through ButterKnife; each field is null if the layout
        // lacks its id.
        this.indicator = (MagicIndicator) view.findViewById(R.id.track_indicator);
        this.viewPager = (ViewPager) view.findViewById(R.id.view_pager);
    }

    public abstract void clearViewCache();

    protected final ArrayList<Fragment>
            getFragments() {
        return this.fragments;
    }

    protected final int getNormalColor() {
        return this.normalColor;
    }

    protected final void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    protected final int getSelectedColor() {
        return this.selectedColor;
    }

    protected final void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_tab_fragment;
    }

    protected final MagicIndicator getIndicator() {
        return this.indicator;
    }

    protected final ArrayList<String> getTitles() {
        return this.titles;
    }

    /**
     * Pager first, then indicator, so setupIndicator links a pager that already has its adapter.
     */
    public void setupTabs() {
        this.setupViewPager();
        this.setupIndicator();
    }

    protected final ViewPager getViewPager() {
        return this.viewPager;
    }

    private final class TabNavigatorAdapter extends net.lucode.hackware.magicindicator.g.c.b.a_2 {

        @Override
        public net.lucode.hackware.magicindicator.g.c.b.c_2 a( Context context) {
            // Built with mode 2, white color, a line height of 4 and a line width of 60.
            net.lucode.hackware.magicindicator.g.c.c.a_2 indicator = new net.lucode.hackware.magicindicator.g.c.c.a_2(context);
            indicator.setMode(2);
            indicator.setColors(Color.parseColor("#ffffff"));
            indicator.setLineHeight(4.0F);
            indicator.setLineWidth(60.0F);
            return indicator;
        }

        @Override
        public net.lucode.hackware.magicindicator.g.c.b.d_2 a( Context context, int index) {
            // One view per index, with text size 18 and the normal and selected colors read at
            // creation time.
            BaseTabFragment.ScalePagerTitleView simplePagerTitleView = new BaseTabFragment.ScalePagerTitleView(context);
            simplePagerTitleView.setTextSize(18.0F);
            simplePagerTitleView.setNormalColor(getNormalColor());
            simplePagerTitleView.setSelectedColor(getSelectedColor());
            simplePagerTitleView.setText((CharSequence) getTitles().get(index));
            // index is captured, so tapping tab 3 sets the pager to page 3; a null pager ignores
            // the tap.
            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    ViewPager pager = getViewPager();
                    if (pager != null) {
                        pager.setCurrentItem(index);
                    }

                }
            });
            return simplePagerTitleView;
        }

        @Override
        public int a() {
            // The tab count follows titles, not fragments.
            return getTitles().size();
        }

    }

    /**
     * Title view that shrinks toward minScale as it is left and grows back to 1 as it is entered.
     */
    public static final class ScalePagerTitleView extends net.lucode.hackware.magicindicator.g.c.e.a_2 {
        private final float minScale = 0.75F;

        @Override
        public void b( int index, int totalCount, float leavePercent, boolean leftToRight) {
            // Text color comes from the library helper using the percent, with the two color
            // fields passed in the reverse order of the entering method.
            this.setTextColor(net.lucode.hackware.magicindicator.g.a_2.a(leavePercent, this.a, this.b));
            // Leaving scale is 1 − 0.25·p: p=0 gives 1.0, p=0.5 gives 0.875 and p=1 gives 0.75.
            this.setScaleX((minScale - 1.0F) * leavePercent + 1.0F);
            this.setScaleY((minScale - 1.0F) * leavePercent + 1.0F);
        }

        @Override
        public void b( int index, int totalCount) {
        }

        @Override
        public void a( int index, int totalCount, float enterPercent, boolean leftToRight) {
            this.setTextColor(net.lucode.hackware.magicindicator.g.a_2.a(enterPercent, this.b, this.a));
            // Entering scale is 0.75 + 0.25·p, reaching 1.0 at p=1, so a half-left tab and a
            // half-entered tab both sit at 0.875.
            this.setScaleX(minScale + (1.0F - minScale) * enterPercent);
            this.setScaleY(minScale + (1.0F - minScale) * enterPercent);
        }

        @Override
        public void a( int index, int totalCount) {
        }

        public ScalePagerTitleView(Context context) {
            super(context);
        }
    }
}
