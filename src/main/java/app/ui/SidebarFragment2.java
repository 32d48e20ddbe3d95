/*
 * Base sidebar list fragment. onCreate builds a SidebarAdapter, a sectioned adapter wrapping it
 * and a SidebarEntryHandler holding the activity and frame IDs, and onActivityCreated installs the
 * sectioned adapter on the list. A tapped entry either starts its target activity or swaps
 * fragments into the menu or content frame. updateAccountEntry rewrites the user entry's title and
 * target depending on whether an auth cookie is stored.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ListView;

import com.torlanix.shop.s001042.R;
import com.torlanix.sidebar.SidebarAdapter;
import com.torlanix.sidebar.SimpleSectionedListAdapter;

import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

public abstract class SidebarFragment2 extends BaseListFragment2 {
    protected SidebarEntryHandler sidebarController;
    protected SimpleSectionedListAdapter sectionAdapter;

    private int contentFrameId = R.id.content_frame;
    /**
     * Taken from the host activity in onAttach, which runs before onCreate, so onCreate can hand
     * it to the handler.
     */
    private ErrorDialogFragment.LoadingCallback sidebarListener;

    public SidebarFragment2() {
    }

    @Override
    public void onAttach(Activity pActivity) {
        super.onAttach(pActivity);
        // The host activity must implement ErrorDialogFragment.LoadingCallback; otherwise
        // attaching fails with a ClassCastException naming the activity.
        try {
            this.sidebarListener = (ErrorDialogFragment.LoadingCallback) pActivity;
        } catch (ClassCastException e) {
            throw new ClassCastException(pActivity.toString() + " must implement OnSidebarEntryClickListener");
        }
    }

    @Override
    public void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        SidebarAdapter adapter = new SidebarAdapter(getActivity());
        this.sidebarController = new SidebarEntryHandler(getActivity(), adapter, R.id.menu_frame, R.id.content_frame);
        this.sidebarController.sidebarListenerRef = this.sidebarListener;
        // The sectioned adapter wraps the same SidebarAdapter that the handler updates, so badge
        // and title changes show through it.
        this.sectionAdapter = new SimpleSectionedListAdapter(getActivity(), R.layout.sidebar_section_header, adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setListAdapter(this.sectionAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Once the handler is cleared, list clicks and updateAccountEntry must not run after
        // onDestroy.
        this.sidebarController = null;
        super.onDestroy();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        SidebarEntryHandler handler = this.sidebarController;
        SidebarAdapter.SidebarEntry entry = (SidebarAdapter.SidebarEntry) l.getItemAtPosition(position);
        Class targetClass = entry.getTargetClass();
        boolean isActivity = false;
        if (targetClass != null) {
            // walk up the class hierarchy until Object to find out whether the target is an Activity
            do {
                // Classes are compared by name. A target extending a subclass of Activity matches
                // on the third check; a fragment class climbs until a name containing Object ends
                // the loop, with isActivity still false.
                if (targetClass.getName().equals(Activity.class.getName())) {
                    isActivity = true;
                    break;
                }
                targetClass = targetClass.getSuperclass();
            } while (targetClass.getName().indexOf("Object") < 0);
        }

        if (isActivity) {
            handler.activity.startActivity(new Intent(handler.activity, entry.getTargetClass()));
            if (handler.sidebarListenerRef != null) {
                return;
            }
        } else {
            FragmentManager fragmentManager = handler.activity.getSupportFragmentManager();
            // With flags 0 this pops every state added above the sidebar-entry stack entry but
            // keeps that entry; when no such entry exists, nothing is popped.
            fragmentManager.popBackStackImmediate("com.torlanix.sidebar.sidebarEntryStack", 0);
            // An entry with an action class opens a submenu. Its fragment replaces the menu frame
            // and is pushed under the sidebar-entry stack name, which the pop above unwinds on the
            // next tap.
            if (entry.getActionClass() != null) {
                Fragment menuFragment = Fragment.instantiate(handler.activity, entry.getActionClass().getName(), entry.buildExtras());
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.enter_right, R.anim.leave_left, R.anim.enter_left, R.anim.leave_right);
                transaction.replace(handler.menuFrameId, menuFragment, "com.torlanix.sidebar.sidebarEntry");
                transaction.addToBackStack("com.torlanix.sidebar.sidebarEntryStack");
                transaction.commit();
                // Header entries also replace the content frame with their target fragment, unless
                // UiHelper.isZero(1042) holds.
                if (entry.isHeader() && !UiHelper.isZero(1042)) {
                    FragmentTransaction contentTransaction = fragmentManager.beginTransaction();
                    Fragment contentFragment = Fragment.instantiate(handler.activity, entry.getTargetClass().getName(), entry.buildExtras());
                    contentTransaction.replace(handler.contentFrameId, contentFragment);
                    contentTransaction.commit();
                }
            } else if (entry.isEnabled()
                    && UserSessionManager.getInstance(handler.activity).cookieStore.preferences.getString("com.torlanix.cookie.auth", null) == null) {
                // An enabled entry with no stored auth cookie is not opened directly; its target
                // class name and extras are handed to the redirect instead.
                FragmentActivity activity = handler.activity;
                AppHelper.buildClassRedirectWithBundle(entry.getTargetClass().getName(), entry.buildExtras(), true).navigate(activity);
            } else {
                // Otherwise the target fragment replaces the content frame without being added to
                // the back stack.
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment fragment = Fragment.instantiate(handler.activity, entry.getTargetClass().getName(), entry.buildExtras());
                transaction.replace(handler.contentFrameId, fragment);
                transaction.commit();
            }
            // Runs the committed transactions now rather than on a later main-thread pass.
            fragmentManager.executePendingTransactions();
        }
    }

    public final void updateAccountEntry() {
        try {
            SidebarEntryHandler handler = this.sidebarController;
            // The user entry is expected to be present and is cast to SidebarItem so that its
            // title and targetClass can be written.
            SidebarAdapter.SidebarItem item = (SidebarAdapter.SidebarItem) CollectionUtils.find(handler.adapter.entries,
                    new SidebarUserPredicate(handler, "com.torlanix.sidebar.user"));
            if (UserSessionManager.getInstance(this.getActivity()).cookieStore.preferences.getString("com.torlanix.cookie.auth", null) != null) {
                // the title depends on a flag map that is read by reflection
                if (((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).containsKey("LocationMember")) {
                    item.title = this.getString(R.string.member_zone);
                } else {
                    item.title = this.getString(R.string.sidebar_account);
                }

                item.targetClass = ConfirmScreen.class;
            } else {
                item.title = this.getString(R.string.sidebar_user_login);
                item.targetClass = MemberFragment.class;
            }

            this.sidebarController.adapter.notifyDataSetChanged();
        } catch (Throwable e) {
            // Any failure, including the checked exceptions from the reflective lookup, is
            // rethrown unchanged through sneakyThrow.
            throw sneakyThrow(e);
        }
    }

    // rethrows checked reflection exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
