package app.ui;

import com.torlanix.data.model.layout.LayoutTemplateData;

import org.apache.commons.collections.Transformer;

/**
 * Maps a recommended-category layout item to its target id (a category id as text), for the cid
 * list of request 207.
 */
final class TargetIdTransformer implements Transformer {
    private ShopHomeFragment owner;

    TargetIdTransformer(ShopHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final Object transform(Object input) {
        LayoutTemplateData data = (LayoutTemplateData) input;
        // An item without target info adds null, as the server sent no id for it.
        return data.TargetInfo == null ? null : data.TargetInfo.TargetId;
    }
}
