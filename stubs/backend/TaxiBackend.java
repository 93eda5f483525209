/*
 * Stand-in for the app's backend server, which can't be had here. It serves, on 127.0.0.1:
 * - POST /Request/SendMessage/1,IMEI,Target,Instruct,Extras (as TaxiListAcitivity builds it): for
 *   Instruct "Request", Extras is "latitude;longitude;...": the taxis listed in FOLDER/taxis.txt
 *   (one a line: plate longitude latitude state), with their distance in metres from that
 *   position, nearest first, as {"IsError":false,"Total":n,"Rows":[...]}.
 * - GET any other path: that file from FOLDER, as application/octet-stream; 404 when there is none.
 * Run on its own: java stubs/backend/TaxiBackend.java PORT FOLDER
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class TaxiBackend {
	private static final String SEND_MESSAGE = "/Request/SendMessage/";
	private final HttpServer server;
	private final File folder;

	public TaxiBackend(int port, File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	public static void main(String[] args) throws IOException {
		TaxiBackend backend = new TaxiBackend(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("backend on http://127.0.0.1:" + backend.getPort() + "/");
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			File file = new File(folder, path);
			if ("POST".equals(exchange.getRequestMethod()) && path.startsWith(SEND_MESSAGE)) {
				send(exchange, 200, "application/json; charset=utf-8",
						sendMessage(path.substring(SEND_MESSAGE.length())));
			} else if (file.isFile()) {
				send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
			} else {
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			exchange.close();
		}
	}

	/** Sends body as the whole answer. */
	public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** fields: 1,IMEI,Target,Instruct,Extras */
	private byte[] sendMessage(String fields) throws IOException {
		String[] field = fields.split(",", -1);
		String json;
		if (field.length != 5 || !"Request".equals(field[3])) {
			json = error("未知的指令");
		} else {
			try {
				String[] extras = field[4].split(";");
				json = nearbyTaxis(Double.parseDouble(extras[0]), Double.parseDouble(extras[1]));
			} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
				json = error("位置格式错误: " + field[4]);
			}
		}
		return json.getBytes(StandardCharsets.UTF_8);
	}

	private String nearbyTaxis(double latitude, double longitude) throws IOException {
		File data = new File(folder, "taxis.txt");
		List<String[]> taxis = new ArrayList<String[]>();
		if (data.isFile()) {
			for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
				String[] taxi = line.trim().split("\\s+");
				if (taxi.length == 4) {
					long metres = Math.round(distance(latitude, longitude,
							Double.parseDouble(taxi[2]), Double.parseDouble(taxi[1])));
					taxis.add(new String[] { taxi[0], String.valueOf(metres), taxi[1], taxi[2], taxi[3] });
				}
			}
		}
		taxis.sort((a, b) -> Long.compare(Long.parseLong(a[1]), Long.parseLong(b[1])));
		StringBuilder rows = new StringBuilder();
		for (String[] taxi : taxis) {
			rows.append(rows.length() == 0 ? "" : ",").append(String.format(
					"{\"TaxiNumber\":%s,\"Length\":\"%s\",\"X\":\"%s\",\"Y\":\"%s\",\"State\":%s}",
					quote(taxi[0]), taxi[1], taxi[2], taxi[3], Integer.parseInt(taxi[4])));
		}
		return "{\"IsError\":false,\"Total\":" + taxis.size() + ",\"Rows\":[" + rows + "]}";
	}

	/** Great-circle distance in metres. */
	private static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	private static String error(String message) {
		return "{\"IsError\":true,\"Message\":" + quote(message) + "}";
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
