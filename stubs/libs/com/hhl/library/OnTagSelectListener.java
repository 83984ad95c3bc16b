// Stand-in for FlowTagLayout (com.hhl.library): told the selected tag positions after each tag click.
package com.hhl.library;

import java.util.List;

public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
