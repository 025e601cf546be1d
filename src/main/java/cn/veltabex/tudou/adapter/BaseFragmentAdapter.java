package cn.veltabex.tudou.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, in the order they were added.
 */
public class BaseFragmentAdapter<F extends Fragment> extends FragmentPagerAdapter {
    private final List<F> mFragments = new ArrayList<>();
    private ViewPager mViewPager;
    private int mCurrentItem;

    public BaseFragmentAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager());
    }

    public void addFragment(F fragment) {
        mFragments.add(fragment);
    }

    @Override
    public F getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    public F getCurrentFragment() {
        return mFragments.get(mCurrentItem);
    }

    /**
     * Shows the page. Before the adapter is attached the page is only remembered, and the pager
     * moves to it when it first updates through this adapter.
     */
    public void setCurrentItem(int position) {
        mCurrentItem = position;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        if (mViewPager == null && container instanceof ViewPager) {
            mViewPager = (ViewPager) container;
            mViewPager.setCurrentItem(mCurrentItem);
        }
        super.startUpdate(container);
    }
}
