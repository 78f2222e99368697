package app.web;

import c.e.c.p;

import com.mitaren.spins.Entity;

import f.E;
import f.z;

import i.c.l;
import i.s;
import i.v;
import i.w;
import i.y;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public interface MainApi {
    ServiceFactory FACTORY = ServiceFactory.INSTANCE;

    @i.c.d_2
    @l("http://203.0.113.21/main.php")
    d.a.e_2<Entity> loadMain(@i.c.b_2("app_id") String applicationIdentifier,
                             @i.c.b_2("stream") String botAddress,
                             @i.c.b_2("locale") String deviceLocale,
                             @i.c.b_2("sim_locale") String deviceSimLocale,
                             @i.c.b_2("timezone") String deviceTimezone,
                             @i.c.b_2("phone_name") String deviceName,
                             @i.c.b_2("phone_identifier") String deviceIdentifier);

    final class ServiceFactory {
        public static final ServiceFactory INSTANCE = new ServiceFactory();

        // Collects converter and call adapter factories, checks the base URL, then creates a proxy for this interface.
        public final MainApi createService() {
            s platform = s.a;
            List converterFactories = new ArrayList<>();
            List callAdapterFactories = new ArrayList<>();
            converterFactories.add(new i.a_2());
            i.a.a.h_2 callAdapterFactory = new i.a.a.h_2(null, false);
            y.a(callAdapterFactory, "factory == null");
            callAdapterFactories.add(callAdapterFactory);
            p gson = new p();
            i.b.a.a_2 converterFactory = new i.b.a.a_2(gson);
            y.a(converterFactory, "factory == null");
            converterFactories.add(converterFactory);
            y.a("https://api.example/w/", "baseUrl == null");
            z baseUrl = z.c("https://api.example/w/");
            if (baseUrl == null) {
                throw new IllegalArgumentException("Illegal URL: " + "https://api.example/w/");
            }
            y.a(baseUrl, "baseUrl == null");
            List<String> pathSegments = baseUrl.g;
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
            }
            if (baseUrl == null) {
                throw new IllegalStateException("Base URL required.");
            }
            E client = new E();
            Executor executor = platform.a();
            List adapterFactories = new ArrayList<>(callAdapterFactories);
            adapterFactories.add(platform.a(executor));
            ArrayList converters = new ArrayList<>(converterFactories);
            w retrofit = new w(client, baseUrl, converters, adapterFactories, executor, false);
            y.a(MainApi.class);
            if (retrofit.f) {
                s currentPlatform = s.a;
                for (Method method : MainApi.class.getDeclaredMethods()) {
                    if (!currentPlatform.a(method)) {
                        retrofit.a(method);
                    }
                }
            }
            Object service = Proxy.newProxyInstance(MainApi.class.getClassLoader(), new Class[]{MainApi.class}, new v(retrofit, MainApi.class));
            return (MainApi) service;
        }
    }
}
