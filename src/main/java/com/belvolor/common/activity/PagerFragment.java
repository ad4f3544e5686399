/*
 * Builds the two-page tab from the pager layout, with a title for each page: page 0 is a
 * NewsListFragment and page 1 a ToolsListFragment.
 */
package com.belvolor.common.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvolor.customer.R;
import com.belvolor.customer.ui.ToolsListFragment;

/** The news and tools tab: two pages, the news list and the tools list. */
public class PagerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager pager = (ViewPager) inflater.inflate(R.layout.fragment_pager, container, false);
        // The child fragment manager ties the pages to this fragment; FragmentPagerAdapter calls
        // getItem only when that manager has no page yet for a position.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position but 0 gives the tools list, and getCount limits positions to 0 and
                // 1.
                return position == 0 ? new NewsListFragment() : new ToolsListFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "新闻" : "工具";
            }
        });
        return pager;
    }
}
