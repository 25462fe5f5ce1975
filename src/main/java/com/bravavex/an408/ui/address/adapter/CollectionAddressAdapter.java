/*
 * Shows a saved address per list row, with its S_USUAL_NAME value as the name text and its
 * S_USUAL_ADDRESS value as the detail text. A row is inflated only when none is recycled, and its
 * two text views are cached in a holder stored in the row's tag. The adapter sets no click
 * handling on its rows. Any exception during binding is printed.
 */
package com.bravavex.an408.ui.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravavex.an408.R;
import com.bravavex.an408.core.MapBean;
import com.bravavex.an408.ui.ELAdapter;

public class CollectionAddressAdapter extends ELAdapter {

    public CollectionAddressAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder mHolder;
        try {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.act_collection_address_item, parent, false);
                mHolder = new ItemHolder();
                mHolder.address_name = (TextView) convertView.findViewById(R.id.address_name);
                mHolder.address_details = (TextView) convertView.findViewById(R.id.address_details);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ItemHolder) convertView.getTag();
            }
            // Both texts are written on every bind, so a recycled row never shows the previous
            // item's values.
            MapBean bean = getItem(position);
            mHolder.address_name.setText(bean.getStr("S_USUAL_NAME"));
            mHolder.address_details.setText(bean.getStr("S_USUAL_ADDRESS"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private class ItemHolder {
        TextView address_name;
        TextView address_details;
    }

}
