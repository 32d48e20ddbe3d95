/*
 * Shows a list of Facebook fan page posts in a RecyclerView. getItemViewType maps each post to one
 * of five view types, onCreateViewHolder inflates the matching layout into a FanPageViewHolder,
 * and onBindViewHolder fills it by post type. Click listeners are attached per post. The session's
 * access token is used to load photo images.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.data.model.fanpage.FBData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Both the post list and the session come from the constructor and are shared with the caller.
 */
public final class FanPageAdapter extends RecyclerView.Adapter {
   private List<FBData> posts;
   private FacebookSession session;

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      FanPageViewHolder controller = (FanPageViewHolder)holder;
      FBData post = this.posts.get(position);
      FacebookSession facebookSession = this.session;
      controller.authorImage.setImageResource(com.torlanix.shop.s001042.R.drawable.icon_fans_fb);
      controller.authorName.setText(post.getFrom().getName());
      controller.timeText.setText(FanPageViewHolder.formatDate(post));
      // The top bar and the share button get different listener classes, each built from the
      // holder and the current post.
      controller.topBar.setOnClickListener(new FanPageClickListener(controller, post));
      controller.shareButton.setFocusable(false);
      controller.shareButton.setFocusableInTouchMode(false);
      controller.shareButton.setOnClickListener(new FanpageClickListener(controller, post));
      // Binding tests getType, while view type selection also tests getStatusType, so the branch
      // taken here can differ from the layout chosen.
      if(post.getType().equals("status")) {
         controller.bindMessage(post);
         return;
      }

      if(post.getType().equals("photo")) {
         controller.bindMessage(post);
         // Builds a Graph API picture URL from the post's object id and the session token, then
         // loads it asynchronously into the image view.
         String imageUrl = String.format("https://graph.facebook.com/%s/picture?access_token=%s", new Object[]{post.getObjectId(), facebookSession.accessToken});
         ImageLoader.getInstance().displayImage(imageUrl, controller.image);
         controller.image.setOnClickListener(new FanpageClickListener3(controller, post));
         return;
      }

      if(post.getType().equals("link")) {
         controller.middleContainer.setOnClickListener(new FanPageClickListener2(controller, post));
         controller.bindMessage(post);
         controller.bindPicture(post);
         controller.bindName(post);
         return;
      }

      if(post.getType().equals("video")) {
         controller.imageContainer.setOnClickListener(new FanpageClickListener2(controller, post));
         controller.bindMessage(post);
         controller.bindName(post);
         controller.bindPicture(post);
         controller.image.setOnClickListener(new FanpageClickListener3(controller, post));
         return;
      }

      // For this type only the image container listener is set; no text or picture is bound.
      if(post.getType().equals("added_video")) {
         controller.imageContainer.setOnClickListener(new FanpageClickListener2(controller, post));
      }

   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
      View view = null;
      // Values 0 to 4 come from getItemViewType. Any other value leaves view null, which is passed
      // to the holder as is.
      switch(viewType) {
      case 0:
         view = LayoutInflater.from(group.getContext()).inflate(com.torlanix.shop.s001042.R.layout.fanpage_status_layout, group, false);
         break;
      case 1:
         view = LayoutInflater.from(group.getContext()).inflate(com.torlanix.shop.s001042.R.layout.fanpage_photo_layout, group, false);
         break;
      case 2:
         view = LayoutInflater.from(group.getContext()).inflate(com.torlanix.shop.s001042.R.layout.fanpage_link_layout, group, false);
         break;
      case 3:
         view = LayoutInflater.from(group.getContext()).inflate(com.torlanix.shop.s001042.R.layout.fanpage_video_full_layout, group, false);
         break;
      case 4:
         view = LayoutInflater.from(group.getContext()).inflate(com.torlanix.shop.s001042.R.layout.fanpage_video_videolink, group, false);
         break;
      default:
         break;
      }

      return new FanPageViewHolder(view);
   }

   public FanPageAdapter(List<FBData> list, FacebookSession facebookSession) {
      this.posts = list;
      this.session = facebookSession;
   }

   @Override
   public final int getItemCount() {
      return this.posts.size();
   }

   @Override
   public final int getItemViewType(int position) {
      // Order matters: status gives 0, photo 1, link 2. Anything else gives 3 if its status type
      // is "added_video" and 4 otherwise. A "video" post with status type "added_video" gets the
      // full video layout, and one with any other status type gets the video link layout.
      boolean isStatus = this.posts.get(position).getType().equals("status");
      byte viewType = 0;
      if(!isStatus) {
         viewType = 1;
         if(!this.posts.get(position).getType().equals("photo")) {
            viewType = 2;
            if(!this.posts.get(position).getType().equals("link")) {
               viewType = 3;
               if(!this.posts.get(position).getStatusType().equals("added_video")) {
                  viewType = 4;
               }
            }
         }
      }

      return viewType;
   }
}
