/*
 * Layout wrapping a vertical list that exposes its event stream and reports which cards are on
 * screen. setAdapter must run first, after the layout is inflated, because it looks up the list
 * view and installs the LinearLayoutManager. The other methods rely on both and cast the layout
 * manager to that type.
 */
package com.welreza.discover_feed;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.welreza.R;
import com.welreza.cmb_views.CmbRecyclerView;
import com.welreza.cmb_views.RecyclerViewEvent;

import io.reactivex.Observable;

public class DiscoverFeedView extends RelativeLayout {

  private CmbRecyclerView recyclerView;

  public DiscoverFeedView(Context context) {
    super(context);
  }

  public DiscoverFeedView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DiscoverFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setAdapter(DiscoverFeedAdapter adapter) {
    // The list is looked up here rather than at inflation, so the child with this id must already
    // exist when setAdapter is called.
    recyclerView = findViewById(R.id.recycler_view);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);

    recyclerView.setAdapter(adapter);
  }

  public Observable<RecyclerViewEvent> getRecyclerEvents() {
    return recyclerView.getEvents();
  }

  public int getFirstVisibleCard() {
    LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
    // Returns RecyclerView.NO_POSITION, which is -1, when no item is visible.
    return llm.findFirstVisibleItemPosition();
  }

  /**
   * Reports the last visible position only if at least half of its height is on screen, and null
   * otherwise or when no view exists there. For example, a 400-pixel card with 250 pixels showing
   * passes because 250 is at least 200, while one with 150 pixels showing returns null.
   */
  public Integer getLastVisibleCard() {
    LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
    int position = llm.findLastVisibleItemPosition();
    Rect rect = new Rect();
    if (llm.findViewByPosition(position) != null) {
      llm.findViewByPosition(position).getGlobalVisibleRect(rect);
      if (rect.height() >= llm.findViewByPosition(position).getMeasuredHeight() * .5) {
        return position;
      } else {
        return null;
      }
    } else {
      return null;
    }
  }
}
