package com.dalnelix.student.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.dalnelix.student.R;

/**
 * Load-more footer of the class list: loading, failed (tap to retry) and no-more states.
 */
public class LoadRefreshView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.view_load_refresh;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_refresh_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_refresh_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_refresh_end;
    }
}
