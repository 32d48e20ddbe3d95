package app.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.FrameLayout;

import com.torlanix.shop.s001042.R;

/**
 * The sidebar menu as a screen of its own: SideBarFragment fills the content frame, and a pick in
 * it shows the chosen page in the same frame (SideBarFragment navigates into content_frame). Up
 * and Back close the screen.
 */
public class SideBarEntryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The single frame is the whole screen, so it is made here rather than from a layout.
        FrameLayout contentFrame = new FrameLayout(this);
        contentFrame.setId(R.id.content_frame);
        setContentView(contentFrame);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.app_name);
        }

        // A recreated screen gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new SideBarFragment())
                    .commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppHelper.setScreenName2("\u5074\u908a\u9801");
        AppHelper.sendScreenView();
    }
}
