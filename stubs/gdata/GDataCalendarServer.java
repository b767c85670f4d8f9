// A stand-in for the Google Calendar GData server, for running and testing jwm.event's
// GoogleCalendarEvent where Google can't be reached. JDK only; it keeps the events in memory, on
// this machine's loopback address, and does the calls that GoogleCalendarEvent makes:
//   POST /accounts/ClientLogin                 sign-in stand-in: any account gets an Auth token
//   GET  /calendar/feeds/USER/private/full      the stored entries, by start-min, start-max, q, max-results
//   POST /calendar/feeds/USER/private/full      stores an entry with an id, answers 201 with it
//   POST /calendar/feeds/USER/private/full/batch   carries out each entry's batch:operation delete
// Start: java stubs/gdata/GDataCalendarServer.java [port]   (port 8089 unless given)
package gdata;

import java.io.IOException;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Serves calendar requests from one in-memory entry list that every feed path shares: posts append
 * to it, GETs filter it, and batch deletes remove from it. Calendar handling is synchronized, so
 * these steps never overlap.
 */
public class GDataCalendarServer {
    static final String ATOM = "http://www.w3.org/2005/Atom";
    static final String GD = "http://schemas.google.com/g/2005";
    static final String BATCH = "http://schemas.google.com/gdata/batch";

    private final HttpServer server;
    private final List<Element> entries = new ArrayList<>();
    private int nextId = 1;

    public GDataCalendarServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/accounts/ClientLogin", exchange -> {
            exchange.getRequestBody().readAllBytes();
            send(exchange, 200, "text/plain", "SID=stand-in\nLSID=stand-in\nAuth=stand-in-token\n");
        });
        server.createContext("/calendar/feeds/", this::calendar);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        GDataCalendarServer server = new GDataCalendarServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("GData calendar stand-in on http://localhost:" + server.getPort());
    }

    /**
     * Calendar requests are answered without looking at the Authorization header, unlike Google's
     * GData service, which required the token from ClientLogin.
     */
    private synchronized void calendar(HttpExchange exchange) throws IOException {
        String feedUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI().getPath();
        try {
            if (exchange.getRequestMethod().equals("GET")) {
                send(exchange, 200, "application/atom+xml; charset=UTF-8", xml(feed(feedUrl, query(exchange))));
            } else if (feedUrl.endsWith("/batch")) {
                send(exchange, 200, "application/atom+xml; charset=UTF-8", xml(batch(parse(exchange))));
            } else {
                send(exchange, 201, "application/atom+xml; charset=UTF-8", xml(insert(feedUrl, parse(exchange))));
            }
        } catch (Exception e) {
            send(exchange, 400, "text/plain", e.toString());
        }
    }

    private Element feed(String feedUrl, Map<String, String> query) throws Exception {
        Document doc = newDocument();
        Element feed = child(doc, ATOM, "feed", null);
        child(feed, ATOM, "id", feedUrl);
        child(feed, ATOM, "updated", Instant.now().toString());
        child(feed, ATOM, "title", "Calendar");
        link(feed, "http://schemas.google.com/g/2005#batch", feedUrl + "/batch");
        link(feed, "http://schemas.google.com/g/2005#post", feedUrl);
        int count = 0;
        int max = Integer.parseInt(query.getOrDefault("max-results", "25"));
        for (Element entry : entries) {
            long start = time(((Element) entry.getElementsByTagNameNS(GD, "when").item(0)).getAttribute("startTime"));
            if (count < max && (!query.containsKey("start-min") || start >= time(query.get("start-min")))
                    && (!query.containsKey("start-max") || start < time(query.get("start-max")))
                    && (!query.containsKey("q") || entry.getTextContent().toLowerCase().contains(query.get("q").toLowerCase()))) {
                feed.appendChild(doc.importNode(entry, true));
                count++;
            }
        }
        return feed;
    }

    private Element insert(String feedUrl, Element entry) {
        String id = feedUrl + "/" + nextId++;
        NodeList ids = entry.getElementsByTagNameNS(ATOM, "id");
        for (int i = ids.getLength() - 1; i >= 0; i--) {
            entry.removeChild(ids.item(i));
        }
        child(entry, ATOM, "id", id);
        child(entry, ATOM, "updated", Instant.now().toString());
        link(entry, "self", id);
        link(entry, "edit", id);
        entries.add(entry);
        return entry;
    }

    private Element batch(Element request) throws Exception {
        Document doc = newDocument();
        Element response = child(doc, ATOM, "feed", null);
        child(response, ATOM, "id", "batch");
        child(response, ATOM, "updated", Instant.now().toString());
        NodeList operations = request.getElementsByTagNameNS(ATOM, "entry");
        for (int i = 0; i < operations.getLength(); i++) {
            Element operation = (Element) operations.item(i);
            String id = text(operation, ATOM, "id");
            String type = ((Element) operation.getElementsByTagNameNS(BATCH, "operation").item(0)).getAttribute("type");
            // Only the delete operation is carried out here, and every other operation type is
            // reported as 404 Not found. Google's GData batch protocol also performs insert,
            // update and query.
            boolean done = type.equals("delete") && entries.removeIf(entry -> text(entry, ATOM, "id").equals(id));
            Element result = child(response, ATOM, "entry", null);
            child(result, ATOM, "id", id);
            child(result, BATCH, "batch:id", text(operation, BATCH, "id"));
            child(result, BATCH, "batch:operation", null).setAttribute("type", type);
            Element status = child(result, BATCH, "batch:status", null);
            status.setAttribute("code", done ? "200" : "404");
            status.setAttribute("reason", done ? "Success" : "Not found");
        }
        return response;
    }

    /** An instant from an xs:dateTime or xs:date; one with no zone is in this machine's zone. */
    static long time(String text) {
        if (text.length() == 10) {
            return LocalDate.parse(text).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        }
        try {
            return OffsetDateTime.parse(text).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            return LocalDateTime.parse(text).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static String text(Element element, String namespace, String name) {
        NodeList list = element.getElementsByTagNameNS(namespace, name);
        return list.getLength() == 0 ? "" : list.item(0).getTextContent();
    }

    private static Element child(org.w3c.dom.Node parent, String namespace, String name, String text) {
        Document doc = parent instanceof Document ? (Document) parent : parent.getOwnerDocument();
        Element element = doc.createElementNS(namespace, name);
        if (text != null) element.setTextContent(text);
        parent.appendChild(element);
        return element;
    }

    private static void link(Element parent, String rel, String href) {
        Element link = child(parent, ATOM, "link", null);
        link.setAttribute("rel", rel);
        link.setAttribute("type", "application/atom+xml");
        link.setAttribute("href", href);
    }

    private static DocumentBuilder builder() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder();
    }

    private static Document newDocument() throws Exception {
        return builder().newDocument();
    }

    private static Element parse(HttpExchange exchange) throws Exception {
        return builder().parse(exchange.getRequestBody()).getDocumentElement();
    }

    private static String xml(Element element) throws Exception {
        StringWriter out = new StringWriter();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(element), new StreamResult(out));
        return out.toString();
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
