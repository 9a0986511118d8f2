/*
 * Stand-in for the open platform's code server (part of the backend stand-in, see Backend).
 */
package com.syvero.backend;

import com.google.gson.JsonObject;

import static com.syvero.backend.Tables.sha256;
import static com.syvero.backend.Tables.text;

/**
 * api.app.syvero.com /user/generateCypherCode: the user code for an authorizing app, computed
 * from the app id, the signed plain text and its signature; no app id, no code ("").
 */
class CodeRoutes implements Backend.Routes {

    @Override
    public void register(Backend backend) {
        backend.on("api.app.syvero.com", "/user/generateCypherCode", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                String appId = text(args.get("authAppId"));
                if (appId.isEmpty()) {
                    return "";
                }
                if (text(args.get("authSign")).isEmpty()) {
                    throw new Backend.Failure(101, "authSign is missing");
                }
                return sha256(appId + "|" + text(args.get("plainText")) + "|" + text(args.get("authSign"))).substring(0, 32);
            }
        });
    }
}
