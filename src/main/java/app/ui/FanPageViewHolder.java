/*
 * Holds the views of one fan-page post row and fills them from an FBData post. Each bind method
 * shows its view when the matching post field is non-null and sets it to GONE otherwise, so a
 * recycled row never shows the previous post's content for that field. Message text is URL-decoded
 * and run through a URL pattern so links become tappable. When a post with a picture links to
 * YouTube, the video's thumbnail is shown in place of the post picture. formatDate is a static
 * helper that turns the post's created time into a short date string.
 */
package app.ui;

import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.data.model.fanpage.FBData;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class FanPageViewHolder extends RecyclerView.ViewHolder {

    private YoutubeHelper youtubeHelper;

    RelativeLayout topBar;

    ImageView image;
    private TextView nameText;
    TextView authorName;
    private ImageView playIcon;
    RelativeLayout imageContainer;
    private View topLine;
    private LinkTextView titleView;
    View middleContainer;
    TextView timeText;
    ImageView authorImage;

    ImageButton shareButton;

    /**
     * Looks up every child view once when the row is created, so the bind methods never search the
     * layout again.
     */
    public FanPageViewHolder(View v) {
        super(v);
        youtubeHelper = new YoutubeHelper();
        topBar = (RelativeLayout) v.findViewById(R.id.fanpage_relativeTop);
        authorImage = (ImageView) v.findViewById(R.id.fanpage_img_author);
        authorName = (TextView) v.findViewById(R.id.fanpage_author);
        timeText = (TextView) v.findViewById(R.id.fanpage_time);
        middleContainer = v.findViewById(R.id.fanpage_middle_container);
        titleView = (LinkTextView) v.findViewById(R.id.fanpage_title);
        image = (ImageView) v.findViewById(R.id.fanpage_img);
        playIcon = (ImageView) v.findViewById(R.id.fanpage_playimg);
        nameText = (TextView) v.findViewById(R.id.fanpage_txt_name);
        imageContainer = (RelativeLayout) v.findViewById(R.id.imgRelative);
        shareButton = (ImageButton) v.findViewById(R.id.FBShare);
        topLine = v.findViewById(R.id.fanpage_topline);
    }

    /**
     * Returns the created time as yyyy/MM/dd in the Taiwan locale, or an empty string when parsing
     * fails; only ParseException is caught.
     */
    static String formatDate(FBData info) {
        String result = "";
        DateFormat fm = new SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN);
        try {
            info.getCreatedTime();
            // Dashes become slashes to fit the pattern, and DateFormat.parse reads only a leading
            // match, so a value like yyyy-MM-ddTHH:mm:ss keeps just its date part.
            Date date = fm.parse(info.getCreatedTime().replace("-", "/"));
            new StringBuilder(":").append(date);
            result = fm.format(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Uri.decode turns percent-escapes back into characters (%20 becomes a space) before links are
     * detected.
     */
    void bindMessage(FBData FBData) {

        String message = FBData.getMessage();
        if (message != null) {
            setLinkifiedText(titleView, Uri.decode(message));
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    private void setLinkifiedText(LinkTextView textView, String message) {
        // The link click listener is set again on every bind, so a recycled row uses a listener
        // tied to this holder.
        textView.setOnTextLinkClickListener(new EventBusMessageListener(this));
        // Matches http or https URLs built from ASCII URL characters and CJK ideographs; the last
        // character cannot be one of ? ! : , . ; so punctuation that ends a sentence stays outside
        // the link.
        textView.setTextWithLinks(message,
            new PatternHolder(
                "\\b(https?|http)://[-a-zA-Z0-9一-龥+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9一-龥+&@#/%=~_|]"),
            false);
        textView.setTextColor(Color.BLACK);
        textView.setLinkTextColor(Color.BLUE);

        // Link spans only react to touches with a link-aware movement method, so one is installed
        // when none is set and links are clickable.
        MovementMethod m = textView.getMovementMethod();
        if (m == null || !(m instanceof LinkMovementMethod)) {
            if (textView.getLinksClickable()) {
                textView.setMovementMethod(LinkTextView.LinkTouchMovementMethod.getInstance());
            }
        }
    }

    void bindPicture(FBData fbData) {

        if (fbData.getPicture() != null) {
            // For YouTube links the thumbnail URL is built from the extracted video id, and the
            // post picture is not used.
            if (YoutubeHelper.isYoutubeLink(fbData.getLink())) {
                ImageLoader.getInstance().displayImage(String.format("http://img.youtube.com/vi/%s/0.jpg",
                    YoutubeHelper.extractVideoId(fbData.getLink())), image);
            } else {

                ImageLoader.getInstance().displayImage(fbData.getPicture(), image);
            }
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }
    }

    void bindName(FBData fbData) {
        String name = fbData.getName();
        if (name != null) {
            nameText.setText(name);
            nameText.setVisibility(View.VISIBLE);
        } else {
            nameText.setVisibility(View.GONE);
        }
    }
}
