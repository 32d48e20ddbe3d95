package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.fanpage.FBData;
import com.torlanix.event.FanPageRedirectEvent;
import com.torlanix.product.LargePicturePagerActivity;
import com.torlanix.shop.s001042.R;

import java.util.ArrayList;

import o.Con;

/**
 * The shop's Facebook fan page feed: an app token (request 1700), then the page's posts (1701),
 * shown by FanPageAdapter. Taps on a post arrive as FBShareData events: the share button shares
 * the post, a photo opens the picture viewer, a video plays, a link opens its final address, and
 * the top bar opens the post on Facebook.
 */
public class FanpageFragment extends BaseRequestFragment {

    /**
     * Argument: true when the fragment is a page of its own and sets the action bar title; false
     * inside a pager.
     */
    public static final String ARG_MODIFY_TITLE = "bundle.ismodifytitle";

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView emptyText;

    private final ArrayList<FBData> posts = new ArrayList<>();
    private FanPageAdapter adapter;
    private FacebookSession session;

    public FanpageFragment() {
    }

    public static FanpageFragment newInstance(boolean modifyTitle) {
        FanpageFragment fragment = new FanpageFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_MODIFY_TITLE, modifyTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fanpage_list, container, false);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.fanpage_recyclerview);
        this.progressBar = (ProgressBar) view.findViewById(R.id.fanpage_progressbar);
        this.emptyText = (TextView) view.findViewById(R.id.fanpage_empty_text);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (this.adapter != null) {
            this.recyclerView.setAdapter(this.adapter);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null && getArguments().getBoolean(ARG_MODIFY_TITLE, false)) {
            ActionBarHelper.setCustomTitle(getString(R.string.sidebar_fanpage), this.activity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this, false, 0);
        AppHelper.setScreenName2("\u7c89\u7d72\u5718");
        AppHelper.sendScreenView();
        // The feed is loaded once; coming back shows the posts already read.
        if (this.adapter == null) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.emptyText.setVisibility(View.GONE);
            Request tokenRequest = new Request(1700);
            tokenRequest.put("fb.appid", getString(R.string.fb_app_id));
            tokenRequest.put("fb.appsecrete", getString(R.string.fb_app_secret));
            tokenRequest.setMemoryCacheEnabled(true);
            handleRequest(tokenRequest);
        }
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        this.recyclerView = null;
        this.progressBar = null;
        this.emptyText = null;
        super.onDestroyView();
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Only requests this fragment issued are handled, each once.
        if (!this.requests.contains(request)) {
            return;
        }
        this.requests.remove(request);

        switch (request.getRequestType()) {
            case 1700: {
                String token = resultData.getString("com.torlanix.extra.fb.token");
                this.session = new FacebookSession(token);
                Request postsRequest = new Request(1701);
                postsRequest.put("fb.id", getFanPageId());
                postsRequest.put("fb.token", token);
                postsRequest.setMemoryCacheEnabled(true);
                handleRequest(postsRequest);
                break;
            }
            case 1701: {
                ArrayList<FBData> result = resultData.getParcelableArrayList("com.torlanix.extra.fb.posts");
                this.posts.clear();
                if (result != null) {
                    this.posts.addAll(result);
                }
                this.adapter = new FanPageAdapter(this.posts, this.session);
                if (this.recyclerView != null) {
                    this.recyclerView.setAdapter(this.adapter);
                    this.progressBar.setVisibility(View.GONE);
                    this.emptyText.setVisibility(this.posts.isEmpty() ? View.VISIBLE : View.GONE);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        super.onRequestConnectionError(request, statusCode);
        showEmpty();
    }

    @Override
    public void onRequestDataError(Request request) {
        super.onRequestDataError(request);
        showEmpty();
    }

    @Override
    public void onRequestCustomError(Request request, Bundle resultData) {
        super.onRequestCustomError(request, resultData);
        showEmpty();
    }

    private void showEmpty() {
        if (this.progressBar != null && this.adapter == null) {
            this.progressBar.setVisibility(View.GONE);
            this.emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The Graph id of the shop's fan page: the address of the FacebookPage module in o.Con.
     */
    private static String getFanPageId() {
        Object id = Con.\u02ce.get("FacebookPage");
        return id == null ? "" : id.toString();
    }

    /**
     * A tap on a post, posted by the post's views.
     */
    public void onEventMainThread(FBShareData event) {
        FBData post = event.fbData;
        if (post == null || getActivity() == null) {
            return;
        }
        int type = event.shareType;
        if (type == FBShareData.typeOne) {
            sharePost(post);
        } else if (type == FBShareData.typeThree) {
            openPicture(post);
        } else if (type == FBShareData.typeFour) {
            playVideo(post);
        } else if (type == FBShareData.typeFive) {
            if (post.getLink() != null) {
                // The final address is looked up off the main thread; FanPageRedirectEvent brings
                // it back.
                new Thread(new FanPageRedirectTask(new UrlUtils(), post.getLink())).start();
            }
        } else if (type == FBShareData.shareMenuId) {
            AppHelper.startUrlPage(getActivity(), getPostUrl(post));
        }
    }

    /**
     * The final address of a tapped link: a shop page opens natively, anything else in a web page.
     */
    public void onEventMainThread(FanPageRedirectEvent event) {
        if (getActivity() != null && event.getUrl() != null) {
            new OpenUrlAction().handle(getActivity(), null, null, event.getUrl());
        }
    }

    private static String getPostUrl(FBData post) {
        return "https://www.facebook.com/" + post.getId();
    }

    private void sharePost(FBData post) {
        AppHelper.sendEvent("ui_action", "fanpage", "\u5206\u4eab");
        ShareContentBuilder builder = new ShareContentBuilder(this);
        String link = post.getLink() != null ? post.getLink() : getPostUrl(post);
        builder.contentBuilder.setContentUrl(Uri.parse(link));
        if (post.getName() != null) {
            builder.contentBuilder.setContentTitle(post.getName());
        }
        if (post.getMessage() != null) {
            builder.contentBuilder.setContentDescription(post.getMessage());
        }
        if (post.getPicture() != null) {
            builder.contentBuilder.setImageUrl(Uri.parse(post.getPicture()));
        }
        builder.share();
    }

    /**
     * Shows the post's picture full screen; it is read from the Graph picture address, as the list
     * shows it.
     */
    private void openPicture(FBData post) {
        ArrayList<String> imageUrls = new ArrayList<>();
        String token = this.session == null ? "" : this.session.accessToken;
        imageUrls.add(String.format("https://graph.facebook.com/%s/picture?access_token=%s", post.getObjectId(), token));
        Intent intent = new Intent(getActivity(), LargePicturePagerActivity.class);
        intent.putExtra("com.torlanix.product.extra.imageUrls", imageUrls);
        intent.putExtra("com.torlanix.product.extra.imageIndex", 0);
        startActivity(intent);
    }

    /**
     * YouTube videos play in the app's player; other videos open their link.
     */
    private void playVideo(FBData post) {
        String link = post.getLink();
        if (link == null) {
            return;
        }
        if (YoutubeHelper.isYoutubeLink(link)) {
            Intent intent = new Intent(getActivity(), YouTubePlayerActivity.class);
            intent.putExtra("videoName", YoutubeHelper.extractVideoId(link));
            startActivity(intent);
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
    }
}
