/*
 * Main-thread handler that reacts to message 1 from DetailLoadThread by filling
 * RecAppDetailActivity from appInfo. It sets the name, formatted size, version, action button
 * state, icon and one ImageView per screenshot. Images load asynchronously: DetailIconCallback
 * sets the icon, and ScaledImageCallback finds each screenshot view by its URL tag. The loading
 * view is hidden whether or not isReady holds.
 */
package com.vellano.recapp.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.vellano.recapp.DrawableRes;
import com.vellano.recapp.StringRes;
import com.vellano.recapp.util.AppInstallChecker;

import java.text.DecimalFormat;

final class RecAppDetailHandler extends Handler {
    final RecAppDetailActivity activity;

    RecAppDetailHandler(RecAppDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            // When isReady is false, only the failure toast is shown and no field of appInfo is
            // read.
            if (AppInstallChecker.isReady()) {
                this.activity.nameView.setText(this.activity.appInfo.getName());
                int size = this.activity.appInfo.getFileSize();
                double dsize = 0.0;
                String unit = "B";
                // Worked: 2621440 bytes is at least 1048576, giving 2.5 M. 1536 bytes gives 1.5 K.
                // 500 bytes stays 500 B.
                if (size >= 1048576) {
                    dsize = size / 1048576.0d;
                    unit = "M";
                } else if (size >= 1024) {
                    dsize = size / 1024.0d;
                    unit = "K";
                } else {
                    dsize = size;
                }
                // The pattern keeps at most one fraction digit and forces no integer digit, so 0.5
                // prints as .5.
                DecimalFormat fmt = new DecimalFormat(".#");
                this.activity.sizeView.setText(String.valueOf(fmt.format(dsize))
                        + unit);
                this.activity.versionView.setText(this.activity.appInfo
                        .getVersionCode());
                RecAppDetailActivity.updateActionButton(this.activity);
                int count = this.activity.appInfo.getScreenshots().size();
                // The icon load starts before any screenshot view exists. Its callback touches
                // only iconView.
                this.activity.imageLoader.load(
                        this.activity.appInfo.getIconUrl(),
                        new DetailIconCallback(this));
                // One view is added per screenshot URL. Each view is tagged with its URL before
                // its load starts, so ScaledImageCallback can find it.
                for (int i = 0; i < count; i++) {
                    ImageView imageView = new ImageView(this.activity);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    // The placeholder stays until the screenshot callback replaces it.
                    imageView.setImageResource(DrawableRes.PLACEHOLDER);
                    imageView.setPadding(10, 10, 10, 10);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setTag(this.activity.appInfo.getScreenshots()
                            .get(i));
                    this.activity.screenshotLayout.addView(imageView);
                    this.activity.imageLoader.load(
                            this.activity.appInfo.getScreenshots().get(i),
                            new ScaledImageCallback(this));
                }
                this.activity.loadingView.setVisibility(View.GONE);
            } else {
                Toast.makeText(this.activity, StringRes.LOAD_FAILED,
                        Toast.LENGTH_SHORT).show();
                this.activity.loadingView.setVisibility(View.GONE);
            }
        }
    }
}
