/*
 * Receives the result of a news feed request made by NewsPageFragment.loadInfoFlow and writes it
 * back into that fragment's shared state. Both outcomes clear requesting, close a pending
 * load-more footer when loading is set, and stop the pull-to-refresh spinner. On success, the
 * items are wrapped as news entries and appended to infoList, and the page counter advances.
 */
package app.weather.detail;

import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.baidu.mobads.nativecpu.NativeCPUManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.valnevex.weather.http.entity.normal.BaiduInfoEntity;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class InfoFlowAdListener implements NativeCPUManager.CPUAdListener {
  public final NewsPageFragment fragment;
  public final SwipeRefreshLayout refreshLayout;

  public InfoFlowAdListener(NewsPageFragment fragment, SwipeRefreshLayout refreshLayout) {
    this.fragment = fragment;
    this.refreshLayout = refreshLayout;
  }

  @Override
  public void onAdLoaded(@Nullable List<IBasicCPUData> adData) {
    // This is cleared before any list work, because loadInfoFlow drops every call while it is set.
    this.fragment.requesting = false;
    String logTag = this.fragment.logTag;
    String msg = "信息流 当前频道 " + this.fragment.channel + "-> onAdLoaded 总共" + (adData != null ? adData.size() : null) + "条 ";
    Log.d(logTag, msg);
    // A null or empty result appends nothing and keeps the page number, but still ends the
    // refresh and the load-more below.
    if (adData != null && !adData.isEmpty()) {
      for (IBasicCPUData ad : adData) {
        // Results are appended; on pull-to-refresh, NewsRefreshListener clears the list before the
        // request.
        this.fragment.infoList.add(new BaiduInfoEntity(BaiduInfoEntity.ITEM_BD_NEWS, ad));
      }
      if (this.fragment.adapter != null) {
        this.fragment.adapter.notifyDataSetChanged();
      }
      // Only a non-empty page advances the counter, so an empty page is asked for again with the
      // same number. For example, after page 1 loads, the next load-more asks for page 2.
      ++this.fragment.pageNum;
    }
    // Only a request started by LoadMoreListener needs its footer closed; an empty page marks the
    // end of the feed.
    if (this.fragment.loading) {
      this.fragment.loading = false;

      BaseQuickAdapter adapter = this.fragment.adapter;
      if (adapter != null) {
        if (adData != null && !adData.isEmpty()) {
          adapter.getLoadMoreModule().loadMoreComplete();
        } else {
          adapter.getLoadMoreModule().loadMoreEnd();
        }
      }
    }

    // This runs on every outcome, so the spinner stops whether the request came from a pull, a
    // load-more or the first load.
    this.refreshLayout.setRefreshing(false);
  }

  @Override
  public void onAdError(@Nullable String adError, int adStatus) {
    String logTag = this.fragment.logTag;
    String msg = "信息流 当前频道 " + this.fragment.channel + " -> onAdError  :error->" + adError + "  code->" + adStatus + "  ";
    Log.d(logTag, msg);
    // A failure adds nothing and leaves pageNum as it is, so the next attempt requests the same
    // page.
    this.fragment.requesting = false;
    if (this.fragment.loading) {
      this.fragment.loading = false;
      BaseQuickAdapter adapter = this.fragment.adapter;
      if (adapter != null) {
        BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
        if (loadMoreModule != null) {
          // This marks the footer as failed rather than ended, unlike the empty-page case, so
          // load-more is not shut off.
          loadMoreModule.loadMoreFail();
        }
      }
    }

    this.refreshLayout.setRefreshing(false);
  }

  @Override
  public void onContentClick() {
  }

  @Override
  public void onContentImpression() {
  }

  @Override
  public void onAdClick() {
  }

  @Override
  public void onAdImpression() {
  }

  @Override
  public void onAdStatusChanged(@Nullable String adStatus) {
  }

  @Override
  public void onVideoDownloadFailed() {
  }

  @Override
  public void onVideoDownloadSuccess() {
  }
}
