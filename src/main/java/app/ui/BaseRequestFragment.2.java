package app.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.foxykeep.datadroid.requestmanager.Request;

import java.util.ArrayList;

/**
 * Tracks pull-to-refresh requests so the spinner stops only for them; every finished request still
 * reaches onRequestResult.
 */
public abstract class BaseRequestFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
  public SwipeRefreshLayout refreshLayout;
  public ArrayList<Request> pullRequestList;

  public abstract void onRequestResult(Request request, Bundle bundle);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The list is restored under the same key that onSaveInstanceState writes, so pending pull
    // requests survive recreation.
    if (savedInstanceState != null) {
      this.pullRequestList = savedInstanceState.getParcelableArrayList("savedStatePullRequestList");
    } else {
      this.pullRequestList = new ArrayList();
    }
  }

  @Override
  public void onDestroyView() {
    // Cleared before the base teardown, so late callbacks see null and leave the spinner alone.
    this.refreshLayout = null;
    super.onDestroyView();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelableArrayList("savedStatePullRequestList", this.pullRequestList);
  }

  @Override
  public void onRequestFinished(Request request, Bundle savedState) {
    // A request is removed on its first finish, so a repeated callback no longer touches the
    // spinner.
    if (this.pullRequestList.contains(request)) {
      this.pullRequestList.remove(request);
      if (this.refreshLayout != null) {
        this.refreshLayout.setRefreshing(false);
      }
    }
    onRequestResult(request, savedState);
  }
}
