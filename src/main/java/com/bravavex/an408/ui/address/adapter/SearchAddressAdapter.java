/*
 * Shows search results as list rows, writing each bean's S_USUAL_NAME and S_USUAL_ADDRESS values
 * into the name and detail texts. A row is inflated only when the list has none to recycle. Its
 * mark image and two text views are then found once and kept in a holder stored in the row's tag.
 * Binding sets only the two texts, and any exception during it is printed.
 */
package com.bravavex.an408.ui.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavex.an408.R;
import com.bravavex.an408.core.MapBean;
import com.bravavex.an408.ui.ELAdapter;

public class SearchAddressAdapter extends ELAdapter {

    public SearchAddressAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder mHolder;
        try {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.act_search_address_item, parent, false);
                mHolder = new ItemHolder();
                mHolder.address_mark = (ImageView) convertView.findViewById(R.id.address_mark);
                mHolder.address_name = (TextView) convertView.findViewById(R.id.address_name);
                mHolder.address_details = (TextView) convertView.findViewById(R.id.address_details);
                convertView.setTag(mHolder);
            } else {
                // A recycled row already carries its holder in the tag, so no view lookup is
                // repeated.
                mHolder = (ItemHolder) convertView.getTag();
            }
            MapBean bean = getItem(position);
            mHolder.address_name.setText(bean.getStr("S_USUAL_NAME"));
            mHolder.address_details.setText(bean.getStr("S_USUAL_ADDRESS"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private class ItemHolder {
        ImageView address_mark;
        TextView address_name;
        TextView address_details;
    }

}
