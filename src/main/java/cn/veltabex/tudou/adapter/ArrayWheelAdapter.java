/*
 * Adapts a list to the wheel picker's adapter interface: the row count is the list size, and each
 * index reads the list directly, so the list is held by reference rather than copied.
 */
package cn.veltabex.tudou.adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

/**
 * Wheel rows: one per list item, in list order.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> mItems;

    public ArrayWheelAdapter(List<T> items) {
        mItems = items;
    }

    @Override
    public int getItemsCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int index) {
        return mItems.get(index);
    }
}
