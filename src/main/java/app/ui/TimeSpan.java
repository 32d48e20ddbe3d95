/*
 * Holds a start and end time in milliseconds and reports the span between them in whole days or
 * whole hours.
 */
package app.ui;

public class TimeSpan {
    public Long start;
    public Long end;

    public TimeSpan() {}

    public TimeSpan(Long start, Long end) {
        this.start = start;
        this.end = end;
    }

    public final Long getDays() {
        // Integer division truncates; a span of 129600000 ms (36 hours) gives 1 day and 36 hours.
        // A null start or end throws on unboxing.
        return (this.end - this.start) / 86400000;
    }

    public final Long getHours() {
        return (this.end - this.start) / 3600000;
    }
}
