/*
 * Pull-to-refresh listener that hands each refresh gesture to its HomeFragment's loadData.
 */
package app.home;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final HomeFragment fragment;

    public HomeRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadData();
    }
}
