/*
 * Shows the user's QR code by loading the image at the intent's URL into an ImageView through
 * Universal Image Loader, with the application's shared display options.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixnovel.tiantianlianche_t.MyApplication;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;
import com.ixnovel.tiantianlianche_t.util.Utils;

public class QRCodeActivity extends TitleBaseActivity {

    private String mQRCodeUrl;
    private ImageView mQrCodeImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            mQRCodeUrl = intent.getStringExtra("KEY_QR_CODE_URL");
            // Loading targets mQrCodeImg, which initViewAndListener must already have found. A
            // missing or empty URL leaves the image blank.
            if (!Utils.isEmpty(mQRCodeUrl)) {
                ImageLoader.getInstance().displayImage(mQRCodeUrl, mQrCodeImg,
                        MyApplication.getInstance().imageOptions);
            }
        }
    }

    @Override
    public void initViewAndListener() {
        setCustomTitle("我的二维码");
        mQrCodeImg = (ImageView) findViewById(R.id.img_qr_code);
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_qrcode;
    }
}
