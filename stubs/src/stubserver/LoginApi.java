package stubserver;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for sign-in (a plain stand-in that lets the login code run):
 * - http://t.mathapp.example/APP/getcheckcode (mobile): "sends" a 4-digit code by SMS; the SMS
 *   stand-in's inbox is GET /stub/sms?mobile=... (the phone of the user, for tests and the start);
 * - http://t.mathapp.example/APP/getusermsg: (mobile, code) or (openid, unionid, nickname) ->
 *   the user's uid and nickname; a phone user is named by the masked number;
 * - https://api.weixin.qq.com/sns/oauth2/access_token (appid, secret, code, grant_type) and
 *   /sns/userinfo (access_token, openid): WeChat's web API for the one account signed in to the
 *   WeChat stand-in (stubs/src/com/tencent/mm/sdk), whose codes are "<appid>.<nonce>".
 */
class LoginApi {
    static final String OPENID = "oSTANDIN0000000000000000001";
    static final String UNIONID = "uSTANDIN0000000000000000001";
    static final String NICKNAME = "微信小明";
    static final String HEADIMG = "http://k12math.oss-cn-beijing.aliyuncs.com/wx/headimg.png";

    /** Codes sent by SMS, by mobile number. */
    static final Map<String, String> CODES = new HashMap<String, String>();
    /** Users by "m:<mobile>" or "wx:<unionid>" -> uid. */
    static final Map<String, String> USERS = new HashMap<String, String>();
    static final SecureRandom RANDOM = new SecureRandom();

    static void register() {
        StubServer.route("/APP/getcheckcode", new StubServer.Route() {
            @Override
            public String answer(Map<String, String> p) {
                String mobile = String.valueOf(p.get("mobile"));
                if (!mobile.matches("1\\d{10}")) {
                    return "{\"status\":\"0\",\"msg\":\"手机号码格式不正确\"}";
                }
                CODES.put(mobile, String.format("%04d", RANDOM.nextInt(10000)));
                return "{\"status\":\"1\",\"msg\":\"验证码已发送\"}";
            }
        });
        StubServer.route("/stub/sms", new StubServer.Route() {
            @Override
            public String answer(Map<String, String> p) {
                return "{\"mobile\":" + PayApi.q(p.get("mobile")) + ",\"code\":" + PayApi.q(CODES.get(p.get("mobile"))) + "}";
            }
        });
        StubServer.route("/APP/getusermsg", new StubServer.Route() {
            @Override
            public String answer(Map<String, String> p) {
                String key, nickname;
                if (p.get("mobile") != null) {
                    String mobile = p.get("mobile");
                    String code = CODES.get(mobile);
                    if (code == null || !code.equals(p.get("code"))) {
                        return "{\"status\":\"0\",\"msg\":\"验证码错误\"}";
                    }
                    CODES.remove(mobile);
                    key = "m:" + mobile;
                    nickname = mobile.substring(0, 3) + "****" + mobile.substring(7);
                } else if (UNIONID.equals(p.get("unionid")) && OPENID.equals(p.get("openid"))) {
                    key = "wx:" + p.get("unionid");
                    nickname = p.get("nickname");
                } else {
                    return "{\"status\":\"0\",\"msg\":\"微信登录失败\"}";
                }
                if (!USERS.containsKey(key)) {
                    USERS.put(key, String.valueOf(10001 + USERS.size()));
                }
                return "{\"status\":\"1\",\"data\":{\"uid\":" + PayApi.q(USERS.get(key)) + ",\"nickname\":" + PayApi.q(nickname) + "}}";
            }
        });
        StubServer.route("/sns/oauth2/access_token", new StubServer.Route() {
            @Override
            public String answer(Map<String, String> p) {
                String[] app = null;
                for (String[] a : PayApi.APPS.values()) {
                    if (a[0].equals(p.get("appid"))) {
                        app = a;
                    }
                }
                if (app == null) {
                    return "{\"errcode\":40013,\"errmsg\":\"invalid appid\"}";
                }
                if (!app[2].equals(p.get("secret"))) {
                    return "{\"errcode\":40125,\"errmsg\":\"invalid appsecret\"}";
                }
                String code = String.valueOf(p.get("code"));
                if (!"authorization_code".equals(p.get("grant_type")) || !code.startsWith(app[0] + ".")) {
                    return "{\"errcode\":40029,\"errmsg\":\"invalid code\"}";
                }
                return "{\"access_token\":" + PayApi.q("AT." + OPENID) + ",\"expires_in\":7200,\"openid\":" + PayApi.q(OPENID)
                        + ",\"scope\":\"snsapi_userinfo\",\"unionid\":" + PayApi.q(UNIONID) + "}";
            }
        });
        StubServer.route("/sns/userinfo", new StubServer.Route() {
            @Override
            public String answer(Map<String, String> p) {
                if (!OPENID.equals(p.get("openid")) || !("AT." + OPENID).equals(p.get("access_token"))) {
                    return "{\"errcode\":40001,\"errmsg\":\"invalid credential\"}";
                }
                return "{\"openid\":" + PayApi.q(OPENID) + ",\"nickname\":" + PayApi.q(NICKNAME) + ",\"sex\":1,\"headimgurl\":"
                        + PayApi.q(HEADIMG) + ",\"unionid\":" + PayApi.q(UNIONID) + "}";
            }
        });
    }
}
