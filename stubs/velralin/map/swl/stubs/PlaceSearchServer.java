// Stands in for the HERE autosuggest server (https://autosuggest.search.hereapi.com/v1/autosuggest) that
// MapBoxApi.getPlace calls. It serves GET /v1/autosuggest on 127.0.0.1 from places.json (next to this file).
// Reads q, at ("lat,lng") and limit; ignores xnlp, politicalView, lang and apiKey.
// Match rule: q is lower-cased and split into words on spaces and commas; a place matches when every word is
// a substring of its lower-cased "title label". Matches are ordered nearest to `at` first (haversine) and cut
// to `limit` (5 when absent). An empty or missing q gives no items.
// Answers in the shape MapHerePlacesResponse reads: {"items":[{title,id,resultType,address:{label},position:{lat,lng},distance}],"queryTerms":[]}.
package velralin.map.swl.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PlaceSearchServer {
    static class Place { String title; String label; double lat; double lng; int index; }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/v1/");
    }

    public static HttpServer start(int port) throws IOException {
        Place[] places;
        try (Reader r = new InputStreamReader(PlaceSearchServer.class.getResourceAsStream("places.json"), StandardCharsets.UTF_8)) {
            places = new Gson().fromJson(r, Place[].class);
        }
        for (int i = 0; i < places.length; i++) places[i].index = i;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1/autosuggest", ex -> answer(ex, places));
        server.start();
        return server;
    }

    private static void answer(HttpExchange ex, Place[] places) throws IOException {
        Map<String, String> p = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) p.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String[] words = p.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim().split("[\\s,]+");
        // A limit that is not a number, or is negative, makes this handler throw, so the exchange
        // ends with no response, where HERE answers 400.
        int limit = p.containsKey("limit") ? Integer.parseInt(p.get("limit")) : 5;
        double[] at = null;
        // HERE refuses a request with neither at nor in and answers 400; here a missing at leaves
        // matches in file order, with no distance.
        if (p.containsKey("at")) {
            String[] ll = p.get("at").split(",");
            at = new double[] {Double.parseDouble(ll[0]), Double.parseDouble(ll[1])};
        }
        List<Place> hits = new ArrayList<>();
        if (!words[0].isEmpty()) for (Place pl : places) {
            String text = (pl.title + " " + pl.label).toLowerCase(Locale.ROOT);
            if (Arrays.stream(words).allMatch(text::contains)) hits.add(pl);
        }
        double[] from = at;
        if (from != null) hits.sort(Comparator.comparingDouble(pl -> meters(from, pl)));
        JsonArray items = new JsonArray();
        for (Place pl : hits.subList(0, Math.min(limit, hits.size()))) {
            JsonObject item = new JsonObject();
            item.addProperty("title", pl.title);
            item.addProperty("id", "stub:place:" + pl.index);
            item.addProperty("resultType", "place");
            JsonObject address = new JsonObject();
            address.addProperty("label", pl.label);
            item.add("address", address);
            JsonObject position = new JsonObject();
            position.addProperty("lat", pl.lat);
            position.addProperty("lng", pl.lng);
            item.add("position", position);
            if (from != null) item.addProperty("distance", Math.round(meters(from, pl)));
            items.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("items", items);
        body.add("queryTerms", new JsonArray());
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static double meters(double[] at, Place pl) {
        double dLat = Math.toRadians(pl.lat - at[0]), dLng = Math.toRadians(pl.lng - at[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(at[0])) * Math.cos(Math.toRadians(pl.lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
