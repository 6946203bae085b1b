// Stand-in for the game's score server (the one HttpClient posts to), for local runs and tests.
// Run: java stubs/ScoreServer.java <port>   then start the game with
//      -Dscore.server=http://127.0.0.1:<port>/
// Request body: one writeUTF string "name|time|map|phone". Reply: one writeUTF string:
//   "02" bad request, "03" first upload ever for that map, otherwise that map's ranking,
//   best (lowest) time first, up to 5 rows "name|time#name|time..." then "&place" of this upload.
// Scores are kept in memory only.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {

    record Score(String name, int time) {}

    // map index -> uploads for that map, best time first (ties keep upload order)
    static final Map<Integer, List<Score>> scores = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ScoreServer::handle);
        server.start();
        System.out.println("ScoreServer listening on http://127.0.0.1:" + port + "/");
    }

    static void handle(HttpExchange exchange) throws IOException {
        String reply;
        try {
            reply = answer(new DataInputStream(exchange.getRequestBody()).readUTF());
        } catch (IOException e) { // empty body or not a writeUTF string
            reply = "02";
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new DataOutputStream(bytes).writeUTF(reply);
        exchange.sendResponseHeaders(200, bytes.size());
        exchange.getResponseBody().write(bytes.toByteArray());
        exchange.close();
    }

    static synchronized String answer(String request) {
        System.out.println("request: " + request);
        String[] fields = request.split("\\|", -1);
        if (fields.length != 4) return "02";
        Score mine;
        int map;
        try {
            mine = new Score(fields[0], Integer.parseInt(fields[1].trim()));
            map = Integer.parseInt(fields[2].trim());
        } catch (NumberFormatException e) {
            return "02";
        }
        List<Score> list = scores.computeIfAbsent(map, k -> new ArrayList<>());
        list.add(mine);
        list.sort(Comparator.comparingInt(Score::time)); // stable, so equal times keep upload order
        if (list.size() == 1) return "03";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < Math.min(5, list.size()); i++) {
            if (i > 0) sb.append('#');
            sb.append(list.get(i).name()).append('|').append(list.get(i).time());
        }
        // identity search: another upload with the same name and time is a different entry
        int place = 1;
        while (list.get(place - 1) != mine) place++;
        return sb.append('&').append(place).toString();
    }
}
