package com._21cn.lbs.core.gis.util;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class HttpConnectionTest {

    private HttpServer server;

    private String base;

    @Before
    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                boolean found = exchange.getRequestURI().getPath().equals("/page");
                byte[] body = (found ? "<p>a</p>\r\n<p>b</p>\n" : "missing\r\n").getBytes("UTF-8");
                exchange.sendResponseHeaders(found ? 200 : 404, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void pageComesBackAsOneLine() {
        assertEquals("<p>a</p><p>b</p>", HttpConnection.getUrlContent(base + "/page", "UTF-8", "UTF-8"));
    }

    @Test
    public void bodyIsReadEvenWhenStatusIsNot200() {
        assertEquals("missing", HttpConnection.getUrlContent(base + "/other", "UTF-8", "UTF-8"));
    }

    @Test
    public void unreachableServerGivesEmptyString() {
        server.stop(0);
        assertEquals("", HttpConnection.getUrlContent(base + "/page", "UTF-8", "UTF-8"));
    }
}
