/*
 * Runs the app's startup check from the splash fragment. It shows the loading bar, fetches
 * getInfo.php with no argument, then picks one outcome in this order. An update prompt appears if
 * the server's version is newer than the installed one. A maintenance notice appears if
 * maintenance_mode is "1". Otherwise the app moves on to the login fragment. Any failure along the
 * way, including a null reply or a non-numeric version part, shows a "Startup Failed" alert with
 * the exception's message. Accepting the update downloads an APK into public Downloads and opens
 * the installer when that specific download completes.
 */
package com.zalrodor.sahaseducation.asyncs;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.dialogues.DialogAlert;
import com.zalrodor.sahaseducation.fragments.FragmentSplash;

import java.io.File;

import org.json.JSONObject;

public class AsyncGetInfo extends AsyncTask<String,Void,JSONObject> {
    private FragmentSplash fragmentSplash;
    // Shared alert used for update, maintenance and startup error messages
    private DialogAlert dialogAlert;

    public AsyncGetInfo(FragmentSplash fragmentSplash){
        setFragmentSplash(fragmentSplash);
        setDialogueAlert(new DialogAlert(getFragmentSplash().getParentActivity()));
    }

    public FragmentSplash getFragmentSplash() {
        return fragmentSplash;
    }

    public void setFragmentSplash(FragmentSplash fragmentSplash) {
        this.fragmentSplash = fragmentSplash;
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
        getFragmentSplash().getPbLoading().setVisibility(View.VISIBLE);
    }

    @Override
    protected JSONObject doInBackground(String... strings) {
        try{
            // Passes null because this request needs no argument.
            return getFragmentSplash().getParentActivity().getApplicationSahas().getUtils().requestAPIServer("getInfo.php",null);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        try{
            // Getting application installed version
            getFragmentSplash().getParentActivity().getApplicationSahas().setApplicationVersion(getFragmentSplash().getParentActivity().getPackageManager().getPackageInfo(getFragmentSplash().getParentActivity().getPackageName(),0).versionName);

            // Only the first element of infoData is read. The trimmed server version is compared
            // with the installed versionName set just above, so the order of these two steps
            // matters.
            if(isNewerVersion(jsonObject.getJSONArray("infoData").getJSONObject(0).getString("android_version").trim(),
                    getFragmentSplash().getParentActivity().getApplicationSahas().getApplicationVersion())
            )
            {
                getDialogueAlert()
                        .showImg(R.drawable.material_play_store)
                        .setTitle("Update Available")
                        .setDescription("there is newer version of application "+jsonObject.getJSONArray("infoData").getJSONObject(0).getString("android_version") + " is available , please update to latest version in order continue smooth user experience ")
                        .setBtnText("Update now")
                        .setRunnableOnDismiss(() -> {
                            getFragmentSplash().getPbLoading().setVisibility(View.VISIBLE);
                            getFragmentSplash().getTvCopyRight().setText("Please Wait While We Updating It For You");
                            // The file is named after the current time in whole seconds, so each
                            // update attempt writes a fresh file instead of reusing an old one.
                            File newFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), ((System.currentTimeMillis() / 1000L)) + ".apk");
                            // The APK comes from the address held by the utils object, not from
                            // anything in this reply.
                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(getFragmentSplash().getParentActivity().getApplicationSahas().getUtils().getAppUpdateServerAddress()))
                                    .setTitle("Updating Sahas Smart Studies")
                                    .setDescription("Downloading Latest Version Of App")
                                    .setDestinationUri(Uri.fromFile(newFile));


                            DownloadManager manager = (DownloadManager) getFragmentSplash().getParentActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                            // The id returned by enqueue is kept so the receiver can ignore
                            // completion broadcasts for other downloads.
                            long receiveDownloadID = manager.enqueue(request);
                            BroadcastReceiver onComplete = new BroadcastReceiver() {
                                public void onReceive(Context ctxt, Intent intent) {
                                    // Actions To Be Done After Completion OF Download
                                    long appDownloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                                    if (appDownloadID == receiveDownloadID) {
                                        // The file is exposed through FileProvider under this
                                        // authority, and getUriForFile throws if no provider with
                                        // it covers the file. The read-permission flag lets the
                                        // installer open that content URI, and NEW_TASK is added
                                        // to the install intent.
                                        Intent installIntent = new Intent(Intent.ACTION_INSTALL_PACKAGE)
                                                .setDataAndType(FileProvider.getUriForFile(getFragmentSplash().getParentActivity(), "com.zalrodor.sahaseducation", newFile), "application/vnd.android.package-archive")
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                        getFragmentSplash().getParentActivity().startActivity(installIntent);
                                        // Unregisters only after the matching download, so
                                        // completions of unrelated downloads leave the receiver
                                        // listening.
                                        getFragmentSplash().getParentActivity().unregisterReceiver(this);
                                    }
                                }
                            };

                            //Registering our receiver
                            getFragmentSplash().getParentActivity().registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                        })
                        .show();
            }else if(jsonObject.getJSONArray("infoData").getJSONObject(0).getString("maintenance_mode").trim().equals("1"))
            {
                /*
                * This portion will check if backed is on maintenance mode or not , if
                * yes then below code will restrict and prompt user
                * */
                getDialogueAlert()
                        .showImg(R.drawable.material_maintenance)
                        .setTitle("On Going Maintenance")
                        .setDescription("Sahas Smart Studies is currently going under maintenance , application will be available back soon ")
                        .setBtnText("Exit Application")
                        .setDismissible(false)
                        .setRunnableOnDismiss(() -> getFragmentSplash().getParentActivity().onBackPressed())
                        .show();
            }else
            {
                // Reached only when no update is needed and maintenance is off.
                getFragmentSplash().getParentActivity().replaceFragment(getFragmentSplash().getParentActivity().getFragmentLogin(),false);
            }

        }catch (Exception e)
        {
            // Catches every failure in the branches above, such as a null reply, a missing key, or
            // a version part that isn't a number.
            getDialogueAlert()
                    .showImg(R.drawable.material_failed)
                    .setTitle("Startup Failed")
                    .setDescription("Application Failed To Start With Error "+e.getMessage())
                    .show();
            e.printStackTrace();
        }
    }

    /**
     * Compares versions such as "113.0" and "113.0.1" part by part, each part as a whole number, so
     * "113.10" is newer than "113.9". A missing part counts as 0.
     */
    private static boolean isNewerVersion(String version, String installedVersion) {
        // Trace for "113.0.1" against "113.0": the loop runs three times, parts 0 and 1 match, and
        // at index 2 the missing installed part is 0, so 1 > 0 gives true. Equal versions never
        // hit the early return and give false.
        String[] parts = version.split("\\."), installedParts = installedVersion.split("\\.");
        for (int i = 0; i < Math.max(parts.length, installedParts.length); i++) {
            // parseInt throws on a part such as "0-beta". The exception propagates to
            // onPostExecute's catch and shows the startup failure alert.
            int part = i < parts.length ? Integer.parseInt(parts[i]) : 0;
            int installedPart = i < installedParts.length ? Integer.parseInt(installedParts[i]) : 0;
            if (part != installedPart) return part > installedPart;
        }
        return false;
    }
}
