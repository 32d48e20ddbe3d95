package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torlanix.ContentFragmentHolder;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.product.productplus.ProductPlusActivity;
import com.torlanix.shop.s001042.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * Browsing the shop: the home tabs (latest, products, ranking, editor picks), the targets of the
 * home page's banners, a category's product list from the sidebar and the category tree.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class BrowsingTest {

    @After
    public void normalData() {
        StubServer.start();
    }

    @Test
    public void homeTabShowsItsSectionsAndPagesRecommendedProductsToTheEnd() throws Exception {
        // Every product five more times: more than a page of products in the recommended categories.
        StubServer.start(moreProducts());
        Activity screen = AppRunner.launch(null);
        ShopHomeFragment home = (ShopHomeFragment) tab(screen, 0);
        List<String> texts = AppRunner.texts(screen);
        assertTrue(texts.toString(), texts.containsAll(List.of("折價券", "單筆滿 1,000 元可使用", "純棉圓領短袖T恤")));
        // The banners and the signboard, then the layout's sections, the info modules, the
        // weekly ranking and the first page of recommended products.
        java.lang.reflect.Field field = ShopHomeFragment.class.getDeclaredField("adapter");
        field.setAccessible(true);
        HomeSectionAdapter sections = (HomeSectionAdapter) field.get(home);
        assertEquals(3, ((ViewGroup) ((HeaderFooterAdapter) home.recyclerView.getAdapter()).headerFooterViews.get(0).view).getChildCount());
        assertEquals(List.of("主題推薦", "熱銷排行榜", "最新推薦商品"), headers(sections));
        assertEquals(50, recommended(sections).size());

        // Scrolling to the end brings the next page; the one after it is empty: the end.
        for (int i = 0; i < 3; i++) {
            home.recyclerView.scrollToPosition(home.recyclerView.getAdapter().getItemCount() - 1);
            AppRunner.settle(screen);
        }
        List<Integer> all = recommended(sections);
        assertTrue(all.size() > 50);
        assertEquals(all.size(), new HashSet<>(all).size());
        home.recyclerView.scrollToPosition(home.recyclerView.getAdapter().getItemCount() - 1);
        AppRunner.settle(screen);
        assertEquals(all, recommended(sections));

        // Pull to refresh: the sections and the first page again.
        home.onRefresh();
        AppRunner.settle(screen);
        assertEquals(List.of("主題推薦", "熱銷排行榜", "最新推薦商品"), headers(sections));
        assertEquals(50, recommended(sections).size());
    }

    @Test
    public void bannerOpensItsTarget() throws Exception {
        StubServer.start();
        Activity screen = AppRunner.launch(null);
        ShopHomeFragment home = (ShopHomeFragment) tab(screen, 0);
        // The carousel's third banner: the shop category 居家生活 (103), in grid order "c", mode "s".
        ViewGroup carousel = (ViewGroup) ((HeaderFooterAdapter) home.recyclerView.getAdapter()).headerFooterViews.get(0).view;
        carousel.getChildAt(2).performClick();
        Activity page = AppRunner.next(screen);
        assertEquals(ContentFragmentHolder.class, page.getClass());
        List<String> texts = AppRunner.texts(page);
        assertTrue(texts.toString(), texts.containsAll(List.of("居家生活", "不鏽鋼真空保溫瓶 500ml", "鑄鐵平底鍋 26cm", "天絲四件式床包組")));
        // A hotspot's text: the weekly ranking (HotSaleWeekly without an id), on its weekly tab.
        clickRow(screen, home.recyclerView, "本週熱銷排行");
        page = AppRunner.next(screen);
        RankingFragment ranking = (RankingFragment) AppRunner.content(page);
        assertEquals(1, ranking.pager.getCurrentItem());
        assertEquals(List.of(20001, 20006, 20010, 20007, 20003, 20011, 20009, 20005), ranks(ranking, "Weekly"));
    }

    @Test
    public void layoutTemplateTargetsOpenTheirPages() throws Exception {
        UrlResolver resolver = ((HasNavigationTarget) RuntimeEnvironment.getApplication()).getNavigationTarget();
        assertEquals("ProductPlusActivity", target(resolver.resolveLayoutTemplate(item("SalePage", "20001", null), 1042)));
        assertEquals("PromotionDetailFragment", target(resolver.resolveLayoutTemplate(item("Promotion", "501", null), 1042)));
        assertEquals("InfomoduleDetailFragment", target(resolver.resolveLayoutTemplate(item("Article", "801", null), 1042)));
        assertEquals("InfomoduleDetailFragment", target(resolver.resolveLayoutTemplate(item("Video", "821", null), 1042)));
        assertEquals("EcouponFragment", target(resolver.resolveLayoutTemplate(item("ECouponList", "", null), 1042)));
        assertEquals("StoreListFragment", target(resolver.resolveLayoutTemplate(item("LocationList", "1042", null), 1042)));
        assertEquals("MainActivity", target(resolver.resolveLayoutTemplate(item("Shop", "1042", null), 1042)));
        // A shop category: its order and display mode come from the property ("o=n&m=l").
        FragmentNavigator category = (FragmentNavigator) resolver.resolveLayoutTemplate(item("ShopSalePageCategory", "105", "o=n&m=l"), 1042);
        Bundle args = category.fragment.getArguments();
        assertEquals(105, args.getInt("com.torlanix.extra.categoryId"));
        assertEquals(ListFilterType.n, args.getSerializable("com.torlanix.extra.orderBy"));
        assertEquals(VerifyChannel.l, args.getSerializable("com.torlanix.extra.listMode"));
        // Weekly ranking: without an id the ranking tabs on the weekly tab; with a shop's id its own list.
        assertEquals("RankingFragment", target(resolver.resolveLayoutTemplate(item("HotSaleWeekly", "", null), 1042)));
        assertEquals("HotSaleRankingItem", target(resolver.resolveLayoutTemplate(item("HotSaleWeekly", "1042", null), 1042)));
        // A custom link to a product opens it; another one opens as a web page; none, the shop's page.
        LayoutTemplateData custom = item("Custom", "", null);
        custom.Link = "/salepage/index/20003";
        assertEquals("ProductPlusActivity", target(resolver.resolveLayoutTemplate(custom, 1042)));
        custom.Link = "https://www.example.org/news";
        assertEquals("BaseFragment", target(resolver.resolveLayoutTemplate(custom, 1042)));
        custom.Link = null;
        assertEquals("BaseFragment", target(resolver.resolveLayoutTemplate(custom, 1042)));
        // An unknown type, or an id that is no number, opens nothing.
        assertNull(resolver.resolveLayoutTemplate(item("Hologram", "1", null), 1042));
        assertNull(resolver.resolveLayoutTemplate(item("SalePage", "abc", null), 1042));
        // A web page's ranking link of a period without a tab opens nothing: the page loads it.
        assertNull(resolver.resolveUrl("http://mall.example/hotsaleranking/monthly"));
    }

    @Test
    public void sidebarCategoryListsItsProductsInGridOrList() throws Exception {
        StubServer.start();
        Activity screen = AppRunner.launch(null);
        AppRunner.tapSidebarRow(screen, "服飾");
        AppRunner.tapSidebarRow(screen, "上衣");
        SalePageListMainFragment list = (SalePageListMainFragment) AppRunner.content(screen);
        assertEquals(List.of("純棉圓領短袖T恤", "亞麻寬版襯衫"), titles(list));
        // 服飾's display mode "b": one big picture a row.
        assertEquals(0, list.adapter.displayMode);
        AppRunner.tap(screen, "列表");
        assertEquals(2, list.adapter.displayMode);
        AppRunner.tap(screen, "小圖");
        assertEquals(1, list.adapter.displayMode);
    }

    @Test
    public void productListSortsByEachOrder() throws Exception {
        StubServer.start();
        Activity screen = AppRunner.launch(null);
        SalePageListMainFragment list = (SalePageListMainFragment) tab(screen, 1);
        Spinner orders = (Spinner) list.getView().findViewById(R.id.salepage_list_orderby_spinner);
        // The spinner's entries in ListFilterType's order: recommended, newest, price down, price up.
        List<Comparator<JsonObject>> expected = List.of(Comparator.comparingInt(p -> 0),
                Comparator.comparing((JsonObject p) -> p.get("sellingStart").getAsString()).reversed(),
                Comparator.comparingDouble((JsonObject p) -> p.get("price").getAsDouble()).reversed(),
                Comparator.comparingDouble(p -> p.get("price").getAsDouble()));
        for (int i = 0; i < expected.size(); i++) {
            orders.setSelection(i);
            AppRunner.settle(screen);
            assertEquals(ordered(expected.get(i)), titles(list));
        }
    }

    @Test
    public void productsTabListsItsProductsAgainAfterAFarTab() throws Exception {
        StubServer.start();
        Activity screen = AppRunner.launch(null);
        SalePageListMainFragment list = (SalePageListMainFragment) tab(screen, 1);
        List<String> shown = titles(list);
        assertTrue(shown.size() > 0);
        // Two tabs away the products tab's view goes; back on it, its new view lists them again.
        tab(screen, 3);
        tab(screen, 1);
        assertEquals(shown, titles(list));
    }

    @Test
    public void emptyCategoryShowsTheEmptyPicture() throws Exception {
        StubServer.start(StartTest.data("\"category\": 104", "\"category\": 105"));
        Activity screen = AppRunner.launch(null);
        AppRunner.tapSidebarRow(screen, "美妝保養");
        SalePageListMainFragment list = (SalePageListMainFragment) AppRunner.content(screen);
        assertEquals(0, list.adapter.getItemCount());
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.empty_img).getVisibility());
    }

    @Test
    public void categoryTreeOpensThePickedCategory() throws Exception {
        StubServer.start();
        Activity screen = AppRunner.launch(null);
        SalePageListMainFragment list = (SalePageListMainFragment) tab(screen, 1);
        AppRunner.tap(screen, "分類");
        View tree = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppRunner.texts(tree).containsAll(List.of("服飾", "鞋包配件", "居家生活", "美妝保養", "美食伴手禮")));
        AppRunner.tap(tree, "居家生活");
        AppRunner.settle(screen);
        AppRunner.tap(tree, "廚房用品");
        AppRunner.settle(screen);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        Activity page = AppRunner.next(screen);
        List<String> texts = AppRunner.texts(page);
        assertTrue(texts.toString(), texts.containsAll(List.of("廚房用品", "不鏽鋼真空保溫瓶 500ml", "鑄鐵平底鍋 26cm")));
        assertTrue(!texts.contains("天絲四件式床包組"));
    }

    @Test
    public void rankingTabShowsDailyAndWeeklyRanks() throws Exception {
        StubServer.start();
        Activity screen = AppRunner.launch(null);
        RankingFragment ranking = (RankingFragment) tab(screen, 2);
        assertEquals(List.of(20010, 20001, 20012, 20006, 20008), ranks(ranking, "Daily"));
        AppRunner.tap(screen, "週排行");
        assertEquals(1, ranking.pager.getCurrentItem());
        assertEquals(List.of(20001, 20006, 20010, 20007, 20003, 20011, 20009, 20005), ranks(ranking, "Weekly"));
        // A tap on the weekly first opens its product page.
        RecyclerView weekly = (RecyclerView) page(ranking, "Weekly").findViewById(R.id.hot_sale_ranking_listview);
        weekly.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent product = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductPlusActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(20001, product.getIntExtra("com.torlanix.product.extra.salePageId", 0));
    }

    @Test
    public void editorPicksTabOpensThePickedDetail() throws Exception {
        StubServer.start();
        Activity screen = AppRunner.launch(null);
        Fragment picks = tab(screen, 3);
        List<String> texts = AppRunner.texts(picks.getView());
        assertEquals(List.of("亞麻襯衫的 3 種穿法", "2025/05/12", "夏日清爽穿搭", "鑄鐵鍋開鍋與保養"), texts.subList(0, 4));
        RecyclerView list = (RecyclerView) picks.getView().findViewById(R.id.infomodule_recommandation_recyclerview);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The detail page of the article 801.
        Activity detail = AppRunner.next(screen);
        assertEquals(InfomoduleDetailFragment.class, AppRunner.content(detail).getClass());
        assertTrue(AppRunner.texts(detail).contains("亞麻襯衫的 3 種穿法"));
    }

    /** The home tab at position index of the main screen's pager, once it is shown. */
    static Fragment tab(Activity screen, int index) throws Exception {
        ShopMainFragment main = (ShopMainFragment) AppRunner.content(screen);
        ((ViewPager) main.getView().findViewById(R.id.pager)).setCurrentItem(index, false);
        AppRunner.settle(screen);
        return main.pagerAdapter.getItem(index);
    }


    /** Clicks the list's row that shows the text. */
    static void clickRow(Activity screen, RecyclerView list, String text) throws Exception {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolled and laid out at once, as the next frame would.
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && AppRunner.texts(holder.itemView).contains(text)) {
                holder.itemView.performClick();
                AppRunner.settle(screen);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The titles of the home page's section headers, in order. */
    private static List<String> headers(HomeSectionAdapter sections) {
        List<String> out = new ArrayList<>();
        for (Object item : sections.getItems()) {
            if (item instanceof SectionHeaderItem) {
                out.add(((SectionHeaderItem) item).title);
            }
        }
        return out;
    }

    /** The product ids of the home page's recommended products, in order. */
    private static List<Integer> recommended(HomeSectionAdapter sections) {
        List<Integer> out = new ArrayList<>();
        for (Object item : sections.getItems()) {
            if (item instanceof SalePageListItem) {
                out.add(((SalePageListItem<?>) item).salePage.SalePageId);
            }
        }
        return out;
    }

    private static List<String> titles(SalePageListMainFragment list) {
        List<String> out = new ArrayList<>();
        for (SalePageShort item : list.adapter.items) {
            out.add(item.Title);
        }
        return out;
    }

    /** The titles of the data file's products in the order, then in their own sort order. */
    private static List<String> ordered(Comparator<JsonObject> order) throws Exception {
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement product : shopData().getAsJsonArray("products")) {
            products.add(product.getAsJsonObject());
        }
        products.sort(order.thenComparingInt(p -> p.get("sort").getAsInt()));
        return products.stream().map(p -> p.get("title").getAsString()).toList();
    }

    private static JsonObject shopData() throws Exception {
        return JsonParser.parseString(Files.readString(Path.of("stubs/server/data.json"))).getAsJsonObject();
    }

    /** The product ids of the ranking tab's page, in rank order. */
    private static List<Integer> ranks(RankingFragment ranking, String period) {
        RecyclerView list = (RecyclerView) page(ranking, period).findViewById(R.id.hot_sale_ranking_listview);
        List<Integer> out = new ArrayList<>();
        for (SaleRankingGridLayout.SaleRankingItem item : ((SmallSalePageAdapter) list.getAdapter()).items) {
            out.add(item.getSalePageId());
        }
        return out;
    }

    /** The view of the ranking's page of the period. */
    private static View page(RankingFragment ranking, String period) {
        for (Fragment page : ranking.getChildFragmentManager().getFragments()) {
            if (period.equals(page.getArguments().getString("com.torlanix.ranking.extra.period"))) {
                return page.getView();
            }
        }
        throw new AssertionError("no page " + period);
    }

    private static LayoutTemplateData item(String type, String id, String property) {
        LayoutTemplateData data = new LayoutTemplateData();
        data.TargetInfo = new LayoutTemplateData.LayoutTargetInfo();
        data.TargetInfo.TargetType = type;
        data.TargetInfo.TargetId = id;
        data.TargetInfo.TargetProperty = property;
        return data;
    }

    /** The simple name of the page that the navigator opens. */
    private static String target(Navigator navigator) {
        if (navigator instanceof FragmentNavigator) {
            return ((FragmentNavigator) navigator).fragment.getClass().getSimpleName();
        } else if (navigator instanceof ContentFragmentNavigator) {
            return ((ContentFragmentNavigator) navigator).fragmentClass.getSimpleName();
        } else if (navigator instanceof TargetActivityNavigator) {
            return ((TargetActivityNavigator) navigator).targetClass.getSimpleName();
        }
        return ((ActivityNavigator) navigator).activityClass.getSimpleName();
    }

    /** The shop's data with every product five more times, under new ids. */
    private static File moreProducts() throws Exception {
        JsonObject data = shopData();
        JsonArray products = data.getAsJsonArray("products");
        for (JsonElement product : products.deepCopy()) {
            for (int copy = 1; copy <= 5; copy++) {
                JsonObject more = product.deepCopy().getAsJsonObject();
                more.addProperty("id", more.get("id").getAsInt() + 100 * copy);
                products.add(more);
            }
        }
        File file = File.createTempFile("data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
