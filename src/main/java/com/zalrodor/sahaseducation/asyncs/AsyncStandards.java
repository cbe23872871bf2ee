/*
 * Loads the list of standards from the server and shows it in the standards fragment's grid,
 * filtered by the activity's current search text. Unlike the other tasks it holds the fragment
 * directly, not through a weak reference. onPreExecute starts the refresh spinner and, on the
 * first run, builds the adapter and a two-column grid. onPostExecute rebuilds the stored list from
 * the stdData array, applies the search filter through showStandards and starts the carousel task,
 * then stops the spinner. showStandards can also be called alone to re-filter the loaded list
 * without a new request.
 */
package com.zalrodor.sahaseducation.asyncs;

import android.os.AsyncTask;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.adapters.AdapterStds;
import com.zalrodor.sahaseducation.dialogues.DialogAlert;
import com.zalrodor.sahaseducation.dividers.DividerVertical;
import com.zalrodor.sahaseducation.fragments.FragmentStandards;
import com.zalrodor.sahaseducation.models.ModelStandard;

import java.util.ArrayList;

import org.json.JSONObject;

public class AsyncStandards extends AsyncTask<String, Void, JSONObject> {

    private FragmentStandards fragmentStandards;
    /**
     * The full, unfiltered list from the last successful response; showStandards hands either this
     * list or a filtered copy of it to the adapter.
     */
    private ArrayList<ModelStandard> stdArrayList;
    private DialogAlert dialogAlert;

    public AsyncStandards(FragmentStandards fragmentStandards) {
        this.setFragmentStandards(fragmentStandards);
        this.setStdArrayList(new ArrayList<>());
        // The alert uses the fragment's parent activity as its context, so the fragment must
        // already be attached when the task is built.
        this.setDialogueAlert(new DialogAlert(this.getFragmentStandards().getParentActivity()));
    }

    public ArrayList<ModelStandard> getStdArrayList() {
        return stdArrayList;
    }

    public void setStdArrayList(ArrayList<ModelStandard> stdArrayList) {
        this.stdArrayList = stdArrayList;
    }

    public FragmentStandards getFragmentStandards() {
        return fragmentStandards;
    }

    public void setFragmentStandards(FragmentStandards fragmentStandards) {
        this.fragmentStandards = fragmentStandards;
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
        this.getFragmentStandards().getRefStds().setRefreshing(true);
        // The adapter, layout manager and divider are set up only while the fragment has no
        // adapter, so repeated refreshes do not add the item decoration again.
        if (this.getFragmentStandards().getAdapterStds() == null) {
            this.getFragmentStandards().setAdapterStds(new AdapterStds(this.getFragmentStandards().getParentActivity(), new ArrayList<>()));
            this.getFragmentStandards().getRecyclerViewStds().setLayoutManager(new GridLayoutManager(this.getFragmentStandards().getActivity(), 2));
            this.getFragmentStandards().getRecyclerViewStds().addItemDecoration(new DividerVertical(2, 32));
            this.getFragmentStandards().getRecyclerViewStds().setAdapter(this.getFragmentStandards().getAdapterStds());
        }
    }

    @Override
    protected JSONObject doInBackground(String... strings) {
        try {
            // strings[0] is the encoded request body; any exception becomes null, which
            // onPostExecute reports as a connection failure.
            return this.getFragmentStandards().getParentActivity().getApplicationSahas().getUtils().requestAPIServer("getStds.php", strings[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        if (jsonObject == null) {
            this.getDialogueAlert()
                    .showImg(R.drawable.material_failed)
                    .setTitle("Connection Failed")
                    .setDescription("Seems like we have trouble to connect with server , Please check your internet connectivity !")
                    .show();
        } else {
            try {
                if (Boolean.parseBoolean(jsonObject.getString("isTaskSuccess"))) {
                    // The list is cleared before it is refilled, so a refresh replaces the entries
                    // instead of appending; a rejection leaves the previous list as it was.
                    this.getStdArrayList().clear();
                    for (int count = 0; count < jsonObject.getJSONArray("stdData").length(); count++) {
                        // Every field is read as a string. combo_id and whats_app_group_link are
                        // optional and fall back to "0"; any other missing key throws, which ends
                        // parsing and skips the filter and carousel steps.
                        this.getStdArrayList().add(new ModelStandard(
                                jsonObject.getJSONArray("stdData").getJSONObject(count).getString("std_name"),
                                jsonObject.getJSONArray("stdData").getJSONObject(count).getString("std_image"),
                                jsonObject.getJSONArray("stdData").getJSONObject(count).getString("std_desc"),
                                jsonObject.getJSONArray("stdData").getJSONObject(count).getString("std_price"),
                                jsonObject.getJSONArray("stdData").getJSONObject(count).getString("std_discount"),
                                jsonObject.getJSONArray("stdData").getJSONObject(count).getString("std_refer_disc"),
                                jsonObject.getJSONArray("stdData").getJSONObject(count).getString("subscribers"),
                                jsonObject.getJSONArray("stdData").getJSONObject(count).getString("sub_count"),
                                jsonObject.getJSONArray("stdData").getJSONObject(count).getString("std_time"),
                                jsonObject.getJSONArray("stdData").getJSONObject(count).has("combo_id") ? jsonObject.getJSONArray("stdData").getJSONObject(count).getString("combo_id") : "0",
                                jsonObject.getJSONArray("stdData").getJSONObject(count).has("whats_app_group_link") ? jsonObject.getJSONArray("stdData").getJSONObject(count).getString("whats_app_group_link") : "0"
                        ));
                    }
                    // Reapplies whatever is typed in the activity's search view, so a refresh
                    // keeps the user's current filter.
                    this.showStandards(this.getFragmentStandards().getParentActivity().getSearchView().getQuery().toString());
                    // The carousel task starts only after the standards have loaded successfully.
                    new AsyncCaroUsels(this.getFragmentStandards()).execute("");
                } else {
                    // This failure alert uses a server-supplied title, unlike the fixed titles in
                    // the other tasks.
                    this.getDialogueAlert()
                            .showImg(R.drawable.material_failed)
                            .setTitle(jsonObject.getString("response_title"))
                            .setDescription(jsonObject.getString("response_msg"))
                            .show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached after both branches, including a connection failure and a caught parsing error,
        // so the spinner stops in those cases too.
        this.getFragmentStandards().getRefStds().setRefreshing(false);
    }

    /**
     * Matching is a case-insensitive substring test on the standard name: the query "mat" keeps
     * "Class 10 Maths" but drops "Science". An empty query gives the adapter the stored list
     * object itself rather than a copy, so the clear in onPostExecute also empties what the
     * adapter holds.
     */
    public void showStandards(String searchQuery) {
        if (searchQuery.length() > 0) {
            ArrayList<ModelStandard> tempStds = new ArrayList<>();
            for (ModelStandard std : this.getStdArrayList()) {
                if (std.getStdName().toLowerCase().contains(searchQuery.toLowerCase())) {
                    tempStds.add(std);
                }
            }
            this.getFragmentStandards().getAdapterStds().setArrayListStd(tempStds);
        } else {
            this.getFragmentStandards().getAdapterStds().setArrayListStd(this.getStdArrayList());
        }
        // A full data-set change is signalled, since filtering can change the entry at any
        // position.
        this.getFragmentStandards().getAdapterStds().notifyDataSetChanged();
    }
}
