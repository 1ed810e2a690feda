/*
 * Stand-in for the shop and news server, run on this machine for tests and runs. It serves what
 * the files in its folder hold: the router's and the menu's answers from the file named by the
 * request's R parameter (IAPPMSG = news text, IAPMENU = menu config JSON), any other path from the
 * file of that path, zips as application/zip.
 */
package com.soltarix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class ShopServer {
    private final HttpServer server;
    private final File root;

    public ShopServer(File root) throws IOException {
        this.root = root;
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        this.server.createContext("/", this::serve);
        this.server.start();
    }

    /** http://127.0.0.1:port, the base URL to hand to UrlBuilder.setServer. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        File file = new File(root, path);
        String type = path.endsWith(".zip") ? "application/zip" : "application/octet-stream";
        if (path.endsWith(".php")) {
            String code = "";
            for (String pair : query == null ? new String[0] : query.split("&"))
                if (pair.startsWith("R="))
                    code = pair.substring(2);
            file = new File(root, code);
            type = code.equals("IAPMENU") ? "application/json" : "text/plain";
        }
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
