/*
 * On click, builds one full image URL per sale page image, in ImageList order, as http: plus
 * PicUrl plus .png. It then opens the large picture pager at position, the index of the clicked
 * image in that same list.
 */
package app.ui;

import android.view.View;

import java.util.ArrayList;

final class ImageGalleryClickListener implements View.OnClickListener {
    private ProductInfoFragment owner;
    private int         position;

    ImageGalleryClickListener(ProductInfoFragment holder, int pos) {
        this.owner = holder;
        this.position = pos;
    }

    @Override
    public final void onClick(View view) {
        ArrayList<String> largeImgPaths = new ArrayList<>();
        int size = this.owner.salePage.data.ImageList.size();
        for (int idx = 0; idx < size; ++idx) {
            largeImgPaths.add("http:" + this.owner.salePage.data.ImageList.get(idx).PicUrl + ".png");
        }
        AppHelper.startLargePicturePager(this.owner, 1, largeImgPaths, this.position, null);
    }
}
