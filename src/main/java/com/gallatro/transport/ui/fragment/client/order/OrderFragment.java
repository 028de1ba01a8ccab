/*
 * Builds the customer order screen as a ViewPager with a linked TabLayout. There is one
 * OrderWaitingFragment page per entry in TITLES. Each page receives its tab title, and its index
 * as a string flag, so the pages are "0" and "1". The pager only lets a page become primary once
 * that page is added to the fragment manager.
 */
package com.gallatro.transport.ui.fragment.client.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallatro.transport.R;
import com.gallatro.transport.ui.fragment.client.order.child.OrderWaitingFragment;

/**
 * 订单页：待接单（"0"）与运输中（"1"）两个列表
 */
public class OrderFragment extends Fragment {

    /**
     * The array length sets the page count, and an entry's index becomes that page's flag.
     * Reordering the titles therefore also changes which flag each page receives.
     */
    private static final String[] TITLES = {"待接单", "运输订单"};

    public static OrderFragment newInstance() {
        return new OrderFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        ViewPager pager = view.findViewById(R.id.vp_order_container);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Example: position 1 creates a page with title "运输订单" and flag "1". The adapter
                // calls getItem only for a position that has no page in the child fragment manager
                // yet.
                return OrderWaitingFragment.newInstance(TITLES[position], String.valueOf(position));
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                // 列表页在变为可见时就请求数据，要等它加入页面（有了 context）后再设为当前页
                if (((Fragment) object).isAdded()) {
                    // A page that is not yet added is skipped here. It is made primary on a later
                    // call once it has been added.
                    super.setPrimaryItem(container, position, object);
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) view.findViewById(R.id.tl_order_tabs)).setupWithViewPager(pager);
        // The tab layout is linked after the adapter is set, so it takes its tabs from
        // getPageTitle.
        return view;
    }
}
