/*
 * Runs a single-screen photo editor. onCreate decodes the picture whose path arrives in the
 * "ImageUri" extra into a bitmap sized to the screen width, then wires a shared gallery, a
 * blend-mode gallery and a sticker grid to it. A GPU filter is always rendered from the untouched
 * decode into sourceBitmap. A frame choice blends sourceBitmap with a frame texture through a
 * Porter-Duff mode into mainImage, so a filter followed by a frame stacks, while a later filter
 * replaces the blended view. Three mode flags decide what a tap in the shared gallery does. Saving
 * captures canvasLayout as a JPEG, copies it to a numbered file, optionally opens ShareActivity
 * and ends the activity.
 */
package com.melneria.photowondereffect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.media.ExifInterface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.melneria.photowondereffect.filters.Filter1977;
import com.melneria.photowondereffect.filters.FilterAmaro;
import com.melneria.photowondereffect.filters.FilterBrannan;
import com.melneria.photowondereffect.filters.FilterEarlybird;
import com.melneria.photowondereffect.filters.FilterHefe;
import com.melneria.photowondereffect.filters.FilterHudson;
import com.melneria.photowondereffect.filters.FilterInkwell;
import com.melneria.photowondereffect.filters.FilterLomo;
import com.melneria.photowondereffect.filters.FilterLordKelvin;
import com.melneria.photowondereffect.filters.FilterNashville;
import com.melneria.photowondereffect.filters.FilterRise;
import com.melneria.photowondereffect.filters.FilterSierra;
import com.melneria.photowondereffect.filters.FilterSutro;
import com.melneria.photowondereffect.filters.FilterToaster;
import com.melneria.photowondereffect.filters.FilterValencia;
import com.melneria.photowondereffect.filters.FilterWalden;
import com.melneria.photowondereffect.filters.FilterXproII;
import com.melneria.photowondereffect.multitouch.stickers.BitmapSticker;
import com.melneria.photowondereffect.multitouch.stickers.StickerItem;
import com.melneria.photowondereffect.multitouch.photosortr.PhotoSortrView;
import com.melneria.photowondereffect.utils.BitmapUtils;
import com.melneria.photowondereffect.utils.CustomView;
import com.melneria.photowondereffect.utils.RecyclerItemClickListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import io.codetail.animation.ViewAnimationUtils;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageChromaKeyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLuminosityBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSourceOverBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSubtractBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

public class MasterActivity extends Activity implements View.OnClickListener {
    /**
     * Points at the most recently created activity. onCreate assigns it, and nothing in this class
     * clears it.
     */
    static MasterActivity instance;

    //UI
    private CustomView mainImage;
    /**
     * Frame overlay view. Its background is set from frameResIds when a frame is picked and again
     * each time a blend mode is re-applied.
     */
    private CustomView frameImage;
    /**
     * Six-column grid of stickerResIds thumbnails. It is shown and hidden with a circular reveal,
     * and panelHidden tracks whether it is hidden.
     */
    private RecyclerView stickerGrid;
    /**
     * Horizontal list of blendModeNames. A tap re-blends the current frame texture with
     * sourceBitmap in the chosen mode.
     */
    private RecyclerView effectModeGallery;
    /**
     * Horizontal list shared by filter mode and frame mode. Its adapter is swapped by the buttons,
     * and the mode flags decide what a tap does.
     */
    private RecyclerView commonGallery;

    /**
     * Parent view for the sticker hint and the save-failure snackbar.
     */
    private RelativeLayout snackbarAnchor;
    /**
     * The square region captured on save. onCreate sizes it canvasSize by canvasSize and centres
     * it in its parent.
     */
    private RelativeLayout canvasLayout;
    private AdView adView;

    /**
     * Multitouch sticker surface. The text and sticker buttons set it active, and the effects
     * button and onCreate set it inactive.
     */
    private PhotoSortrView photoSorter;

    /**
     * Shows an interstitial and finishes after a save. onResume asks it to load an ad each time
     * the activity resumes.
     */
    private InterstitialAdHelper adHelper;
    /**
     * Every sticker added so far. The whole list is handed to photoSorter on each add, and nothing
     * in this class removes entries.
     */
    public ArrayList<StickerItem> stickerItems;


    /**
     * The decoded, scaled and EXIF-rotated picture. Every filter is rendered from it, so one
     * filter never stacks on top of another.
     */
    private Bitmap originalBitmap;
    /**
     * Frame texture for selectedFrame, scaled to a canvasSize square. It stays null until the
     * first frame tap, which is also what first shows the blend-mode panel that reads it.
     */
    Bitmap blendBitmap;
    /**
     * Base image for every blend. It starts as a mutable copy of originalBitmap and is replaced by
     * each filter result.
     */
    private Bitmap sourceBitmap;
    /**
     * One renderer reused for every filter tap. Its image is deleted after each render.
     */
    private GPUImage gpuImage;
    private FilterList filterList;

    /**
     * Position of the last tapped frame, used as an index into frameResIds and blendResIds. It is
     * 0 before any frame tap.
     */
    private int selectedFrame;
    /**
     * Circular-reveal geometry shared by the sticker button and hideStickerPanel. Both recompute
     * it from stickerGrid's current bounds just before starting an animation.
     */
    int centerX;
    int centerY;
    int radius;
    private int screenHeight;
    /**
     * Screen width in pixels. It is used for both sides of the canvas, as the decode target and
     * for every blend result; for example, a 1080-pixel-wide screen gives 1080x1080 blends.
     */
    private int canvasSize;
    /**
     * File path taken from the "ImageUri" extra. decodeSampledBitmap decodes it and
     * applyExifRotation reads its EXIF data, so both depend on it being a readable file path.
     */
    private String imageUri;
    /**
     * Intermediate JPEG that saveImage writes before copying it to the numbered output file.
     */
    private File tempFile;


    /**
     * Starts true, so the delete hint is shown only for the first sticker added in each activity
     * instance.
     */
    private boolean showHint = true;

    /**
     * Frame drawables indexed by gallery position. The three frame arrays each hold 50 entries, so
     * position n picks entry n in this array, blendResIds and thumbResIds. Several positions here
     * use frame_colorgrid_8, as their inline numbers mark.
     */
    private int[] frameResIds = {
            R.drawable.frame_colorgrid_1, R.drawable.frame_colorgrid_2, R.drawable.frame_colorgrid_3,
            R.drawable.frame_colorgrid_4, R.drawable.frame_colorgrid_5, R.drawable.frame_colorgrid_6,
            R.drawable.frame_colorgrid_7, R.drawable.frame_colorgrid_8, R.drawable.frame_colorgrid_9,
            R.drawable.frame_colorgrid_8/*10*/, R.drawable.frame_colorgrid_11, R.drawable.frame_colorgrid_12,
            R.drawable.frame_colorgrid_8/*13*/, R.drawable.frame_colorgrid_8/*14*/, R.drawable.frame_colorgrid_8/*15*/,
            R.drawable.frame_colorgrid_8/*16*/, R.drawable.frame_colorgrid_8/*17*/, R.drawable.frame_colorgrid_18,
            R.drawable.frame_colorgrid_8/*19*/, R.drawable.frame_colorgrid_20, R.drawable.frame_colorgrid_21,
            R.drawable.frame_colorgrid_22, R.drawable.frame_colorgrid_8/*23*/, R.drawable.frame_colorgrid_8/*24*/,
            R.drawable.frame_colorgrid_8/*25*/, R.drawable.frame_colorgrid_8/*26*/, R.drawable.frame_colorgrid_8/*27*/,
            R.drawable.frame_colorgrid_8/*28*/, R.drawable.frame_colorgrid_8/*29*/, R.drawable.frame_colorgrid_8/*30*/,
            R.drawable.frame_colorgrid_31, R.drawable.frame_colorgrid_32, R.drawable.frame_colorgrid_33,
            R.drawable.frame_colorgrid_8/*34*/, R.drawable.frame_colorgrid_35, R.drawable.frame_colorgrid_36,
            R.drawable.frame_colorgrid_37, R.drawable.frame_colorgrid_38, R.drawable.frame_colorgrid_39,
            R.drawable.frame_colorgrid_40, R.drawable.frame_colorgrid_41, R.drawable.frame_colorgrid_8/*42*/,
            R.drawable.frame_colorgrid_43, R.drawable.frame_colorgrid_44, R.drawable.frame_colorgrid_45,
            R.drawable.frame_colorgrid_46, R.drawable.frame_colorgrid_47, R.drawable.frame_colorgrid_48,
            R.drawable.frame_colorgrid_8/*49*/, R.drawable.frame_colorgrid_8/*50*/};
    /**
     * Blend textures, decoded and scaled when a frame is tapped. They are indexed by the same
     * position as frameResIds.
     */
    private int[] blendResIds = {
            R.drawable.colorgrid_1, R.drawable.colorgrid_2, R.drawable.colorgrid_3,
            R.drawable.colorgrid_4, R.drawable.colorgrid_5, R.drawable.colorgrid_6,
            R.drawable.colorgrid_7, R.drawable.colorgrid_8, R.drawable.colorgrid_9,
            R.drawable.colorgrid_10, R.drawable.colorgrid_11, R.drawable.colorgrid_12,
            R.drawable.colorgrid_13, R.drawable.colorgrid_14, R.drawable.colorgrid_15,
            R.drawable.colorgrid_16, R.drawable.colorgrid_17, R.drawable.colorgrid_18,
            R.drawable.colorgrid_19, R.drawable.colorgrid_20, R.drawable.colorgrid_21,
            R.drawable.colorgrid_22, R.drawable.colorgrid_23, R.drawable.colorgrid_24,
            R.drawable.colorgrid_25, R.drawable.colorgrid_26, R.drawable.colorgrid_27,
            R.drawable.colorgrid_28, R.drawable.colorgrid_29, R.drawable.colorgrid_30,
            R.drawable.colorgrid_31, R.drawable.colorgrid_32, R.drawable.colorgrid_33,
            R.drawable.colorgrid_34, R.drawable.colorgrid_35, R.drawable.colorgrid_36,
            R.drawable.colorgrid_37, R.drawable.colorgrid_38, R.drawable.colorgrid_39,
            R.drawable.colorgrid_40, R.drawable.colorgrid_41, R.drawable.colorgrid_42,
            R.drawable.colorgrid_43, R.drawable.colorgrid_44, R.drawable.colorgrid_45,
            R.drawable.colorgrid_46, R.drawable.colorgrid_47, R.drawable.colorgrid_48,
            R.drawable.colorgrid_49, R.drawable.colorgrid_50
    };
    /**
     * The 50 thumbnails shown in commonGallery while the effects (frame) mode is on.
     */
    private int[] thumbResIds = {
            R.mipmap.thumb_colorgrid_1, R.mipmap.thumb_colorgrid_2, R.mipmap.thumb_colorgrid_3,
            R.mipmap.thumb_colorgrid_4, R.mipmap.thumb_colorgrid_5, R.mipmap.thumb_colorgrid_6,
            R.mipmap.thumb_colorgrid_7, R.mipmap.thumb_colorgrid_8, R.mipmap.thumb_colorgrid_9,
            R.mipmap.thumb_colorgrid_10, R.mipmap.thumb_colorgrid_11, R.mipmap.thumb_colorgrid_12,
            R.mipmap.thumb_colorgrid_13, R.mipmap.thumb_colorgrid_14, R.mipmap.thumb_colorgrid_15,
            R.mipmap.thumb_colorgrid_16, R.mipmap.thumb_colorgrid_17, R.mipmap.thumb_colorgrid_18,
            R.mipmap.thumb_colorgrid_19, R.mipmap.thumb_colorgrid_20, R.mipmap.thumb_colorgrid_21,
            R.mipmap.thumb_colorgrid_22, R.mipmap.thumb_colorgrid_23, R.mipmap.thumb_colorgrid_24,
            R.mipmap.thumb_colorgrid_25, R.mipmap.thumb_colorgrid_26, R.mipmap.thumb_colorgrid_27,
            R.mipmap.thumb_colorgrid_28, R.mipmap.thumb_colorgrid_29, R.mipmap.thumb_colorgrid_30,
            R.mipmap.thumb_colorgrid_31, R.mipmap.thumb_colorgrid_32, R.mipmap.thumb_colorgrid_33,
            R.mipmap.thumb_colorgrid_34, R.mipmap.thumb_colorgrid_35, R.mipmap.thumb_colorgrid_36,
            R.mipmap.thumb_colorgrid_37, R.mipmap.thumb_colorgrid_38, R.mipmap.thumb_colorgrid_39,
            R.mipmap.thumb_colorgrid_40, R.mipmap.thumb_colorgrid_41, R.mipmap.thumb_colorgrid_42,
            R.mipmap.thumb_colorgrid_43, R.mipmap.thumb_colorgrid_44, R.mipmap.thumb_colorgrid_45,
            R.mipmap.thumb_colorgrid_46, R.mipmap.thumb_colorgrid_47, R.mipmap.thumb_colorgrid_48,
            R.mipmap.thumb_colorgrid_49, R.mipmap.thumb_colorgrid_50
    };

    /**
     * The 21 thumbnails for filter mode. A tap at position n applies FilterList.filters.get(n),
     * which also holds 21 entries, so the two orders must stay aligned.
     */
    private int[] filterThumbResIds = {
            R.mipmap.filter1, R.mipmap.filter2, R.mipmap.filter3,
            R.mipmap.filter4, R.mipmap.filter5, R.mipmap.filter6,
            R.mipmap.filter7, R.mipmap.filter8, R.mipmap.filter9,
            R.mipmap.filter10, R.mipmap.filter11, R.mipmap.filter12,
            R.mipmap.filter13, R.mipmap.filter14, R.mipmap.filter15,
            R.mipmap.filter16, R.mipmap.filter17, R.mipmap.filter18,
            R.mipmap.filter19, R.mipmap.filter20, R.mipmap.filter21
    };
    /**
     * The 60 sticker images. The grid adapter and the grid tap handler both index this array, so
     * the tapped thumbnail and the added bitmap share a position.
     */
    private int[] stickerResIds = {
            R.mipmap.sticker_1, R.mipmap.sticker_2, R.mipmap.sticker_3,
            R.mipmap.sticker_4, R.mipmap.sticker_5, R.mipmap.sticker_6,
            R.mipmap.sticker_7, R.mipmap.sticker_8, R.mipmap.sticker_9,
            R.mipmap.sticker_10, R.mipmap.sticker_11, R.mipmap.sticker_12,
            R.mipmap.sticker_13, R.mipmap.sticker_14, R.mipmap.sticker_15,
            R.mipmap.sticker_16, R.mipmap.sticker_17, R.mipmap.sticker_18,
            R.mipmap.sticker_19, R.mipmap.sticker_20, R.mipmap.sticker_21,
            R.mipmap.sticker_22, R.mipmap.sticker_23, R.mipmap.sticker_24,
            R.mipmap.sticker_25, R.mipmap.sticker_26, R.mipmap.sticker_27,
            R.mipmap.sticker_28, R.mipmap.sticker_29, R.mipmap.sticker_30,
            R.mipmap.sticker_31, R.mipmap.sticker_32, R.mipmap.sticker_33,
            R.mipmap.sticker_34, R.mipmap.sticker_35, R.mipmap.sticker_36,
            R.mipmap.sticker_37, R.mipmap.sticker_38, R.mipmap.sticker_39,
            R.mipmap.sticker_40, R.mipmap.sticker_41, R.mipmap.sticker_42,
            R.mipmap.sticker_43, R.mipmap.sticker_44, R.mipmap.sticker_45,
            R.mipmap.sticker_46, R.mipmap.sticker_47, R.mipmap.sticker_48,
            R.mipmap.sticker_49, R.mipmap.sticker_50, R.mipmap.sticker_51,
            R.mipmap.sticker_52, R.mipmap.sticker_53, R.mipmap.sticker_54,
            R.mipmap.sticker_55, R.mipmap.sticker_56, R.mipmap.sticker_57,
            R.mipmap.sticker_58, R.mipmap.sticker_59, R.mipmap.sticker_60
    };

    /**
     * Set to true by the save button just before saveImage runs. When it is true, saveImage passes
     * the saved path to ShareActivity.
     */
    private boolean saveRequested = false;
    /**
     * The filter, effects and sticker buttons each set exactly one of these flags. commonGallery
     * taps act only in filter or frame mode, so in sticker mode they do nothing.
     */
    private boolean filterMode = false;
    private boolean stickerMode = false;
    private boolean frameMode = false;


    /**
     * Labels for effectModeGallery. Their order must match cases 0 to 4 of that gallery's tap
     * switch, where position 0 is OVERLAY and position 4 is SCREEN.
     */
    private String[] blendModeNames = {"OVERLAY", "LIGHTEN", "MULTIPLY", "DARKEN", "SCREEN"};

    /**
     * True while stickerGrid is hidden. It starts true to match onCreate making the grid
     * INVISIBLE, and it becomes true again only when a hide animation ends.
     */
    private boolean panelHidden = true;

    /**
     * Returns a new bitmap drawn through a rotation matrix with filtering on. createBitmap moves
     * the rotated bounds back to the origin, so 90 or 270 degrees swap the sides; for example,
     * 1080x720 becomes 720x1080.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Builds a new canvasSize square, draws background on it unblended at the origin, then draws
     * foreground over it at the origin with the given Porter-Duff mode. Neither input is scaled,
     * so anything beyond canvasSize is cut off. Both callers pass bitmaps sized from canvasSize.
     */
    private Bitmap blendBitmaps(Bitmap background, Bitmap foreground, PorterDuff.Mode blendMode) {
        Bitmap.Config config = background.getConfig();
        // getConfig can return null for some pixel formats, and createBitmap needs a config, so
        // the code falls back to ARGB_8888.
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }

        Bitmap newImage = Bitmap.createBitmap(canvasSize, canvasSize, config);
        Canvas newCanvas = new Canvas(newImage);
        newCanvas.drawBitmap(background, 0f, 0f, null);

        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(blendMode));
        newCanvas.drawBitmap(foreground, 0f, 0f, paint);

        return newImage;
    }

    /**
     * Reads only the image bounds first, then picks a power-of-two sample size that keeps both
     * sides within 1200 pixels. It decodes at that size, scales to canvasSize with FIT, and
     * applies EXIF rotation last, so the rotation works on the smaller bitmap.
     */
    private Bitmap decodeSampledBitmap(String picturePath) {
        int inSampleSize = 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(picturePath, options);

        // With a 4000x3000 image, the loop goes to 2000x1500 with inSampleSize 2, then to 1000x750
        // with 4, and stops. A 1200x900 image keeps inSampleSize 1.
        int sampleSize = 1200;

        int width = options.outWidth;
        int height = options.outHeight;

        // Halve the size until both sides fit within the limit
        while (width > sampleSize || height > sampleSize) {
            width /= 2;
            height /= 2;
            inSampleSize *= 2;
        }


        options.inJustDecodeBounds = false;

        // A fresh Options object is used for the real decode, so the bounds-only flag cannot carry
        // over. Only inSampleSize is set on it.
        options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;

        Bitmap bitmap = BitmapFactory.decodeFile(picturePath, options);
        bitmap = BitmapUtils.scaleBitmap(bitmap, canvasSize, canvasSize, BitmapUtils.ScaleType.FIT);
        // Rotation reads EXIF from the file at imageUri, not from this bitmap, so imageUri must
        // still hold the path that was just decoded.
        bitmap = applyExifRotation(bitmap);
        return bitmap;
    }

    /**
     * Reads the orientation tag from the file at imageUri and rotates by 90, 180 or 270 degrees to
     * match. If the file cannot be opened, orientation stays 0 and the default case returns the
     * bitmap unchanged. Undefined and mirrored orientations also fall to the default case and are
     * not flipped.
     */
    private Bitmap applyExifRotation(Bitmap bitmap) {
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(imageUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int orientation = 0;
        if (ei != null) {
            orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        }
        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                return bitmap;
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateBitmap(bitmap, 90);

            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateBitmap(bitmap, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateBitmap(bitmap, 270);

            default:
                return bitmap;
        }
    }


    /**
     * Creates the directory <external storage>/<app_name>/temp before checking the storage state.
     * When storage is mounted, the temp JPEG goes there; otherwise it goes to the app's files
     * directory. A missing file is created empty, and a failure to create it is only logged.
     */
    private void prepareTempFile() {
        File tempDir;
        String ExternalStorageDirectoryPath = Environment.getExternalStorageDirectory().toString();
        String targetPath = ExternalStorageDirectoryPath + "/" + getString(R.string.app_name) + "/temp";
        tempDir = new File(targetPath);
        tempDir.mkdirs();

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempFile = new File(ExternalStorageDirectoryPath + "/" + getString(R.string.app_name) + "/temp/", "image_temp.jpg");
        } else {
            tempFile = new File(getFilesDir(), "image_temp.jpg");
        }

        if (!tempFile.exists()) {
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes the display width as canvasSize and the height as screenHeight. onCreate calls this
     * first, because decoding, layout and blending all read canvasSize.
     */
    private void readScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        try {
            canvasSize = dm.widthPixels;
            screenHeight = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shrinks stickerGrid with a circular reveal from radius to 0, then on end makes it INVISIBLE
     * and sets panelHidden. It does not check panelHidden, so the save and effects paths and the
     * tail of onClick run it even when the grid is already hidden; the end state is the same.
     * panelHidden changes only when the animation ends, not when it starts.
     */
    private void hideStickerPanel() {
        centerX = stickerGrid.getLeft() + stickerGrid.getRight();
        centerY = stickerGrid.getTop() + stickerGrid.getBottom();
        radius = Math.max(stickerGrid.getWidth(), stickerGrid.getHeight());

        Animator reveal = ViewAnimationUtils.createCircularReveal(stickerGrid, centerX, centerY, radius, 0);
        reveal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                stickerGrid.setVisibility(View.INVISIBLE);
                panelHidden = true;
            }
        });
        reveal.start();
    }

    // Save image to SD card
    protected void saveImage() {
        // The drawing cache must be enabled before getDrawingCache returns the rendered layout. It
        // is turned off again once the temp file has been written.
        canvasLayout.setDrawingCacheEnabled(true);
        Bitmap b = canvasLayout.getDrawingCache(true);
        OutputStream output = null;
        try {
            // Writes the capture to the temp file as a JPEG at quality 90. A write failure is only
            // logged, and the copy below still runs on whatever tempFile holds.
            output = new FileOutputStream(tempFile);
            b.compress(Bitmap.CompressFormat.JPEG, 90, output);
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        File directory;
        File file;

        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The counter in the default shared preferences is incremented and stored before the copy.
        // A stored 0 therefore gives photo_effect_art1.JPEG, and a failed copy still uses up its
        // number.
        int count = sharedpreferences.getInt("count", 0);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("count", ++count);
        editor.apply();

        String ExternalStorageDirectoryPath = Environment.getExternalStorageDirectory().toString();
        String targetPath = ExternalStorageDirectoryPath + "/" + getString(R.string.app_name) + "/DCIM";
        directory = new File(targetPath);
        directory.mkdirs();
        // Saves to <app_name>/DCIM under external storage when it is mounted, otherwise to the
        // app's files directory, using the same count-based name in both places.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            file = new File(ExternalStorageDirectoryPath + "/" + getString(R.string.app_name) + "/DCIM/photo_effect_art" + count + ".JPEG");
        } else {
            file = new File(getFilesDir(), "photo_effect_art" + count + ".JPEG");
        }
        canvasLayout.setDrawingCacheEnabled(false);
        try {
            copyFile(tempFile, file);
        } catch (IOException e) {
            e.printStackTrace();
            // The editor stays open with the work in it, and nothing is shared.
            Snackbar.make(snackbarAnchor, "could not save the picture", Snackbar.LENGTH_LONG).show();
            return;
        }

        try {
            // Below KitKat, a media-mounted broadcast on the public DCIM directory requests a
            // rescan. From KitKat on, only the new file is scanned, with a completion callback
            // that does nothing. Any exception here is only logged.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM))));
            } else {
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (saveRequested) {
            // Passes the path under the same "ImageUri" key that onCreate reads.
            Intent intent = new Intent(this, ShareActivity.class);
            intent.putExtra("ImageUri", file.getAbsolutePath());
            startActivity(intent);
        }
        // Every save that was written ends this activity.
        adHelper.showAdThenFinish();
        finish();
    }


    /**
     * Adds a sticker built from the given bitmap and redisplays all stickers. The hint snackbar
     * appears once, with an OK action that dismisses it.
     */
    void addSticker(Bitmap bitmap) {
        if (showHint) {
            showHint = false;
            final Snackbar snackbar = Snackbar.make(snackbarAnchor, "double tap to delete", Snackbar.LENGTH_LONG);
            snackbar.setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    snackbar.dismiss();
                }
            });
            snackbar.show();
        }

        // The whole list, not just the new sticker, is reloaded into photoSorter, which is then
        // redrawn.
        stickerItems.add(new BitmapSticker(bitmap, getResources()));
        photoSorter.loadStickers(this, stickerItems);
        photoSorter.invalidate();
    }

    /**
     * Copies src to dst in 1 KB chunks until read returns -1. Opening dst with FileOutputStream
     * truncates any existing file. IOExceptions reach the caller, and saveImage treats one as a
     * failed save.
     */
    public void copyFile(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);

        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    @Override
    public void onBackPressed() {
        if (findViewById(R.id.commonPanel).getVisibility() == View.VISIBLE) {
            findViewById(R.id.commonPanel).setVisibility(View.GONE);
            findViewById(R.id.effectModePanel).setVisibility(View.GONE);
        } else {
            if (!panelHidden) {
                hideStickerPanel();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.btn_save:
                hideStickerPanel();
                // Set before calling saveImage so the saved path is routed to ShareActivity.
                saveRequested = true;
                saveImage();
                return;
            case R.id.btn_filter:
                frameMode = false;
                filterMode = true;
                stickerMode = false;
                findViewById(R.id.effectModePanel).setVisibility(View.GONE);
                findViewById(R.id.commonPanel).setVisibility(View.VISIBLE);
                // Filter mode reuses commonGallery with the 21 filter thumbnails, so a tap maps to
                // FilterList.filters by position.
                commonGallery.setAdapter(new FilterAdapter(this, filterThumbResIds));
                break;
            case R.id.btn_text:
                // Opens TextActivity and activates photoSorter. The break then hides the sticker
                // grid.
                startActivity(new Intent(this, TextActivity.class));
                photoSorter.setPhotoSorterActive(true);
                break;
            case R.id.btn_effects:
                frameMode = true;
                filterMode = false;
                stickerMode = false;
                findViewById(R.id.commonPanel).setVisibility(View.VISIBLE);
                hideStickerPanel();
                photoSorter.setPhotoSorterActive(false);
                // Frame mode shows the 50 frame thumbnails. The effect-mode panel stays as it is
                // until a frame is tapped.
                commonGallery.setAdapter(new FilterAdapter(this, thumbResIds));
                return;
            case R.id.btn_sticker:
                filterMode = false;
                stickerMode = true;
                frameMode = false;
                photoSorter.setPhotoSorterActive(true);
                stickerGrid.setAdapter(new StickerAdapter(this, stickerResIds));
                findViewById(R.id.stickerLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.effectModePanel).setVisibility(View.GONE);
                // Reveal geometry is recomputed from the grid's current bounds, and the same
                // fields are reused by hideStickerPanel.
                centerX = stickerGrid.getLeft() + stickerGrid.getRight();
                centerY = stickerGrid.getTop() + stickerGrid.getBottom();
                radius = Math.max(stickerGrid.getWidth(), stickerGrid.getHeight());
                if (panelHidden) {
                    // The grid is made visible as the reveal starts so the growing circle is
                    // drawn, and panelHidden is cleared at once instead of on animation end.
                    Animator reveal = ViewAnimationUtils.createCircularReveal(stickerGrid, centerX, centerY, 0, radius);
                    stickerGrid.setVisibility(View.VISIBLE);
                    reveal.start();
                    panelHidden = false;
                    return;
                }
                break;
            default:
                return;
        }
        hideStickerPanel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master);
        readScreenSize();
        prepareTempFile();
        instance = this;
        snackbarAnchor = (RelativeLayout) findViewById(R.id.coordinatorLayout);
        adHelper = new InterstitialAdHelper(this);
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        frameImage = (CustomView) findViewById(R.id.frameImage);
        mainImage = (CustomView) findViewById(R.id.mainImage);
        canvasLayout = (RelativeLayout) findViewById(R.id.mLayout);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_filter).setOnClickListener(this);
        findViewById(R.id.btn_text).setOnClickListener(this);
        findViewById(R.id.btn_effects).setOnClickListener(this);
        findViewById(R.id.btn_sticker).setOnClickListener(this);

        stickerItems = new ArrayList<>();
        photoSorter = (PhotoSortrView) findViewById(R.id.photoSorter);
        photoSorter.setPhotoSorterActive(false);
        gpuImage = new GPUImage(this);
        filterList = new FilterList();
        imageUri = getIntent().getStringExtra("ImageUri");
        originalBitmap = decodeSampledBitmap(imageUri);
        // A mutable copy, so sourceBitmap starts as the blend base while originalBitmap stays the
        // unfiltered source for filters.
        sourceBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);

        mainImage.setImageBitmap(originalBitmap);

        // The canvas is made square at the screen width and centred, matching the size of every
        // blend result.
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(canvasSize, canvasSize);
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
        canvasLayout.setLayoutParams(rllp);
        stickerGrid = (RecyclerView) findViewById(R.id.stickerGridView);
        stickerGrid.setVisibility(View.INVISIBLE);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 6);

        stickerGrid.setLayoutManager(layoutManager);

        stickerGrid.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Decodes the full sticker resource on each tap, using the same position as the
                // grid adapter.
                addSticker(BitmapFactory.decodeResource(getResources(), stickerResIds[position]));
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));


        effectModeGallery = (RecyclerView) findViewById(R.id.effectModeGallery);
        LinearLayoutManager layoutManagerEffectMode = new LinearLayoutManager(this);
        layoutManagerEffectMode.setOrientation(LinearLayoutManager.HORIZONTAL);
        effectModeGallery.setLayoutManager(layoutManagerEffectMode);
        effectModeGallery.setAdapter(new EffectModeAdapter(this, blendModeNames));

        effectModeGallery.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Re-applies the frame background, then blends sourceBitmap with blendBitmap in
                // the chosen mode; for example, position 2 gives MULTIPLY. This relies on a frame
                // having been tapped first, since only that sets blendBitmap and shows this panel.
                frameImage.setBackgroundResource(frameResIds[selectedFrame]);
                switch (position) {
                    case 0:
                        mainImage.setImageBitmap(blendBitmaps(sourceBitmap, blendBitmap, PorterDuff.Mode.OVERLAY));
                        break;
                    case 1:
                        mainImage.setImageBitmap(blendBitmaps(sourceBitmap, blendBitmap, PorterDuff.Mode.LIGHTEN));
                        break;
                    case 2:
                        mainImage.setImageBitmap(blendBitmaps(sourceBitmap, blendBitmap, PorterDuff.Mode.MULTIPLY));
                        break;
                    case 3:
                        mainImage.setImageBitmap(blendBitmaps(sourceBitmap, blendBitmap, PorterDuff.Mode.DARKEN));
                        break;
                    case 4:
                        mainImage.setImageBitmap(blendBitmaps(sourceBitmap, blendBitmap, PorterDuff.Mode.SCREEN));
                        break;
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        commonGallery = (RecyclerView) findViewById(R.id.commonGallery);
        LinearLayoutManager layoutManagerCommon = new LinearLayoutManager(this);
        layoutManagerCommon.setOrientation(LinearLayoutManager.HORIZONTAL);
        commonGallery.setLayoutManager(layoutManagerCommon);

        commonGallery.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (filterMode) {
                    // Builds a fresh filter for the tapped position and renders it from
                    // originalBitmap. The result becomes sourceBitmap, so later blends use the
                    // filtered image. The frame background is left as it is, while mainImage shows
                    // the unblended result.
                    gpuImage.setFilter(filterList.createFilter(filterList.filters.get(position)));
                    sourceBitmap = gpuImage.getBitmapWithFilterApplied(originalBitmap);
                    mainImage.setImageBitmap(sourceBitmap);
                    // Releases the renderer's image after each render, so the next tap starts
                    // clean.
                    gpuImage.deleteImage();
                } else if (frameMode) {
                    // Stores the position, sets the frame background, and loads that frame's blend
                    // texture scaled to a canvasSize square. It then shows an OVERLAY blend,
                    // matching position 0 of the blend-mode list, and opens the blend-mode panel.
                    selectedFrame = position;
                    frameImage.setBackgroundResource(frameResIds[selectedFrame]);
                    blendBitmap = BitmapFactory.decodeResource(getResources(), blendResIds[selectedFrame]);
                    blendBitmap = Bitmap.createScaledBitmap(blendBitmap, canvasSize, canvasSize, true);

                    mainImage.setImageBitmap(blendBitmaps(sourceBitmap, blendBitmap, PorterDuff.Mode.OVERLAY));
                    findViewById(R.id.effectModePanel).setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (tempFile.exists())
            tempFile.deleteOnExit();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            photoSorter.onCenterKeyPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adHelper != null) {
            adHelper.loadAd();
        }
        if (adView != null) {
            adView.resume();
        }
    }


    /**
     * Inner class, because createFilter uses the activity's resources and base context. The order
     * of filters is the gallery order and must match filterThumbResIds entry for entry.
     */
    public class FilterList {
        public List<FilterType> filters = new LinkedList<FilterType>();

        FilterList() {
            filters.add(FilterType.I_1977);
            filters.add(FilterType.I_AMARO);
            filters.add(FilterType.I_BRANNAN);
            filters.add(FilterType.I_EARLYBIRD);
            filters.add(FilterType.I_HEFE);
            filters.add(FilterType.I_HUDSON);
            filters.add(FilterType.I_INKWELL);
            filters.add(FilterType.I_LOMO);
            filters.add(FilterType.I_LORDKELVIN);
            filters.add(FilterType.I_NASHVILLE);
            filters.add(FilterType.I_SIERRA);
            filters.add(FilterType.I_SUTRO);
            filters.add(FilterType.I_TOASTER);
            filters.add(FilterType.I_VALENCIA);
            filters.add(FilterType.I_WALDEN);
            filters.add(FilterType.I_XPROII);

            filters.add(FilterType.CONTRAST);
            filters.add(FilterType.SEPIA);
            filters.add(FilterType.VIGNETTE);
            filters.add(FilterType.TONE_CURVE);
            filters.add(FilterType.LOOKUP_AMATORKA);
        }

        /**
         * Builds a new filter on every call, with no caching, so each gallery tap gets a fresh
         * instance. Fixed parameters are set per type.
         */
        private GPUImageFilter createFilter(FilterType type) {
            switch (type) {
                case CONTRAST:
                    return new GPUImageContrastFilter(2.f);
                case GAMMA:
                    return new GPUImageGammaFilter(2.f);
                case INVERT:
                    return new GPUImageColorInvertFilter();
                case PIXELATION:
                    return new GPUImagePixelationFilter();
                case HUE:
                    return new GPUImageHueFilter(90.0f);
                case BRIGHTNESS:
                    return new GPUImageBrightnessFilter(1.5f);
                case GRAYSCALE:
                    return new GPUImageGrayscaleFilter();
                case SEPIA:
                    return new GPUImageSepiaFilter();
                case SHARPEN:
                    GPUImageSharpenFilter sharpness = new GPUImageSharpenFilter();
                    sharpness.setSharpness(2.f);
                    return sharpness;
                case SOBEL_EDGE_DETECTION:
                    return new GPUImageSobelEdgeDetection();
                case THREE_X_THREE_CONVOLUTION:
                    GPUImage3x3ConvolutionFilter convolution = new GPUImage3x3ConvolutionFilter();
                    // This is the standard horizontal Sobel gradient kernel.
                    convolution.setConvolutionKernel(new float[]{
                            -1.0f, 0.0f, 1.0f,
                            -2.0f, 0.0f, 2.0f,
                            -1.0f, 0.0f, 1.0f
                    });
                    return convolution;
                case EMBOSS:
                    return new GPUImageEmbossFilter();
                case POSTERIZE:
                    return new GPUImagePosterizeFilter();
                case FILTER_GROUP:
                    List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
                    filters.add(new GPUImageContrastFilter());
                    filters.add(new GPUImageDirectionalSobelEdgeDetectionFilter());
                    filters.add(new GPUImageGrayscaleFilter());
                    return new GPUImageFilterGroup(filters);
                case SATURATION:
                    return new GPUImageSaturationFilter(1.0f);
                case EXPOSURE:
                    return new GPUImageExposureFilter(0.0f);
                case HIGHLIGHT_SHADOW:
                    return new GPUImageHighlightShadowFilter(0.0f, 1.0f);
                case MONOCHROME:
                    return new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
                case OPACITY:
                    return new GPUImageOpacityFilter(1.0f);
                case RGB:
                    return new GPUImageRGBFilter(1.0f, 1.0f, 1.0f);
                case WHITE_BALANCE:
                    return new GPUImageWhiteBalanceFilter(5000.0f, 0.0f);
                case VIGNETTE:
                    PointF centerPoint = new PointF();
                    centerPoint.x = 0.5f;
                    centerPoint.y = 0.5f;
                    // Centres the vignette at the normalised point (0.5, 0.5), with black as its
                    // colour and start and end values of 0.3 and 0.75.
                    return new GPUImageVignetteFilter(centerPoint, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
                case TONE_CURVE:
                    GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
                    // Reads the curve from a raw resource each time this case is built.
                    toneCurveFilter.setFromCurveFileInputStream(getResources().openRawResource(R.raw.tone_cuver_sample));
                    return toneCurveFilter;
                case BLEND_DIFFERENCE:
                    return createBlendFilter(GPUImageDifferenceBlendFilter.class);
                case BLEND_SOURCE_OVER:
                    return createBlendFilter(GPUImageSourceOverBlendFilter.class);
                case BLEND_COLOR_BURN:
                    return createBlendFilter(GPUImageColorBurnBlendFilter.class);
                case BLEND_COLOR_DODGE:
                    return createBlendFilter(GPUImageColorDodgeBlendFilter.class);
                case BLEND_DARKEN:
                    return createBlendFilter(GPUImageDarkenBlendFilter.class);
                case BLEND_DISSOLVE:
                    return createBlendFilter(GPUImageDissolveBlendFilter.class);
                case BLEND_EXCLUSION:
                    return createBlendFilter(GPUImageExclusionBlendFilter.class);
                case BLEND_HARD_LIGHT:
                    return createBlendFilter(GPUImageHardLightBlendFilter.class);
                case BLEND_LIGHTEN:
                    return createBlendFilter(GPUImageLightenBlendFilter.class);
                case BLEND_ADD:
                    return createBlendFilter(GPUImageAddBlendFilter.class);
                case BLEND_DIVIDE:
                    return createBlendFilter(GPUImageDivideBlendFilter.class);
                case BLEND_MULTIPLY:
                    return createBlendFilter(GPUImageMultiplyBlendFilter.class);
                case BLEND_OVERLAY:
                    return createBlendFilter(GPUImageOverlayBlendFilter.class);
                case BLEND_SCREEN:
                    return createBlendFilter(GPUImageScreenBlendFilter.class);
                case BLEND_ALPHA:
                    return createBlendFilter(GPUImageAlphaBlendFilter.class);
                case BLEND_COLOR:
                    return createBlendFilter(GPUImageColorBlendFilter.class);
                case BLEND_HUE:
                    return createBlendFilter(GPUImageHueBlendFilter.class);
                case BLEND_SATURATION:
                    return createBlendFilter(GPUImageSaturationBlendFilter.class);
                case BLEND_LUMINOSITY:
                    return createBlendFilter(GPUImageLuminosityBlendFilter.class);
                case BLEND_LINEAR_BURN:
                    return createBlendFilter(GPUImageLinearBurnBlendFilter.class);
                case BLEND_SOFT_LIGHT:
                    return createBlendFilter(GPUImageSoftLightBlendFilter.class);
                case BLEND_SUBTRACT:
                    return createBlendFilter(GPUImageSubtractBlendFilter.class);
                case BLEND_CHROMA_KEY:
                    return createBlendFilter(GPUImageChromaKeyBlendFilter.class);
                case BLEND_NORMAL:
                    return createBlendFilter(GPUImageNormalBlendFilter.class);
                case LOOKUP_AMATORKA:
                    GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
                    lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.lookup_amatorka));
                    return lookupFilter;
                case I_1977:
                    return new Filter1977(getBaseContext());
                case I_AMARO:
                    return new FilterAmaro(getBaseContext());
                case I_BRANNAN:
                    return new FilterBrannan(getBaseContext());
                case I_EARLYBIRD:
                    return new FilterEarlybird(getBaseContext());
                case I_HEFE:
                    return new FilterHefe(getBaseContext());
                case I_HUDSON:
                    return new FilterHudson(getBaseContext());
                case I_INKWELL:
                    return new FilterInkwell(getBaseContext());
                case I_LOMO:
                    return new FilterLomo(getBaseContext());
                case I_LORDKELVIN:
                    return new FilterLordKelvin(getBaseContext());
                case I_NASHVILLE:
                    return new FilterNashville(getBaseContext());
                case I_RISE:
                    return new FilterRise(getBaseContext());
                case I_SIERRA:
                    return new FilterSierra(getBaseContext());
                case I_SUTRO:
                    return new FilterSutro(getBaseContext());
                case I_TOASTER:
                    return new FilterToaster(getBaseContext());
                case I_VALENCIA:
                    return new FilterValencia(getBaseContext());
                case I_WALDEN:
                    return new FilterWalden(getBaseContext());
                case I_XPROII:
                    return new FilterXproII(getBaseContext());
            }
            // Every FilterType constant has a case above, so this line is reached only if a
            // constant is added without a case. A null type throws NullPointerException at the
            // switch instead.
            throw new IllegalStateException("No filter of that type!");
        }

        /**
         * Creates the blend filter by reflection, which needs a no-argument constructor, and sets
         * the launcher icon as its second input. Any failure is logged and null is returned. No
         * entry of FilterList.filters is a blend type, so the gallery never reaches this path.
         */
        private GPUImageFilter createBlendFilter(Class<? extends GPUImageTwoInputFilter> filterClass) {
            GPUImageTwoInputFilter filter = null;
            try {
                filter = filterClass.newInstance();
                filter.setBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
            } catch (Exception e) {
                e.printStackTrace();
                filter = null;
            }
            return filter;
        }

    }

    /**
     * Every filter createFilter can build. Only the 21 types added in the FilterList constructor
     * can be reached from the gallery.
     */
    enum FilterType {
        CONTRAST, GRAYSCALE, SHARPEN, SEPIA, SOBEL_EDGE_DETECTION, THREE_X_THREE_CONVOLUTION, FILTER_GROUP, EMBOSS, POSTERIZE,
        GAMMA, BRIGHTNESS, INVERT, HUE, PIXELATION, SATURATION, EXPOSURE, HIGHLIGHT_SHADOW, MONOCHROME, OPACITY, RGB,
        WHITE_BALANCE, VIGNETTE, TONE_CURVE, BLEND_COLOR_BURN, BLEND_COLOR_DODGE, BLEND_DARKEN, BLEND_DIFFERENCE, BLEND_DISSOLVE,
        BLEND_EXCLUSION, BLEND_SOURCE_OVER, BLEND_HARD_LIGHT, BLEND_LIGHTEN, BLEND_ADD, BLEND_DIVIDE, BLEND_MULTIPLY,
        BLEND_OVERLAY, BLEND_SCREEN, BLEND_ALPHA, BLEND_COLOR, BLEND_HUE, BLEND_SATURATION, BLEND_LUMINOSITY, BLEND_LINEAR_BURN,
        BLEND_SOFT_LIGHT, BLEND_SUBTRACT, BLEND_CHROMA_KEY, BLEND_NORMAL, LOOKUP_AMATORKA, I_1977, I_AMARO, I_BRANNAN, I_EARLYBIRD,
        I_HEFE, I_HUDSON, I_INKWELL, I_LOMO, I_LORDKELVIN, I_NASHVILLE, I_RISE, I_SIERRA, I_SUTRO, I_TOASTER,
        I_VALENCIA, I_WALDEN, I_XPROII
    }


}
