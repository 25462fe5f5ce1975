package com.bravavex.an408.ui;

import android.content.Context;
import android.widget.BaseAdapter;

import com.bravavex.an408.core.MapBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * List adapter over MapBean rows; subclasses only build the row views.
 */
public abstract class ELAdapter extends BaseAdapter {

    protected Context context;
    private List<MapBean> data = new ArrayList<>();

    public ELAdapter(Context context) {
        this.context = context;
    }

    public void addAll(List<Map<String, Object>> list) {
        addAll(list, false);
    }

    /**
     * With refresh the old rows are dropped first; otherwise the rows are appended.
     */
    public void addAll(List<Map<String, Object>> list, boolean refresh) {
        if (refresh) {
            data.clear();
        }
        for (Map<String, Object> map : list) {
            data.add(new MapBean(map));
        }
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MapBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
