/*
 * Lets an activity obtain an image, video or file from the camera, the gallery or a document
 * picker, and reports the result as a file path. show picks a fresh stamp and presents either an
 * item dialog or a cached inner view. Both click handlers converge on
 * onClick(DialogInterface,int), which launches an intent with one of the private request codes.
 * The host activity must pass its onActivityResult arguments to handleActivityResult, which crops,
 * downsamples, rotates or saves the media according to functionType and then notifies
 * selectListener or imageListener. tempFile and fileStamp carry state across that round trip, so
 * show must run before a capture is chosen.
 */
package com.bm.lib.common.android.presentation.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;

import com.bm.lib.common.android.R;
import com.bm.lib.common.android.common.Constants;
import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.file.DateUtils;
import com.bm.lib.common.android.common.file.FileIoUtil;
import com.bm.lib.common.android.common.file.FileTypes;
import com.bm.lib.common.android.presentation.callback.DrawableCallback;
import com.bm.lib.common.android.presentation.callback.StringCallback;
import com.bm.lib.common.android.presentation.callback.ViewCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class ImageSelectHelper implements DialogInterface.OnClickListener, View.OnClickListener {

    /**
     * Action indices: a tapped dialog item's position arrives as one of these values, and each
     * button id is mapped onto them, so an items array must list its choices in this order.
     */
    public final static int TAKE_PHOTO = 0;
    public final static int PICK_ALBUM = 1;
    public final static int RECORD_VIDEO = 2;
    public final static int PICK_VIDEO = 3;
    public final static int PICK_FILE = 4;

    /**
     * Request codes handed to startActivityForResult. handleActivityResult switches on them, and
     * any code without its own case, including REQUEST_PICK_FILE, takes the default branch.
     */
    private final static int REQUEST_CAPTURE_IMAGE = 0x10;
    private final static int REQUEST_PICK_IMAGE = 0x20;
    private final static int REQUEST_CROP = 0x30;
    private final static int REQUEST_PICK_VIDEO = 0x40;
    private final static int REQUEST_CAPTURE_VIDEO = 0x50;
    private final static int REQUEST_PICK_FILE = 0x60;

    /**
     * Public so a realtimeClickListener can tell which of the two realtime buttons it was given,
     * since onClick passes it the clicked view.
     */
    public static final int REALTIME_VOICE_ID = R.id.realtime_voice;
    public static final int REALTIME_VIDEO_ID = R.id.realtime_video;

    private Activity activity;
    /**
     * Capture target kept between launching the camera and handleActivityResult; it is reassigned
     * on each photo or video capture.
     */
    private File tempFile;
    private DrawableCallback imageListener;

    /**
     * Fresh UUID for each show call, used to name capture files so each session writes to a new
     * path.
     */
    private String fileStamp;

    private StringCallback selectListener;

    private FunctionType functionType = FunctionType.IMAGE_NORMAL;
    /**
     * Prefix for gallery images saved by handlePickedImage through buildFileName.
     */
    private String defaultName = "novalue";

    private StyleType styleType = StyleType.DIALOG_IMAGE;
    private ViewCallback innerViewListener;
    private View.OnClickListener realtimeClickListener;
    /**
     * Inflated once by inflateInnerView and reused on later show calls.
     */
    private View innerView;

    public ImageSelectHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns this so setup and show can be chained. styleType decides what appears, and NONE only
     * refreshes fileStamp.
     */
    public ImageSelectHelper show() {
        fileStamp = CommonUtils.uuid();
        switch (styleType) {
            case DIALOG_IMAGE:
                showItemsDialog(R.array.header_choose);
                break;
            case INNERVIEW:
                // Nothing here adds the inner view to a window; it is only handed to
                // innerViewListener.
                View dialogView = inflateInnerView();
                if (null != innerViewListener) {
                    innerViewListener.onViewClicked(dialogView);
                }
                break;
            case DIALOG_ALL:
                showItemsDialog(R.array.file_choose);
                break;
            case NONE:
                break;
        }
        return this;
    }

    /**
     * The helper passes itself as the item listener, so a tapped item's position arrives as which
     * in onClick(DialogInterface,int).
     */
    private void showItemsDialog(int array) {
        new AlertDialog.Builder(activity).setTitle("请选择方式").setItems(array, this)
                .setCancelable(true).show();
    }

    @SuppressLint("InflateParams")
    private View inflateInnerView() {
        if (innerView == null) {
            // Inflated with a null parent, which is why the InflateParams lint warning is
            // suppressed.
            innerView = LayoutInflater.from(activity).inflate(R.layout.viewstub_talk_pic, null);
            View.OnClickListener listener = this;
            innerView.findViewById(R.id.ablum).setOnClickListener(listener);
            innerView.findViewById(R.id.shot).setOnClickListener(listener);
            innerView.findViewById(R.id.video_ablum).setOnClickListener(listener);
            innerView.findViewById(R.id.video_shot).setOnClickListener(listener);
            innerView.findViewById(R.id.file).setOnClickListener(listener);
            innerView.findViewById(R.id.realtime_voice).setOnClickListener(listener);
            innerView.findViewById(R.id.realtime_video).setOnClickListener(listener);
            // Only the album and shot buttons stay visible. The others keep their listeners but
            // are INVISIBLE, which still reserves their layout space.
            innerView.findViewById(R.id.video_ablum).setVisibility(View.INVISIBLE);
            innerView.findViewById(R.id.video_shot).setVisibility(View.INVISIBLE);
            innerView.findViewById(R.id.file).setVisibility(View.INVISIBLE);
            innerView.findViewById(R.id.realtime_voice).setVisibility(View.INVISIBLE);
            innerView.findViewById(R.id.realtime_video).setVisibility(View.INVISIBLE);
        }
        return innerView;
    }

    @Override
    public void onClick(View view) {
        // Buttons are translated to the same action indices as dialog items, with a null dialog so
        // nothing is dismissed. The two realtime buttons skip that path and go to
        // realtimeClickListener.
        int id = view.getId();
        if (id == R.id.ablum) {
            onClick(null, PICK_ALBUM);
        } else if (id == R.id.shot) {
            onClick(null, TAKE_PHOTO);
        } else if (id == R.id.video_ablum) {
            onClick(null, PICK_VIDEO);
        } else if (id == R.id.video_shot) {
            onClick(null, RECORD_VIDEO);
        } else if (id == R.id.file) {
            onClick(null, PICK_FILE);
        } else if (id == R.id.realtime_voice) {
            if (null != realtimeClickListener) {
                realtimeClickListener.onClick(view);
            }
        } else if (id == R.id.realtime_video) {
            if (null != realtimeClickListener) {
                realtimeClickListener.onClick(view);
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case TAKE_PHOTO:
                Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes to tempFile through EXTRA_OUTPUT, and that path depends on the
                // fileStamp set by show.
                tempFile = new File(getCapturePhotoPath());
                FileIoUtil.ensureFileExists(tempFile.getPath());
                imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                activity.startActivityForResult(imageIntent, REQUEST_CAPTURE_IMAGE);
                break;
            case PICK_ALBUM:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                intent.putExtra("return-data", true);
                activity.startActivityForResult(Intent.createChooser(intent, "选择图片"),
                        REQUEST_PICK_IMAGE);
                break;
            case RECORD_VIDEO:
                // Video recording is skipped while styleType is DIALOG_IMAGE.
                if (StyleType.DIALOG_IMAGE != styleType) {
                    Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    tempFile = new File(getCaptureVideoPath());
                    FileIoUtil.ensureFileExists(tempFile.getPath());
                    videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                    activity.startActivityForResult(videoIntent, REQUEST_CAPTURE_VIDEO);
                }
                break;
            case PICK_VIDEO:
                Intent intentVideo = new Intent(Intent.ACTION_GET_CONTENT);
                intentVideo.addCategory(Intent.CATEGORY_OPENABLE);
                intentVideo.setType("video/*");
                intentVideo.putExtra("return-data", true);
                activity.startActivityForResult(Intent.createChooser(intentVideo, "选择视频"),
                        REQUEST_PICK_VIDEO);
                break;
            case PICK_FILE:
                Intent intentFile = new Intent(Intent.ACTION_GET_CONTENT);
                intentFile.addCategory(Intent.CATEGORY_OPENABLE);
                intentFile.setType("*/*");
                intentFile.putExtra("return-data", true);
                activity.startActivityForResult(Intent.createChooser(intentFile, "选择文件"),
                        REQUEST_PICK_FILE);
                break;
            default:
                break;
        }

        // dialog is null when this is called from an inner-view button.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        Debugger.printSimpleLog("onActivityResult：" + resultCode + "  RequestCode:" + requestCode);
        // Cancelled or failed results are ignored, so no listener hears about them.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAPTURE_IMAGE:
                    // IMAGE_HEAD sends the photo to the cropper, IMAGE_NORMAL sends it to
                    // handleFileResult, and NONE does nothing with it.
                    if (tempFile.exists()) {
                        switch (functionType) {
                            case IMAGE_HEAD:
                                startCrop(Uri.fromFile(tempFile));
                                break;
                            case IMAGE_NORMAL:
                                handleFileResult(tempFile);
                                break;
                        }
                    } else {
                        AppUtils.showToast(activity, "拍摄失败，找不到图像");
                    }
                    break;
                case REQUEST_PICK_IMAGE:
                    switch (functionType) {
                        case IMAGE_HEAD:
                            // A null path, returned when the Uri cannot be resolved, skips
                            // cropping without any callback.
                            String fileName = getPathFromIntent(data);
                            Debugger.printSimpleLog("相册头像地址:" + fileName);
                            if (fileName != null) {
                                startCrop(Uri.fromFile(new File(fileName)));
                            }
                            break;
                        case IMAGE_NORMAL:
                            handlePickedImage(data);
                            break;
                    }
                    break;
                // Only reached for IMAGE_HEAD, since only that type calls startCrop.
                case REQUEST_CROP:
                    handleCropResult(data);
                    break;
                case REQUEST_CAPTURE_VIDEO:
                    handleFileResult(tempFile);
                    break;
                // Picked videos are reported through onTextCleared, and other picked files through
                // onTextSubmitted in the default branch.
                case REQUEST_PICK_VIDEO:
                    String path = getPathFromIntent(data);
                    if (selectListener != null) {
                        selectListener.onTextCleared(path);
                    }
                    break;
                default:
                    path = getPathFromIntent(data);
                    if (selectListener != null) {
                        selectListener.onTextSubmitted(path);
                    }
                    break;
            }
        }
    }

    private void startCrop(Uri data) {
        // Uses the platform crop action. return-data true asks it to put the cropped bitmap into
        // the result's "data" extra, which handleCropResult reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        intent.putExtra("crop", "true");
        // 'aspectX' and 'aspectY' are the aspect ratio of the crop frame
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // Output is 150 by 150 pixels, matching the 1:1 frame.
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 处理裁剪结果
     */
    private void handleCropResult(Intent result) {
        // A missing intent or extras bundle ends the method here with no callback at all.
        Bundle extras = null;
        if (result != null) {
            extras = result.getExtras();
        }
        if (extras != null) {
            Bitmap bitmap = extras.getParcelable("data");
            // The drawable given to imageListener and the saved PNG both use the rounded bitmap.
            bitmap = AppUtils.toRoundedBitmap(bitmap);
            BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
            if (imageListener != null) {
                imageListener.onDrawableLoaded(drawable);
            }
            // A new UUID name for each crop keeps earlier crops from being overwritten.
            File resizedFile = new File(getCropImagePath());
            try {
                FileIoUtil.ensureFileExists(resizedFile.getPath());
                FileOutputStream tempos = new FileOutputStream(resizedFile);
                // PNG is lossless, so the quality argument of 80 has no effect.
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 80, tempos)) { // 存储成*.png
                    tempos.flush();
                    tempos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The path is reported after the write attempt, whether the write succeeded or threw.
            if (selectListener != null) {
                selectListener.onTextChanged(resizedFile.getPath());
            }
        }
    }

    /**
     * 处理图片相册选择回调
     */
    private void handlePickedImage(Intent result) {
        // Two-pass decode: the first pass, with inJustDecodeBounds set, reads only the dimensions.
        // calculateSampleSize turns those into a subsampling factor for the second, real decode.
        String filePath = getPathFromIntent(result);
        Debugger.printSimpleLog("filePath:" + filePath);
        File f = new File(filePath);
        if (f.exists()) {
            // Orientation is read from the original file's EXIF data before decoding and applied
            // to the bitmap afterwards.
            int degree = ImageFileUtil.getExifRotation(f.getPath()); // 纠正图片方向
            // Need to get the real image size/ Get capture image size
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);

            // Adjust large images
            options.inSampleSize = calculateSampleSize(options);
            Debugger.printSimpleLog("inSampleSize:" + options.inSampleSize);
            options.inJustDecodeBounds = false;

            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            // A null bitmap means the chosen file could not be decoded, which is reported through
            // onTextFailed.
            if (bitmap == null) {
                if (selectListener != null) {
                    selectListener.onTextFailed("解析文件失败，您选择的可能并不是图片");
                }
            } else {
                bitmap = ImageFileUtil.rotateBitmap(degree, bitmap);
                String path = buildFileName(defaultName); // 重命名保存，默认名为“novalue_日期.png”
                // The image is saved as IMAGE_DIR/defaultName_timestamp.png, and onTextChanged
                // fires only when compress returns true.
                File resizedFile = new File(Constants.IMAGE_DIR + "/" + path);
                FileIoUtil.ensureFileExists(resizedFile.getPath());
                try {
                    FileOutputStream tempos = new FileOutputStream(resizedFile);
                    if (bitmap.compress(Bitmap.CompressFormat.PNG, 80, tempos)) { // 存储成*.png
                        tempos.flush();
                        tempos.close();
                        if (selectListener != null) {
                            selectListener.onTextChanged(resizedFile.getPath());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String getPathFromIntent(Intent result) {
        String filePath = null;
        Debugger.printSimpleLog(result.getDataString() + "");
        // From KitKat on, resolving the Uri is left to ImageFileUtil.getPathFromUri. Older
        // versions query the MediaStore DATA column of the returned Uri and return null when the
        // cursor has no rows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // format >= 4.4
            filePath = ImageFileUtil.getPathFromUri(activity, result.getData());
        } else {
            Uri uri =  result.getData();
            String[] proj = {MediaStore.Images.Media.DATA};

            Cursor cursor = activity.managedQuery(uri, proj, null, null, null);
            //获取文件路径所在列的索引
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            //移动到首位
            if (cursor.moveToFirst()) {
                filePath = cursor.getString(column_index);
            }
        }
        return filePath;
    }

    /**
     * 生成文件名
     * @param name 默认名称
     * @return 文件名
     */
    private String buildFileName(String name) {
        // Joins name, an underscore, the current compact date-time and ".png". With the default
        // name this gives "novalue_" followed by the timestamp and ".png".
        String fileName = "";
        fileName += name;
        fileName += "_";
        fileName += DateUtils.formatCompactDateTime24(new Date());
        fileName += ".png";
        return fileName;
    }

    /**
     * Videos go to onTextCleared, and images are resized in place by ImageFileUtil before
     * onTextChanged. A missing file, or any other type, produces no callback.
     */
    private void handleFileResult(File f) {
        if (f.exists()) {
            if(FileTypes.isVideo(f.getPath())) {
                if (selectListener != null) {
                    selectListener.onTextCleared(f.getPath());
                }
            } else if(FileTypes.isImage(f.getPath())) {
                ImageFileUtil.resizeImageFile(f);
                if (selectListener != null) {
                    selectListener.onTextChanged(f.getPath());
                }
            }
        }
    }

    /**
     * Picks a divisor from nested size bounds, checked from the largest inward. Example: 2000 by
     * 1000 passes the 4800/3200, 3840/2560 and 2880/1920 checks but exceeds 1920 in width, so it
     * gets 3. The outermost height test is strict, so 4800 by 3200 falls to 6, while 960 by 640 or
     * smaller keeps 1.
     */
    private int calculateSampleSize(BitmapFactory.Options optionsImageSize) {
        int inSampleSize;
        Debugger.printSimpleLog("option:" + optionsImageSize.outWidth + "/" + optionsImageSize.outHeight);
        if (optionsImageSize.outWidth <= 4800 && optionsImageSize.outHeight < 3200) {
            if (optionsImageSize.outWidth <= 3840 && optionsImageSize.outHeight <= 2560) {
                if (optionsImageSize.outWidth <= 2880 && optionsImageSize.outHeight <= 1920) {
                    if (optionsImageSize.outWidth <= 1920 && optionsImageSize.outHeight <= 1280) {
                        if (optionsImageSize.outWidth <= 960 && optionsImageSize.outHeight <= 640) {
                            inSampleSize = 1;// 不改变尺寸
                        } else {
                            inSampleSize = 2;// 缩小到1/2
                        }
                    } else {
                        inSampleSize = 3;// 缩小到1/3
                    }
                } else {
                    inSampleSize = 4;// 缩小到1/4
                }
            } else {
                inSampleSize = 5;// 缩小到1/5
            }
        } else {
            inSampleSize = 6;// 缩小到1/6
        }
        return inSampleSize;
    }

    /**
     * 拍照的临时文件路径
     */
    @SuppressWarnings("StringBufferReplaceableByString")
    private String getCapturePhotoPath() {
        // Builds IMAGE_DIR, then "/_", then fileStamp and ".png". Repeated photos within one show
        // session reuse this same path.
        StringBuilder imageDir = new StringBuilder();
        imageDir.append(Constants.IMAGE_DIR).append("/")
                .append("_")
                .append(fileStamp).append(".png");
        return imageDir.toString();
    }

    /**
     * @return 返回处理后的图片路径
     */
    @SuppressWarnings("StringBufferReplaceableByString")
    private String getCropImagePath() {
        // Unlike the capture paths, this uses a fresh UUID on every call.
        StringBuilder file = new StringBuilder();
        file.append(Constants.IMAGE_DIR).append("/")
                .append(CommonUtils.uuid()).append(".png");
        return file.toString();
    }

    /**
     * 视频拍摄的临时文件路径
     */
    @SuppressWarnings("StringBufferReplaceableByString")
    private String getCaptureVideoPath() {
        StringBuilder file = new StringBuilder();
        // Builds VIDEO_DIR, then "/_", then fileStamp and ".mp4", mirroring the photo path.
        file.append(Constants.VIDEO_DIR).append("/")
                .append("_")
                .append(fileStamp).append(".mp4");
        return file.toString();
    }

    public void setImageListener(DrawableCallback imageListener) {
        this.imageListener = imageListener;
    }

    public void setSelectListener(StringCallback selectListener) {
        this.selectListener = selectListener;
    }

    public FunctionType getFunctionType() {
        return functionType;
    }

    /**
     * Read when a capture or pick result arrives, so changing it between launch and result changes
     * how that result is handled.
     */
    public void setFunctionType(FunctionType functionType) {
        this.functionType = functionType;
    }

    public String getDefaultName() {
        return defaultName;
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }

    public StyleType getStyleType() {
        return styleType;
    }

    /**
     * Must be set before show, which reads it. It also decides whether RECORD_VIDEO launches
     * anything.
     */
    public void setStyleType(StyleType styleType) {
        this.styleType = styleType;
    }

    public ViewCallback getInnerViewListener() {
        return innerViewListener;
    }

    public void setInnerViewListener(ViewCallback listener) {
        this.innerViewListener = listener;
    }

    /**
     * Receives clicks from both realtime buttons in the inner view; compare the view id with
     * REALTIME_VOICE_ID or REALTIME_VIDEO_ID.
     */
    public void setRealtimeClickListener(View.OnClickListener realtimeClickListener) {
        this.realtimeClickListener = realtimeClickListener;
    }

    /**
     * StyleType selects what show presents. FunctionType decides image handling: IMAGE_HEAD crops
     * to a rounded square, IMAGE_NORMAL saves the image as is, and NONE ignores image results.
     */
    public enum StyleType {DIALOG_IMAGE, DIALOG_ALL, INNERVIEW, NONE}
    public enum FunctionType {NONE, IMAGE_NORMAL, IMAGE_HEAD}
}
