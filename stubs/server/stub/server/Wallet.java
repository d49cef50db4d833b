/*
 * Stand-in for the app's backend (the real one can't be had): the wallet endpoints the client calls
 * (user/getcard, user/binddccard, user/unbindcccard, public/getbankinfo, trade/submit, trade/confirm,
 * trade/detail), over the logged-in account's bound cards and withdrawal orders.
 */
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Wallet {
    /** Card number prefix (BIN) -> bank name, as the client's bank icons name them. */
    private static final String[][] BINS = {
            {"622848", "农业银行"}, {"622700", "建设银行"}, {"621700", "建设银行"}, {"622202", "工商银行"},
            {"621226", "工商银行"}, {"621483", "招商银行"}, {"622588", "招商银行"}, {"621661", "中国银行"},
            {"622262", "交通银行"}, {"622188", "邮储银行"},
    };
    private static final BigDecimal FEE_RATE = new BigDecimal("0.006");

    private final Accounts accounts;
    private final Map<Integer, JSONObject> cards = new LinkedHashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private int nextCardId = 1;
    private long nextOrderId = 100001;

    Wallet(Accounts accounts) {
        this.accounts = accounts;
    }

    static String bankOf(String cardNumber) {
        if (cardNumber != null) {
            for (String[] b : BINS) {
                if (cardNumber.startsWith(b[0])) {
                    return b[1];
                }
            }
        }
        return null;
    }

    Reply bankInfo(Request req) {
        String no = digits(req.param("cardNumber"));
        String bank = no == null || no.length() < 6 ? null : bankOf(no);
        if (bank == null) {
            return Reply.fail("无法识别的银行卡号");
        }
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        data.put("bankName", bank);
        return Reply.ok("查询成功", data);
    }

    Reply cards(Request req) {
        JSONObject user = accounts.current(req);
        if (user == null) {
            return Reply.fail(Reply.CODE_LOGIN, "请先登录");
        }
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject c : cards.values()) {
            if (c.getString("userId").equals(user.getString("id"))) {
                mine.add(shown(c));
            }
        }
        return Reply.ok(mine.isEmpty() ? "暂未绑定银行卡" : "查询成功", mine);
    }

    Reply bind(Request req) {
        JSONObject user = accounts.current(req);
        if (user == null) {
            return Reply.fail(Reply.CODE_LOGIN, "请先登录");
        }
        String no = digits(req.param("cardNumber"));
        if (no == null || no.length() < 16 || no.length() > 19) {
            return Reply.fail("请输入16-19位银行卡号");
        }
        String bank = bankOf(no);
        if (bank == null) {
            return Reply.fail("暂不支持该银行的卡");
        }
        for (JSONObject c : cards.values()) {
            if (c.getString("userId").equals(user.getString("id")) && c.getString("cardNo").equals(no)) {
                return Reply.fail("该银行卡已绑定");
            }
        }
        JSONObject card = addCard(user.getString("id"), no, bank);
        return Reply.ok("绑定成功", shown(card));
    }

    JSONObject addCard(String userId, String cardNo, String bank) {
        JSONObject c = new JSONObject(new LinkedHashMap<>());
        c.put("cardId", nextCardId++);
        c.put("userId", userId);
        c.put("bankName", bank);
        c.put("cardNo", cardNo);
        c.put("createAt", System.currentTimeMillis());
        cards.put(c.getInteger("cardId"), c);
        return c;
    }

    Reply unbind(Request req) {
        JSONObject user = accounts.current(req);
        if (user == null) {
            return Reply.fail(Reply.CODE_LOGIN, "请先登录");
        }
        JSONObject card = ownCard(user, req.param("cardId"));
        if (card == null) {
            return Reply.fail("银行卡不存在");
        }
        cards.remove(card.getInteger("cardId"));
        return Reply.ok("解绑成功");
    }

    /** Starts a withdrawal to a bound card and texts a confirmation code to the account's phone. */
    Reply submit(Request req) {
        JSONObject user = accounts.current(req);
        if (user == null) {
            return Reply.fail(Reply.CODE_LOGIN, "请先登录");
        }
        JSONObject card = ownCard(user, req.param("cardId"));
        if (card == null) {
            return Reply.fail("请选择到账银行卡");
        }
        BigDecimal money = money(req.param("money"));
        if (money == null) {
            return Reply.fail("请输入正确的提现金额");
        }
        BigDecimal fee = money.multiply(FEE_RATE).setScale(2, RoundingMode.HALF_UP);
        String orderId = String.valueOf(nextOrderId++);
        JSONObject o = new JSONObject(new LinkedHashMap<>());
        o.put("orderId", orderId);
        o.put("tradeId", Long.valueOf(orderId));
        o.put("userId", user.getString("id"));
        o.put("cardId", card.getInteger("cardId"));
        o.put("money", money);
        o.put("feeRate", FEE_RATE.movePointRight(2).stripTrailingZeros().toPlainString() + "%");
        o.put("fee", fee);
        o.put("realMoney", money.subtract(fee));
        o.put("status", "待确认");
        o.put("tradeTime", now());
        o.put("remark", "提现到" + card.getString("bankName") + "(尾号" + last4(card.getString("cardNo")) + ")");
        orders.put(orderId, o);
        accounts.issueCode(user.getString("phone"));
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        data.put("orderId", orderId);
        return Reply.ok("验证码已发送", data);
    }

    /** Confirms a submitted withdrawal with the code texted for it. */
    Reply confirm(Request req) {
        JSONObject user = accounts.current(req);
        if (user == null) {
            return Reply.fail(Reply.CODE_LOGIN, "请先登录");
        }
        JSONObject o = ownOrder(user, req.param("orderId"));
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        if (!"待确认".equals(o.getString("status"))) {
            return Reply.fail("订单已处理");
        }
        BigDecimal money = req.param("money") == null ? null : money(req.param("money"));
        if (req.param("money") != null && (money == null || money.compareTo(o.getBigDecimal("money")) != 0)) {
            return Reply.fail("提现金额与订单不一致");
        }
        String bad = accounts.useCode(user.getString("phone"), req.param("captcha"));
        if (bad != null) {
            return Reply.fail(bad);
        }
        o.put("status", "交易成功");
        o.put("tradeTime", now());
        return Reply.ok("提现成功", shownOrder(o));
    }

    Reply detail(Request req) {
        JSONObject user = accounts.current(req);
        if (user == null) {
            return Reply.fail(Reply.CODE_LOGIN, "请先登录");
        }
        JSONObject o = ownOrder(user, req.param("tradeId"));
        return o == null ? Reply.fail("交易不存在") : Reply.ok("查询成功", shownOrder(o));
    }

    // ---------------------------------------------------------------- helpers

    private JSONObject ownCard(JSONObject user, String cardId) {
        JSONObject c;
        try {
            c = cardId == null ? null : cards.get(Integer.valueOf(cardId));
        } catch (NumberFormatException e) {
            return null;
        }
        return c != null && c.getString("userId").equals(user.getString("id")) ? c : null;
    }

    private JSONObject ownOrder(JSONObject user, String orderId) {
        JSONObject o = orderId == null ? null : orders.get(orderId);
        return o != null && o.getString("userId").equals(user.getString("id")) ? o : null;
    }

    /** A card as the wallet lists it: cardId, bankName, cardNo (middle digits masked), last4. */
    private static JSONObject shown(JSONObject c) {
        String no = c.getString("cardNo");
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        out.put("cardId", c.getInteger("cardId"));
        out.put("bankName", c.getString("bankName"));
        out.put("cardNo", no.substring(0, 4) + "*".repeat(no.length() - 8) + last4(no));
        out.put("last4", last4(no));
        return out;
    }

    private static JSONObject shownOrder(JSONObject o) {
        JSONObject out = Db.copy(o);
        out.remove("userId");
        return out;
    }

    private static String last4(String no) {
        return no.substring(no.length() - 4);
    }

    private static String digits(String s) {
        if (s == null) {
            return null;
        }
        String d = s.replace(" ", "");
        return d.matches("\\d+") ? d : null;
    }

    /** A positive amount with at most 2 decimals, or null. */
    private static BigDecimal money(String s) {
        try {
            BigDecimal m = new BigDecimal(s.trim());
            return m.signum() > 0 && m.scale() <= 2 ? m.setScale(2, RoundingMode.UNNECESSARY) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
