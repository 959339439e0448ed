// A small working replacement for the app's server, which this project doesn't have. It answers the
// JSON requests that ApiClient posts ({"mod":..,"act":..}) with {"data":..} from its state in memory,
// seeded from data.json beside it, and serves the pictures in pics/ that its data names.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DateServer {
    private final File dir;
    private final HttpServer http;
    /** mainPage, subPage, knowledge, mainHeadPic, knowledgeHeadPic, and what the users sent: users, plays, collections. */
    public final JSONObject state;

    /**
     * Serves dir (data.json, pics/) on localhost:port; port 0 takes a free one.
     */
    public DateServer(File dir, int port) throws Exception {
        this.dir = dir;
        state = new JSONObject(new String(Files.readAllBytes(new File(dir, "data.json").toPath()), StandardCharsets.UTF_8));
        state.put("users", new JSONArray()).put("plays", new JSONArray()).put("collections", new JSONArray());
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                String path = exchange.getRequestURI().getPath();
                File picture = new File(dir, "pics/" + path.substring(path.lastIndexOf('/') + 1));
                if (picture.isFile()) {
                    reply(exchange, 200, "image/png", Files.readAllBytes(picture.toPath()));
                } else {
                    reply(exchange, 404, "text/plain", new byte[0]);
                }
                return;
            }
            InputStream in = exchange.getRequestBody();
            JSONObject request = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            Object data = answer(request.getString("mod") + "." + request.getString("act"), request);
            byte[] body = new JSONObject().put("data", data).toString().getBytes(StandardCharsets.UTF_8);
            reply(exchange, 200, "application/json", body);
        } catch (Exception e) {
            reply(exchange, 400, "application/json", ("{\"error\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    synchronized Object answer(String call, JSONObject request) throws Exception {
        switch (call) {
            case "MainPage.getMainPage":
                return new JSONObject().put("mainPage", page("mainPage", "idMainPage", request));
            case "MainPage.getHeadPic":
                return new JSONObject().put("headPic", state.getJSONArray("mainHeadPic"));
            case "MainPage.getMainContent":
                return content("mainPage", "idMainPage", request.getInt("idMainPage"));
            case "MainPage.favour":
                return favour("mainPage", "idMainPage", request.getInt("idMainPage"));
            case "SubPage.selectSubPage": {
                JSONArray found = new JSONArray();
                JSONArray all = state.getJSONArray("subPage");
                for (int i = 0; i < all.length(); i++) {
                    JSONObject sub = all.getJSONObject(i);
                    if (sub.getInt("idMainPage") == request.getInt("idMainPage")
                            && sub.getInt("seq") >= request.getInt("seqs") && sub.getInt("seq") <= request.getInt("seqe")) {
                        found.put(sub);
                    }
                }
                return new JSONObject().put("subPage", found);
            }
            case "Knowledge.getKnowledge":
                return new JSONObject().put("knowledge", page("knowledge", "idKnowledge", request));
            case "Knowledge.getHeadPic":
                return new JSONObject().put("headPic", state.getJSONArray("knowledgeHeadPic"));
            case "Knowledge.getContent":
                return content("knowledge", "idKnowledge", request.getInt("idKnowledge"));
            case "Knowledge.favour":
                return favour("knowledge", "idKnowledge", request.getInt("idKnowledge"));
            case "User.register":
                state.getJSONArray("users").put(request);
                return new JSONObject().put("id", state.getJSONArray("users").length());
            case "User.addPlay":
                return new JSONObject().put("count", record("plays", request));
            case "User.addKnowledge":
                return new JSONObject().put("count", record("collections", request));
            default:
                throw new IllegalArgumentException("unknown call " + call);
        }
    }

    /** start -1: the newest count items; start n: those with an id up to n; id descending. */
    private JSONArray page(String table, String idKey, JSONObject request) throws Exception {
        int start = request.getInt("start");
        int count = request.getInt("count");
        JSONArray all = state.getJSONArray(table);
        java.util.List<JSONObject> items = new java.util.ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            if (start == -1 || all.getJSONObject(i).getInt(idKey) <= start) {
                items.add(all.getJSONObject(i));
            }
        }
        items.sort((a, b) -> Integer.compare(b.optInt(idKey), a.optInt(idKey)));
        return new JSONArray(items.subList(0, Math.min(count, items.size())));
    }

    private JSONObject find(String table, String idKey, int id) throws Exception {
        JSONArray all = state.getJSONArray(table);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getInt(idKey) == id) {
                return all.getJSONObject(i);
            }
        }
        throw new IllegalArgumentException("no " + table + " " + id);
    }

    private JSONObject content(String table, String idKey, int id) throws Exception {
        JSONObject item = new JSONObject().put("content", find(table, idKey, id).getString("content"));
        return new JSONObject().put("content", new JSONArray().put(item));
    }

    private JSONObject favour(String table, String idKey, int id) throws Exception {
        JSONObject item = find(table, idKey, id);
        item.put("favour", item.getInt("favour") + 1);
        return new JSONObject().put("count", item.getInt("favour"));
    }

    /** Stores what a user sent about an item; answers how many such records the item has. */
    private int record(String list, JSONObject request) throws Exception {
        JSONArray records = state.getJSONArray(list);
        records.put(request);
        int count = 0;
        for (int i = 0; i < records.length(); i++) {
            count += records.getJSONObject(i).getInt("id") == request.getInt("id") ? 1 : 0;
        }
        return count;
    }

    /** Runs the server alone: DateServer [port] (default 8086), serving this folder. */
    public static void main(String[] args) throws Exception {
        DateServer server = new DateServer(new File("stubs/server"), args.length > 0 ? Integer.parseInt(args[0]) : 8086);
        System.out.println("serving on http://localhost:" + server.getPort() + "/");
    }
}
