// Stand-in for androidx.viewpager's PagerAdapter: supplies the pages of a ViewPager.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public abstract int getCount();

    /** Called before the pager adds or removes pages. */
    public void startUpdate(ViewGroup container) {
    }

    /** Adds the page at position to the container and returns the key object for it. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    /** Called when the pager has finished adding or removing pages. */
    public void finishUpdate(ViewGroup container) {
    }

    public abstract boolean isViewFromObject(View view, Object object);
}
