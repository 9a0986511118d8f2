/*
 * Stand-in for the app's file cloud (part of the backend stand-in, see Backend).
 */
package com.syvero.backend;

import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * toon.scloud.syvero.com: /upload keeps a file sent as base64 and answers its public address;
 * /file?id=N gives the kept file back.
 */
class CloudRoutes implements Backend.Routes {

    private final List<byte[]> files = new CopyOnWriteArrayList<>();

    @Override
    public void register(final Backend backend) {
        backend.on("toon.scloud.syvero.com", "/upload", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                if (!args.has("content")) {
                    throw new Backend.Failure(101, "content is missing");
                }
                int id;
                synchronized (files) {
                    files.add(Base64.getDecoder().decode(args.get("content").getAsString()));
                    id = files.size() - 1;
                }
                JsonObject file = new JsonObject();
                file.addProperty("pubUrl", backend.address("toon.scloud.syvero.com") + "/file?id=" + id);
                file.add("fileName", args.get("fileName"));
                return file;
            }
        });
        backend.on("toon.scloud.syvero.com", "/file", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                int id = args.has("id") ? Integer.parseInt(args.get("id").getAsString()) : -1;
                if (id < 0 || id >= files.size()) {
                    throw new Backend.Failure(404, "no such file");
                }
                return files.get(id);
            }
        });
    }
}
