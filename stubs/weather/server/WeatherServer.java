// Stands in for the weather backend (admin.weather-service.example), which can't be reached here.
package weather.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * Stands in for the weather backend (admin.weather-service.example) that HttpManager reaches
 * through CallService: a loopback HTTP server answering the locate, top-city and weather calls in
 * the BaseBean form {"code", "msg", "detail"} from the data in weather-server.json.
 */
public final class WeatherServer {
    /** The data file, read once: field names, cities, the locate table and compact weather rows. */
    private static final JsonObject DATA = JsonParser.parseReader(new InputStreamReader(
            WeatherServer.class.getResourceAsStream("weather-server.json"), StandardCharsets.UTF_8))
            .getAsJsonObject();

    /** Starts the server on 127.0.0.1; port 0 picks any free port. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        serve(server, "/weather/location", (exchange, query) -> locate(
                exchange.getRemoteAddress().getAddress().getHostAddress()));
        serve(server, "/weather/top-city", (exchange, query) -> topCity(Integer.parseInt(query.get("num"))));
        serve(server, "/weather/info", (exchange, query) -> weather(query.get("type"), query.get("location")));
        server.start();
        return server;
    }

    /** Runs the server on the port given as args[0] until the process is killed. */
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    /** Answers path with the JSON that answer builds from the exchange and its query parameters. */
    private static void serve(HttpServer server, String path,
                              BiFunction<HttpExchange, Map<String, String>, JsonObject> answer) {
        server.createContext(path, exchange -> {
            // The raw request line shows every parameter RequestInterceptor appended.
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            // The decoded query is split on & and =; no value the app sends contains either.
            Map<String, String> query = new HashMap<>();
            String params = exchange.getRequestURI().getQuery();
            for (String pair : params == null ? new String[0] : params.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
            byte[] body = answer.apply(exchange, query).toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /** The BaseBean envelope; code 0 is success, and a failure carries no detail. */
    private static JsonObject bean(int code, String msg, JsonElement detail) {
        JsonObject bean = new JsonObject();
        bean.addProperty("code", code);
        bean.addProperty("msg", msg);
        if (detail != null) {
            bean.add("detail", detail);
        }
        return bean;
    }

    /** CityBean: the city the locate table gives for the caller's address. */
    private static JsonObject locate(String address) {
        JsonElement id = DATA.getAsJsonObject("locate").get(address);
        if (id == null) {
            return bean(404, "unknown address", null);
        }
        JsonArray list = new JsonArray();
        list.add(location(id.getAsString()));
        return bean(0, "ok", cities("location", list));
    }

    /** CityTopBean: the first num cities of the list, in its order. */
    private static JsonObject topCity(int num) {
        JsonArray list = new JsonArray();
        DATA.getAsJsonObject("cities").keySet().stream().limit(num).forEach(id -> list.add(location(id)));
        return bean(0, "ok", cities("topCityList", list));
    }

    private static JsonObject cities(String key, JsonArray list) {
        JsonObject detail = new JsonObject();
        detail.addProperty("code", "200");
        detail.add(key, list);
        return detail;
    }

    /** A Location {id, lat, lon, name} from the row [lat, lon, name] of the cities table. */
    private static JsonObject location(String id) {
        JsonArray row = DATA.getAsJsonObject("cities").getAsJsonArray(id);
        JsonObject location = new JsonObject();
        location.addProperty("id", id);
        location.add("lat", row.get(0));
        location.add("lon", row.get(1));
        location.add("name", row.get(2));
        return location;
    }

    /** WeatheBean with only the sections named in types (comma list of now,hour,days,indices). */
    private static JsonObject weather(String types, String id) {
        JsonObject city = DATA.getAsJsonObject("weather").getAsJsonObject(id);
        if (city == null) {
            return bean(404, "unknown location", null);
        }
        JsonObject detail = new JsonObject();
        for (String type : types.split(",")) {
            JsonObject data = new JsonObject();
            data.addProperty("code", "200");
            switch (type) {
                case "now":
                    data.add("now", object("now", city.getAsJsonArray("now")));
                    break;
                case "hour":
                    data.add("hourly", objects("hourly", city));
                    break;
                case "days":
                    JsonArray days = objects("daily", city);
                    // selected is the app's own flag; it starts false as in the Daily class.
                    days.forEach(day -> day.getAsJsonObject().addProperty("selected", false));
                    data.add("daily", days);
                    break;
                case "indices":
                    JsonArray indices = objects("indices", city);
                    String date = city.getAsJsonArray("daily").get(0).getAsJsonArray().get(0).getAsString();
                    for (int i = 0; i < indices.size(); i++) {
                        JsonObject index = indices.get(i).getAsJsonObject();
                        index.addProperty("type", String.valueOf(i + 1));
                        index.add("name", DATA.getAsJsonArray("indexNames").get(i));
                        index.addProperty("date", date);
                    }
                    data.add("daily", indices);
                    break;
                default:
                    continue;
            }
            JsonObject section = new JsonObject();
            section.addProperty("code", 0);
            section.add("data", data);
            detail.add(type, section);
        }
        return bean(0, "ok", detail);
    }

    /** Expands each row of the city's section into an object keyed by the section's field names. */
    private static JsonArray objects(String section, JsonObject city) {
        JsonArray list = new JsonArray();
        city.getAsJsonArray(section).forEach(row -> list.add(object(section, row.getAsJsonArray())));
        return list;
    }

    private static JsonObject object(String section, JsonArray row) {
        JsonArray keys = DATA.getAsJsonObject("keys").getAsJsonArray(section);
        JsonObject object = new JsonObject();
        for (int i = 0; i < keys.size(); i++) {
            object.add(keys.get(i).getAsString(), row.get(i));
        }
        return object;
    }
}
