/*
 * Wraps AndroidRouter.open so that each call can open two routes: the route as given, and a copy
 * whose host or domain carries a configured prefix. The prefix is read once from
 * SharedPreferencesUtil and cached in PREFIX by getCurrentVersionClassName. parseHost rewrites the
 * host inside a full URI string, and getNewHost prepends the prefix to a bare domain. In every
 * overload the prefixed open, if any, runs first and goes to setcPromise. The plain open always
 * runs next and goes to setcPromiseDef.
 */
package com.syvero.toon.common.utils.sync.androidRouterProxy;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.operators.CPromise;

import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

/**
 * 使用代理类做出来的工具类
 */
public class ToonRouterProxy{
  private static final String URL_PARAMS = "?params=";
  /**
   * Cached prefix. While it is empty, getCurrentVersionClassName reads the preferences again on
   * every call, so an unconfigured prefix is looked up on each open.
   */
  public static String PREFIX = "";
  /**
   * Preferences key under which the prefix string is stored.
   */
  public static final String PREFIX_PROMPT = "prefix";

  /**
   * 代理AndroidRouter.open方法
   */
  public static <R> CPromiseProxy<R> open(String uri) {
    // The prefixed slot is only filled when a rewritten URI exists, so it can stay unset while the
    // default slot is always set.
    CPromiseProxy<R> cproxy = new CPromiseProxy<R>();

    //新路由
    String newUrl = parseHost(uri);
    // parseHost returns its input unchanged in several cases: no prefix is configured, the URI is
    // empty, the host is not found in the raw string, or any exception occurs. The equality check
    // skips the extra open in all of these cases.
    if (!TextUtils.isEmpty(newUrl) && !TextUtils.equals(newUrl, uri)) {
      CPromise<R> cPromise = AndroidRouter.open(newUrl);
      cproxy.setcPromise(cPromise);
    }
    //旧路由
    CPromise<R> cPromiseDef = AndroidRouter.open(uri);
    cproxy.setcPromiseDef(cPromiseDef);
    return cproxy;
  }

  /**
   * 代理AndroidRouter.open方法
   */
  public static <R> CPromiseProxy<R> open(String uri, String json) {
    // Same flow as open(String), with the JSON string passed unchanged to both opens.
    CPromiseProxy<R> cproxy = new CPromiseProxy<R>();
    //新路由
    String newUrl = parseHost(uri);
    if (!TextUtils.isEmpty(newUrl) && !TextUtils.equals(newUrl, uri)) {
      CPromise<R> cPromise = AndroidRouter.open(newUrl, json);
      cproxy.setcPromise(cPromise);
    }
    //旧路由
    CPromise<R> cPromiseDef = AndroidRouter.open(uri, json);
    cproxy.setcPromiseDef(cPromiseDef);
    return cproxy;
  }

  /**
   * 代理AndroidRouter.open方法
   */
  public static <R> CPromiseProxy<R> open(String uri, Map<String, Object> data) {
    // Same flow, with the same map instance passed to both opens.
    CPromiseProxy<R> cproxy = new CPromiseProxy<R>();
    //新路由
    String newUrl = parseHost(uri);
    if (!TextUtils.isEmpty(newUrl) && !TextUtils.equals(newUrl, uri)) {
      CPromise<R> cPromise = AndroidRouter.open(newUrl, data);
      cproxy.setcPromise(cPromise);
    }
    //旧路由
    CPromise<R> cPromiseDef = AndroidRouter.open(uri, data);
    cproxy.setcPromiseDef(cPromiseDef);
    return cproxy;
  }

  /**
   * 代理AndroidRouter.open方法
   */
  public static <R> CPromiseProxy<R> open(String uri, List data) {
    // Same flow, with the same list instance passed to both opens.
    CPromiseProxy<R> cproxy = new CPromiseProxy<R>();
    //新路由
    String newUrl = parseHost(uri);
    if (!TextUtils.isEmpty(newUrl) && !TextUtils.equals(newUrl, uri)) {
      CPromise<R> cPromise = AndroidRouter.open(newUrl, data);
      cproxy.setcPromise(cPromise);
    }
    //旧路由
    CPromise<R> cPromiseDef = AndroidRouter.open(uri, data);
    cproxy.setcPromiseDef(cPromiseDef);
    return cproxy;
  }

  /**
   * 代理AndroidRouter.open方法
   */
  public static <R> CPromiseProxy<R> open(String uri,
                                      String domain,
                                      String service) {
    // For the domain overloads, only the domain gets the prefix; uri and service are passed
    // unchanged. There is no equality check, so both opens run whenever a prefix exists.
    CPromiseProxy<R> cproxy = new CPromiseProxy<R>();
    // Null when the domain is empty or no prefix is configured, which skips the prefixed open.
    String newHost = getNewHost(domain);
    //新路由
    if (!TextUtils.isEmpty(newHost)) {
      CPromise<R> cPromise = AndroidRouter.open(uri, newHost, service);
      cproxy.setcPromise(cPromise);
    }
    //旧路由
    CPromise<R> cPromiseDef = AndroidRouter.open(uri, domain, service);
    cproxy.setcPromiseDef(cPromiseDef);
    return cproxy;
  }

  /**
   * 代理AndroidRouter.open方法
   */
  public static <R> CPromiseProxy<R> open(String uri,
                                      String domain,
                                      String service,
                                      Map<String, Object> data) {
    CPromiseProxy<R> cproxy = new CPromiseProxy<R>();
    String newHost = getNewHost(domain);
    //新路由
    if (!TextUtils.isEmpty(newHost)) {
      CPromise<R> cPromise = AndroidRouter.open(uri, newHost, service, data);
      cproxy.setcPromise(cPromise);
    }
    //旧路由
    CPromise<R> cPromiseDef = AndroidRouter.open(uri, domain, service, data);
    cproxy.setcPromiseDef(cPromiseDef);
    return cproxy;
  }

  /**
   * 代理AndroidRouter.open方法
   */
  public static <R> CPromiseProxy<R> open(String uri,
                                      String domain,
                                      String service,
                                      List data) {
    CPromiseProxy<R> cproxy = new CPromiseProxy<R>();
    String newHost = getNewHost(domain);
    //新路由
    if (!TextUtils.isEmpty(newHost)) {
      CPromise<R> cPromise = AndroidRouter.open(uri, newHost, service, data);
      cproxy.setcPromise(cPromise);
    }
    //旧路由
    CPromise<R> cPromiseDef = AndroidRouter.open(uri, domain, service, data);
    cproxy.setcPromiseDef(cPromiseDef);
    return cproxy;
  }

  /**
   * 代理AndroidRouter.open方法
   */
  public static <R> CPromiseProxy<R> open(String uri,
                                      String domain,
                                      String service,
                                      String jsonData) {
    CPromiseProxy<R> cproxy = new CPromiseProxy<R>();
    String newHost = getNewHost(domain);
    //新路由
    if (!TextUtils.isEmpty(newHost)) {
      CPromise<R> cPromise = AndroidRouter.open(uri, newHost, service, jsonData);
      cproxy.setcPromise(cPromise);
    }
    //旧路由
    CPromise<R> cPromiseDef = AndroidRouter.open(uri, domain, service, jsonData);
    cproxy.setcPromiseDef(cPromiseDef);
    return cproxy;
  }

  private static String getCurrentVersionClassName() {
    //读取一次到内存中
    if (TextUtils.isEmpty(PREFIX)) {
      // A missing entry may come back null; the next check turns that into "".
      PREFIX = SharedPreferencesUtil.getInstance().getObject(PREFIX_PROMPT, String.class);
    }
    if(TextUtils.isEmpty(PREFIX)){
      Log.v("prompt","没有配置定制方案，按照初始参数执行");
      PREFIX = "";
    }
    return PREFIX;
  }

  private static String parseHost(String url) {
    try {
      if (!TextUtils.isEmpty(url)) {
        String prefix  = getCurrentVersionClassName();
        if(!TextUtils.isEmpty(prefix)){
          // The host is taken from the decoded string but searched for in the raw one. If
          // percent-encoding changes the host text, indexOf returns -1 and the url is returned
          // unchanged.
          String decode = URLDecoder.decode(url,"utf-8");
          Uri uri = Uri.parse(decode);
          String host  = uri.getHost();
          String newHost  = prefix + host;//用上标识才做+号处理
          String scheme = uri.getScheme();
          // Starting the search after the scheme stops a host that also appears inside the scheme
          // text from matching there.
          int from = scheme == null ? 0 : Math.max(0, url.indexOf(scheme)) + scheme.length();
          // A URI with no host gives host null. indexOf(null) then throws, the catch logs it, and
          // the original url is returned.
          int index = url.indexOf(host, from);
          if (index >= 0) {
            url = url.substring(0, index) + newHost + url.substring(index + host.length());
          }
        }
      }
    } catch (Exception ex) {
      Log.e("ToonRouterProxy","UnsupportedEncodingException URLDecoder.decode err " + ex);
    }
    return  url;
  }

  /**
   * With prefix "v2" and host "home" this returns "v2home"; it returns null if either value is
   * empty.
   */
  private static String getNewHost(String host){
    String result = null;
    if (!TextUtils.isEmpty(host)) {
      String prefix  = getCurrentVersionClassName();
      if(!TextUtils.isEmpty(prefix)){
        result = prefix + host;//用上标识才做+号处理
      }
    }
    return result;
  }
}
