/*
 * Compares the app's AztecWriter with the ZXing library writer, and checks its format guard and
 * two static helpers.
 */
package app.barcode;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;

import java.util.Arrays;
import java.util.EnumMap;

import org.junit.Test;

public class AztecWriterTest {

    @Test
    public void drawsTheSameSymbolAsTheLibraryWriter() throws Exception {
        EnumMap<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Both writers get identical text, size and character-set hints, so any difference in the
        // matrix comes from the app's writer.
        BitMatrix ours = new AztecWriter().encode("student-42", BarcodeFormat.AZTEC, 200, 200, hints);
        BitMatrix library = new com.google.zxing.aztec.AztecWriter().encode("student-42", BarcodeFormat.AZTEC, 200, 200, hints);

        assertEquals(200, ours.getWidth());
        assertEquals(200, ours.getHeight());
        // BitMatrix equality compares the dimensions and every bit, so the two symbols must match
        // module for module.
        assertEquals(library, ours);
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesOtherFormats() {
        new AztecWriter().encode("x", BarcodeFormat.QR_CODE, 200, 200);
    }

    @Test
    public void companionHelpersKeepTheirContracts() {
        // interleave alternates characters starting with the first argument and appends the rest
        // of the longer one: a, d, b, e, then c.
        assertEquals("adbec", AztecWriter.interleave("abc", "de"));
        assertEquals(3, AztecWriter.lastElement(Arrays.asList(1, 2, 3)));
    }
}
