// Stand-in for the wheel's selection callback (com.contrarywind:wheelview), which no registry here
// serves.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
