/* Stand-in for SmartRefreshLayout 1.x (not served): the calls TripActivity makes on its refresh layout. */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public interface RefreshLayout {

    void setEnableRefresh(boolean enabled);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void setRefreshFooter(ClassicsFooter footer);

    void finishLoadMore(boolean success);
}
