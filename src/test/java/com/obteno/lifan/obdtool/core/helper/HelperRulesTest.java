/*
 * Pins the shared helpers that protocol code relies on: checksum building, hex, binary and ASCII
 * conversion, splitting a received stream into frames, substring and chunking, and the fallback
 * for an unknown standard name.
 */
package com.obteno.lifan.obdtool.core.helper;

import com.obteno.lifan.obdtool.core.enums.StandardEnums;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HelperRulesTest {
    private final HexUtils hex = HexUtils.getInstance();
    private final StringHelper str = StringHelper.getInstance();
    private static final String FRAME = "^((FEFEFE)|(FEFE))[0-9A-Za-z]+(FAFBFC)$";

    @Test
    public void checksumRebuildsProtocolCommands() {
        // UAES open/close, NationalIV open, BosABS, NationalIII, UAES read (lower case)
        for (String cmd : new String[]{"8411F1301207FFCE", "8411F130120700CF", "8411F1308607FF42",
                "8228F11A9449", "8528F131FB0C013C13", "8311F18106", "8311f1301001c6"}) {
            // n marks the last byte, which hexAddtion of the body must rebuild, e.g. 83+11+F1+81 =
            // 0x206 gives 06 for 8311F18106; the lower-case command shows the result comes back
            // upper case.
            int n = cmd.length() - 2;
            assertEquals(cmd, cmd.substring(n).toUpperCase(), hex.hexAddtion(cmd.substring(0, n)));
        }
    }

    @Test
    public void hexConversions() {
        assertEquals(255, hex.hexadecimalToDecimalism("FF"));
        assertEquals(123456, hex.hexadecimalToDecimalism("0001E240"));
        assertEquals("00000101", hex.hexadecimalToBinary("05"));
        // The second argument is the bit width the result is zero-padded to; without it, 05 still
        // gives eight digits.
        assertEquals("00001010", hex.hexadecimalToBinary("A", 8));
        assertEquals("0000000100000010", hex.hexadecimalToBinary("0102", 16));
        assertEquals("LIFAN", hex.convertHexToString("4C4946414E"));
        // Only zero versus positive is pinned: 0xC3 contains the 0x40 bit, 0x3F lacks 0x80.
        assertTrue(hex.hexadecimalShiftoperation("C3", "40") >= 1);
        assertEquals(0, hex.hexadecimalShiftoperation("3F", "80"));
    }

    @Test
    public void splitKeepsHeadersOfGluedFrames() {
        String[] pieces = str.split("FEFE83F111C1EF8FC4FAFBFCFEC7FB79C4E404C010F3B3FEFE84F1", "(FEFEFE)|(FEFE)");
        List<String> frames = new ArrayList<>();
        for (String p : pieces) {
            if (!str.isEmpty(p)) frames.add(p);
        }
        // Each piece keeps the header it was cut at, with FEFEFE kept whole; the last piece has no
        // FAFBFC trailer but is still returned, and only the FRAME check rejects it.
        assertEquals(Arrays.asList("FEFE83F111C1EF8FC4FAFBFC", "FEC7FB79C4E404C010F3B3", "FEFE84F1"), frames);
        assertTrue(ValidateHelper.getInstance().match(FRAME, frames.get(1)));
        assertTrue(!ValidateHelper.getInstance().match(FRAME, frames.get(2)));
    }

    @Test
    public void subStringTakesLengthAndChunks() {
        // The third argument is a length, not an end index; getStrList cuts 20-character chunks
        // and leaves the 2-character rest.
        assertEquals("FF", str.subString("8411F1301207FFCE", 12, 2));
        assertEquals("F130", str.subString("8411F1301207FFCE", 4, 4));
        assertEquals(Arrays.asList("8411F1301207FFCE0102", "03"), str.getStrList("8411F1301207FFCE010203", 20));
    }

    @Test
    public void unknownStandardFallsBackToNationalIII() {
        assertEquals(StandardEnums.NationalIII, StandardEnums.getStandardEnums("unknown"));
        assertEquals(StandardEnums.NationalIII, StandardEnums.getStandardEnums(null));
        assertEquals(StandardEnums.UAES, StandardEnums.getStandardEnums("uaes"));
        assertEquals("", StandardEnums.getTitle(""));
    }
}
