/*
 * Each provider's open method records its path and arguments in OPENED through note instead of
 * starting a screen. Tests can then check which route the search invoked and with what values.
 * OPENED is static and shared, so tests clear it before they use it.
 */
package com.syvero.search;

import android.app.Activity;

import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.interfaces.IRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * The forum and topic modules' screens the search opens, as providers that note each opening
 * ("path arg,arg,...").
 */
public final class OpenedRoutes {
    static final List<String> OPENED = new ArrayList<>();

    private OpenedRoutes() {
    }

    /**
     * With no arguments only the path is recorded; a null argument is written as the text null.
     */
    private static void note(String path, Object... args) {
        StringBuilder sb = new StringBuilder(path);
        for (int i = 0; i < args.length; i++) {
            sb.append(i == 0 ? " " : ",").append(args[i]);
        }
        OPENED.add(sb.toString());
    }

    @RouterModule(scheme = "toon", host = "bbsProvider")
    public static class Bbs implements IRouter {
        @RouterPath("/openBbsMainActivity")
        public void open(Activity activity, String feedId) {
            note("/openBbsMainActivity", feedId);
        }
    }

    @RouterModule(scheme = "toon", host = "topicProvider")
    public static class Topic implements IRouter {
        @RouterPath("/openTopicArticleListActivity")
        public void open(Activity activity, String topicId, String feedId) {
            note("/openTopicArticleListActivity", topicId, feedId);
        }
    }
}
