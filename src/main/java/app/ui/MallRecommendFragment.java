/*
 * Shows a page of layout-template sections inside a pull-to-refresh container. onCreateView builds
 * the view tree and a three-span RecyclerView, onViewCreated hands the template list from the
 * fragment arguments to the tracker, and onRefresh sends request type 204. When that result
 * arrives, onRequestResult walks the returned templates, inflates section stubs and fills the
 * MallChosen, MallNewSp and MallPrCat views according to each template's Code. Each generated
 * image, item, title and button carries its LayoutTemplateData as a tag, and onClick opens that
 * entry.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public final class MallRecommendFragment extends BaseRequestFragment
        implements View.OnClickListener {

    /**
     * A single shared loader displays every image in this fragment.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * In this class it is used only to filter the argument list in onViewCreated.
     */
    private final LayoutMetaDataHelper tracker = new LayoutMetaDataHelper(1042);
    /**
     * Root of the inflated hierarchy, searched by id when results arrive; it is null after
     * onDestroyView.
     */
    private ViewGroup rootGroup;
    private RecyclerView recyclerView;
    /**
     * The same adapter instance is set on the RecyclerView and given to the span lookup, so both
     * read the same items.
     */
    private HomeLayoutAdapter adapter;

    /**
     * Stores the list under the layoutTemplateCodeData argument key. onViewCreated reads it back
     * from the same key, and fragment arguments survive re-creation of the fragment.
     */
    public static final MallRecommendFragment newInstance(
            ArrayList<LayoutTemplateCodeAndData> list) {

        MallRecommendFragment fragment = new MallRecommendFragment();
        Bundle extras = new Bundle();
        extras.putParcelableArrayList(
                "com.torlanix.extra.layoutTemplateCodeData", list);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // The refresh layout is kept in the base-class field refreshLayout and is inflated without
        // attaching it to container.
        refreshLayout = (SwipeRefreshLayout)
        inflater.inflate(R.layout.swipe_refresh_widget, container, false);
        // Because attachToRoot is true, inflate returns the refresh layout itself, so rootView and
        // rootGroup are that layout with the page content inside it.
        View rootView =
        inflater.inflate(R.layout.mall_recommend_v2, refreshLayout, true);
        rootGroup = (ViewGroup) rootView;
        recyclerView = (RecyclerView)
        rootView.findViewById(R.id.recycler_view);
        // With a fixed size, RecyclerView can skip measuring itself again when the adapter's
        // content changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setOnScrollListener(new ImageScrollListener(
                ImageLoader.getInstance(), true, true));
        // Each row has three spans. RecommendSpanLookup decides how many spans each item takes and
        // reads item data through the adapter assigned to it.
        GridLayoutManager layoutManager =
        new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HomeLayoutAdapter(recyclerView);
        recyclerView.setAdapter(adapter);
        RecommendSpanLookup spanLookup = new RecommendSpanLookup();
        spanLookup.adapter = adapter;
        // Caching span indices saves working out each item's place in its row on every layout
        // pass. The cache stays correct only while span sizes depend on the items alone.
        spanLookup.setSpanIndexCacheEnabled(true);
        layoutManager.setSpanSizeLookup(spanLookup);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The list can be null when newInstance was given null; filterLayouts receives it
        // unchanged.
        @SuppressWarnings("unchecked")
        ArrayList<LayoutTemplateCodeAndData> list =
                (ArrayList) getArguments()
                        .getParcelableArrayList(
                                "com.torlanix.extra.layoutTemplateCodeData");
        tracker.filterLayouts(list);
    }

    @Override
    public final void onDestroyView() {
        // Drops the reference to the destroyed views. After this, results that arrive look up
        // views on null inside onRequestResult's try blocks, and the resulting exceptions are
        // caught there.
        rootGroup = null;
        super.onDestroyView();
    }

    @Override
    protected final void onRequestResult(Request request, Bundle result) {

        // Results for requests this fragment no longer tracks are ignored, and removing the
        // request turns a second delivery of the same result into a no-op.
        if (!requests.contains(request)) {
            return;
        }
        requests.remove(request);

        int requestType = request.getRequestType();

        switch (requestType) {
        // 204 is the type onRefresh sends; all other types go to default and do nothing.
        case 204:
            @SuppressWarnings("unchecked")
            ArrayList<LayoutTemplateCodeAndData> list =
                    (ArrayList) result.getParcelableArrayList(
                            "com.torlanix.extra.allHomeLayoutList");
            // A null or empty list changes nothing, so the views keep the content from the last
            // successful load.
            if (list != null && list.size() > 0) {
                for (int idx = 0, size = list.size(); idx < size; idx++) {
                    LayoutTemplateCodeAndData template = list.get(idx);
                    // A template with null or empty Data is skipped entirely: neither its stub nor
                    // its section is touched.
                    if (template.Data == null
                            || template.Data.size() <= 0) {
                        continue;
                    }
                    String code = template.Code;
                    // Sections whose views are missing are skipped
                    try {
                        View stubView;
                        // The startsWith test matches both MobileHome_MallNewSp and
                        // MobileHome_MallNewSpTitle, so either code inflates the stub. Once a
                        // ViewStub is inflated it leaves the hierarchy and later lookups by its id
                        // return null. The NullPointerException from setVisibility is then caught,
                        // so the step does nothing for repeated codes or refreshes.
                        if (code.startsWith("MobileHome_MallNewSp")) {
                            stubView =
                            rootGroup.findViewById(R.id.stub_newsp);
                            ((ViewStub) stubView)
                                    .setVisibility(View.VISIBLE);
                        } else if (code.equals(
                                "MobileHome_MallPrCat")) {
                            stubView =
                            rootGroup.findViewById(R.id.stub_prcat);
                            ((ViewStub) stubView)
                                    .setVisibility(View.VISIBLE);
                        }
                    } catch (NullPointerException e) {
                    }
                    // A missing view or a null field in the data throws NullPointerException. That
                    // abandons only the rest of this template: views already added for it stay,
                    // and the loop continues with the next template.
                    try {
                        String tplCode = template.Code;
                        ArrayList<LayoutTemplateData> tplData =
                                template.Data;
                        if (tplCode.startsWith(
                                "MobileHome_MallChosen")) {
                            ViewGroup chosenLayout = (ViewGroup)
                                    rootGroup.findViewById(
                                            R.id.mall_chosen);
                            if (tplCode.equals(
                                    "MobileHome_MallChosenTitle")) {
                                TextView title =
                                (TextView) chosenLayout.findViewById(
                                        R.id.mall_chosen_template_title);
                                // Title sections use only the first data entry.
                                title.setText(tplData.get(0).Title);
                            } else if (tplCode.equals(
                                    "MobileHome_MallChosenAd")) {
                                ViewGroup adContainer =
                                (ViewGroup) chosenLayout.findViewById(
                                                R.id.mall_chosen_template_img_container);
                                // Clearing the container first makes a refresh replace the images
                                // instead of adding to them.
                                adContainer.removeAllViews();
                                for (int j = 0, len =
                                        tplData.size(); j < len;
                                        j++) {
                                    LayoutTemplateData data =
                                            tplData.get(j);
                                    ImageView image =
                                    (ImageView) LayoutInflater
                                            .from(getActivity())
                                            .inflate(
                                                    R.layout.chosen_template_img,
                                                    adContainer,
                                                    false);
                                    // Images load asynchronously, and the view is added to the
                                    // container before its bitmap arrives.
                                    imageLoader
                                            .displayImage(
                                                    "http:"
                                                            + data.PicturePath.FullUrl,
                                                    image);
                                    // A PicHeight of zero or less keeps the height set by
                                    // chosen_template_img. Example: PicHeight 320 gives scale 640
                                    // / 320 = 2.0, and on a 1080 px wide screen the height is
                                    // round(1080 / 2.0) = 540, which is screen width times
                                    // PicHeight / 640.
                                    if (data.PicHeight > 0) {
                                        // Scale the height from a 640 wide source image
                                        float scale = 640.0F
                                                / data.PicHeight;
                                        int height = Math
                                                .round(UiHelper
                                                        .getScreenWidth()
                                                        / scale);
                                        image
                                                .getLayoutParams().height =
                                                height;
                                    }
                                    // onClick reads this tag to learn which template entry was
                                    // tapped.
                                    image.setTag(data);
                                    image.setOnClickListener(this);
                                    adContainer.addView(image);
                                }
                            }
                        } else if (tplCode.startsWith(
                                "MobileHome_MallNewSp")) {
                            ViewGroup newSpLayout = (ViewGroup)
                                    rootGroup.findViewById(
                                            R.id.mall_newsp);
                            if (tplCode.equals(
                                    "MobileHome_MallNewSpTitle")) {
                                TextView title =
                                (TextView) newSpLayout.findViewById(
                                        R.id.mall_newsp_template_title);
                                title.setText(tplData.get(0).Title);
                            } else if (tplCode.equals(
                                    "MobileHome_MallNewSp")) {
                                GridLayout gridLayout =
                                (GridLayout) newSpLayout.findViewById(
                                                R.id.mall_newsp_template_sp_container);
                                // Clearing the grid first makes a refresh replace the items
                                // instead of adding to them.
                                gridLayout.removeAllViews();
                                addNewSpItems(gridLayout, tplData);
                            }
                        } else if (tplCode.equals(
                                "MobileHome_MallPrCat")) {
                            GridLayout catContainer = (GridLayout)
                                    rootGroup.findViewById(
                                            R.id.mall_prcat);
                            // Clearing the grid first means each successful load rebuilds the
                            // category buttons from scratch.
                            catContainer.removeAllViews();
                            addCategoryButtons(
                                    catContainer, tplData);
                        }
                    } catch (NullPointerException e) {
                    }
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Places the items row by row in the grid's column count and gives each cell an equal share of
     * the content width. Example: 3 columns and 7 items give rows = ceil(7 / 3.0) = 3; row 0 holds
     * indexes 0 to 2, row 1 holds 3 to 5, and row 2 holds only index 6, in column 6 % 3 = 0.
     */
    private void addNewSpItems(
            GridLayout gridLayout,
            ArrayList<LayoutTemplateData> items) {

        int cols = gridLayout.getColumnCount();
        int contentWidth = UiHelper.getWidthWithoutMargins(
                gridLayout.getPaddingLeft(), 0);
        int colWidth = contentWidth / cols;
        int size = items.size();
        // Dividing as a double before ceil rounds a partly filled last row up; integer division
        // would drop that row.
        int rows = (int) Math.ceil(size / (double) cols);
        gridLayout.setRowCount(rows);

        for (int row = 0; row < rows; row++) {
            // idx starts at the row's first item and limit stops at the end of the list, so the
            // last row can be short.
            int idx = row * cols;
            int limit = Math.min(idx + cols, size);
            for (; idx < limit; idx++) {
                LayoutTemplateData item = items.get(idx);
                // The item is inflated with a null parent, so its root's own layout parameters are
                // discarded; the GridLayout.LayoutParams built below set its size and position.
                View itemView = LayoutInflater
                        .from(getActivity())
                        .inflate(
                                R.layout.mall_newsp_item,
                                null);
                itemView.setTag(item);
                itemView.setOnClickListener(this);
                ImageView image =
                (ImageView) itemView
                        .findViewById(R.id.mall_newsp_item_pic);
                String url = "http:"
                        + UiHelper
                                .toProductionUrl(
                                        item.PicturePath.FullUrl);
                // Each item copies the shared options from MainImageHelper and replaces the
                // loading, empty-URI and failure images with the default logo, so every state
                // shows a placeholder.
                DisplayImageOptions options =
                        new DisplayImageOptions.Builder()
                                .cloneFrom(
                                        MainImageHelper
                                                .createDisplayOptions())
                                .showImageOnLoading(
                                        R.drawable.bg_default_logo)
                                .showImageForEmptyUri(
                                        R.drawable.bg_default_logo)
                                .showImageOnFail(
                                        R.drawable.bg_default_logo)
                                .build();
                imageLoader.displayImage(url, image, options);
                TextView title =
                (TextView) itemView
                        .findViewById(R.id.mall_newsp_item_title);
                title.setText(item.Title);
                // The title gets the same tag and listener as the item view, so tapping either
                // opens the same entry.
                title.setTag(item);
                title.setOnClickListener(this);
                // The column is idx % cols; in a 3-column grid, item 4 goes to row 1, column 1.
                GridLayout.LayoutParams layoutParams =
                        new GridLayout.LayoutParams(
                                GridLayout.spec(row),
                                GridLayout.spec(idx % cols));
                layoutParams.rightMargin =
                        UiHelper.dpToPx(5.0F);
                layoutParams.bottomMargin =
                        UiHelper.dpToPx(12.0F);
                // The right margin is subtracted from the column width so that cell plus margin
                // fills exactly one column share. Example: with colWidth 240 px and a 5 dp margin
                // of 10 px at density 2, the cell is 230 px wide.
                layoutParams.width =
                        colWidth - layoutParams.rightMargin;
                gridLayout.addView(itemView, layoutParams);
            }
        }
    }

    /**
     * Builds one Button per category entry using the same row and column scheme as addNewSpItems.
     * It uses smaller margins and subtracts both the left and right padding from the available
     * width.
     */
    @SuppressLint("NewApi")
	private void addCategoryButtons(
            GridLayout gridLayout,
            ArrayList<LayoutTemplateData> items) {

        int cols = gridLayout.getColumnCount();
        int contentWidth = UiHelper.getWidthWithoutMargins(
                gridLayout.getPaddingLeft(),
                gridLayout.getPaddingRight());
        int colWidth = contentWidth / cols;
        int size = items.size();
        int rows = (int) Math.ceil(size / (double) cols);
        gridLayout.setRowCount(rows);

        for (int row = 0; row < rows; row++) {
            int idx = row * cols;
            int limit = Math.min(idx + cols, size);
            for (; idx < limit; idx++) {
                Button button =
                new Button(getActivity());
                button.setBackgroundResource(
                        R.drawable.btn_mallmain_classification_test);
                LayoutTemplateData item = items.get(idx);
                // If DisplayDef is null, this throws NullPointerException; the catch in
                // onRequestResult then stops the remaining buttons of this template from being
                // added.
                if (item.DisplayDef
                        .equals("HighLight")) {
                    // Entries marked HighLight get the red home text color, and all others keep
                    // the button's default color.
                    button.setTextColor(
                            getResources().getColor(
                                    R.color.home_text_red));
                }
                button.setText(item.Title);
                button.setTag(item);
                button.setOnClickListener(this);
                GridLayout.LayoutParams layoutParams =
                        new GridLayout.LayoutParams(
                                GridLayout.spec(row),
                                GridLayout.spec(idx % cols));
                layoutParams.rightMargin =
                        UiHelper.dpToPx(3.0F);
                layoutParams.bottomMargin =
                        UiHelper.dpToPx(4.0F);
                layoutParams.width =
                        colWidth - layoutParams.rightMargin;
                gridLayout.addView(button, layoutParams);
            }
        }
    }

    /**
     * Every view registered with this listener carries a LayoutTemplateData tag, so the cast holds
     * for all of them. The entry goes to AppHelper together with the same constant the tracker was
     * built with.
     */
    @Override
    public final void onClick(View view) {
        LayoutTemplateData data =
        (LayoutTemplateData) view.getTag();
        AppHelper.startLayoutTemplate(getActivity(), 1042, data);
    }

    @Override
    public final void onRefresh() {
        // 204 is the type onRequestResult handles, and memory caching lets datadroid reuse a
        // cached result for an identical request.
        Request request = new Request(204);
        request.setMemoryCacheEnabled(true);
        requestList.add(request);
        handleRequest(request);
    }

}
