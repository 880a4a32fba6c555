/*
 * Collects a coach's qualification request and sends it in one multipart PUT: a district inside
 * the user's stored province and city, a driving school, a vehicle type, and four certificate
 * photos. onCreate reads the province and city from saved user info and starts two Volley
 * requests. These fill parallel name and id lists for districts and schools, then set loaded flags
 * that onClick checks before it opens the shared picker popup. A tap on a photo view records a
 * slot number from 1 to 4, and onActivityResult stores the chosen image's URI under that slot
 * minus one in mUriMap and shows a preview. Submit turns the chosen names back into ids, requires
 * all four photos, and runs doUpload on a background thread, which reports to mHandler; mHandler
 * shows the outcome and closes the screen.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnovel.tiantianlianche_t.Dialog.PhotoChooseDialog;
import com.ixnovel.tiantianlianche_t.MyApplication;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;
import com.ixnovel.tiantianlianche_t.http.NewApi;
import com.ixnovel.tiantianlianche_t.http.Urls;
import com.ixnovel.tiantianlianche_t.model.RegionEntity;
import com.ixnovel.tiantianlianche_t.model.SchoolItem;
import com.ixnovel.tiantianlianche_t.util.ImageFactory;
import com.ixnovel.tiantianlianche_t.util.InfoUtil;
import com.ixnovel.tiantianlianche_t.util.ProgressUtil;
import com.ixnovel.tiantianlianche_t.util.Utils;
import com.ixnovel.tiantianlianche_t.util.VolleyErrorHelper;
import com.ixnovel.tiantianlianche_t.view.PickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single onClick dispatches by view id for the four photo views, the three selector rows, the
 * popup's cancel and confirm buttons and the submit id.
 */
public class CoachApproveActivity extends TitleBaseActivity implements View.OnClickListener {
    private TextView mPicCoachId, mPicCarId, mPicIdCrad, mPicCarDriveId;// 教练证,驾驶证,身份证,车辆行驶证
    private static final String TYPE_PHOTO = "image/*";
    /**
     * Set by cameraPhoto before the camera starts and read back in onActivityResult; being static,
     * it is shared by every instance of this activity.
     */
    private static File PHOTO_FILE;// 拍照保存的照片
    /**
     * Passed to the camera as EXTRA_OUTPUT, so the full image is written to PHOTO_FILE and the
     * result intent's data is not needed.
     */
    private static Uri PHOTO_URI;
    /**
     * Request codes that let onActivityResult tell a gallery pick from a camera shot.
     */
    private final int LOCAL_PHOTO = 1001; // 本地图片
    private final int CAMERA_PHOTO = 1002; // 拍照
    /**
     * Set when a photo view is tapped and read when the result comes back, so only one photo pick
     * can be pending at a time.
     */
    private int mPhotoSlot;  //1:教练证 2:驾驶证 3:身份证 4:车辆行驶证
    private PhotoChooseDialog mPhotoChooseDialog;
    /**
     * Keys run 0 to 3 (slot minus one). A second pick for the same slot replaces its entry, so the
     * size counts distinct slots filled, not picks made.
     */
    private Map<Integer, Uri> mUriMap;  //用于存储所有图片的地址
    private RelativeLayout mRLCity, mRLSchool, mRLCar;
    private TextView mTVCity, mTVSchool, mTVCar;
    private String[] mCertificates = {"教练证", "驾驶证", "身份证", "车辆行驶证"};
    /**
     * Part names for the upload, in the same order as the photo slots in mPhotoSlot minus one;
     * reordering either one sends a picture under the wrong name.
     */
    private String[] mKeyMap = {"trainerlicence", "driverlicence", "identitylicence", "vehiclelicence"};

    private PopupWindow mPopupWindow;
    private TextView mPopupCancel, mPopupConfirm;
    private TextView mCity1,mCity2;
    private PickerView mCityPicker, mSchoolPicker, mCarPicker;
    /**
     * Set when the popup opens and read by the confirm button.
     */
    private int mPickerType;  //0:城市 1：学校 2：车型

    //用户现有城市信息
    private String mProvince, mCity;
    /**
     * Stays null until the user confirms a choice in the city picker. Submit looks it up in
     * mRegionNames to find its id.
     */
    private String mSelectedRegionName; //选中的城市名称

    //城市名称及对应的编号
    private List<String> mRegionNames;
    /**
     * Parallel to mRegionNames: both are appended in the same loop, so index i of one belongs to
     * index i of the other.
     */
    private List<Integer> mRegionIds;

    private List<String> mSchoolNames;
    /**
     * Parallel to mSchoolNames in the same way, holding each school's user id as a string.
     */
    private List<String> mSchoolIds;

    /**
     * Become true only after a response has been parsed. On a request error they stay false, so
     * the matching row keeps showing the loading message.
     */
    private boolean mIsRegionLoaded = false;
    private boolean mIsSchoolLoaded = false;


    /**
     * Reads the saved province and city, then starts both list requests. The lists must exist
     * before the requests start, because the callbacks append to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomTitle("教练资格认证");

        mUriMap = new HashMap<>();

        //取出地理信息
        String regionJson = InfoUtil.getUserRegion(this);
        // If "Province" or "City" is missing, getString throws and the catch leaves the missing
        // field null, so getRegion only shows its error toast.
        try {
            JSONObject jo = new JSONObject(regionJson);
            if (jo != null) {
                mProvince = jo.getString("Province");
                mCity = jo.getString("City");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mRegionNames = new ArrayList<>();
        mRegionIds = new ArrayList<>();

        mSchoolNames = new ArrayList<>();
        mSchoolIds = new ArrayList<>();
        getRegion();
        getSchools();
    }

    /**
     * Asks for the districts of the stored province and city, and only when both are non-empty.
     * Gson parses the reply into a RegionEntity list, and each entity adds its name and id at the
     * same index. For example, two entities give names [A, B] and ids [x, y].
     */
    private void getRegion() {
        if (!Utils.isEmpty(mProvince) && !Utils.isEmpty(mCity)) {
            NewApi.getRegion(mProvince, mCity, new Response.Listener<String>() {

                @Override
                public void onResponse(String s) {
                    Gson gson = new Gson();
                    List<RegionEntity> list = gson.fromJson(s, new TypeToken<List<RegionEntity>>() {
                    }.getType());
                    for (int i = 0; i < list.size(); i++) {
                        RegionEntity entity = list.get(i);
                        mRegionNames.add(entity.getName());
                        mRegionIds.add(entity.getRegionId());
                    }
                    mIsRegionLoaded = true;
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    VolleyErrorHelper.showVolleyError(volleyError, getContext());
                }
            });
        } else {
            showToast("地理信息有误");
        }
    }

    private void getSchools() {
        // Fills the school picker's data. Each SchoolItem adds its full name, which the picker
        // shows, and its user id, which submit sends.
        NewApi.getFilterSchools(1, 1000, null, null, null, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();
                List<SchoolItem> list = gson.fromJson(s, new TypeToken<List<SchoolItem>>() {
                }.getType());
                for (int i = 0; i < list.size(); i++) {
                    SchoolItem item = list.get(i);
                    mSchoolNames.add(item.getFullName());
                    mSchoolIds.add(item.getUserId());
                }
                mIsSchoolLoaded = true;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                VolleyErrorHelper.showVolleyError(volleyError, getContext());
            }
        });
    }


    /**
     * Only RESULT_OK is handled, so a cancelled camera or gallery screen leaves mUriMap and the
     * previews unchanged.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA_PHOTO) {
                try {
                    // The camera has already written to PHOTO_FILE. The image is shrunk with
                    // ImageFactory.compressBySize using 480 and 800 and written back over the same
                    // file at JPEG quality 100, so the stored URI points at the reduced image.
                    String filePath = PHOTO_FILE.toString();
                    Bitmap bm = ImageFactory.compressBySize(filePath, 480, 800);

                    try {
                        FileOutputStream fOut = new FileOutputStream(filePath);
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                        fOut.flush();
                        fOut.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //存入map里供以后提交接口使用
                    mUriMap.put(mPhotoSlot - 1, Uri.fromFile(new File(filePath)));

                    Drawable drawable = new BitmapDrawable(bm);

                    // Maps the slot to its preview view, in the same order onClick assigns the
                    // slots.
                    switch (mPhotoSlot) {
                        case 1:
                            showPicture(mPicCoachId, drawable);
                            break;
                        case 2:
                            showPicture(mPicCarId, drawable);
                            break;
                        case 3:
                            showPicture(mPicIdCrad, drawable);
                            break;
                        case 4:
                            showPicture(mPicCarDriveId, drawable);
                            break;

                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == LOCAL_PHOTO) {
                try {
                    // The gallery URI is stored as it was returned. The file path is resolved only
                    // for the preview, so a null path still leaves the URI stored but shows no
                    // preview.
                    Uri fileUri = data.getData();
                    //存入map里供以后提交接口使用
                    mUriMap.put(mPhotoSlot - 1, fileUri);

                    //转换路径之后才能显示图片
                    String path = changeUriToPath(fileUri);
                    if (path != null) {
                        // The preview bitmap is scaled with ImageFactory.ratio using 800 and 400.
                        // The file that is uploaded is produced separately in doUpload.
                        Bitmap bmp = ImageFactory.ratio(path, 800f, 400f);

                        Drawable drawable = new BitmapDrawable(bmp);
                        switch (mPhotoSlot) {
                            case 1:
                                showPicture(mPicCoachId, drawable);
                                break;
                            case 2:
                                showPicture(mPicCarId, drawable);
                                break;
                            case 3:
                                showPicture(mPicIdCrad, drawable);
                                break;
                            case 4:
                                showPicture(mPicCarDriveId, drawable);
                                break;

                            default:
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Puts the picture in as the view's background and clears the placeholder text and compound
     * drawables, so only the image remains.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showPicture(TextView tvPic, Drawable drawable) {
        tvPic.setBackground(drawable);
        tvPic.setText("");
        tvPic.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Queries the MediaStore DATA column for the URI and returns the first row's value.
     * managedQuery ties the cursor to the activity's lifecycle.
     */
    private String changeUriToPath(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualImageCursor = managedQuery(uri, proj, null, null, null);
        int actual_image_column_index = actualImageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        actualImageCursor.moveToFirst();
        String currentImagePath = actualImageCursor.getString(actual_image_column_index);
        return currentImagePath;
    }

    /**
     * Finds the four photo views and three selector rows, registers this activity as their
     * listener, and builds the picker popup once.
     */
    @Override
    public void initViewAndListener() {
        mPhotoChooseDialog = new PhotoChooseDialog(this, dialogClickListener);
        mPicCoachId = (TextView) findViewById(R.id.approve_coachid);
        mPicCoachId.setOnClickListener(this);
        mPicCarId = (TextView) findViewById(R.id.approve_carid);
        mPicCarId.setOnClickListener(this);
        mPicIdCrad = (TextView) findViewById(R.id.approve_idcard);
        mPicIdCrad.setOnClickListener(this);
        mPicCarDriveId = (TextView) findViewById(R.id.approve_cardriveid);
        mPicCarDriveId.setOnClickListener(this);

        mRLCity = (RelativeLayout) findViewById(R.id.approve_rl_city);
        mTVCity = (TextView) findViewById(R.id.rl_approve_city);
        mRLSchool = (RelativeLayout) findViewById(R.id.approve_rl_school);
        mTVSchool = (TextView) findViewById(R.id.rl_approve_school);
        mRLCar = (RelativeLayout) findViewById(R.id.approve_rl_car);
        mTVCar = (TextView) findViewById(R.id.rl_approve_car);
        mRLCity.setOnClickListener(this);
        mRLSchool.setOnClickListener(this);
        mRLCar.setOnClickListener(this);

        initApprovePicker();
    }

    /**
     * Photo taps open the chooser dialog, selector rows open the popup with one picker visible,
     * and the popup buttons and submit use the state gathered so far.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.approve_rl_city:
                // The city row does nothing until the region reply has arrived. After that, an
                // empty list shows the no-data toast instead of an empty picker.
                if (!mIsRegionLoaded) {
                    showToast(getString(R.string.data_loading));
                    break;
                }
                if (mRegionNames != null && mRegionNames.size() > 0) {
                    // The data is set again on every open, and the two city label views are shown
                    // only for the city picker.
                    mCityPicker.setData(mRegionNames);
                    mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    mCity1.setVisibility(View.VISIBLE);
                    mCity2.setVisibility(View.VISIBLE);
                    mCityPicker.setVisibility(View.VISIBLE);
                    mSchoolPicker.setVisibility(View.GONE);
                    mCarPicker.setVisibility(View.GONE);
                    mPickerType = 0;
                } else {
                    showToast(getString(R.string.no_data));
                }
                break;
            case R.id.approve_rl_school:
                if (!mIsSchoolLoaded) {
                    showToast(getString(R.string.data_loading));
                    break;
                }
                if (mSchoolNames != null && mSchoolNames.size() > 0) {
                    mSchoolPicker.setData(mSchoolNames);
                    mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    mCity1.setVisibility(View.GONE);
                    mCity2.setVisibility(View.GONE);
                    mCityPicker.setVisibility(View.GONE);
                    mSchoolPicker.setVisibility(View.VISIBLE);
                    mCarPicker.setVisibility(View.GONE);
                    mPickerType = 1;
                } else {
                    showToast(getString(R.string.no_data));
                }
                break;
            case R.id.approve_rl_car:
                // The car row skips the loading check because initApprovePicker has already filled
                // its list from resources.
                mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                mCity1.setVisibility(View.GONE);
                mCity2.setVisibility(View.GONE);
                mCityPicker.setVisibility(View.GONE);
                mSchoolPicker.setVisibility(View.GONE);
                mCarPicker.setVisibility(View.VISIBLE);
                mPickerType = 2;
                break;
            case R.id.approve_coachid:
                // The slot is set before the user can choose camera or gallery, so
                // onActivityResult always sees the slot that was tapped.
                mPhotoChooseDialog.showDialog(this);
                mPhotoSlot = 1;
                break;
            case R.id.approve_carid:
                mPhotoChooseDialog.showDialog(this);
                mPhotoSlot = 2;
                break;
            case R.id.approve_idcard:
                mPhotoChooseDialog.showDialog(this);
                mPhotoSlot = 3;
                break;
            case R.id.approve_cardriveid:
                mPhotoChooseDialog.showDialog(this);
                mPhotoSlot = 4;
                break;
            // Checks run in order: city, school, car type, photos. The first one that fails shows
            // a toast and stops the submit.
            case R.id.submit_coach_approve:
                //验证输入
                if (Utils.isEmpty(mSelectedRegionName)) {
                    showToast("请选择所在城市");
                    break;
                }
                // The selected name's position in mRegionNames picks the id at the same position.
                // With names [A, B] and ids [11, 12], choosing B gives index 1 and "12". If names
                // repeat, the first match wins.
                final String regionId = String.valueOf(mRegionIds.get(mRegionNames.indexOf(mSelectedRegionName)));
                String schoolName = mTVSchool.getText().toString().trim();
                if (Utils.isEmpty(schoolName)) {
                    showToast("请选择驾校");
                    break;
                }
                // Reads the school name back from the displayed text and uses the same index
                // lookup into the parallel id list.
                final String schoolId = mSchoolIds.get(mSchoolNames.indexOf(schoolName));
                String carTypeString = mTVCar.getText().toString().trim();
                if (Utils.isEmpty(carTypeString)) {
                    showToast("请选择车型");
                    break;
                }
                // Sends "0" only when the text equals the C1 manual label exactly, and "1" for
                // every other picker value.
                final String carType = String.valueOf("C1手动挡".equals(carTypeString) ? 0 : 1);

                // Four entries means keys 0 to 3 are all present, which the upload loop relies on.
                if (mUriMap.size() != 4) {
                    showToast("图片未添加完整");
                    break;
                }
                // The progress dialog shown here is dismissed by mHandler once the upload reports.
                // The network call runs on its own thread because Android forbids network I/O on
                // the main thread.
                ProgressUtil.showProgressDialog(this);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        doUpload(regionId, schoolId, carType);
                    }
                }).start();
                break;
            case R.id.cancel_popup_approve:
                mPopupWindow.dismiss();
                break;
            case R.id.confirm_popup_approve:
                // Closes the popup, then copies the selected value of whichever picker was open
                // into its row.
                mPopupWindow.dismiss();
                // mPickerType was set when the popup opened and tells which of the three pickers the
                // user was looking at.
                switch (mPickerType) {
                    case 0:
                        mSelectedRegionName = mCityPicker.getSelected();
                        // The row shows province, city and district joined by dashes, for example
                        // "P-C-D". Only the district name is kept for the id lookup.
                        mTVCity.setText(mProvince + "-" + mCity + "-" + mSelectedRegionName);
                        break;
                    case 1:
                        mTVSchool.setText(mSchoolPicker.getSelected());
                        break;
                    case 2:
                        mTVCar.setText(mCarPicker.getSelected());
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void initApprovePicker() {
        // The popup layout is inflated once and reused for all three pickers, which are switched
        // by visibility.
        View view = LayoutInflater.from(this).inflate(R.layout.popup_picker_add_approve, null);
        mCity1 = (TextView) view.findViewById(R.id.approve_popup_city1);
        mCity2 = (TextView) view.findViewById(R.id.approve_popup_city2);

        mCityPicker = (PickerView) view.findViewById(R.id.picker_city);
        mSchoolPicker = (PickerView) view.findViewById(R.id.picker_school);
        mCarPicker = (PickerView) view.findViewById(R.id.picker_car);

        mPopupCancel = (TextView) view.findViewById(R.id.cancel_popup_approve);
        mPopupConfirm = (TextView) view.findViewById(R.id.confirm_popup_approve);
        mPopupCancel.setOnClickListener(this);
        mPopupConfirm.setOnClickListener(this);
        // The vehicle types come from a string array resource and are copied into a list for the
        // picker.
        List<String> data_car = new ArrayList<>();
        String[] cars = getResources().getStringArray(R.array.car_changed);
        for (int i = 0; i < cars.length; i++) {
            data_car.add(cars[i]);
        }
        mCarPicker.setData(data_car);

        // The popup takes focus (the last argument). The empty BitmapDrawable background is what
        // lets outside touches dismiss it on older Android versions.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.popup_bottom);
    }

    /**
     * Closes the chooser first, then starts either the camera or the gallery. The result returns
     * through onActivityResult with the slot already recorded.
     */
    private View.OnClickListener dialogClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mPhotoChooseDialog.dismiss();
            switch (v.getId()) {
                case R.id.photo_choose_camera:
                    cameraPhoto();
                    break;
                case R.id.photo_choose_local:
                    selectPhoto();
                    break;
                default:
                    break;
            }
        }
    };

    // 相机拍照
    private void cameraPhoto() {
        // Creates the image folder and a new file name, then launches the camera aimed at that
        // file. Without external storage it only shows a toast.
        try {
            if (Utils.isHasSDcard()) {
                File fileDir = Utils.makeDirs("/mnt/sdcard/com.ixnovel.tiantianlianche_t/Image/");
                PHOTO_FILE = new File(fileDir, ImageFactory.getPhotoFileName());
                PHOTO_URI = Uri.fromFile(PHOTO_FILE);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, PHOTO_URI);
                startActivityForResult(intent, CAMERA_PHOTO);
            } else {
                showToast("没有SD卡！");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 本地上传照片
    private void selectPhoto() {
        Intent intent;
        // Below API 19 it uses a GET_CONTENT chooser for openable images; from API 19 it picks
        // straight from external MediaStore images. Both return under LOCAL_PHOTO.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(TYPE_PHOTO);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, "选择图片"), LOCAL_PHOTO);
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, LOCAL_PHOTO);
        }
    }

    @Override
    public int getContentViewID() {
        return R.layout.coach_approve;
    }

    /**
     * Runs on the worker thread started by submit. The three ids go into the URL built by
     * Urls.getQualificationUrl, and the four photos go in the body.
     */
    private void doUpload(String regionId, String schoolId, String carType) {
        String urlString = Urls.getQualificationUrl(regionId, schoolId, carType);
        //使用apache相关包传图片
        Log.i("Log", "url: " + urlString);

        MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
        // Browser-compatible multipart mode with UTF-8 is used for the part headers.
        multipartEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        multipartEntityBuilder.setCharset(Charset.forName("UTF-8"));

        // Relies on the map keys being exactly 0 to 3, which holds once the submit check has seen
        // four entries, since each slot key is mPhotoSlot - 1. Key j picks both the stored URI and
        // the form part name, so slot 0 is sent as "trainerlicence" and slot 3 as
        // "vehiclelicence".
        for (int j = 0; j < mUriMap.size(); j++) {
            // Each stored URI is turned into a file path, and getSmallBitmapPath writes a reduced
            // copy named "image" plus the key, from image0 to image3, which is what gets uploaded.
            String imagePath = Utils.getFilePathFromContentUri(mUriMap.get(j), this);
            String filePath = Utils.getSmallBitmapPath(this, imagePath, "image" + j);
            Log.i("Log", "filePath: " + filePath);
            File file = new File(filePath);
            FileBody fileBody = new FileBody(file);
            multipartEntityBuilder.addPart(mKeyMap[j], fileBody);
        }
        HttpEntity httpEntity = multipartEntityBuilder.build();

        try {
            HttpParams httpParameters = new BasicHttpParams();
            // Connect and read timeouts are both 10 seconds. A timeout throws, which the catch
            // turns into the failure message.
            HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
            HttpConnectionParams.setSoTimeout(httpParameters, 10000);
            HttpClient client = new DefaultHttpClient(httpParameters);
            HttpPut httpPut = new HttpPut(urlString);

            // The authorization header value comes from the application's stored token and type.
            httpPut.addHeader("Authorization", MyApplication.getInstance().getTokenAndType());

            if (httpEntity != null) {
                httpPut.setEntity(httpEntity);
            }
            HttpResponse response = client.execute(httpPut);
            Log.i("Log", "getStatusCode: " + response.getStatusLine().getStatusCode());
            HttpEntity entity = response.getEntity();

            if (entity != null) {
                Log.i("Log", "response: " + entity.toString());
            }
            // Only status 200 counts as success, so any other code, including other 2xx codes,
            // sends the failure message.
            if (200 == response.getStatusLine().getStatusCode()) {
                mHandler.sendEmptyMessage(1);// 发送认证信息成功
            } else {
                mHandler.sendEmptyMessage(2);// 发送认证信息失败
            }
            client.getConnectionManager().shutdown();
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(2);// 发送认证信息失败
        }
    }

    // 认证界面初始化发送认证结果处理
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // mHandler is created with the activity on the main thread, so it can show toasts. Both
        // outcomes dismiss the progress dialog and finish the activity, so the screen closes after
        // a failure too.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showToast("发送成功");
                    break;

                case 2:
                    showToast("发送失败");
                    break;

                default:
                    break;
            }
            ProgressUtil.dismissProgressDialog();
            finish();
        }
    };

}
