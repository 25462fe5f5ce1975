/*
 * Renders trip records as a vertical list that always ends with one extra bottom row acting as a
 * load-more button. Rows are raw server maps, wrapped in MapBean for typed field reads, and
 * numeric service type and state codes are turned into display labels. Clicks go out through
 * OnVisitListener: a trip row passes its map, the bottom row asks for more data, and the listener
 * also supplies the bottom row's text. addAll grows the list and can clear it first on refresh.
 */
package com.bravavex.an408.ui.trip;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravavex.an408.R;
import com.bravavex.an408.core.MapBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @描述 行程列表
 */
public class TripAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int TOP = 0;
    private final int TRIP = 1;
    private final int BOTTOM = 2;

    private Context mContext;
    /**
     * Backing rows; the adapter always shows one more position than this list holds.
     */
    private List<Map<String, Object>> mlist = new ArrayList<>();
    private OnVisitListener mOnVisitListener;

    public TripAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case TRIP:
                View view = LayoutInflater.from(mContext).inflate(R.layout.act_trip_item, parent, false);
                final TripViewHolder tripHolder = new TripViewHolder(view);

                // Reads the list index from the clicked view's tag and wraps that row's map for
                // the listener.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnVisitListener != null)
                            mOnVisitListener.onClick(new MapBean(mlist.get((int) v.getTag())));
                    }
                });
                return tripHolder;
            case BOTTOM:
                view = LayoutInflater.from(mContext).inflate(R.layout.act_trip_bottom, parent, false);
                final TripBottomViewHolder bottomHolder = new TripBottomViewHolder(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnVisitListener != null)
                            mOnVisitListener.onLoadMore();
                    }
                });
                return bottomHolder;
        }

        // getItemViewType only yields TRIP or BOTTOM, so this is reached only for another type
        // code.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Same test as getItemViewType, which keeps the casts matched to the holder type; with
        // three trips, positions 0 to 2 are trips and 3 is the bottom row.
        if (position == mlist.size() || mlist.size() == 0) {
            TripBottomViewHolder bottomHolder = (TripBottomViewHolder) holder;

            if (mOnVisitListener != null)
                bottomHolder.trip_btn_desc.setText(mOnVisitListener.getBtnDesc());

        } else {
            TripViewHolder tripHolder = (TripViewHolder) holder;

            MapBean map =new MapBean( mlist.get(position));

            tripHolder.item_type.setText(switchType(map.getInt("I_SERVICE_TYPE")));
            tripHolder.item_state.setText(switchState(map.getInt("I_STATE"), map.getInt("I_PAY")));
            tripHolder.item_time.setText(map.getStr("DT_DISTANCE"));
            tripHolder.item_from.setText(map.getStr("S_BEGIN_ADDRESS"));
            tripHolder.item_to.setText(map.getStr("S_END_ADDRESS"));

            // Stores the position so the click handler can look up the row.
            tripHolder.item.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        // The extra position is the bottom row, so an empty list still shows the button.
        return mlist.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // For an empty list the only position is 0, which already equals the size, so the second
        // test repeats the first.
        if (position == mlist.size() || mlist.size() == 0)
            return BOTTOM;
        return TRIP;
    }

    public void setOnVisitListener(OnVisitListener _onVisitListener) {
        this.mOnVisitListener = _onVisitListener;
    }

    public boolean add(Map<String, Object> map) {
        boolean value = mlist.add(map);
        notifyDataSetChanged();
        return value;
    }

    /**
     * Null or empty input returns false without clearing or notifying, so a refresh with no data
     * keeps the old rows.
     */
    public boolean addAll(List<Map<String, Object>> list, boolean isRefresh) {
        if (list == null || list.isEmpty()) return false;
        if (isRefresh) mlist.clear();
        boolean value = mlist.addAll(list);
        notifyDataSetChanged();
        return value;
    }

    public boolean addAll(List<Map<String, Object>> list) {
        return addAll(list, false);
    }

    public void clear() {
        mlist.clear();
        notifyDataSetChanged();
    }

    /**
     * States 0 to 4 give the in-progress label and 7 the cancelled label; any other state counts
     * as finished and is labelled by payment, so state 5 with atpayment 1 is completed and with 0
     * is unpaid.
     */
    private String switchState(int state, int atpayment) {
        switch (state) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                return "行程进行中";
            case 7:
                return "已取消";
            default:
                return atpayment == 1 ? "已完成" : "未支付";

        }
    }

    /**
     * Service types 1 to 5 have labels; any other code gives an empty string.
     */
    private String switchType(int type) {
        switch (type) {
            case 1:
                return "网络预约出租汽车";
            case 2:
                return "巡游出租汽车";
            case 3:
                return "私人小客车合乘";
            case 4:
                return "快车";
            case 5:
                return "专车";
            default:
                return "";
        }
    }

    /**
     * Callbacks from the adapter to its host: bottom-row click, trip-row click with that row's
     * data, and the bottom row's text.
     */
    public interface OnVisitListener {
        void onLoadMore();

        void onClick(MapBean map);

        String getBtnDesc();
    }

    public static class TripViewHolder extends RecyclerView.ViewHolder {

        /**
         * Row container that receives the position tag during binding.
         */
        LinearLayout item;
        TextView item_type;
        TextView item_state;
        TextView item_time;
        TextView item_from;
        TextView item_to;


        public TripViewHolder(View _view) {
            super(_view);
            item = _view.findViewById(R.id.trip_item);
            item_type = _view.findViewById(R.id.trip_item_type);
            item_state = _view.findViewById(R.id.trip_item_state);
            item_time = _view.findViewById(R.id.trip_item_time);
            item_from = _view.findViewById(R.id.trip_item_from);
            item_to = _view.findViewById(R.id.trip_item_to);
        }
    }

    /**
     * Holder for the load-more row; its text comes from OnVisitListener.getBtnDesc.
     */
    public static class TripBottomViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout trip_btn;
        TextView trip_btn_desc;

        public TripBottomViewHolder(View _view) {
            super(_view);
            trip_btn = _view.findViewById(R.id.trip_btn);
            trip_btn_desc = _view.findViewById(R.id.trip_btn_desc);
        }
    }

}
