/*
 * Stand-in for the app's backend (the real one can't be had): a small HTTP server on 127.0.0.1 with
 * its data in memory, answering every endpoint the app calls with the client's Ok envelope.
 * Routes go by the path only (any Host); a leading /calendar is optional; trailing spaces are dropped.
 * Tests: StubServer s = StubServer.start(0); ... -Dserver.url=s.getUrl() ...; s.lastSmsCode(phone); s.stop().
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


public final class StubServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final Db db = new Db();
    private final Accounts accounts = new Accounts(db);
    private final Matches matches = new Matches(db);
    private final Wallet wallet = new Wallet(accounts);

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code made for the phone (login, password change or withdrawal), or null. */
    public synchronized String lastSmsCode(String phone) {
        return accounts.lastCode(phone);
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println(s.getUrl());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request req = Request.read(ex);
            synchronized (this) {
                reply = route(req);
            }
        } catch (Db.Bad e) {
            reply = Reply.fail(e.code, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.fail("服务器错误: " + e);
            reply.http = 500;
        }
        byte[] bytes = reply.bytes();
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (reply.setCookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", reply.setCookie);
        }
        ex.sendResponseHeaders(reply.http, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply route(Request req) {
        String p = req.path;
        switch (p) {
            case "/core/sendSms":
            case "/sendSms":
                return accounts.sendSms(req.param("phone"));
            case "/core/login":
                return accounts.login(req);
            case "/modifyPwd":
                return accounts.modifyPwd(req);
            case "/user/getcard":
                return wallet.cards(req);
            case "/user/binddccard":
                return wallet.bind(req);
            case "/user/unbindcccard":
                return wallet.unbind(req);
            case "/public/getbankinfo":
                return wallet.bankInfo(req);
            case "/trade/submit":
                return wallet.submit(req);
            case "/trade/confirm":
                return wallet.confirm(req);
            case "/trade/detail":
                return wallet.detail(req);
            default:
                break;
        }
        if (p.startsWith("/api/")) {
            return matches.model(p.substring("/api/".length()).split("/", -1), req);
        }
        return Reply.notFound(p);
    }
}
