// Stand-in for GlideViewPager (com.zhengsr.viewpagerlib.view), which the registry does not serve: a
// ViewPager with one page per data object of an IntroPagerConfig, each page inflated from a layout
// and filled by a callback; it keeps the config's indicator on the current page and shows the
// config's open view on the last page only.
package com.zhengsr.viewpagerlib.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhengsr.viewpagerlib.indicator.ZoomIndicator;

import java.util.ArrayList;
import java.util.List;

import unnamed.IntroPagerConfig;
import unnamed.ItemViewCallback;

public class GlideViewPager extends ViewPager {

    public GlideViewPager(Context context) {
        super(context);
    }

    public GlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageListener(IntroPagerConfig config, final int layoutId, final ItemViewCallback callback) {
        final List<Object> data = new ArrayList<>();
        if (config.getDataObjects() != null) data.addAll(config.getDataObjects());
        final ZoomIndicator indicator = config.getIndicator();
        final View openView = config.getOpenView();

        if (indicator != null) indicator.setDotCount(data.size());
        clearOnPageChangeListeners();
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position, data.size(), indicator, openView);
            }
        });

        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
                if (callback != null) callback.getItemView(page, data.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        showPage(getCurrentItem(), data.size(), indicator, openView);
    }

    private static void showPage(int position, int count, ZoomIndicator indicator, View openView) {
        if (indicator != null) indicator.setCurrentDot(position);
        if (openView != null) {
            openView.setVisibility(count > 0 && position == count - 1 ? View.VISIBLE : View.GONE);
        }
    }
}
