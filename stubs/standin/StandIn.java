package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the sports servers the app reads (ESPN, NBA, NHL, MLB, NFL, FotMob, Premier League,
 * UEFA, OpenF1), which can't be reached here. Not part of the app: a small HTTP server, JDK only,
 * bound to loopback, that answers {@code GET /<original host>/<original path>?<query>} from the files
 * under {@code data/}. {@code routes.txt} says, for each host and path, which path parts and query
 * parameters pick the file and what a miss answers (the service's empty answer, or 404 for an
 * unknown id). Dates in the request are taken relative to the day it serves ({@code D+0} is today),
 * and {@code {{D+N|pattern}}} / {@code {{Y+N}}} in a file are written as dates relative to that day,
 * so the data always has games today. The app is pointed here by the system property
 * {@code sports.standInUrl}.
 *
 * <p>Run: {@code java stubs/standin/StandIn.java --port 0 --dir stubs} (0 = any free port; it prints
 * its base URL). Tests start it in-process with {@link #start(int, Path)}.
 */
public final class StandIn {
    private static final Pattern DATE = Pattern.compile("(?<!\\d)(\\d{4})-?(\\d{2})-?(\\d{2})(?!\\d)");
    private static final Pattern YEAR = Pattern.compile("(19|20|21)\\d{2}");
    private static final Pattern TOKEN =
            Pattern.compile("\\{\\{([DY])([+-]\\d+)(?:@(\\d{2}:\\d{2}(?::\\d{2})?))?(?:\\|([^}]*))?}}");
    private static final Pattern VAR = Pattern.compile("\\{(\\w+)(\\*?)}");

    /** One line of routes.txt: a host, a path template, the key parameters and the miss answer. */
    private record Route(String host, Pattern path, List<String> vars, List<Key> keys, String miss) {}

    /** A query parameter that picks the data file; with a regex, only the part of the value it finds. */
    private record Key(String name, Pattern find) {}

    private final HttpServer server;
    private final Path data;
    private final List<Route> routes;

    private StandIn(HttpServer server, Path dir) throws IOException {
        this.server = server;
        this.data = dir.resolve("data");
        this.routes = readRoutes(dir.resolve("routes.txt"));
    }

    /** Starts the stand-in on 127.0.0.1:[port] (0 = any free port), serving [dir]/routes.txt and [dir]/data. */
    public static StandIn start(int port, Path dir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandIn standIn = new StandIn(http, dir);
        http.createContext("/", standIn::handle);
        http.start();
        return standIn;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = 0;
        Path dir = Path.of("stubs");
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
            if (args[i].equals("--dir")) dir = Path.of(args[i + 1]);
        }
        System.out.println("StandIn: " + start(port, dir).baseUrl() + "/");
    }

    private static List<Route> readRoutes(Path file) throws IOException {
        List<Route> routes = new ArrayList<>();
        for (String line : Files.readAllLines(file)) {
            String[] f = line.trim().split("\\s+");
            if (f.length < 4 || f[0].startsWith("#")) continue;
            StringBuilder regex = new StringBuilder();
            List<String> vars = new ArrayList<>();
            Matcher m = VAR.matcher(f[1]);
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(f[1].substring(last, m.start()))).append("([^/]+?)");
                vars.add(m.group(2).isEmpty() ? m.group(1) : null);
                last = m.end();
            }
            regex.append(Pattern.quote(f[1].substring(last)));
            List<Key> keys = new ArrayList<>();
            for (String k : f[2].equals("-") ? new String[0] : f[2].split(",")) {
                String[] nameAndRegex = k.split("~", 2);
                keys.add(new Key(nameAndRegex[0], nameAndRegex.length == 2 ? Pattern.compile(nameAndRegex[1]) : null));
            }
            routes.add(new Route(f[0], Pattern.compile(regex.toString()), vars, keys, f[3]));
        }
        return routes;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String rawPath = exchange.getRequestURI().getRawPath();
            int slash = rawPath.indexOf('/', 1);
            String host = slash < 0 ? rawPath.substring(1) : rawPath.substring(1, slash);
            String path = slash < 0 ? "/" : decode(rawPath.substring(slash));
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            LocalDate today = LocalDate.now();
            for (Route route : routes) {
                Matcher m = route.path.matcher(path);
                if (!route.host.equals(host) || !m.matches()) continue;
                Path file = data.resolve(host).resolve(fileName(route, m, query, today).substring(1));
                if (Files.isRegularFile(file)) {
                    String body = fill(Files.readString(file), today);
                    send(exchange, 200, body);
                } else if (route.miss.equals("404")) {
                    send(exchange, 404, "{\"error\":\"not found\"}");
                } else {
                    send(exchange, 200, route.miss);
                }
                return;
            }
            send(exchange, 404, "{\"error\":\"no route\"}");
        }
    }

    /** The data file's path for a request: the path with its key parts, then @k=v,... and .json. */
    private static String fileName(Route route, Matcher m, Map<String, String> query, LocalDate today) {
        StringBuilder name = new StringBuilder();
        int last = 0;
        for (int g = 1; g <= m.groupCount(); g++) {
            name.append(m.group(0), last, m.start(g));
            String var = route.vars.get(g - 1);
            name.append(var == null ? "_" : key(m.group(g), today));
            last = m.end(g);
        }
        name.append(m.group(0).substring(last));
        List<String> parts = new ArrayList<>();
        for (Key k : route.keys) {
            String value = query.get(k.name);
            if (value != null && k.find != null) {
                Matcher part = k.find.matcher(value);
                value = part.find() ? part.group() : null;
            }
            if (value != null) parts.add(k.name + "=" + key(value, today));
        }
        if (!parts.isEmpty()) name.append('@').append(String.join(",", parts));
        return name.append(".json").toString();
    }

    /** A key value with its dates as D±N and a bare year as Y±N, reduced to file-name characters. */
    private static String key(String value, LocalDate today) {
        String v = value;
        if (YEAR.matcher(v).matches()) {
            v = "Y" + signed(Integer.parseInt(v) - today.getYear());
        } else {
            Matcher m = DATE.matcher(v);
            StringBuilder out = new StringBuilder();
            while (m.find()) {
                String replacement = m.group();
                try {
                    LocalDate date = LocalDate.of(Integer.parseInt(m.group(1)),
                            Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
                    replacement = "D" + signed(ChronoUnit.DAYS.between(today, date));
                } catch (java.time.DateTimeException notADate) {
                    // digits that only look like a date stay as they are
                }
                m.appendReplacement(out, Matcher.quoteReplacement(replacement));
            }
            m.appendTail(out);
            v = out.toString();
        }
        return v.replaceAll("[^A-Za-z0-9._+=-]", "_");
    }

    /** Writes {{D±N[@HH:mm]|pattern}} and {{Y±N}} as dates and years relative to [today]. */
    static String fill(String body, LocalDate today) {
        Matcher m = TOKEN.matcher(body);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            int n = Integer.parseInt(m.group(2));
            String value;
            if (m.group(1).equals("Y")) {
                value = Integer.toString(today.getYear() + n);
            } else {
                LocalTime time = m.group(3) == null ? LocalTime.MIDNIGHT : LocalTime.parse(m.group(3));
                var at = today.plusDays(n).atTime(time).atOffset(ZoneOffset.UTC);
                String pattern = m.group(4) == null ? "yyyy-MM-dd" : m.group(4);
                value = switch (pattern) {
                    case "epochms" -> Long.toString(at.toInstant().toEpochMilli());
                    case "epochs" -> Long.toString(at.toEpochSecond());
                    default -> DateTimeFormatter.ofPattern(pattern, Locale.US).format(at);
                };
            }
            m.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        m.appendTail(out);
        return out.toString();
    }

    private static String signed(long n) {
        return n < 0 ? Long.toString(n) : "+" + n;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return query;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
