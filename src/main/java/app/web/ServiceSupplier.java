package app.web;

public final class ServiceSupplier extends e.b.b.f_2<MainApi> implements e.b.a.a_2<MainApi> {
    public static final ServiceSupplier INSTANCE = new ServiceSupplier();

    public Object a() {
        return MainApi.FACTORY.createService();
    }

    public ServiceSupplier() {
        super(0);
    }
}
