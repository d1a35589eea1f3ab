package web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the transit-card website, which can't be reached here: it serves the sign-in, card
 * list, card status and activity pages that the app reads, from a plain data file that is read
 * again on every request. JDK only.
 *
 * Run: java stubs/web/CardSite.java PORT DATA_FILE
 *
 * Data file, one record a line, fields split by '|', '#' starts a comment:
 *   account|username|password|blocked (yes/no)
 *   card|number|nickname|balance in cents|holder|card type      (belongs to the account above)
 *   trip|transaction number|EEE dd/MM/yyyy HH:mm|mode|details|journey number|fare applied|fare|discount|amount
 *                                                                (belongs to the card above)
 */
public class CardSite {

    static final int PAGE_SIZE = 10;

    private final File dataFile;
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    static class Account {
        String username, password;
        boolean blocked;
        List<Card> cards = new ArrayList<>();
    }

    static class Card {
        String number, nickname, holder, type;
        int balance;
        List<String[]> trips = new ArrayList<>();
    }

    CardSite(File dataFile) {
        this.dataFile = dataFile;
    }

    public static HttpServer start(int port, File dataFile) throws IOException {
        CardSite site = new CardSite(dataFile);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", site::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Card website stand-in on http://127.0.0.1:" + args[0] + "/");
    }

    Map<String, Account> load() throws IOException {
        Map<String, Account> accounts = new HashMap<>();
        Account account = null;
        Card card = null;
        for (String line : Files.readAllLines(dataFile.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            if (f[0].equals("account")) {
                account = new Account();
                account.username = f[1];
                account.password = f[2];
                account.blocked = f[3].equals("yes");
                accounts.put(account.username, account);
            } else if (f[0].equals("card")) {
                card = new Card();
                card.number = f[1];
                card.nickname = f[2];
                card.balance = Integer.parseInt(f[3]);
                card.holder = f[4];
                card.type = f[5];
                account.cards.add(card);
            } else if (f[0].equals("trip")) {
                card.trips.add(f);
            }
        }
        return accounts;
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        Map<String, Account> accounts = load();
        if (path.equals("/login/registeredUserUsernameAndPasswordLogin")) {
            login(exchange, accounts);
            return;
        }
        Account account = accounts.get(sessions.get(cookie(exchange)));
        if (account == null || !path.startsWith("/registered/")) {
            send(exchange, 401, "");
        } else if (path.equals("/registered/getJsonCardDetailsArray")) {
            send(exchange, 200, cardsJson(account));
        } else if (path.equals("/registered/dashboard-card-status")) {
            int index = Integer.parseInt(query.get("cardIndex"));
            send(exchange, 200, index < account.cards.size() ? statusHtml(account.cards.get(index)) : "");
        } else if (path.equals("/registered/opal-card-transactions/opal-card-activities-list")) {
            int index = Integer.parseInt(query.get("cardIndex"));
            send(exchange, 200, index < account.cards.size() ? activitiesHtml(account.cards.get(index),
                    Integer.parseInt(query.get("AMonth")), Integer.parseInt(query.get("AYear")),
                    Integer.parseInt(query.get("pageIndex"))) : "");
        } else {
            send(exchange, 404, "");
        }
    }

    void login(HttpExchange exchange, Map<String, Account> accounts) throws IOException {
        Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Account account = accounts.get(params.get("h_username"));
        boolean valid = account != null && account.password.equals(params.get("h_password"));
        boolean blocked = valid && account.blocked;
        String message = !valid ? "The username or password you entered is incorrect"
                : blocked ? "Your account has been blocked" : "";
        if (valid && !blocked) {
            String session = UUID.randomUUID().toString();
            sessions.put(session, account.username);
            exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=/");
        }
        send(exchange, 200, "{\"accountBlocked\":" + blocked + ",\"validationFailure\":" + !valid
                + ",\"errorMessage\":\"" + message + "\"}");
    }

    static String cardsJson(Account account) {
        StringBuilder json = new StringBuilder("[");
        for (Card card : account.cards) {
            String dollars = dollars(card.balance);
            json.append(json.length() > 1 ? "," : "")
                .append("{\"cardNumber\":\"").append(card.number)
                .append("\",\"cardNickName\":\"").append(json(card.nickname))
                .append("\",\"cardState\":\"ISSUED\",\"cardBalance\":").append(card.balance)
                .append(",\"active\":true,\"svPending\":0,\"toBeActivated\":false,\"displayName\":\"")
                .append(json(card.nickname))
                .append("\",\"cardBalanceInDollars\":\"").append(dollars)
                .append("\",\"currentCardBalanceInDollars\":\"").append(dollars)
                .append("\",\"svPendingInDollars\":\"$0.00\"}");
        }
        return json.append("]").toString();
    }

    static String statusHtml(Card card) {
        return "<div id=\"card-details\"><table class=\"narrow\"><caption><span>" + html(card.nickname)
                + "</span></caption><thead><tr><th colspan=\"2\">Card details</th></tr></thead><tbody>"
                + row("<strong>Opal card balance</strong>", "<strong>" + dollars(card.balance) + "</strong>")
                + row("Opal card name", html(card.nickname))
                + row("Opal account holder", html(card.holder))
                + row("Opal Card number", card.number.replaceAll("(.{4})(?!$)", "$1 "))
                + row("Card type", html(card.type))
                + row("Status", "Active") + "</tbody></table></div>";
    }

    /** Month is zero-based; month and year -1 mean every month. Trips newest first, a page of ten. */
    static String activitiesHtml(Card card, int month, int year, int page) {
        SimpleDateFormat format = new SimpleDateFormat("EEE dd/MM/yyyy HH:mm", Locale.ENGLISH);
        List<String[]> trips = new ArrayList<>();
        Map<String[], Long> times = new HashMap<>();
        for (String[] trip : card.trips) {
            Calendar when = Calendar.getInstance();
            try {
                when.setTime(format.parse(trip[2]));
            } catch (ParseException e) {
                throw new IllegalArgumentException("Bad trip date: " + trip[2]);
            }
            if (month == -1 && year == -1
                    || when.get(Calendar.MONTH) == month && when.get(Calendar.YEAR) == year) {
                trips.add(trip);
                times.put(trip, when.getTimeInMillis());
            }
        }
        trips.sort((a, b) -> times.get(b).equals(times.get(a))
                ? Integer.parseInt(b[1]) - Integer.parseInt(a[1]) : times.get(b).compareTo(times.get(a)));
        int from = (page - 1) * PAGE_SIZE;
        StringBuilder body = new StringBuilder("<table id=\"transaction-data\"><caption><span>My Opal activity: "
                + html(card.nickname) + "</span></caption>");
        if (from >= trips.size()) {
            return body.append("<tbody><tr><td></td></tr></tbody></table><p class=\"information no-activity-list\">"
                    + "No activities for the selected date.</p>").toString();
        }
        body.append("<thead><tr><th>Transaction<br/>number</th><th>Date/time</th><th>Mode</th><th>Details</th>"
                + "<th>Journey<br/>number</th><th>Fare Applied</th><th>Fare</th><th>Discount</th><th>Amount</th>"
                + "</tr></thead><tbody>");
        for (String[] t : trips.subList(from, Math.min(from + PAGE_SIZE, trips.size()))) {
            body.append("<tr><td>").append(t[1]).append("</td><td class=\"date-time\">")
                .append(t[2].replace(" ", "<br/>")).append("</td><td class=\"center\">")
                .append(t[3].isEmpty() ? "" : "<img alt=\"" + t[3] + "\" src=\"/images/icons/mode-" + t[3] + ".png\"/>");
            for (int i = 4; i <= 9; i++) {
                body.append("</td><td>").append(html(t[i]));
            }
            body.append("</td></tr>");
        }
        return body.append("</tbody></table>").toString();
    }

    static String json(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    static String row(String label, String value) {
        return "<tr><td>" + label + "</td><td>" + value + "</td></tr>";
    }

    static String dollars(int cents) {
        return String.format(Locale.ENGLISH, "$%d.%02d", cents / 100, cents % 100);
    }

    static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("'", "&#39;");
    }

    static String cookie(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Cookie");
        if (header != null) {
            for (String part : header.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair[0].equals("JSESSIONID") && pair.length == 2) {
                    return pair[1];
                }
            }
        }
        return "";
    }

    static Map<String, String> form(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded != null) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length == 2 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", body.startsWith("{") || body.startsWith("[")
                ? "application/json" : "text/html");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
