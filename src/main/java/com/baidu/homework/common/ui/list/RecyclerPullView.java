package com.baidu.homework.common.ui.list;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.common.ui.list.core.LayoutSwitchViewUtil;
import com.baidu.homework.common.ui.list.core.SwitchViewUtil;

/**
 * A paged list: a RecyclerView with a footer ("load more" / "no more" hint), an optional pull-down
 * area on top, and a layer that shows the loading, empty, error or no-network view instead of the
 * rows. The owner calls {@link #prepareLoad(int)}, gets pages through {@link OnUpdateListener}
 * (false: first page / reload, true: next page — for a list that pulls down, the older page) and
 * reports each page with {@link #refresh(boolean, boolean, boolean)}.
 */
public class RecyclerPullView extends FrameLayout {

    /** Asks the owner for a page. */
    public interface OnUpdateListener {
        /** @param isLoadMore true for the next page, false for the first page (reload). */
        void onUpdate(boolean isLoadMore);
    }

    /** A RecyclerView whose footer views sit below it, in the pull view. */
    public static class PullRecyclerView extends RecyclerView {
        private ViewGroup footerHost;

        public PullRecyclerView(@NonNull Context context) {
            super(context);
        }

        /** Header views sit outside the adapter, so adapter positions are row indexes. */
        public int getHeaderViewsCount() {
            return 0;
        }

        void setFooterHost(ViewGroup footerHost) {
            this.footerHost = footerHost;
        }

        public void addFooterView(View view) {
            if (footerHost != null && view.getParent() == null) {
                footerHost.addView(view);
            }
        }

        public void removeFooterView(View view) {
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    protected PullRecyclerView mRecyclerView;
    /** Top area shown while an older page loads (lists that pull down). */
    protected LinearLayout mUpRefreshContainer;
    protected ImageView mUpRefreshImage;
    /** The footer: holds {@link #mFooterMoreView}. */
    protected LinearLayout mFooterLayout;
    protected TextView mFooterMoreView;
    protected LayoutSwitchViewUtil mLayoutSwitchViewUtil;
    protected SwitchViewUtil mSwitchViewUtil;
    protected View mLoadingView;
    /** Rows asked per page. */
    protected int mRN = 20;

    private final LinearLayout footerHost;
    private OnUpdateListener onUpdateListener;
    private String noMoreHint = "";
    private boolean canPullDown;
    private int refreshAnimRes;
    private int pullDownAnimRes;
    private boolean hasMore;
    private boolean loading;

    public RecyclerPullView(Context context) {
        this(context, null);
    }

    public RecyclerPullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);

        mUpRefreshContainer = new LinearLayout(context);
        mUpRefreshContainer.setGravity(Gravity.CENTER);
        mUpRefreshImage = new ImageView(context);
        mUpRefreshContainer.addView(mUpRefreshImage);
        mUpRefreshContainer.setVisibility(GONE);
        column.addView(mUpRefreshContainer, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mRecyclerView = new PullRecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        column.addView(mRecyclerView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        footerHost = new LinearLayout(context);
        footerHost.setOrientation(LinearLayout.VERTICAL);
        column.addView(footerHost, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mRecyclerView.setFooterHost(footerHost);

        FrameLayout footerFrame = new FrameLayout(context);
        mFooterLayout = new LinearLayout(context);
        mFooterLayout.setGravity(Gravity.CENTER);
        mFooterMoreView = new TextView(context);
        mFooterMoreView.setGravity(Gravity.CENTER);
        mFooterLayout.addView(mFooterMoreView);
        footerFrame.addView(mFooterLayout, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mRecyclerView.addFooterView(footerFrame);
        mFooterLayout.setVisibility(GONE);

        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }
        });
    }

    /** Creates the state layer (once) over the list. */
    protected void createSwitchViewUtil() {
        if (mLayoutSwitchViewUtil != null) {
            return;
        }
        mSwitchViewUtil = new SwitchViewUtil();
        mLayoutSwitchViewUtil = new LayoutSwitchViewUtil(getContext(), mSwitchViewUtil);
        addView(mLayoutSwitchViewUtil, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Sets up the list for pages of [rn] rows and shows the loading view. */
    public void prepareLoad(int rn) {
        createSwitchViewUtil();
        mRN = rn;
        // The owner asks for the first page now; scrolling asks for no other until it is reported.
        loading = true;
        mLayoutSwitchViewUtil.showView(SwitchViewUtil.ViewType.LOADING_VIEW, mLoadingView);
    }

    public PullRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /** The state layer; null until {@link #prepareLoad(int)}. */
    public LayoutSwitchViewUtil getLayoutSwitchViewUtil() {
        return mLayoutSwitchViewUtil;
    }

    public void setViewForType(SwitchViewUtil.ViewType type, View view) {
        createSwitchViewUtil();
        if (type == SwitchViewUtil.ViewType.LOADING_VIEW) {
            mLoadingView = view;
        }
        mSwitchViewUtil.setViewForType(type, view);
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        this.onUpdateListener = listener;
    }

    /** Text of the footer once there is no further page. */
    public void setFootViewNoMoreHint(String hint) {
        noMoreHint = hint == null ? "" : hint;
    }

    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }

    /** Pull-down with the animations shown while the older page loads and while pulling. */
    public void setCanPullDown(boolean canPullDown, int refreshAnimRes, int pullDownAnimRes) {
        // The field itself: a subclass's one-argument override calls this method.
        this.canPullDown = canPullDown;
        this.refreshAnimRes = refreshAnimRes;
        this.pullDownAnimRes = pullDownAnimRes;
    }

    /** Reloads from the first page: shows the loading view and asks the owner. */
    public void onUpdate() {
        loading = true;
        if (mLayoutSwitchViewUtil != null) {
            mLayoutSwitchViewUtil.showView(SwitchViewUtil.ViewType.LOADING_VIEW, mLoadingView);
        }
        if (onUpdateListener != null) {
            onUpdateListener.onUpdate(false);
        }
    }

    /** Asks the owner for the next page (or the older one, for a list that pulls down). */
    public void loadMore() {
        if (loading || (!canPullDown && !hasMore)) {
            return;
        }
        loading = true;
        if (canPullDown) {
            showUpRefresh(true);
        } else {
            mFooterLayout.setVisibility(VISIBLE);
            mFooterMoreView.setText("加载中…");
        }
        if (onUpdateListener != null) {
            onUpdateListener.onUpdate(true);
        }
    }

    /**
     * Reports a page: [isEmpty] the list has no rows, [isError] the page failed, [hasMore] a
     * further page exists.
     */
    public void refresh(boolean isEmpty, boolean isError, boolean hasMore) {
        loading = false;
        this.hasMore = hasMore;
        showUpRefresh(false);
        if (mLayoutSwitchViewUtil != null) {
            if (isEmpty) {
                SwitchViewUtil.ViewType type = isError ? SwitchViewUtil.ViewType.ERROR_VIEW
                        : SwitchViewUtil.ViewType.EMPTY_VIEW;
                mLayoutSwitchViewUtil.showView(type);
            } else {
                mLayoutSwitchViewUtil.showView(SwitchViewUtil.ViewType.MAIN_VIEW);
            }
        }
        if (isEmpty || canPullDown) {
            mFooterLayout.setVisibility(GONE);
        } else if (hasMore) {
            mFooterLayout.setVisibility(VISIBLE);
            mFooterMoreView.setText("上滑加载更多");
        } else {
            mFooterLayout.setVisibility(noMoreHint.isEmpty() ? GONE : VISIBLE);
            mFooterMoreView.setText(noMoreHint);
        }
    }

    /**
     * A list that pulls down asks for the older page at its top for as long as pull-down is on
     * (the owner turns it off when there is none); any other list asks for the next page at its
     * bottom while [hasMore].
     */
    private void checkLoadMore() {
        if (loading || mRecyclerView.getAdapter() == null
                || mRecyclerView.getAdapter().getItemCount() == 0) {
            return;
        }
        if (canPullDown) {
            if (!mRecyclerView.canScrollVertically(-1)) {
                loadMore();
            }
        } else if (hasMore && !mRecyclerView.canScrollVertically(1)) {
            loadMore();
        }
    }

    private void showUpRefresh(boolean show) {
        mUpRefreshContainer.setVisibility(show ? VISIBLE : GONE);
        Drawable current = mUpRefreshImage.getDrawable();
        if (current instanceof AnimationDrawable) {
            ((AnimationDrawable) current).stop();
        }
        if (show && refreshAnimRes != 0) {
            try {
                mUpRefreshImage.setImageResource(refreshAnimRes);
            } catch (RuntimeException e) {
                mUpRefreshImage.setImageDrawable(null);
            }
            Drawable d = mUpRefreshImage.getDrawable();
            if (d instanceof AnimationDrawable) {
                ((AnimationDrawable) d).start();
            }
        }
    }
}
