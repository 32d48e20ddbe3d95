/*
 * Checks the article, album, video and fan page screens under Robolectric; each test starts
 * StubServer and reaches its screen from the launcher, the sidebar or a shop link. The checks read
 * the shown texts and the action bar title, the latest dialog, the toast, and the intents a screen
 * started, taken from the application's shadow.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListAdapter;

import com.google.android.youtube.player.YouTubePlayerView;
import com.torlanix.MainActivity;
import com.torlanix.product.LargePicturePagerActivity;
import com.torlanix.shop.s001042.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import o.Con;

/**
 * Articles, albums and videos (lists from the sidebar, their detail page, the YouTube player) and
 * the Facebook fan page, from the launcher against the server's replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class InfoModuleTest {

    /** The title that the screen shows in its action bar. */

    @Test
    public void sidebarModuleListIsTitledWithTheShopsCustomName() throws Exception {
        StubServer.start();
        // Whatever this put returns is put back under "Album" in the finally block, so the change
        // is undone even when an assertion fails.
        Object name = Con.ˎ.put("Album", "新品型錄");
        try {
            Activity main = AppRunner.launch(null);
            // The sidebar row is found by the custom name, which shows the name was applied.
            AppRunner.tapSidebarRow(main, "新品型錄");
            assertEquals("新品型錄", AppRunner.title(main));
            assertTrue(AppRunner.texts(main).containsAll(List.of("春夏新品型錄", "2025 SS")));
            // The album's page keeps the list's title and shows its pictures one by one.
            AppRunner.tap(main, "春夏新品型錄");
            Activity detail = AppRunner.next(main);
            // The detail page keeps the same title as its list.
            assertEquals("新品型錄", AppRunner.title(detail));
            // "1/3" is the counter for the first of three pictures.
            assertTrue(AppRunner.texts(detail).toString(), AppRunner.texts(detail).containsAll(List.of("1/3", "本季新品搶先看。")));
        } finally {
            Con.ˎ.put("Album", name);
        }
    }

    @Test
    public void articleShowsItsContentRelatedProductsAndShareMenu() throws Exception {
        StubServer.start();
        Activity main = AppRunner.launch(null);
        AppRunner.tapSidebarRow(main, "文章");
        AppRunner.tap(main, "亞麻襯衫的 3 種穿法");
        Activity detail = AppRunner.next(main);
        assertTrue(AppRunner.texts(detail).toString(), AppRunner.texts(detail).containsAll(List.of("亞麻襯衫的 3 種穿法",
                "2025/05/12 更新", "相關商品", "亞麻寬版襯衫", "NT$890", "高腰直筒寬褲")));

        // Share: the action opens the menu of ways to share; LINE gets the article's title.
        detail.findViewById(R.id.action_share).performClick();
        AppRunner.settle(detail);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter ways = menu.getListView().getAdapter();
        // Four ways to share, with LINE at position 1; clickOnItem(1) chooses it.
        assertEquals(4, ways.getCount());
        assertEquals("LINE", ways.getItem(1).toString());
        shadowOf(menu).clickOnItem(1);
        // The started intent is read from the application's shadow without being run.
        Intent line = shadowOf(detail.getApplication()).getNextStartedActivity();
        assertTrue(line.getDataString(), line.getData().toString().startsWith("line://msg/text/"));
        // The path ends with the article's title, a space and its shop link.
        assertTrue(line.getData().getPath(), line.getData().getPath().endsWith("亞麻襯衫的 3 種穿法 http://tw.shop.example/ref/1042/article/801"));
    }

    @Test
    public void videoPlaysInTheYouTubePlayer() throws Exception {
        StubServer.start();
        Activity main = AppRunner.launch(null);
        AppRunner.tapSidebarRow(main, "影音");
        AppRunner.tap(main, "3 分鐘學會包水餃");
        Activity detail = AppRunner.next(main);
        // Tapping the video frame's image opens the player.
        detail.findViewById(R.id.infomodule_detail_video_frame_img).performClick();
        Activity player = AppRunner.next(detail);
        assertEquals(YouTubePlayerActivity.class, player.getClass());
        // The stand-in player was given the tapped video's id.
        assertEquals("dQw4w9WgXcQ", ((YouTubePlayerView) player.findViewById(R.id.youtubeplayerview)).getVideoId());
    }

    @Test
    public void expiredArticleShowsItsToastAndReturnsHome() throws Exception {
        StubServer.start();
        // A link to article 803 lands on the main screen with the outdated toast, not on the
        // article.
        Activity screen = AppRunner.launch("shop1042://Article/803");
        assertEquals(MainActivity.class, screen.getClass());
        assertEquals(screen.getString(R.string.infomodule_detail_outdateMessage), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fanPageShowsThePagesPostsFromFacebook() throws Exception {
        StubServer.start();
        Activity main = AppRunner.launch(null);
        AppRunner.tapSidebarRow(main, "粉絲團");
        List<String> texts = AppRunner.texts(main);
        assertTrue(texts.toString(), texts.containsAll(List.of("托拉尼生活選物", "2025/05/20", "本週六門市延長營業至晚上十點！",
                "夏季亞麻新品到貨", "鑄鐵鍋開鍋與保養")));
        // A tap on a photo opens it full screen, read from Facebook's picture address.
        RecyclerView posts = (RecyclerView) main.findViewById(R.id.fanpage_recyclerview);
        // The second post, at position 1, carries the photo; its holder exists only once the list
        // has laid it out.
        posts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fanpage_img).performClick();
        AppRunner.settle(main);
        Intent picture = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(LargePicturePagerActivity.class.getName(), picture.getComponent().getClassName());
        // The picture address is checked by its prefix only.
        assertTrue(picture.getStringArrayListExtra("com.torlanix.product.extra.imageUrls").get(0)
                .startsWith("https://graph.facebook.com/9003/picture?access_token=1042104210421042."));
    }
}
