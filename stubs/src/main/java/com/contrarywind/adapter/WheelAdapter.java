// Stand-in for the wheel's data source (com.contrarywind:wheelview), which no registry here serves.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);
}
