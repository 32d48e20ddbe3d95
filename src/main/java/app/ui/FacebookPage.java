/*
 * Points the base fragment at a fixed external web address before its onCreate runs. It sets no
 * custom title.
 */
package app.ui;

import android.os.Bundle;

/**
 * Facebook Page.
 */
public class FacebookPage extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        url = "http://www.facebook.com/";
        super.onCreate(savedInstanceState);
    }

}
