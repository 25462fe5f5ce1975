/*
 * Shows the logged-in customer's trips one calendar month at a time, starting from the current
 * month and going back, and opens a map screen for a tapped trip. Each resume resets the month
 * cursor cal to now and reloads that month with isRefresh true. The pull-up footer and the
 * adapter's bottom button both step cal back one month and append that month's rows. Tapping a row
 * fetches the full trip record by its S_DISTANCE_ID and hands it to TripMapActivity. cal is shared
 * by all these paths, so it must be set in onResume before any load uses it.
 */
package com.bravavex.an408.ui.trip;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.bravavex.an408.R;
import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.common.helper.JsonHelper;
import com.bravavex.an408.common.network.client.OnResponseListener;
import com.bravavex.an408.common.network.client.RequestJson;
import com.bravavex.an408.core.MapBean;
import com.bravavex.an408.ui.ELSuperActivity;
import com.bravavex.an408.ui.main.TripMapActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * @描述 行程列表
 */
public class TripActivity extends ELSuperActivity implements OnLoadMoreListener {

    /**
     * Both views are assigned by TripActivity_ViewBinding, so they are set only once binding has
     * run.
     */
    @BindView(R.id.refreshLayout) RefreshLayout refreshLayout;
    @BindView(R.id.trip_list) RecyclerView tlv;

    private TripAdapter adapter;
    /**
     * Month cursor for paging; it is null until the first onResume and moves back one month on
     * each load-more.
     */
    private Calendar cal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTopBarView().setMiddleTextRes(R.string.main_left_middle_trip);

        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh instance on every resume means coming back from the map screen restarts at the
        // current month, not at the month paging had reached.
        cal = Calendar.getInstance();
        // isRefresh true lets the adapter replace its rows; null is passed because no footer
        // animation is running here.
        getTripData(true, null);
    }

    private void initView() {

        // Pull-down refresh is off; reloading happens in onResume, and the layout is used only for
        // pull-up loading.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);     //设置上拉加载更多事件监听器
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        this.adapter = new TripAdapter(this);
        this.adapter.setOnVisitListener(new TripAdapter.OnVisitListener() {

            @Override
            public String getBtnDesc() {
                return getResources().getString(R.string.st_trip_btn_desc);
            }

            @Override
            public void onLoadMore() {
                // Same paging step as the footer, but null is passed because the bottom button has
                // no loading footer to finish.
                cal.add(Calendar.MONTH, -1);
                getTripData(false, null);
            }

            @Override
            public void onClick(MapBean map) {
                TripActivity.this.getTrip(map.getStr("S_DISTANCE_ID"));
            }
        });
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        this.tlv.setLayoutManager(lm);
        this.tlv.setAdapter(this.adapter);

    }

    /**
     * Fetches one trip's full record, shows the progress dialog while waiting, and on success
     * opens TripMapActivity with that record; on error only the dialog is closed.
     */
    public void getTrip(String sDistanceId) {
        showCommonProcessDialog();
        RequestJson request = new RequestJson();
        request.setMethod("customerHelper.getCustomeDistanceById");
        request.put("sDistanceId", sDistanceId);
        CCPAppManager.addToRequestQueue(new OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                dismissCommonPostingDialog();

                // The parsed result is wrapped in a MapBean so it can travel as the TB_DATA Intent
                // extra.
                MapBean map = new MapBean(JsonHelper.jsonlistToObj(result));

                Intent intent = new Intent(TripActivity.this, TripMapActivity.class);
                intent.putExtra(TripMapActivity.TB_DATA ,map);
                TripActivity.this.startActivity(intent);
            }

            @Override
            public void onError(String error) {
                dismissCommonPostingDialog();
            }
        }, request);
    }

    /**
     * Requests one month's trips for the current user, using cal for year and month. refreshLayout
     * may be null; when given, its footer is finished with success or failure so the loading
     * indicator stops.
     */
    public void getTripData(final boolean isRefresh, final RefreshLayout refreshLayout) {
        RequestJson request = new RequestJson();
        request.setMethod("customerHelper.getCustomeDistances");
        request.put("sCustomerId", CCPAppManager.getClientUser().getUserId());
        request.put("year", this.cal.get(Calendar.YEAR));
        // Calendar.MONTH counts from zero, so March is 2 and is sent as 3.
        request.put("month", this.cal.get(Calendar.MONTH) + 1);
        CCPAppManager.addToRequestQueue(new OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                List<Map<String, Object>> list = JsonHelper.jsonToObjList(result);
                // An empty or unparsed result leaves the adapter untouched, even when isRefresh is
                // true, so the rows already shown stay.
                if (list != null && !list.isEmpty()) {
                    TripActivity.this.adapter.addAll(list, isRefresh);
                }
                if (refreshLayout != null)
                    refreshLayout.finishLoadMore(true);
            }

            @Override
            public void onError(String error) {
                if (refreshLayout != null)
                    refreshLayout.finishLoadMore(false);
            }
        }, request);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // From January, adding -1 rolls to December of the previous year, so the next year and
        // month sent stay consistent.
        this.cal.add(Calendar.MONTH, -1);
        getTripData(false, refreshLayout);
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated by the base activity; it must contain refreshLayout and trip_list for
        // binding to succeed.
        return R.layout.act_trip;
    }
}
