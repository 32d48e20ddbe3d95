package app.ui;

/**
 * Base of the text decorators: holds the source whose text they restyle or extend.
 */
public abstract class SpannableTextBase extends SpannableSource {

    protected final SpannableSource source;

    protected SpannableTextBase(SpannableSource source) {
        this.source = source;
    }
}
