package qrcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Makes QR code bitmaps (square, {@code size} px, UTF-8 content, 1-module margin) and reads QR
 * codes from image files, with ZXing.
 */
public final class QrCodeEncoder {

    private QrCodeEncoder() {
    }

    /** Black code on white. Null when the content cannot be encoded. */
    public static Bitmap encode(String content, int size) {
        return render(content, size, Color.BLACK, Color.WHITE);
    }

    /** Same as {@link #encode(String, int)}. */
    public static Bitmap createQrCode(String content, int size) {
        return encode(content, size);
    }

    /** Code in {@code color} on a transparent background. */
    public static Bitmap encodeColored(String content, int size, int color) {
        return render(content, size, color, Color.TRANSPARENT);
    }

    /** Same as {@link #encodeColored(String, int, int)}. */
    public static Bitmap createQrBitmap(String content, int size, int color) {
        return encodeColored(content, size, color);
    }

    private static Bitmap render(String content, int size, int foreground, int background) {
        if (content == null || content.isEmpty() || size <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = matrix.get(x, y) ? foreground : background;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The text of the QR code in the image file at {@code imagePath}, or null when none is found. */
    public static String parseQrCode(String imagePath) {
        if (imagePath == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            // Large photos are decoded at most about 1000 px on the long side.
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > 1000) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            bitmap.recycle();
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result != null ? result.getText() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
