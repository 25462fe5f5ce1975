/*
 * Gives a typed view of a customer profile over the key-value store inherited from MapBean. Each
 * accessor reads or writes one fixed key, so a bean built from a server JSON object exposes its
 * fields directly, and missing keys yield "" or 0. A few interface members return constants, and
 * their setters store nothing. The paxId and paxPwd credentials are derived from the stored
 * customer ID.
 */
package com.bravavex.an408.core;

import android.text.TextUtils;

import com.bravavex.an408.common.network.client.Client;
import com.bravavex.an408.core.intf.IUser;

public class ClientUser extends MapBean implements IUser {

    @Override
    public String getUserId() {
        return getStr("S_CUSTOMER_ID");
    }

    @Override
    public void setUserId(String userId) {
        put("S_CUSTOMER_ID", userId);
    }

    /**
     * Prefixes the customer ID, so "42" gives "pax42"; an absent or empty ID gives "" rather than
     * a bare "pax".
     */
    @Override
    public String getPaxId() {
        String id = getStr("S_CUSTOMER_ID");
        return TextUtils.isEmpty(id) ? "" : "pax" + id;
    }

    /**
     * Reuses the customer ID as the password, so it always follows whatever setUserId last stored.
     */
    @Override
    public String getPaxPwd() {
        return getUserId();
    }

    @Override
    public String getAppKey() {
        return "";
    }

    /**
     * No value is kept, so getAppKey keeps returning "" after this call.
     */
    @Override
    public void setAppKey(String app_key) {
    }

    /**
     * Constant 1; setpVersion below does not change it.
     */
    @Override
    public int getpVersion() {
        return 1;
    }

    @Override
    public void setpVersion(int p_version) {

    }

    @Override
    public String getUserName() {
        return getStr("S_NICK_NAME");
    }

    @Override
    public void setUserName(String value) {
        put("S_NICK_NAME", value);
    }

    @Override
    public String getMobile() {
        return getStr("S_MOBILE");
    }

    @Override
    public void setMobile(String mobile) {
        put("S_MOBILE", mobile);
    }

    /**
     * getInt also parses stored text, so "2" gives 2 and unparsable text gives 0.
     */
    @Override
    public int getAuth() {
        return getInt("I_AUTH");
    }

    @Override
    public void setAuth(int auth) {
        put("I_AUTH", auth);
    }

    @Override
    public String getPassword() {
        return getStr("S_PWD");
    }

    @Override
    public void setPassword(final String password) {
        put("S_PWD", password);
    }

    @Override
    public String getSex() {
        return getStr("S_SEX");
    }

    @Override
    public void setSex(String sex) {
        put("S_SEX", sex);
    }

    @Override
    public String getBirth() {
        return getStr("DT_BIRTHDAY");
    }

    @Override
    public void setBirth(String birth) {
        put("DT_BIRTHDAY", birth);
    }

    public String getIndustry() {
        return getStr("S_CUSTOMER_INDUSTRY_NAME");
    }

    public void setIndustry(String industry) {
        put("S_CUSTOMER_INDUSTRY_NAME", industry);
    }

    public String getIndustryId() {
        return getStr("S_INDUSTRY_ID");
    }

    public void setIndustryId(String industryId) {
        put("S_INDUSTRY_ID", industryId);
    }

    public String getCompany() {
        return getStr("S_COMPANY");
    }

    public void setCompany(String company) {
        put("S_COMPANY", company);
    }

    public String getProfession() {
        return getStr("S_JOB");
    }

    public void setProfession(String profession) {
        put("S_JOB", profession);
    }

    public String getSignature() {
        return getStr("S_NOTE");
    }


    public void setSignature(String signature) {
        put("S_NOTE", signature);
    }

    /**
     * The stored value is not returned as is but passed through the client's picture URL helper
     * first.
     */
    @Override
    public String getPhotoUrl() {
        return Client.getInstance().getPicUrl(getStr("S_PHOTO_URL"));
    }


    @Override
    public void setPhotoUrl(String photoUrl) {
        put("S_PHOTO_URL", photoUrl);
    }

    @Override
    public int getVipLevel() {
        return getInt("I_RATE");
    }

    @Override
    public void setVipLevel(int iRate) {
        put("I_RATE", iRate);
    }

    /**
     * The pay-way value is read as an int, so a stored non-numeric string gives 0.
     */
    public int getIPayWay() {
        return getInt("S_PAY_WAY_ID");
    }


}
