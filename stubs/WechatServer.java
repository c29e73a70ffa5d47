// Stand-in for the WeChat Work server: gettoken and message/send.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.*;

public class WechatServer {
	public static void main(String[] args) throws IOException {
		Set<String> tokens = new HashSet<String>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/cgi-bin/gettoken", exchange -> {
			String token = UUID.randomUUID().toString();
			boolean known = has(exchange, "corpid=" + args[1]) && has(exchange, "corpsecret=" + args[2]);
			if (known)
				tokens.add(token);
			// Tokens here never expire and the reply has no expires_in, unlike WeChat Work, whose
			// tokens last 7200 seconds.
			reply(exchange, known ? "{\"errcode\":0,\"access_token\":\"" + token + "\"}" : "{\"errcode\":40001}");
		});
		server.createContext("/cgi-bin/message/send", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			boolean known = tokens.stream().anyMatch(token -> has(exchange, "access_token=" + token));
			if (known)
				System.out.println(body);
			reply(exchange, known ? "{\"errcode\":0}" : "{\"errcode\":40014}");
		});
		server.start();
		System.out.println("listening on " + args[0]);
	}

	static boolean has(HttpExchange exchange, String pair) {
		return ("&" + exchange.getRequestURI().getQuery() + "&").contains("&" + pair + "&");
	}

	static void reply(HttpExchange exchange, String answer) throws IOException {
		exchange.sendResponseHeaders(200, answer.length());
		exchange.getResponseBody().write(answer.getBytes());
		exchange.close();
	}
}
