/*
 * Builds the requests behind the security-question screen. Both methods post a JSON body of
 * teleCode and the stored mobile number to the user server, and checkQuestion adds the two
 * answers. Each returns an Observable mapped through ReplyUtil.DATA, and the caller subscribes to
 * it and picks the threads.
 */
package com.syvero.user.login.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.ReplyUtil;

import rx.Observable;
import rx.functions.Func1;

/**
 * The user server's security questions of the signed-in mobile number: reading them and checking
 * the answers. A refusal ends in an RxError with the server's code.
 */
public class VerifyQuestionModel {
    private static final String DOMAIN = "api.user.syvero.com";
    private static VerifyQuestionModel sInstance;

    public static synchronized VerifyQuestionModel getInstance() {
        if (sInstance == null) {
            sInstance = new VerifyQuestionModel();
        }
        return sInstance;
    }

    /**
     * The reply's data is read as a JSON array of strings; a data of two quoted strings gives a
     * String[] of length 2.
     */
    public Observable<String[]> getAuthQuestion(String teleCode) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, "/user/getAuthQuestion", input(teleCode))
                .map(ReplyUtil.DATA)
                .map(new Func1<String, String[]>() {
                    @Override
                    public String[] call(String json) {
                        // Data that is not a JSON string array makes Gson throw, and map passes
                        // that on to the subscriber's onError.
                        return new Gson().fromJson(json, String[].class);
                    }
                });
    }

    public Observable<String> checkQuestion(String teleCode, String answerOne, String answerTwo) {
        JsonObject input = input(teleCode);
        input.addProperty("answerOne", answerOne);
        input.addProperty("answerTwo", answerTwo);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, "/user/checkAuthQuestion", input)
                .map(ReplyUtil.DATA);
    }

    private static JsonObject input(String teleCode) {
        JsonObject input = new JsonObject();
        input.addProperty("teleCode", teleCode);
        // The mobile number is read from stored preferences at call time; the caller does not pass
        // it.
        input.addProperty("mobile", SharedPreferencesUtil.getInstance().getMobile());
        return input;
    }
}
