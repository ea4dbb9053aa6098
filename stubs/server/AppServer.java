/*
 * REPLACEMENT (stubs/): the app server behind HttpCall.getCall2(), which can't be had here. Written
 * from the app's calls, it keeps its data in memory and answers in the CommonBean JSON the app reads
 * ({"success", "msg", "result"}): verification codes (the reply carries the code, standing in for
 * the SMS), registration, login, password change, profile, head pictures (stored and then served
 * at the member's headUrl) and Alipay order strings signed with the server's own RSA key.
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers the app's member and order requests from in-memory maps: register routes each JSON path
 * to the synchronized handle, which picks a branch by path and returns CommonBean JSON built by ok
 * or refuse, while /head/ paths are served straight from heads. A code stored in codes under the
 * phone number is needed before register or modifyPsd, and it is removed only once the request
 * succeeds. Members are keyed by phone number, and saveInfo and updateHead find them by id with a
 * scan of every member. All members, codes and pictures are lost when the server stops.
 */
public class AppServer {
    /** Plans as RechargeActivity numbers them: 0 year, 1 season, 2 day. */
    private static final String[][] PLANS = {{"年卡会员", "298.00"}, {"季卡会员", "88.00"}, {"日卡会员", "5.00"}};

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final KeyPair signKey;
    private final Map<String, Member> members = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> heads = new ConcurrentHashMap<>();
    private int nextId = 1;

    /** A member as the app reads it; the password is never sent back. */
    static class Member {
        int id;
        String memberName;
        transient String password;
        String sex;
        String phoneNumber;
        String bankCard;
        String mailAddress;
        String headUrl;
        String vipDueTime;
    }

    /**
     * The key pair is made anew for each AppServer, so its order signatures match no key that was
     * set up with Alipay for the app.
     */
    public AppServer() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        signKey = generator.generateKeyPair();
    }

    public void register(HttpServer http) {
        HttpHandler json = exchange -> {
            try {
                Http.answer(exchange, handle(exchange));
            } catch (RuntimeException e) {
                e.printStackTrace();
                Http.send(exchange, 500, "text/plain", new byte[0]);
            }
        };
        http.createContext("/member/", json);
        http.createContext("/order/sign", json);
        http.createContext("/head/", exchange -> {
            byte[] image = heads.get(exchange.getRequestURI().getPath());
            Http.send(exchange, image == null ? 404 : 200, "image/jpeg", image == null ? new byte[0] : image);
        });
    }

    private synchronized String handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        switch (path) {
            case "/member/verify": {
                String phone = Http.form(exchange).get("phoneNumber");
                if (phone == null || !phone.matches("1\\d{10}")) {
                    return refuse("手机号格式错误", "手机号格式错误");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                return ok("验证码已发送：" + code);
            }
            case "/member/register": {
                Map<?, ?> sent = gson.fromJson(Http.body(exchange), Map.class);
                String phone = sent == null ? null : (String) sent.get("phoneNumber");
                String code = Http.query(exchange).get("code");
                if (phone == null || code == null || !code.equals(codes.get(phone))) {
                    return refuse("验证码错误");
                }
                if (members.containsKey(phone)) {
                    return refuse("该手机号已注册");
                }
                codes.remove(phone);
                Member member = new Member();
                member.id = nextId++;
                member.phoneNumber = phone;
                member.memberName = phone;
                member.password = (String) sent.get("password");
                member.vipDueTime = String.valueOf(System.currentTimeMillis());
                members.put(phone, member);
                return ok("注册成功");
            }
            case "/member/login": {
                Map<String, String> form = Http.form(exchange);
                Member member = members.get(String.valueOf(form.get("phoneNumber")));
                if (member == null || !String.valueOf(member.password).equals(form.get("password"))) {
                    return refuse("手机号或密码错误");
                }
                return ok(member);
            }
            case "/member/modifyPsd": {
                Map<String, String> form = Http.form(exchange);
                String phone = String.valueOf(form.get("phoneNumber"));
                Member member = members.get(phone);
                if (member == null) {
                    return refuse("该手机号未注册");
                }
                if (form.get("code") == null || !form.get("code").equals(codes.get(phone))) {
                    return refuse("验证码错误");
                }
                codes.remove(phone);
                member.password = form.get("password");
                return ok("密码修改成功");
            }
            case "/member/saveInfo": {
                Map<String, String> form = Http.form(exchange);
                Member member = byId(form.get("id"));
                if (member == null) {
                    return refuse("用户不存在");
                }
                member.memberName = form.get("memberName");
                member.bankCard = form.get("bankCard");
                member.mailAddress = form.get("mailAddress");
                member.sex = form.get("sex");
                return ok(member);
            }
            case "/member/updateHead": {
                Map<String, byte[]> parts = Http.multipart(exchange);
                Member member = parts.containsKey("id") ? byId(new String(parts.get("id"), StandardCharsets.UTF_8)) : null;
                if (member == null || parts.get("head") == null || parts.get("head").length == 0) {
                    return refuse("上传失败");
                }
                member.headUrl = "/head/" + member.id + "-" + System.nanoTime() + ".jpg";
                heads.put(member.headUrl, parts.get("head"));
                return ok(member);
            }
            case "/order/sign":
                return sign(Http.form(exchange).get("plan"));
            default:
                return refuse("未知请求");
        }
    }

    private Member byId(String id) {
        for (Member member : members.values()) {
            if (String.valueOf(member.id).equals(id)) {
                return member;
            }
        }
        return null;
    }

    /** An Alipay app-pay order string for the plan, signed with SHA256withRSA over its sorted parameters. */
    private String sign(String plan) {
        int index = plan != null && plan.matches("[0-2]") ? Integer.parseInt(plan) : -1;
        if (index < 0) {
            return refuse("套餐不存在");
        }
        Map<String, String> content = new LinkedHashMap<>();
        content.put("out_trade_no", System.currentTimeMillis() + "" + random.nextInt(1000));
        content.put("total_amount", PLANS[index][1]);
        content.put("subject", PLANS[index][0]);
        content.put("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", "2021000000000000");
        params.put("biz_content", gson.toJson(content));
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", "RSA2");
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        params.put("version", "1.0");
        StringBuilder unsigned = new StringBuilder();
        StringBuilder order = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            unsigned.append(unsigned.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
            order.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8)).append('&');
        }
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(signKey.getPrivate());
            signature.update(unsigned.toString().getBytes(StandardCharsets.UTF_8));
            String sign = Base64.getEncoder().encodeToString(signature.sign());
            return ok(order.append("sign=").append(URLEncoder.encode(sign, StandardCharsets.UTF_8)).toString());
        } catch (GeneralSecurityException e) {
            return refuse("签名失败");
        }
    }

    private String ok(Object result) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("success", true);
        reply.put("msg", "成功");
        reply.put("result", result);
        return gson.toJson(reply);
    }

    private String refuse(String msg) {
        return refuse(msg, null);
    }

    /** A refusal whose result is the text to show, as the app reads a verify reply's result. */
    private String refuse(String msg, String result) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("success", false);
        reply.put("msg", msg);
        reply.put("result", result);
        return gson.toJson(reply);
    }
}
