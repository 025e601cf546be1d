// Stand-in for the contrarywind WheelView's adapter: the rows of a wheel.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
