/*
 * A base list screen. initView binds the fragment_list views, connects adapter clicks to
 * overridable methods, and turns pull-to-refresh and load-more into page changes followed by
 * loadData. A subclass provides the adapter through initAdapter. In loadData it fetches page
 * number page and passes the result to refreshData, which also closes whichever refresh state is
 * open.
 */
package com.template.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.template.common.adapter.BaseRecyclerAdapter;
import com.template.common.common.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.List;

/**
 * 列表页：下拉刷新从第 1 页重新加载，上拉加载下一页，每页 pageSize 条。
 * Java 写成，子类的 onItemClick 参数写 View 或 View? 都能覆盖。
 */
public abstract class BaseListFragment extends BaseFragment {

    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;
    protected FloatingActionButton fabCreate;
    protected CommonTitleBar titleBar;
    protected BaseRecyclerAdapter adapter;
    /**
     * Starts at 1; refresh resets it to 1 and load-more adds 1 before loadData runs.
     */
    protected int page = 1;
    /**
     * A result shorter than this means there are no more pages.
     */
    protected int pageSize = 10;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    protected abstract BaseRecyclerAdapter<?> initAdapter();

    @Override
    public void initView(View view) {
        super.initView(view);
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        fabCreate = view.findViewById(R.id.fabCreate);
        titleBar = view.findViewById(R.id.titleBar);

        // 嵌在其他页面里或由容器页打开时，用外层的标题栏
        Bundle args = getArguments();
        // The own title bar hides inside a parent fragment or when fromContainer is true; missing
        // arguments keep it visible.
        if (getParentFragment() != null || (args != null && args.getBoolean("fromContainer"))) {
            titleBar.setVisibility(View.GONE);
        }

        // Called once per view creation; the adapter is stored as a raw type so refreshData can
        // pass any list.
        adapter = initAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        adapter.seOnItemClickListener(this::onItemClick);
        adapter.seOnItemLongClickListener(this::onItemLongClick);

        refreshLayout.setOnRefreshListener(layout -> {
            // After two load-mores, page goes from 3 back to 1.
            page = 1;
            loadData();
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            page++;
            loadData();
        });
    }

    /**
     * 第 1 页替换列表，之后的页追加；不足 pageSize 条说明没有更多了。
     * 参数写 List<? extends Object>，Kotlin 里 refreshData(emptyList()) 才能推断类型
     */
    @SuppressWarnings("unchecked")
    protected void refreshData(List<? extends Object> list) {
        // With pageSize 10, 7 items end paging at once, while exactly 10 leave it open, so the
        // next load-more may return 0 items and then close it.
        boolean noMore = list.size() < pageSize;
        if (page == 1) {
            adapter.updateData(list);
            if (noMore) refreshLayout.finishRefreshWithNoMoreData();
            else refreshLayout.finishRefresh();
        } else {
            // Later pages append to the list, so refreshData must be called for each page in
            // order.
            adapter.addAll(list);
            if (noMore) refreshLayout.finishLoadMoreWithNoMoreData();
            else refreshLayout.finishLoadMore();
        }
    }

    public void onItemClick(View view, int position) {
    }

    public void onItemChildClick(View view, int position) {
    }

    public void onItemLongClick(View view, int position) {
    }
}
