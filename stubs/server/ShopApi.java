/*
 * Endpoints of the replacement shop server (not the real service): an in-memory store of Gson
 * JsonObjects seeded from seed.json, and one small handler per CallUrls path. Request fields are
 * the callers' map keys; reply fields are the app's bean fields. Paging: 1-based pages of 10.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

class ShopApi {

    static final int PAGE_SIZE = 10;

    /** A refused request: its code and message go into the reply. */
    @SuppressWarnings("serial")
    static class Refused extends Exception {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final ShopServer server;
    private final JsonObject db;
    private final Map<String, String> captchas = new HashMap<>();
    private final Set<String> follows = new HashSet<>();
    private final Random random = new Random();
    private long nextId = 9001;

    ShopApi(ShopServer server) {
        this.server = server;
        this.db = loadSeed();
    }

    private static JsonObject loadSeed() {
        try {
            InputStream in = ShopApi.class.getResourceAsStream("seed.json");
            if (in == null) {
                // run from the project's root (Maven's basedir), or name the file with -Dshop.seed=
                in = new FileInputStream(new File(System.getProperty("shop.seed", "stubs/server/seed.json")));
            }
            try {
                return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed.json not found", e);
        }
    }

    synchronized JsonObject call(String path, JsonObject req) {
        JsonObject reply = new JsonObject();
        try {
            JsonElement result = route(path, req);
            reply.addProperty("code", 0);
            reply.addProperty("msg", "成功");
            if (result != null) {
                reply.add("result", result);
            }
        } catch (Refused r) {
            reply.addProperty("code", r.code);
            reply.addProperty("msg", r.getMessage());
        }
        return reply;
    }

    private JsonElement route(String path, JsonObject q) throws Refused {
        switch (path) {
            case "/rest/captcha/getPhoneCaptcha": return phoneCaptcha(q);
            case "/rest/user/login/phoneLogin": return phoneLogin(q);
            case "/rest/user/login/thirdLogin": return thirdLogin(q);
            case "/rest/user/info/update": return updateUser(q);
            case "/rest/qiniu/getToken": return new JsonPrimitive(server.uploadToken());
            case "/rest/circle/home/getHomeCircle": return homeCircle();
            case "/rest/circle/home/getHomeCirclePage":
            case "/rest/circle/content/selectCollocation": return feed(q);
            case "/rest/circle/home/getCircleSorts": return all("circleSorts");
            case "/rest/circle/home/getCircleSortsCircle": return sortCircles(q);
            case "/rest/circle/content/getCircleContentDetailed": return contentDetail(q);
            case "/rest/circle/content/getCircleContentComment": return comments(q);
            case "/rest/circle/content/sendContentComment": return sendComment(q);
            case "/rest/circle/content/sendShow": return sendPost(q, 1);
            case "/rest/circle/content/sendCollocation": return sendPost(q, 0);
            case "/rest/goods/sorts/getOneAndTwoSorts": return sorts();
            case "/rest/goods/sorts/getSortGoods": return sortGoods(q);
            case "/rest/home/home/searchInHome": return search(q);
            case "/rest/shopping/shop/getShopHead": return shopHead(q);
            case "/rest/shopping/shop/collectionOrUnCollection": return follow(q);
            case "/rest/shopping/shop/getShopIndex": return shopIndex(q);
            case "/rest/shopping/shop/getShopDesc": return shopGoods(q);
            case "/rest/shopping/shop/getShopDesigners": return shopDesigners(q);
            case "/rest/payOrder/getOrderList": return orderList(q);
            case "/rest/payOrder/getPayOrderMsg": return payOrder(q);
            case "/rest/payOrder/changeOrderStatus": return changeOrder(q);
            default: throw new Refused(404, "接口不存在: " + path);
        }
    }

    // ---- login ----

    private JsonElement phoneCaptcha(JsonObject q) throws Refused {
        String phone = str(q, "phone");
        if (phone == null || phone.isEmpty()) {
            throw new Refused(1, "请输入手机号");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        captchas.put(areaCode(q) + phone, code);
        // The code only goes to standard output here, where a tester reads it; a real
        // phone-captcha service would send it to the phone by SMS.
        System.out.println("[sms] " + phone + " code " + code);
        return null;
    }

    private JsonElement phoneLogin(JsonObject q) throws Refused {
        String phone = str(q, "phone");
        String code = str(q, "code");
        if (phone == null || code == null || !code.equals(captchas.get(areaCode(q) + phone))) {
            throw new Refused(1, "验证码错误");
        }
        captchas.remove(areaCode(q) + phone);
        JsonObject account = find("accounts", "phone", phone);
        if (account == null) {
            account = newAccount();
            account.addProperty("areaCode", areaCode(q));
            account.addProperty("phone", phone);
        }
        return loginResult(account);
    }

    private JsonElement thirdLogin(JsonObject q) throws Refused {
        String loginId = str(q, "loginId");
        if (loginId == null || loginId.isEmpty()) {
            throw new Refused(1, "登录失败");
        }
        String third = num(q, "thirdType", 0) + ":" + loginId;
        JsonObject account = find("accounts", "thirdLogin", third);
        if (account == null) {
            account = newAccount();
            account.addProperty("thirdLogin", third);
        }
        return loginResult(account);
    }

    private JsonElement updateUser(JsonObject q) throws Refused {
        JsonObject account = account(q);
        for (String k : new String[]{"avatar", "nickName", "birthdate", "companyName", "fullname", "profession"}) {
            if (q.has(k) && !q.get(k).isJsonNull()) {
                account.addProperty(k, str(q, k));
            }
        }
        if (q.has("gender")) {
            account.addProperty("gender", str(q, "gender"));
        }
        account.addProperty("status", 3);
        return loginResult(account);
    }

    private JsonObject newAccount() {
        JsonObject a = new JsonObject();
        a.addProperty("accountId", nextId++);
        a.addProperty("status", 1);
        db.getAsJsonArray("accounts").add(a);
        return a;
    }

    private JsonElement loginResult(JsonObject a) {
        JsonObject account = new JsonObject();
        account.add("accountId", a.get("accountId"));
        account.add("status", a.get("status"));
        JsonObject r = new JsonObject();
        r.add("account", account);
        if (a.has("nickName")) {
            r.add("accountInfo", pick(a, "avatar", "nickName", "gender"));
        }
        return r;
    }

    // ---- community ----

    private JsonElement homeCircle() {
        JsonObject r = new JsonObject();
        r.add("banners", all("banners"));
        List<JsonObject> circles = list("circles");
        Collections.sort(circles, desc("followerNum"));
        JsonArray out = new JsonArray();
        for (JsonObject c : circles) {
            out.add(circle(c));
        }
        r.add("circles", out);
        return r;
    }

    private JsonObject circle(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.addProperty("contentNum", where("posts", "circleId", c.get("circleId").getAsLong()).size());
        return o;
    }

    private JsonElement sortCircles(JsonObject q) {
        JsonArray out = new JsonArray();
        for (JsonObject c : page(where("circles", "circleSortsId", num(q, "circleSortsId", 0)), q, "pageNum")) {
            out.add(circle(c));
        }
        return out;
    }

    /** Home featured feed and one circle's feed: circleId <= 0 means all circles; type filters. */
    private JsonElement feed(JsonObject q) {
        long circleId = num(q, "circleId", -1);
        long type = num(q, "type", -1);
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject p : list("posts")) {
            if ((circleId <= 0 || p.get("circleId").getAsLong() == circleId)
                    && (type < 0 || p.get("type").getAsLong() == type)) {
                posts.add(p);
            }
        }
        Collections.sort(posts, desc(bool(q, "isHottest") ? "likeNum" : "circleContentId"));
        JsonArray out = new JsonArray();
        for (JsonObject p : page(posts, q, "page")) {
            JsonObject a = find("accounts", "accountId", p.get("accountId").getAsLong());
            JsonObject o = pick(p, "circleContentId", "circleId", "accountId", "type", "likeNum", "labelList", "content");
            o.addProperty("createTime", p.get("createTime").getAsString());
            o.addProperty("commentNum", where("comments", "circleContentId", p.get("circleContentId").getAsLong()).size());
            o.add("nickName", a.get("nickName"));
            o.add("avatar", a.get("avatar"));
            out.add(o);
        }
        return out;
    }

    private JsonElement contentDetail(JsonObject q) throws Refused {
        JsonObject p = find("posts", "circleContentId", num(q, "circleContentId", 0));
        if (p == null) {
            throw new Refused(1, "内容不存在");
        }
        JsonObject o = pick(p, "circleContentId", "circleId", "type", "likeNum", "labelList", "content", "createTime");
        o.addProperty("commentNum", where("comments", "circleContentId", p.get("circleContentId").getAsLong()).size());
        o.add("accountInfoSimple", pick(find("accounts", "accountId", p.get("accountId").getAsLong()), "accountId", "avatar", "nickName"));
        Set<Long> ids = new HashSet<>();
        JsonObject content = p.getAsJsonObject("content");
        if (content.has("goodsIds")) {
            for (JsonElement e : content.getAsJsonArray("goodsIds")) {
                ids.add(e.getAsLong());
            }
        }
        if (content.has("articleBody")) {
            for (JsonElement e : content.getAsJsonArray("articleBody")) {
                if (e.getAsJsonObject().has("goodsId")) {
                    ids.add(e.getAsJsonObject().get("goodsId").getAsLong());
                }
            }
        }
        JsonArray goods = new JsonArray();
        for (JsonObject g : list("goods")) {
            if (ids.contains(g.get("shopGoodsId").getAsLong())) {
                goods.add(goodsItem(g));
            }
        }
        o.add("goodsSimples", goods);
        return o;
    }

    private JsonElement comments(JsonObject q) {
        List<JsonObject> list = where("comments", "circleContentId", num(q, "circleContentId", 0));
        Collections.sort(list, desc("commentId"));
        JsonArray out = new JsonArray();
        for (JsonObject c : page(list, q, "page")) {
            JsonObject a = find("accounts", "accountId", c.get("accountId").getAsLong());
            JsonObject o = pick(c, "commentId", "circleContentId", "content", "image", "shopGoodsId", "createTime");
            o.addProperty("likeNum", String.valueOf(c.get("likeNum").getAsInt()));
            o.addProperty("isLike", false);
            o.add("sendUserAvatar", a.get("avatar"));
            o.add("sendUserNickName", a.get("nickName"));
            out.add(o);
        }
        return out;
    }

    private JsonElement sendComment(JsonObject q) throws Refused {
        JsonObject a = account(q);
        JsonObject p = find("posts", "circleContentId", num(q, "circleContentId", 0));
        String content = str(q, "content");
        if (p == null) {
            throw new Refused(1, "内容不存在");
        }
        if (content == null || content.isEmpty()) {
            throw new Refused(1, "清输入评价内容");
        }
        JsonObject c = new JsonObject();
        c.addProperty("commentId", nextId++);
        c.add("circleContentId", p.get("circleContentId"));
        c.add("accountId", a.get("accountId"));
        c.addProperty("content", content);
        if (q.has("image")) {
            c.addProperty("image", str(q, "image"));
        } else if (q.has("shopGoodsId")) {
            JsonObject g = find("goods", "shopGoodsId", num(q, "shopGoodsId", 0));
            if (g == null) {
                throw new Refused(1, "商品不存在");
            }
            c.add("shopGoodsId", g.get("shopGoodsId"));
            c.addProperty("image", homeImg(g));
        }
        c.addProperty("createTime", now());
        c.addProperty("likeNum", 0);
        db.getAsJsonArray("comments").add(c);
        return null;
    }

    /** SENDSHOW (type 1, body.images) and SENDCOLLOCATION (type 0, body.image). */
    private JsonElement sendPost(JsonObject q, int type) throws Refused {
        JsonObject a = account(q);
        JsonObject body = q.has("body") && q.get("body").isJsonObject() ? q.getAsJsonObject("body") : new JsonObject();
        String text = str(body, "content");
        if (text == null || text.isEmpty()) {
            throw new Refused(1, "还没写帖子内容呢");
        }
        JsonObject content = new JsonObject();
        content.addProperty("content", text);
        JsonArray goodsIds = new JsonArray();
        if (body.has("goodsIds") && body.get("goodsIds").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("goodsIds")) {
                try {
                    goodsIds.add(Long.parseLong(e.getAsString()));
                } catch (RuntimeException notAnId) {
                    // skipped
                }
            }
        }
        content.add("goodsIds", goodsIds);
        if (body.has("images")) {
            content.add("images", body.get("images"));
        }
        if (body.has("image")) {
            content.addProperty("image", str(body, "image"));
        }
        JsonObject p = new JsonObject();
        p.addProperty("circleContentId", nextId++);
        p.addProperty("circleId", num(q, "circleId", 0));
        p.add("accountId", a.get("accountId"));
        p.addProperty("type", type);
        p.addProperty("createTime", now());
        p.addProperty("likeNum", 0);
        p.add("labelList", q.has("labelList") ? q.get("labelList") : new JsonArray());
        p.add("content", content);
        db.getAsJsonArray("posts").add(p);
        return null;
    }

    // ---- goods and search ----

    private JsonElement sorts() {
        JsonArray out = new JsonArray();
        for (JsonObject one : where("sorts", "parentId", 0)) {
            JsonObject o = pick(one, "shopGoodsSortsId", "name");
            JsonArray two = new JsonArray();
            for (JsonObject t : where("sorts", "parentId", one.get("shopGoodsSortsId").getAsLong())) {
                two.add(pick(t, "shopGoodsSortsId", "name"));
            }
            o.add("goodsTwoSorts", two);
            out.add(o);
        }
        return out;
    }

    /** Goods of a second-level sort (or of all the children of a first-level one). sortType 2: by sales. */
    private JsonElement sortGoods(JsonObject q) {
        long sort = num(q, "shopGoodsSortsId", 0);
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject g : list("goods")) {
            long s = g.get("sortId").getAsLong();
            JsonObject parent = find("sorts", "shopGoodsSortsId", s);
            if (s == sort || (parent != null && parent.get("parentId").getAsLong() == sort)) {
                goods.add(g);
            }
        }
        if (num(q, "sortType", 1) == 2) {
            Collections.sort(goods, desc("sales"));
        }
        JsonArray out = new JsonArray();
        for (JsonObject g : page(goods, q, "pageNum")) {
            out.add(goodsItem(g));
        }
        return out;
    }

    private JsonElement search(JsonObject q) {
        String keyword = str(q, "keyword");
        keyword = keyword == null ? "" : keyword.trim().toLowerCase();
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject s : list("shops")) {
            if (s.get("name").getAsString().toLowerCase().contains(keyword)) {
                shops.add(s);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject s : page(shops, q, "pageNum")) {
            out.add(shopItem(s, q));
        }
        JsonObject r = new JsonObject();
        r.add("shop", out);
        return r;
    }

    // ---- shops ----

    private JsonObject shop(JsonObject q) throws Refused {
        JsonObject s = find("shops", "shopId", num(q, "shopId", 0));
        if (s == null) {
            throw new Refused(1, "店铺不存在");
        }
        return s;
    }

    private JsonObject shopItem(JsonObject s, JsonObject q) {
        JsonObject o = pick(s, "shopId", "name", "about", "avatar", "followNum");
        o.addProperty("follow", follows.contains(num(q, "accountId", 0) + ":11:" + s.get("shopId").getAsLong()));
        o.addProperty("goodsNum", where("goods", "shopId", s.get("shopId").getAsLong()).size());
        return o;
    }

    private JsonElement shopHead(JsonObject q) throws Refused {
        return shopItem(shop(q), q);
    }

    /** Follows or unfollows (type 11: a shop) and moves the shop's fan count. */
    private JsonElement follow(JsonObject q) throws Refused {
        JsonObject a = account(q);
        long type = num(q, "type", 11);
        JsonObject s = find("shops", "shopId", num(q, "relationId", 0));
        if (type != 11 || s == null) {
            throw new Refused(1, "关注对象不存在");
        }
        String key = a.get("accountId").getAsLong() + ":11:" + s.get("shopId").getAsLong();
        boolean following = !follows.remove(key);
        if (following) {
            follows.add(key);
        }
        s.addProperty("followNum", s.get("followNum").getAsInt() + (following ? 1 : -1));
        JsonObject r = new JsonObject();
        r.addProperty("follow", following);
        r.add("followNum", s.get("followNum"));
        return r;
    }

    private JsonElement shopIndex(JsonObject q) throws Refused {
        JsonObject r = new JsonObject();
        r.add("shop", pick(shop(q), "shopId", "name", "about", "avatar", "brands"));
        return r;
    }

    private JsonElement shopGoods(JsonObject q) throws Refused {
        JsonArray out = new JsonArray();
        for (JsonObject g : page(where("goods", "shopId", shop(q).get("shopId").getAsLong()), q, "pageNum")) {
            out.add(goodsItem(g));
        }
        return out;
    }

    private JsonElement shopDesigners(JsonObject q) throws Refused {
        JsonArray out = new JsonArray();
        for (JsonObject d : where("designers", "shopId", shop(q).get("shopId").getAsLong())) {
            JsonObject o = pick(d, "designerId", "shopId", "name", "about", "photo");
            o.addProperty("shopGoods", where("goods", "designerId", d.get("designerId").getAsLong()).size());
            out.add(o);
        }
        return out;
    }

    private JsonObject goodsItem(JsonObject g) {
        JsonObject o = pick(g, "shopGoodsId", "shopId", "name", "about", "priceFen");
        o.addProperty("homeImg", homeImg(g));
        return o;
    }

    private static String homeImg(JsonObject g) {
        return "seed/g" + g.get("shopGoodsId").getAsLong() + ".png";
    }

    // ---- orders ----

    private JsonElement orderList(JsonObject q) throws Refused {
        JsonObject a = account(q);
        long state = num(q, "state", 0);
        JsonArray shops = new JsonArray();
        for (JsonObject o : where("orders", "accountId", a.get("accountId").getAsLong())) {
            long s = o.get("state").getAsLong();
            if (s >= 1 && s <= 4 && (state == 0 || s == state)) {
                shops.add(order(o, a));
            }
        }
        JsonObject r = new JsonObject();
        r.add("shopList", shops);
        return r;
    }

    private JsonObject order(JsonObject o, JsonObject account) {
        JsonObject shop = find("shops", "shopId", o.get("shopId").getAsLong());
        JsonObject r = pick(o, "payOrderShopId", "payOrderId", "shopId", "state", "createTime");
        r.add("shopName", shop.get("name"));
        if (account.has("address")) {
            for (Map.Entry<String, JsonElement> e : account.getAsJsonObject("address").entrySet()) {
                r.add(e.getKey(), e.getValue());
            }
        }
        long total = 0;
        JsonArray goods = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject g = find("goods", "shopGoodsId", line.get("shopGoodsId").getAsLong());
            long price = g.get("priceFen").getAsLong() * line.get("payNum").getAsInt();
            total += price;
            JsonObject item = pick(line, "shopGoodsId", "payNum", "user_message");
            item.add("payOrderShopId", o.get("payOrderShopId"));
            item.add("payOrderId", o.get("payOrderId"));
            item.add("shopGoodsName", g.get("name"));
            item.addProperty("shopGoodsHomeImg", homeImg(g));
            item.add("priceFen", g.get("priceFen"));
            item.addProperty("payTotalPrice", price);
            goods.add(item);
        }
        r.addProperty("payPrice", total);
        r.add("goodsList", goods);
        return r;
    }

    private JsonElement payOrder(JsonObject q) throws Refused {
        JsonObject o = find("orders", "payOrderShopId", num(q, "payOrderId", 0));
        if (o == null) {
            o = find("orders", "payOrderId", num(q, "payOrderId", 0));
        }
        if (o == null || o.get("state").getAsInt() != 1) {
            throw new Refused(1, "订单不存在或已支付");
        }
        long price = num(q, "payPrice", 0);
        long payType = num(q, "payType", 1);
        String tradeNo = "JT" + o.get("payOrderShopId").getAsLong() + System.currentTimeMillis() % 100000;
        JsonObject r = new JsonObject();
        r.addProperty("reqPayType", payType == 2 ? 2 : 1);
        // These payment parameters are built locally. WeChat Pay's app pay needs a prepay id
        // issued by WeChat and a sign made with the merchant key, and Alipay's order string needs
        // a real RSA2 signature, so neither payment SDK would accept what this returns.
        if (payType == 2) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "wx0000000000000000");
            wx.addProperty("partnerid", "1900000000");
            wx.addProperty("prepayid", "wx" + tradeNo);
            wx.addProperty("packageValue", "Sign=WXPay");
            wx.addProperty("noncestr", Long.toHexString(random.nextLong()));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("sign", Integer.toHexString((tradeNo + price).hashCode()).toUpperCase());
            r.add("respWxOrderObject", wx);
        } else {
            r.addProperty("respAliOrderString", "app_id=2016000000000000&method=alipay.trade.app.pay&charset=utf-8"
                    + "&biz_content={\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\"" + String.format("%.2f", price / 100.0)
                    + "\",\"subject\":\"JT订单" + o.get("payOrderShopId").getAsLong() + "\"}&sign_type=RSA2&sign=local");
        }
        return r;
    }

    /** action 1 cancels a pending (state 1) order of the account; a cancelled order leaves every list. */
    private JsonElement changeOrder(JsonObject q) throws Refused {
        JsonObject a = account(q);
        JsonObject o = find("orders", "payOrderShopId", num(q, "payOrderShopId", 0));
        if (o == null || o.get("accountId").getAsLong() != a.get("accountId").getAsLong()) {
            throw new Refused(1, "订单不存在");
        }
        if (num(q, "action", 0) != 1 || o.get("state").getAsInt() != 1) {
            throw new Refused(1, "订单状态不能修改");
        }
        o.addProperty("state", 5);
        return null;
    }

    // ---- store helpers ----

    private JsonObject account(JsonObject q) throws Refused {
        JsonObject a = find("accounts", "accountId", num(q, "accountId", 0));
        if (a == null) {
            throw new Refused(2, "请先登录");
        }
        return a;
    }

    private List<JsonObject> list(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private JsonArray all(String table) {
        return db.getAsJsonArray(table).deepCopy();
    }

    private List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(table)) {
            JsonElement v = o.get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) {
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject find(String table, String field, Object value) {
        List<JsonObject> found = where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonObject pick(JsonObject from, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (from.has(f)) {
                o.add(f, from.get(f).deepCopy());
            }
        }
        return o;
    }

    /** One page of 10 by the request's page field; all of them when the caller sends none. */
    private static List<JsonObject> page(List<JsonObject> all, JsonObject q, String field) {
        if (!q.has(field)) {
            return all;
        }
        int page = (int) Math.max(1, num(q, field, 1));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private static Comparator<JsonObject> desc(final String field) {
        return new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(b.get(field).getAsDouble(), a.get(field).getAsDouble());
            }
        };
    }

    private static String str(JsonObject q, String k) {
        return q.has(k) && !q.get(k).isJsonNull() ? q.get(k).getAsString() : null;
    }

    /** Numbers arrive as numbers or strings (getCurrentUserId() is a String); anything else gives def. */
    private static long num(JsonObject q, String k, long def) {
        try {
            return q.has(k) && !q.get(k).isJsonNull() ? (long) Double.parseDouble(q.get(k).getAsString()) : def;
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static boolean bool(JsonObject q, String k) {
        return q.has(k) && !q.get(k).isJsonNull() && Boolean.parseBoolean(q.get(k).getAsString());
    }

    private static String areaCode(JsonObject q) {
        String a = str(q, "areaCode");
        return a == null ? "86" : a;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
