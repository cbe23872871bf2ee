/*
 * Fetches carousel entries from the server and loads them into the dashboard carousel of
 * FragmentStandards. The fragment's refresher spins while the request runs in the background. On
 * the main thread, each entry becomes a CarouselItem with a full image URL and a caption, and the
 * whole list is handed to the carousel at once. A null reply or a false task flag shows an error
 * dialog instead, and the refresher stops in every case.
 */
package com.zalrodor.sahaseducation.asyncs;

import android.os.AsyncTask;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.dialogues.DialogAlert;
import com.zalrodor.sahaseducation.fragments.FragmentStandards;

import java.util.ArrayList;

import org.imaginativeworld.whynotimagecarousel.model.CarouselItem;
import org.json.JSONObject;

public class AsyncCaroUsels extends AsyncTask<String, Void, JSONObject> {

    private DialogAlert dialogAlert;
    private FragmentStandards fragmentStandards;
    private ArrayList<CarouselItem> modelCarouselArrayList;

    public AsyncCaroUsels(FragmentStandards fragmentStandards) {
        setFragmentStandards(fragmentStandards);
        setModelCarouselArrayList(new ArrayList<>());
        setDialogueAlert(new DialogAlert(getFragmentStandards().getParentActivity()));
    }

    public FragmentStandards getFragmentStandards() {
        return fragmentStandards;
    }

    public void setFragmentStandards(FragmentStandards fragmentStandards) {
        this.fragmentStandards = fragmentStandards;
    }

    public ArrayList<CarouselItem> getModelCarouselArrayList() {
        return modelCarouselArrayList;
    }

    public void setModelCarouselArrayList(ArrayList<CarouselItem> modelCarouselArrayList) {
        this.modelCarouselArrayList = modelCarouselArrayList;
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
        getFragmentStandards().getRefStds().setRefreshing(true);
    }

    @Override
    protected JSONObject doInBackground(String... strings) {
        JSONObject response = null;
        try {
            // No parameters are sent; any exception leaves the response null, which shows the
            // connection failure dialog.
            response = getFragmentStandards().getParentActivity().getApplicationSahas().getUtils().requestAPIServer("getCaroUsels.php", null);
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
                // Only a case-insensitive true string in isTaskSuccess counts as success;
                // otherwise the server's response_msg is shown under the No Carousels title.
                if (Boolean.parseBoolean(response.getString("isTaskSuccess"))) {
                    for (int i = 0; i < response.getJSONArray("caroUselData").length(); i++) {
                        // The image URL is the thumbnail server address with carousel_img
                        // appended, so carousel_img must be a path relative to that address.
                        getModelCarouselArrayList().add(new CarouselItem(
                                getFragmentStandards().getParentActivity().getApplicationSahas().getUtils().getThumbnailServerAddress() +
                                        response.getJSONArray("caroUselData").getJSONObject(i).getString("carousel_img"),
                                response.getJSONArray("caroUselData").getJSONObject(i).getString("carousel_msg")
                        ));
                    }
                    // The carousel is set only after every entry has parsed; a missing key throws
                    // and leaves the carousel unchanged.
                    getFragmentStandards().getCarouselDashBoard().setData(getModelCarouselArrayList());
                } else {
                    getDialogueAlert().showImg(R.drawable.material_failed).setTitle("No Carousels").setDescription(response.getString("response_msg")).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after both success and handled failure, since every exception above is caught.
        getFragmentStandards().getRefStds().setRefreshing(false);
    }
}
