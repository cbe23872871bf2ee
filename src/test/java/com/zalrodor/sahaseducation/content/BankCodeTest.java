/*
 * Checks BankCode.fromBankCode at both ends of the known range (996 and 1084), at codes inside it
 * and at gaps. The gaps are 1036 between two known codes, 0 below the range and 1085 just after
 * 1084, and each is expected to map to null.
 */
package com.zalrodor.sahaseducation.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalrodor.sahaseducation.AppTestBase;

import org.junit.Test;

import branotia.BankCode;

public class BankCodeTest extends AppTestBase {

    @Test
    public void knownCodesAndGaps() {
        assertEquals(BankCode.TEST_BANK4, BankCode.fromBankCode(996));
        assertEquals(BankCode.ABU_DHABI_COMMERCIAL_BANK_LTD, BankCode.fromBankCode(1000));
        assertEquals(BankCode.INDIAN_OVERSEAS_BANK, BankCode.fromBankCode(1035));
        assertEquals(BankCode.ING_VYSYA_BANK, BankCode.fromBankCode(1037));
        assertEquals(BankCode.YES_BANK, BankCode.fromBankCode(1084));
        assertNull(BankCode.fromBankCode(1036));
        assertNull(BankCode.fromBankCode(0));
        assertNull(BankCode.fromBankCode(1085));
    }
}
