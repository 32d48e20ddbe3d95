/*
 * Shows the shopping cart as a list of shops. Each time the fragment resumes, it issues request
 * type 908 with memory caching and shows the progress bar. When the request completes, it fills
 * the adapter with the preview's shop list and toggles the empty view. The same completion
 * callback handles request type 500 by turning a sale page into an image list for the large
 * picture pager. Results are accepted only for requests still in pendingRequests and only while
 * the activity is set. An activity result with request code 0 and result code 1 pops the back
 * stack through the "shopList" entry.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.salepage.SalePage;
import com.torlanix.data.model.shoppingcart.ShoppingCartPreview;
import com.torlanix.data.model.shoppingcart.ShoppingCartShopShort;
import com.torlanix.product.LargePicturePagerActivity;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

public class CartFragment extends BaseListFragment2 {

    /**
     * 讀取中的loading icon.
     */
    private ProgressBar progressBar;

    /**
     * Shopping cart preview object.
     */
    private ShoppingCartPreview preview;

    /**
     * Adapter for the shop list items.
     */
    private ShopCartAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created once per fragment instance, before any view exists, so its items
        // outlive view recreation. This fragment is passed for both trailing constructor
        // parameters.
        adapter = new ShopCartAdapter(getActivity(), this, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.shopping_cart_shop_list, container, false);
        // onResume and onRequestFinished both dereference this progress bar, so they rely on the
        // view having been inflated here first.
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is attached here, once the list view exists, rather than in onCreate.
        this.setListAdapter(this.adapter);

        // emptyView may be absent; when it exists, its icon is swapped to the cart-specific image.
        if (this.emptyView != null) {
            ImageView emptyIcon = (ImageView) this.emptyView.findViewById(R.id.empty_img);
            emptyIcon.setImageResource(R.drawable.icon_empty_cartshopping);
        }
        // Image loading pauses while the list is dragged (pauseOnScroll true) but keeps running
        // during a fling (pauseOnFling false).
        this.getListView().setOnScrollListener(
                new PauseOnScrollListener(ImageLoader.getInstance(), true, false));

        boolean hasArguments = this.getArguments() != null;
        if (hasArguments && this.getArguments().containsKey("com.torlanix.extra.loadHomeBtn")) {
            this.getArguments().getBoolean("com.torlanix.extra.loadHomeBtn");
        }

        ActionBarHelper.setCustomTitle(this.activity.getString(R.string.actionbar_title_cart_list),
                this.activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 is handled here; every other code goes to the superclass.
        if (0 == requestCode) {
            if (1 == resultCode) {
                // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the "shopList" entry
                // itself is removed along with everything above it.
                getActivity().getSupportFragmentManager()
                    .popBackStackImmediate("shopList", 1);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new request is issued on every resume, so returning to this screen reloads the cart.
        Request request = new Request(908);
        request.setMemoryCacheEnabled(true);
        handleRequest(request);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Results for requests this fragment no longer tracks, or that arrive without an activity,
        // are dropped before any view is touched.
        if (!this.pendingRequests.contains(request)) {
            return;
        }
        if (this.activity == null) {
            return;
        }

        // The progress bar is hidden for whichever tracked request finishes, including type 500.
        progressBar.setVisibility(View.GONE);
        this.pendingRequests.remove(request);

        switch (request.getRequestType()) {
        default:
            break;
        case 908:
            this.preview = resultData
                    .getParcelable("com.torlanix.extra.shoppingCartPreview");
            if (this.preview != null) {
                if (this.emptyView != null) {
                    // An empty shop list shows the empty view, and any shop hides it. A null
                    // preview leaves both the empty view and the list untouched.
                    this.emptyView.setVisibility(preview.Data.ShopList.size() > 0 ? View.GONE : View.VISIBLE);
                }
                ArrayList<ShoppingCartShopShort> shopList = this.preview.Data.ShopList;
                // Clearing before addAll replaces the previous result instead of appending to it,
                // so repeated resumes never duplicate shops.
                this.adapter.items.clear();
                this.adapter.items.addAll(shopList);
                this.adapter.notifyDataSetChanged();
            }
            break;
        case 500:
            SalePage salePage = resultData.getParcelable("com.torlanix.extra.salePage");
            LargePicturePagerActivity.PictureDescription pictureDescription =
                    new LargePicturePagerActivity.PictureDescription();
            // The sale page must be present in the result bundle; its title and both prices feed
            // the pager caption.
            pictureDescription.title = salePage.data.Title;
            pictureDescription.suggestPrice = salePage.data.SuggestPrice;
            pictureDescription.price = salePage.data.Price;
            ArrayList<String> imgList = new ArrayList<>();
            for (int i = 0, len = salePage.data.ImageList.size(); i < len; i++) {

                // Get image url.
                imgList.add("http:" + salePage.data.ImageList.get(i).PicUrl
                        + ".png");
            }
            AppHelper.startLargePicturePager(this,
                    0,
                    imgList,
                    0,
                    pictureDescription);
            break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater i) {
        super.onCreateOptionsMenu(menu, i);
        // Cart and search actions are hidden on this screen, and optionsMenu must already be set
        // by the superclass call above.
        optionsMenu.cartItem.setVisible(false);
        optionsMenu.searchItem.setVisible(false);
    }
}
