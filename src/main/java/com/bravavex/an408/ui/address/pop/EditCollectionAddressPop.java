/*
 * Renames a saved address in a popup shown at the bottom of the screen. The constructor inflates
 * the layout, binds views and clicks with ButterKnife and wraps the view in a CommonPoPWindow. The
 * caller then passes the bean to setData and calls show. The top bar's left area closes the popup,
 * and its right area confirms the edit. Confirming sends the server edit request: on success the
 * listener gets the updated bean and the popup closes, while an error shows the server message and
 * keeps the popup open. The static request builder is public, so other code can send the same
 * edit.
 */
package com.bravavex.an408.ui.address.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bravavex.an408.R;
import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.common.base.CCPClearEditText;
import com.bravavex.an408.common.base.CommonPoPWindow;
import com.bravavex.an408.common.network.client.OnResponseListener;
import com.bravavex.an408.common.network.client.RequestJson;
import com.bravavex.an408.common.utils.ToastUtil;
import com.bravavex.an408.common.view.TopBarView;
import com.bravavex.an408.core.MapBean;

public class EditCollectionAddressPop {
    @BindView(R.id.top_nav)
    TopBarView topNav;
    @BindView(R.id.address_name)
    CCPClearEditText addressName;

    private Context mContext;
    private CommonPoPWindow commonPoPWindow;
    private Unbinder unbinder;
    private MapBean data;

    public EditCollectionAddressPop(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        // The view is inflated with no parent because the popup window, not a view group, hosts
        // it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_edit_collection_address, null);
        // Binding fills topNav and addressName and wires the top bar's clicks to onViewClick, so
        // it has to run before topNav is used below.
        unbinder = ButterKnife.bind(this, view);
        topNav.setRightTextRes(R.string.dialog_btn_confim);

        commonPoPWindow = new CommonPoPWindow(view);
        commonPoPWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
    }

    /**
     * The parent view only anchors the popup; the popup is placed at the bottom centre with no
     * offset.
     */
    public void show(View parent) {
        if (commonPoPWindow != null) {
            commonPoPWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private OnClickListener mOnClickListener;

    public void setClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    @OnClick({R.id.top_left_area, R.id.top_right_area})
    public void onViewClick(View view) {
        // Only the two top-bar areas are bound to this method, so any other id falls through and
        // does nothing.
        switch (view.getId()) {
            case R.id.top_left_area:
                dismiss();
                break;
            case R.id.top_right_area:
                confirmEdit();
                break;
        }
    }

    private void confirmEdit() {
        String name = addressName.getText().toString();
        // An empty name stops the edit with a toast, and no request is sent.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showMessage("地址名称不能为空");
            return;
        }
        // Without a bean from setData there is nothing to rename, so confirming ends here
        // silently.
        if (data == null) {
            return;
        }
        // The bean is changed before the request goes out, since the request reads the name from
        // it; a failed request puts the old name back.
        final String oldName = data.getStr("S_USUAL_NAME");
        data.put("S_USUAL_NAME", name);

        RequestJson request = editAddressRequest(data);
        // The row number from the bean tells the server which saved address to change.
        request.put("iRownum", data.getInt("I_ROWNUM"));
        CCPAppManager.addToRequestQueue(new OnResponseListener() {
            @Override
            public void onSuccess(String msg) {
                // The listener receives the same bean object, which already holds the new name.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(data);
                }
                dismiss();
            }

            @Override
            public void onError(String msg) {
                // The popup stays open after the old name is restored, so the user can try again.
                data.put("S_USUAL_NAME", oldName);
                ToastUtil.showMessage(msg);
            }
        }, request);
    }

    /**
     * customerHelper.editOtherAddress with the bean's name, address and position; the caller adds
     * which address it is.
     */
    public static RequestJson editAddressRequest(MapBean data) {
        RequestJson request = new RequestJson();
        request.setMethod("customerHelper.editOtherAddress");
        request.put("sCustomerId", CCPAppManager.getClientUser().getUserId());
        request.put("sUsualName", data.getStr("S_USUAL_NAME"));
        request.put("sUsualAddress", data.getStr("S_USUAL_ADDRESS"));
        request.put("sLongitude", data.getDouble("S_LONGITUDE"));
        request.put("sLatitude", data.getDouble("S_LATITUDE"));
        return request;
    }

    public void setData(MapBean data) {
        this.data = data;
        // The null check lets setData run even after unbind has cleared the field; the prefilled
        // text shows the current name.
        if (addressName != null)
            addressName.setText(data.getStr("S_USUAL_NAME"));
    }

    public void dismiss() {
        // Dismissing only a showing window means a second call, such as after success, does
        // nothing.
        if (commonPoPWindow != null && commonPoPWindow.isShowing()) {
            commonPoPWindow.dismiss();
        }
    }

    public interface OnClickListener {
        void onClick(MapBean data);
    }
}
