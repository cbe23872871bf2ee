/*
 * Shows a status popup with an image, a title, an HTML description and one close button, set up
 * through chained setters that each return the dialog. It is not cancelable unless
 * setDismissible(true) is called, so the close button is normally the only way to close it. That
 * button dismisses first and then runs the optional runnable. The show listener sets the width to
 * three quarters of the display.
 */
package com.zalrodor.sahaseducation.dialogues;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrodor.sahaseducation.R;

public class DialogAlert extends Dialog {
    private Button btnClose;
    private ImageView imgStatus;
    private TextView tvTitle, tvDesc;
    private Runnable runnableOnDismiss;

    public DialogAlert(Context context) {
        super(context);
        /*set background transparency*/
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialouge_alert);
        setCancelable(false);
        setTvTitle(findViewById(R.id.TV_TITLE));
        setTvDesc(findViewById(R.id.TV_ANS_DESC));
        setImgStatus(findViewById(R.id.IMG_STATUS));
        setBtnClose(findViewById(R.id.BTN_CLOSE));
        // Dismissal comes before the runnable, so a callback that opens another dialog does so
        // after this one is gone. A back-press dismissal, possible only when dismissible, skips
        // the runnable.
        getBtnClose().setOnClickListener((view) -> {
            dismiss();
            if (getRunnableOnDismiss() != null)
                getRunnableOnDismiss().run();
        });
        setOnShowListener((dialog) -> {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // For example, a 1080-pixel-wide display gives 810 pixels; the int cast drops any
            // fraction, so 1081 gives 810 rather than 810.75.
            params.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.75f);
            getWindow().setAttributes(params);
        });
    }

    public Button getBtnClose() {
        return btnClose;
    }

    public void setBtnClose(Button btnClose) {
        this.btnClose = btnClose;
    }

    public Runnable getRunnableOnDismiss() {
        return runnableOnDismiss;
    }

    public DialogAlert setRunnableOnDismiss(Runnable runnableOnDismiss) {
        this.runnableOnDismiss = runnableOnDismiss;
        return this;
    }

    private ImageView getImgStatus() {
        return imgStatus;
    }

    private void setImgStatus(ImageView imgStatus) {
        this.imgStatus = imgStatus;
    }

    private TextView getTvTitle() {
        return tvTitle;
    }

    private void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }

    private TextView getTvDesc() {
        return tvDesc;
    }

    private void setTvDesc(TextView tvDesc) {
        this.tvDesc = tvDesc;
    }

    public DialogAlert setTitle(String title) {
        getTvTitle().setText(title);
        return this;
    }

    public DialogAlert setDescription(String description) {
        // The description is parsed as HTML in legacy mode, so callers can pass markup such as
        // bold tags.
        getTvDesc().setText(Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY));
        return this;
    }

    public DialogAlert showImg(int imgRes) {
        getImgStatus().setImageResource(imgRes);
        return this;
    }

    public DialogAlert setBtnText(String btnText) {
        getBtnClose().setText(btnText);
        return this;
    }

    public DialogAlert setDismissible(boolean isDismissible) {
        super.setCancelable(isDismissible);
        return this;

    }
}
