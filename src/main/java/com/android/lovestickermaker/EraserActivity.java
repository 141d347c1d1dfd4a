/*
 * Runs an image eraser screen: a picked image is scaled to fit the view, and an editable copy,
 * bitmapMaster, is drawn through canvasMaster and shown in drawingImageView. Touches on that view
 * are mapped from screen to bitmap coordinates and, by DRAWING_MODE, become erase or restore
 * strokes, a lasso clip, a flood fill or a colour replace. Each finished edit is appended to four
 * parallel history lists. Undo and redo move entries between these and the redo lists, and
 * UpdateCanvas rebuilds the image by replaying them over lastEiditedBitmap. Saving copies the
 * result into highResolutionOutput, writes it as PNG on a background task, then leaves the screen.
 */
package com.android.lovestickermaker;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.gfc_adshelper.AdsHelper;
import com.android.gfc_adshelper.AdsID;
import com.android.gfc_adshelper.ad.banner.AlternateBanner;
import com.android.gfc_adshelper.ad.banner.BannerHelper;
import com.android.gfc_adshelper.ad.banner.CustomLinkBannerHelper;
import com.android.gfc_adshelper.ad.banner.FBBannerHelper;
import com.android.utility.eraserUtility.BrushView;
import com.android.utility.eraserUtility.TouchImageView1;
import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;

import base.BaseActivity;

import app.media.BitmapLoader;
import app.media.MediaUtils;

import showcase.ShowcaseConfig;
import showcase.ShowcaseSequence;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Queue;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class EraserActivity extends BaseActivity {
    /**
     * Set by makeHighResolutionOutput on the UI thread and read by imageSaveByAsync on its
     * background thread. Being static, it outlives the activity instance, so onDestroy recycles it
     * and sets it to null.
     */
    public static Bitmap highResolutionOutput;
    /**
     * Display density cast to int, so fractional densities are truncated: 2.75 becomes 2. Every
     * size derived from it in setUiSize (TARGET_OFFSET, spinner position) uses the truncated
     * value.
     */
    public int density;
    public LinearLayout topBar;
    public LinearLayout bottomBar;
    public RelativeLayout mainLayout;
    public RelativeLayout imageViewContainer;
    public LinearLayout widthContainer;

    public LinearLayout thresholdContainer;
    public BrushView brush;
    public TouchImageView1 drawingImageView;
    public ImageView newImageBtn;

    public TextView offsetTextView;
    public TextView widthTextView;
    /**
     * Brush diameter in screen pixels. The width slider shows BRUSH_SIZE minus 20, so the starting
     * 70 appears as 50. moveTopoint divides it by the current zoom to get the stroke width in
     * bitmap pixels.
     */
    public float BRUSH_SIZE = 70.0f;

    /**
     * Becomes true in lineTopoint once a stroke has reached INITIAL_DRAWING_COUNT_LIMIT move
     * events. While true, onTouch keeps drawing even when more than one pointer is down, instead
     * of handing the gesture to the view for pan or zoom.
     */
    public boolean IS_MULTIPLE_TOUCH_ERASING;
    /**
     * Move events counted in the current stroke, capped at INITIAL_DRAWING_COUNT_LIMIT. A stroke
     * with zero moves is not recorded on finger up, and a second finger arriving while it is above
     * zero discards the partial stroke.
     */
    public int INITIAL_DRAWING_COUNT;
    /**
     * Stroke width in bitmap pixels, fixed at touch down as BRUSH_SIZE / zoom: 70 at zoom 2 gives
     * 35. It is stored with each history step, so replay draws the stroke at the width it was made
     * with.
     */
    public int UPDATED_BRUSH_SIZE;
    /**
     * Vertical shift subtracted from the tap position by the flood fill and colour replace taps
     * before mapping into the bitmap. setUiSize sets it to density * 66.
     */
    public float TARGET_OFFSET;
    /**
     * Touch gesture state: 0 idle, 1 a single-finger edit in progress, 5 a gesture handed to the
     * image view. Fit, new image, undo, redo and save return early unless it is 0.
     */
    public int MODE = 0;
    /**
     * Edit mode: 1 erase, 2 restore, 3 colour replace, 4 flood fill, 7 lasso.
     * addDrawingPathToArrayList turns it into a history type: 1 and 2 and 7 keep their value,
     * while 3 and 4 both become 6.
     */
    public int DRAWING_MODE = 1;
    public int INITIAL_DRAWING_COUNT_LIMIT = 20;
    /**
     * Distance in screen pixels between the finger and the point that is drawn. lineTopoint and
     * moveTopoint subtract it from the touch y, so strokes follow the brush circle shown above the
     * finger. The offset slider sets it, from 0 up to 350.
     */
    public int OFFSET = 250;

    /**
     * Pixels cleared by the current flood fill or colour replace, in bitmap coordinates.
     * addDrawingPathToArrayList moves this vector into targetPointsArray and starts a new one, so
     * each step owns its own list.
     */
    public Vector<Point> targetPoints;

    /**
     * Path of the current stroke or lasso, in bitmap coordinates. After it is recorded it belongs
     * to the history list, and a fresh Path takes its place.
     */
    public Path drawingPath;
    /**
     * The bitmap shown by drawingImageView and drawn into through canvasMaster. setBitMap
     * recreates both together, so canvasMaster always draws into the current bitmapMaster.
     */
    public Bitmap bitmapMaster;
    public Canvas canvasMaster;
    public boolean isImageResized;
    public int imageViewHeight;
    public int imageViewWidth;
    /**
     * Full source image. resizedBitmap is its fit-to-view version, and is the source for restore
     * strokes, for reset and for undoing a fill.
     */
    public Bitmap originalBitmap;
    public Bitmap resizedBitmap;
    public String imagePath;
    public MediaScannerConnection msConn;
    public boolean isForJpgImageSave;
    public final int PNG = 1;
    public int SAVE_COUNT = 0;
    /**
     * Largest allowed difference per RGB channel for compareColor. The threshold slider sets it,
     * and a fill tap resets it to 25.
     */
    public int TOLERANCE = 50;
    /**
     * True when the last tap-based fill or replace changed the bitmap. The threshold slider
     * re-runs the operation only while it is true, and undo, redo, reset and switching into fill
     * mode clear it.
     */
    public boolean isBitmapUpdated;
    /**
     * When true, applyFloodFillWithProgressBar first removes the previous fill step before filling
     * again, so a threshold change replaces that fill instead of stacking a second step on it.
     */
    public boolean isAsyncExecuteForThresholdChange;
    /**
     * Set once any point of the current stroke maps inside the bitmap. A stroke that stays
     * entirely outside the image is not added to the history.
     */
    public boolean isTouchOnBitmap;
    public int TopBarButtonGap = 0;
    /**
     * Maximum history length. When it is reached, the oldest step is drawn permanently into
     * lastEiditedBitmap and dropped from the lists.
     */
    public int UNDO_LIMIT = 10;
    public Point mainViewSize;
    /**
     * Base image that every replay starts from. It holds the loaded or stored image plus any steps
     * baked in when the history was over UNDO_LIMIT.
     */
    public Bitmap lastEiditedBitmap;
    /**
     * History type for each step, index-aligned with paths, brushSizes and targetPointsArray. All
     * four must grow and shrink together, or replay pairs the wrong entries.
     */
    public Vector<Integer> erasing = new Vector<>();
    public Vector<Integer> brushSizes = new Vector<>();
    public float currentx = 0.0f;
    public float currenty = 0.0f;
    public boolean isPanning = false;
    private ArrayList<Path> paths = new ArrayList<>();
    /**
     * Redo side of the history. Undo moves the last entry of each of the four lists here, and redo
     * moves it back, so these lists stay index-aligned as well.
     */
    public Vector<Integer> redoBrushSizes = new Vector<>();

    public Vector<Integer> redoErasing = new Vector<>();

    private ArrayList<Path> redoPaths = new ArrayList<>();

    private ArrayList<Vector<Point>> redoTargetPointsArray = new ArrayList<>();
    private ArrayList<Vector<Point>> targetPointsArray = new ArrayList<>();
    @BindView(R.id.mIvRedo)
    public ImageView mIvRedo;
    @BindView(R.id.mSlideWidth)
    public Slider mSlideWidth;
    @BindView(R.id.mIvSave)
    public ImageView mIvSave;
    @BindView(R.id.mIvundo)
    public ImageView mIvundo;
    @BindView(R.id.mSliderOffset)
    public Slider mSliderOffset;
    @BindView(R.id.mSliderThreshold)
    public Slider mSliderThreshold;
    @BindView(R.id.mIvFit)
    public ImageView mIvFit;
    @BindView(R.id.mTabEraserOptions)
    public TabLayout mTabEraserOptions;
    @BindView(R.id.mIvReset)
    public ImageView mIvReset;

    public Context mContext;

    public ProgressBar spinner;
    private Uri imageUri;
    public Uri source;

    public int targetValueX;
    public int targetValueY;
    public int lassoStartX;
    public int lassoStartY;
    private int type;
    public boolean wasImageSaved;

    private static final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();

    /**
     * Must run before any touch handling, since moveTopoint and the fill code write into
     * drawingPath and targetPoints.
     */
    private void AllocatrVariable() {
        this.drawingPath = new Path();

        this.targetPoints = new Vector<>();
    }

    /**
     * Picks the largest power of two that keeps both halves of the image above the requested size.
     * For 4000x3000 with a request of 1000x1000, the halves are 2000x1500: a sample of 1 gives
     * 2000 and 1500, both above 1000, so it doubles to 2. Then 2000/2 = 1000 is not above 1000, so
     * 2 is returned.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Reverses encodeTobase64. BitmapFactory returns null when the decoded bytes are not an image.
     */
    public static Bitmap decodeBase64(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Decodes in two passes: the first pass reads only the dimensions, and the second decodes at
     * the sample size chosen from them, so the full-size image is never held in memory.
     */
    public static Drawable decodeSampledBitmapFromResource(Resources resources, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return new BitmapDrawable(BitmapFactory.decodeResource(resources, resId, options));
    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect.
     * updateOriginalImageToSharedPreference stores this text, and
     * getOriginalImageFromSharedPreference decodes it again.
     */
    public static String encodeTobase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * Returns the int in the first column of the first row of the "orientation" query, or 0 when
     * the cursor has no row. onActivityResult uses the result directly as a rotation in degrees.
     */
    public static int getOrientation(Context context, Uri photoUri) {
        Cursor cursor = context.getContentResolver().query(photoUri, new String[]{"orientation"}, null, null, null);
        try {
            if (cursor.moveToFirst() && cursor.getColumnCount() > 0) {
                return cursor.getInt(0);
            }
            cursor.close();
            cursor.close();
            return 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Maps tab positions to modes: 0 erase, 1 flood fill, 2 lasso, 3 restore, 4 zoom and pan. Any
     * other position changes nothing.
     */
    private void setTab(int tabId) {
        try {
            if (tabId == 0) {
                eraseBtnClicked();
            } else if (tabId == 1) {
                targetAreaBtnClicked();
            } else if (tabId == 2) {
                lassoBtnClicked();
            } else if (tabId == 3) {
                reDrawBtnClicked();
            } else if (tabId == 4) {
                zoomAndPanBtnClicked();
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            e.toString();
        }
    }

    private void setTabLayout() {
        // The first tab is tinted as selected from the start, to match the erase mode that
        // setBitMap enters through eraseBtnClicked.
        TabLayout.Tab tab = mTabEraserOptions.getTabAt(0);
        MediaUtils.tintSelectedTab(mContext, tab);
        mTabEraserOptions.setTabTextColors(getResources().getColor(R.color.unselected),
                getResources().getColor(R.color.black));
        try {

            mTabEraserOptions.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try {
                        // A tap that MediaUtils reports as too quick after the previous one is
                        // ignored, so neither the tint nor the mode changes for it.
                        if(MediaUtils.isRapidTap())
                        {
                            return;
                        }
                        mTabEraserOptions.setTabTextColors(getResources().getColor(R.color.unselected),
                                getResources().getColor(R.color.black));
                        MediaUtils.tintSelectedTab(mContext, tab);
                        setTab(tab.getPosition());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    try {
                        MediaUtils.tintUnselectedTab(mContext, tab);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    if(MediaUtils.isRapidTap())
                    {
                        return;
                    }
                    try {
                        MediaUtils.tintSelectedTab(mContext, tab);
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues one showcase hint per tab, in tab order 0 to 4. The singleUse handling reads the
     * stored sequence status: -1 skips the whole tour, and a positive value drops that many hints
     * from the front of the queue, so the tour resumes where it stopped.
     */
    private void showIntroView() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.delay = 200L;
        ShowcaseSequence showcaseSequence = new ShowcaseSequence(this);
        showcaseSequence.config = config;
        showcaseSequence.addTarget(mTabEraserOptions.getTabAt(0).getCustomView(), "Erase background and remove unwanted objects ");
        showcaseSequence.addTarget(mTabEraserOptions.getTabAt(1).getCustomView(), "only one click to auto magic effect ");
        showcaseSequence.addTarget(mTabEraserOptions.getTabAt(2).getCustomView(), "removing freehand selection background");
        showcaseSequence.addTarget(mTabEraserOptions.getTabAt(3).getCustomView(), "restore parts of an image to an earlier history state");
        showcaseSequence.addTarget(mTabEraserOptions.getTabAt(4).getCustomView(), "When the move tool is selected, click and drag anywhere in the image");
        if (showcaseSequence.singleUse) {
            // -1 means the whole sequence was already shown
            if (showcaseSequence.prefsManager.getSequenceStatus() == -1) {
                return;
            }
            // skip the items that were already shown
            if ((showcaseSequence.sequencePosition = showcaseSequence.prefsManager.getSequenceStatus()) > 0) {
                for (int i = 0; i < showcaseSequence.sequencePosition; i++) {
                    showcaseSequence.queue.poll();
                }
            }
        }
        if (showcaseSequence.queue.size() > 0) {
            showcaseSequence.showNextItem();
        }
    }

    /**
     * Same as encodeTobase64 except for the quality argument, which PNG does not use.
     */
    public String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Scanline flood fill from location. Each queued point that still matches is extended left
     * from p and right from q = p.x + 1. Every matching pixel on the way is replaced and recorded
     * in targetPoints, and matching pixels directly above and below it are queued. Matching is
     * always against the seed colour targetColor, so TOLERANCE is measured from the tapped colour,
     * not from each neighbour.
     */
    public void FloodFill(Bitmap bitmap, Point location, int targetColor, int replacementColor) {
        // The int 0 is fully transparent black. A seed with that colour leaves isBitmapUpdated
        // false, so the tap adds no history step.
        if (targetColor == 0) {
            this.isBitmapUpdated = false;
            return;
        }
        Queue<Point> queue = new LinkedList<>();
        queue.add(location);
        while (queue.size() > 0) {
            Point p = queue.poll();
            // A queued point may have been filled by an earlier scan since it was added. Because
            // compareColor returns false for 0, pixels already set to the transparent replacement
            // never match again, which is what ends the loop.
            if (compareColor(bitmap.getPixel(p.x, p.y), targetColor)) {
                Point q = new Point(p.x + 1, p.y);
                // p.x is moved in place, so this loop walks left until column 0 has been handled
                // or a non-matching pixel stops it.
                while (p.x >= 0 && compareColor(bitmap.getPixel(p.x, p.y), targetColor)) {
                    bitmap.setPixel(p.x, p.y, replacementColor);
                    this.targetPoints.add(new Point(p.x, p.y));
                    if (p.y > 0 && compareColor(bitmap.getPixel(p.x, p.y - 1), targetColor)) {
                        queue.add(new Point(p.x, p.y - 1));
                    }
                    if (p.y < bitmap.getHeight() - 1 && compareColor(bitmap.getPixel(p.x, p.y + 1), targetColor)) {
                        queue.add(new Point(p.x, p.y + 1));
                    }
                    p.x--;
                }
                // Continues right from the pixel next to the seed, up to the last column, filling
                // the other half of the same run.
                while (q.x < bitmap.getWidth() && compareColor(bitmap.getPixel(q.x, q.y), targetColor)) {
                    bitmap.setPixel(q.x, q.y, replacementColor);
                    this.targetPoints.add(new Point(q.x, q.y));
                    if (q.y > 0 && compareColor(bitmap.getPixel(q.x, q.y - 1), targetColor)) {
                        queue.add(new Point(q.x, q.y - 1));
                    }
                    if (q.y < bitmap.getHeight() - 1 && compareColor(bitmap.getPixel(q.x, q.y + 1), targetColor)) {
                        queue.add(new Point(q.x, q.y + 1));
                    }
                    q.x++;
                }
            }
        }
    }

    /**
     * Rebuilds bitmapMaster from lastEiditedBitmap by replaying every recorded step in order. The
     * lists paths, brushSizes, erasing and targetPointsArray are parallel and must have the same
     * length and order, or get(i) will mismatch or throw. Brush types: 1 erases along the stroke,
     * 2 paints back pixels from resizedBitmap, 7 keeps only what lies inside the lasso path, and 6
     * clears the stored pixel list from a fill or colour replace. When forSave is true, the
     * restore-mode tint and the invalidate are skipped; onDestroy and shareBtnClicked use this to
     * get the plain edited result.
     */
    public void UpdateCanvas(boolean forSave) {
        // Clearing first matters: drawing the base over old contents would keep erased pixels from
        // a step that undo has just removed.
        this.canvasMaster.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        this.canvasMaster.drawBitmap(this.lastEiditedBitmap, 0.0f, 0.0f, null);
        for (int i = 0; i < this.paths.size(); i++) {
            int brush_width = this.brushSizes.get(i).intValue();
            int brush_type = this.erasing.get(i).intValue();
            Paint paint = new Paint();
            if (brush_type == 1) {
                paint.setColor(Color.TRANSPARENT);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                // SRC with a transparent colour writes transparent pixels along the stroke instead
                // of blending over them. Without it, drawing it would leave the image unchanged.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                paint.setStrokeWidth((float) brush_width);
                this.canvasMaster.drawPath(this.paths.get(i), paint);
            } else if (brush_type == 2) {
                paint.setStrokeWidth((float) brush_width);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                // The shader and the canvas share the same origin, so each restored pixel takes
                // resizedBitmap's colour at the same coordinates. The opaque white colour only
                // supplies full alpha, since the shader supplies the colours.
                BitmapShader bitmapShader = new BitmapShader(this.resizedBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                paint.setColor(Color.WHITE);
                paint.setShader(bitmapShader);
                this.canvasMaster.drawPath(this.paths.get(i), paint);
            } else if (brush_type == 7) {
                // The copy keeps the current pixels. The cleared bitmap then gets the lasso filled
                // in opaque paint, and SRC_IN keeps the copy only where that fill exists. A pixel
                // outside the lasso has destination alpha 0 and so ends up transparent.
                Bitmap mutableBitmap = this.bitmapMaster.copy(this.bitmapMaster.getConfig(), true);
                new Canvas(mutableBitmap).drawBitmap(this.bitmapMaster, 0.0f, 0.0f, null);
                Canvas b_canvas = new Canvas(this.bitmapMaster);
                b_canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                Paint p = new Paint();
                b_canvas.drawPath(this.paths.get(i), p);
                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                b_canvas.drawBitmap(mutableBitmap, 0.0f, 0.0f, p);
            } else if (brush_type == 6) {
                // Type 6 steps carry no geometry. Each stored pixel is simply set to transparent
                // again, which repeats the fill or colour replace exactly as it first happened.
                Vector<Point> mTargetPoints = this.targetPointsArray.get(i);
                for (int j = 0; j < mTargetPoints.size(); j++) {
                    Point mtP = mTargetPoints.get(j);
                    this.bitmapMaster.setPixel(mtP.x, mtP.y, Color.TRANSPARENT);
                }
            }
        }
        if (!forSave) {
            if (this.DRAWING_MODE == 2) {
                // show the original image under a green tint in restore mode
                Bitmap r_bitmapMaster = this.bitmapMaster.copy(this.bitmapMaster.getConfig(), false);
                this.canvasMaster.drawBitmap(this.resizedBitmap, 0.0f, 0.0f, null);
                this.canvasMaster.drawColor(Color.argb(150, 0, 255, 20));
                this.canvasMaster.drawBitmap(r_bitmapMaster, 0.0f, 0.0f, null);
            }
            this.drawingImageView.invalidate();
        }
    }

    /**
     * Draws only the oldest step, at index 0, permanently into lastEiditedBitmap, so
     * addDrawingPathToArrayList can drop it from the lists and later replays still give the same
     * image. The branches match UpdateCanvas, applied to lastEiditedBitmap instead of
     * bitmapMaster.
     */
    public void UpdateLastEiditedBitmapForUndoLimit() {
        Canvas canvas = new Canvas(this.lastEiditedBitmap);
        for (int i = 0; i < 1; i++) {
            int brush_width = this.brushSizes.get(i).intValue();
            int brush_type = this.erasing.get(i).intValue();
            Paint paint = new Paint();
            if (brush_type == 1) {
                paint.setColor(Color.TRANSPARENT);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                paint.setStrokeWidth((float) brush_width);
                canvas.drawPath(this.paths.get(i), paint);
            } else if (brush_type == 2) {
                paint.setStrokeWidth((float) brush_width);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                BitmapShader bitmapShader = new BitmapShader(this.resizedBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                paint.setColor(Color.WHITE);
                paint.setShader(bitmapShader);
                canvas.drawPath(this.paths.get(i), paint);
            } else if (brush_type == 7) {
                // Lasso here follows the same copy, clear, fill and SRC_IN steps as in
                // UpdateCanvas, but works on lastEiditedBitmap.
                Bitmap mutableBitmap = this.lastEiditedBitmap.copy(this.lastEiditedBitmap.getConfig(), true);
                new Canvas(mutableBitmap).drawBitmap(this.lastEiditedBitmap, 0.0f, 0.0f, null);
                Canvas b_canvas = new Canvas(this.lastEiditedBitmap);
                b_canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                Paint p = new Paint();
                p.setAntiAlias(true);
                b_canvas.drawPath(this.paths.get(i), p);
                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                b_canvas.drawBitmap(mutableBitmap, 0.0f, 0.0f, p);
            } else if (brush_type == 6) {
                Vector<Point> mTargetPoints = this.targetPointsArray.get(i);
                for (int j = 0; j < mTargetPoints.size(); j++) {
                    Point mtP = mTargetPoints.get(j);
                    this.lastEiditedBitmap.setPixel(mtP.x, mtP.y, Color.TRANSPARENT);
                }
            }
        }
    }

    /**
     * Records the current step, trimming the oldest one when the history is full. With UNDO_LIMIT
     * 10 and ten steps stored, step 0 is baked and removed from all four lists, and the new step
     * brings the count back to 10.
     */
    public void addDrawingPathToArrayList() {
        System.out.println("dhaka addDrawingPathToArrayList");
        if (this.paths.size() >= this.UNDO_LIMIT) {
            UpdateLastEiditedBitmapForUndoLimit();
            this.targetPointsArray.remove(0);
            this.paths.remove(0);
            this.erasing.remove(0);
            this.brushSizes.remove(0);
        }
        // An empty history means the undo button may be disabled. Recording the first step enables
        // it again.
        if (this.paths.size() == 0) {
            this.mIvundo.setEnabled(true);
            this.mIvRedo.setEnabled(false);
        }
        // Modes 3 and 4 both store type 6, since their result is fully described by the pixel list
        // in targetPoints. For stroke and lasso steps, targetPoints is an empty vector that keeps
        // the lists aligned.
        if (this.DRAWING_MODE == 1) {
            this.erasing.add(Integer.valueOf(1));
        } else if (this.DRAWING_MODE == 2) {
            this.erasing.add(Integer.valueOf(2));
        } else if (this.DRAWING_MODE == 4 || this.DRAWING_MODE == 3) {
            this.erasing.add(Integer.valueOf(6));
        } else if (this.DRAWING_MODE == 7) {
            this.erasing.add(Integer.valueOf(7));
        }
        this.brushSizes.add(Integer.valueOf(this.UPDATED_BRUSH_SIZE));
        // The current Path and Vector are handed to the lists and replaced with new objects, so
        // the next stroke or fill cannot change a recorded step.
        this.paths.add(this.drawingPath);
        this.drawingPath = new Path();
        this.targetPointsArray.add(this.targetPoints);
        this.targetPoints = new Vector<>();
    }

    /**
     * Maps the tap into bitmap pixels as (touch minus view translation) / zoom, after shifting y
     * up by TARGET_OFFSET. With density 2 (TARGET_OFFSET 132), a tap at (500, 866), translation
     * (100, 34) and zoom 2 gives x = (500 - 100) / 2 = 200 and y = (866 - 132 - 34) / 2 = 350.
     */
    public void applyFloodFil(float touchX, float touchY) {
        this.isBitmapUpdated = false;
        float zoom = getImageViewZoom();
        touchY -= this.TARGET_OFFSET;
        PointF transform = getImageViewTranslation();
        int xVal = (int) ((touchX - transform.x) / zoom);
        int yVal = (int) ((touchY - transform.y) / zoom);
        if (xVal >= 0 && xVal < this.bitmapMaster.getWidth() && yVal >= 0 && yVal < this.bitmapMaster.getHeight()) {
            this.isBitmapUpdated = true;
            this.targetValueX = xVal;
            this.targetValueY = yVal;
            // Clearing the flag makes a new tap add a new fill step rather than replace the
            // previous one. Only the threshold slider sets it to true.
            this.isAsyncExecuteForThresholdChange = false;
            applyFloodFillWithProgressBar();
        }
    }

    /**
     * FLAG_NOT_TOUCHABLE blocks all touches while the fill runs on the UI thread, and it is
     * cleared in the inner runnable. The first 100 ms delay gives the spinner a chance
     * to draw before the fill blocks the thread. The second delay keeps the spinner up briefly
     * after the fill finishes.
     */
    public void applyFloodFillWithProgressBar() {
        this.thresholdContainer.setVisibility(View.GONE);
        this.spinner.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        this.mSliderThreshold.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // On a threshold change, undoForThresholdChange first puts back the pixels of the
                // previous fill. The fill below then starts from the same seed on restored pixels,
                // using the new TOLERANCE.
                if (EraserActivity.this.isAsyncExecuteForThresholdChange) {
                    EraserActivity.this.undoForThresholdChange();
                }
                // The seed colour is read at the moment of the fill, so it is the colour at the
                // stored target after any restore above.
                EraserActivity.this.FloodFill(EraserActivity.this.bitmapMaster, new Point(EraserActivity.this.targetValueX, EraserActivity.this.targetValueY), EraserActivity.this.bitmapMaster.getPixel(EraserActivity.this.targetValueX, EraserActivity.this.targetValueY), Color.TRANSPARENT);
                // FloodFill clears the flag only for a transparent seed. Otherwise the step is
                // recorded, and any redo history is dropped, since it no longer follows from the
                // current state.
                if (EraserActivity.this.isBitmapUpdated) {
                    EraserActivity.this.addDrawingPathToArrayList();
                    EraserActivity.this.resetRedoPathArrays();
                    EraserActivity.this.mIvundo.setEnabled(true);
                    EraserActivity.this.mIvRedo.setEnabled(false);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EraserActivity.this.spinner.setVisibility(View.GONE);
                        // The threshold slider is shown again only while still in flood fill mode.
                        if (EraserActivity.this.DRAWING_MODE == 4) {
                            EraserActivity.this.thresholdContainer.setVisibility(View.VISIBLE);
                        }
                        EraserActivity.this.mSliderThreshold.setEnabled(true);
                        EraserActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }, 100);
            }
        }, 100);
    }

    /**
     * Applies the lasso live during the gesture, with the same copy, clear, fill and SRC_IN steps
     * that UpdateCanvas replays for type 7. Paint's default FILL style closes the open outline
     * when filling, so the start point does not have to be repeated. onTouch records drawingPath
     * right after this call.
     */
    public void applyLasso() {
        Bitmap r_bitmapMaster = this.bitmapMaster.copy(this.bitmapMaster.getConfig(), true);
        new Canvas(r_bitmapMaster).drawBitmap(this.bitmapMaster, 0.0f, 0.0f, null);
        this.canvasMaster.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        Paint p = new Paint();
        p.setAntiAlias(true);
        this.canvasMaster.drawPath(this.drawingPath, p);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        this.canvasMaster.drawBitmap(r_bitmapMaster, 0.0f, 0.0f, p);
        this.drawingImageView.invalidate();
    }

    /**
     * Uses the same tap mapping as applyFloodFil. The tapped colour is cleared from the whole
     * bitmap, not just from the touched region. A transparent tap, or a tap outside the bitmap,
     * changes nothing and leaves isBitmapUpdated false.
     */
    public void applyRePlaceColor(float touchX, float touchY) {
        this.isBitmapUpdated = false;
        float zoom = getImageViewZoom();
        touchY -= this.TARGET_OFFSET;
        PointF transform = getImageViewTranslation();
        int xVal = (int) ((touchX - transform.x) / zoom);
        int yVal = (int) ((touchY - transform.y) / zoom);
        if (xVal >= 0 && xVal < this.bitmapMaster.getWidth() && yVal >= 0 && yVal < this.bitmapMaster.getHeight()) {
            int targetColor = this.bitmapMaster.getPixel(xVal, yVal);
            if (targetColor != 0) {
                this.targetValueX = xVal;
                this.targetValueY = yVal;
                System.out.println("Rajbari one targetColor: " + this.targetValueX + " " + this.targetValueY);
                rePlaceAcolorOfBitmap(this.bitmapMaster, targetColor, Color.TRANSPARENT);
                // A step is recorded only if at least one pixel was replaced. The redo lists are
                // cleared first, so they cannot refer to a state that no longer exists.
                if (this.targetPoints.size() != 0) {
                    this.isBitmapUpdated = true;
                    if (this.redoPaths.size() > 0) {
                        resetRedoPathArrays();
                    }
                    addDrawingPathToArrayList();
                }
            }
        }
    }

    /**
     * Returns false whenever either colour is the int 0 (fully transparent black), so cleared
     * pixels never match. Alpha is not compared. With TOLERANCE 25, (200,100,50) against
     * (220,90,70) differs by 20, 10 and 20 and matches, but (230,100,50) differs by 30 in red and
     * does not.
     */
    public boolean compareColor(int pickedColor, int targetColor) {
        if (pickedColor == 0 || targetColor == 0) {
            return false;
        }
        if (pickedColor == targetColor) {
            return true;
        }
        if (Math.abs(Color.red(pickedColor) - Color.red(targetColor)) > this.TOLERANCE || Math.abs(Color.green(pickedColor) - Color.green(targetColor)) > this.TOLERANCE || Math.abs(Color.blue(pickedColor) - Color.blue(targetColor)) > this.TOLERANCE) {
            return false;
        }
        return true;
    }

    /**
     * Redraws the whole current path each move instead of just the newest segment. Erasing with
     * SRC and restoring from the same source pixels give the same result when repeated, so this
     * gives a live preview without stacking effects. onTouch calls it only in modes 1 and 2.
     */
    public void drawOnTouchMove() {
        Paint p = new Paint();
        if (this.DRAWING_MODE == 1) {
            p.setStrokeWidth((float) this.UPDATED_BRUSH_SIZE);
            p.setColor(Color.TRANSPARENT);
            p.setStyle(Paint.Style.STROKE);
            p.setAntiAlias(true);
            p.setStrokeJoin(Paint.Join.ROUND);
            p.setStrokeCap(Paint.Cap.ROUND);
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        } else if (this.DRAWING_MODE == 2) {
            p.setStrokeWidth((float) this.UPDATED_BRUSH_SIZE);
            p.setStyle(Paint.Style.STROKE);
            p.setAntiAlias(true);
            p.setStrokeJoin(Paint.Join.ROUND);
            p.setStrokeCap(Paint.Cap.ROUND);
            BitmapShader bitmapShader = new BitmapShader(this.resizedBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            p.setColor(Color.WHITE);
            p.setShader(bitmapShader);
        }
        this.canvasMaster.drawPath(this.drawingPath, p);
        this.drawingImageView.invalidate();
    }

    public void eraseBtnClicked() {
        this.widthContainer.setVisibility(View.VISIBLE);
        this.thresholdContainer.setVisibility(View.GONE);
        // Leaving restore mode with recorded steps replays them. Since DRAWING_MODE is already 1
        // by then, the replay does not draw the green restore tint again.
        if (this.DRAWING_MODE == 2) {
            this.DRAWING_MODE = 1;
            if (this.paths.size() > 0) {
                UpdateCanvas(false);
            }
        }
        this.drawingImageView.setPan(false);
        this.isPanning = false;
        this.DRAWING_MODE = 1;
        changeBackground(this.DRAWING_MODE);
        this.brush.setMode(1);
        this.brush.invalidate();
    }

    /**
     * Resets the view's zoom to 1. It is ignored while a touch gesture is active, so the view does
     * not change in the middle of a stroke.
     */
    public void fitBtnClicked() {
        if (this.MODE != 0) {
            System.out.println("bangladesh: fitBtnClicked return");
            return;
        }
        this.drawingImageView.zoom = 1.0f;
        this.drawingImageView.applyZoom();
    }

    /**
     * Reads the PNG that saveBmEditedToInternalStorage writes to the app's private files when the
     * activity is destroyed. Returns null if it was never written or cannot be read, and setBitMap
     * then falls back to the freshly resized image.
     */
    public Bitmap getBmEditedfromInternalStorage() {
        System.out.println("dhaka gatBmEditedfromInternalStorage");
        try {
            FileInputStream stream = openFileInput("BITMAP_EDITED");
            Bitmap b = BitmapFactory.decodeStream(stream);
            stream.close();
            return b;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            System.out.println("dhaka FileNotFoundException");
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("dhaka IOException");
            return null;
        }
    }

    public Bitmap getBmOriginalfromInternalStorage() {
        System.out.println("dhaka gatBmOriginalfromInternalStorage");
        try {
            FileInputStream stream = openFileInput("BITMAP_ORIGINAL");
            Bitmap b = BitmapFactory.decodeStream(stream);
            stream.close();
            return b;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            System.out.println("dhaka FileNotFoundException");
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("dhaka IOException");
            return null;
        }
    }

    /**
     * Draws the stored base64 image straight onto canvasMaster, so canvasMaster must exist before
     * this call. Returns false without drawing when the saved flag is absent.
     */
    public boolean getEditedImageFromSharedPreference() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (!sharedPreferences.getBoolean("isEditedImageSaved", false)) {
            return false;
        }
        String editedImage = sharedPreferences.getString("editedImage", null);
        this.canvasMaster.drawBitmap(decodeBase64(editedImage), 0.0f, 0.0f, null);
        return true;
    }

    /**
     * Loads the image whose path was stored by updateImagePathToSharedPreference, and also
     * restores SAVE_COUNT. Returns false for a missing or empty path, a missing file, or any
     * failure while reading EXIF data or rotating.
     */
    public boolean getImageFromImagePath() {
        System.out.println("dhaka getImageFromImagePath start");
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String imgPath = sharedPreferences.getString("imagePath", null);
        this.SAVE_COUNT = sharedPreferences.getInt("saveCount", 0);
        System.out.println("bangladesh:SAVE_COUNT:" + this.SAVE_COUNT);
        System.out.println("dhaka getImageFromImagePath after SharedPreferences");
        if (imgPath == null || imgPath.isEmpty()) {
            System.out.println("dhaka getImageFromImagePath path.isEmpty");
            return false;
        }
        System.out.println("dhaka getImageFromImagePath after isEmpty");
        File imgFile = new File(imgPath);
        if (imgFile.exists()) {
            System.out.println("dhaka getImageFromImagePath before original bitmap assign");
            // The previous bitmap is recycled before the new decode, so its memory is freed before
            // another full-size image is loaded.
            if (this.originalBitmap != null) {
                this.originalBitmap.recycle();
                this.originalBitmap = null;
            }
            this.originalBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            System.out.println("dhaka getImageFromImagePath after original bitmap assign");
            try {
                ExifInterface exif = new ExifInterface(imgFile.getAbsolutePath());
                Matrix matrix = new Matrix();
                // EXIF ROTATE_180, ROTATE_90 and ROTATE_270 are turns of 180, 90 and 270 degrees.
                // Any other value leaves the matrix as identity, so createBitmap returns an
                // unrotated copy.
                switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        matrix.postRotate(180.0f);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        matrix.postRotate(90.0f);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        matrix.postRotate(270.0f);
                        break;
                }
                this.originalBitmap = Bitmap.createBitmap(this.originalBitmap, 0, 0, this.originalBitmap.getWidth(), this.originalBitmap.getHeight(), matrix, true);
                System.out.println("dhaka return true ");
                return true;
            } catch (Exception e) {
                System.out.println("dhaka getImageFromImagePath Exception");
                return false;
            }
        } else {
            System.out.println("dhaka:imgFile NOT exists:" + imgPath);
            System.out.println("dhaka return false ");
            return false;
        }
    }

    /**
     * Reverses updateOriginalImageToSharedPreference. originalBitmap is replaced only when the
     * saved flag is set.
     */
    public boolean getOriginalImageFromSharedPreference() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (!sharedPreferences.getBoolean("isOriginalImageSaved", false)) {
            return false;
        }
        this.originalBitmap = decodeBase64(sharedPreferences.getString("originalImage", null));
        return true;
    }

    /**
     * Reads the "_data" column, which holds a file path. Only the first row is used, and the
     * cursor is closed on both the normal path and the error path. Returns null when the provider
     * has no such column or no row.
     */
    public String getRealPathFromURI(Context cntx, Uri photoUri) {
        String[] filePathColumn = {"_data"};
        Cursor cursor = null;
        String path;
        try {
            cursor = cntx.getContentResolver().query(photoUri, filePathColumn, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
            cursor.moveToFirst();
            path = cursor.getString(columnIndex);
        } catch (RuntimeException e) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        cursor.close();
        return path;
    }

    /**
     * Must run before setUiSize and setBitMap, which read sizes from these views and draw into
     * drawingImageView.
     */
    public void getReferences() {
        this.mainLayout = findViewById(R.id.mainLayOut);

        this.widthContainer = findViewById(R.id.widthcontainer);


        this.thresholdContainer = findViewById(R.id.thresholdcontainer);
        this.thresholdContainer.setVisibility(View.GONE);
        this.drawingImageView = findViewById(R.id.drawingImageView1);

        this.brush = findViewById(R.id.brushContainingView);
        this.topBar = findViewById(R.id.topBar);
        this.bottomBar = findViewById(R.id.bottomBar);
        this.imageViewContainer = findViewById(R.id.imageViewContainer);


        this.newImageBtn = findViewById(R.id.newBtn);

        this.offsetTextView = findViewById(R.id.ofsetText);

        this.widthTextView = findViewById(R.id.widthText);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initView(Bundle savedInstanceState) {
        mContext = this;
        RelativeLayout mRlmainCustomBannerAd = findViewById(R.id.mRlmainCustomBannerAd);
        FrameLayout mFlBanner = findViewById(R.id.mFlBanner);

        LinearLayout mLlCustomBanner = findViewById(R.id.mLlCustomBanner);
        ImageView mIvCustomBanner = findViewById(R.id.mIvCustomBanner);

        // The banner network code stored in AdsID chooses one helper, and each helper gets the
        // same container views. An empty or unknown code hides the banner container. When the flag
        // is false, the custom-link banner is always used.
        if (AdsID.isAllAppAD_AdmobTrue_or_customFalse) {

            mFlBanner.setVisibility(View.VISIBLE);
            mLlCustomBanner.setVisibility(View.GONE);

            if (!AdsHelper.isEmptyStr(AdsID.Network_Banner)) {
                if (AdsID.Network_Banner.equalsIgnoreCase("a")) {
                    AlternateBanner.checkAdsStatus(AdsID.adsValueBanner, this, mRlmainCustomBannerAd, mFlBanner, mLlCustomBanner, mIvCustomBanner);
                } else if (AdsID.Network_Banner.equalsIgnoreCase("g")) {
                    BannerHelper.showBannerAd(this, mRlmainCustomBannerAd, mFlBanner, mLlCustomBanner, mIvCustomBanner);
                } else if (AdsID.Network_Banner.equalsIgnoreCase("f")) {
                    FBBannerHelper.showBannerAd(this, mRlmainCustomBannerAd, mFlBanner, mLlCustomBanner, mIvCustomBanner);
                } else if (AdsID.Network_Banner.equalsIgnoreCase("c")) {
                    CustomLinkBannerHelper.showCustomLinkBannerAd(this, mRlmainCustomBannerAd, mFlBanner, mLlCustomBanner, mIvCustomBanner);
                } else {
                    mRlmainCustomBannerAd.setVisibility(View.GONE);
                }
            } else {
                mRlmainCustomBannerAd.setVisibility(View.GONE);
            }
        } else {
            CustomLinkBannerHelper.showCustomLinkBannerAd(this, mRlmainCustomBannerAd, mFlBanner, mLlCustomBanner, mIvCustomBanner);
        }

        spinner = findViewById(R.id.progressBar);


        // Order matters here: views must be bound before setUiSize measures them, and setUiSize
        // must set imageViewWidth and imageViewHeight before setBitMap scales the image into them.
        AllocatrVariable();
        getReferences();
        setUiSize();

        setTabLayout();
        showIntroView();
        setOnClickActionsMethods();
        spinner.setVisibility(View.GONE);
        // The "path" extra names the image file. The "type" extra is kept for imageSaveByAsync,
        // where 0 opens the editor screen and any other value returns a result instead.
        if (getIntent() != null && getIntent().hasExtra("path")) {
            String path = getIntent().getStringExtra("path");
            type = getIntent().getIntExtra("type", 0);

            imageUri = Uri.fromFile(new File(path));
            if (imageUri != null) {
                originalBitmap = BitmapLoader.decodeSampledBitmap(this, imageUri);
            } else {
                Objects.toString(imageUri);
            }

        }

        // With wasImageSaved true, this first setBitMap takes its base image from the stored edit
        // in internal storage when one exists. The second setBitMap below, with wasImageSaved
        // false, rebuilds everything from a fresh full decode of the same path.
        this.wasImageSaved = true;
        setBitMap();
        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }
        this.originalBitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
        this.wasImageSaved = false;
        fitBtnClicked();
        setBitMap();

        // Shows the brush circle in the middle of the screen before any touch.
        updateBrush((float) (this.mainViewSize.x / 2), (float) (this.mainViewSize.y / 2));
        this.drawingImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Single-finger input draws. A second finger pans or zooms, unless the stroke has
                // already passed INITIAL_DRAWING_COUNT_LIMIT moves, in which case drawing
                // continues.
                if (!EraserActivity.this.isPanning && (event.getPointerCount() == 1 || EraserActivity.this.IS_MULTIPLE_TOUCH_ERASING)) {

                    // A new stroke resets the counters and enters MODE 1. The event is also passed
                    // to the view so it can start tracking, in case the touch turns into a pan or
                    // zoom.
                    if (action == MotionEvent.ACTION_DOWN) {
                        EraserActivity.this.isTouchOnBitmap = false;
                        EraserActivity.this.drawingImageView.onTouchEvent(event);
                        EraserActivity.this.MODE = 1;
                        EraserActivity.this.INITIAL_DRAWING_COUNT = 0;
                        EraserActivity.this.IS_MULTIPLE_TOUCH_ERASING = false;
                        if (EraserActivity.this.DRAWING_MODE == 1 || EraserActivity.this.DRAWING_MODE == 2 || EraserActivity.this.DRAWING_MODE == 7) {
                            EraserActivity.this.moveTopoint((TouchImageView1) v, EraserActivity.this.bitmapMaster, event.getX(), event.getY());
                        }
                        // The lasso outline on screen is kept in the brush view's own path, in
                        // screen coordinates and lifted by the brush offset. The bitmap-space copy
                        // is built in drawingPath by moveTopoint and lineTopoint.
                        if (EraserActivity.this.DRAWING_MODE == 7) {
                            EraserActivity.this.brush.path.reset();
                            EraserActivity.this.brush.path.moveTo(event.getX(), event.getY() - EraserActivity.this.brush.offset);
                        }
                        EraserActivity.this.updateBrush(event.getX(), event.getY());
                    } else if (action == MotionEvent.ACTION_MOVE) {
                        // Moves count only while MODE is 1. After the gesture has been handed to
                        // the view (MODE 5), single-finger moves are ignored here.
                        if (EraserActivity.this.MODE == 1) {
                            EraserActivity.this.currentx = event.getX();
                            EraserActivity.this.currenty = event.getY();
                            if (EraserActivity.this.DRAWING_MODE == 7) {
                                EraserActivity.this.brush.path.lineTo(event.getX(), event.getY() - EraserActivity.this.brush.offset);
                            }
                            EraserActivity.this.updateBrush(EraserActivity.this.currentx, EraserActivity.this.currenty);
                            if (EraserActivity.this.DRAWING_MODE == 1 || EraserActivity.this.DRAWING_MODE == 2 || EraserActivity.this.DRAWING_MODE == 7) {
                                EraserActivity.this.lineTopoint((TouchImageView1) v, EraserActivity.this.bitmapMaster, EraserActivity.this.currentx, EraserActivity.this.currenty);
                                if (EraserActivity.this.DRAWING_MODE != 7) {
                                    EraserActivity.this.drawOnTouchMove();
                                }
                            }
                        }
                    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                        if (EraserActivity.this.MODE == 1) {
                            // Each fill tap resets the tolerance, and the slider shown for it, to
                            // 25 before filling. The threshold slider can then re-run the fill
                            // with another tolerance.
                            if (EraserActivity.this.DRAWING_MODE == 4) {
                                EraserActivity.this.TOLERANCE = 25;
                                EraserActivity.this.mSliderThreshold.setValue(25);
                                EraserActivity.this.applyFloodFil(event.getX(), event.getY());
                            } else if (EraserActivity.this.DRAWING_MODE == 3) {
                                EraserActivity.this.applyRePlaceColor(event.getX(), event.getY());
                            } else if (EraserActivity.this.DRAWING_MODE == 1 || EraserActivity.this.DRAWING_MODE == 2 || EraserActivity.this.DRAWING_MODE == 7) {
                                // A stroke is recorded only if it had at least one move and
                                // touched the bitmap, so a plain tap in erase, restore or lasso
                                // mode adds nothing.
                                if (EraserActivity.this.INITIAL_DRAWING_COUNT > 0) {
                                    if (EraserActivity.this.DRAWING_MODE == 7) {
                                        EraserActivity.this.brush.path.reset();
                                        EraserActivity.this.brush.invalidate();
                                        if (EraserActivity.this.isTouchOnBitmap) {
                                            EraserActivity.this.applyLasso();
                                        }
                                    }
                                    if (EraserActivity.this.isTouchOnBitmap) {
                                        EraserActivity.this.addDrawingPathToArrayList();
                                    }
                                }
                            }
                        }
                        EraserActivity.this.IS_MULTIPLE_TOUCH_ERASING = false;
                        EraserActivity.this.INITIAL_DRAWING_COUNT = 0;
                        EraserActivity.this.MODE = 0;
                    }
                } else if (EraserActivity.this.INITIAL_DRAWING_COUNT > 0) {
                    if (EraserActivity.this.DRAWING_MODE == 1 || EraserActivity.this.DRAWING_MODE == 2) {
                        EraserActivity.this.UpdateCanvas(false);
                        EraserActivity.this.drawingPath.reset();
                    } else if (EraserActivity.this.DRAWING_MODE == 7) {
                        EraserActivity.this.brush.path.reset();
                        EraserActivity.this.brush.invalidate();
                        EraserActivity.this.drawingPath.reset();
                    }
                    EraserActivity.this.INITIAL_DRAWING_COUNT = 0;
                    EraserActivity.this.drawingImageView.onTouchEvent(event);
                    EraserActivity.this.MODE = 5;
                } else {
                    EraserActivity.this.drawingImageView.onTouchEvent(event);
                    EraserActivity.this.MODE = 5;
                }
                // Any finger lifting ends the gesture, whichever branch handled it.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                    EraserActivity.this.MODE = 0;
                }
                return true;
            }
        });

        // BRUSH_SIZE is always the slider value plus 20, so the starting 70 is shown as 50 and the
        // top value of 105 gives 125.
        this.mSlideWidth.setValueTo(105.0f);
        this.mSlideWidth.setValue((int) (this.BRUSH_SIZE - 20.0f));
        this.mSlideWidth.addOnChangeListener(new Slider.OnChangeListener() {

            @Override
            public void onValueChange(Slider slider, float value, boolean fromUser) {
                EraserActivity.this.BRUSH_SIZE = value + 20.0f;
                EraserActivity.this.updateBrushWidth();
            }
        });


        this.mSliderOffset.setValueTo(350.0f);
        // Starts the slider at OFFSET's initial 250. Each change moves the brush circle through
        // updateBrushOffset.
        this.mSliderOffset.setValue(this.OFFSET);
        this.mSliderOffset.addOnChangeListener(new Slider.OnChangeListener() {

            @Override
            public void onValueChange(Slider slider, float value, boolean fromUser) {
                EraserActivity.this.OFFSET = (int) value;
                EraserActivity.this.updateBrushOffset();
            }
        });


        // Tolerance runs from 0 to 50 and starts at 25, the same value a fill tap resets to.
        this.mSliderThreshold.setValueTo(50.0f);
        this.mSliderThreshold.setValue(25.0f);
        this.mSliderThreshold.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
            @Override
            public void onStartTrackingTouch(Slider slider) {

            }

            @Override
            public void onStopTrackingTouch(Slider slider) {
                if (EraserActivity.this.DRAWING_MODE == 3 || EraserActivity.this.DRAWING_MODE == 4) {
                    EraserActivity.this.TOLERANCE = (int) slider.getValue();
                    if (EraserActivity.this.isBitmapUpdated) {
                        if (EraserActivity.this.DRAWING_MODE == 4) {
                            EraserActivity.this.isAsyncExecuteForThresholdChange = true;
                            EraserActivity.this.applyFloodFillWithProgressBar();
                        } else if (EraserActivity.this.DRAWING_MODE == 3) {
                            EraserActivity.this.rePlaceAcolorOfBitmap(EraserActivity.this.bitmapMaster, EraserActivity.this.bitmapMaster.getPixel(EraserActivity.this.targetValueX, EraserActivity.this.targetValueY), Color.TRANSPARENT);
                        }
                    }
                }
            }
        });


    }


    /**
     * Works like eraseBtnClicked but selects lasso mode (7). Leaving restore mode replays the
     * history so the green tint goes away.
     */
    public void lassoBtnClicked() {
        this.widthContainer.setVisibility(View.VISIBLE);
        this.thresholdContainer.setVisibility(View.GONE);
        if (this.DRAWING_MODE == 2) {
            this.DRAWING_MODE = 7;
            UpdateCanvas(false);
        }
        this.drawingImageView.setPan(false);
        this.isPanning = false;
        this.DRAWING_MODE = 7;
        changeBackground(this.DRAWING_MODE);
        this.brush.setMode(3);
        this.brush.invalidate();
    }

    /**
     * Adds one point to the current stroke. The same mapping as the tap handlers applies, but y is
     * shifted by OFFSET. With OFFSET 250, touch y 900, translation y 50 and zoom 2, the point
     * lands at y = (900 - 250 - 50) / 2 = 300.
     */
    public void lineTopoint(TouchImageView1 v, Bitmap bitmap, float xTemp, float yTemp) {
        if (this.INITIAL_DRAWING_COUNT < this.INITIAL_DRAWING_COUNT_LIMIT) {
            this.INITIAL_DRAWING_COUNT++;
            if (this.INITIAL_DRAWING_COUNT == this.INITIAL_DRAWING_COUNT_LIMIT) {
                this.IS_MULTIPLE_TOUCH_ERASING = true;
            }
        }
        float zoom = getImageViewZoom();
        float drawingY = yTemp - ((float) this.OFFSET);
        PointF transform = getImageViewTranslation();
        int xVal = (int) ((xTemp - transform.x) / zoom);
        int yVal = (int) ((drawingY - transform.y) / zoom);
        // Only strictly positive coordinates inside the bitmap set the flag, and once set it stays
        // true for the rest of the stroke.
        if (!this.isTouchOnBitmap && xVal > 0 && xVal < bitmap.getWidth() && yVal > 0 && yVal < bitmap.getHeight()) {
            this.isTouchOnBitmap = true;
        }
        this.drawingPath.lineTo((float) xVal, (float) yVal);
    }

    /**
     * Starts a stroke at the mapped touch point. Any redo history is cleared here at touch down,
     * before it is known whether the stroke will be recorded. The stroke width is fixed here from
     * the zoom at that moment and is not changed by later zooming.
     */
    public void moveTopoint(TouchImageView1 v, Bitmap bitmap, float xTemp, float yTemp) {
        float zoom = getImageViewZoom();
        float drawingY = yTemp - ((float) this.OFFSET);
        if (this.redoPaths.size() > 0) {
            resetRedoPathArrays();
        }
        PointF transform = getImageViewTranslation();
        int xVal = (int) ((xTemp - transform.x) / zoom);
        int yVal = (int) ((drawingY - transform.y) / zoom);
        this.drawingPath.moveTo((float) xVal, (float) yVal);
        if (this.DRAWING_MODE == 7) {
            this.lassoStartX = xVal;
            this.lassoStartY = yVal;
        }
        this.UPDATED_BRUSH_SIZE = (int) (this.BRUSH_SIZE / zoom);
    }

    /**
     * Opens a content picker, and the result arrives in onActivityResult as request 1. It is
     * ignored during an active gesture.
     */
    public void newImageBtnClicked() {
        if (this.MODE != 0) {
            System.out.println("bangladesh: fitBtnClicked return");
            return;
        }
        Intent photoPickerIntent = new Intent();
        photoPickerIntent.setType("image/*");
        photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(photoPickerIntent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 returns a thumbnail in the "data" extra. Request 1 returns a content Uri from
        // the picker.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == 2 && resultCode == RESULT_OK) {
                if (this.originalBitmap != null) {
                    this.originalBitmap.recycle();
                    this.originalBitmap = null;
                }
                this.originalBitmap = (Bitmap) data.getExtras().get("data");
                this.wasImageSaved = false;
                fitBtnClicked();
                setBitMap();
            } else if (requestCode == 1 && resultCode == RESULT_OK) {
                // getRealPathFromURI may return null. updateImagePathToSharedPreference then
                // leaves the stored path unchanged.
                this.source = data.getData();
                this.imagePath = getRealPathFromURI(this, this.source);
                try {
                    // All three bitmaps are recycled before decoding the new image, to free
                    // memory. setBitMap sets resizedBitmap and bitmapMaster to null again and
                    // rebuilds them.
                    if (this.originalBitmap != null) {
                        this.originalBitmap.recycle();
                        this.originalBitmap = null;
                    }
                    if (this.resizedBitmap != null) {
                        this.resizedBitmap.recycle();
                        this.resizedBitmap = null;
                    }
                    if (this.bitmapMaster != null) {
                        this.bitmapMaster.recycle();
                        this.bitmapMaster = null;
                    }
                    System.out.println("bangladesh dhaka1");
                    this.originalBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(this.source));
                    if (this.originalBitmap == null) {
                        System.out.println("bangladesh dhaka100");
                    }
                    System.out.println("bangladesh dhaka3");
                    Matrix matrix = new Matrix();
                    System.out.println("dhaka before setBitMap");
                    // getOrientation returns 0 when the query finds no row or no orientation
                    // column, and that value is then used as the rotation angle.
                    int orientation = getOrientation(getBaseContext(), data.getData());
                    matrix.postRotate((float) orientation);
                    // Creates a rotated copy of the decoded image. An orientation of 0 leaves it
                    // as it is.
                    this.originalBitmap = Bitmap.createBitmap(this.originalBitmap, 0, 0, this.originalBitmap.getWidth(), this.originalBitmap.getHeight(), matrix, true);
                    // wasImageSaved false makes setBitMap start from the new image rather than a
                    // stored edit, and reset the history.
                    this.wasImageSaved = false;
                    fitBtnClicked();
                    setBitMap();
                } catch (FileNotFoundException e) {
                    System.out.println("dhaka before FileNotFoundException");
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("dhaka:onDestroy");
        updateImagePathToSharedPreference();
        // Replaying with forSave true removes the restore-mode tint before the edit is saved for
        // the next session.
        UpdateCanvas(true);
        saveBmEditedToInternalStorage(this.bitmapMaster);
        if (this.lastEiditedBitmap != null) {
            this.lastEiditedBitmap.recycle();
            this.lastEiditedBitmap = null;
        }
        if (this.originalBitmap != null) {
            this.originalBitmap.recycle();
            this.originalBitmap = null;
        }
        if (this.resizedBitmap != null) {
            this.resizedBitmap.recycle();
            this.resizedBitmap = null;
        }
        if (this.bitmapMaster != null) {
            this.bitmapMaster.recycle();
            this.bitmapMaster = null;
        }
        if (highResolutionOutput != null) {
            highResolutionOutput.recycle();
            highResolutionOutput = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        System.out.println("dhaka:onPause");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        System.out.println("dhaka:onSaveInstanceState");
    }

    @Override
    public void onStop() {
        super.onStop();
        System.out.println("dhaka:onStop");
    }

    @OnClick({R.id.mIvFit, R.id.mIvundo, R.id.mIvRedo, R.id.mIvSave, R.id.mIvReset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvClose:
                finish();
                break;
            case R.id.mIvFit:
                fitBtnClicked();
                break;
            case R.id.mIvRedo:
                redoBtnClicked();
                break;
            case R.id.mIvReset:
                resetBtnClicked();
                break;
            case R.id.mIvSave:
                shareBtnClicked();
                break;
            case R.id.mIvundo:
                undoBtnClicked();
                break;
        }
    }

    /**
     * Entering restore mode draws the unedited image, a green wash with alpha 150 over it, and
     * then the edited image on top, so erased areas show the original under a tint. The edited
     * image is copied first because drawing into canvasMaster overwrites bitmapMaster. The overlay
     * is skipped when already in restore mode, so the tint is not stacked twice.
     */
    public void reDrawBtnClicked() {
        if (this.DRAWING_MODE != 2) {
            Bitmap r_bitmapMaster = this.bitmapMaster.copy(this.bitmapMaster.getConfig(), false);
            this.canvasMaster.drawBitmap(this.resizedBitmap, 0.0f, 0.0f, null);
            this.canvasMaster.drawColor(Color.argb(150, 0, 255, 20));
            this.canvasMaster.drawBitmap(r_bitmapMaster, 0.0f, 0.0f, null);
        }
        this.widthContainer.setVisibility(View.VISIBLE);
        this.thresholdContainer.setVisibility(View.GONE);
        this.drawingImageView.setPan(false);
        this.isPanning = false;
        this.DRAWING_MODE = 2;
        changeBackground(this.DRAWING_MODE);
        this.brush.setMode(1);
        this.brush.invalidate();
    }

    /**
     * Scans every pixel, column by column, and clears each one within TOLERANCE of targetColor,
     * recording it in targetPoints. The cost grows with the image area: a 1080x1440 bitmap takes
     * 1,555,200 comparisons on the calling thread.
     */
    public void rePlaceAcolorOfBitmap(Bitmap bitmap, int targetColor, int replacementColor) {
        for (int i = 0; i < bitmap.getWidth(); i++) {
            for (int j = 0; j < bitmap.getHeight(); j++) {
                if (compareColor(bitmap.getPixel(i, j), targetColor)) {
                    bitmap.setPixel(i, j, replacementColor);
                    this.targetPoints.add(new Point(i, j));
                }
            }
        }
        this.drawingImageView.invalidate();
    }

    /**
     * Moves the newest redo entry of each of the four lists back onto the history at once, keeping
     * them index-aligned, then replays. The redo button is disabled when the last redo entry is
     * taken.
     */
    public void redoBtnClicked() {
        if (this.MODE != 0) {
            System.out.println("bangladesh: redoBtnClicked return");
            return;
        }
        this.isBitmapUpdated = false;
        int size = this.redoPaths.size();
        if (size != 0) {
            if (size == 1) {
                this.mIvRedo.setEnabled(false);
            }
            this.targetPointsArray.add(this.redoTargetPointsArray.remove(size - 1));
            this.paths.add(this.redoPaths.remove(size - 1));
            this.erasing.add(this.redoErasing.remove(size - 1));
            this.brushSizes.add(this.redoBrushSizes.remove(size - 1));
            if (!this.mIvundo.isEnabled()) {
                this.mIvundo.setEnabled(true);
            }
            UpdateCanvas(false);
        }
    }

    /**
     * "Yes" is on the negative button and "No" on the neutral one. Only "Yes" discards the
     * history.
     */
    public void resetBtnClicked() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Warning!");
        alertDialog.setMessage("Progress will be lost. Are you sure?");
        alertDialog.setNeutralButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clears both histories, draws the resized original back, and makes a fresh
                // mutable copy the replay base, so later undo or replay cannot bring earlier edits
                // back.
                EraserActivity.this.resetPathArrays();
                EraserActivity.this.canvasMaster.drawBitmap(EraserActivity.this.resizedBitmap, 0.0f, 0.0f, null);
                if (EraserActivity.this.lastEiditedBitmap != null) {
                    EraserActivity.this.lastEiditedBitmap.recycle();
                    EraserActivity.this.lastEiditedBitmap = null;
                }
                EraserActivity.this.lastEiditedBitmap = EraserActivity.this.resizedBitmap.copy(EraserActivity.this.resizedBitmap.getConfig(), true);
                EraserActivity.this.drawingImageView.invalidate();
                EraserActivity.this.mIvundo.setEnabled(false);
                EraserActivity.this.mIvRedo.setEnabled(false);
                EraserActivity.this.isBitmapUpdated = false;
            }
        });
        alertDialog.show();
    }

    /**
     * Clears both the history and the redo lists, all eight together so they stay aligned, and
     * disables both buttons.
     */
    public void resetPathArrays() {
        this.mIvundo.setEnabled(false);
        this.mIvRedo.setEnabled(false);
        this.targetPointsArray.clear();
        this.redoTargetPointsArray.clear();
        this.paths.clear();
        this.brushSizes.clear();
        this.erasing.clear();
        this.redoPaths.clear();
        this.redoBrushSizes.clear();
        this.redoErasing.clear();
    }

    /**
     * Called whenever a new step is made, since redo entries only make sense on top of the state
     * they were undone from.
     */
    public void resetRedoPathArrays() {
        this.mIvRedo.setEnabled(false);
        this.redoTargetPointsArray.clear();
        this.redoPaths.clear();
        this.redoBrushSizes.clear();
        this.redoErasing.clear();
    }

    /**
     * Scales the image to fit the view: landscape images match imageViewWidth, others match
     * imageViewHeight, and the other side keeps the aspect ratio. For 4000x3000 and a width of
     * 1080, the target is 1080x810 with scale 0.27, and the vertical shift (810 - 3000 * 0.27) / 2
     * is 0. For 3000x4000 and a height of 1500, the target is 1125x1500 with scale 0.375.
     */
    public Bitmap resizeBitmapByCanvas(boolean matchToWidth) {
        float bitmapWidth = (float) this.originalBitmap.getWidth();
        float bitmapHeight = (float) this.originalBitmap.getHeight();
        float targetWidth;
        float targetHeight;
        if (bitmapWidth > bitmapHeight) {
            targetWidth = (float) this.imageViewWidth;
            targetHeight = (targetWidth * bitmapHeight) / bitmapWidth;
        } else {
            targetHeight = (float) this.imageViewHeight;
            targetWidth = (targetHeight * bitmapWidth) / bitmapHeight;
        }
        // only scale down, never up
        if (targetWidth > bitmapWidth || targetHeight > bitmapHeight) {
            // When fitting would enlarge the image, the original object itself is returned and
            // isImageResized stays false.
            return this.originalBitmap;
        }
        Bitmap backgroundImage = Bitmap.createBitmap((int) targetWidth, (int) targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(backgroundImage);
        float scaleX = targetWidth / bitmapWidth;
        Matrix transformation = new Matrix();
        transformation.postTranslate(0.0f, (targetHeight - (bitmapHeight * scaleX)) / 2.0f);
        transformation.preScale(scaleX, scaleX);
        Paint paint = new Paint();
        // Bitmap filtering smooths the downscale instead of sampling nearest pixels.
        paint.setFilterBitmap(true);
        canvas.drawBitmap(this.originalBitmap, transformation, paint);
        this.isImageResized = true;
        return backgroundImage;
    }

    /**
     * Overwrites the private BITMAP_EDITED file with a PNG of the given bitmap.
     * getBmEditedfromInternalStorage reads it back. Failures are only logged.
     */
    public void saveBmEditedToInternalStorage(Bitmap bitmapToSave) {
        System.out.println("dhaka saveBitmapToInternalStorage");
        try {
            FileOutputStream stream = openFileOutput("BITMAP_EDITED", Context.MODE_PRIVATE);
            bitmapToSave.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            System.out.println("dhaka FileNotFoundException");
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("dhaka IOException");
        }
    }

    /**
     * Same as saveBmEditedToInternalStorage, but uses the BITMAP_ORIGINAL file read by
     * getBmOriginalfromInternalStorage.
     */
    public void saveBmOriginalToInternalStorage(Bitmap bitmapToSave) {
        System.out.println("dhaka saveBitmapToInternalStorage");
        try {
            FileOutputStream stream = openFileOutput("BITMAP_ORIGINAL", Context.MODE_PRIVATE);
            bitmapToSave.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            System.out.println("dhaka FileNotFoundException");
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("dhaka IOException");
        }
    }

    /**
     * Writes to a fixed file name under a folder named after the app in the app's files directory,
     * so each save overwrites the one before. imageSaveByAsync passes btnid 1, so only the PNG
     * write below runs, followed by a media scan of the file.
     */
    public void savePhoto(Bitmap _bitmap, int btnid) {
        File myDir = new File(getFilesDir().getAbsolutePath(), getResources().getString(R.string.app_name));
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        File file = new File(myDir, "erase_img.png");


        Calendar c = Calendar.getInstance();
        fromInt(c.get(Calendar.MONTH));
        fromInt(c.get(Calendar.DAY_OF_MONTH));
        fromInt(c.get(Calendar.YEAR));
        fromInt(c.get(Calendar.HOUR_OF_DAY));
        fromInt(c.get(Calendar.MINUTE));
        fromInt(c.get(Calendar.SECOND));
        if (btnid == 2) {
            try {
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    _bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            _bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
        }
        scanPhoto(file.toString());
    }

    /**
     * Connecting is asynchronous: the scan is requested once the service connects, and the
     * connection is closed when the scan completes. msConn is a single field, so a second call
     * replaces the previous connection object.
     */
    public void scanPhoto(final String imageFileName) {
        this.msConn = new MediaScannerConnection(this, new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                EraserActivity.this.msConn.scanFile(imageFileName, null);
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                EraserActivity.this.msConn.disconnect();
            }
        });
        this.msConn.connect();
    }

    /**
     * Rebuilds all editing state from originalBitmap: old bitmaps are recycled, a resized copy is
     * made, and the replay base is chosen, either the stored edit when wasImageSaved is set and
     * readable or a copy of resizedBitmap. Then bitmapMaster and canvasMaster are created at the
     * base's size, the history is cleared, and erase mode is entered.
     */
    public void setBitMap() {
        System.out.println("dhaka setBitMap start");
        this.isImageResized = false;
        if (this.resizedBitmap != null) {
            this.resizedBitmap.recycle();
            this.resizedBitmap = null;
        }
        if (this.bitmapMaster != null) {
            this.bitmapMaster.recycle();
            this.bitmapMaster = null;
        }
        this.canvasMaster = null;
        this.resizedBitmap = resizeBitmapByCanvas(true);
        if (this.wasImageSaved) {
            Bitmap b = getBmEditedfromInternalStorage();
            if (b != null) {
                // The copy is ARGB_8888 and mutable, which Canvas and setPixel on
                // lastEiditedBitmap need.
                this.lastEiditedBitmap = b.copy(Bitmap.Config.ARGB_8888, true);
                b.recycle();
            } else {
                this.lastEiditedBitmap = this.resizedBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
        } else {
            this.lastEiditedBitmap = this.resizedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        this.bitmapMaster = Bitmap.createBitmap(this.lastEiditedBitmap.getWidth(), this.lastEiditedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        this.canvasMaster = new Canvas(this.bitmapMaster);
        this.canvasMaster.drawBitmap(this.lastEiditedBitmap, 0.0f, 0.0f, null);
        this.drawingImageView.setImageBitmap(this.bitmapMaster);
        resetPathArrays();
        eraseBtnClicked();
    }

    public void setOnClickActionsMethods() {


        this.newImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EraserActivity.this.newImageBtnClicked();
            }
        });
        this.mIvFit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EraserActivity.this.fitBtnClicked();
            }
        });
        this.mIvundo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EraserActivity.this.undoBtnClicked();
            }
        });
        this.mIvRedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EraserActivity.this.redoBtnClicked();
            }
        });
        this.mIvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EraserActivity.this.shareBtnClicked();
            }
        });
    }

    /**
     * Measures the screen and sizes the image area as the screen height minus the top and bottom
     * bar heights. This reads the bars' layout-param heights, so it relies on the bars having
     * fixed heights in the layout. imageViewWidth and imageViewHeight set here are the fit target
     * used by resizeBitmapByCanvas.
     */
    public void setUiSize() {
        this.mainViewSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(this.mainViewSize);
        System.out.println("bangladesh:mainViewSize:" + this.mainViewSize.x + " " + this.mainViewSize.y);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        this.density = (int) displayMetrics.density;
        System.out.println("bangladesh density:" + displayMetrics.density);
        this.TARGET_OFFSET = (float) (this.density * 66);
        System.out.println("density:" + this.density);
        int heightDp = this.mainViewSize.y / this.density;
        int adViewHeight = heightDp < 400 ? this.density * 32 : heightDp < 720 ? this.density * 50 : this.density * 90;
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        System.out.println("debug adViewHeihgt:" + adViewHeight + " " + (this.mainViewSize.y / this.density) + " " + rect.top);
        this.imageViewContainer.getLayoutParams().height = this.mainViewSize.y - (this.topBar.getLayoutParams().height + this.bottomBar.getLayoutParams().height);
        // Centres the spinner horizontally on the screen and vertically in the image area, shifted
        // back by density * 33 on each axis.
        this.spinner.setTranslationX((float) ((this.mainViewSize.x / 2) - (this.density * 33)));
        this.spinner.setTranslationY((float) ((this.imageViewContainer.getLayoutParams().height / 2) - (this.density * 33)));


        this.imageViewWidth = this.mainViewSize.x;
        this.imageViewHeight = this.imageViewContainer.getLayoutParams().height;
        int widthX = this.density * 55;
        int widthY = this.density * 50;
        System.out.println("debug: widthTextWidth:" + widthX + widthY);
        System.out.println("debug: widthTextWidth:" + widthX + widthY);


    }

    /**
     * Captures the edited image into highResolutionOutput and writes it on a background task,
     * whose completion leaves the screen. It is ignored during an active gesture.
     */
    public void shareBtnClicked() {
        if (this.MODE != 0) {
            System.out.println("bangladesh: shareBtnClicked return");
            return;
        }
        Bitmap r_bitmapMaster;
        // In restore mode the tint is removed by a replay with forSave true before the output is
        // captured. The tint is then drawn again, so editing can continue.
        if (this.DRAWING_MODE == 2) {
            UpdateCanvas(true);
            makeHighResolutionOutput();
            r_bitmapMaster = this.bitmapMaster.copy(this.bitmapMaster.getConfig(), false);
            this.canvasMaster.drawBitmap(this.resizedBitmap, 0.0f, 0.0f, null);
            this.canvasMaster.drawColor(Color.argb(150, 0, 255, 20));
            this.canvasMaster.drawBitmap(r_bitmapMaster, 0.0f, 0.0f, null);
        } else {
            makeHighResolutionOutput();
        }
        this.spinner.setVisibility(View.VISIBLE);
        this.isForJpgImageSave = false;
        new imageSaveByAsync().execute(new String[0]);
    }

    /**
     * Selects flood fill mode (4) and shows the threshold slider in place of the width slider.
     * isBitmapUpdated is kept only when already in fill mode, so the slider re-runs a fill only if
     * no other mode was chosen since. Leaving restore mode replays the history to remove the tint.
     */
    public void targetAreaBtnClicked() {
        if (this.DRAWING_MODE != 4) {
            this.isBitmapUpdated = false;
        }
        this.widthContainer.setVisibility(View.GONE);
        this.thresholdContainer.setVisibility(View.VISIBLE);
        if (this.DRAWING_MODE == 2) {
            this.DRAWING_MODE = 4;
            UpdateCanvas(false);
        }
        this.brush.setMode(2);
        this.DRAWING_MODE = 4;
        changeBackground(this.DRAWING_MODE);
        this.drawingImageView.setPan(false);
        this.isPanning = false;
        this.brush.invalidate();
    }

    /**
     * Selects colour-replace mode (3), showing the threshold slider and hiding the width slider.
     * Both branches set the same state.
     */
    public void targetColorBtnClicked() {
        this.widthContainer.setVisibility(View.GONE);
        this.thresholdContainer.setVisibility(View.VISIBLE);
        if (this.DRAWING_MODE == 2) {
            this.brush.setMode(2);
            this.DRAWING_MODE = 3;
            this.drawingImageView.setPan(false);
            this.isPanning = false;
            this.brush.invalidate();
            return;
        }
        this.brush.setMode(2);
        this.DRAWING_MODE = 3;
        this.drawingImageView.setPan(false);
        this.isPanning = false;
        this.brush.invalidate();
    }

    /**
     * Draws the bitmap over opaque white in a new bitmap, so transparent areas become white and
     * partly transparent pixels are blended with white.
     */
    public Bitmap toWhiteBackground(Bitmap bitmap) {
        Bitmap whiteBG = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas drawingCanvas = new Canvas(whiteBG);
        whiteBG.eraseColor(Color.argb(255, 255, 255, 255));
        drawingCanvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        return whiteBG;
    }

    /**
     * Moves the newest entry of each of the four history lists to the redo lists, keeping them
     * aligned, then replays. The undo button is disabled when the last step is taken.
     */
    public void undoBtnClicked() {
        System.out.println("bangladesh: undoBtnClicked " + this.paths.size());
        if (this.MODE != 0) {
            System.out.println("bangladesh: undoBtnClicked return");
            return;
        }
        this.isBitmapUpdated = false;
        int size = this.paths.size();
        if (size != 0) {
            if (size == 1) {
                this.mIvundo.setEnabled(false);
            }
            this.redoTargetPointsArray.add(this.targetPointsArray.remove(size - 1));
            this.redoPaths.add(this.paths.remove(size - 1));
            this.redoErasing.add(this.erasing.remove(size - 1));
            this.redoBrushSizes.add(this.brushSizes.remove(size - 1));
            if (!this.mIvRedo.isEnabled()) {
                this.mIvRedo.setEnabled(true);
            }
            UpdateCanvas(false);
        }
    }

    /**
     * Reverses the newest step only when it is a type 6 fill or replace: each cleared pixel is
     * copied back from resizedBitmap and the step is removed from all four lists. It expects at
     * least one recorded step, since get(-1) throws on an empty history.
     */
    public void undoForThresholdChange() {
        int lastIndex = this.paths.size() - 1;
        if (this.erasing.get(lastIndex).intValue() == 6) {
            Vector<Point> mTargetPoints = this.targetPointsArray.get(lastIndex);
            for (int i = 0; i < mTargetPoints.size(); i++) {
                Point mtP = mTargetPoints.get(i);
                this.bitmapMaster.setPixel(mtP.x, mtP.y, this.resizedBitmap.getPixel(mtP.x, mtP.y));
            }
            this.targetPointsArray.remove(lastIndex);
            this.paths.remove(lastIndex);
            this.erasing.remove(lastIndex);
            this.brushSizes.remove(lastIndex);
        }
    }

    /**
     * Places the brush circle at the touch point. Its radius is half of BRUSH_SIZE, in screen
     * pixels.
     */
    public void updateBrush(float x, float y) {
        this.brush.offset = this.OFFSET;
        this.brush.touchX = x;
        this.brush.touchY = y;
        this.brush.radius = this.BRUSH_SIZE / 2.0f;
        this.brush.invalidate();
    }

    public void updateBrushOffset() {
        // Moves the circle by the change in offset: going from 250 to 300 adds 50 to touchY.
        this.brush.touchY += (float) (this.OFFSET - this.brush.offset);
        this.brush.offset = this.OFFSET;
        this.brush.invalidate();
    }

    public void updateBrushWidth() {
        this.brush.radius = this.BRUSH_SIZE / 2.0f;
        this.brush.invalidate();
    }

    /**
     * commit() writes synchronously and returns only once the value is stored.
     */
    public void updateImagePath(String imagePath) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("imagePath", imagePath);
        editor.commit();
    }

    /**
     * Keeps the previously stored path when imagePath is null. SAVE_COUNT is always written, and
     * getImageFromImagePath reads both back.
     */
    public void updateImagePathToSharedPreference() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        if (this.imagePath != null) {
            editor.putString("imagePath", this.imagePath);
        }
        editor.putInt("saveCount", this.SAVE_COUNT);
        editor.commit();
    }

    /**
     * Stores the image as base64 PNG text next to a flag. getOriginalImageFromSharedPreference
     * checks the flag before decoding.
     */
    public void updateOriginalImageToSharedPreference(Bitmap bitmap) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putBoolean("isOriginalImageSaved", true);
        editor.putString("originalImage", encodeTobase64(bitmap));
        editor.commit();
    }

    /**
     * Hands every touch to the view for pan and zoom by setting isPanning. DRAWING_MODE is left as
     * it was, so choosing a drawing tab afterwards turns panning off again.
     */
    public void zoomAndPanBtnClicked() {
        this.drawingImageView.setPan(true);
        this.isPanning = true;
        changeBackground(5);
        this.brush.setMode(0);
        this.brush.invalidate();
    }

    public void changeBackground(int drawingMode) {

    }



    /**
     * Returns false instead of throwing when no installed app can handle the intent.
     */
    private boolean MyStartActivity(Intent aIntent) {
        try {
            startActivity(aIntent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private boolean isRated() {
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isRated", false);
    }

    public String fromInt(int value) {
        return String.valueOf(value);
    }

    /**
     * The view translation used by every screen-to-bitmap conversion. Subtracting it and dividing
     * by getImageViewZoom gives bitmap coordinates.
     */
    public PointF getImageViewTranslation() {
        return this.drawingImageView.getTransForm();
    }

    public float getImageViewZoom() {
        return this.drawingImageView.getCurrentZoom();
    }

    /**
     * highResolutionOutput is a copy of bitmapMaster, so later drawing onto canvasMaster (the
     * restore-mode tint) does not change it.
     */
    private void makeHighResolutionOutput() {
        highResolutionOutput = this.bitmapMaster.copy(this.bitmapMaster.getConfig(), false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_eraser;
    }

    /**
     * Writes highResolutionOutput off the UI thread. Touches are blocked in onPreExecute and
     * allowed again in onPostExecute, so no edits can run during the write.
     */
    public class imageSaveByAsync extends AsyncTask<String, Void, Boolean> {
        private imageSaveByAsync() {
        }

        @Override
        public Boolean doInBackground(String... params) {

            try {
                savePhoto(highResolutionOutput, 1);
                return Boolean.valueOf(true);
            } catch (Exception e) {
                Log.e("fdeff", "" + e);
                return Boolean.valueOf(false);
            }
        }


        @Override
        public void onPostExecute(Boolean result) {
            spinner.setVisibility(View.GONE);
            SAVE_COUNT = SAVE_COUNT + 1;
            System.out.println("bangladesh:SAVE_COUNT:" + SAVE_COUNT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            if (type == 0) {
                openActivity(EditorActivity.class);
                finish();
            } else {
                Intent intent = new Intent();
                setResult(101, intent);
                finish();
            }


        }

        @Override
        public void onPreExecute() {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
