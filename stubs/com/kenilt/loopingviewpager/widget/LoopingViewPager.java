/*
 * Stand-in for com.kenilt.loopingviewpager's LoopingViewPager, which no registry here serves: a
 * ViewPager in which the page after the last is the first.
 */
package com.kenilt.loopingviewpager.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class LoopingViewPager extends ViewPager {
    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The adapter's pages are views, so the fragment manager is not needed. */
    public void setAdapter(PagerAdapter adapter, FragmentManager fragmentManager) {
        setAdapter(adapter);
    }

    @Override
    public void setCurrentItem(int item) {
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        super.setCurrentItem(count > 0 ? item % count : item);
    }
}
