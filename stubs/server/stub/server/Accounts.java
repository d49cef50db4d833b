/*
 * Stand-in for the app's backend (the real one can't be had): accounts by phone number, SMS codes,
 * login (by code, registering new phones, or by password), password change and the login session.
 * The SMS gateway is a stand-in too: a code is printed to stdout and kept for StubServer.lastSmsCode.
 */
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class Accounts {
    static final String SESSION_COOKIE = "SESSION";
    private static final long CODE_TTL_MS = 5 * 60 * 1000L;

    private static final class Code {
        final String code;
        final long expiresAt;
        boolean used;

        Code(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    private final Db db;
    private final SecureRandom random = new SecureRandom();
    /** phone -> {id, phone, salt, pwdHash, createAt} */
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    /** session token -> phone */
    private final Map<String, String> sessions = new HashMap<>();

    Accounts(Db db) {
        this.db = db;
    }

    // ---------------------------------------------------------------- SMS

    Reply sendSms(String phone) {
        if (!validPhone(phone)) {
            return Reply.fail("请输入正确的手机号");
        }
        issueCode(phone);
        return Reply.ok("验证码已发送");
    }

    /** Makes a 6-digit code for the phone, valid 5 minutes, used once; "sends" it by printing. */
    String issueCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, new Code(code, System.currentTimeMillis() + CODE_TTL_MS));
        System.out.println("[stub-sms] " + phone + " 验证码: " + code);
        return code;
    }

    String lastCode(String phone) {
        Code c = codes.get(phone);
        return c == null ? null : c.code;
    }

    /** null when the code is right (it is then used up), else the message to show. */
    String useCode(String phone, String code) {
        Code c = codes.get(phone);
        if (code == null) {
            return "请输入验证码";
        }
        if (c == null || c.used || !c.code.equals(code)) {
            return "验证码错误";
        }
        if (System.currentTimeMillis() > c.expiresAt) {
            return "验证码已过期，请重新获取";
        }
        c.used = true;
        return null;
    }

    // ---------------------------------------------------------------- login

    Reply login(Request req) {
        String phone = req.param("phone");
        if (!validPhone(phone)) {
            return Reply.fail("请输入正确的手机号");
        }
        JSONObject user = users.get(phone);
        String msg = "登录成功";
        if (req.param("smsCode") != null) {
            String bad = useCode(phone, req.param("smsCode"));
            if (bad != null) {
                return Reply.fail(bad);
            }
            if (user == null) {
                user = register(phone);
                msg = "注册成功";
            }
        } else if (req.param("pwd") != null) {
            if (user == null || user.getString("pwdHash") == null
                    || !user.getString("pwdHash").equals(hash(user.getString("salt"), req.param("pwd")))) {
                return Reply.fail("手机号或密码错误");
            }
        } else {
            return Reply.fail("请输入验证码或密码");
        }
        ensureProfile(user);
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(token, phone);
        Reply r = Reply.ok(msg, publicUser(user));
        r.setCookie = SESSION_COOKIE + "=" + token + "; Path=/; HttpOnly";
        return r;
    }

    /** New account; its id is the id of its new CalendarUserInfo row (a numeric String). */
    JSONObject register(String phone) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("nick", maskedPhone(phone));
        String id = db.insert("CalendarUserInfo", info).getString("id");
        JSONObject user = new JSONObject(new LinkedHashMap<>());
        user.put("id", id);
        user.put("phone", phone);
        user.put("salt", Long.toHexString(random.nextLong()));
        user.put("createAt", System.currentTimeMillis());
        users.put(phone, user);
        return user;
    }

    /** The profile screen drops the session when CalendarUserInfo/<id> is missing, so login re-creates it. */
    private void ensureProfile(JSONObject user) {
        if (db.get("CalendarUserInfo", user.getString("id")) == null) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("id", user.getString("id"));
            info.put("nick", maskedPhone(user.getString("phone")));
            db.insert("CalendarUserInfo", info);
        }
    }

    /** What login hands to the client: id (String), phone, nick. */
    private JSONObject publicUser(JSONObject user) {
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        out.put("id", user.getString("id"));
        out.put("phone", user.getString("phone"));
        JSONObject info = db.get("CalendarUserInfo", user.getString("id"));
        out.put("nick", info == null ? maskedPhone(user.getString("phone")) : info.getString("nick"));
        return out;
    }

    // ---------------------------------------------------------------- password

    Reply modifyPwd(Request req) {
        String phone = req.param("phone");
        String pwd = req.param("pwd");
        if (!validPhone(phone)) {
            return Reply.fail("请输入正确的手机号");
        }
        JSONObject user = users.get(phone);
        if (user == null) {
            return Reply.fail("该手机号未注册");
        }
        if (pwd == null || !pwd.matches("[A-Za-z0-9]{6,18}")) {
            return Reply.fail("密码须为6~18位字母和数字");
        }
        String bad = useCode(phone, req.param("smsCode"));
        if (bad != null) {
            return Reply.fail(bad);
        }
        user.put("pwdHash", hash(user.getString("salt"), pwd));
        return Reply.ok("密码修改成功");
    }

    // ---------------------------------------------------------------- session

    /** The logged-in account of this request (by its session cookie), or null. */
    JSONObject current(Request req) {
        String phone = sessions.get(req.cookies.get(SESSION_COOKIE));
        return phone == null ? null : users.get(phone);
    }

    private static boolean validPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    static String maskedPhone(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    private static String hash(String salt, String pwd) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + ":" + pwd).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
