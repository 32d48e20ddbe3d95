package app.ui;

public final class SpanConfig {

    private int limit ;

    // The argument is not used; this constructor always selects 3.
    public SpanConfig (int limit) {
        this.limit=3;
    }

    public  SpanConfig() {
        this.limit = 4;
    }
}
