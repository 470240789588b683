/*
 * Splits a flat item list into pages and shows each page as a nested RecyclerView laid out as a
 * grid of spanCount columns. Each page's item adapter is built by reflection from class K through
 * its List constructor and is cached by page position in adapterCache. A page is bound in
 * onBindViewHolder, and bound again in onViewAttachedToWindow when its nested list has no adapter
 * or an empty one. Detaching a page drops its adapter and its cache entry. Clicks inside a page
 * reach onItemClicked. Set rowCount and spanCount before paginate, because page size is their
 * product.
 */
package com.galbelix.catcheye.base.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import annotation.ExcludeArg;

/**
 * Adapter 包含多个RecyclerView，每个RecyclerView按照grid排列
 * 如果有itemDecorator的话，只支持一个
 */
public class GridPageAdapter<T, K extends BaseQuickAdapter<T, BaseViewHolder>> extends RecyclerView.Adapter<GridPageAdapter.PageHolder> {


    /**
     * Holds the nested RecyclerView that viewpager_content_layout provides under the
     * rlv_viewpager_content id.
     */
    public static class PageHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        public PageHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rlv_viewpager_content);
        }
    }

    /**
     * Each inner list is one page. The field is never left null by the constructor, setNewData or
     * paginate.
     */
    private List<List<T>> pages;
    /**
     * Both counts start at 1 and their setters only accept values above 1, so with the defaults a
     * page holds one item.
     */
    private int rowCount = 1;
    private int spanCount = 1;
    /**
     * Keyed by page position. setNewData and paginate clear it, and onViewDetachedFromWindow
     * removes a page's entry.
     */
    private SparseArray<K> adapterCache;
    private RecyclerView.ItemDecoration itemDecoration;
    private Class<K> itemClass;

    public GridPageAdapter(@ExcludeArg Class<K> kClass, @Nullable List<List<T>> pages) {
        itemClass = kClass;
        this.pages = pages == null ? new ArrayList<>() : pages;
        adapterCache = new SparseArray<>();
    }


    /**
     * Needs a public constructor of K that takes a single List. If any of the four reflection
     * exceptions is thrown, it prints the stack trace and returns null. bindPage then sets a null
     * adapter and adds no click listener.
     */
    private K createItemAdapter(List<T> data) {
        K adapter = null;
        try {
            Constructor<K> constructor = itemClass.getConstructor(List.class);
            adapter = constructor.newInstance(data);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return adapter;
    }

    private void bindPage(RecyclerView recyclerView, List<T> pageData, final int pagePosition) {

        // A new GridLayoutManager is made on every bind, so a changed spanCount applies the next
        // time a page binds.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount));

        // A cached adapter is reused for the same position, so its data and its click listener
        // survive a rebind.
        K itemAdapter = adapterCache.get(pagePosition);
        if (itemAdapter == null) {
            itemAdapter = createItemAdapter(pageData);
            adapterCache.put(pagePosition, itemAdapter);
        } else {
            itemAdapter = adapterCache.get(pagePosition);
        }

        if (itemDecoration != null) {
            // clearDecoration removes this again on detach or recycle.
            recyclerView.addItemDecoration(itemDecoration);
        }

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(itemAdapter);
        // A final copy is needed because the anonymous listener can only capture effectively final
        // locals, and itemAdapter is reassigned above.
        final K clickAdapter = itemAdapter;
        // The listener is set only when the adapter exists and has no item click listener yet. It keeps
        // pagePosition as it was at this bind, and null items are not forwarded.
        if (itemAdapter != null && itemAdapter.getOnItemClickListener() == null) {
            itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View itemView, int position) {
                    T model = clickAdapter.getItem(position);
                    if (model != null) {
                        onItemClicked(pagePosition, position, model);
                    }
                }

            });
        }


    }

    /**
     * Removes only the decoration at index 0, which fits the rule of at most one decoration.
     */
    private void clearDecoration(PageHolder holder) {
        if (holder.recyclerView.getItemDecorationCount() > 0) {
            holder.recyclerView.removeItemDecorationAt(0);
        }
    }


    public List<List<T>> getData() {
        return pages;
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    public int getRowCount() {
        return rowCount;
    }

    /**
     * @return 当前的列数
     */
    public int getSpanCount() {
        return spanCount;
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        return itemDecoration;
    }


    /**
     * Joins the pages in order into a new list, for example [[a,b],[c]] gives [a,b,c].
     */
    public List<T> getFlatItems() {
        List<T> result = new ArrayList<>();
        for (int i = 0; i < pages.size(); i++) {
            result.addAll(pages.get(i));
        }
        return result;
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        boolean empty = pages.isEmpty();
        // With no pages, null is passed on as the page data and reaches K's constructor.
        List<T> pageData = empty ? null : pages.get(position);
        bindPage(holder.recyclerView, pageData, position);

    }

    /**
     * 子类继承 拿到page对应的item点击事件
     */
    public void onItemClicked(int pagePosition, int itemPosition, T model) {

    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View pageView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewpager_content_layout, parent, false);
        return new PageHolder(pageView);
    }

    //该方法会比onCreateViewHolder后执行，因此重用holder时，需要在此方法处理数据绑定
    @Override
    public void onViewAttachedToWindow(@NonNull GridPageAdapter.PageHolder holder) {
        super.onViewAttachedToWindow(holder);
        RecyclerView recyclerView = holder.recyclerView;
        int pagePosition = holder.getAdapterPosition();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A detached page has its adapter set to null, so this branch rebuilds a holder that comes
        // back to the window.
        if (adapter == null || adapter.getItemCount() == 0) {
            List<T> pageData = pages.get(pagePosition);
            bindPage(recyclerView, pageData, pagePosition);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull GridPageAdapter.PageHolder holder) {
        super.onViewDetachedFromWindow(holder);
        clearDecoration(holder);
        // Clearing the adapter here is what makes onViewAttachedToWindow bind the page again.
        holder.recyclerView.setAdapter(null);

        int pagePosition = holder.getAdapterPosition();
        // Once the entry is gone, reattaching makes a new item adapter by reflection, with a new
        // click listener.
        adapterCache.remove(pagePosition);
    }

    @Override
    public void onViewRecycled(@NonNull GridPageAdapter.PageHolder holder) {
        super.onViewRecycled(holder);
        clearDecoration(holder);
    }

    //直接设置新的数据，而不是添加
    public void setNewData(List<List<T>> pages) {
        // The cache is cleared first so adapters built from the old page data are not reused for
        // the same positions.
        adapterCache.clear();
        this.pages = pages == null ? new ArrayList<List<T>>() : pages;
        notifyDataSetChanged();
    }

    /**
     * @param spanCount 设置列数，范围应当大于1
     */
    public void setSpanCount(int spanCount) {
        // A value of 1 or less is ignored and the previous count stays.
        if (spanCount > 1) {
            this.spanCount = spanCount;
        }
    }

    /**
     * @param itemDecoration 设置RecyclerView的ItemDecoration，只支持一个
     */
    public void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        this.itemDecoration = itemDecoration;
    }


    /**
     * 把数据集合分页，使用前应完成列数的配置
     */
    public void paginate(List<T> items) {
        adapterCache.clear();
        if (items == null || items.isEmpty()) {
            pages = new ArrayList<>();
        } else {

            // For example, rowCount 2 and spanCount 4 give 8 items per page.
            int capcity = this.rowCount * this.spanCount;
            this.pages = new ArrayList<>();
            final int size = items.size();
            if (size <= capcity) {
                // When everything fits, the caller's list itself becomes the only page.
                this.pages.add(items);
            } else {
                List<T> currentPage = null;
                for (int i = 0; i < size; i++) {
                    // Example: with 20 items and capacity 8, new pages start at i = 0, 8 and 16.
                    // Each start closes the page before it, and i = 19 appends the last page,
                    // giving sizes 8, 8 and 4.
                    int outerIndex = i % capcity;
                    if (outerIndex == 0) {
                        //新的一页
                        if (currentPage != null) {
                            pages.add(currentPage);
                        }
                        currentPage = new ArrayList<>();
                    }
                    currentPage.add(items.get(i));

                    if (i == size - 1) {
                        //最后一页
                        pages.add(currentPage);
                    }
                }
            }

        }

        // Runs in every branch, including an empty or null input that leaves no pages.
        notifyDataSetChanged();

    }


    /**
     * 设置成 >=2 的行数才有意义
     */
    public void setRowCount(int rowCount) {
        // A value of 1 or less is ignored and the previous count stays.
        if (rowCount > 1) {
            this.rowCount = rowCount;
        }
    }
}
