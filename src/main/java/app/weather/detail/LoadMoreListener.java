/*
 * Requests the next news page when the list's load-more footer is reached. It sets loading first,
 * so that InfoFlowAdListener knows to close the footer when the result arrives.
 */
package app.weather.detail;

import android.util.Log;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public final class LoadMoreListener implements OnLoadMoreListener {
  public final NewsPageFragment fragment;

  @Override
  public final void onLoadMore() {
    Log.d(this.fragment.logTag, "信息流-> Load More");
    this.fragment.loading = true;
    this.fragment.loadInfoFlow(this.fragment.pageNum);
  }

  public LoadMoreListener(NewsPageFragment fragment) {
    this.fragment = fragment;
  }
}
