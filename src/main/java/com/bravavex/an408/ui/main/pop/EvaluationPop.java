/*
 * Shows a bottom-anchored popup for rating the trip identified by sDistanceId, in one of two modes
 * that setsDistanceId picks. In the new-rating mode, loadInitData fills evaluationData with a
 * description and tip list per star level. Star taps then reveal the input, tip panel and submit
 * button and fill them from that map, and saveScore posts the chosen values. In the already-rated
 * mode, loadoldData fetches the stored score and shows it with the input disabled. A successful
 * save swaps the detail section for the finish section, whose tap dismisses the popup and notifies
 * OnEvaluationClickListener.
 */
package com.bravavex.an408.ui.main.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavex.an408.R;
import com.bravavex.an408.common.CCPAppManager;
import com.bravavex.an408.common.base.CommonPoPWindow;
import com.bravavex.an408.common.base.FilterEmojiTextWatcher;
import com.bravavex.an408.common.helper.JsonHelper;
import com.bravavex.an408.common.network.client.OnResponseListener;
import com.bravavex.an408.common.network.client.RequestJson;
import com.bravavex.an408.common.utils.CommomUtil;
import com.bravavex.an408.common.utils.ToastUtil;
import com.bravavex.an408.core.MapBean;
import com.bravavex.an408.ui.main.view.CommentLayout;
import com.bravavex.an408.ui.main.view.StarLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluationPop implements View.OnClickListener, StarLayout.OnStarClickListener {

    private CommonPoPWindow commonPoPWindow;
    private ImageView btnClosed;
    private LinearLayout evaluationDetail;
    private EditText evaluationInput;
    private StarLayout starPanel;
    private TextView starDesc;
    private CommentLayout evaluationItemPanel;
    private TextView evaluationBtn;
    private LinearLayout evaluationFinish;

    private Context activity;
    private String sDistanceId;
    /**
     * Keyed by the server's I_STAR value and filled only by loadInitData; a repeated star value
     * overwrites the earlier entry.
     */
    private Map<Integer, StarBean> evaluationData = new HashMap<>();

    /**
     * The views are inflated and wired before the window wraps them, so setsDistanceId can touch
     * them right after construction.
     */
    public EvaluationPop(Context activity) {
        this.activity = activity;

        View view = initView();
        commonPoPWindow = new CommonPoPWindow(view);
        commonPoPWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
    }

    public void show(View root) {
        if (commonPoPWindow != null) {
            commonPoPWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * The id is stored before either load runs because loadoldData sends it, and saveScore later
     * sends it too; isPaid true means a rating already exists and is only displayed.
     */
    public void setsDistanceId(boolean isPaid, String id) {
        sDistanceId = id;
        if (isPaid) {
            loadoldData();
        } else {
            loadInitData();
        }
    }

    public void dismiss() {
        if (commonPoPWindow != null && commonPoPWindow.isShowing()) {
            commonPoPWindow.dismiss();
        }
    }

    // 获取五星点评标签
    private void loadInitData() {
        // The input and submit button stay hidden until the first star tap, when onStarClick
        // reveals them.
        evaluationInput.setVisibility(View.GONE);
        evaluationBtn.setVisibility(View.GONE);
        evaluationItemPanel.setEvaluation(false);

        RequestJson request = new RequestJson();
        request.setMethod("distance.getCustomerScoreTips");
        CCPAppManager.addToRequestQueue(new OnResponseListener() {
            @Override
            public void onSuccess(String json) {
                List<Map<String, Object>> tempData = JsonHelper.jsonToObjList(json);
                // A null or empty list leaves evaluationData empty, so every star tap then shows
                // an empty description and leaves the tip panel as it is.
                if (tempData != null && !tempData.isEmpty()) {
                    for (int i = 0; i < tempData.size(); i++) {
                        MapBean bean = new MapBean(tempData.get(i));

                        StarBean starBean = new StarBean();
                        starBean.setDesc(bean.getStr("S_DESCRIPTION"));
                        // The cast is unchecked: SCORE_TIPS is passed on as a list of maps without
                        // inspecting its elements.
                        starBean.setScoreTips((List) bean.get("SCORE_TIPS"));
                        evaluationData.put(bean.getInt("I_STAR"), starBean);
                    }
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.showMessage(error);
            }
        }, request);
    }

    // 获取用户留下的点评信息，不能点评
    private void loadoldData() {
        // The input is disabled rather than hidden so the stored comment stays readable but cannot
        // be edited.
        evaluationInput.setEnabled(false);
        evaluationBtn.setVisibility(View.GONE);
        evaluationItemPanel.setEvaluation(true);

        RequestJson request = new RequestJson();
        request.setMethod("distance.getScore");
        request.put("sDistanceId", sDistanceId);
        CCPAppManager.addToRequestQueue(new OnResponseListener() {
            @Override
            public void onSuccess(String json) {
                Map<String, Object> tempData = JsonHelper.jsonToMapObj(json);
                MapBean bean = new MapBean(tempData);

                starPanel.setStarLevel(bean.getInt("N_SERVICE_SCORE"), false);
                starDesc.setText(bean.getStr("S_SCORE_CONTENT"));
                String content = bean.getStr("S_DESCRIPTION");
                // A null or empty stored description is shown as three spaces instead.
                content = TextUtils.isEmpty(content) ? "   " : content;
                evaluationInput.setText(content);
                evaluationItemPanel.showView(bean.getStr("S_SCORE_NAME"));
            }

            @Override
            public void onError(String error) {

            }
        }, request);
    }

    private View initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_trip_evaluation, null);

        btnClosed = (ImageView) view.findViewById(R.id.btn_closed);
        btnClosed.setOnClickListener(this);
        starPanel = (StarLayout) view.findViewById(R.id.star_panel);
        starPanel.setOnStarClickListener(this);
        starDesc = (TextView) view.findViewById(R.id.star_desc);
        evaluationInput = (EditText) view.findViewById(R.id.evaluation_input);
        evaluationInput.addTextChangedListener(new FilterEmojiTextWatcher(evaluationInput));
        evaluationDetail = (LinearLayout) view.findViewById(R.id.evaluation_detail);
        evaluationItemPanel = (CommentLayout) view.findViewById(R.id.evaluation_item_panel);
        evaluationFinish = (LinearLayout) view.findViewById(R.id.evaluation_finish);
        evaluationFinish.setOnClickListener(this);
        evaluationBtn = (TextView) view.findViewById(R.id.evaluation_btn);
        evaluationBtn.setOnClickListener(this);

        return view;
    }

    private OnEvaluationClickListener clickListener;

    public void setClickListener(OnEvaluationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_closed:
                dismiss();
                break;
            case R.id.evaluation_btn:
                saveScore();
                break;
            // The popup closes before the listener runs, so the listener sees it already
            // dismissed.
            case R.id.evaluation_finish:
                dismiss();
                if (clickListener != null) {
                    clickListener.onEvaluationClick();
                }
                break;
        }
    }

    public void saveScore() {
        // When CommomUtil reports a fast repeat for this button id, the tap is dropped so a second
        // save request is not queued.
        if (CommomUtil.isFastDoubleClick(R.id.evaluation_btn)) {
            return;
        }

        // Every value is read from the current view state: star level, the description shown for
        // that level, the free text, and the tip name and id held by the panel.
        Map<String, Object> params = new HashMap<>();
        params.put("S_CUSTOMER_ID", CCPAppManager.getClientUser().getUserId());
        params.put("S_DISTANCE_ID", sDistanceId);
        params.put("N_SERVICE_SCORE", starPanel.getStarLevel());
        params.put("S_SCORE_CONTENT", starDesc.getText().toString());
        params.put("S_DESCRIPTION", evaluationInput.getText().toString());
        params.put("S_SCORE_NAME", evaluationItemPanel.getsScoreName());
        params.put("S_SCORE_ID", evaluationItemPanel.getsScoreId());

        RequestJson request = new RequestJson();
        request.setMethod("distance.saveScore");
        // The whole map is serialized into one JSON string and sent as the single score parameter.
        request.put("score", JsonHelper.objToJson(params));
        CCPAppManager.addToRequestQueue(new OnResponseListener() {
            @Override
            public void onSuccess(String json) {
                // On success the popup stays open but switches to the finish section; on error
                // only a toast appears, and the filled-in views are kept so the user can submit
                // again.
                evaluationDetail.setVisibility(View.GONE);
                evaluationFinish.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String error) {
                ToastUtil.showMessage(error);
            }
        }, request);
    }

    public interface OnEvaluationClickListener {
        void onEvaluationClick();
    }

    @Override
    public void onStarClick(int index) {
        // Only the first tap reveals the hidden views; afterwards the button is already visible,
        // so only the description and tips are refreshed.
        if (evaluationBtn.getVisibility() != View.VISIBLE) {
            evaluationItemPanel.setVisibility(View.VISIBLE);
            evaluationBtn.setVisibility(View.VISIBLE);
            evaluationInput.setVisibility(View.VISIBLE);
        }
        starDesc.setTextColor(activity.getResources().getColor(R.color.font_color6));
        // The tapped index is used as the star-level key into the data from loadInitData; a level
        // with no entry (no stars, or tips not loaded) shows no description.
        StarBean starBean = evaluationData.get(index);
        starDesc.setText(starBean == null ? "" : starBean.getDesc());
        if (evaluationItemPanel != null && starBean != null) {
            evaluationItemPanel.reBuildView(starBean.getScoreTips());
        }
    }

    /**
     * Holds one star level's description and its tip list as returned by loadInitData.
     */
    private class StarBean {
        private String desc;
        private List<Map<String, Object>> scoreTips;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public List<Map<String, Object>> getScoreTips() {
            return scoreTips;
        }

        public void setScoreTips(List<Map<String, Object>> scoreTips) {
            this.scoreTips = scoreTips;
        }
    }
}
