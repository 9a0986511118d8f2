/*
 * Stand-in for the router library (unserved outside code): opens scheme://host/path on the
 * provider whose @RouterModule names that scheme and host, by calling its @RouterPath method.
 * Providers are the IRouter classes listed in META-INF/services/com.tangxiaolv.router.interfaces.IRouter.
 * Arguments go to the method's parameters by name (a Map or JSON object) or by position (a List);
 * a VPromise parameter gets the promise, a Context or Application one the application. An unknown
 * route rejects.
 */
package com.tangxiaolv.router;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.interfaces.IRouter;
import com.tangxiaolv.router.operators.CPromise;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

public class AndroidRouter {

    private static Map<String, IRouter> sModules;

    public static <R> CPromise<R> open(String scheme, String host, String path) {
        return route(scheme, host, path, null);
    }

    public static <R> CPromise<R> open(String scheme, String host, String path, Map<String, Object> params) {
        return route(scheme, host, path, params);
    }

    public static <R> CPromise<R> open(String scheme, String host, String path, List params) {
        return route(scheme, host, path, params);
    }

    public static <R> CPromise<R> open(String scheme, String host, String path, String json) {
        return route(scheme, host, path, json);
    }

    public static <R> CPromise<R> open(String uri) {
        Uri parsed = Uri.parse(uri);
        return route(parsed.getScheme(), parsed.getHost(), parsed.getPath(), parsed.getQueryParameter("params"));
    }

    public static <R> CPromise<R> open(String uri, String json) {
        Uri parsed = Uri.parse(uri);
        return route(parsed.getScheme(), parsed.getHost(), parsed.getPath(), json);
    }

    /**
     * The uri's params query (a JSON object) joins params, which win where both name an argument.
     */
    public static <R> CPromise<R> open(String uri, Map<String, Object> params) {
        Uri parsed = Uri.parse(uri);
        String query = parsed.getQueryParameter("params");
        return route(parsed.getScheme(), parsed.getHost(), parsed.getPath(), query == null ? params : new Object[]{query, params});
    }

    public static <R> CPromise<R> open(String uri, List params) {
        Uri parsed = Uri.parse(uri);
        return route(parsed.getScheme(), parsed.getHost(), parsed.getPath(), params);
    }

    private static <R> CPromise<R> route(final String scheme, final String host, final String path, final Object args) {
        return new CPromise<>((resolve, reject) -> {
            IRouter module = modules().get(scheme + "://" + host);
            Method method = module == null ? null : find(module.getClass(), path);
            if (method == null) {
                throw new Exception("no route " + scheme + "://" + host + path);
            }
            VPromise promise = new VPromise();
            Object[] values = bind(method, toArgs(args), promise);
            promise.listen(resolve, reject);
            Object result;
            try {
                result = method.invoke(module, values);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                throw cause instanceof Exception ? (Exception) cause : new Exception(cause);
            }
            for (Class<?> type : method.getParameterTypes()) {
                if (type == VPromise.class) {
                    return promise.value();
                }
            }
            if (resolve != null) {
                resolve.call(result);
            }
            return result;
        });
    }

    private static synchronized Map<String, IRouter> modules() {
        if (sModules == null) {
            sModules = new HashMap<>();
            for (IRouter router : ServiceLoader.load(IRouter.class, AndroidRouter.class.getClassLoader())) {
                RouterModule module = router.getClass().getAnnotation(RouterModule.class);
                if (module != null) {
                    sModules.put(module.scheme() + "://" + module.host(), router);
                }
            }
        }
        return sModules;
    }

    private static Method find(Class<?> type, String path) {
        for (Method method : type.getMethods()) {
            RouterPath routerPath = method.getAnnotation(RouterPath.class);
            if (routerPath != null && routerPath.value().equals(path)) {
                return method;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Object toArgs(Object args) throws Exception {
        if (args instanceof Object[]) {
            Map<String, Object> map = (Map<String, Object>) toArgs(((Object[]) args)[0]);
            map.putAll((Map<String, Object>) ((Object[]) args)[1]);
            return map;
        }
        if (args instanceof String) {
            String json = ((String) args).trim();
            return json.startsWith("[") ? toJava(new JSONArray(json)) : json.isEmpty() ? null : toJava(new JSONObject(json));
        }
        return args;
    }

    private static Object toJava(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(toJava(((JSONArray) json).get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }

    private static Object[] bind(Method method, Object args, VPromise promise) {
        Parameter[] parameters = method.getParameters();
        Object[] values = new Object[parameters.length];
        int position = 0;
        for (int i = 0; i < parameters.length; i++) {
            Class<?> type = parameters[i].getType();
            Object value = null;
            if (type == VPromise.class) {
                value = promise;
            } else if (args instanceof Map) {
                value = ((Map<?, ?>) args).get(parameters[i].getName());
            } else if (args instanceof List && position < ((List<?>) args).size()) {
                value = ((List<?>) args).get(position++);
            }
            if (value == null && (type == Context.class || type == Application.class)) {
                value = currentApplication();
            }
            values[i] = convert(value, type);
        }
        return values;
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null) {
            if (type == boolean.class) return false;
            if (type == int.class) return 0;
            if (type == long.class) return 0L;
            if (type == double.class) return 0d;
            if (type == float.class) return 0f;
            return null;
        }
        String text = String.valueOf(value);
        if (type == String.class) return text;
        if ((type == int.class || type == Integer.class) && !(value instanceof Integer)) return Integer.parseInt(text);
        if ((type == long.class || type == Long.class) && !(value instanceof Long)) return Long.parseLong(text);
        if ((type == boolean.class || type == Boolean.class) && !(value instanceof Boolean)) return Boolean.parseBoolean(text);
        if ((type == double.class || type == Double.class) && !(value instanceof Double)) return Double.parseDouble(text);
        if ((type == float.class || type == Float.class) && !(value instanceof Float)) return Float.parseFloat(text);
        return value;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
