// Stand-in for the contrarywind WheelView's listener: told the row the user turned the wheel to.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
