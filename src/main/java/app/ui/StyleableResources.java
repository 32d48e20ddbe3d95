package app.ui;

import com.torlanix.shop.s001042.R;

/**
 * The declare-styleable attribute sets of the app's custom views. The views read the attributes
 * by index: BadgeView 0 = drawable, 1 = text; ServiceDescriptionChildView 0 = head text,
 * 1 = description text, 2 = reference text; ServiceDescriptionHeadView 0 = description.
 */
public final class StyleableResources {
    public static final int[] BadgeView = R.styleable.BadgeView;
    public static final int[] ServiceDescriptionChildView = R.styleable.ServiceDescriptionChildView;
    public static final int[] ServiceDescriptionHeadView = R.styleable.ServiceDescriptionHeadView;

    private StyleableResources() {
    }
}
