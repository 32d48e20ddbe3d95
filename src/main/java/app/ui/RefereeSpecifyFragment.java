/*
 * Lets the user pick the employee who referred them at one location. onCreate reads the location
 * id and name from the arguments. Every onResume shows the progress bar and requests that
 * location's employee list, and onRequestFinished then fills the list or shows the server message
 * in a dialog that cannot be cancelled. Tapping an employee opens a confirm dialog: confirming
 * sends a check-in request, and cancelling rebuilds the adapter. A type 9003 result stores the
 * location and name in preferences and restarts the main activity, or it shows an error dialog.
 */
package app.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.referee.RefereeEmployeeList;
import com.torlanix.data.model.referee.RefereeEmployeeListInfo;
import com.torlanix.data.model.referee.RefereeInsert;
import com.torlanix.shop.s001042.R;

import java.util.ArrayList;

public class RefereeSpecifyFragment extends BaseListFragment2 implements AdapterView.OnItemClickListener {
    private RefereeEmployeeList employeeList;
    /**
     * Result of the last type 9003 request, read from the result bundle.
     */
    RefereeInsert refereeInsert;
    /**
     * Package-visible because RefereeCancelClickListener replaces it; onItemClick checks it for
     * null.
     */
    RefereeEmployeeAdapter adapter;
    /**
     * Package-visible for RefereeConfirmClickListener, which sends it with the check-in request.
     */
    int locationId;
    private String locationName;
    private ProgressBar progressBar;
    /**
     * Starts empty, so cancelling before any list arrives builds an empty adapter. A loaded list
     * replaces it with a copy that has the prompt row first.
     */
    ArrayList<RefereeEmployeeListInfo> employees = new ArrayList<>();
    /**
     * Set in onCreateView. RefereeConfirmClickListener and the type 9003 handling both read it, so
     * the view must have been created first.
     */
    PreferenceHelper.Preferences refereePrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set, and carry these keys; getInt returns 0 when the id key is
        // missing.
        this.locationId = getArguments().getInt("com.torlanix.location.id");
        this.locationName = getArguments().getString("com.torlanix.location.name");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.referee_specify, container, false);
        this.refereePrefs = PreferenceHelper.getPreferences(TorlaNixApp.getInstance());
        this.progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        // The toolbar title is set each time the view is created.
        ActionBarHelper.setCustomTitle(this.activity.getString(R.string.actionbar_title_specify_referee), this.activity);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The cart and search items are hidden on this screen.
        this.optionsMenu.cartItem.setVisible(false);
        this.optionsMenu.searchItem.setVisible(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list view exists only once the activity is created, so the click listener is
        // attached here and not in onCreateView.
        this.getListView().setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.progressBar.setVisibility(View.VISIBLE);
        // A new list request runs on every resume. With the memory cache enabled, the manager can
        // serve repeated loads for the same shop and location from memory.
        Request getEmployeeListRequest = new Request(9002);
        getEmployeeListRequest.setMemoryCacheEnabled(true);
        getEmployeeListRequest.put("com.torlanix.extra.shopId", String.valueOf(AppConfig.config.type));
        getEmployeeListRequest.put("com.torlanix.extra.locationId", String.valueOf(this.locationId));
        this.handleRequest(getEmployeeListRequest);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Only requests this fragment still tracks are handled; removing a request first means a
        // second delivery of the same result is ignored.
        if (this.pendingRequests.contains(request)) {
            this.pendingRequests.remove(request);
            switch (request.getRequestType()) {
                case 9002:
                    // The progress bar is hidden whichever branch follows.
                    this.progressBar.setVisibility(View.GONE);
                    employeeList = resultData.getParcelable("com.torlanix.extra.employee.referee.list");
                    // With API0001 the list is filled. Any other code shows the server message,
                    // and FinishActivityClickListener2 handles the dialog's button.
                    if (employeeList.getReturnCode().equals("API0001")) {

                        // If the employee list is empty, the current adapter is kept.
                        if (employeeList != null && employeeList.getDatum().EmployeeList.size() > 0) {
                            this.employees = new ArrayList<>(employeeList.getDatum().EmployeeList);

                            // Prompt row inserted at index 0 of a copy, so a result delivered again
                            // (the memory cache) still holds the server's list alone.
                            RefereeEmployeeListInfo def = new RefereeEmployeeListInfo(getString(R.string.referee_location_employee));

                            this.employees.add(0, def);
                            adapter = new RefereeEmployeeAdapter(getActivity(), this.employees);
                            this.setListAdapter(adapter);
                        }
                    } else {
                        String errorString = employeeList.getMessage();

                        AlertDialog.Builder finishDialog = new AlertDialog.Builder(this.getActivity());
                        finishDialog.setMessage(errorString);
                        finishDialog.setPositiveButton(R.string.ok, new FinishActivityClickListener2(this));
                        // The dialog cannot be cancelled, so pressing its button is the only way
                        // to close it.
                        finishDialog.setCancelable(false);
                        finishDialog.show();
                    }
                    break;
                case 9003:

                    this.progressBar.setVisibility(View.GONE);

                    refereeInsert = resultData.getParcelable("com.torlanix.extra.referee.insert");

                    if (refereeInsert != null) {
                        // API0001 always stores the location name. The name is stored, and the
                        // main activity restarted, only when Name is not null; otherwise the user
                        // stays here.
                        if (this.refereeInsert.getReturnCode().equals("API0001")) {

                            this.refereePrefs.preferences.edit().putString("newrefereeStore", this.refereeInsert.getDatum().LocationName).commit();

                            if (this.refereeInsert.getDatum().Name != null) {
                                this.refereePrefs.preferences.edit().putString("newrefereeName", this.refereeInsert.getDatum().Name).commit();
                                this.getActivity().finish();
                                // finish only schedules closing, so the activity still works as
                                // the context for starting the main activity in a new task.
                                AppHelper.startMainActivityNewTask(this.getActivity());
                            }

                        } else if (this.refereeInsert.getReturnCode().equals("API2002")) {
                            // API2002 skips saving to preferences and goes straight to the main
                            // activity.
                            this.getActivity().finish();
                            AppHelper.startMainActivityNewTask(this.getActivity());
                        } else {
                            // Any other return code shows the server message in showErrorDialog.
                            this.showErrorDialog(this.refereeInsert.getMessage());
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored until an adapter with rows exists, and on any row whose item id is 0.
        if (this.adapter != null && this.adapter.getCount() != 0 && this.adapter.getItemId(position) != 0) {
            // The adapter's long id is narrowed to int; RefereeConfirmClickListener sends it as a
            // string.
            int employeeId = (int) this.adapter.getItemId(position);
            // The name is looked up at the same position as the id, so mItems must be in the same
            // order as the rows shown.
            String employeeName = this.adapter.mItems.get(position).FullName;
            AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this.getActivity());
            confirmDialog.setTitle(R.string.referee_notice_dialog_title);
            // The location name and the employee name are joined with a newline and passed with
            // the notice template into the dialog text.
            confirmDialog.setMessage(SearchHistoryStore.ServerConfig.truncate(
                    TorlaNixApp.getInstance().getString(R.string.referee_notice_dialog_content_test),
                    this.locationName + "\n" + employeeName));

            // Confirming sends the check-in request with this employee's id.
            confirmDialog.setPositiveButton(R.string.ok, new RefereeConfirmClickListener(this, employeeId));

            // Cancelling dismisses the dialog and rebuilds the list adapter.
            confirmDialog.setNegativeButton(R.string.referee_notice_dialog_reduce, new RefereeCancelClickListener(this));
            // The dialog cannot be cancelled, so the user has to choose one of the two buttons.
            confirmDialog.setCancelable(false);
            confirmDialog.show();
        }
    }

    /**
     * Error dialog for failed type 9003 results; it cannot be cancelled, and
     * SaveRefereeClickListener handles its button.
     */
    private void showErrorDialog(String message) {
        AlertDialog.Builder showErrorDialog = new AlertDialog.Builder(this.getActivity());
        showErrorDialog.setTitle(R.string.referee_dialog_title);
        showErrorDialog.setMessage(message);
        showErrorDialog.setPositiveButton(R.string.ok, new SaveRefereeClickListener(this));
        showErrorDialog.setCancelable(false);
        showErrorDialog.show();
    }
}
