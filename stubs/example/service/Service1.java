/*
 * Stand-in for the app's web service (http://service.example/Android/Service1.asmx), which can't
 * be had here. JDK only, on the loopback address: it takes the SOAP 1.1 calls Visit, Info and
 * Comment that SendData posts, keeps what it receives (visits added up per phone id, info and
 * comment records stored) and answers each call with a result computed from what it holds.
 * Runs reach it through http.proxyHost=127.0.0.1 and http.proxyPort=<its port>.
 */
package example.service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class Service1 {
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String NAMESPACE = "http://service.example/";

    private final HttpServer server;
    private final Map<String, Integer> visits = new HashMap<>();
    private final List<Map<String, String>> infos = new ArrayList<>();
    private final List<Map<String, String>> comments = new ArrayList<>();

    /**
     * Starts serving on 127.0.0.1 at port, or at a free port when port is 0.
     */
    public Service1(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/Android/Service1.asmx", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        Service1 service = new Service1(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Service1 stand-in on 127.0.0.1:" + service.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized Integer getVisits(String phoneId) {
        return visits.get(phoneId);
    }

    public synchronized List<Map<String, String>> getInfos() {
        return new ArrayList<>(infos);
    }

    public synchronized List<Map<String, String>> getComments() {
        return new ArrayList<>(comments);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Node body = factory.newDocumentBuilder().parse(exchange.getRequestBody())
                    .getElementsByTagNameNS(ENV, "Body").item(0);
            Element call = next(body.getFirstChild());
            String method = call.getLocalName();
            String action = exchange.getRequestHeaders().getFirst("SOAPAction");
            if (!"POST".equals(exchange.getRequestMethod()) || action == null
                    || !action.replace("\"", "").equals(call.getNamespaceURI() + method)) {
                throw new IllegalArgumentException("SOAPAction " + action + " does not name " + method);
            }
            Map<String, String> params = new LinkedHashMap<>();
            for (Element p = next(call.getFirstChild()); p != null; p = next(p.getNextSibling())) {
                params.put(p.getLocalName(), p.getTextContent());
            }
            reply = "<" + method + "Response xmlns=\"" + NAMESPACE + "\"><" + method + "Result>"
                    + answer(method, params) + "</" + method + "Result></" + method + "Response>";
        } catch (Exception e) {
            status = 500;
            reply = "<v:Fault><faultcode>v:Client</faultcode><faultstring>"
                    + String.valueOf(e.getMessage()).replace("&", "&amp;").replace("<", "&lt;")
                    + "</faultstring></v:Fault>";
        }
        byte[] out = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"" + ENV + "\"><v:Body>"
                + reply + "</v:Body></v:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream o = exchange.getResponseBody()) {
            o.write(out);
        }
    }

    /**
     * Visit answers the phone's visits so far, Info and Comment the number of records held.
     */
    private synchronized String answer(String method, Map<String, String> params) {
        System.out.println("Service1 stand-in: " + method + " " + params);
        switch (method) {
            case "Visit":
                return String.valueOf(visits.merge(params.get("phonId"), Integer.parseInt(params.get("visit")), Integer::sum));
            case "Info":
                infos.add(params);
                return String.valueOf(infos.size());
            case "Comment":
                comments.add(params);
                return String.valueOf(comments.size());
            default:
                throw new IllegalArgumentException("No method " + method);
        }
    }

    /**
     * The first element at or after n, or null.
     */
    private static Element next(Node n) {
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }
}
