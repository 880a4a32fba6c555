package com.ixnovel.tiantianlianche_t.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.baidu.mapapi.model.LatLng;
import com.ixnovel.tiantianlianche_t.chat.DemoContext;
import com.ixnovel.tiantianlianche_t.model.RatingsEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Checks and conversions shared by the screens.
 */
public class Utils {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 6 to 16 letters or digits (R.string.hint_register_password).
     */
    public static boolean isPasswordAvailable(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }

    /**
     * Hides the middle four digits, e.g. 13800000000 becomes 138****0000.
     */
    public static String getFuzzyPhoneNumber(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Reads a well-known-text point, "POINT (lng lat)". Returns null for any other text.
     */
    public static LatLng getLatLngFromString(String wkt) {
        try {
            String[] parts = wkt.substring(wkt.indexOf('(') + 1, wkt.indexOf(')')).trim().split("\\s+");
            return new LatLng(Double.parseDouble(parts[1]), Double.parseDouble(parts[0]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Mean of the five scores of every rating; 0 for none.
     */
    public static float getStar(List<RatingsEntity> ratings) {
        if (ratings.isEmpty()) {
            return 0;
        }
        double sum = 0;
        for (RatingsEntity r : ratings) {
            sum += r.getServicesQuality() + r.getTeachTech() + r.getCourseDesign()
                    + r.getTeachEnv() + r.getTrainerQuality();
        }
        return (float) (sum / (ratings.size() * 5));
    }

    /**
     * Forgets the signed-in user: the session, the chat token and the cached chat users.
     */
    public static void clearUserData(Context context) {
        InfoUtil.clearUserInfo(context);
        DemoContext.getInstance().getSharedPreferences().edit()
                .remove("DEMO_TOKEN").remove("DEMO_USERID").apply();
        DemoContext.getInstance().deleteUserInfos();
    }

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String Stream2String(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        InputStreamReader reader = new InputStreamReader(is, "UTF-8");
        char[] buffer = new char[1024];
        int n;
        while ((n = reader.read(buffer)) != -1) {
            sb.append(buffer, 0, n);
        }
        reader.close();
        return sb.toString();
    }

    public static boolean isHasSDcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static File makeDirs(String path) {
        File dir = new File(path);
        dir.mkdirs();
        return dir;
    }

    /**
     * The file path behind a file: or content: URI (the MediaStore DATA column).
     */
    public static String getFilePathFromContentUri(Uri uri, Context context) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Saves a copy of the picture at imagePath, reduced to fit 480x800, as name.jpg in the cache
     * folder, and returns its path.
     */
    public static String getSmallBitmapPath(Context context, String imagePath, String name) {
        return getSavedBitmapPath(context, ImageFactory.compressBySize(imagePath, 480, 800), name);
    }

    /**
     * Saves the bitmap as name.jpg in the cache folder and returns its path.
     */
    public static String getSavedBitmapPath(Context context, Bitmap bitmap, String name) {
        File file = new File(context.getCacheDir(), name + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getPath();
    }

    /**
     * Makes a grid inside a list row tall enough for all its rows of the given height.
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView, int itemHeight) {
        int count = gridView.getAdapter() == null ? 0 : gridView.getAdapter().getCount();
        if (gridView.getNumColumns() <= 0) {
            // Not laid out yet: a measure settles the column count the layout asks for.
            gridView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }
        int columns = Math.max(gridView.getNumColumns(), 1);
        int rows = (count + columns - 1) / columns;
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = rows * itemHeight + Math.max(rows - 1, 0) * gridView.getVerticalSpacing();
        gridView.setLayoutParams(params);
    }
}
