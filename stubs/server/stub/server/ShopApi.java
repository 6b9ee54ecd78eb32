// Stand-in for the shop's REST backend: the handlers of every path, each computing its reply from the
// in-memory state and the request, in the JSON shapes (and number types) of the app's models.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

import stub.server.ShopServer.Req;

/**
 * Routes and handlers. Replies are {status, message, data}: "0" is success; a missing or unknown token
 * answers "2" on the paths whose callers handle "2", else "1"; other failures "1" with a message.
 */
final class ShopApi {
    interface Route {
        JsonElement handle(Req req);
    }

    /** A refused request: its status and message become the reply. */
    static final class Fail extends RuntimeException {
        final String status;

        Fail(String status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final List<String> PICTURE_KEYS = Arrays.asList("identityCardZ", "identityCardF", "individualLicense", "businessLicense");
    private static final List<String> PROFILE_KEYS = Arrays.asList("userName", "realName", "mobile", "identityCardZ", "identityCardF",
            "individualLicense", "individualOrCard", "companyName", "companyShortName", "provinceId", "provinceName", "cityId",
            "cityName", "districtId", "districtName", "address", "creditCode", "businessLicense", "ywyMobile");
    private static final List<String> EDIT_KEYS = Arrays.asList("realName", "provinceId", "provinceName", "cityId", "cityName",
            "districtId", "districtName", "address", "companyName", "companyShortName", "individualLicense", "identityCardZ",
            "identityCardF", "creditCode", "businessLicense");
    /** Paths whose callers treat status "2" as "login timed out". */
    private static final Set<String> TIMEOUT_PATHS = new HashSet<>(Arrays.asList("/api/xlb/memberIsExamine",
            "/api/xlb/shoppingCartList", "/api/xlb/orderList", "/api/jw/shoppingList", "/api/jw/shoppAuditList"));

    final Map<String, Route> routes = new HashMap<>();
    private final JsonObject state;
    private final Map<String, byte[]> files;

    ShopApi(JsonObject state, Map<String, byte[]> files) {
        this.state = state;
        this.files = files;
        fillSeed();
        routes.put("/api/xlb/login", this::login);
        routes.put("/api/xlb/logout", this::logout);
        routes.put("/api/xlb/register", this::register);
        routes.put("/api/xlb/personal", this::personal);
        routes.put("/api/xlb/personalEdit", this::personalEdit);
        routes.put("/api/xlb/memberIsExamine", this::memberIsExamine);
        routes.put("/api/xlb/changePwd", this::changePwd);
        routes.put("/api/xlb/advertList", r -> ok(copies(rows("adverts"))));
        routes.put("/api/xlb/commendList", this::commendList);
        routes.put("/api/xlb/cateList", this::cateList);
        routes.put("/api/cx/categoryList", this::categoryList);
        routes.put("/api/xlb/resourceList", this::resourceList);
        routes.put("/api/xlb/shoppingCartAdd", this::cartAdd);
        routes.put("/api/xlb/shoppingCartList", this::cartList);
        routes.put("/api/xlb/shoppingCartEdit", this::cartEdit);
        routes.put("/api/xlb/shoppingCartDel", this::cartDel);
        routes.put("/api/xlb/buyCart", this::buyCart);
        routes.put("/api/xlb/buyCartSave", this::buyCartSave);
        routes.put("/api/xlb/orderList", this::orderList);
        routes.put("/api/xlb/cancelOrder", this::cancelOrder);
        routes.put("/api/xlb/delOrder", this::delOrder);
        routes.put("/api/xlb/steelworkslist", r -> ok(copies(rows("steelworks"))));
        routes.put("/api/cx/shippingAddressList", this::addressList);
        routes.put("/api/cx/shippingAddressAdd", r -> addressSave(r, null));
        routes.put("/api/cx/shippingAddressEdit", r -> addressSave(r, myAddress(r)));
        routes.put("/api/cx/shippingAddressDefault", this::addressDefault);
        routes.put("/api/cx/shippingAddressDel", this::addressDel);
        routes.put("/api/cx/askBuyList", this::askBuyList);
        routes.put("/api/cx/askBuyNoteAdd", this::askBuyNoteAdd);
        routes.put("/api/jw/aboutUs", r -> ok(state.get("aboutUs").deepCopy()));
        routes.put("/api/jw/shoppingList", this::shoppingList);
        routes.put("/api/jw/resetContractPrice", this::resetContractPrice);
        routes.put("/api/jw/shoppAuditList", this::auditList);
        routes.put("/api/jw/orderConfirm", r -> audit(r, true));
        routes.put("/api/jw/orderRefuse", r -> audit(r, false));
        routes.put("/UploadServlet", this::upload);
        routes.put("/js/util/app_version.json", r -> state.get("appVersion").deepCopy());
    }

    JsonElement answer(Route route, Req req) {
        try {
            return route.handle(req);
        } catch (Fail fail) {
            return envelope(fail.status, fail.getMessage());
        }
    }

    // ---------------------------------------------------------------- accounts

    private JsonElement login(Req r) {
        JsonObject u = first("users", "userName", r.s("userName"));
        if (u == null || !str(u, "password").equals(r.s("password"))) {
            throw fail("用户名或密码错误");
        }
        String token = newToken(u);
        return ok(obj("appToken", obj("userId", intOf(u, "userId"), "accessToken", token),
                "user", obj("userId", intOf(u, "userId"), "userType", intOf(u, "userType"), "userName", str(u, "userName"),
                        "mobile", str(u, "mobile"), "roleId", intOf(u, "roleId"))));
    }

    String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        rowsArray("tokens").add(obj("accessToken", token, "userId", intOf(user, "userId")));
        return token;
    }

    private JsonElement logout(Req r) {
        remove("tokens", t -> str(t, "accessToken").equals(r.s("accessToken")));
        return done("已退出");
    }

    private JsonElement register(Req r) {
        String name = r.s("userName");
        int type = r.i("userType", 0);
        if (name.isEmpty() || r.s("password").isEmpty()) {
            throw fail("用户名和密码不能为空");
        }
        if (type != 1 && type != 2) {
            throw fail("用户类型错误");
        }
        if (first("users", "userName", name) != null) {
            throw fail("用户名已存在");
        }
        JsonObject u = obj("userId", nextId("users", "userId"), "password", r.s("password"), "userType", type, "roleId", 1,
                "memberIsExamine", 0, "dealerIsExamine", 0);
        for (String key : PROFILE_KEYS) {
            u.addProperty(key, r.s(key));
        }
        rowsArray("users").add(u);
        return done("注册成功");
    }

    private JsonElement personal(Req r) {
        JsonObject u = me(r);
        JsonObject data = obj("userType", intOf(u, "userType"), "dealerIsExamine", intOf(u, "dealerIsExamine"),
                "memberIsExamine", intOf(u, "memberIsExamine"));
        for (String key : PROFILE_KEYS) {
            // a field the account never had is left out, so the app reads null (as for an unset column)
            if (u.has(key)) {
                data.addProperty(key, str(u, key));
            }
        }
        // the member name personalEdit saved shows as the account's name
        if (u.has("memberName")) {
            data.addProperty("userName", str(u, "memberName"));
        }
        return ok(data);
    }

    private JsonElement personalEdit(Req r) {
        JsonObject u = me(r);
        for (String key : EDIT_KEYS) {
            if (r.params.containsKey(key)) {
                u.addProperty(key, r.s(key));
            }
        }
        if (r.params.containsKey("realName")) {
            u.addProperty("memberName", r.s("realName"));
        }
        u.addProperty("memberIsExamine", 0);
        return done("修改成功");
    }

    private JsonElement memberIsExamine(Req r) {
        JsonObject u = me(r);
        int[] n = new int[6];
        for (JsonObject o : rows("orders")) {
            int status = intOf(o, "orderStatus");
            if (same(o, "buyerId", u) && !bool(o, "buyerDeleted")) {
                n[0] += status == 2 ? 1 : 0;
                n[1] += status == 4 ? 1 : 0;
                n[2] += status == 7 ? 1 : 0;
            }
            if (same(o, "salesmanUserId", u)) {
                n[3] += pendingAudit(o) ? 1 : 0;
                n[4] += !bool(o, "sellerDeleted") && saleStatus(o) == 1 ? 1 : 0;
                n[5] += !bool(o, "sellerDeleted") && saleStatus(o) == 3 ? 1 : 0;
            }
        }
        return ok(obj("daifukuan", n[0], "daifuhuo", n[1], "yiwancheng", n[2], "daishenhe", n[3], "daifukuan2", n[4],
                "yiwancheng2", n[5], "memberIsExamine", intOf(u, "memberIsExamine"), "dealerIsExamine", intOf(u, "dealerIsExamine")));
    }

    private JsonElement changePwd(Req r) {
        JsonObject u = me(r);
        if (!str(u, "password").equals(r.s("password"))) {
            throw fail("原密码错误");
        }
        if (r.s("newPassword").isEmpty()) {
            throw fail("新密码不能为空");
        }
        u.addProperty("password", r.s("newPassword"));
        return done("密码已修改");
    }

    // ---------------------------------------------------------------- catalogue

    private JsonElement commendList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject res : rows("resources")) {
            if (intOf(res, "commend") == 1 && intOf(res, "putaway") != 1) {
                long now = Math.round(num(res, "sellPrice"));
                long last = Math.round(num(res, "sellPriceLast"));
                JsonObject row = product(res);
                row.addProperty("sellPrice", now);
                row.addProperty("sellPriceLast", last);
                row.addProperty("csell", now - last);
                row.addProperty("cabs", Long.signum(now - last));
                row.addProperty("psell", last == 0 ? 0.0 : round2((now - last) * 100.0 / last));
                out.add(row);
            }
        }
        return ok(out);
    }

    private JsonElement cateList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject cat : rows("categories")) {
            JsonObject row = cat.deepCopy();
            JsonArray items = new JsonArray();
            for (JsonObject res : rows("resources")) {
                if (same(res, "categoryId", cat, "id") && intOf(res, "isFutures") == 0 && intOf(res, "putaway") != 1) {
                    items.add(product(res));
                }
            }
            row.add("item", items);
            out.add(row);
        }
        return ok(out);
    }

    private JsonElement categoryList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject cat : rows("categories")) {
            out.add(obj("id", intOf(cat, "id"), "categoryName", str(cat, "categoryName"), "name", str(cat, "categoryName")));
        }
        return ok(out);
    }

    private JsonElement resourceList(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject res : rows("resources")) {
            if (intOf(res, "putaway") != 1
                    && (r.s("isFutures").isEmpty() || r.i("isFutures", 0) == intOf(res, "isFutures"))
                    && (r.s("categoryId").isEmpty() || r.i("categoryId", 0) == intOf(res, "categoryId"))
                    && contains(res, "steelName", r.s("steelName")) && contains(res, "steelTextureName", r.s("steelTextureName"))
                    && contains(res, "steelStandardName", r.s("steelStandardName"))
                    && contains(res, "productPlace", r.s("productPlace"))
                    && within(res, "thickness", r, "thickness") && within(res, "width", r, "width")
                    && within(res, "length", r, "length") && within(res, "sellPrice", r, "price")) {
                JsonObject row = product(res);
                row.addProperty("sellPrice", String.format(Locale.ROOT, "%.2f", num(res, "sellPrice")));
                out.add(row);
            }
        }
        return ok(page(out, r));
    }

    private static boolean contains(JsonObject row, String key, String wanted) {
        return str(row, key).toLowerCase().contains(wanted.toLowerCase());
    }

    /** The row's number lies within the request's {prefix}Min..{prefix}Max (blank bounds are open). */
    private static boolean within(JsonObject row, String key, Req r, String prefix) {
        Double min = r.d(prefix + "Min");
        Double max = r.d(prefix + "Max");
        if (min == null && max == null) {
            return true;
        }
        double value;
        try {
            value = Double.parseDouble(str(row, key));
        } catch (NumberFormatException e) {
            return false;
        }
        return (min == null || value >= min) && (max == null || value <= max);
    }

    // ---------------------------------------------------------------- cart and checkout

    private JsonElement cartAdd(Req r) {
        JsonObject u = me(r);
        JsonObject res = first("resources", "resourceCode", r.s("resourceCode"));
        int number = r.i("number", 0);
        if (res == null || intOf(res, "putaway") == 1 || intOf(res, "isFreeze") == 1) {
            throw fail("该商品已下架");
        }
        if (intOf(res, "supplyQuantity") <= 0) {
            throw fail("暂无库存");
        }
        if (number < 1) {
            throw fail("请选择数量");
        }
        JsonObject line = null;
        for (JsonObject l : find("carts", "userId", u, "userId")) {
            line = str(l, "resourceCode").equals(str(res, "resourceCode")) ? l : line;
        }
        if (line == null) {
            line = obj("id", nextId("carts", "id"), "userId", intOf(u, "userId"), "resourceCode", str(res, "resourceCode"), "number", 0);
            rowsArray("carts").add(line);
        }
        line.addProperty("number", Math.min(intOf(line, "number") + number, intOf(res, "supplyQuantity")));
        return done("加入购物车成功");
    }

    private JsonElement cartList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject line : find("carts", "userId", me(r), "userId")) {
            JsonObject row = product(resource(line));
            row.addProperty("id", intOf(line, "id"));
            row.addProperty("number", intOf(line, "number"));
            out.add(row);
        }
        return ok(out);
    }

    private JsonElement cartEdit(Req r) {
        JsonObject line = myCartLine(me(r), r.s("id"));
        int number = r.i("number", 0);
        if (number < 1 || number > intOf(resource(line), "supplyQuantity")) {
            throw fail("数量超出库存");
        }
        line.addProperty("number", number);
        return done("已修改");
    }

    private JsonElement cartDel(Req r) {
        JsonObject u = me(r);
        List<String> ids = split(r.s("ids"));
        int removed = remove("carts", l -> same(l, "userId", u) && ids.contains(str(l, "id")));
        if (removed == 0) {
            throw fail("请选择要删除的商品");
        }
        return done("删除成功");
    }

    private JsonObject myCartLine(JsonObject u, String id) {
        for (JsonObject line : find("carts", "userId", u, "userId")) {
            if (str(line, "id").equals(id)) {
                return line;
            }
        }
        throw fail("购物车中没有该商品");
    }

    /** The token user's cart lines named by ids, with the quantities of numbers (checked against stock). */
    private List<JsonObject[]> checkout(JsonObject u, Req r) {
        List<String> ids = split(r.s("ids"));
        List<String> numbers = split(r.s("numbers"));
        if (ids.isEmpty()) {
            throw fail("请选择要结算的商品");
        }
        List<JsonObject[]> out = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            JsonObject line = myCartLine(u, ids.get(i));
            JsonObject res = resource(line);
            int number = i < numbers.size() ? (int) num(obj("n", numbers.get(i)), "n") : intOf(line, "number");
            if (intOf(res, "putaway") == 1 || intOf(res, "isFreeze") == 1) {
                throw fail(str(res, "steelName") + "已下架");
            }
            if (number < 1 || number > intOf(res, "supplyQuantity")) {
                throw fail(str(res, "steelName") + "库存不足");
            }
            out.add(new JsonObject[]{line, res, obj("number", number)});
        }
        return out;
    }

    private JsonElement buyCart(Req r) {
        JsonObject u = me(r);
        JsonArray list = new JsonArray();
        for (JsonObject[] c : checkout(u, r)) {
            JsonObject row = product(c[1]);
            row.addProperty("id", intOf(c[0], "id"));
            row.addProperty("number", intOf(c[2], "number"));
            row.addProperty("sellPrice", Math.round(num(c[1], "sellPrice")));
            list.add(row);
        }
        JsonArray salesmen = new JsonArray();
        for (JsonObject s : rows("users")) {
            if (intOf(s, "salesman") == 1) {
                JsonObject row = obj("userName", displayName(s), "salesmanUserId", intOf(s, "userId"), "phone", str(s, "mobile"),
                        "companyId", intOf(s, "companyId"));
                // the buyer's own salesman (register's ywyMobile) comes first
                if (str(s, "mobile").equals(str(u, "ywyMobile"))) {
                    JsonArray rest = salesmen;
                    salesmen = new JsonArray();
                    salesmen.add(row);
                    salesmen.addAll(rest);
                } else {
                    salesmen.add(row);
                }
            }
        }
        return ok(obj("list", list, "salesmanList", salesmen));
    }

    private JsonElement buyCartSave(Req r) {
        JsonObject u = me(r);
        List<JsonObject[]> lines = checkout(u, r);
        JsonObject salesman = first("users", "userId", r.s("salesmanUserId"));
        if (salesman == null || intOf(salesman, "salesman") != 1) {
            throw fail("业务员不能为空");
        }
        if (r.s("deliveryName").isEmpty() || r.s("phone").isEmpty() || r.s("address").isEmpty()) {
            throw fail("请选择收货地址");
        }
        int no = nextId("orders", "no");
        JsonArray orderLines = new JsonArray();
        for (JsonObject[] c : lines) {
            orderLines.add(obj("resourceCode", str(c[1], "resourceCode"), "buyQuantity", intOf(c[2], "number")));
        }
        JsonObject order = obj("no", no, "compactCode", String.format("HT%06d", no), "buyerId", intOf(u, "userId"),
                "salesmanUserId", intOf(salesman, "userId"), "orderStatus", 8, "audit", 0, "orderTime", System.currentTimeMillis(),
                "deliveryName", r.s("deliveryName"), "phone", r.s("phone"), "address", r.s("address"), "message", r.s("message"),
                "lines", orderLines);
        fillOrder(order);
        rowsArray("orders").add(order);
        for (JsonObject[] c : lines) {
            remove("carts", l -> l == c[0]);
        }
        return done("提交成功");
    }

    // ---------------------------------------------------------------- orders

    private JsonElement orderList(Req r) {
        JsonObject u = me(r);
        return ok(page(orders(r, o -> same(o, "buyerId", u) && !bool(o, "buyerDeleted")
                && (r.s("orderStatus").isEmpty() || r.i("orderStatus", -1) == intOf(o, "orderStatus")), this::myOrderRow), r));
    }

    private JsonElement shoppingList(Req r) {
        JsonObject u = me(r);
        return ok(page(orders(r, o -> same(o, "salesmanUserId", u) && !bool(o, "sellerDeleted") && saleStatus(o) > 0
                && (r.s("orderStatus").isEmpty() || r.i("orderStatus", -1) == saleStatus(o)), this::saleRow), r));
    }

    private JsonElement auditList(Req r) {
        JsonObject u = me(r);
        return ok(page(orders(r, o -> same(o, "salesmanUserId", u) && pendingAudit(o), this::reviewRow), r));
    }

    /** Rows of the matching orders, newest first, filtered by the order number in shoppingCode. */
    private List<JsonObject> orders(Req r, Predicate<JsonObject> match, Function<JsonObject, JsonObject> row) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : rows("orders")) {
            if (match.test(o) && (str(o, "compactCode") + " " + str(o, "intentionCode")).contains(r.s("shoppingCode"))) {
                found.add(o);
            }
        }
        found.sort((a, b) -> Long.compare(num2long(b, "orderTime"), num2long(a, "orderTime")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : found) {
            out.add(row.apply(o));
        }
        return out;
    }

    private JsonElement cancelOrder(Req r) {
        JsonObject u = me(r);
        JsonObject o = myOrder(u, "compactCode", r.s("compactCode"));
        int status = intOf(o, "orderStatus");
        boolean buyer = same(o, "buyerId", u);
        if (buyer ? status != 8 && status != 2 : status != 8 && saleStatus(o) != 1) {
            throw fail("该订单当前状态不能取消");
        }
        o.addProperty("orderStatus", 1);
        return done("订单已取消");
    }

    private JsonElement delOrder(Req r) {
        JsonObject u = me(r);
        JsonObject o = myOrder(u, "compactCode", r.s("compactCode"));
        int status = intOf(o, "orderStatus");
        if (status != 1 && status != 7) {
            throw fail("只能删除已关闭或已完成的订单");
        }
        o.addProperty(same(o, "buyerId", u) ? "buyerDeleted" : "sellerDeleted", true);
        return done("订单已删除");
    }

    private JsonElement resetContractPrice(Req r) {
        JsonObject u = me(r);
        Double price = r.d("newContractPrice");
        boolean review = "0".equals(r.s("pcType"));
        if (price == null || price <= 0) {
            throw fail("请输入正确的价格");
        }
        if (review && price != Math.rint(price)) {
            throw fail("审核中的合同价格须为整数");
        }
        int changed = 0;
        for (JsonObject o : rows("orders")) {
            if (same(o, "salesmanUserId", u) && (review ? pendingAudit(o) : saleStatus(o) == 1)) {
                for (JsonObject line : ShopServer.objects(o.getAsJsonArray("lines"))) {
                    if (str(line, "resourceCode").equals(r.s("resourceCode"))) {
                        line.addProperty("contractPrice", round2(price));
                        changed++;
                    }
                }
            }
        }
        if (changed == 0) {
            throw fail("没有可修改价格的商品");
        }
        return done("价格已修改");
    }

    private JsonElement audit(Req r, boolean confirm) {
        JsonObject u = me(r);
        JsonObject o = myOrder(u, "intentionCode", r.s("intentionCode"));
        if (!pendingAudit(o) || !same(o, "salesmanUserId", u)) {
            throw fail("该订单不在待审核状态");
        }
        o.addProperty("audit", confirm ? 1 : 2);
        o.addProperty("orderStatus", confirm ? 2 : 1);
        if (!confirm) {
            o.addProperty("reason", r.s("reason"));
        }
        return done(confirm ? "已确认" : "已否决");
    }

    private JsonObject myOrder(JsonObject u, String key, String code) {
        JsonObject o = first("orders", key, code);
        if (o == null || !same(o, "buyerId", u) && !same(o, "salesmanUserId", u)) {
            throw fail("订单不存在");
        }
        return o;
    }

    private static boolean pendingAudit(JsonObject o) {
        return intOf(o, "audit") == 0 && intOf(o, "orderStatus") == 8;
    }

    /** The seller's view of an order: 1 待付款, 2 已付款, 3 已完成, 4 已作废; 0 = not (yet) a sale order. */
    private static int saleStatus(JsonObject o) {
        if (intOf(o, "audit") != 1) {
            return 0;
        }
        int status = intOf(o, "orderStatus");
        return status == 2 ? 1 : status >= 3 && status <= 6 ? 2 : status == 7 ? 3 : status == 1 ? 4 : 0;
    }

    /** One order line with its weight and money computed (prices per weight unit). */
    private JsonObject lineRow(JsonObject o, JsonObject line) {
        JsonObject row = line.deepCopy();
        double weight = round4(intOf(line, "buyQuantity") * num(line, "singleWeight"));
        double contract = num(line, "contractPrice");
        row.addProperty("buyWeight", weight);
        row.addProperty("sellTotalMoney", round2(num(line, "sellPrice") * weight));
        row.addProperty("contractTotalMoney", round2(contract * weight));
        row.addProperty("totalMoney", round2(contract * weight));
        row.addProperty("intentionCode", str(o, "intentionCode"));
        row.addProperty("compactCode", str(o, "compactCode"));
        row.addProperty("contractCode", str(o, "compactCode"));
        row.addProperty("statusIntention", intOf(o, "audit"));
        return row;
    }

    private JsonObject orderHead(JsonObject o) {
        JsonObject salesman = first("users", "userId", str(o, "salesmanUserId"));
        JsonObject buyer = first("users", "userId", str(o, "buyerId"));
        double total = 0;
        double weight = 0;
        for (JsonObject line : ShopServer.objects(o.getAsJsonArray("lines"))) {
            JsonObject row = lineRow(o, line);
            total += num(row, "totalMoney");
            weight += num(row, "buyWeight");
        }
        return obj("compactCode", str(o, "compactCode"), "contractCode", str(o, "compactCode"), "intentionCode", str(o, "intentionCode"),
                "companyId", intOf(o, "companyId"), "totalMoney", round2(total), "ladwegiht", round4(weight),
                "receivedMoney", num(o, "receivedMoney"), "advancesMoney", num(o, "advancesMoney"), "advanceMoney", num(o, "advancesMoney"),
                "statusIntention", intOf(o, "audit"), "orderTime", num2long(o, "orderTime"), "createTime", num2long(o, "orderTime"),
                "deliveryName", str(o, "deliveryName"), "phone", str(o, "phone"), "address", str(o, "address"),
                "message", str(o, "message"), "reason", str(o, "reason"),
                "salesmanUser", salesman == null ? "" : displayName(salesman),
                "salesmanUserShop", salesman == null ? "" : str(salesman, "companyName"),
                "buyerName", buyer == null ? "" : displayName(buyer));
    }

    private JsonObject myOrderRow(JsonObject o) {
        JsonObject row = orderHead(o);
        row.addProperty("orderStatus", intOf(o, "orderStatus"));
        JsonArray details = new JsonArray();
        for (JsonObject line : ShopServer.objects(o.getAsJsonArray("lines"))) {
            JsonObject d = lineRow(o, line);
            d.addProperty("sellPrice", num(line, "contractPrice"));
            d.addProperty("sellTotalMoney", num(d, "contractTotalMoney"));
            d.addProperty("incidentalsTotalMoney", 0.0);
            d.addProperty("realQuantity", 0);
            d.addProperty("realWeight", 0.0);
            details.add(d);
        }
        row.add("detailList", details);
        return row;
    }

    private JsonObject saleRow(JsonObject o) {
        JsonObject row = orderHead(o);
        row.addProperty("orderStatus", saleStatus(o));
        JsonArray list = new JsonArray();
        for (JsonObject line : ShopServer.objects(o.getAsJsonArray("lines"))) {
            JsonObject d = lineRow(o, line);
            d.addProperty("supplyQuantity", intOf(line, "buyQuantity"));
            d.addProperty("supplyWeight", num(d, "buyWeight"));
            d.addProperty("createTime", num2long(o, "orderTime"));
            d.addProperty("incidentalsMoney", 0);
            d.addProperty("incidentalsTotalMoney", 0);
            list.add(d);
        }
        row.add("list", list);
        return row;
    }

    private JsonObject reviewRow(JsonObject o) {
        JsonObject row = orderHead(o);
        JsonArray list = new JsonArray();
        for (JsonObject line : ShopServer.objects(o.getAsJsonArray("lines"))) {
            JsonObject d = lineRow(o, line);
            // the review model holds prices and money as int
            d.addProperty("contractPrice", Math.round(num(d, "contractPrice")));
            d.addProperty("sellPrice", Math.round(num(d, "sellPrice")));
            d.addProperty("sellTotalMoney", Math.round(num(d, "contractTotalMoney")));
            d.addProperty("incidentalsMoney", 0);
            d.addProperty("incidentalsTotalMoney", 0);
            d.addProperty("detailCode", str(o, "compactCode") + "-" + intOf(line, "id"));
            d.addProperty("yushoukuan", 0);
            d.remove("status");
            list.add(d);
        }
        row.add("list", list);
        return row;
    }

    // ---------------------------------------------------------------- addresses

    private JsonElement addressList(Req r) {
        List<JsonObject> mine = find("addresses", "userId", me(r), "userId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : mine) {
            JsonObject row = a.deepCopy();
            row.remove("userId");
            if (intOf(a, "def") == 1) {
                out.add(0, row);
            } else {
                out.add(row);
            }
        }
        return ok(copies(out));
    }

    private JsonObject myAddress(Req r) {
        for (JsonObject a : find("addresses", "userId", me(r), "userId")) {
            if (str(a, "id").equals(r.s("id"))) {
                return a;
            }
        }
        throw fail("地址不存在");
    }

    /** Adds (address null) or edits an address from the camelCase params; def=1 makes it the only default. */
    private JsonElement addressSave(Req r, JsonObject address) {
        JsonObject u = me(r);
        if (r.s("deliveryName").isEmpty() || r.s("phone").isEmpty() || r.s("cityId").isEmpty() || r.s("receive").isEmpty()) {
            throw fail("请填写完整的收货信息");
        }
        List<JsonObject> mine = find("addresses", "userId", u, "userId");
        if (address == null) {
            address = obj("id", nextId("addresses", "id"), "userId", intOf(u, "userId"));
            rowsArray("addresses").add(address);
        }
        String[][] keys = {{"deliveryName", "delivery_name"}, {"phone", "phone"}, {"provinceId", "province_id"},
                {"provinceName", "province_name"}, {"cityId", "city_id"}, {"cityName", "city_name"},
                {"districtId", "district_id"}, {"districtName", "district_name"}, {"receive", "receive"}};
        for (String[] k : keys) {
            address.addProperty(k[1], r.s(k[0]));
        }
        boolean def = r.i("def", 0) == 1 || mine.isEmpty();
        address.addProperty("def", def ? 1 : 0);
        if (def) {
            makeDefault(u, address);
        }
        return done(mine.contains(address) ? "编辑成功" : "添加成功");
    }

    private JsonElement addressDefault(Req r) {
        makeDefault(me(r), myAddress(r));
        return done("已设为默认地址");
    }

    private JsonElement addressDel(Req r) {
        JsonObject u = me(r);
        JsonObject address = myAddress(r);
        remove("addresses", a -> a == address);
        List<JsonObject> rest = find("addresses", "userId", u, "userId");
        if (intOf(address, "def") == 1 && !rest.isEmpty()) {
            makeDefault(u, rest.get(0));
        }
        return done("删除成功");
    }

    private void makeDefault(JsonObject u, JsonObject address) {
        for (JsonObject a : find("addresses", "userId", u, "userId")) {
            a.addProperty("def", a == address ? 1 : 0);
        }
    }

    // ---------------------------------------------------------------- purchase requests

    private JsonElement askBuyList(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : rows("askBuys")) {
            if (contains(q, "steel_name", r.s("steelName")) && contains(q, "steel_texture_name", r.s("steelTextureName"))
                    && contains(q, "steel_standard_name", r.s("steelStandardName"))
                    && contains(q, "product_place", r.s("productPlace"))
                    && (r.s("categoryId").isEmpty() || r.i("categoryId", 0) == intOf(q, "category_id"))) {
                JsonObject row = q.deepCopy();
                row.remove("notes");
                out.add(row);
            }
        }
        return ok(page(out, r));
    }

    private JsonElement askBuyNoteAdd(Req r) {
        JsonObject u = me(r);
        JsonObject q = first("askBuys", "id", r.s("qiuId"));
        if (q == null) {
            throw fail("求购信息不存在");
        }
        if (r.s("content").isEmpty()) {
            throw fail("请输入留言内容");
        }
        ShopServer.array(q, "notes").add(obj("userId", intOf(u, "userId"), "userName", str(u, "userName"),
                "content", r.s("content"), "createTime", System.currentTimeMillis()));
        return done("留言已保存");
    }

    // ---------------------------------------------------------------- uploads

    private JsonElement upload(Req r) {
        if (r.file == null || r.file.length == 0) {
            return obj("error", 1, "message", "没有收到文件");
        }
        String name = r.fileName == null || r.fileName.isEmpty() ? "file" : r.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        int id = nextId("uploads", "id");
        String url = "/upload/" + id + "_" + name;
        files.put(url, r.file);
        rowsArray("uploads").add(obj("id", id, "url", url, "fileName", r.fileName, "size", r.file.length));
        return obj("error", 0, "url", url);
    }

    // ---------------------------------------------------------------- helpers

    /** The token's user; a missing or unknown token fails ("2" where the caller handles it, else "1"). */
    private JsonObject me(Req r) {
        String token = r.s("accessToken");
        JsonObject t = token.isEmpty() ? null : first("tokens", "accessToken", token);
        JsonObject u = t == null ? null : first("users", "userId", str(t, "userId"));
        if (u == null) {
            throw new Fail(TIMEOUT_PATHS.contains(r.path) ? "2" : "1", token.isEmpty() ? "请先登录" : "登录超时，请重新登录");
        }
        return u;
    }

    /** A resource row as the product models read it, with supplyWeight and categoryName computed. */
    private JsonObject product(JsonObject res) {
        JsonObject row = res.deepCopy();
        row.addProperty("supplyWeight", round4(intOf(res, "supplyQuantity") * num(res, "singleWeight")));
        JsonObject cat = first("categories", "id", str(res, "categoryId"));
        row.addProperty("categoryName", cat == null ? "" : str(cat, "categoryName"));
        return row;
    }

    private JsonObject resource(JsonObject line) {
        return first("resources", "resourceCode", str(line, "resourceCode"));
    }

    private static String displayName(JsonObject user) {
        return str(user, "realName").isEmpty() ? str(user, "userName") : str(user, "realName");
    }

    /** Fills the defaults the seed leaves out: resource flags and units, order codes and line snapshots. */
    private void fillSeed() {
        Object[] defaults = {"isSpecial", 0, "resourceSource", 1, "shopSell", 1, "commend", 0, "putaway", 0, "isFreeze", 0,
                "warehouseInStatus", 1, "status", 0, "lockManualQuantity", 0, "lockAutoQuantity", 0, "lockManualWeight", 0,
                "lockAutoWeight", 0, "contractCode", "", "numberUnit", "件", "weightUnit", "吨", "companyId", 1,
                "companyName", "华钢贸易有限公司", "warehouseCompanyName", "华钢中心库", "warehouseRegional", "辽宁鞍山",
                "warehouseLocationCode", "A-01"};
        for (JsonObject res : rows("resources")) {
            for (int i = 0; i < defaults.length; i += 2) {
                if (!res.has((String) defaults[i])) {
                    res.add((String) defaults[i], ShopServer.GSON.toJsonTree(defaults[i + 1]));
                }
            }
        }
        for (JsonObject cat : rows("categories")) {
            Object[] catDefaults = {"categoryLevel", 1, "categoryImg", "", "categoryadImg", "", "operateTime", 1717000000000L,
                    "operateUserId", 1, "operateUserName", "admin"};
            for (int i = 0; i < catDefaults.length; i += 2) {
                if (!cat.has((String) catDefaults[i])) {
                    cat.add((String) catDefaults[i], ShopServer.GSON.toJsonTree(catDefaults[i + 1]));
                }
            }
        }
        for (JsonObject o : rows("orders")) {
            if (!o.has("no")) {
                o.addProperty("no", Integer.parseInt(str(o, "compactCode").replaceAll("\\D", "")));
            }
            fillOrder(o);
        }
    }

    /** Gives an order its codes, flags and full line snapshots (product fields, ids, contract prices). */
    private void fillOrder(JsonObject o) {
        Object[] defaults = {"intentionCode", String.format("YX%06d", intOf(o, "no")), "receivedMoney", 0, "advancesMoney", 0,
                "buyerDeleted", false, "sellerDeleted", false, "reason", "", "message", ""};
        for (int i = 0; i < defaults.length; i += 2) {
            if (!o.has((String) defaults[i])) {
                o.add((String) defaults[i], ShopServer.GSON.toJsonTree(defaults[i + 1]));
            }
        }
        JsonArray lines = new JsonArray();
        int nextLine = 1;
        for (JsonObject other : rows("orders")) {
            for (JsonObject line : ShopServer.objects(other.getAsJsonArray("lines"))) {
                nextLine = Math.max(nextLine, intOf(line, "id") + 1);
            }
        }
        for (JsonObject line : ShopServer.objects(o.getAsJsonArray("lines"))) {
            JsonObject full = product(resource(line));
            for (Map.Entry<String, JsonElement> e : line.entrySet()) {
                full.add(e.getKey(), e.getValue());
            }
            if (!full.has("id")) {
                full.addProperty("id", nextLine++);
            }
            if (!full.has("contractPrice")) {
                full.addProperty("contractPrice", num(full, "sellPrice"));
            }
            lines.add(full);
        }
        o.add("lines", lines);
        if (!o.has("companyId")) {
            o.addProperty("companyId", lines.size() == 0 ? 0 : intOf(lines.get(0).getAsJsonObject(), "companyId"));
        }
    }

    static JsonObject envelope(String status, String message) {
        return obj("status", status, "message", message);
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject reply = envelope("0", "");
        reply.add("data", data);
        return reply;
    }

    private static JsonObject ok(List<JsonObject> data) {
        return ok(copies(data));
    }

    private static JsonObject done(String message) {
        return envelope("0", message);
    }

    private static Fail fail(String message) {
        return new Fail("1", message);
    }

    /** Page {@code index} (from 1) of size {@code page} (default 10). */
    private static List<JsonObject> page(List<JsonObject> rows, Req r) {
        int size = Math.max(1, r.i("page", 10));
        int from = Math.max(0, (r.i("index", 1) - 1) * size);
        return from >= rows.size() ? Collections.<JsonObject>emptyList() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    /** Splits a joined id list ("1,2", "[1, 2]", "1;2") into its parts. */
    private static List<String> split(String joined) {
        List<String> out = new ArrayList<>();
        for (String part : joined.replaceAll("[\\[\\]]", "").split("[,;\\s]+")) {
            if (!part.isEmpty()) {
                out.add(part);
            }
        }
        return out;
    }

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            o.add((String) keyValues[i], v instanceof JsonElement ? (JsonElement) v : ShopServer.GSON.toJsonTree(v));
        }
        return o;
    }

    private static JsonArray copies(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            out.add(row.deepCopy());
        }
        return out;
    }

    List<JsonObject> rows(String table) {
        return ShopServer.objects(rowsArray(table));
    }

    private JsonArray rowsArray(String table) {
        return ShopServer.array(state, table);
    }

    private JsonObject first(String table, String key, String value) {
        for (JsonObject row : rows(table)) {
            if (str(row, key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private List<JsonObject> find(String table, String key, JsonObject other, String otherKey) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows(table)) {
            if (same(row, key, other, otherKey)) {
                out.add(row);
            }
        }
        return out;
    }

    private int remove(String table, Predicate<JsonObject> match) {
        int removed = 0;
        for (Iterator<JsonElement> it = rowsArray(table).iterator(); it.hasNext(); ) {
            if (match.test(it.next().getAsJsonObject())) {
                it.remove();
                removed++;
            }
        }
        return removed;
    }

    private int nextId(String table, String key) {
        int max = 0;
        for (JsonObject row : rows(table)) {
            max = Math.max(max, intOf(row, key));
        }
        return max + 1;
    }

    /** row[key] equals the user's userId. */
    private static boolean same(JsonObject row, String key, JsonObject user) {
        return same(row, key, user, "userId");
    }

    private static boolean same(JsonObject a, String keyA, JsonObject b, String keyB) {
        return !str(a, keyA).isEmpty() && intOf(a, keyA) == intOf(b, keyB);
    }

    static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v instanceof JsonNull ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int intOf(JsonObject o, String key) {
        return (int) num(o, key);
    }

    private static long num2long(JsonObject o, String key) {
        return (long) num(o, key);
    }

    private static boolean bool(JsonObject o, String key) {
        return "true".equals(str(o, key));
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static double round4(double v) {
        return Math.round(v * 10000) / 10000.0;
    }
}
