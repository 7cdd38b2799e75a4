/*
 * A plain stand-in for the operator's BSCS server, which is a game's, billing and sign-in server
 * and is not rebuilt here. It answers, on 127.0.0.1, the GET requests that MessageHandle builds,
 * under the paths of init()'s test addresses, with the flat XML that zj_iptv_ParseXML reads:
 * - one record per accountStb + productCode (a missing parameter is part of the key as it is);
 * - a file name without "query" merges the request's other parameters into that record;
 * - a file name with "query" answers the record; rank/query.py and rank/crosspropertyquery.py add
 *   the rank entries of every account with rankPoints for that productCode, highest first;
 * - order/order.py is billing: it always answers unpaid and records nothing.
 * Values go out as they came in. Start: java stubs/bscs/BscsStandIn.java PORT
 */
package bscs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BscsStandIn {
	private final Map<List<String>, Map<String, String>> records = new LinkedHashMap<>();

	public static HttpServer start(int port) throws IOException {
		BscsStandIn standIn = new BscsStandIn();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/GYMITV/iptv/", standIn::answer);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("BSCS stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/GYMITV/iptv/");
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = new LinkedHashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
		}
		String account = params.remove("accountStb");
		String productCode = params.remove("productCode");
		List<String> key = Arrays.asList(account, productCode);
		StringBuilder xml = new StringBuilder("<result>");
		synchronized (records) {
			if (path.endsWith("/order/order.py")) {
				xml.append("<code>1</code><message>unpaid</message>");
			} else if (!path.substring(path.lastIndexOf('/')).contains("query")) {
				records.computeIfAbsent(key, k -> new LinkedHashMap<>()).putAll(params);
				xml.append("<code>0</code>");
			} else {
				xml.append("<code>0</code>");
				for (Map.Entry<String, String> field : records.getOrDefault(key, Collections.emptyMap()).entrySet()) {
					element(xml, field.getKey(), field.getValue());
				}
				boolean rankList = path.endsWith("/rank/query.py");
				if (rankList || path.endsWith("/rank/crosspropertyquery.py")) {
					rankEntries(xml, productCode, !rankList);
				}
			}
		}
		byte[] body = xml.append("</result>").toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private void rankEntries(StringBuilder xml, String productCode, boolean withLevels) {
		List<Map.Entry<List<String>, Map<String, String>>> ranked = new ArrayList<>();
		for (Map.Entry<List<String>, Map<String, String>> record : records.entrySet()) {
			if (Objects.equals(record.getKey().get(1), productCode) && record.getValue().containsKey("rankPoints")) {
				ranked.add(record);
			}
		}
		ranked.sort((a, b) -> Long.compare(Long.parseLong(b.getValue().get("rankPoints")),
				Long.parseLong(a.getValue().get("rankPoints"))));
		for (Map.Entry<List<String>, Map<String, String>> record : ranked) {
			element(xml, "rankItv", record.getKey().get(0));
			if (withLevels) {
				element(xml, "levels", record.getValue().getOrDefault("levels", ""));
			}
			element(xml, "rankPoints", record.getValue().get("rankPoints"));
		}
	}

	private static void element(StringBuilder xml, String name, String value) {
		xml.append('<').append(name).append('>').append(value).append("</").append(name).append('>');
	}
}
