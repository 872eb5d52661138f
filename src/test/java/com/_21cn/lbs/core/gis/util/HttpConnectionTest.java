package com._21cn.lbs.core.gis.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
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

    private int posts = 0;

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
        /* 原样送回请求体 */
        server.createContext("/echo", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                posts++;
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = exchange.getRequestBody();
                int b;
                while ((b = in.read()) != -1) {
                    body.write(b);
                }
                exchange.sendResponseHeaders(200, body.size() == 0 ? -1 : body.size());
                OutputStream out = exchange.getResponseBody();
                body.writeTo(out);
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
    public void postedXmlAndReplyKeepChineseText() {
        assertEquals("<a>定位</a>", HttpConnection.postXml("127.0.0.1", base + "/echo", "<a>定位</a>"));
    }

    @Test
    public void postWithoutBodyOrWithMalformedUrlGivesEmptyString() {
        assertEquals("", HttpConnection.postXml("127.0.0.1", base + "/echo", null));
        assertEquals("", HttpConnection.postXml("127.0.0.1", "no url", "<a/>"));
        assertEquals(1, posts);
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
