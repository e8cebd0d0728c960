// Stand-in for com.ab.view.listener.AbOnListViewListener from the AndBase library (not served by
// any registry).
package com.ab.view.listener;

public interface AbOnListViewListener {
    void onRefresh();

    void onLoadMore();
}
