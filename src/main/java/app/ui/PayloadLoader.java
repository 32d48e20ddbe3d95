package app.ui;

/**
 * Loads a class by name, e.g. the shop's settings class o.Con, whose fields are then read
 * reflectively.
 */
public final class PayloadLoader {
    private PayloadLoader() {
    }

    public static Class<?> findClass(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }
}
