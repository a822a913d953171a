/*
 * Decorates another Source so that every resolved Result is wrapped in a TimedResult carrying a
 * fixed duration.
 */
package unnamed;

public final class TimedSource implements Source {
    public final Source source;
    public final long duration;

    public TimedSource(BaseSource source, long duration) {
        this.source = source;
        this.duration = duration;
    }

    @Override
    public final Result resolve(Request request) {
        Result result = this.source.resolve(request);
        return new TimedResult(result, this.duration);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TimedSource)) {
            return false;
        }
        TimedSource other = (TimedSource) obj;
        // Equal when the durations match and Objects2.equal holds for the sources. hashCode mixes
        // the same two values as source hash*31 + Long.hashCode(duration).
        return other.duration == this.duration && Objects2.equal(other.source, this.source);
    }

    @Override
    public final int hashCode() {
        int sourceHash = this.source.hashCode() * 31;
        return Long.hashCode(this.duration) + sourceHash;
    }
}
