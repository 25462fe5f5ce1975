/*
 * Base for the address screens. Typing in the search field starts an asynchronous AMap POI search
 * in the current city, and the results fill the shared list. onTextChanged builds a fresh query
 * for each change and keeps it in query. onPoiSearched accepts only results whose query equals
 * that latest one, and turns each POI into a map with S_USUAL_NAME, S_USUAL_ADDRESS, S_LONGITUDE
 * and S_LATITUDE keys. Subclasses supply the layout and handle item taps.
 */
package com.bravavex.an408.ui.address;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bravavex.an408.R;
import com.bravavex.an408.common.utils.ELPreferenceSettings;
import com.bravavex.an408.common.utils.ELPreferencesUtil;
import com.bravavex.an408.ui.ELSuperActivity;
import com.bravavex.an408.ui.address.adapter.SearchAddressAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SearchActivity extends ELSuperActivity implements TextWatcher, AdapterView.OnItemClickListener,PoiSearch.OnPoiSearchListener{

    @BindView(R.id.input_search)
    TextView input_search;
    @BindView(R.id.address_list)
    ListView addresslist;

    /**
     * Created in onCreate and shared with subclasses, which read the tapped item from it.
     */
    SearchAddressAdapter addressAdapter;

    private PoiSearch            poiSearch;
    private PoiSearch.Query      query;

    /**
     * Overwritten in onCreate by the last saved city, and by SearchAddressActivity after a city
     * pick. Each query uses the value current when it is built.
     */
    protected String city="重庆";
    /**
     * Category filter passed to every query, with categories separated by |.
     */
    private String POI_SEARCH_TYPE = "汽车服务|汽车销售|汽车维修|摩托车服务|" +
            "餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|" +
            "政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|" +
            "地名地址信息|公共设施";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Results are pushed into this adapter, so it must be set on the list before any query
        // runs.
        addressAdapter=new SearchAddressAdapter(this);
        addresslist.setAdapter(addressAdapter);
        addresslist.setOnItemClickListener(this);

        city= ELPreferencesUtil.getString(ELPreferenceSettings.SETTINGS_LAST_CITY);
        input_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Consuming the search action stops the keyboard's default handling; the
                    // search itself already runs as the text changes.
                    return true;
                }
                return false;
            }
        });
        input_search.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable editable) {}

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count,
                                  int after) {}

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        String newText = text.toString().trim();
        // Blank or whitespace-only text starts no search and leaves the current results listed.
        if (TextUtils.isEmpty(newText)) {
            return;
        }
        // A new query for each change: the first page of 10 hits, limited to the city and sorted
        // nearest first.
        query = new PoiSearch.Query(newText, POI_SEARCH_TYPE, city);
        query.setCityLimit(true);
        query.setDistanceSort(true);
        query.setPageSize(10);
        query.setPageNum(0);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // Any other result code is ignored without output.
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // A reply to an older keystroke carries an earlier query and is dropped, so a slow
                // reply cannot replace newer results.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    List<PoiItem> poiItems = result.getPois();//取得搜索到的poiitems
                    // An empty hit list leaves the previous results in place.
                    if(poiItems!=null&&poiItems.size()>0){
                        List<Map<String,Object>> list=new ArrayList<>();
                        for (int i=0;i<poiItems.size();i++){
                            PoiItem poiItem=poiItems.get(i);
                            // Null items are skipped, so the list can be shorter than the page
                            // size.
                            if(poiItem!=null){
                                Map<String,Object> map=new HashMap<>();
                                map.put("S_USUAL_NAME",poiItem.getTitle());
                                map.put("S_USUAL_ADDRESS",poiItem.getSnippet());
                                map.put("S_LONGITUDE",poiItem.getLatLonPoint().getLongitude());
                                map.put("S_LATITUDE",poiItem.getLatLonPoint().getLatitude());
                                list.add(map);
                            }
                        }
                       addressAdapter.addAll(list,true);
                    }
                }
            } else {
                System.out.println("没有结果");
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rcode) {
        System.out.println("xx");
    }
}
