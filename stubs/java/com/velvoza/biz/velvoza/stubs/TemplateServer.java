/*
 * Stand-in for the greeting-template server (AppState.baseUrl), which can't be had here.
 * A small HTTP file server on 127.0.0.1 at a free port: it serves the folder stubs/templates
 * (relative to the working directory, the project root) under /app, so baseUrl() is
 * http://127.0.0.1:<port>/app. In .txt files the default base URL is replaced by baseUrl(),
 * so the picture addresses in the plain category lists reach this server. Missing files give 404.
 */
package com.velvoza.biz.velvoza.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class TemplateServer {
    static final String DEFAULT_BASE_URL = "http://greetings-api.example/app";
    static final String PREFIX = "/app";

    private final HttpServer server;
    private final Path root;

    private TemplateServer(HttpServer server, Path root) {
        this.server = server;
        this.root = root;
    }

    public static TemplateServer start() throws IOException {
        Path root = Paths.get("stubs", "templates").toAbsolutePath().normalize();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        TemplateServer stub = new TemplateServer(http, root);
        http.createContext(PREFIX, stub::handle);
        http.start();
        return stub;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Path file = root.resolve(path.substring(PREFIX.length()).replaceFirst("^/+", "")).normalize();
            if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = Files.readAllBytes(file);
            String name = file.getFileName().toString().toLowerCase();
            if (name.endsWith(".txt")) {
                String text = new String(body, StandardCharsets.UTF_8).replace(DEFAULT_BASE_URL, baseUrl());
                send(ex, 200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", body);
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
