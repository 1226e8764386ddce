/*
 * Stand-in for the access (licence) server, for runs and tests on this machine only. It listens on
 * 127.0.0.1 and refuses every code: POST /unlock answers 403 with a short Swahili message and the
 * billing it was started with. It never grants access.
 *
 * Alone: java stubs/AccessServer.java PORT [FEE_TEXT PAY_LINK REFERRAL_DAYS]   (PORT 0 takes a free one)
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class AccessServer {

    public static HttpServer start(int port, String feeText, String payLink, int referralDays) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        byte[] body = ("{\"error\":\"Msimbo huu haukubaliwi.\",\"billing\":{\"feeText\":" + quote(feeText)
                + ",\"payLink\":" + quote(payLink) + ",\"referralDays\":" + referralDays + "}}")
                .getBytes(StandardCharsets.UTF_8);
        server.createContext("/unlock", exchange -> {
            exchange.getRequestBody().readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(403, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "TSh 10,000",
                args.length > 2 ? args[2] : "", args.length > 3 ? Integer.parseInt(args[3]) : 0);
        System.out.println("AccessServer on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
