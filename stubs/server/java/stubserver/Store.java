// The replacement server for the app's backend, a test and development stand-in: in-memory state and the endpoints' logic.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** All state, seeded from seed.json; public fields so tests can read (and arrange) it. Calls run under the store's lock. */
public class Store {
    static final int PAGE = 10;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static class Config { public String customerService, url, shareUrl, city, weather, temperature; public double version, welcomePrice, welcomeMax; public int signInfo, taskScore; }
    public static class User {
        public String id, phone, password, token, systemId, imuserpass = "", userName = "", userHead = "", sex = "", birth = "",
                recProv = "", recCity = "", recArea = "", hometown = "", signDate = "", taskDate = "";
        public int rank = 1, score, signDay;
        public List<Integer> newTasks = new ArrayList<>(), dayTasks = new ArrayList<>();
        public List<String> follows = new ArrayList<>(), collects = new ArrayList<>(), thirds = new ArrayList<>();
    }
    public static class Province { public String id, name, pic; }
    public static class City { public String id, provinceId, name, pic, intro; public int isCapital; }
    public static class Brand { public String id, name, pic, intro; }
    public static class Category { public String id, name; }
    public static class Taste { public String tasteId, tasteName; public int inventoryNum; }
    public static class Param { public String key, value; }
    public static class Product {
        public String id, number, name, brandId, catId, provinceId, cityId, intro = "";
        public double price, cost, score; public int outTotal; public long createTime;
        public List<String> typeCats = new ArrayList<>(), pics = new ArrayList<>();
        public List<Taste> tastes = new ArrayList<>(); public List<Param> params = new ArrayList<>();
    }
    public static class Topic { public String id, name, pic; }
    public static class Post {
        public String id, userId, topicId = "", content = ""; public int isFriend, isSelect; public long createTime;
        public List<String> pics = new ArrayList<>(), zan = new ArrayList<>(), cai = new ArrayList<>(), col = new ArrayList<>();
    }
    public static class Comment { public String id, postId, userId, content; public long createTime; }
    /** A notice for userId about its post postId, caused by fromId; type 1 comment, 2 agree. */
    public static class Notice { public String id, userId, fromId, postId, content; public int type; public long createTime; }
    public static class Address { public String id, userId, recName, rectelPhone, recProv, recCity, recArea, detailAddress; public int isDefalut; }
    public static class CartLine { public String id, userId, productId, tasteId; public int num; }
    /** state 0 usable, 5 used, -5 expired; type 1 bought with score, 2 welcome gift. */
    public static class Coupon { public String id, userId; public int state, type; public double price, priceMax; public long expTime; }
    public static class OrderLine { public String orderProId, productId, tasteId; public int num, appraised; public double price, cost; }
    /** state -5 refund (refundState 0 asked, 1 done, 2 refused), 0 unpaid, 3 paid, 5 shipped, 10 received. */
    public static class Order {
        public String id, userId, ordNumber, couponId = "", remarks = "", recName, recPhone, recAddress, refundReason = "", refundType = "";
        public int state, refundState, isAppraise; public double couponMoney, refundMoney; public long createTime, payTime, applyTime;
        public List<OrderLine> lines = new ArrayList<>();
    }
    public static class Trace { public String acceptTime, acceptStation; }
    public static class Logistics { public String id, orderId, logisticName, logisticNumber, state, expressState; public long logisticTime; public List<Trace> traces = new ArrayList<>(); }
    public static class Appraisal { public String id, productId, userId, orderProId, content, tastes; public double score; public long createTime; public List<String> pics = new ArrayList<>(); }
    public static class Footprint { public String userId, productId; public long createTime; }

    public Config config;
    public List<User> users; public List<Province> provinces; public List<City> cities; public List<Brand> brands;
    public List<Category> categories; public List<Product> products; public List<Topic> topics; public List<Post> posts;
    public List<Comment> comments; public List<Notice> notices; public List<Address> addresses; public List<CartLine> carts;
    public List<Coupon> coupons; public List<Order> orders; public List<Logistics> logistics; public List<Appraisal> appraisals;
    public List<Footprint> footprints;
    /** Last SMS code sent to each phone (postMessage), and uploaded files by the relative path handed back. */
    public transient Map<String, String> codes = new HashMap<>();
    public transient Map<String, byte[]> uploads = new LinkedHashMap<>();
    private transient final Random random = new Random();

    public static Store load() {
        try (Reader r = new InputStreamReader(StubServer.class.getResourceAsStream("/stubserver/seed.json"), StandardCharsets.UTF_8)) {
            Store s = GSON.fromJson(r, Store.class);
            for (Order o : s.orders) for (OrderLine l : o.lines) if (l.price == 0) { l.price = s.product(l.productId).price; l.cost = s.product(l.productId).cost; }
            return s;
        } catch (java.io.IOException e) { throw new java.io.UncheckedIOException(e); }
    }

    // ---- helpers ----
    static class Fail extends RuntimeException { final String code; Fail(String code, String msg) { super(msg); this.code = code; } }
    static Fail fail(String msg) { return new Fail("0", msg); }
    static Map<String, Object> m(Object... kv) { Map<String, Object> r = new LinkedHashMap<>(); for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]); return r; }
    static Map<String, Object> ok(String msg, Object data) { return m("code", "1", "msg", msg, "data", data); }
    static Map<String, Object> ok(Object data) { return ok("成功", data); }
    static <T> T find(List<T> l, Predicate<T> p) { return l.stream().filter(p).findFirst().orElse(null); }
    static <T> List<T> where(List<T> l, Predicate<T> p) { return l.stream().filter(p).collect(Collectors.toList()); }
    static <T, R> List<R> map(Collection<T> l, Function<T, R> f) { return l.stream().map(f).collect(Collectors.toList()); }
    static String s(Map<String, String> p, String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
    static int num(String v, int def) { try { return v == null || v.trim().isEmpty() ? def : (int) Double.parseDouble(v.trim()); } catch (NumberFormatException e) { throw fail("参数错误: " + v); } }
    static double dbl(String v, double def) { try { return v == null || v.trim().isEmpty() ? def : Double.parseDouble(v.trim()); } catch (NumberFormatException e) { throw fail("参数错误: " + v); } }
    static int flag(boolean b) { return b ? 1 : 0; }
    static double money(double v) { return Math.round(v * 100) / 100.0; }
    static long now() { return System.currentTimeMillis(); }
    static String today() { return LocalDate.now().toString(); }
    static String id() { return UUID.randomUUID().toString().replace("-", ""); }
    static <T> boolean toggle(List<T> l, T v) { if (l.remove(v)) return false; l.add(v); return true; }
    static Map<String, Object> page(List<?> all, Map<String, String> p, String key) {
        int page = Math.max(1, num(p.get("page"), 1)), from = Math.min(all.size(), (page - 1) * PAGE);
        return m("page", page, "count", (all.size() + PAGE - 1) / PAGE, key, new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE))));
    }

    public User userByToken(String token) { return token == null || token.isEmpty() ? null : find(users, u -> token.equals(u.token)); }
    public User userByPhone(String phone) { return find(users, u -> u.phone.equals(phone)); }
    public User user(String id) { return find(users, u -> u.id.equals(id)); }
    public Product product(String id) { return find(products, x -> x.id.equals(id)); }
    public Order order(String id) { return find(orders, o -> o.id.equals(id)); }
    Product productOfTaste(String tasteId) { return find(products, x -> taste(x, tasteId) != null); }
    static Taste taste(Product x, String tasteId) { return find(x.tastes, t -> t.tasteId.equals(tasteId)); }
    Brand brand(Product x) { return find(brands, b -> b.id.equals(x.brandId)); }
    City city(Product x) { return find(cities, c -> c.id.equals(x.cityId)); }
    String area(Product x) { Province pr = find(provinces, v -> v.id.equals(x.provinceId)); return (pr == null ? "" : pr.name + " ") + city(x).name; }
    static String pic1(Product x) { return x.pics.isEmpty() ? "" : x.pics.get(0); }
    User me(Map<String, String> p) { User u = userByToken(p.get("token")); if (u == null) throw new Fail("-1", "请先登录"); return u; }
    Order myOrder(User u, String id) { Order o = find(orders, x -> x.id.equals(id) && x.userId.equals(u.id)); if (o == null) throw fail("订单不存在"); return o; }
    List<Integer> dayTasks(User u) { if (!today().equals(u.taskDate)) { u.dayTasks.clear(); u.taskDate = today(); } return u.dayTasks; }
    static void mark(List<Integer> tasks, int t) { if (!tasks.contains(t)) tasks.add(t); }
    String saveUpload(String name, byte[] data) { String path = "upload/" + id() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_"); uploads.put(path, data); return path; }
    static String time(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }

    /** Answers one request: an envelope map, a bare map (weather), an HTML string (lucky draw), or null for an unknown path. */
    Object handle(String path, Map<String, String> p, List<String> files) {
        switch (path) {
            case "app/login/postMessage.do": return postMessage(p);
            case "app/login/register.do": return register(p);
            case "app/login/forgetpassword.do": return forgetPassword(p);
            case "app/login/logincheck.do": return loginCheck(p);
            case "app/login/thirdLogin.do": return thirdLogin(p);
            case "app/login/thirdRegist.do": return thirdRegist(p);
            case "app/bindingThird.do": return bindingThird(p);
            case "app/getVersion.do": return ok(m("version", config.version, "url", config.url));
            case "app/getUserInfo.do":
            case "app/forum/getForumUserDateil.do": return userDetail(p);
            case "app/editUser.do": return editUser(p, files);
            case "app/getSignUser.do": return getSignUser(p);
            case "app/signUser.do": return signUser(p);
            case "app/getMyTasks.do": { User u = me(p); return ok(m("newTasks", u.newTasks, "dayTasks", dayTasks(u))); }
            case "app/finishTaskScore.do": return finishTaskScore(p);
            case "app/addMyCoupon.do": return addMyCoupon(p);
            case "app/getMyCoupons.do": return getMyCoupons(p);
            case "app/givingCoupon.do": return givingCoupon(p);
            case "app/getNoticeList.do": return getNoticeList(p);
            case "app/luckyDraw.do": return luckyDraw(p);
            // The city, weather and temperature are fixed values from config with no other fields,
            // whereas a live weather service reports current conditions.
            case "v3/weather/now.json": return m("results", Collections.singletonList(m("location", m("name", config.city), "now", m("text", config.weather, "temperature", config.temperature))));
            // community
            case "admin/getTopicInfoList.do": return ok(m("models", map(topics, t -> m("id", t.id, "name", t.name, "pic", t.pic, "num", where(posts, x -> t.id.equals(x.topicId)).size()))));
            case "app/forum/getPostList.do": return getPostList(p);
            case "app/forum/getPostDetail.do": { User v = me(p); return ok(postRow(visiblePost(v, s(p, "postId")), v)); }
            case "admin/getPostComments.do": return getPostComments(p);
            case "app/forum/commentPost.do": return commentPost(p);
            case "app/forum/deletePostComment.do": return deletePostComment(p);
            case "app/forum/likePost.do": return likePost(p);
            case "app/forum/deletePost.do": return deletePost(p);
            case "app/forum/sendPost.do": return sendPost(p, files);
            case "app/forum/UserConcerned.do": return userConcerned(p);
            case "app/forum/getUserConcernedFens.do": return getUserConcernedFens(p);
            case "app/forum/getUserConcerneds.do": return getUserConcerneds(p);
            case "app/getColPosts.do": { User v = me(p); return ok(page(map(where(posts, x -> x.col.contains(v.id) && visible(x, v)), x -> postRow(x, v)), p, "list")); }
            case "app/getPhoneAddressBook.do": return getPhoneAddressBook(p);
            // mall
            case "admin/getProvinceList.do": return ok(m("list", map(provinces, v -> m("id", v.id, "name", v.name, "pic", v.pic))));
            case "admin/getCityList.do": return getCityList(p);
            case "admin/getBrandList.do": return ok(m("list", map(brands, b -> m("id", b.id, "name", b.name, "pic", b.pic, "intro", b.intro))));
            case "app/getProductList.do": return getProductList(p);
            case "app/showProducts.do": return ok(m("discount", typeCat("0"), "taste", typeCat("1"), "sales", typeCat("2")));
            case "app/getCarouselList.do": return ok(m("list", map(products.subList(0, Math.min(3, products.size())), x -> m("id", x.id, "pic", x.pics.get(x.pics.size() - 1), "productId", x.id))));
            case "app/getProsRecommend.do": return ok(m("models", map(products.stream().sorted(Comparator.comparingInt((Product x) -> -x.outTotal)).limit(6).collect(Collectors.toList()), this::productRow)));
            case "app/getProductDetails.do": return getProductDetails(p);
            case "app/getProductParams.do": return ok(map(product(p).params, x -> m("key", x.key, "value", x.value)));
            case "app/collectProduct.do": { User u = me(p); Product x = product(p); boolean on = toggle(u.collects, x.id); return ok(on ? "收藏成功" : "取消收藏成功", null); }
            case "app/getCollectProList.do": { User u = me(p); List<String> ids = new ArrayList<>(u.collects); Collections.reverse(ids); return ok(page(map(ids, i -> productRow(product(i))), p, "list")); }
            case "app/getAppraises.do": return getAppraises(p);
            case "app/listUserFootprint.do": return listUserFootprint(p);
            case "app/deleteAllUserFootprint.do": { User u = me(p); footprints.removeIf(f -> f.userId.equals(u.id)); return ok("清空成功", null); }
            case "app/addCart.do": return addCart(p);
            case "app/getCartList.do": return getCartList(p);
            case "app/deleteCart.do": { User u = me(p); if (!carts.removeIf(c -> c.userId.equals(u.id) && c.id.equals(s(p, "cartId")))) throw fail("购物车中没有该商品"); return ok("删除成功", null); }
            case "app/getDeliveryList.do": return getDeliveryList(p);
            case "app/addDeliveryAddress.do": return addDeliveryAddress(p);
            case "app/deleteDeliveryAddress.do": return deleteDeliveryAddress(p);
            case "app/createOrder.do": return createOrder(p);
            case "app/createOrderBuy.do": { User u = me(p); return ok("提交成功", makeOrder(u, p, Collections.singletonList(new String[]{s(p, "tasteId"), s(p, "num")})).id); }
            // The order string has no app id or signature, both of which the Alipay SDK requires
            // in a real payment order string.
            case "app/alipayOrder.do": { Order o = unpaid(p); return ok("out_trade_no=" + o.ordNumber + "&total_amount=" + payable(o) + "&subject=tutu"); }
            // The sign and noncestr are random ids, not a signature computed over these fields as
            // WeChat Pay does, and appid and partnerid are fixed values.
            case "app/wxPay.do": { Order o = unpaid(p); return ok(m("appid", "tutu", "partnerid", "1900000000", "prepayid", "wx" + o.ordNumber, "noncestr", id(), "timestamp", String.valueOf(now() / 1000), "package", "Sign=WXPay", "sign", id())); }
            case "app/getOrderList.do": return getOrderList(p);
            case "app/getOrderDetails.do": { User u = me(p); return ok(orderJson(myOrder(u, s(p, "orderId")), true)); }
            case "app/cancelOrder.do": return cancelOrder(p);
            case "app/deliveryOrder.do": return deliveryOrder(p);
            case "app/refundOrder.do": return refundOrder(p);
            case "app/appraiseProduct.do": return appraiseProduct(p, files);
            case "app/getOrdLogistics.do": return getOrdLogistics(p);
            case "app/getExpressInfo.do": return getExpressInfo(p);
            default: return null;
        }
    }

    // ---- account ----
    Object postMessage(Map<String, String> p) {
        String phone = s(p, "phone"), type = s(p, "type");
        String refusal = !phone.matches("1\\d{10}") ? "请输入正确的手机号" : "0".equals(type) && userByPhone(phone) != null ? "该手机号已注册"
                : "1".equals(type) && userByPhone(phone) == null ? "该手机号未注册" : null;
        if (refusal != null) return ok(refusal, m("code", "500"));
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        return ok("验证码发送成功", m("code", "200", "checkCode", code));
    }

    /** Checks and uses up the last code sent to phone; returns a refusal message or null. */
    String useCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) return "验证码错误";
        codes.remove(phone);
        return null;
    }

    Object register(Map<String, String> p) {
        String phone = s(p, "phone"), pw = s(p, "passWord");
        String refusal = userByPhone(phone) != null ? "该手机号已注册" : pw.isEmpty() ? "请输入密码" : useCode(phone, s(p, "checkCode"));
        if (refusal != null) return ok(refusal, m("code", "500"));
        newUser(phone, pw);
        return ok("注册成功", m("code", "200"));
    }

    User newUser(String phone, String pw) {
        User u = new User();
        u.id = id(); u.phone = phone; u.password = pw; u.systemId = String.valueOf(1000 + users.size() + 1);
        u.imuserpass = id().substring(0, 8); u.userName = "用户" + phone.substring(phone.length() - 4);
        u.newTasks.add(1);
        users.add(u);
        return u;
    }

    Object forgetPassword(Map<String, String> p) {
        String phone = s(p, "phone"), pw = s(p, "password");
        User u = userByPhone(phone);
        String refusal = u == null ? "该手机号未注册" : pw.isEmpty() ? "请输入密码" : useCode(phone, s(p, "checkCode"));
        if (refusal != null) return ok(refusal, m("code", "500"));
        u.password = pw;
        return ok("密码修改成功", m("code", "200"));
    }

    Map<String, Object> session(User u) {
        if (u.token == null) u.token = id();
        return m("token", u.token, "id", u.id, "systemId", u.systemId, "phone", u.phone, "customerService", config.customerService, "imuserpass", u.imuserpass);
    }

    Object loginCheck(Map<String, String> p) {
        User u = userByPhone(s(p, "phone"));
        if (u == null || !u.password.equals(s(p, "password"))) throw fail("手机号或密码错误");
        return ok("登录成功", session(u));
    }

    Object thirdLogin(Map<String, String> p) {
        String key = s(p, "type") + ":" + s(p, "openId");
        User u = find(users, x -> x.thirds.contains(key));
        if (s(p, "openId").isEmpty() || u == null) throw new Fail("-3", "请绑定手机号");
        return ok("登录成功", session(u));
    }

    Object thirdRegist(Map<String, String> p) {
        String phone = s(p, "phone"), key = s(p, "type") + ":" + s(p, "openId");
        if (s(p, "openId").isEmpty()) throw fail("缺少第三方账号");
        String refusal = useCode(phone, s(p, "checkCode"));
        if (refusal != null) throw fail(refusal);
        User u = userByPhone(phone);
        if (u == null) {
            u = newUser(phone, id().substring(0, 8));
            if (!s(p, "userName").isEmpty()) u.userName = s(p, "userName");
            u.userHead = s(p, "headUrl"); u.recProv = s(p, "recProv"); u.recCity = s(p, "recCity");
        }
        users.forEach(x -> x.thirds.remove(key));
        u.thirds.add(key);
        thirdTask(u, s(p, "type"));
        return ok("登录成功", session(u));
    }

    /** Third-party types: "1" WeChat, "2" QQ, "3" Weibo; getMyTasks' newTasks: 2 WeChat, 3 Weibo, 4 QQ bound. */
    static void thirdTask(User u, String type) { if ("1".equals(type)) mark(u.newTasks, 2); if ("3".equals(type)) mark(u.newTasks, 3); if ("2".equals(type)) mark(u.newTasks, 4); }

    Object bindingThird(Map<String, String> p) {
        User u = me(p);
        String key = s(p, "type") + ":" + s(p, "openId");
        if (s(p, "openId").isEmpty()) throw fail("授权失败");
        User other = find(users, x -> x.thirds.contains(key));
        if (other != null && other != u) throw fail("该账号已绑定其他用户");
        if (other == null) u.thirds.add(key);
        thirdTask(u, s(p, "type"));
        return ok("绑定成功", null);
    }

    List<User> fans(User u) { return where(users, x -> x.follows.contains(u.id)); }

    static int age(String birth) { try { return Period.between(LocalDate.parse(birth), LocalDate.now()).getYears(); } catch (RuntimeException e) { return 0; } }

    Object userDetail(Map<String, String> p) {
        User v = me(p), u = s(p, "userId").isEmpty() ? v : user(s(p, "userId"));
        if (u == null) throw fail("用户不存在");
        return ok(m("userId", u.id, "userHead", u.userHead, "userName", u.userName, "sex", u.sex, "birth", u.birth, "age", age(u.birth),
                "recProv", u.recProv, "recCity", u.recCity, "recArea", u.recArea, "hometown", u.hometown, "rank", u.rank,
                "conNum", u.follows.size(), "conedNum", fans(u).size(), "postNum", where(posts, x -> x.userId.equals(u.id)).size(),
                "isSelf", flag(u == v), "isCon", flag(v.follows.contains(u.id)), "codeUrl", "http://qr.example/user/" + u.id + ".png"));
    }

    Object editUser(Map<String, String> p, List<String> files) {
        User u = me(p);
        if (p.containsKey("userName") && !s(p, "userName").isEmpty()) u.userName = s(p, "userName");
        if (p.containsKey("sex")) u.sex = s(p, "sex");
        if (p.containsKey("birth")) u.birth = s(p, "birth");
        if (p.containsKey("recProv")) u.recProv = s(p, "recProv");
        if (p.containsKey("recCity")) u.recCity = s(p, "recCity");
        if (p.containsKey("recArea")) u.recArea = s(p, "recArea");
        if (p.containsKey("hometown")) u.hometown = s(p, "hometown");
        if (!files.isEmpty()) u.userHead = files.get(0);
        return m("code", 1, "msg", "修改成功", "data", m("userHead", u.userHead)); // mode.JsonBaseBean reads code as a number
    }

    Object getSignUser(Map<String, String> p) {
        User u = me(p);
        return ok(m("isSign", flag(today().equals(u.signDate)), "score", u.score, "signDay", u.signDay, "signInfo", config.signInfo));
    }

    Object signUser(Map<String, String> p) {
        User u = me(p);
        if (today().equals(u.signDate)) throw fail("今天已经签到过了");
        u.signDate = today(); u.score += config.signInfo; u.signDay++;
        return ok("签到成功", null);
    }

    /** Task 1 = shared to WeChat Moments (day task 4), 3 = SMS invitation (day task 3); other numbers are day task ids. */
    Object finishTaskScore(Map<String, String> p) {
        User u = me(p);
        int task = num(p.containsKey("task") ? p.get("task") : p.get("type"), 0), day = task == 1 ? 4 : task;
        if (day < 1 || day > 4) throw fail("任务不存在");
        if (dayTasks(u).contains(day)) throw fail("今天已完成该任务");
        mark(dayTasks(u), day); u.score += config.taskScore;
        return ok("获得" + config.taskScore + "积分", null);
    }

    Coupon addCoupon(User u, int type, double price, double priceMax) {
        Coupon c = new Coupon();
        c.id = id(); c.userId = u.id; c.type = type; c.price = price; c.priceMax = priceMax; c.expTime = now() + 30L * 24 * 3600 * 1000;
        coupons.add(c);
        return c;
    }

    Object addMyCoupon(Map<String, String> p) {
        User u = me(p);
        int cost = num(p.get("score"), 0);
        double price = dbl(p.get("price"), 0);
        if (cost <= 0 || price <= 0) throw fail("参数错误");
        if (u.score < cost) throw fail("积分不足");
        u.score -= cost;
        addCoupon(u, 1, price, dbl(p.get("priceMax"), 0));
        return ok("兑换成功", null);
    }

    Object getMyCoupons(Map<String, String> p) {
        User u = me(p);
        List<Map<String, Object>> list = map(where(coupons, c -> c.userId.equals(u.id) && (s(p, "state").isEmpty() || c.state == num(p.get("state"), 0))),
                c -> m("id", c.id, "userId", c.userId, "state", c.state, "type", c.type, "price", c.price, "priceMax", c.priceMax, "expTime", c.expTime));
        return ok(m("size", list.size(), "phone", u.phone, "list", list));
    }

    Object givingCoupon(Map<String, String> p) {
        User u = me(p);
        if (find(coupons, c -> c.userId.equals(u.id) && c.type == 2) != null) return ok("已领取过新人红包", null);
        addCoupon(u, 2, config.welcomePrice, config.welcomeMax);
        return ok("新人红包已发放", null);
    }

    Object getNoticeList(Map<String, String> p) {
        User u = me(p);
        List<Notice> mine = where(notices, n -> n.userId.equals(u.id));
        mine.sort(Comparator.comparingLong((Notice n) -> -n.createTime));
        return ok(page(map(mine, n -> { User f = user(n.fromId); return m("id", n.id, "postId", n.postId, "userId", f.id, "userName", f.userName,
                "userHead", f.userHead, "type", n.type, "content", n.content, "createTime", n.createTime); }), p, "list"));
    }

    Object luckyDraw(Map<String, String> p) {
        User u = userByToken(p.get("token"));
        String body = u == null ? "<p>请先登录</p>" : "<p>" + u.userName.replace("<", "&lt;") + "，你当前有 " + u.score + " 积分。</p>";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>积分抽奖</title></head><body><h1>积分抽奖</h1>" + body + "</body></html>";
    }

    // ---- community ----
    boolean visible(Post x, User v) { return x.isFriend == 0 || x.userId.equals(v.id) || v.follows.contains(x.userId); }

    Post visiblePost(User v, String id) {
        Post x = find(posts, y -> y.id.equals(id));
        if (x == null || !visible(x, v)) throw fail("动态不存在");
        return x;
    }

    Map<String, Object> postRow(Post x, User v) {
        User a = user(x.userId);
        Topic t = find(topics, y -> y.id.equals(x.topicId));
        return m("postId", x.id, "userId", a.id, "userHead", a.userHead, "userName", a.userName, "userRank", a.rank, "createTime", x.createTime,
                "isFriend", x.isFriend, "isSelf", flag(a == v), "topicId", x.topicId, "topic", t == null ? "" : t.name, "postContent", x.content,
                "pics", map(x.pics, u -> m("url", u)), "zanNum", x.zan.size(), "isZan", flag(x.zan.contains(v.id)), "caiNum", x.cai.size(),
                "isCai", flag(x.cai.contains(v.id)), "colNum", x.col.size(), "isCol", flag(x.col.contains(v.id)),
                "commentNum", where(comments, c -> c.postId.equals(x.id)).size());
    }

    Object getPostList(Map<String, String> p) {
        User v = me(p);
        String topic = s(p, "topicId"), author = s(p, "lookUserId");
        boolean friends = "1".equals(s(p, "isFriend")), chosen = "1".equals(s(p, "isSelect"));
        List<Post> list = where(posts, x -> visible(x, v) && (!friends || x.userId.equals(v.id) || v.follows.contains(x.userId)) && (!chosen || x.isSelect == 1)
                && (topic.isEmpty() || topic.equals(x.topicId)) && (author.isEmpty() || author.equals(x.userId)));
        list.sort(Comparator.comparingLong((Post x) -> -x.createTime));
        return ok(page(map(list, x -> postRow(x, v)), p, "list"));
    }

    /** All comments of a post, newest first (the app always asks page "0"). */
    Object getPostComments(Map<String, String> p) {
        User v = me(p);
        Post x = visiblePost(v, s(p, "postId"));
        List<Comment> list = where(comments, c -> c.postId.equals(x.id));
        list.sort(Comparator.comparingLong((Comment c) -> -c.createTime));
        return ok(m("page", 1, "count", 1, "list", map(list, c -> { User a = user(c.userId); return m("id", c.id, "userId", a.id, "userHead", a.userHead,
                "userName", a.userName, "createTime", c.createTime, "isSelf", flag(a == v), "content", c.content); })));
    }

    void notice(Post x, User from, int type, String content) {
        if (x.userId.equals(from.id)) return;
        Notice n = new Notice();
        n.id = id(); n.userId = x.userId; n.fromId = from.id; n.postId = x.id; n.type = type; n.content = content; n.createTime = now();
        notices.add(n);
    }

    Object commentPost(Map<String, String> p) {
        User v = me(p);
        Post x = visiblePost(v, s(p, "postId"));
        if (s(p, "content").isEmpty()) throw fail("评论内容不能为空");
        Comment c = new Comment();
        c.id = id(); c.postId = x.id; c.userId = v.id; c.content = s(p, "content"); c.createTime = now();
        comments.add(c);
        notice(x, v, 1, c.content);
        return ok("评论成功", c.id);
    }

    Object deletePostComment(Map<String, String> p) {
        User v = me(p);
        Comment c = find(comments, y -> y.id.equals(s(p, "id")));
        if (c == null) throw fail("评论不存在");
        if (!c.userId.equals(v.id)) throw fail("只能删除自己的评论");
        comments.remove(c);
        return ok("删除成功", null);
    }

    /** type 1 agree, -1 disagree, 0 collect: each mark toggles on its own. */
    Object likePost(Map<String, String> p) {
        User v = me(p);
        Post x = visiblePost(v, s(p, "postId"));
        int type = num(p.get("type"), 1);
        List<String> marks = type == 1 ? x.zan : type == -1 ? x.cai : type == 0 ? x.col : null;
        if (marks == null) throw fail("参数错误");
        boolean on = toggle(marks, v.id);
        if (on && type == 1) notice(x, v, 2, "赞了你的动态");
        return ok(type == 0 ? (on ? "收藏成功" : "取消收藏成功") : (on ? "操作成功" : "已取消"), null);
    }

    Object deletePost(Map<String, String> p) {
        User v = me(p);
        Post x = find(posts, y -> y.id.equals(s(p, "postId")));
        if (x == null) throw fail("动态不存在");
        if (!x.userId.equals(v.id)) throw fail("只能删除自己的动态");
        posts.remove(x);
        comments.removeIf(c -> c.postId.equals(x.id));
        notices.removeIf(n -> n.postId.equals(x.id));
        return ok("删除成功", null);
    }

    Object sendPost(Map<String, String> p, List<String> files) {
        User v = me(p);
        String topic = s(p, "topicId");
        if (s(p, "content").isEmpty() && files.isEmpty()) throw fail("请输入内容");
        if (!topic.isEmpty() && find(topics, t -> t.id.equals(topic)) == null) throw fail("话题不存在");
        Post x = new Post();
        x.id = id(); x.userId = v.id; x.topicId = topic; x.content = s(p, "content"); x.isFriend = flag("1".equals(s(p, "isFriend")));
        x.createTime = now(); x.pics.addAll(files);
        posts.add(x);
        mark(dayTasks(v), 2);
        return ok("发表成功", x.id);
    }

    Object userConcerned(Map<String, String> p) {
        User v = me(p), u = user(s(p, "concernedId"));
        if (u == null) throw fail("用户不存在");
        if (u == v) throw fail("不能关注自己");
        return ok(toggle(v.follows, u.id) ? "关注成功" : "已取消关注", null);
    }

    Map<String, Object> userRow(User u, User v) {
        return m("userId", u.id, "userName", u.userName, "userHead", u.userHead, "sex", u.sex, "age", age(u.birth), "rank", u.rank,
                "recProv", u.recProv, "isCon", flag(v.follows.contains(u.id)));
    }

    Object getUserConcernedFens(Map<String, String> p) {
        User v = me(p);
        List<User> list = "1".equals(s(p, "isCon")) ? map(v.follows, this::user) : fans(v);
        return ok(page(map(list, u -> userRow(u, v)), p, "list"));
    }

    Object getUserConcerneds(Map<String, String> p) {
        User v = me(p);
        return ok(page(map(where(map(v.follows, this::user), u -> u.userName.contains(s(p, "sort"))), u -> userRow(u, v)), p, "list"));
    }

    /** contactNumber is "'p1','p2',…,": answers the registered users among those phones. */
    Object getPhoneAddressBook(Map<String, String> p) {
        User v = me(p);
        Set<String> phones = new HashSet<>();
        for (String x : s(p, "contactNumber").split(",")) phones.add(x.replace("'", "").trim());
        return ok(m("users", map(where(users, u -> u != v && phones.contains(u.phone)), u -> m("phone", u.phone, "userName", u.userName,
                "userHead", u.userHead, "userId", u.id, "isCon", flag(v.follows.contains(u.id))))));
    }

    // ---- mall ----
    Product product(Map<String, String> p) {
        Product x = find(products, y -> y.id.equals(s(p, "productId")) || y.number.equals(s(p, "number")));
        if (x == null) throw fail("商品不存在");
        return x;
    }

    Map<String, Object> productRow(Product x) {
        return m("id", x.id, "productId", x.id, "pic1", pic1(x), "name", x.name, "area", area(x), "brand", brand(x).name, "price", x.price,
                "cost", x.cost, "outTotal", x.outTotal, "score", x.score, "createTime", x.createTime);
    }

    List<Map<String, Object>> typeCat(String t) { return map(where(products, x -> x.typeCats.contains(t)), this::productRow); }

    Object getCityList(Map<String, String> p) {
        String prov = s(p, "provinceId"), key = s(p, "sort");
        return ok(m("list", map(where(cities, c -> (prov.isEmpty() || prov.equals(c.provinceId)) && c.name.contains(key)),
                c -> m("id", c.id, "name", c.name, "pic", c.pic, "intro", c.intro, "provinceId", c.provinceId, "isCapital", c.isCapital))));
    }

    /** Filters productCat (category name or id), typeCat, sort (keyword in name, brand or area), cityName; orderBy "field asc|desc". */
    Object getProductList(Map<String, String> p) {
        String cat = s(p, "productCat"), type = s(p, "typeCat"), key = s(p, "sort"), city = s(p, "cityName");
        Category c = find(categories, y -> y.name.equals(cat) || y.id.equals(cat));
        Stream<Product> st = products.stream().filter(x -> (cat.isEmpty() || c != null && c.id.equals(x.catId)) && (type.isEmpty() || x.typeCats.contains(type))
                && (key.isEmpty() || x.name.contains(key) || brand(x).name.contains(key) || area(x).contains(key)) && (city.isEmpty() || city.equals(city(x).name)));
        String[] order = s(p, "orderBy").split(" ");
        Comparator<Product> by = "outTotal".equals(order[0]) ? Comparator.comparingInt(x -> x.outTotal) : "cost".equals(order[0]) ? Comparator.comparingDouble(x -> x.cost)
                : "price".equals(order[0]) ? Comparator.comparingDouble(x -> x.price) : "score".equals(order[0]) ? Comparator.comparingDouble(x -> x.score) : null;
        if (by == null) by = Comparator.comparingLong((Product x) -> -x.createTime);
        else if (order.length > 1 && "desc".equalsIgnoreCase(order[1])) by = by.reversed();
        return ok(page(map(st.sorted(by).collect(Collectors.toList()), this::productRow), p, "models"));
    }

    Object getProductDetails(Map<String, String> p) {
        Product x = product(p);
        User u = userByToken(p.get("token"));
        if (u != null) {
            footprints.removeIf(f -> f.userId.equals(u.id) && f.productId.equals(x.id));
            Footprint f = new Footprint(); f.userId = u.id; f.productId = x.id; f.createTime = now();
            footprints.add(f);
        }
        Brand b = brand(x);
        return ok(m("id", x.id, "number", x.number, "name", x.name, "area", area(x), "price", x.price, "cost", x.cost, "discost", money(x.price / x.cost),
                "brandId", b.id, "brand", b.name, "brandHead", b.pic, "brandIntro", b.intro, "isCollect", flag(u != null && u.collects.contains(x.id)),
                "appraiseNum", String.valueOf(where(appraisals, a -> a.productId.equals(x.id)).size()), "outTotal", x.outTotal, "score", x.score,
                "intro", x.intro, "pics", x.pics, "url", config.shareUrl + x.id,
                "tastes", map(x.tastes, t -> m("tasteId", t.tasteId, "tasteName", t.tasteName, "inventoryNum", t.inventoryNum))));
    }

    Object getAppraises(Map<String, String> p) {
        Product x = product(p);
        List<Appraisal> list = where(appraisals, a -> a.productId.equals(x.id));
        list.sort(Comparator.comparingLong((Appraisal a) -> -a.createTime));
        return ok(page(map(list, a -> { User u = user(a.userId); return m("id", a.id, "userHead", u.userHead, "userName", u.userName, "score", a.score,
                "content", a.content, "createTime", a.createTime, "tastes", a.tastes, "pics", map(a.pics, s -> m("url", s))); }), p, "models"));
    }

    Object listUserFootprint(Map<String, String> p) {
        User u = me(p);
        List<Footprint> list = where(footprints, f -> f.userId.equals(u.id));
        list.sort(Comparator.comparingLong((Footprint f) -> -f.createTime));
        return ok(page(map(list, f -> { Map<String, Object> r = productRow(product(f.productId)); r.put("createTime", f.createTime); return r; }), p, "models"));
    }

    /** isAdd "1": adds nums to the user's line of each taste. Without it the cart becomes exactly the (tasteId, num) pairs sent. */
    Object addCart(Map<String, String> p) {
        User u = me(p);
        String[] ids = s(p, "tasteIds").split(","), nums = s(p, "nums").split(",");
        if (s(p, "tasteIds").isEmpty() || ids.length != nums.length) throw fail("参数错误");
        boolean add = "1".equals(s(p, "isAdd"));
        Map<String, Integer> want = new LinkedHashMap<>();
        if (add) for (CartLine c : carts) if (c.userId.equals(u.id)) want.merge(c.tasteId, c.num, Integer::sum);
        for (int i = 0; i < ids.length; i++) {
            String t = ids[i].trim();
            int n = num(nums[i], 0);
            if (productOfTaste(t) == null) throw fail("商品口味不存在");
            if (n <= 0) throw fail("请选择数量");
            want.merge(t, n, Integer::sum);
            if (want.get(t) > taste(productOfTaste(t), t).inventoryNum) throw fail("库存不足");
        }
        carts.removeIf(c -> c.userId.equals(u.id) && !want.containsKey(c.tasteId));
        want.forEach((t, n) -> {
            List<CartLine> same = where(carts, c -> c.userId.equals(u.id) && c.tasteId.equals(t));
            CartLine c = same.isEmpty() ? new CartLine() : same.get(0);
            if (same.isEmpty()) { c.id = id(); c.userId = u.id; c.tasteId = t; c.productId = productOfTaste(t).id; carts.add(c); }
            carts.removeAll(same.subList(Math.min(1, same.size()), same.size()));
            c.num = n;
        });
        return ok("加入购物车成功", null);
    }

    Object getCartList(Map<String, String> p) {
        User u = me(p);
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (CartLine c : where(carts, c -> c.userId.equals(u.id))) {
            Product x = product(c.productId);
            Brand b = brand(x);
            Map<String, Object> g = groups.computeIfAbsent(b.id, k -> m("brandId", b.id, "brandname", b.name, "brandpic", b.pic, "pros", new ArrayList<>()));
            @SuppressWarnings("unchecked") List<Object> pros = (List<Object>) g.get("pros");
            pros.add(m("cartId", c.id, "proId", x.id, "proPic", pic1(x), "proName", x.name, "proPrice", x.price, "proCost", x.cost, "proNum", c.num, "isDel", 0,
                    "tastes", map(x.tastes, t -> m("tasteId", t.tasteId, "tasteName", t.tasteName, "inventoryNum", t.inventoryNum, "isSelect", flag(t.tasteId.equals(c.tasteId))))));
        }
        return ok(m("carts", new ArrayList<>(groups.values())));
    }

    Map<String, Object> addressJson(Address a) {
        return m("id", a.id, "recName", a.recName, "rectelPhone", a.rectelPhone, "recProv", a.recProv, "recCity", a.recCity, "recArea", a.recArea,
                "detailAddress", a.detailAddress, "isDefalut", a.isDefalut);
    }

    /** isDefalut "1" answers the default address as one object (getDelivery), otherwise the list (getDeliveryList). */
    Object getDeliveryList(Map<String, String> p) {
        User u = me(p);
        List<Address> mine = where(addresses, a -> a.userId.equals(u.id));
        if (!"1".equals(s(p, "isDefalut"))) return ok(m("list", map(mine, this::addressJson)));
        Address a = find(mine, x -> x.isDefalut == 1);
        if (a == null) throw fail("请添加收货地址");
        return ok(addressJson(a));
    }

    Object addDeliveryAddress(Map<String, String> p) {
        User u = me(p);
        Address a = s(p, "id").isEmpty() ? new Address() : find(addresses, x -> x.userId.equals(u.id) && x.id.equals(s(p, "id")));
        if (a == null) throw fail("地址不存在");
        if (s(p, "recName").isEmpty() || s(p, "rectelPhone").isEmpty() || s(p, "detailAddress").isEmpty()) throw fail("请填写完整的收货信息");
        if (a.id == null) { a.id = id(); a.userId = u.id; addresses.add(a); }
        a.recName = s(p, "recName"); a.rectelPhone = s(p, "rectelPhone"); a.recProv = s(p, "recProv"); a.recCity = s(p, "recCity");
        a.recArea = s(p, "recArea"); a.detailAddress = s(p, "detailAddress");
        a.isDefalut = flag("1".equals(s(p, "isDefalut")) || where(addresses, x -> x.userId.equals(u.id)).size() == 1);
        if (a.isDefalut == 1) for (Address x : addresses) if (x.userId.equals(u.id) && x != a) x.isDefalut = 0;
        return ok("保存成功", a.id);
    }

    Object deleteDeliveryAddress(Map<String, String> p) {
        User u = me(p);
        Address a = find(addresses, x -> x.userId.equals(u.id) && x.id.equals(s(p, "id")));
        if (a == null) throw fail("地址不存在");
        addresses.remove(a);
        Address next = find(addresses, x -> x.userId.equals(u.id));
        if (a.isDefalut == 1 && next != null) next.isDefalut = 1;
        return ok("删除成功", null);
    }

    /** Makes a state-0 order of (tasteId, num) pairs at the server's prices; takes stock and the coupon. */
    Order makeOrder(User u, Map<String, String> p, List<String[]> items) {
        Address a = find(addresses, x -> x.userId.equals(u.id) && x.id.equals(s(p, "deliveryAddressId")));
        if (a == null) throw fail("请选择收货地址");
        if (items.isEmpty()) throw fail("请选择商品");
        Order o = new Order();
        double total = 0;
        for (String[] it : items) {
            Product x = productOfTaste(it[0]);
            int n = num(it[1], 0);
            if (x == null) throw fail("商品口味不存在");
            if (n <= 0) throw fail("请选择数量");
            if (n > taste(x, it[0]).inventoryNum) throw fail("库存不足");
            OrderLine l = new OrderLine();
            l.orderProId = id(); l.productId = x.id; l.tasteId = it[0]; l.num = n; l.price = x.price; l.cost = x.cost;
            o.lines.add(l);
            total += x.price * n;
        }
        double goods = total;
        Coupon c = s(p, "couponId").isEmpty() ? null : find(coupons, y -> y.userId.equals(u.id) && y.id.equals(s(p, "couponId")) && y.state == 0);
        if (!s(p, "couponId").isEmpty() && (c == null || c.priceMax > goods)) throw fail("优惠券不可用");
        for (OrderLine l : o.lines) { taste(product(l.productId), l.tasteId).inventoryNum -= l.num; product(l.productId).outTotal += l.num; }
        if (c != null) { c.state = 5; o.couponId = c.id; o.couponMoney = c.price; }
        o.id = id(); o.userId = u.id; o.ordNumber = now() + String.format("%03d", random.nextInt(1000)); o.createTime = now(); o.remarks = s(p, "remarks");
        o.recName = a.recName; o.recPhone = a.rectelPhone; o.recAddress = a.recProv + a.recCity + a.recArea + a.detailAddress;
        orders.add(o);
        return o;
    }

    Object createOrder(Map<String, String> p) {
        User u = me(p);
        List<CartLine> lines = new ArrayList<>();
        for (String id : s(p, "cartIds").split(",")) {
            if (id.trim().isEmpty()) continue;
            CartLine c = find(carts, x -> x.userId.equals(u.id) && x.id.equals(id.trim()));
            if (c == null) throw fail("购物车中没有该商品");
            lines.add(c);
        }
        Order o = makeOrder(u, p, map(lines, c -> new String[]{c.tasteId, String.valueOf(c.num)}));
        carts.removeAll(lines);
        return ok("提交成功", o.id);
    }

    static double goods(Order o) { return money(o.lines.stream().mapToDouble(l -> l.price * l.num).sum()); }
    static double payable(Order o) { return money(Math.max(0, goods(o) - o.couponMoney)); }

    Order unpaid(Map<String, String> p) {
        Order o = myOrder(me(p), s(p, "ordId"));
        if (o.state != 0) throw fail("订单不是待付款状态");
        return o;
    }

    /** Payment confirmation (the provider's notice in the real system; the app never reports it): 0 -> 3. */
    public synchronized void pay(String orderId) {
        Order o = order(orderId);
        if (o.state != 0) throw fail("订单不是待付款状态");
        o.state = 3; o.payTime = now();
        mark(user(o.userId).newTasks, 5);
    }

    /** Shipping by the seller (outside the app): 3 -> 5 with a logistics record. */
    public synchronized Logistics ship(String orderId) {
        Order o = order(orderId);
        if (o.state != 3) throw fail("订单不是待发货状态");
        o.state = 5;
        Logistics l = new Logistics();
        l.id = id(); l.orderId = o.id; l.logisticName = "顺丰速运"; l.logisticNumber = "SF" + o.ordNumber; l.state = "订单已发货"; l.expressState = "2"; l.logisticTime = now();
        addTrace(l, "卖家已发货，快递已揽收");
        logistics.add(l);
        return l;
    }

    static void addTrace(Logistics l, String station) { Trace t = new Trace(); t.acceptTime = time(now()); t.acceptStation = station; l.traces.add(t); }

    Map<String, Object> orderJson(Order o, boolean detail) {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (OrderLine l : o.lines) {
            Product x = product(l.productId);
            Brand b = brand(x);
            Map<String, Object> g = groups.computeIfAbsent(b.id, k -> m("brandId", b.id, "brandname", b.name, "brandpic", b.pic, "priceCount", 0.0, "pros", new ArrayList<>()));
            g.put("priceCount", money((Double) g.get("priceCount") + l.price * l.num));
            @SuppressWarnings("unchecked") List<Object> pros = (List<Object>) g.get("pros");
            pros.add(m("proId", x.id, "orderProId", l.orderProId, "proPic", pic1(x), "proName", x.name, "tasteName", taste(x, l.tasteId).tasteName,
                    "proPrice", l.price, "proCost", l.cost, "proNum", l.num, "isAppraise", l.appraised));
        }
        Map<String, Object> r = m("id", o.id, "ordNumber", o.ordNumber, "state", o.state, "refundState", o.refundState, "isAppraise", o.isAppraise,
                "couponMoney", o.couponMoney, "createTime", o.createTime, "orderProInfos", new ArrayList<>(groups.values()));
        if (detail) r.putAll(m("ordMoney", payable(o), "payTime", o.payTime == 0 ? "" : String.valueOf(o.payTime), "applyTime", o.applyTime == 0 ? "" : String.valueOf(o.applyTime),
                "refundReason", o.refundReason, "refundMoney", o.refundMoney, "remarks", o.remarks, "recName", o.recName, "recPhone", o.recPhone, "recAddress", o.recAddress));
        return r;
    }

    Object getOrderList(Map<String, String> p) {
        User u = me(p);
        String state = s(p, "state"), appraised = s(p, "isAppraise");
        List<Order> list = where(orders, o -> o.userId.equals(u.id) && (state.isEmpty() || o.state == num(state, 0)) && (appraised.isEmpty() || o.isAppraise == num(appraised, 0)));
        list.sort(Comparator.comparingLong((Order o) -> -o.createTime));
        return ok(page(map(list, o -> orderJson(o, false)), p, "orders"));
    }

    Object cancelOrder(Map<String, String> p) {
        Order o = unpaid(p);
        for (OrderLine l : o.lines) { taste(product(l.productId), l.tasteId).inventoryNum += l.num; product(l.productId).outTotal -= l.num; }
        Coupon c = find(coupons, y -> y.id.equals(o.couponId));
        if (c != null) c.state = 0;
        orders.remove(o);
        return ok("取消订单成功", null);
    }

    /** Confirms receipt: 5 -> 10. */
    Object deliveryOrder(Map<String, String> p) {
        Order o = myOrder(me(p), s(p, "ordId"));
        if (o.state != 5) throw fail("订单不是待收货状态");
        o.state = 10;
        for (Logistics l : where(logistics, x -> x.orderId.equals(o.id))) { l.state = "订单已签收"; l.expressState = "3"; addTrace(l, "已签收"); }
        return ok("确认收货成功", null);
    }

    Object refundOrder(Map<String, String> p) {
        Order o = myOrder(me(p), s(p, "ordId"));
        if (o.state != 3 && o.state != 5 && o.state != 10) throw fail("该订单不能申请退款");
        if (s(p, "refundType").isEmpty()) throw fail("请选择退款原因");
        double money = dbl(p.get("refundMoney"), payable(o));
        if (money <= 0 || money > payable(o)) throw fail("退款金额不正确");
        o.state = -5; o.refundState = 0; o.applyTime = now(); o.refundMoney = money; o.refundType = s(p, "refundType"); o.refundReason = s(p, "refundReason");
        return ok("申请退款成功", null);
    }

    Object appraiseProduct(Map<String, String> p, List<String> files) {
        User u = me(p);
        String line = s(p, "ordProId");
        Order o = find(orders, x -> x.userId.equals(u.id) && find(x.lines, l -> l.orderProId.equals(line)) != null);
        if (o == null) throw fail("订单商品不存在");
        OrderLine l = find(o.lines, y -> y.orderProId.equals(line));
        if (o.state != 10) throw fail("确认收货后才能评价");
        if (l.appraised == 1) throw fail("该商品已评价");
        Appraisal a = new Appraisal();
        a.id = id(); a.productId = l.productId; a.userId = u.id; a.orderProId = line; a.content = s(p, "content"); a.score = Math.max(1, Math.min(5, dbl(p.get("score"), 5)));
        a.tastes = taste(product(l.productId), l.tasteId).tasteName; a.createTime = now(); a.pics.addAll(files);
        appraisals.add(a);
        l.appraised = 1;
        o.isAppraise = flag(o.lines.stream().allMatch(y -> y.appraised == 1));
        product(l.productId).score = Math.round(where(appraisals, y -> y.productId.equals(l.productId)).stream().mapToDouble(y -> y.score).average().orElse(5) * 10) / 10.0;
        return ok("评价成功", null);
    }

    Object getOrdLogistics(Map<String, String> p) {
        User u = me(p);
        List<Logistics> list = where(logistics, l -> order(l.orderId).userId.equals(u.id));
        list.sort(Comparator.comparingLong((Logistics l) -> -l.logisticTime));
        return ok(page(map(list, l -> { Product x = product(order(l.orderId).lines.get(0).productId); return m("logisticId", l.id, "orderId", l.orderId,
                "proPic", pic1(x), "proName", x.name, "state", l.state, "logisticName", l.logisticName, "logisticNumber", l.logisticNumber, "logisticTime", l.logisticTime); }), p, "list"));
    }

    /** expressInfo is JSON text (state, logisticCode, traces oldest first), parsed again by the app. */
    Object getExpressInfo(Map<String, String> p) {
        User u = me(p);
        Logistics l = find(logistics, x -> x.id.equals(s(p, "logisticsId")) && order(x.orderId).userId.equals(u.id));
        if (l == null) throw fail("暂无物流信息");
        return ok(m("name", l.logisticName, "logisticNumber", l.logisticNumber, "expressInfo", GSON.toJson(m("state", l.expressState, "logisticCode", l.logisticNumber, "traces", l.traces))));
    }
}
