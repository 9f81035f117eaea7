/*
 * Supplies a list of strings to a pickerview wheel, where index i of the wheel shows element i of
 * the list. The list can be swapped through setShowList or the constructor.
 */
package com.brarinor.znzf.category.entry.adapter;

import com.bigkoo.pickerview.adapter.WheelAdapter;

import java.util.List;

public class DataSelectAdapter implements WheelAdapter<String> {
    private List<String> showList = null;

    public void setShowList(List<String> showList) {
        this.showList = showList;
    }

    public DataSelectAdapter(List<String> showList) {
        this.showList = showList;
    }

    @Override
    public int getItemsCount() {
        return showList == null ? 0 : showList.size();
    }

    @Override
    public String getItem(int index) {
        return showList.get(index);
    }

    @Override
    public int indexOf(String o) {
        // A null list reports index 0 for any value. Otherwise a value not in the list gives -1.
        return showList == null ? 0 : showList.indexOf(o);
    }
}
