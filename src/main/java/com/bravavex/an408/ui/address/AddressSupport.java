package com.bravavex.an408.ui.address;

import com.bravavex.an408.core.MapBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The saved addresses from customerHelper.getAddresses: home, company and the collected list. A
 * missing entry reads as an empty bean or list, never null.
 */
public class AddressSupport {
    private MapBean home = new MapBean();
    private MapBean company = new MapBean();
    List<Map<String, Object>> collectionlist = new ArrayList<>();

    public MapBean getHome() {
        return home;
    }

    public void setHome(Map<String, Object> home) {
        this.home = new MapBean(home == null ? new HashMap<String, Object>() : home);
    }

    public MapBean getCompany() {
        return company;
    }

    public void setCompany(Map<String, Object> company) {
        this.company = new MapBean(company == null ? new HashMap<String, Object>() : company);
    }

    public List<Map<String, Object>> getCollectionlist() {
        return collectionlist;
    }

    public void setCollectionlist(List<Map<String, Object>> collectionlist) {
        this.collectionlist = collectionlist == null ? new ArrayList<Map<String, Object>>() : collectionlist;
    }
}
