/*
 * On pull-to-refresh, empties the news list and requests the page after the current counter, so a
 * refresh fetches a new page rather than the first one again.
 */
package app.weather.detail;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class NewsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  public final NewsPageFragment fragment;

  @Override
  public final void onRefresh() {
    this.fragment.infoList.clear();
    ++this.fragment.pageNum;
    this.fragment.loadInfoFlow(this.fragment.pageNum);
  }

  public NewsRefreshListener(NewsPageFragment fragment) {
    this.fragment = fragment;
  }
}
