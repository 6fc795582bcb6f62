/*
 * Turns annotated service interfaces into request objects: create returns a dynamic proxy whose
 * every non-Object call is read by buildRequest into a RequestInfo and wrapped in a new ProxyCall.
 * The base-URL override is a static volatile field shared by every instance and read by route
 * while each request is built.
 */
package com.rj.http;

import com.rj.http.annotation.Action;
import com.rj.http.annotation.CommonParamMap;
import com.rj.http.annotation.Controller;
import com.rj.http.annotation.DirectApi;
import com.rj.http.annotation.HostApi;
import com.rj.http.annotation.Param;
import com.rj.http.annotation.ParamMap;
import com.rj.http.annotation.Url;
import com.rj.http.bean.Response;
import com.rj.util.GsonUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 按接口上的注解生成请求：@IndexApi 以 postController/postMethod/commonParamJson/extraParamJson 表单提交，
 * @HostApi 以参数原样表单提交，@DirectApi 以GET请求 @Url。
 * 系统属性 rj.http.baseUrl（或 setBaseUrl）设置后，所有请求的协议、主机和端口都换成它；
 * 固定地址 203.0.113.* 从不直接访问，总是换成这个地址（未设置时为默认主机）。
 */
public class HttpUtils {
    public static final String PROPERTY_BASE_URL = "rj.http.baseUrl";
    private static final String DEFAULT_BASE_URL = "http://www.app-api.example";
    private static final String FIXED_HOST_PREFIX = "203.0.113.";

    /**
     * Read once at class load, so later property changes take effect only through setBaseUrl.
     */
    private static volatile String baseUrl = System.getProperty(PROPERTY_BASE_URL);

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /**
     * Null or empty falls back to the default host.
     */
    public static String getBaseUrl() {
        return baseUrl != null && !baseUrl.isEmpty() ? baseUrl : DEFAULT_BASE_URL;
    }

    /**
     * Returns the URL unchanged when it is null or unparseable, or when no override is set and its
     * host lacks the fixed prefix. Otherwise only scheme, host and port are replaced, keeping path
     * and query; a default port such as 80 for http is left out of the rebuilt string.
     */
    public static String route(String url) {
        HttpUrl origin = url == null ? null : HttpUrl.parse(url);
        if (origin == null || ((baseUrl == null || baseUrl.isEmpty()) && !origin.host().startsWith(FIXED_HOST_PREFIX))) {
            return url;
        }
        HttpUrl target = HttpUrl.parse(getBaseUrl());
        return origin.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }

    /**
     * Only code 200 counts; a null response is a failure.
     */
    public static boolean isSuccess(Response<?> response) {
        return response != null && response.getCode() == 200;
    }

    public static boolean isSuccessful(Response<?> response) {
        return isSuccess(response);
    }

    public static boolean isResponseSuccess(Response<?> response) {
        return isSuccess(response);
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    // toString, equals and hashCode go to the handler object itself, not to a
                    // request.
                    return method.invoke(this, args);
                }
                // Each invocation builds a fresh request and wraps it in a new ProxyCall.
                return new ProxyCall<>().initialize(buildRequest(method, args));
            }
        });
    }

    private RequestInfo buildRequest(Method method, Object[] args) {
        String url = null;
        Map<String, String> params = new HashMap<>();
        Annotation[][] annotations = method.getParameterAnnotations();
        // For repeated @Url arguments the last wins; null @Param arguments are skipped, map
        // entries with a null key or value are dropped, and later keys overwrite earlier ones.
        for (int i = 0; args != null && i < args.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof Url) {
                    url = (String) args[i];
                } else if (annotation instanceof Param && args[i] != null) {
                    params.put(((Param) annotation).value(), toParamValue(args[i]));
                } else if ((annotation instanceof ParamMap || annotation instanceof CommonParamMap) && args[i] != null) {
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) args[i]).entrySet()) {
                        if (entry.getKey() != null && entry.getValue() != null) {
                            params.put(entry.getKey().toString(), toParamValue(entry.getValue()));
                        }
                    }
                }
            }
        }
        Controller controller = method.getAnnotation(Controller.class);
        Action action = method.getAnnotation(Action.class);
        // The return type must be parameterized, e.g. Call<Response<User>>, whose first type
        // argument Response<User> becomes the response type.
        Type responseType = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        boolean direct = method.isAnnotationPresent(DirectApi.class);
        // @DirectApi gives type 1 with plain parameters, @HostApi type 0 with plain parameters,
        // neither gives type 0 with controller and action; a null URL stays null after routing.
        return new RequestInfo(route(url), direct ? 1 : 0, direct || method.isAnnotationPresent(HostApi.class),
                controller == null ? null : controller.value(), action == null ? null : action.value(), params, responseType);
    }

    /**
     * Strings, numbers and booleans use toString, e.g. 3 becomes "3"; anything else goes through
     * GsonUtils.toJson.
     */
    private static String toParamValue(Object value) {
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value.toString();
        }
        return GsonUtils.toJson(value);
    }

    public static class Builder {
        public HttpUtils build() {
            return new HttpUtils();
        }
    }
}
