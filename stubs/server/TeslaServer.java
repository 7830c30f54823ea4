// 后台服务器的替身: 用 data.txt 中的示例数据回答应用的全部请求
package server;

import com.sun.net.httpserver.*;
import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public class TeslaServer {
	static final String[] KEYS = "id,title,sheng,city,area,dizhi,zuobiao,time,num,fangwei,classid,phone".split(",");
	final List<Map<String, String>> stations = new ArrayList<>();
	final Map<String, String> weather = new HashMap<>();
	public String version;
	String description;
	HttpServer http;

	public static TeslaServer start(String dataFile, int port) throws IOException {
		TeslaServer s = new TeslaServer();
		for (String l : Files.readAllLines(Path.of(dataFile), UTF_8)) {
			String[] f = l.split("\t");
			if (l.isBlank() || l.startsWith("#")) continue;
			switch (f[0]) {
				case "station" -> s.add(Arrays.copyOfRange(f, 1, f.length));
				case "weather" -> s.weather.put(f[1], f[2]);
				case "version" -> { s.version = f[1]; s.description = f[2]; }
			}
		}
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.http.createContext("/", s::handle);
		s.http.start();
		return s;
	}

	public String url() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

	public void stop() { http.stop(0); }

	void add(String... v) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i < KEYS.length; i++) m.put(KEYS[i], v[i]);
		stations.add(m);
	}

	static String esc(String s) { return s == null ? "null" : '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }

	static String json(Map<String, String> m) {
		StringJoiner j = new StringJoiner(",", "{", "}");
		m.forEach((k, v) -> j.add(esc(k) + ":" + esc(v)));
		return j.toString();
	}

	static Map<String, String> parse(String s) {
		Map<String, String> m = new HashMap<>();
		if (s != null) for (String p : s.split("&")) {
			String[] kv = p.split("=", 2);
			m.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
		}
		return m;
	}

	static int num(Map<String, String> q, String k, int d) {
		String v = q.get(k);
		return v == null || v.isEmpty() ? d : Integer.parseInt(v);
	}

	void handle(HttpExchange x) throws IOException {
		String p = x.getRequestURI().getPath();
		Map<String, String> q = parse(x.getRequestURI().getRawQuery());
		if (p.startsWith("/download/")) {
			send(x, ("tesla " + version + "\n").repeat(400), "application/octet-stream");
			return;
		}
		String out = switch (p) {
			case "/getTeslaList" -> {
				List<String> r = new ArrayList<>();
				for (Map<String, String> s : stations)
					if (List.of("sheng", "city", "area", "classid").stream().allMatch(k -> q.getOrDefault(k, "").isEmpty() || q.get(k).equals(s.get(k)))) r.add(json(s));
				int l = num(q, "limit", 20), n = r.size(), f = Math.min((num(q, "pagenum", 1) - 1) * l, n);
				yield "[" + String.join(",", r.subList(f, Math.min(f + l, n))) + "]";
			}
			case "/getInfo" -> stations.stream().filter(s -> s.get("id").equals(q.get("id"))).map(TeslaServer::json).findFirst().orElse("{}");
			case "/getCityList" -> {
				Set<String> r = new LinkedHashSet<>();
				for (Map<String, String> s : stations) {
					Map<String, String> c = new LinkedHashMap<>();
					for (String k : List.of("sheng", "city", "area")) c.put(k, s.get(k));
					r.add(json(c));
				}
				yield "[" + String.join(",", r) + "]";
			}
			case "/getTodayWeather" -> weather.getOrDefault(q.get("city_name"), "{}");
			case "/getUpdateInfo" -> "{\"version\":" + esc(version) + ",\"url\":" + esc(url() + "download/tesla.apk") + ",\"description\":" + esc(description) + "}";
			case "/addTesla" -> {
				Map<String, String> b = parse(new String(x.getRequestBody().readAllBytes(), UTF_8));
				String[] c = b.get("zuobiao").split(",");
				int id = stations.stream().mapToInt(s -> Integer.parseInt(s.get("id"))).max().orElse(0) + 1;
				// 省市名去掉"省""市"后存储,与列表中的城市名一致
				add("" + id, b.get("title"), b.get("sheng").replaceAll("[省市]$", ""), b.get("city").replaceAll("[省市]$", ""), b.get("quyu"), b.get("dizhi"), Long.parseLong(c[1].trim()) / 1e6 + "," + Long.parseLong(c[0].trim()) / 1e6,
						b.get("time"), b.get("num"), b.get("sm"), b.get("classid"), b.get("phone"));
				yield "success";
			}
			default -> null;
		};
		if (out == null) {
			x.sendResponseHeaders(404, -1);
			x.close();
		} else send(x, out, p.equals("/addTesla") ? "text/plain" : "application/json");
	}

	static void send(HttpExchange x, String body, String type) throws IOException {
		byte[] b = body.getBytes(UTF_8);
		x.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		x.sendResponseHeaders(200, b.length);
		x.getResponseBody().write(b);
		x.close();
	}

	public static void main(String[] args) throws IOException {
		System.out.println(start(args.length > 0 ? args[0] : "stubs/data.txt", args.length > 1 ? Integer.parseInt(args[1]) : 8090).url());
	}
}
