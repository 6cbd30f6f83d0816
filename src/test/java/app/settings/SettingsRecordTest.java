/*
 * Checks that a new SettingsRecord starts with empty strings, zero numbers and a false flag. It
 * also checks that clone() returns a separate object. After text5, size1 and flag are changed on
 * the copy, the original must still hold "five", 5 and false.
 */
package app.settings;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

public class SettingsRecordTest {

    @Test
    public void startsEmptyAndCloneChangesIndependently() {
        SettingsRecord record = new SettingsRecord();
        assertEquals("", record.text1);
        assertEquals("", record.text13);
        assertEquals(0, record.count3);
        assertEquals(0, record.size2);
        assertFalse(record.flag);

        record.text5 = "five";
        record.size1 = 5;
        SettingsRecord copy = record.clone();
        assertNotSame(record, copy);
        assertEquals("five", copy.text5);
        assertEquals(5, copy.size1);
        copy.text5 = "changed";
        copy.size1 = 6;
        copy.flag = true;
        assertEquals("five", record.text5);
        assertEquals(5, record.size1);
        assertFalse(record.flag);
    }
}
