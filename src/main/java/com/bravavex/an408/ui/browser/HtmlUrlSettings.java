/*
 * Pairs each in-app HTML page path with the string resource used as its title. The paths begin
 * with a slash and carry no scheme or host, so they only form a loadable URL once joined to a base
 * address.
 */
package com.bravavex.an408.ui.browser;

import com.bravavex.an408.R;

/**
 * Path: com.bravavex.an408.ui.browser.HtmlUrlSettings
 */
public enum HtmlUrlSettings {
    PAGE_ABOUT("/AllHtmls/MyInfo/About/ContactUs.html", R.string.pg_about),
    PAGE_DISCOUNT("/AllHtmls/MyInfo/Coupon/CouponList.html", R.string.pg_discount),
    PAGE_SERVICE("/AllHtmls/MyInfo/CusService/CusServiceList.html", R.string.pg_service),
    PAGE_FEE_DETAIL("/AllHtmls/MyInfo/Fee/FeeList.html", R.string.pg_fee_Detail),
    PAGE_RULE("/AllHtmls/MyInfo/LegarAndPrivacy/LegarAndPrivacyList.html", R.string.pg_rule),

    PAGE_AUTH("/AllHtmls/MyInfo/RealCustomer/RealCus.html", R.string.pg_auth),
    PAGE_FEEDBACK("/AllHtmls/MyInfo/FeedBack/FeedBackInfo.html", R.string.pg_feedback),
    PAGE_CANCEL_ORDER("/AllHtmls/MyInfo/DeleteOrder/deleteOrderReson.html", R.string.pg_cancel_order),
    PAGE_FEE_DOUBT("/AllHtmls/MyInfo/CostDetail/costDetail.html", R.string.pg_fee_doubt),

    PAGE_INVOICE("/AllHtmls/MyInfo/Article/Invoice.html", R.string.pg_invoice),
    PAGE_WALLETPRO("/AllHtmls/MyInfo/Article/WalletPro.html", R.string.pg_walletpro);

    private final String mUrl;
    /**
     * Holds a string resource id rather than text; resolve it with getString before showing it.
     */
    private final int mTitle;


    HtmlUrlSettings(String mUrl, int mTitle) {
        this.mUrl = mUrl;
        this.mTitle = mTitle;
    }

    public String getmUrl() {
        return mUrl;
    }

    public int getmTitle() {
        return mTitle;
    }
}
