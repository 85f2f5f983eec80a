/*
 * Launches the camera or the gallery for one image and sends the picture's path, size and MIME
 * type to a React Native callback. openCamera picks an output target by platform level and stores
 * it in photoFile and photoUri: a MediaStore entry from API 29, a FileProvider uri from 24, or a
 * plain file uri below that; a fixed temp file is used instead when asked. handleActivityResult
 * reads those fields later, so the same instance must open the camera and receive its result.
 * Gallery results carry their uri in the result intent instead.
 */
package optional.reactnative;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;

import com.facebook.react.bridge.Callback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class PhotoPicker {
    /**
     * handleActivityResult matches these codes, so camera and gallery requests must use them to
     * get an answer.
     */
    public static final int REQUEST_CAMERA = 10091;
    public static final int REQUEST_GALLERY = 10092;

    private Callback callback;

    public PhotoPicker(Callback callback) {
        this.callback = callback;
    }

    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // A cancel is answered with an empty result whatever the request. Without a callback
        // nothing happens, and request codes other than the two constants get no answer.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (callback != null) {
                callback.invoke(ResultHelper.empty());
            }
        } else if (callback != null) {
            if (requestCode == REQUEST_CAMERA) {
                String path = null;
                // On API 29 and up only a uri exists, so the path stays null and the image is read
                // through the uri. When both a file and a uri exist, the file is decoded.
                if (photoFile != null) {
                    path = photoFile.getAbsolutePath();
                }
                callback.invoke(ResultHelper.of(buildImageResult(activity, photoUri, path)));
            } else if (requestCode == REQUEST_GALLERY) {
                // The result intent is dereferenced directly, so a gallery result must carry one.
                Uri uri = data.getData();
                if (uri != null) {
                    callback.invoke(ResultHelper.of(buildImageResult(activity, uri, null)));
                } else {
                    callback.invoke(ResultHelper.empty());
                }
            }
        }

    }

    /**
     * Reads only the image bounds and type, so no pixel memory is allocated. Without a path it
     * reads from the uri. With a path but no uri, or when the image can't be read, it returns an
     * empty map, which the caller answers.
     */
    private HashMap buildImageResult(Activity activity, Uri uri, String path) {
        HashMap hashMap = new HashMap();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inDither = true;
            if (TextUtils.isEmpty(path)) {
                InputStream openInputStream = activity.getContentResolver().openInputStream(uri);
                BitmapFactory.decodeStream(openInputStream, null, options);
                openInputStream.close();
            } else if (uri == null) {
                return hashMap;
            } else {
                BitmapFactory.decodeFile(path, options);
            }
            int height = options.outHeight;
            int width = options.outWidth;
            String mimeType = options.outMimeType;
            // With no path, the reported path is the uri string. With both a path and a uri, it is
            // the file path.
            if (TextUtils.isEmpty(path)) {
                hashMap.put("path", uri.toString());
            } else if (uri != null) {
                hashMap.put("path", path);
            }
            hashMap.put("height", Integer.valueOf(height));
            hashMap.put("width", Integer.valueOf(width));
            hashMap.put("mimetype", mimeType);
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
        // An I/O error before the puts leaves the map empty. Any non-empty result still goes to
        // the caller wrapped by ResultHelper.of.
        return hashMap;
    }

    public boolean openCamera(Activity activity, int requestCode, boolean useTempFile) {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Returns false only when no camera app resolves. It returns true even when no output uri
        // could be made and nothing was launched.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            if (!useTempFile) {
                if (Build.VERSION.SDK_INT >= 29) {
                    this.photoUri = createMediaStoreUri(activity);
                } else {
                    try {
                        photoFile = createPhotoFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (photoFile != null) {
                        if (Build.VERSION.SDK_INT >= 24) {
                            // Without a prefix, the authority is the fixed default provider name,
                            // an underscore, then the suffix. With a prefix it is prefix +
                            // ".rn.brnprovider" + suffix. FileProvider needs the result to match a
                            // provider declared in the manifest.
                            String suffix = RnManager.getInstance().getProviderSuffix();
                            String prefix = RnManager.getInstance().getAuthorityPrefix();
                            if (TextUtils.isEmpty(prefix)) {
                                this.photoUri = FileProvider.getUriForFile(activity, "com.bytedance.rn.brnprovider_" + suffix, photoFile);
                            } else {
                                this.photoUri = FileProvider.getUriForFile(activity, prefix + ".rn.brnprovider" + suffix, photoFile);
                            }
                        } else {
                            this.photoUri = Uri.fromFile(photoFile);
                        }
                    }
                }
            } else {
                // The temp path has a fixed name and any earlier file there is deleted, so each
                // capture overwrites the previous one. Its authority is the default name plus the
                // suffix, with no underscore and no prefix.
                photoFile = createTempFile(activity);
                if (photoFile != null) {
                    String suffix = RnManager.getInstance().getProviderSuffix();
                    this.photoUri = FileProvider.getUriForFile(activity, "com.bytedance.rn.brnprovider" + suffix, photoFile);
                }
            }
            System.out.println("photoUri = " + this.photoUri);
            if (this.photoUri != null) {
                // Before Lollipop the camera apps need an explicit grant for the output uri.
                if (Build.VERSION.SDK_INT < 21) {
                    for (ResolveInfo info : activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                        activity.grantUriPermission(info.activityInfo.packageName, this.photoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                }
                // "output" is the MediaStore capture extra that tells the camera app where to
                // write. The write grant lets that app use the content uri.
                intent.putExtra("output", this.photoUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.startActivityForResult(intent, requestCode);
            }
            return true;
        }
        return false;
    }

    private Uri createMediaStoreUri(Activity activity) {
        ContentValues contentValues = new ContentValues();
        // The display name is the current epoch milliseconds as text.
        contentValues.put("_display_name", System.currentTimeMillis() + "");
        // Always true here, because the method is only called on API 29 and up.
        if (Build.VERSION.SDK_INT >= 29) {
            contentValues.put("relative_path", "Pictures/preventpro");
        }
        contentValues.put("mime_type", "image/JPEG");
        return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    private File createPhotoFile() throws IOException {
        // File names have one-second resolution, taken from the local clock.
        String format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Pictures" + File.separator + "temp");
        if (!file.exists()) {
            file.mkdirs();
        }
        File photo = new File(file, format + ".jpg");
        // Returns null unless the storage holding the photo reports the "mounted" state.
        if ("mounted".equals(EnvironmentCompat.getStorageState(photo))) {
            return photo;
        }
        return null;
    }

    private File createTempFile(Activity activity) {
        File externalFilesDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!externalFilesDir.exists()) {
            externalFilesDir.mkdir();
        }
        File file = new File(externalFilesDir, "temp");
        if (!file.exists()) {
            file.mkdir();
        }
        File tempPicture = new File(file, "TEMP_Picture.jpg");
        if (tempPicture.exists()) {
            tempPicture.delete();
        }
        return tempPicture;
    }

    public void openGallery(Activity activity, int requestCode) {
        // Asks for a single openable image through GET_CONTENT and wraps the request in a chooser.
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "Pick an image"), requestCode);
    }

    /**
     * Set by openCamera and read by handleActivityResult when a camera result arrives.
     */
    private File photoFile = null;
    private Uri photoUri = null;
}
