/*
 * Shows one city per list row, using the bean's S_CITY_NAME value as the row text. A row is
 * inflated only when the list has none to recycle, and its views are cached in a holder stored in
 * the row's tag. Binding writes only the name text. Any exception during binding is printed, and
 * the row is returned as it stands.
 */
package com.bravavex.an408.ui.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavex.an408.R;
import com.bravavex.an408.core.MapBean;
import com.bravavex.an408.ui.ELAdapter;

public class CityAddressAdapter extends ELAdapter {

    public CityAddressAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder mHolder;
        try {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.act_city_address_item, parent, false);
                mHolder = new ItemHolder();
                mHolder.city_name = (TextView) convertView.findViewById(R.id.city_name);
                mHolder.city_item = (LinearLayout) convertView.findViewById(R.id.city_item);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ItemHolder) convertView.getTag();
            }
            // The bean at this position is read on every bind, so a recycled row always shows its
            // current item, never the one it held before.
            MapBean bean = getItem(position);
            mHolder.city_name.setText(bean.getStr("S_CITY_NAME"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private class ItemHolder {
        TextView city_name;
        LinearLayout city_item;
    }

}
