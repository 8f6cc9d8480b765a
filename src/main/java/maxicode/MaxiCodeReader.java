/*
 * Decodes MaxiCode symbols only from images that the symbol fills. Decoding with hints requires
 * the PURE_BARCODE hint. It then samples the black matrix's bounding box into a 30 by 33 module
 * grid and passes that grid to the zxing MaxiCode decoder. The decoder's text, raw bytes and
 * error-correction level are wrapped in a Result that has no result points.
 */
package maxicode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;

import java.util.Map;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

import com.google.zxing.maxicode.decoder.Decoder;

public final class MaxiCodeReader implements Reader {

  private static final ResultPoint[] EMPTY_POINTS = new ResultPoint[] {};

  private final Decoder decoder = new Decoder();

  @Override
  public void reset() {
    // do nothing
  }

  private static BitMatrix sampleBits(BitMatrix image) throws NotFoundException {
    // Samples the 30x33 module grid from the barcode's bounding box.

    int[] enclosingRectangle = image.getEnclosingRectangle();
    // A null rectangle means the black matrix holds no set pixels, so there is nothing to sample.
    if (enclosingRectangle == null) {
      throw NotFoundException.getNotFoundInstance();
    }
    int left = enclosingRectangle[0];
    int top = enclosingRectangle[1];
    int width = enclosingRectangle[2];
    int height = enclosingRectangle[3];

    BitMatrix bits = new BitMatrix(30, 33);
    for (int y = 0; y < 33; y++) {
      // Each row is read at the centre of its cell: with height 66, row 0 reads top+1 and row 1
      // reads top+3.
      int iy = top + (y * height + height / 2) / 33;
      for (int x = 0; x < 30; x++) {
        // Odd rows are shifted by half a module.
        int ix = left + (x * width + width / 2 + (y & 0x01) * width / 2) / 30;
        if (image.get(ix, iy)) {
          bits.set(x, y);
        }
      }
    }
    return bits;
  }

  /** Without hints there is no PURE_BARCODE hint, so this always ends in NotFoundException. */
  @Override
  public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
    return decode(image, null);
  }

  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws ChecksumException, FormatException, NotFoundException {
    // Only pure barcodes are supported.
    if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      throw NotFoundException.getNotFoundInstance();
    }

    BitMatrix bits = sampleBits(image.getBlackMatrix());
    DecoderResult decoderResult = decoder.decode(bits, hints);
    Result result = new Result(decoderResult.getText(),
        decoderResult.getRawBytes(), EMPTY_POINTS, BarcodeFormat.MAXICODE);
    String ecLevel = decoderResult.getECLevel();
    // The level is attached as metadata only when the decoder reports one.
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result;
  }

}
