package com.zalsafen.pda.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsafen.pda.phone.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static UI and device helpers shared by every screen: dialogs and tips, edit-field input,
 * the logged-in user, photos on disk and the camera, version and device id.
 */
public class PDAMethods {

    /**
     * 提示对话框: a modal dialog with msg and one OK button; returns at once. Skipped when the
     * activity is already finishing (handlers may fire late).
     */
    public static void errorDialog(String msg, Context context) {
        // A context that is not an Activity skips this check and always shows the dialog.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(String.valueOf(msg))
                .setPositiveButton(R.string.dialog_ok, null)
                .show();
    }

    /** 输入框内容, trimmed; never null. */
    public static String getEdit(EditText edit) {
        return edit.getText().toString().trim();
    }

    /** True when s is null or only spaces. */
    public static boolean isNull(String s) {
        // trim also strips tabs and other control characters, so those count as blank too.
        return s == null || s.trim().length() == 0;
    }

    /**
     * 提示: a transient notice that takes no focus. CUSTOMSHOW shows msg on the given colour for
     * SHOWTIME; the other show types fall back to a plain toast.
     */
    public static void tip(int showType, int color, String msg, Context context) {
        if (showType == PDACommon.CUSTOMSHOW) {
            showTip(context, color, msg, PDACommon.SHOWTIME);
        } else {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 退出提示: shows msg like tip for SHOWEXIT; the caller finishes on a second Back press.
     */
    public static void exit(int showType, int color, String msg, Activity activity) {
        if (showType == PDACommon.CUSTOMSHOW) {
            showTip(activity, color, msg, PDACommon.SHOWEXIT);
        } else {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    // Toast with the tip_toast view; a toast lasts at most LENGTH_LONG, a shorter time cancels it
    private static void showTip(Context context, int color, String msg, int showTime) {
        View view = LayoutInflater.from(context).inflate(R.layout.tip_toast, null);
        TextView text = (TextView) view.findViewById(R.id.tip_text);
        text.setText(msg);
        // color is a colour resource id, not an ARGB value.
        text.setBackgroundColor(context.getResources().getColor(color));
        final Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        // A showTime above 2000 ms picks LENGTH_LONG, and the delayed cancel then cuts the toast
        // off at showTime. For example, 1500 gives LENGTH_SHORT cancelled after 1.5 s.
        toast.setDuration(showTime > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
        // The cancel is posted on the main looper, so it runs on the UI thread whichever thread
        // calls this.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, showTime);
    }

    /**
     * 扫描专用输入框: the soft keyboard never opens for edit; it stays focusable and still takes
     * the hardware scanner's keys.
     */
    public static void NoKeyboard(EditText edit, Activity activity) {
        // setShowSoftInputOnFocus needs API 21 or later.
        edit.setShowSoftInputOnFocus(false);
        // This setting hides the keyboard for the whole window, not only for edit.
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /** 隐藏软键盘 now and keep the focus on edit so scanning can go on. */
    public static void NoKey(EditText edit, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
        getFocus(edit);
    }

    /** 获取焦点 */
    public static void getFocus(EditText edit) {
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        edit.requestFocus();
    }

    /** 登录用户 (userinfo/uname, written at login); "" when none. */
    public static String getUser(Context context) {
        SharedPreferences sp = context.getSharedPreferences("userinfo",
                Context.MODE_PRIVATE);
        String user = sp.getString("uname", "");
        return user != null ? user : "";
    }

    /**
     * Bare names of the image files directly in folderPath, sorted; an empty array when the
     * folder is missing or has none.
     */
    public static String[] getImageNames(String folderPath) {
        File[] files = new File(folderPath).listFiles();
        List<String> names = new ArrayList<String>();
        if (files != null) {
            for (File f : files) {
                // Locale.ROOT makes the extension match independent of the device language.
                String name = f.getName().toLowerCase(Locale.ROOT);
                if (f.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg")
                        || name.endsWith(".png") || name.endsWith(".bmp"))) {
                    // The name is returned in its original case.
                    names.add(f.getName());
                }
            }
        }
        String[] result = names.toArray(new String[0]);
        // Plain string order. The yyyyMMddHHmmssSSS names written by taking therefore sort oldest
        // first.
        Arrays.sort(result);
        return result;
    }

    /** Thumbnail of about width x height of the image file; null when it cannot be read. */
    public static Bitmap convertToBitmap(String path, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // First pass reads only the size and allocates no pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        // A missing file or a file that is not an image leaves the sizes at zero or below.
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample while the result stays at least width x height. For example,
        // 4000x3000 asked for at 400x300 gives sample 8, which is 500x375. The image never ends up
        // smaller than requested.
        while (opts.outWidth / (sample * 2) >= width
                && opts.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * 拍照: opens the camera for one photo saved as PDACommon.path + mypath + "/" + upc + "/"
     * + a time-stamped .jpg name. The file is handed to the camera through PhotoProvider; the
     * caller reloads its grid on RETURNPHOTOCODE.
     */
    public static void taking(Activity activity, String upc, String po, String stylenum,
            String mypath) {
        try {
            // This must name the same file that PhotoProvider maps from the URI below. The two
            // agree only when PDACommon.path ends with a separator, because this line joins it to
            // mypath with no "/".
            File dir = new File(PDACommon.path + mypath + "/" + upc + "/");
            // The result is not checked. An existing folder is fine.
            dir.mkdirs();
            String fileName = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US)
                    .format(new Date()) + ".jpg";
            Uri uri = new Uri.Builder().scheme("content")
                    .authority(activity.getPackageName() + PhotoProvider.AUTHORITY_SUFFIX)
                    .appendPath(mypath).appendPath(upc).appendPath(fileName).build();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The provider is not exported, so without these grants the camera could not write the
            // file.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, PDACommon.RETURNPHOTOCODE);
        } catch (Exception e) {
            // 没有相机或没有相机权限
            errorDialog(e.getMessage(), activity);
        }
    }

    /** Replaces the contents of container with the inflated layout and returns it. */
    public static View getView(LinearLayout container, int layout, Context context) {
        container.removeAllViews();
        // Inflating with attachToRoot false still applies the container's layout params. addView
        // then attaches the view exactly once.
        View view = LayoutInflater.from(context).inflate(layout, container, false);
        container.addView(view);
        return view;
    }

    /** 版本号 (versionName); "" on failure. */
    public static String getVersion(Context context) {
        try {
            String version = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return version != null ? version : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** 设备号: the IMEI where readable, else ANDROID_ID, else "". */
    public static String getIMEI(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (Exception e) {
            // Android 10+ 或无 READ_PHONE_STATE 权限
        }
        if (id == null) {
            // Used when the IMEI is unavailable. On Android 8 and later this value differs per app
            // signing key.
            id = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return id != null ? id : "";
    }
}
