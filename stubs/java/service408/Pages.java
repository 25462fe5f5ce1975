/* Part of the stand-in for the service408 backend: the appH5 pages (HtmlUrlSettings) that BrowserActivity opens. */
package service408;

import java.util.Map;

/** Plain HTML pages; each defines getAndroidMsg(), which BrowserActivity calls after loading, to read its parameters. */
final class Pages {

    static final String FARE_RULE = "起步价" + Service408Server.START_FEE + "元（含" + Service408Server.START_KM
            + "公里），超出部分每公里" + Service408Server.KM_FEE + "元，时长费每分钟" + Service408Server.MINUTE_FEE + "元。";

    private static final String CALL = "<p>客服电话：023-6000-0408</p>"
            + "<button onclick=\"ElFunction.call('02360000408')\">拨打客服电话</button>";

    /** The page at path (below the web root), or null when there is none; trip is the distenceId's trip. */
    static String page(String path, Map<String, Object> trip) {
        switch (path) {
            case "/AllHtmls/MyInfo/About/ContactUs.html":
                return html("关于我们", "<p>专车出行，安全、准时、舒适。</p>" + CALL);
            case "/AllHtmls/MyInfo/Coupon/CouponList.html":
                return html("优惠券", "<p>暂无可用优惠券</p>");
            case "/AllHtmls/MyInfo/CusService/CusServiceList.html":
                return html("客服中心", "<ul><li>如何叫车？在首页选择起点和终点，确认预估费用后点击叫车。</li>"
                        + "<li>如何取消订单？司机接单前可在等待页直接取消，接单后需填写取消原因。</li>"
                        + "<li>如何支付？行程结束后在行程页点击支付，可选支付宝或微信。</li></ul>" + CALL);
            case "/AllHtmls/MyInfo/Fee/FeeList.html":
                return html("计费规则", "<p>" + FARE_RULE + "</p><p>行程结束后按实际里程和时长计费。</p>");
            case "/AllHtmls/MyInfo/LegarAndPrivacy/LegarAndPrivacyList.html":
                return html("法律条款", "<ol><li>用户应提供真实的手机号码并妥善保管验证码。</li>"
                        + "<li>平台仅为完成行程收集位置、手机号等必要信息，不向无关第三方提供。</li>"
                        + "<li>因乘客原因取消已接单的行程，平台可限制当日叫车。</li></ol>");
            case "/AllHtmls/MyInfo/RealCustomer/RealCus.html":
                return html("实名认证", "<p>实名认证需核验本人身份证信息，认证后可享受更多服务。</p>" + CALL);
            case "/AllHtmls/MyInfo/FeedBack/FeedBackInfo.html":
                // Submitting feedback only shows an alert and closes the page; the typed text is
                // never sent to the server.
                return html("意见反馈", "<textarea id=\"fb\" rows=\"6\" style=\"width:100%\" placeholder=\"请输入您的意见\"></textarea>"
                        + "<button onclick=\"alert('感谢您的反馈');ElFunction.finishAct()\">提交</button>");
            case "/AllHtmls/MyInfo/DeleteOrder/deleteOrderReson.html":
                return html("取消订单", cancelBody());
            case "/AllHtmls/MyInfo/CostDetail/costDetail.html":
                return html("费用明细", costBody(trip));
            case "/AllHtmls/MyInfo/Article/Invoice.html":
                return html("发票说明", "<p>行程支付完成后可申请电子发票，发票金额为实际支付金额。</p>");
            case "/AllHtmls/MyInfo/Article/WalletPro.html":
                return html("钱包说明", "<p>钱包余额可用于支付行程费用；默认支付方式可在钱包中修改。</p>");
            default:
                return null;
        }
    }

    private static String cancelBody() {
        StringBuilder b = new StringBuilder();
        String[] reasons = {"行程有变，不需要用车了", "司机距离太远", "司机要求取消", "联系不上司机", "其他原因"};
        for (String r : reasons) {
            b.append("<p><label><input type=\"radio\" name=\"reason\" value=\"").append(r).append("\">").append(r).append("</label></p>");
        }
        return b + "<button onclick=\"cancelTrip()\">确认取消</button><script>"
                + "function cancelTrip(){var r=document.querySelector('input[name=reason]:checked');"
                + "if(!r){alert('请选择取消原因');return;}"
                + "var id=new URLSearchParams(location.search).get('distenceId');"
                + "fetch('" + Service408Server.ROOT + "/api',{method:'POST',headers:{'Content-Type':'application/json'},"
                + "body:JSON.stringify({method:'distance.cancelDistance',sDistanceId:id,sInvalidReasonContent:r.value})})"
                + ".then(function(res){return res.json();})"
                + ".then(function(j){if(j.state){ElFunction.jouneryCancelSuccess();}else{alert(j.msg);}});}"
                + "</script>";
    }

    private static String costBody(Map<String, Object> trip) {
        if (trip == null) {
            return "<p>行程不存在</p>";
        }
        Map<String, Object> fee = Service408Server.feeDetail(trip);
        return "<p>" + trip.get("S_BEGIN_ADDRESS") + " → " + trip.get("S_END_ADDRESS") + "</p><table>"
                + "<tr><td>里程</td><td>" + fee.get("N_MILE") + "公里</td></tr>"
                + "<tr><td>时长</td><td>" + fee.get("N_TIME") + "分钟</td></tr>"
                + "<tr><td>起步价</td><td>" + fee.get("N_START_FEE") + "元</td></tr>"
                + "<tr><td>里程费</td><td>" + fee.get("N_MILE_FEE") + "元</td></tr>"
                + "<tr><td>时长费</td><td>" + fee.get("N_TIME_FEE") + "元</td></tr>"
                + "<tr><td><b>合计</b></td><td><b>" + fee.get("N_PAY_MONEY") + "元</b></td></tr></table>"
                + "<p>" + FARE_RULE + "</p>";
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + title + "</title>"
                + "<style>body{font-family:sans-serif;margin:16px;color:#333}td{padding:6px 12px 6px 0}"
                + "button{width:100%;padding:12px;margin-top:16px;background:#f60;color:#fff;border:0;border-radius:4px}</style>"
                + "<script>var paras={};function getAndroidMsg(){try{paras=JSON.parse(ElFunction.getparasStr());}catch(e){}}</script>"
                + "</head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }
}
