/*
 * Binds InfoModuleItem3 entries into recommendation rows of a RecyclerView. Each row gets a title,
 * a subtitle, an optional date, a type icon, a thumbnail loaded through Universal Image Loader,
 * and a click listener that posts a detail event. Callers fill the items list, and it is read by
 * adapter position.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public final class RecommendationAdapter extends RecyclerView.Adapter {
    /**
     * Raw list: every element must be an InfoModuleItem3, or binding throws ClassCastException.
     * Callers who change it must notify the adapter themselves.
     */
    ArrayList items = new ArrayList();

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecommendationViewHolder viewHolder = (RecommendationViewHolder) holder;
        InfoModuleItem3 item = (InfoModuleItem3) items.get(position);
        viewHolder.titleText.setText(item.getTitle());
        viewHolder.descriptionText.setText(item.getSubtitle());
        // The date view is made visible only for a non-empty date; an empty string hides it.
        if (!item.getPublishedDate().equals(""))
        {
            viewHolder.dateText.setVisibility(View.VISIBLE);
            viewHolder.dateText.setText(item.getPublishedDate());
        } else
        {
            viewHolder.dateText.setVisibility(View.GONE);
        }
        // Type is compared in lower case, so "Video" and "VIDEO" both take the video branch; a
        // type other than video, album or article leaves the icon and thumbnail untouched.
        if (item.getType().toLowerCase().equals("video"))
        {
            ImageLoader imageLoader = ImageLoader.getInstance();
            // Video rows use a thumbnail URL built from the id extracted from the firm URL, which
            // fills the %s in the format, instead of using the cover image.
            String thumbnailUrl = String.format("http://img.youtube.com/vi/%s/0.jpg", YoutubeHelper.extractVideoId(item.getFirmUrl()));
            imageLoader.displayImage(thumbnailUrl, viewHolder.thumbnailImage);
            viewHolder.typeIcon.setImageResource(R.drawable.icon_common_video);
        } else if (item.getType().toLowerCase().equals("album"))
        {
            viewHolder.typeIcon.setImageResource(R.drawable.icon_common_album);
            ImageLoader.getInstance().displayImage(item.getCoverImageUrl(), viewHolder.thumbnailImage);
        } else if (item.getType().toLowerCase().equals("article"))
        {
            viewHolder.typeIcon.setImageResource(R.drawable.icon_common_article);
            ImageLoader.getInstance().displayImage(item.getCoverImageUrl(), viewHolder.thumbnailImage);
        }

        // A new listener is attached on every bind, so a click refers to the item currently shown
        // in this row.
        viewHolder.itemContainer.setOnClickListener(new InfoModuleClickListener(viewHolder, item));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.infomodule_recommandation_image_item, parent, false);
        return new RecommendationViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public static final class RecommendationViewHolder extends RecyclerView.ViewHolder {
        View itemContainer;
        ImageView thumbnailImage;
        ImageView typeIcon;
        TextView titleText;
        TextView descriptionText;
        TextView dateText;
        YoutubeHelper youtubeHelper = new YoutubeHelper();

        public RecommendationViewHolder(View view) {
            super(view);
            // The whole row view is the click target.
            itemContainer = view;
            thumbnailImage = (ImageView) view.findViewById(R.id.recommandation_img);
            typeIcon = (ImageView) view.findViewById(R.id.recommandation_type_img);
            titleText = (TextView) view.findViewById(R.id.recommandation_title);
            descriptionText = (TextView) view.findViewById(R.id.recommandation_description);
            dateText = (TextView) view.findViewById(R.id.recommandation_date);
        }
    }


}
