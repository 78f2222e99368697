/*
 * A Kotlin zero-argument function object, passed as arity 0, that builds a new MainApi service
 * from the shared factory on every invoke.
 */
package app.web;

public final class ServiceSupplier extends kotlin.jvm.internal.Lambda<MainApi> implements kotlin.jvm.functions.Function0<MainApi> {
    public static final ServiceSupplier INSTANCE = new ServiceSupplier();

    public MainApi invoke() {
        return MainApi.FACTORY.createService();
    }

    public ServiceSupplier() {
        super(0);
    }
}
