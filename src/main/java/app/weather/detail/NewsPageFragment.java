/*
 * Shows one channel of the news feed as a list with pull-to-refresh and load-more. The view is
 * built once: the adapter, the ad SDK manager with an InfoFlowAdListener, a LoadMoreListener and a
 * NewsRefreshListener are wired up, and then the first page is requested. The listeners share its
 * public fields. pageNum is the next page to ask for, requesting blocks a second request while one
 * is in flight, loading marks a request started by load-more, and infoList backs the adapter.
 */
package app.weather.detail;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.constants.AppConstants;
import app.ui.view.BaseFragment;

import com.baidu.mobads.nativecpu.NativeCPUManager;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.valnevex.weather.http.entity.normal.BaiduInfoEntity;
import com.weather.cows.R;
import app.weather.adapter.NewsFeedAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NewsPageFragment extends BaseFragment {
  public final int channel;
  public int pageNum = 1;
  public NativeCPUManager cpuManager;
  @NotNull
  public final String logTag = "InfoFlowTag";
  public NewsFeedAdapter adapter;
  public boolean requesting;
  public boolean loading;
  public List<BaiduInfoEntity> infoList = new ArrayList<>();
  public View rootView;

  @Override
  @Nullable
  public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The inflated view is kept and reused, so coming back to this fragment neither rebuilds the
    // list nor requests the first page again.
    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.fragment_news_channel, container, false);
      RecyclerView cardRecyclerView = this.rootView.findViewById(R.id.list_info_flow);
      SwipeRefreshLayout freshLayout = this.rootView.findViewById(R.id.layout_fresh);
      // Without an attached activity, no adapter is made and the load-more wiring below is
      // skipped.
      this.adapter = this.getActivity() == null ? null : new NewsFeedAdapter(this.infoList, this.getActivity());
      if (this.adapter != null) {
        this.adapter.getLoadMoreModule().setEnableLoadMore(true);
      }

      LinearLayoutManager manager = new LinearLayoutManager(getActivity());
      manager.setOrientation(LinearLayoutManager.VERTICAL);
      cardRecyclerView.setLayoutManager(manager);
      cardRecyclerView.setAdapter(this.adapter);
      this.cpuManager = new NativeCPUManager(this.getActivity(), AppConstants.baiduAppId, new InfoFlowAdListener(this, freshLayout));
      if (this.adapter != null) {
        BaseLoadMoreModule loadMoreModule = this.adapter.getLoadMoreModule();
        if (loadMoreModule != null) {
          loadMoreModule.setOnLoadMoreListener(new LoadMoreListener(this));
          loadMoreModule.setEnableLoadMore(true);
        }
      }
      freshLayout.setOnRefreshListener(new NewsRefreshListener(this));
      this.loadInfoFlow(this.pageNum);
    }

    return this.rootView;
  }

  public final void loadInfoFlow(int pageNum) {
    // A call made while a request is in flight is dropped, not queued; only InfoFlowAdListener
    // clears requesting.
    if (!this.requesting) {
      Log.d(this.logTag, "信息流-> 开始加载信息流");
      this.requesting = true;
      if (this.cpuManager != null) {
        this.cpuManager.loadAd(pageNum, this.channel, false);
      }
    }
  }

  @Override
  public void loadData() {
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  public NewsPageFragment(int channel) {
    this.channel = channel;
  }
}
