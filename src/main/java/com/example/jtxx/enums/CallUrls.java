package com.example.jtxx.enums;

import com.example.jtxx.MyApplication;

/**
 * 接口地址
 */
public enum CallUrls {

    /**
     * Empty path, so getUrl() on this constant returns the bare root, the same as getHeadUrl().
     */
    NULL(""),

    /**
     * 注册时候获取手机验证码
     */
    GETPHONECAPTCHA("/rest/captcha/getPhoneCaptcha"),

    /**
     * 注册时候获取邮箱验证码
     */
    GETMAILCAPTCHA("/rest/captcha/getEMailCaptcha"),

    /**
     * 邮箱登录
     */
    MAILLOGIN("/rest/user/login/mailLogin"),

    /**
     * 邮箱注册
     */
    MAILREG("/rest/user/login/mailReg"),

    /**
     * 电话登陆并注册
     */
    PHONELOGIN("/rest/user/login/phoneLogin"),


    /**
     * 获取七牛token
     */
    QINIUGETTOKEN("/rest/qiniu/getToken"),

    /**
     * 更新个人信息（修改）
     */
    UPDATEUSERINFO("/rest/user/info/update"),

    /**
     * 忘记邮箱密码
     */
    FORGETEMAILPASSWORD("/rest/user/login/forgetEmailPassword"),


    /**
     * 忘记邮箱密码验证码
     */
    GITFORGETEMAILPASSWORD("/rest/captcha/getForgetEmailPasswordCaptcha"),

    /**
     * 获取一级服装分类
     */
    GETONESORTS("/rest/goods/sorts/getOneSorts"),

    /**
     * 获取二级服装分类
     */
    GETTWOSORTS("/rest/goods/sorts/getTwoSorts"),
    /**
    *获取一级+二级服装分类
    */
    GETONETWOSORTS("/rest/goods/sorts/getOneAndTwoSorts"),

    /**
    *获取一级二级分类下面的商品
    */
    GETSORTPRODUCTS("/rest/goods/sorts/getSortGoods"),

    /**
    *根据类型（推荐指数、销量、最新上架）查询商品
    */
    GETGOODSBYTYPE("/rest/goods/goods/getGoodsMsgByType"),
    /**
     * 获取商品详情
     */
    GETPRODUCTDETIALS("/rest/goods/goods/getGoodsMsg"),
    /**
     * 获取商品评论和点赞数量
     */
    GETPRODUCTRECOMMEND("/rest/goods/goods/setGoodsComment"),

    /**
     * 获取圈子分类
     */
    GETCIRCLESORTS("/rest/circle/home/getCircleSorts"),

    /**
     * 获取圈子已经关注的标签
     */
    GETCIRCLESORTSCIRCLELIST("/rest/circle/home/getCircleSortsCircle"),

    /**
     * 获取圈子具体内容信息(搭配中心)
     */
    GETCIRCLEDETAILLIST("/rest/circle/content/selectCollocation"),
    /**
     * 邀请码初始化界面数据
     */
    GETHOME("/rest/home/home/getHome"),
    /**
     * 获取有奖话题列表
     */
    GETTOPICLIST("/rest/home/home/getTopicList"),
    /**
     * 点赞或取消赞
     */
    LIKEORUNLIKETOPIC("/rest/home/home/likeOrUnLikeTopic"),

    /**
     * 关注收藏店铺
     */
    COLLECTIONORUNCOLLECTIONRELACTION("/rest/shopping/shop/collectionOrUnCollection"),
    /**
     * 分享数据请求
     */
    GETHOMECIRCLEPAGE("/rest/home/home/getHomeCirclePage"),
    /**
     * 晒单
     */
    SENDSHOW("/rest/circle/content/sendShow"),
    /**
     * 左侧圈子的所有内容
     */
    GETHOMECIRLE("/rest/circle/home/getHomeCircle"),
    /**
     * 精选圈子
     */
    GETHOMEJINGXUANCIRCLE("/rest/circle/home/getHomeCirclePage"),
    /**
     * 获取圈子内容的评论内容
     */
    GETCIRCLECONTENTDETAIL("/rest/circle/content/getCircleContentDetailed"),
    /**
     * 返回圈子内容的评论内容
     */
    SENDCONTENTCOMMENT("/rest/circle/content/sendContentComment"),
    /**
     * 获取全部圈子
     */
    GETALLCIRCLE("/rest/circle/home/getAllCircle"),
    /**
     * 文章评论
     */
    GETCIRCLEDETAILCOMMENT("/rest/circle/content/getCircleContentComment"),
    /**
     * 发表主题 文章
     */
    SENDARTICLE("/rest/circle/content/sendArticle"),
    /**
     * 添加购物车
     */
    ADDSHOPBAG("/rest/user/shopping/addShopping"),
    /**
     * 获取购物车列表
     */

    GETSHOPPING("/rest/user/shopping/getShopping"),
    /**
     * 删除购物车
     */
    DELETESHOPPING("/rest/user/shopping/delShopping"),

    /**
     * 搭配中心
     */
    SENDCOLLOCATION("/rest/circle/content/sendCollocation"),
    /**
     * 添加收货地址
     */
    ADDADDRESS("/rest/user/address/addAddress"),
    /**
     * 获取收货地址列表
     */
    GETADDRESS("/rest/user/address/getAddress"),
    /**
     * 修改收货地址
     */
    UPDATEADDRESS("/rest/user/address/updateAddress"),
    /**
     *删除收货地址
     */
    DELADDRESS("/rest/user/address/delAddress"),
    /**
     * 生成订单
     */
    GENERATEORDER("/rest/payOrder/generateOrder"),
    /**
     * 获取默认地址
     */
    GETDEFADDRESS("/rest/user/address/getDefAddress"),
    /**
     * 第三方登陆
     */
    THIRDLOGIN("/rest/user/login/thirdLogin"),
    /**
     *获取订单列表
     */
    GETORDERLIST("/rest/payOrder/getOrderList"),
    /**
     *店铺Banner、全部商品图片及全部商品文字和描述
     */
    GETSHOPBANNERANDCOLLECTION("/rest/shopping/shop/getBannersAndCollection"),
    /**
     *获取热门店铺（NEW HOP店铺）
     */
    GETSHOPS("/rest/shopping/shop/getShops"),
    /**
     *店铺商品
     */
    GETSHOPDESC("/rest/shopping/shop/getShopDesc"),
    /**
     *获取关注或粉丝
     */
    GETSHOPHEAD("/rest/shopping/shop/getShopHead"),
    /**
     *获取店铺介绍信息
     */
    GETSHOPINDEX("/rest/shopping/shop/getShopIndex"),
    /**
     *获取店铺的设计师(朋友)
     */
    GETSHOPDESINER("/rest/shopping/shop/getShopDesigners"),
    /**
     *获取订单详情
     */
    GETPAYORDERMSG("/rest/payOrder/getPayOrderMsg"),
    /**
     * 待支付订单支付成功或已经支付后再进行支付失败，改变订单状态
     */
    CHANGEORDERSTATUS("/rest/payOrder/changeOrderStatus"),
    /**
     *  获取我的优惠券
     */
    GETMYCOUPONS("/rest/home/home/getMyCoupons"),
    /**
     * 获取全部优惠券
     */
    GETCOUPONS("/rest/home/home/getCoupons"),
    /**
     * 领取优惠券
     */
    RECEIVECOUPON("/rest/home/home/getCoupon"),
    /**
     * 优惠券使用说明
     */
    GETCOUPONUSAGE("/rest/home/home/getCouponUsage"),
    /**
     * 优惠券计划
     */
    GETCOUPONLIFT("/rest/home/home/getCouponLift"),
    /**
     * 兑换码兑换优惠券和会员等级
     */
    EXCHANGECODECOUPON("/rest/home/home/exchangeCodeCoupon"),
    /**
     * 修改用户信息
     */
    UPDATEINFO("/rest/user/info/update"),
    /**
     * 删除购物车
     */
    DELETESHOPING("/rest/user/shopping/delShopping"),
    /**
     * 获取用户的首页信息
     */
    GETADVISOR("/rest/home/home/getAdvisor"),
    /**
     * 搜索热词
     */
    GETHOTSEARCH("/rest/home/home/getHotSearch"),
    /**
     * 首页根据名字搜索
     */
    SEARCHINHOME("/rest/home/home/searchInHome"),
    /**
     * 获取全部达人banner
     */
    GETDESIGNERSBANNER("/rest/shopping/shop/getDesignersBanner"),
    /**
     * 全部达人
     */
    GETDESIGNERS("/rest/shopping/shop/getDesigners"),
    /**
     * 达人信息
     */
    GETDESINGERDETAIL("/rest/shopping/shop/getDesingerDetail"),
    /**
     * 根据达人获取商品
     */
    GETGOODSLISTBYDESIGNER("/rest/goods/goods/getGoodsListByDesigner"),
    /**
     * 获取评论列表
     */
    GETCOMMENTS("/rest/designer/getComments"),
    /**
     * 评论点赞或取消点赞
     */
    LIKEORUNLIKECOMMENT("/rest/designer/likeOrUnLikeComment"),
    /**
     * 添加回复
     */
    INSERTCOMMENTS("/rest/designer/insertComments"),
    /**
     * 获取用户消息
     */
    GETMESSAGES("/rest/home/home/getMessages"),
    /**
     * 获取所有评论消息
     */
    GETMESSAGESCOMMENTS("/rest/home/home/getMessagesComments"),
    /**
     * 获取所有赞
     */
    GETMESSAGESLIKES("/rest/home/home/getMessagesLikes"),
    /**
     * 获取全部商品信息
     */

    GETSHOPGOODSCOLLECTION("/rest/shopping/shop/getShopGoodsCollection"),
    /**
     * 获取商品合集下的商品信息
     */

    GETGOODSBYCOLLECTION("/rest/shopping/shop/getGoodsByCollection"),
    /**
     * 店铺详情(以文章的形式分割) 店铺内容
     */

    GETCONTENTBYSHOPID("/rest/shopping/shop/getContentByShopId"),
    /**
     * 关注/我的收藏 --商品
     */
    GETCOLLECTIONGOODS("/rest/mine/getCollectionGoods"),
    /**
     * 关注/我的收藏 --店铺
     */
    GETCOLLECTIONSHOPS("/rest/mine/getCollectionShops"),
    /**
     * 关注/粉丝列表
     */
    GETFANSLIST("/rest/mine/getFansList"),
    /**
     * 关注/关注店铺列表
     */
    GETFOCUSLIST("/rest/mine/getFocusList");
    /**
     * Evaluated only once, when the enum class loads after all the constants. A user id that
     * changes later, such as after login or logout, is not reflected here.
     */
    public static String ACCOUNTID = MyApplication.getCurrentUserId();

  /**
   * Not final, and read on every getUrl() call, so reassigning it moves every endpoint at once.
   * All paths start with "/" and this root has no trailing slash, so plain concatenation yields
   * exactly one separator.
   */
  public static String rootUrl = "https://api.store.example/app";


    /**
     * Enum constants are shared for the whole process. A path set here applies to every caller of
     * that constant until the process ends, and getUrl() then returns rootUrl plus the new path.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The path is relative to rootUrl. Some constants share a path, for example UPDATEINFO and
     * UPDATEUSERINFO, or DELETESHOPING and DELETESHOPPING, so both names reach the same endpoint.
     */
    private String url;

    /**
     * Stores only the path. The root is added on each call, so construction does not depend on
     * rootUrl, whose static initializer runs after the constants are created.
     */
    private CallUrls(String url) {
        this.url = url;
    }

    /**
     * 获取总的URL
     */
    public String getUrl() {
        // For example, GETSHOPINDEX gives rootUrl followed by "/rest/shopping/shop/getShopIndex".
        StringBuffer stringBuffer = new StringBuffer(rootUrl).append(url);
        return stringBuffer.toString();
    }

    /**
     * The root alone, without this constant's path; the result is the same for every constant.
     */
    public String getHeadUrl() {
        StringBuffer stringBuffer = new StringBuffer(rootUrl);
        return stringBuffer.toString();
    }
}
