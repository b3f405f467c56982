/*
 * Goes through the ContentResolver with content URIs built from DataProvider.AUTHORITY, so every
 * call reaches the registered provider rather than the database directly. One test takes a
 * tbl_announce row through insert, query, update and delete. The other checks what comes back for
 * a table the provider does not serve.
 */
package com.peltelin.driver.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's database through the provider the manifest declares.
 */
@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    /**
     * The path segment after the authority names the table.
     */
    private final Uri announce = Uri.parse("content://" + DataProvider.AUTHORITY + "/tbl_announce");

    @Test
    public void rowsInsertedThroughTheProviderAreQueriedUpdatedAndDeleted() {
        ContentValues values = new ContentValues();
        values.put(DbSingleton.AnnounceColumns.MSG_ID, "m1");
        values.put(DbSingleton.AnnounceColumns.DATA, "{\"title\":\"New rules\"}");
        // Insert returns the new row's URI: the table URI followed by "/" and the row's id, as
        // checked below.
        Uri row = resolver.insert(announce, values);
        assertNotNull(row);
        assertTrue(row.toString().startsWith(announce + "/"));

        // try-with-resources closes each cursor. The selection binds msg_id through the ?
        // placeholder.
        try (Cursor cursor = resolver.query(announce, null, "msg_id = ?", new String[]{"m1"}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("{\"title\":\"New rules\"}", cursor.getString(cursor.getColumnIndexOrThrow("data")));
            // read was not set on insert, so it must default to 0.
            assertEquals(0, cursor.getInt(cursor.getColumnIndexOrThrow("read")));
        }
        ContentValues read = new ContentValues();
        read.put(DbSingleton.AnnounceColumns.READ, 1);
        // update returns the number of rows changed, here 1 for the single matching row.
        assertEquals(1, resolver.update(announce, read, "msg_id = ?", new String[]{"m1"}));
        try (Cursor cursor = resolver.query(announce, new String[]{"read"}, "msg_id = ?", new String[]{"m1"}, null)) {
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(0));
        }
        assertEquals(1, resolver.delete(announce, "msg_id = ?", new String[]{"m1"}));
        // A query with no selection comes back empty, so the test's row was the only one.
        try (Cursor cursor = resolver.query(announce, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
    }

    @Test
    public void aTableTheProviderDoesNotServeGivesNothing() {
        Uri unknown = Uri.parse("content://" + DataProvider.AUTHORITY + "/tbl_unknown");
        // An unserved table gives null from query and insert and 0 from delete, with no exception
        // thrown.
        assertNull(resolver.query(unknown, null, null, null, null));
        assertNull(resolver.insert(unknown, new ContentValues()));
        assertEquals(0, resolver.delete(unknown, null, null));
    }
}
