/*
 * Replaces the ApiService inside the app's view-model factory with a dynamic proxy that records
 * each call and answers from preset replies. Call install before the screen's models fetch the
 * service, and set replies with reply before the call is made. Afterwards, read calls, last and
 * count to check what was sent.
 */
package com.brarinor.znzf.mvvm.app;

import android.app.Application;

import com.brarinor.znzf.mvvm.service.ApiService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * Test side: puts a recording ApiService into the app's view-model factory, so the screens' own
 * models send their requests here. Each call is kept as (GET path, query map); a reply set for a
 * method name is returned, else the request stays pending.
 */
public class ApiRecorder {
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params;

        Call(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = params;
        }
    }

    /**
     * In call order; public so tests can read every call.
     */
    public final List<Call> calls = new ArrayList<>();
    /**
     * Keyed by method name; one reply serves every call of that method.
     */
    private final Map<String, Object> replies = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static ApiRecorder install(Application app) throws Exception {
        final ApiRecorder recorder = new ApiRecorder();
        ApiService api = (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(),
                new Class<?>[]{ApiService.class}, (proxy, method, args) -> {
                    // equals, hashCode and toString go to the recorder itself, so the proxy can be
                    // compared or printed.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(recorder, args);
                    }
                    Map<String, String> params = new HashMap<>();
                    if (args != null) {
                        for (Object arg : args) {
                            // Only Map arguments are kept, and a later map overwrites the same key
                            // from an earlier one; arguments of other types are dropped.
                            if (arg instanceof Map) {
                                params.putAll((Map<String, String>) arg);
                            }
                        }
                    }
                    GET get = method.getAnnotation(GET.class);
                    // A method without @GET records an empty path.
                    recorder.calls.add(new Call(method.getName(), get == null ? "" : get.value(), params));
                    Object reply = recorder.replies.get(method.getName());
                    // Observable.never leaves a call without a reply pending: it emits no item,
                    // error or completion.
                    return reply != null ? Observable.just(reply) : Observable.never();
                });
        // Drops the old singleton first, so getInstance builds a new factory whose field is then
        // replaced.
        AppViewModelFactory.destroyInstance();
        // The field is private, so it is set by reflection.
        Field field = AppViewModelFactory.class.getDeclaredField("apiService");
        field.setAccessible(true);
        field.set(AppViewModelFactory.getInstance(app), api);
        return recorder;
    }

    public void reply(String method, Object httpResult) {
        replies.put(method, httpResult);
    }

    public Call last(String method) {
        // Scans from the end so the newest matching call is returned; returns null if there is
        // none.
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).method.equals(method)) {
                return calls.get(i);
            }
        }
        return null;
    }

    public int count(String method) {
        int n = 0;
        for (Call call : calls) {
            if (call.method.equals(method)) {
                n++;
            }
        }
        return n;
    }
}
