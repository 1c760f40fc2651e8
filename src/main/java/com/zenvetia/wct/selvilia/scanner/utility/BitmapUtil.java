package com.zenvetia.wct.selvilia.scanner.utility;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Users of the BitmapUtil should pay attention to memory leak when the view
 * which is bound the bitmap is detached, so it should recycle the bitmap at following
 * situations.
 *
 * <ul>
 * <li>When the view bound bitmap is detached.</li>
 * <li>When bitmap is changed for the other use case.</li>
 * </ul>
 */
public class BitmapUtil {
    // ===========================================================
    // LoadBitmapAndSizingBySampling
    // ===========================================================
	public static Bitmap loadBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}


	public static Bitmap loadBitmap(byte[] data) {
		return	BitmapFactory.decodeByteArray(data, 0, data.length);

	}


    public static Bitmap loadBitmap(Resources res, int resId) {
        return BitmapFactory.decodeResource(res, resId);
    }


    /**
     * In contrast with SizeLimitByResizing , The SizeLimitBySampling only reference the Sampling factor.
     *
     * @param path
     * @param sampling
     * @return
     */
    public static Bitmap loadBitmapAndSizeLimitBySampling(String path, int sampling) {

        BitmapFactory.Options option = new BitmapFactory.Options();
        // BitmapFactory treats values below 1 as 1 and rounds other values down to a power of two.
        option.inSampleSize = sampling;
        option.inJustDecodeBounds = false;

        // RGB_565 uses two bytes per pixel and drops alpha, so transparent areas of the source are
        // lost.
        option.inPreferredConfig = Bitmap.Config.RGB_565;

        return	BitmapFactory.decodeFile(path, option);
    }


    /**
     * In contrast with SizeLimitByResizing , The SizeLimitBySampling only reference the Sampling factor.
     *
     * @param data
     * @param sampling
     * @return
     */
    public static Bitmap loadBitmapAndSizeLimitBySampling(byte[] data, int sampling) {

        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inSampleSize = sampling;
        option.inJustDecodeBounds = false;

        option.inPreferredConfig = Bitmap.Config.RGB_565;


        return	BitmapFactory.decodeByteArray(data, 0, data.length, option);
    }


    /**
     * In contrast with SizeLimitByResizing , The SizeLimitBySampling only reference the Sampling factor.
     *
     * @param res
     * @param resId
     * @param sampling
     * @return
     */
    public static Bitmap loadBitmapAndSizeLimitBySampling(Resources res, int resId, int sampling) {

        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inSampleSize = sampling;
        option.inJustDecodeBounds = false;

        option.inPreferredConfig = Bitmap.Config.RGB_565;


        return	BitmapFactory.decodeResource(res, resId, option);
    }



    // ===========================================================
    // SizeLimitBySampling
    // ===========================================================
    /**
     * Apply the sizeLimitBySampling
     *
     * @param path
     * @param requestWidth
     * @param requestHeight
     * @return Bitmap - size limited bitmap
     */
    public static Bitmap loadBitmapAndSizeLimitBySampling(String path, int requestWidth, int requestHeight) {
    	BitmapFactory.Options optionsWithoutContent = getSizeOptions(path);
        int sampling = computeSampleSizeTwoSide(
        		optionsWithoutContent.outWidth,
        		optionsWithoutContent.outHeight,
                requestWidth, requestHeight);

        return	loadBitmapAndSizeLimitBySampling(path, sampling);
    }



	public static Bitmap loadClearBitmapAndSizeLimitBySampling(String path, int requestWidth, int requestHeight) {
		BitmapFactory.Options optionsWithoutContent = getSizeOptions(path);
		int scale = getThumbnailScale(optionsWithoutContent.outWidth,
				optionsWithoutContent.outHeight,
				requestWidth, requestHeight);

		return	loadBitmapAndSizeLimitBySampling(path, scale);
	}




	private static int getThumbnailScale(int width, int height,
			int requestWidth, int requestHeight) {
		// Example: a 4000x3000 image asked at 800x600 gives max(4000/800, 3000/600) = 5 from the
		// long sides against each other and the short sides against each other, so orientation of
		// the request does not matter.
		int scale = getThumbnail2Square((int) Math.ceil( Math.max(
				((float) Math.max(width, height) / (float) Math.max(requestWidth, requestHeight)),
				((float) Math.min(width, height) / (float) Math.min(requestWidth, requestHeight)))), width, height, requestWidth, requestHeight);
		return scale;
	}




	// Power of two for the scale; doubled once more if the result still exceeds the requested size.
	private static int getThumbnail2Square(int x, int width, int height, int requestWidth, int requestHeight) {
		if (x >= 0) {
			int i = 2, j;
			int value = 1;
			while (i < x) {
				value++;
				i = (int) Math.pow(2, value);
			}
			j = (int) Math.pow(2, value - 1);


			// Integer division, so a side counts as too large only when it exceeds the request by
			// at least one whole pixel after sampling.
			boolean w = width / j > requestWidth;
			boolean h = height / j > requestHeight;
			int size = 0;
			if(w || h ){size = 1;} else {size  =  0;}
			if ( size==1 ) {
				j = (int) Math.pow(2, value);
			}

			return j;
		} else {
			return 1;
		}
	}



	public static Bitmap loadClearBitmapForLayout(String path, int requestWidth, int requestHeight) {
		return loadClearBitmapAndSizeLimitBySampling(path, requestWidth, requestHeight);
	}

    /**
     * if picture's height*width is over 720*720 pixels, halve the resolution for performance
     *
     * @param imageUrl
     * @param requestWidth
     * @param requestHeight
     * @return
     */
	public static Bitmap loadClearBitmapForCoverFlow(String imageUrl, int requestWidth, int requestHeight) {
		Bitmap bmp;
		BitmapFactory.Options optionsWithoutContent = getSizeOptions(imageUrl);
        int sampleSize = 1;
		// Sampling depends only on the pixel count; the requested size is not used. Example:
		// 1000x600 = 600000 is under 518400? No: 600000 > 518400, so it is halved to 500x300.
		if( optionsWithoutContent.outWidth * optionsWithoutContent.outHeight > (720*720) ) {
            sampleSize = 2;
		} else {
            sampleSize = 1;
		}
        bmp = loadBitmapAndSizeLimitBySampling(imageUrl, sampleSize);
		return bmp;
	}



    // ===========================================================
    // SizeLimitByResizing
    // ===========================================================
    /**
     * 這是一個耗資源的method,這個method會根據尺寸先做好 sampling ( reduce the bitmap down to 2*size )
     * 然後再做resizing. 所以在傳入 Image size時必須要特別注意,若傳入的size太大時,有可能會因為
     * outOfMemory 導致產生 RunTime exception.
     *
     * === The operation flow ===
     *
     * 1) retrieve the original bitmap size information.
     * 2) sampling the bitmap based on the size ( reduce the bitmap down to 2*size ). This step was handled by android BitmapFactory.
     * 3) resizing the sampling bitmap to the satisfied image size. This step was handled by Matrix.
     *
     * === Notice ===
     * The passing size must be pixel format , do not use dip format, otherwise the image will be auto scaled.
     *
     * @param path
     * @param requestWidth
     * @param requestHeight
     * @return Bitmap - size limited bitmap
     */
    public static Bitmap loadBitmapAndSizeLimitByResizing(String path, float requestWidth, float requestHeight) {

        // Step 1). retrieve original bitmap size.
        BitmapFactory.Options optionsWithoutContent = getSizeOptions(path);

        // Step 2). sampling the original bitmap base on the size.
        int sampleSize = computeSampleSizeOneSide(
        		optionsWithoutContent.outWidth,
        		optionsWithoutContent.outHeight,
                (int) (requestWidth * 2),
                (int) (requestHeight * 2));
        Bitmap src = loadBitmapAndSizeLimitBySampling(path, sampleSize);

        // Step 3).  Resize the bitmap base on the image size.
        if( src != null ){
	        // create a matrix for the manipulation
	        Matrix matrix = new Matrix();

	        // 利用 requestWidth 與  requestHeight 中最小的值來做為等比例縮放的基礎 !
	        float scale = Math.min(requestWidth / src.getWidth(), requestHeight / src.getHeight());
	        matrix.postScale(scale, scale);


	        // recreate the new Bitmap
	        Bitmap resizedBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);

	        // createBitmap returns the source itself when the scale is one, so the source is
	        // recycled only when a new bitmap was made.
	        if (resizedBitmap != src) {
	        	src.recycle();
	        }


	        return resizedBitmap;
        }else{

	        return null;
        }
    }


    /**
     * 這是一個耗資源的method,這個method會根據尺寸先做好 sampling ( reduce the bitmap down to 2*size )
     * 然後再做resizing. 所以在傳入 Image size時必須要特別注意,若傳入的size太大時,有可能會因為
     * outOfMemory 導致產生 RunTime exception.
     *
     * === The operation flow ===
     *
     * 1) retrieve the original bitmap size information.
     * 2) sampling the bitmap based on the size ( reduce the bitmap down to 2*size ). This step was handled by android BitmapFactory.
     * 3) resizing the sampling bitmap to the satisfied image size. This step was handled by Matrix.
     *
     * === Notice ===
     * The passing size must be pixel format , do not use dip format, otherwise the image will be auto scaled.
     *
     * @param data
     * @param requestWidth
     * @param requestHeight
     * @return Bitmap - size limited bitmap
     */
    public static Bitmap loadBitmapAndSizeLimitByResizing(byte[] data, float requestWidth, float requestHeight) {

        // Step 1). retrieve original bitmap size.
        BitmapFactory.Options optionsWithoutContent = getSizeOptions(data);

        // Step 2). sampling the original bitmap base on the size.
        int sampleSize = computeSampleSizeOneSide(
        		optionsWithoutContent.outWidth,
        		optionsWithoutContent.outHeight,
                (int) (requestWidth * 2),
                (int) (requestHeight * 2));
        Bitmap src = loadBitmapAndSizeLimitBySampling(data, sampleSize);

        // Step 3).  Resize the bitmap base on the image size.
        if( src != null ){
	        // create a matrix for the manipulation
	        Matrix matrix = new Matrix();

	        // 利用 requestWidth 與  requestHeight 中最小的值來做為等比例縮放的基礎 !
	        float scale = Math.min(requestWidth / src.getWidth(), requestHeight / src.getHeight());
	        matrix.postScale(scale, scale);


	        // recreate the new Bitmap
	        Bitmap resizedBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);

	        if (resizedBitmap != src) {
	        	src.recycle();
	        }


	        return resizedBitmap;
        }else{

	        return null;
        }
    }

    /**
     * 這是一個耗資源的method,這個method會根據尺寸先做好 sampling ( reduce the bitmap down to 2*size )
     * 然後再做resizing. 所以在傳入 Image size時必須要特別注意,若傳入的size太大時,有可能會因為
     * outOfMemory 導致產生 RunTime exception.
     *
     * === The operation flow ===
     *
     * 1) retrieve the original bitmap size information.
     * 2) sampling the bitmap based on the size ( reduce the bitmap down to 2*size ). This step was handled by android BitmapFactory.
     * 3) resizing the sampling bitmap to the satisfied image size. This step was handled by Matrix.
     *
     * === Notice ===
     * The passing size must be pixel format , do not use dip format, otherwise the image will be auto scaled.
     *
     * @param res
     * @param resId
     * @param requestWidth
     * @param requestHeight
     * @return Bitmap - size limited bitmap
     */
    public static Bitmap loadBitmapAndSizeLimitByResizing(Resources res, int resId, float requestWidth, float requestHeight) {

        // Step 1). retrieve original bitmap size.
        BitmapFactory.Options optionsWithoutContent = getSizeOptions(res, resId);

        // Step 2). sampling the original bitmap base on the size.
        int sampleSize = computeSampleSizeOneSide(
        		optionsWithoutContent.outWidth,
        		optionsWithoutContent.outHeight,
                (int) (requestWidth * 2),
                (int) (requestHeight * 2));
        Bitmap src = loadBitmapAndSizeLimitBySampling(res, resId, sampleSize);

        // Step 3).  Resize the bitmap base on the image size.
        if( src != null ){
	        // create a matrix for the manipulation
	        Matrix matrix = new Matrix();

	        // 利用 requestWidth 與  requestHeight 中最小的值來做為等比例縮放的基礎 !
	        float scale = Math.min(requestWidth / src.getWidth(), requestHeight / src.getHeight());
	        matrix.postScale(scale, scale);


	        // recreate the new Bitmap
	        Bitmap resizedBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);

	        if (resizedBitmap != src) {
	        	src.recycle();
	        }


	        return resizedBitmap;
        }else{

	        return null;
        }
    }


    // ===========================================================
    // Resize the bitmap to the requested size
    // ===========================================================

    /**
     * Resize the bitmap base on the image size.
     *
     * @param path
     * @param requestWidth
     * @param requestHeight
     * @return Bitmap - the size adjusted bitmap.
     */
    public static Bitmap loadBitmapAndResizing(String path, float requestWidth, float requestHeight) {

        // Step 1). retrieve original bitmap size.
        BitmapFactory.Options optionsWithoutContent = getSizeOptions(path);

        // Step 2). sampling the original bitmap down to about twice the requested size.
        int sampleSize = computeSampleSizeOneSide(optionsWithoutContent.outWidth,
                optionsWithoutContent.outHeight,
                (int) (requestWidth * 2),
                (int) (requestHeight * 2));
        Bitmap bitmap = loadBitmapAndSizeLimitBySampling(path, sampleSize);

        if (bitmap != null) {
            // Step 3).  Resize the bitmap to the size.
            Matrix matrix = new Matrix();
            float scaleW = requestWidth / (float) bitmap.getWidth();
            float scaleH = requestHeight / (float) bitmap.getHeight();
            // Returning early avoids a copy and avoids recycling the only bitmap when no scaling
            // is needed.
            if (scaleW == 1f && scaleH == 1f) {
                return bitmap;
            }
            // Width and height scale separately, so the result matches the request exactly and may
            // be stretched.
            matrix.postScale(scaleW, scaleH);

            Bitmap resizedBitmap = Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    bitmap.getWidth(),
                    bitmap.getHeight(),
                    matrix,
                    true );
            // Recycled after the copy; the caller owns only the returned bitmap.
            bitmap.recycle();

            return resizedBitmap;
        } else {
            return null;
        }
    }



    /**
     * Resize the bitmap base on the image size.
     *
     * @param data
     * @param requestWidth
     * @param requestHeight
     * @return Bitmap - the size adjusted bitmap.
     */
    public static Bitmap loadBitmapAndResizing(byte[] data, float requestWidth, float requestHeight) {

        // Step 1). retrieve original bitmap size.
        BitmapFactory.Options optionsWithoutContent = getSizeOptions(data);

        // Step 2). sampling the original bitmap down to about twice the requested size.
        int sampleSize = computeSampleSizeOneSide(optionsWithoutContent.outWidth,
                optionsWithoutContent.outHeight,
                (int) (requestWidth * 2),
                (int) (requestHeight * 2));
        Bitmap bitmap = loadBitmapAndSizeLimitBySampling(data, sampleSize);

        if (bitmap != null) {
            // Step 3).  Resize the bitmap to the size.
            Matrix matrix = new Matrix();
            float scaleW = requestWidth / (float) bitmap.getWidth();
            float scaleH = requestHeight / (float) bitmap.getHeight();
            if (scaleW == 1f && scaleH == 1f) {
                return bitmap;
            }
            matrix.postScale(scaleW, scaleH);

            Bitmap resizedBitmap = Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    bitmap.getWidth(),
                    bitmap.getHeight(),
                    matrix,
                    true );
            bitmap.recycle();

            return resizedBitmap;
        } else {
            return null;
        }
    }



    /**
     * Resize the bitmap base on the image size.
     *
     * @param res
     * @param resId
     * @param requestWidth
     * @param requestHeight
     * @return Bitmap - the size adjusted bitmap.
     */
    public static Bitmap loadBitmapAndResizing(Resources res, int resId, float requestWidth, float requestHeight) {

        // Step 1). retrieve original bitmap size.
        BitmapFactory.Options optionsWithoutContent = getSizeOptions(res, resId);

        // Step 2). sampling the original bitmap down to about twice the requested size.
        int sampleSize = computeSampleSizeOneSide(optionsWithoutContent.outWidth,
                optionsWithoutContent.outHeight,
                (int) (requestWidth * 2),
                (int) (requestHeight * 2));
        Bitmap bitmap = loadBitmapAndSizeLimitBySampling(res, resId, sampleSize);

        if (bitmap != null) {
            // Step 3).  Resize the bitmap to the size.
            Matrix matrix = new Matrix();
            float scaleW = requestWidth / (float) bitmap.getWidth();
            float scaleH = requestHeight / (float) bitmap.getHeight();
            if (scaleW == 1f && scaleH == 1f) {
                return bitmap;
            }
            matrix.postScale(scaleW, scaleH);

            Bitmap resizedBitmap = Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    bitmap.getWidth(),
                    bitmap.getHeight(),
                    matrix,
                    true);
            bitmap.recycle();

            return resizedBitmap;
        } else {
            return null;
        }
    }


    // ===========================================================
    // Save bitmap
    // ===========================================================

    public static boolean saveBitmapToJPG(Bitmap bitmap, String path, int quality) {

        try {
            File file = new File(path);

            // An existing file is removed first so createNewFile can succeed; a failed delete
            // makes it return false.
            if (file.exists()) {
                file.delete();
            }

            if (!file.createNewFile()) {
                return false;
            }

            // The compress result is not checked, so true means only that no IOException
            // occurred.
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                out.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;

    }


    public static boolean saveBitmapToJPG(Bitmap bitmap, String path, String fileName) {

        // check the directories exists or not.
        File dir = new File(path);
        if(!dir.isDirectory()){

            // Creates all missing parent directories; fails also when the path exists as a regular
            // file.
            boolean result = dir.mkdirs();

            if(!result) return false;
        }


        try {
            File file = new File(path, fileName);

            if (file.exists() ) {
                file.delete();
            }

            if (!file.createNewFile()) {
                return false;
            }

            // Quality is fixed at 70 here.
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
                out.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    // ===========================================================
    // Size options
    // ===========================================================
    public static BitmapFactory.Options getSizeOptions(String path){

        BitmapFactory.Options option = new BitmapFactory.Options();
        // Only the header is read; no pixel memory is allocated and outWidth/outHeight stay -1 if
        // decoding fails.
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, option);

        return option;
    }

    public static BitmapFactory.Options getSizeOptions(byte[] data){

        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, option);

        return option;
    }

    public static BitmapFactory.Options getSizeOptions(Resources res, int resId){

        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, option);

        return option;
    }

    // ===========================================================
    // Helper
    // ===========================================================
    /**
     * 根據限制的尺寸,定義出需要的 sampleSize
     *
     * @param width  - 現有的尺寸
     * @param height - 現有的尺寸
     * @param requestWidth - 指定限制的尺寸
     * @param requestHeight - 指定限制的尺寸
     * @return
     */
    public static int computeSampleSizeOneSide(int width,  int height, int requestWidth, int requestHeight) {

        int inSampleSize = 1;

        // Unknown bounds (outWidth or outHeight of 0 or -1 after a failed header decode) or a zero
        // request leave the sample size at 1.
        if (width > 0 && height > 0 && requestWidth > 0 && requestHeight > 0) {
	        // Halves only while both sides exceed the request, so the smaller side stays at or
	        // above its limit. Example: 4000x3000 against 1600x1200 stops at 2 (2000x1500).
	        while ((width > requestWidth) && (height > requestHeight) ) {
	        	// The check runs before doubling, so the largest value returned is 512.
	        	if (inSampleSize <= 256) {
	        		inSampleSize = inSampleSize * 2;
	        		width = width / 2;
	        		height = height / 2;
	        	} else {
	        		break;
	        	}
	        }
        }

        return inSampleSize;
    }


    /**
     * 根據限制的尺寸,定義出需要的 sampleSize
     *
     * @param width  - 現有的尺寸
     * @param height - 現有的尺寸
     * @param requestWidth - 指定限制的尺寸
     * @param requestHeight - 指定限制的尺寸
     * @return
     */
    public static int computeSampleSizeTwoSide(int width,  int height, int requestWidth, int requestHeight) {

        int inSampleSize = 1;

		// Images under 1000 pixels on either side are never sampled down.
		if (width > 0 && height > 0 && requestWidth > 0 && requestHeight > 0 && width >= 1000 && height >= 1000) {
			// Keeps halving while either side is over the request, but stops as soon as a side
			// drops below 1000, so a side may stay above the request. Example: 4000x3000 against
			// 800x600 stops at 2 (2000x1500) because 4 would give 750 height.
			while ((width > requestWidth) || (height > requestHeight)) {
				if (inSampleSize <= 256) {
					inSampleSize = inSampleSize * 2;
					width = width / 2;
					height = height / 2;
					// The halving that crosses below 1000 is kept; only further halving is
					// prevented.
					if (width < 1000 || height < 1000) {
						break;
					}
				} else {
					break;
				}
			}
		}

        return inSampleSize;
    }


	public static int computeSampleSize(int w, int h, int requestWidth, int requestHeight) {
		return get2Square(getScale(w, h, requestWidth, requestHeight));
	}


	private static int getScale(int width, int height, int requestWidth, int requestHeight) {
		return (int) Math.ceil( Math.max(
				((float) Math.max(width, height) / (float) Math.max(requestWidth, requestHeight)),
				((float) Math.min(width, height) / (float) Math.min(requestWidth, requestHeight))));
	}




	/**
	 * Same power-of-two search as getThumbnail2Square but without the final doubling, so the
	 * result can leave the image up to twice the request. Example: x = 5 gives 4, x = 8 gives 4, x
	 * = 9 gives 8.
	 */
	private static int get2Square(int x) {
		if (x >= 0) {
			int i = 2, value = 1, j;
			while (i < x) {
				value++;
				i = (int) Math.pow(2, value);
			}
			j = (int) Math.pow(2, value - 1);
			return j;
		} else {
			return 1;
		}
	}



    /**
     * 可以將 Layout.xml 的 view 視為 bitmap. 將 view 轉換成 bitmap
     *
     * @param v
     * @param width
     * @param height
     * @return
     */
    public static Bitmap createBitmapFromView(View v, int width, int height)
    {
        // Forces an exact measure and layout so the view draws at the given pixel size even when
        // it is not attached to a window.
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),     View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, width, height);
              // RGB_565 has no alpha channel, so transparent parts of the view draw opaque.
              Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565 );
        Canvas c                = new Canvas(bitmap);
        v.draw(c);

        return bitmap;
    }

	public static Drawable loadCroppedDrawable(String imagePath, int requestWidth, int requestHeight, Resources resources) {
		Bitmap bitmap = loadClearBitmapForLayout(imagePath, requestWidth, requestHeight);
		RoundedBitmapDrawable roundedBitmapDrawable = null;
		if (bitmap != null) {
			final int imageWidth = bitmap.getWidth();
			final int imageHeight = bitmap.getHeight();

			// The square's side is the longer edge; the image is centred on the shorter axis with
			// transparent padding from ARGB_8888.
			final int expectedSquareSize = Math.max(imageWidth, imageHeight);
			Rect dstRect = new Rect();

			if (imageWidth != imageHeight) {
				if (expectedSquareSize == imageWidth) {
					int dstX0 = 0;
					// Example: 400x300 gives a 400 square with the image starting at y = 50.
					int dstY0 = (expectedSquareSize - imageHeight) / 2;
					int dstW = imageWidth;
					int dstH = imageHeight;
					dstRect.set(dstX0, dstY0, dstX0 + dstW, dstY0 + dstH);
				} else {
					int dstX0 = (expectedSquareSize - imageWidth) / 2;
					int dstY0 = 0;
					int dstW = imageWidth;
					int dstH = imageHeight;
					dstRect.set(dstX0, dstY0, dstX0 + dstW, dstY0 + dstH);
				}
			} else {
				dstRect.set(0, 0, imageWidth, imageHeight);
			}

			Bitmap squareBitmap = Bitmap.createBitmap(expectedSquareSize, expectedSquareSize, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(squareBitmap);
			// Rect right and bottom are exclusive, so both rectangles take the whole image.
			canvas.drawBitmap(bitmap, new Rect(0, 0, imageWidth, imageHeight), dstRect, null);

			roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(resources, squareBitmap);
			// A radius at least half the side makes the drawable draw as a circle.
			roundedBitmapDrawable.setCornerRadius(Math.max(imageWidth, imageHeight));
			// The returned drawable draws squareBitmap, so only the loaded bitmap is recycled.
			bitmap.recycle();
		}
		// Null when the image could not be decoded.
		return roundedBitmapDrawable;
	}
}
