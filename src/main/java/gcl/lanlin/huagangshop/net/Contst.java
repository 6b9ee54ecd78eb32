/*
 * Holds server addresses as string constants, each built by appending a path to BASE, so the host
 * is set in one place. Names use a letter prefix and a number, and the comment above each gives
 * its purpose; the X, C and H groups sit under /api/xlb, /api/cx and /api/jw.
 */
package gcl.lanlin.huagangshop.net;

/**
 * Each field is a final String built only from constants, so Java inlines the values into code
 * that uses them, and a change here takes effect only in classes recompiled with it.
 */
public class Contst {
    /**
     * No trailing slash, so every path added below begins with one.
     */
    public static final String BASE = "https://www.steelshop.example";
    /**
     * Ends with a slash, so a script file name can be appended directly.
     */
    public static final String WEEX_BASE = BASE + "/js/weex/js/";
    /**
     * Unlike the api paths, this one sits directly under BASE rather than under /api.
     */
    public static final String UploadServlet = BASE + "/UploadServlet";

    //最新版本
    public static final String app_version = BASE + "/js/util/app_version.json";

    //X-- 小楼宝

    //登陆
    public static final String X001 = BASE + "/api/xlb/login";
    //退出登陆
    public static final String X002 = BASE + "/api/xlb/logout";
    //注册
    public static final String X003 = BASE + "/api/xlb/register";
    //广告列表
    public static final String X004 = BASE + "/api/xlb/advertList";
    //资源列表
    public static final String X005 = BASE + "/api/xlb/resourceList";
    //个人数据
    public static final String X006 = BASE + "/api/xlb/personal";
    //修改基本信息
    public static final String X007 = BASE + "/api/xlb/personalEdit";
    //会员审核状态
    public static final String X008 = BASE + "/api/xlb/memberIsExamine";
    //加入购物车
    public static final String X009 = BASE + "/api/xlb/shoppingCartAdd";
    //购物车列表
    public static final String X010 = BASE + "/api/xlb/shoppingCartList";
    //购物车编辑
    public static final String X011 = BASE + "/api/xlb/shoppingCartEdit";
    //购物车删除
    public static final String X012 = BASE + "/api/xlb/shoppingCartDel";
    //购物车--立即购买
    public static final String X013 = BASE + "/api/xlb/buyCart";
    //订单保存
    public static final String X014 = BASE + "/api/xlb/buyCartSave";
    //分类列表
    public static final String X015 = BASE + "/api/xlb/cateList";
    //推荐产品列表
    public static final String X016 = BASE + "/api/xlb/commendList";
    //订单列表
    public static final String X017 = BASE + "/api/xlb/orderList";
    //取消订单
    public static final String X018 = BASE + "/api/xlb/cancelOrder";
    //删除订单
    public static final String X019 = BASE + "/api/xlb/delOrder";
    //钢厂列表
    public static final String X020 = BASE + "/api/xlb/steelworkslist";
    //修改密码
    public static final String X021 = BASE + "/api/xlb/changePwd";


    //C-- 厂内交易页面
    //地址列表
    public static final String C001 = BASE + "/api/cx/shippingAddressList";
    //设置默认地址
    public static final String C002 = BASE + "/api/cx/shippingAddressDefault";
    //刪除地址
    public static final String C003 = BASE + "/api/cx/shippingAddressDel";
    //编辑地址
    public static final String C004 = BASE + "/api/cx/shippingAddressEdit";
    //新增地址
    public static final String C005 = BASE + "/api/cx/shippingAddressAdd";
    //询报价列表
    public static final String C006 = BASE + "/api/cx/askBuyList";
    //分类列表
    public static final String C007 = BASE + "/api/cx/categoryList";
    //新增询报价
    public static final String C008 = BASE + "/api/cx/askBuyNoteAdd";

    //H-- 后台管理页面
    public static final String H001 = BASE + "/api/jw/shoppingList";
    //修改合同价格
    public static final String H002 = BASE + "/api/jw/resetContractPrice";
    //审核列表
    public static final String H003 = BASE + "/api/jw/shoppAuditList";
    //成交单确定
    public static final String H004 = BASE + "/api/jw/orderConfirm";
    //成交单否决
    public static final String H005 = BASE + "/api/jw/orderRefuse";
    //关于我们
    public static final String H006 = BASE + "/api/jw/aboutUs";
}
