/*
 * Fills list rows with a saved address's name and detail text from a MapBean, reusing each
 * inflated row through a holder kept in the row's tag. Each row's mark image and delete text pass
 * that row's bean to one OnEditListener set through setOnEditListener: the mark calls onEdit and
 * delete calls onDel. The listener field is read at click time, not at bind time, so one set after
 * rows are shown still takes effect, and while it is null clicks do nothing.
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

public class AddressAdapter extends ELAdapter {

    public AddressAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder mHolder;
        try {
            // A null convertView means the list has no row to recycle, so the row is inflated and
            // its views are looked up once and cached in the holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.act_address_item, parent, false);
                mHolder = new ItemHolder();
                mHolder.address_name = (TextView) convertView.findViewById(R.id.address_name);
                mHolder.address_mark = (ImageView) convertView.findViewById(R.id.address_mark);
                mHolder.address_details = (TextView) convertView.findViewById(R.id.address_details);
                mHolder.address_del = (TextView) convertView.findViewById(R.id.address_del);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ItemHolder) convertView.getTag();
            }
            // The bean is final so the click listeners can capture it. Both listeners are set
            // again on every bind, because a recycled row would otherwise still send the bean of
            // the position it showed before.
            final MapBean bean = getItem(position);
            mHolder.address_mark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnEditListener != null) {
                        mOnEditListener.onEdit(bean);
                    }
                }
            });

            mHolder.address_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnEditListener != null) {
                        mOnEditListener.onDel(bean);
                    }
                }
            });

            mHolder.address_name.setText(bean.getStr("S_USUAL_NAME"));
            mHolder.address_details.setText(bean.getStr("S_USUAL_ADDRESS"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private class ItemHolder {
        TextView address_name;
        ImageView address_mark;
        TextView address_details;
        TextView address_del;
    }

    /**
     * One listener serves every row; the bean passed to it tells which address was clicked.
     */
    private OnEditListener mOnEditListener;

    public void setOnEditListener(OnEditListener mOnEditListener) {
        this.mOnEditListener = mOnEditListener;
    }

    public interface OnEditListener {

        void onEdit(MapBean bean);

        void onDel(MapBean bean);

    }
}
