/*
 * Supplies the rows of an industry list: each row shows an entry's S_NAME and ticks its checkbox
 * only when the entry's S_CUSTOMER_INDUSTRY_ID equals the id given at construction. The list and
 * the selected id are kept as passed in, and there is no setter, so showing another selection
 * needs a new adapter.
 */
package com.bravavex.an408.ui.person;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bravavex.an408.R;
import com.bravavex.an408.core.MapBean;

import java.util.List;
import java.util.Map;

public class IndustryAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String, Object>> industryList;
    private String industrySelected;

    public IndustryAdapter(Context context, List<Map<String, Object>> industryList, String industrySelected) {
        this.context = context;
        this.industryList = industryList;
        this.industrySelected = industrySelected;
    }

    @Override
    public int getCount() {
        return industryList.size();
    }

    @Override
    public Object getItem(int position) {
        return industryList.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The row position doubles as the id, so an id stays stable only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        try {
            // A recycled row carries its ItemHolder in its tag, which skips findViewById; a fresh
            // row is inflated against parent without being attached, and its holder is stored on
            // it.
            if (convertView != null) {
                holder = (ItemHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.act_industry_item, parent, false);
                holder = new ItemHolder();
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.cb_checkbox = (CheckBox) convertView.findViewById(R.id.cb_checkbox);

                convertView.setTag(holder);
            }
            MapBean mapBean = new MapBean(industryList.get(position));
            holder.tv_title.setText(mapBean.getStr("S_NAME"));
            // Both branches set the checkbox because a recycled row keeps the previous row's
            // checked state; an empty or null selected id leaves every row unchecked.
            if (!TextUtils.isEmpty(industrySelected) && industrySelected.equals(mapBean.getStr("S_CUSTOMER_INDUSTRY_ID"))) {
                holder.cb_checkbox.setChecked(true);
            } else {
                holder.cb_checkbox.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private class ItemHolder {
        TextView tv_title;
        CheckBox cb_checkbox;
    }
}
