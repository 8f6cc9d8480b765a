/*
 * Loads list pages over the network and appends their items to the base class's dataList, while
 * subclasses build each page's request, parse responses and decide whether more pages remain.
 * loadData posts one request at a time, feeds both cached and live responses through appendData,
 * and moves the page counter forward once per load. Only the first load asks for a cached copy.
 */
package com.baidu.homework.common.ui.list;

import adapter.ItemAdapter;
import com.android.volley.Request;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.net.NetException;

import java.util.List;

/***
 * 简单的列表界面
 *
 * @param <ResponseType>  列表接口返回的对象
 * @param <ItemType>      子Item的对象
 * @param <HolderType>    ViewHolder
 */
public abstract class SimpleNetListFragment<ResponseType, ItemType, HolderType extends ItemAdapter.ViewHolder> extends SimpleListFragment<ItemType, HolderType> {
    private Request request;
    private boolean firstLoad = true;
    /**
     * Page index given to createRequest; reset to 0 when loadData gets refresh false, and advanced
     * by getPageStep after a load succeeds.
     */
    int page = 0;

    /**
     * 根据返回结果判断是否还有更多数据
     */
    public abstract boolean hasMore(Object obj);

    public abstract InputBase createRequest(int page);

    /**
     * Adds the parsed items, redraws the adapter, then tells the list view whether it is empty and
     * whether more pages exist; the middle false means no error.
     */
    void appendData(Object obj, boolean hasMore) {
        dataList.addAll(parseList(obj));
        adapter.notifyDataSetChanged();
        listView.refresh(dataList.isEmpty(), false, hasMore);
    }

    protected void onCacheLoaded(Object obj) {

    }

    protected void onLoadError(NetException error) {

    }

    protected void onDataLoaded(Object obj) {

    }

    public abstract List parseList(Object obj);

    @Override
    public void loadData(final boolean refresh) {
        if (!refresh) {
            page = 0;
        }
        InputBase param = createRequest(page);
        // Only the first call asks for a cached response.
        param.__needCache = firstLoad;
        firstLoad = false;
        if (request != null) {
            request.cancel();
        }
        // 缓存已返回时，网络返回后不再增加页码
        final boolean[] cacheLoaded = new boolean[1];
        request = Net.post(getActivity(), param,
                new Net.NetResponseListener() {
                    @Override
                    public void onCacheResponse(Object resp) {
                        super.onCacheResponse(resp);
                        // With refresh false the load restarts at page 0, so the old items are
                        // replaced rather than appended to.
                        if (!refresh) {
                            dataList.clear();
                        }
                        appendData(resp, hasMore(resp));
                        onCacheLoaded(resp);
                        cacheLoaded[0] = true;
                        page += getPageStep();
                    }

                    @Override
                    public void onResponse(Object resp) {
                        if (!refresh) {
                            dataList.clear();
                        }
                        appendData(resp, hasMore(resp));
                        onDataLoaded(resp);
                        if (!cacheLoaded[0]) {
                            page += getPageStep();
                        }
                    }
                },
                new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetException error) {
                        // On failure the list keeps its items and is shown with the error flag set
                        // and no more pages.
                        listView.refresh(dataList.isEmpty(), true, false);
                        onLoadError(error);
                    }
                });
    }
}
