/*
 * Builds the driver order screen from two child pages created per view, with flag "0" for current
 * orders and flag "1" for finished orders. The pages sit behind two plain TextView tabs. Tabs and
 * pager are kept in step both ways: a tab tap moves the pager, and a page change runs selectTab to
 * restyle the tabs. The tab array and the page array share indexes, so their order must match.
 */
package com.gallatro.transport.ui.fragment.service;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallatro.transport.R;
import com.gallatro.transport.ui.fragment.service.order.ServiceOrderChildFragment;

/**
 * 司机订单: two tabs, current orders ("0") and finished orders ("1", with the date range).
 */
public class OrderServiceFragment extends Fragment {

    /**
     * Index 0 is the current-orders tab and index 1 is the finished tab, the same indexes as the
     * pager pages.
     */
    private TextView[] mTabs;

    public static OrderServiceFragment newInstance() {
        return new OrderServiceFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_orders, container, false);
        ViewPager pager = view.findViewById(R.id.vp_service_orders);
        mTabs = new TextView[]{view.findViewById(R.id.tv_service_tab_current), view.findViewById(R.id.tv_service_tab_finished)};
        // Both pages are created on every onCreateView, and getItem just returns them from this
        // array.
        Fragment[] pages = {ServiceOrderChildFragment.newInstance("0"), ServiceOrderChildFragment.newInstance("1")};
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        for (int i = 0; i < mTabs.length; i++) {
            // The loop index is copied because the lambda may only capture an effectively final
            // variable.
            final int index = i;
            mTabs[i].setOnClickListener(v -> pager.setCurrentItem(index));
        }
        // The initial highlight is set directly, because onPageSelected does not fire for the page
        // the pager starts on.
        selectTab(0);
        return view;
    }

    /**
     * Exactly one tab is selected and coloured blue; the others get the main black colour.
     */
    private void selectTab(int position) {
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == position);
            mTabs[i].setTextColor(getResources().getColor(i == position ? R.color.blue_color : R.color.main_black));
        }
    }
}
