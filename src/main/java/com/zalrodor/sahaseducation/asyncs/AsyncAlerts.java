/*
 * Loads the alert list from the server in the background and shows it in the RecyclerView of
 * FragmentAlerts. Before the request, the fragment's refresher spins and, on first use, the
 * recycler gets its adapter, layout manager and divider. The reply is parsed on the main thread
 * into this task's own list, which then replaces the adapter's list. A null reply or a false task
 * flag brings up an error dialog, and the refresher stops on every path.
 */
package com.zalrodor.sahaseducation.asyncs;

import android.os.AsyncTask;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.adapters.AdapterAlerts;
import com.zalrodor.sahaseducation.dialogues.DialogAlert;
import com.zalrodor.sahaseducation.dividers.DividerVertical;
import com.zalrodor.sahaseducation.fragments.FragmentAlerts;
import com.zalrodor.sahaseducation.models.ModelAlert;

import java.util.ArrayList;

import org.json.JSONObject;

public class AsyncAlerts extends AsyncTask<String, Void, JSONObject> {

    private DialogAlert dialogAlert;
    private FragmentAlerts fragmentAlerts;
    private ArrayList<ModelAlert> modelAlertArrayList;

    public AsyncAlerts(FragmentAlerts fragmentAlerts) {
        setFragmentAlerts(fragmentAlerts);
        setModelAlertArrayList(new ArrayList<>());
        // The error dialog is created once per task from the fragment's parent activity, before
        // any request runs.
        setDialogueAlert(new DialogAlert(getFragmentAlerts().getParentActivity()));
    }

    public ArrayList<ModelAlert> getModelAlertArrayList() {
        return modelAlertArrayList;
    }

    public void setModelAlertArrayList(ArrayList<ModelAlert> modelAlertArrayList) {
        this.modelAlertArrayList = modelAlertArrayList;
    }

    public FragmentAlerts getFragmentAlerts() {
        return fragmentAlerts;
    }

    public void setFragmentAlerts(FragmentAlerts fragmentAlerts) {
        this.fragmentAlerts = fragmentAlerts;
    }

    private DialogAlert getDialogueAlert() {
        return dialogAlert;
    }

    private void setDialogueAlert(DialogAlert dialogAlert) {
        this.dialogAlert = dialogAlert;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        getFragmentAlerts().getRefresherAlerts().setRefreshing(true);
        // The adapter and recycler setup happen only once per fragment; later refreshes reuse the
        // adapter, so a second divider is never added.
        if (getFragmentAlerts().getAdapterAlerts() == null) {
            getFragmentAlerts().setAdapterAlerts(new AdapterAlerts(getFragmentAlerts(), new ArrayList<>()));
            getFragmentAlerts().getRcvAlerts().setAdapter(getFragmentAlerts().getAdapterAlerts());
            getFragmentAlerts().getRcvAlerts().setLayoutManager(new LinearLayoutManager(getFragmentAlerts().getParentActivity()));
            getFragmentAlerts().getRcvAlerts().addItemDecoration(new DividerVertical(1, 32));
        }
    }

    @Override
    protected JSONObject doInBackground(String... strings) {
        JSONObject response = null;
        try {
            // Any failure, including a network error, is caught, so the method returns null, which
            // onPostExecute reports as a connection failure.
            response = getFragmentAlerts().getParentActivity().getApplicationSahas().getUtils().requestAPIServer("getAlerts.php", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPostExecute(JSONObject response) {
        super.onPostExecute(response);
        if (response == null) {
            getDialogueAlert().showImg(R.drawable.material_failed).setTitle("Connection Failed")
                    .setDescription("Seems like we have trouble to connect with server , Please check your internet connectivity !").show();
        } else {
            try {
                // The flag arrives as text; only a case-insensitive true counts as success, and
                // any other value shows the server's response_msg.
                if (Boolean.parseBoolean(response.getString("isTaskSuccess"))) {
                    // Each entry needs all six keys; a missing key throws, the catch below skips
                    // the adapter update, and the old rows stay on screen.
                    for (int i = 0; i < response.getJSONArray("alertData").length(); i++) {
                        getModelAlertArrayList().add(new ModelAlert(response.getJSONArray("alertData").getJSONObject(i).getString("alert_id"),
                                response.getJSONArray("alertData").getJSONObject(i).getString("alert_title"),
                                response.getJSONArray("alertData").getJSONObject(i).getString("alert_desc"),
                                response.getJSONArray("alertData").getJSONObject(i).getString("alert_img"),
                                response.getJSONArray("alertData").getJSONObject(i).getString("alert_flag"),
                                response.getJSONArray("alertData").getJSONObject(i).getString("alert_date")
                        ));
                    }
                    // The list is new for each task, so a refresh replaces the rows rather than
                    // appending to them.
                    getFragmentAlerts().getAdapterAlerts().setModelAlertArrayList(getModelAlertArrayList());
                    getFragmentAlerts().getAdapterAlerts().notifyDataSetChanged();
                } else {
                    getDialogueAlert().showImg(R.drawable.material_failed).setTitle("No Alerts").setDescription(response.getString("response_msg")).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        getFragmentAlerts().getRefresherAlerts().setRefreshing(false);
    }
}
