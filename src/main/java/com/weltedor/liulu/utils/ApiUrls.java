// The app's own missing ApiUrls: every server path, relative to current.getHost() + current.getApiPath().
package com.weltedor.liulu.utils;

/**
 * One instance, reached as INSTANCE, Companion, urls, orderApi, api and current. Paths carry no
 * leading slash, because NetHelper joins host, api path and path by plain concatenation. Paths with
 * %d are String.format templates for one id. The host and api path are read from the System
 * properties liulu.api.host and liulu.api.path on every call, so the backend can be pointed at
 * any time before a request is built.
 */
public class ApiUrls {
    /**
     * Keys read by getHost and getApiPath; calling System.setProperty with them switches the
     * server for every request built afterwards, with no restart.
     */
    public static final String HOST_PROPERTY = "liulu.api.host";
    public static final String API_PATH_PROPERTY = "liulu.api.path";
    /**
     * Used only while the host property is unset; it has no trailing slash, because the api path
     * supplies the joining one.
     */
    private static final String DEFAULT_HOST = "http://127.0.0.1:8080";
    /**
     * Starts and ends with a slash, so host + "/api/" + "user/login" joins with exactly one slash
     * at each seam.
     */
    private static final String DEFAULT_API_PATH = "/api/";

    public static final ApiUrls INSTANCE = new ApiUrls();
    /**
     * These five names and INSTANCE are one object, so the name a caller picks changes nothing;
     * the class holds no state of its own.
     */
    public static final ApiUrls Companion = INSTANCE;
    public static final ApiUrls urls = INSTANCE;
    public static final ApiUrls orderApi = INSTANCE;
    public static final ApiUrls api = INSTANCE;
    public static final ApiUrls current = INSTANCE;

    /**
     * Private, so INSTANCE and its aliases are the only object there is.
     */
    private ApiUrls() {
    }

    public String getHost() {
        // Not cached: each call reads the property again, so a value set later applies from the
        // next address built.
        return System.getProperty(HOST_PROPERTY, DEFAULT_HOST);
    }

    /**
     * A value set here must keep both slashes, e.g. "/v2/" gives host + "/v2/user/login"; "v2"
     * would glue onto both the host and the path.
     */
    public String getApiPath() {
        return System.getProperty(API_PATH_PROPERTY, DEFAULT_API_PATH);
    }

    // ---- account ----

    public String getSmsPath() {
        // A plain path like this is complete as it is; only the paths holding %d need
        // String.format first.
        return "user/sms/send";
    }

    public String getCaptchaPath() {
        return "user/captcha";
    }

    public String getCodePath() {
        return "user/sms/code";
    }

    public String mobileLogin() {
        return "user/login";
    }

    public String registerUrl() {
        return "user/register";
    }

    public String resetPassword() {
        return "user/password/reset";
    }

    public String qqLoginUrl() {
        return "user/login/qq";
    }

    public String getWechatLoginUrl() {
        return "user/login/wechat";
    }

    public String bindQqUrl() {
        return "user/bind/qq";
    }

    public String getBindUrl() {
        return "user/bind/wechat";
    }

    public String bindPhoneUrl() {
        return "user/bind/phone";
    }

    public String getBindInfo() {
        return "user/bind/info";
    }

    public String userInfoUrl() {
        return "user/info";
    }

    public String userInfo() {
        // Returns userInfoUrl's path, so the two names always reach one endpoint.
        return userInfoUrl();
    }

    public String updateUserInfo() {
        return "user/update";
    }

    public String getModifyLoginPwdUrl() {
        return "user/password/modify";
    }

    public String getSetPayPassUrl() {
        return "user/paypass/set";
    }

    public String getChangePayPassUrl() {
        return "user/paypass/modify";
    }

    public String getModifyPayPwdUrl() {
        // Modifying and changing the pay password go to the same endpoint.
        return getChangePayPassUrl();
    }

    public String getResetPayPassUrl() {
        return "user/paypass/reset";
    }

    public String getPayPwdInfoUrl() {
        return "user/paypass/info";
    }

    public String realNameInfo() {
        return "user/realname/info";
    }

    public String realNameAuth() {
        return "user/realname/submit";
    }

    // ---- media ----

    public String bannerListUrl() {
        return "media/banners";
    }

    public String homeClassUrl() {
        // The whole list of classes, with no id; getHomeClassUrl below is the template for one
        // class.
        return "media/classes";
    }

    public String getHomeClassUrl() {
        // Template: String.format(getHomeClassUrl(), 7) gives "media/classes/7". The argument must
        // be an integer type, since a String throws IllegalFormatConversionException, and a path
        // sent unformatted carries the literal %d.
        return "media/classes/%d";
    }

    public String getClassListUrl() {
        // Same template as getHomeClassUrl, so it needs the id as well.
        return getHomeClassUrl();
    }

    public String homeMovieListUrl() {
        return "media/movies";
    }

    public String getCategoryListUrl() {
        // With id 12 this formats to "media/category/12/list"; getHotRecommendUrl takes the same
        // category id.
        return "media/category/%d/list";
    }

    public String getHotRecommendUrl() {
        return "media/category/%d/hot";
    }

    public String getInfoListUrl() {
        return "media/info/%d/list";
    }

    public String getSearchUrl() {
        return "media/search";
    }

    /**
     * Static, unlike most paths here, so callers need no instance; it is still a one-id template.
     */
    public static String infoDetailUrl() {
        return "media/resource/%d";
    }

    public String getPath() {
        // The same resource id as infoDetailUrl, with /view appended.
        return "media/resource/%d/view";
    }

    public String getMyInfoUrl() {
        return "media/user/me";
    }

    public String getMyCollectUrl() {
        return "media/user/collects";
    }

    public String getMyHistoryUrl() {
        return "media/user/history";
    }

    public String getLikeUrl() {
        return "media/resource/%d/like";
    }

    public static String likeUrl() {
        // Static route to the very template that getLikeUrl returns.
        return INSTANCE.getLikeUrl();
    }

    public static String collectUrl() {
        return "media/resource/%d/collect";
    }

    public String getFollowUrl() {
        // Here %d is a user id, not a resource id as in the paths around it.
        return "media/user/%d/follow";
    }

    public static String commentListUrl() {
        return "media/resource/%d/comments";
    }

    public static String commentSubmitUrl() {
        return "media/resource/%d/comment";
    }

    public static String commentLikeUrl() {
        // Takes a comment id; the two paths above list and submit comments by resource id.
        return "media/comment/%d/like";
    }

    // ---- goods ----

    public String getGoodsListUrl() {
        return "goods/list";
    }

    public String getLikeListUrl() {
        return "goods/like";
    }

    public String getPinpaiListUrl() {
        return "goods/brand";
    }

    public String goodsDetailUrl() {
        return "goods/detail";
    }

    public String getGoodsDetailUrl() {
        // Returns goodsDetailUrl's path; both names reach one endpoint.
        return goodsDetailUrl();
    }

    public String recoGoodsUrl() {
        return "goods/reco";
    }

    public String shopInfoByGoodsUrl() {
        return "goods/shop";
    }

    public String goodsCommentsUrl() {
        return "goods/comments";
    }

    public String recommendGoodsUrl() {
        return "goods/recommend";
    }

    /**
     * A full address for other people to open; the goods id is appended to it.
     */
    public String goodsShareUrl() {
        // Built from the same host and api path as the requests, so it follows the properties too;
        // with the defaults and goods 42, the address ends in "/api/share/goods?id=42".
        return getHost() + getApiPath() + "share/goods?id=";
    }

    public String getGoodsShareUrl() {
        return goodsShareUrl();
    }

    // ---- shops ----

    public String shopListUrl() {
        return "shop/list";
    }

    public String getShopListUrl() {
        return shopListUrl();
    }

    public String getCircleShopsListUrl() {
        return "shop/circle";
    }

    public String getShopTypeUrl() {
        return "shop/cats";
    }

    public String userShopTypeUrl() {
        return getShopTypeUrl();
    }

    public String getShopInfoUrl() {
        return "shop/info";
    }

    public String getShopGoodsUrl() {
        return "shop/goods";
    }

    public String getShopPhotosUrl() {
        return "shop/photos";
    }

    // ---- cart ----

    public String shopCartList() {
        return "cart/list";
    }

    public String getCartListUrl() {
        // Alias of shopCartList; in the same way, getChangeCartNumUrl and getDeleteCartUrl below
        // return the paths of the methods just above them.
        return shopCartList();
    }

    public String addCartUrl() {
        return "cart/add";
    }

    public String changeCartGoodsNum() {
        return "cart/num";
    }

    public String getChangeCartNumUrl() {
        return changeCartGoodsNum();
    }

    public String getUpdateCartPropUrl() {
        return "cart/props";
    }

    public String deleteShopCart() {
        return "cart/delete";
    }

    public String getDeleteCartUrl() {
        return deleteShopCart();
    }

    // ---- settle and order submit ----

    public String submitShopCart() {
        // Settling the cart is this call; the settled order is then sent through submitOrderUrl.
        return "order/settle";
    }

    public String getSettleCartUrl() {
        return submitShopCart();
    }

    public String goPayGoodsUrl() {
        return "order/buynow";
    }

    public String submitOrderUrl() {
        return "order/submit";
    }

    public String submitOrder() {
        // Same path as submitOrderUrl, unlike getSubmitOrderUrl below.
        return submitOrderUrl();
    }

    /**
     * Not submitOrderUrl: this one takes the flat parameters of a single special goods.
     */
    public String getSubmitOrderUrl() {
        return "order/submitGoods";
    }

    public String getSubmitHaggleOrderUrl() {
        return "order/submitHaggle";
    }

    public String payUrl() {
        return "order/pay";
    }

    // ---- orders ----

    public String orderListUrl() {
        return "order/list";
    }

    public String getOrderListUrl() {
        return orderListUrl();
    }

    public String orderDetailUrl() {
        return "order/detail";
    }

    public String cancelOrderUrl() {
        return "order/cancel";
    }

    public String confirmReceiveUrl() {
        return "order/receive";
    }

    public String getConfirmReceiptUrl() {
        return confirmReceiveUrl();
    }

    public String urgeOrderUrl() {
        return "order/urge";
    }

    public String getUrgeOrderUrl() {
        return urgeOrderUrl();
    }

    public String followUrl() {
        // Order logistics, whatever the name says: following a user is getFollowUrl, in the media
        // group.
        return "order/logistics";
    }

    public String getSendCompanyUrl() {
        return "order/sendCompanies";
    }

    public String getRefundUrl() {
        return "order/refund";
    }

    public String refundListUrl() {
        return "order/refund/list";
    }

    public String refundDetailUrl() {
        return "order/refund/detail";
    }

    public String evaluateUrl() {
        return "order/evaluate";
    }

    // ---- favourites, footprints, followed shops ----

    public String collectGoodsUrl() {
        return "collect/goods/add";
    }

    public String cancelCollectUrl() {
        return "collect/goods/cancel";
    }

    public String getGoodsCollectListUrl() {
        return "collect/goods/list";
    }

    public String getDeleteGoodsCollectUrl() {
        return "collect/goods/delete";
    }

    public String getFootprintListUrl() {
        return "foot/list";
    }

    public String getDeleteFootprintUrl() {
        return "foot/delete";
    }

    public String getFollowShopUrl() {
        return "collect/shop/add";
    }

    public String getUnfollowShopUrl() {
        return "collect/shop/cancel";
    }

    public String getCancelShopCollectUrl() {
        // Cancelling a shop collect and unfollowing a shop are one endpoint.
        return getUnfollowShopUrl();
    }

    public String getShopCollectListUrl() {
        return "collect/shop/list";
    }

    // ---- address ----

    public String getAddressListUrl() {
        return "address/list";
    }

    public String defaultAddressUrl() {
        return "address/default";
    }

    public String saveAddressUrl() {
        return "address/save";
    }

    public String deleteAddressUrl() {
        return "address/delete";
    }

    public String getDefaultAddr() {
        // getDefaultAddr and getDefaultAddressUrl both return defaultAddressUrl's path.
        return defaultAddressUrl();
    }

    public String getDefaultAddressUrl() {
        return defaultAddressUrl();
    }

    // ---- bank cards, wallet, commission, team ----

    public String getUserBanksUrl() {
        return "bank/list";
    }

    public String getDeleteBankCardUrl() {
        return "bank/delete";
    }

    public String checkBankCard() {
        return "bank/check";
    }

    public String checkBankCardUrl() {
        // Same path as checkBankCard.
        return checkBankCard();
    }

    public String addBankCard() {
        return "bank/add";
    }

    public String withdrawUrl() {
        return "wallet/withdraw";
    }

    public String getRechargeUrl() {
        return "wallet/recharge";
    }

    public String getTransferUrl() {
        return "wallet/transfer";
    }

    public String getCoinTransferUrl() {
        return "wallet/transferCoin";
    }

    public String getTransactionRecordUrl() {
        return "wallet/records";
    }

    public String getSmallChargeUrl() {
        return "commission/summary";
    }

    public String getYongJinRankingUrl() {
        return "commission/today";
    }

    public String getCommissionDetailUrl() {
        return "commission/records";
    }

    public String getMyTeamUrl() {
        return "team/info";
    }

    // ---- merchant settle-in, complaints, messages ----

    public String userShopInfoUrl() {
        return "merchant/apply/info";
    }

    public String getUserShopInfoUrl() {
        return userShopInfoUrl();
    }

    public String shopApplyUrl() {
        return "merchant/apply";
    }

    public String getShopComplainUrl() {
        return "complaint/submit";
    }

    public String complaintUrl() {
        // Shares complaint/submit with getShopComplainUrl; complaints are read back through
        // getOtherLiuYanReplyUrl's complaint/list.
        return getShopComplainUrl();
    }

    public String getMessageListUrl() {
        return "msg/list";
    }

    public String leaveMessageUrl() {
        // Feedback goes in here, and its replies come back from getMyLiuYanReplyUrl's
        // feedback/list.
        return "feedback/submit";
    }

    public String getMyLiuYanReplyUrl() {
        return "feedback/list";
    }

    public String getOtherLiuYanReplyUrl() {
        return "complaint/list";
    }

    // ---- haggle and flash sale ----

    public String flashSalesList() {
        return "flash/list";
    }

    public String goodsList() {
        return "haggle/goods";
    }

    public String haggleStart() {
        return "haggle/start";
    }

    public String goHaggleUrl() {
        // goHaggleUrl starts a haggle through the same path.
        return haggleStart();
    }

    public String haggleDetail() {
        return "haggle/detail";
    }

    public String haggleHelp() {
        return "haggle/help";
    }

    public String haggleRoles() {
        return "haggle/rules";
    }

    public String getMyHaggleUrl() {
        return "haggle/mine";
    }

    public String getOtherHaggleUrl() {
        return "haggle/helped";
    }

    /**
     * A full address for other people to open; the haggle id is appended to it and read back
     * as the "id" query parameter.
     */
    public String haggleShare() {
        // With the defaults and haggle 9, it ends in "/api/share/haggle?id=9"; besides
        // goodsShareUrl, it is the only full address here, so it must not be joined to the host
        // again.
        return getHost() + getApiPath() + "share/haggle?id=";
    }

    // ---- upload ----

    public String uploadAvatar() {
        return "upload/avatar";
    }

    public String getUploadUrl() {
        // Returns the avatar upload path, not a general upload endpoint.
        return uploadAvatar();
    }
}
