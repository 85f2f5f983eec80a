/*
 * Checks PhotoPicker's camera and gallery flows under Robolectric: which intent each starts and
 * what JSON text the result callback gets. The callback stores args[0] in results in call order,
 * so each test reads results by index.
 */
package optional.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PhotoPickerTest extends HostTestBase {
    private final List<Object> results = new ArrayList<>();
    private final PhotoPicker picker = new PhotoPicker(args -> results.add(args[0]));
    private Activity activity;

    @Before
    public void setUpActivity() {
        activity = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void cameraResultGivesPicturePathAndSize() throws Exception {
        // No app handles the capture intent yet, so nothing starts and false is returned.
        assertFalse(picker.openCamera(activity, PhotoPicker.REQUEST_CAMERA, true));
        installCamera(app);
        assertTrue(picker.openCamera(activity, PhotoPicker.REQUEST_CAMERA, true));
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra("output");
        // With a temp file, the output is a content URI whose authority ends in app id 1001.
        assertEquals("com.bytedance.rn.brnprovider1001", output.getAuthority());
        // Copies the 4 by 3 photo.png into the URI, as a camera app would.
        try (InputStream in = getClass().getResourceAsStream("photo.png");
             OutputStream out = app.getContentResolver().openOutputStream(output)) {
            in.transferTo(out);
        }
        // No data intent is passed, as with camera results; the picture is read from the temp
        // file.
        picker.handleActivityResult(activity, PhotoPicker.REQUEST_CAMERA, Activity.RESULT_OK, null);
        JSONObject result = new JSONObject((String) results.get(0));
        // The path points at the temp file, not at the content URI.
        assertTrue(result.getString("path").endsWith("Pictures/temp/TEMP_Picture.jpg"));
        assertEquals(Arrays.asList(4, 3), Arrays.asList(result.get("width"), result.get("height")));
    }

    @Test
    public void cameraWithoutTempFileWritesThroughMediaStore() throws Exception {
        installCamera(app);
        // false skips the temp file, so the output URI comes from MediaStore with authority
        // "media".
        assertTrue(picker.openCamera(activity, PhotoPicker.REQUEST_CAMERA, false));
        Uri output = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra("output");
        assertEquals("media", output.getAuthority());
        // Robolectric's resolver serves the picture for that URI.
        shadowOf(app.getContentResolver()).registerInputStream(output, getClass().getResourceAsStream("photo.png"));
        picker.handleActivityResult(activity, PhotoPicker.REQUEST_CAMERA, Activity.RESULT_OK, null);
        JSONObject result = new JSONObject((String) results.get(0));
        // Here path is the URI itself, and the mimetype is read from the image.
        assertEquals(Arrays.asList(output.toString(), 4, 3, "image/png"),
                Arrays.asList(result.get("path"), result.get("width"), result.get("height"), result.get("mimetype")));
    }

    @Test
    public void galleryGivesPickedUriAndCancelNoUriOrUnreadableUriGiveOneEmptyResult() throws Exception {
        picker.openGallery(activity, PhotoPicker.REQUEST_GALLERY);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStream(picked, getClass().getResourceAsStream("photo.png"));
        picker.handleActivityResult(activity, PhotoPicker.REQUEST_GALLERY, Activity.RESULT_OK, new Intent().setData(picked));
        // A result without data, a cancelled camera and a URI to a file that does not exist each
        // give "{}" after the first good result.
        picker.handleActivityResult(activity, PhotoPicker.REQUEST_GALLERY, Activity.RESULT_OK, new Intent());
        picker.handleActivityResult(activity, PhotoPicker.REQUEST_CAMERA, Activity.RESULT_CANCELED, null);
        picker.handleActivityResult(activity, PhotoPicker.REQUEST_GALLERY, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(app.getFilesDir(), "deleted.png"))));
        // The picked URI string becomes the path.
        assertEquals(picked.toString(), new JSONObject((String) results.get(0)).get("path"));
        assertEquals(Arrays.asList("{}", "{}", "{}"), results.subList(1, results.size()));
    }
}
