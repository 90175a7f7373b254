package com.welvaren.sdk.base.account;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.welvaren.sdk.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The local account table (OverseasAccountDb) behind SessionManager, and the device user id. */
@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The database helper and DeviceInfo are one per process: a new process for each test. */
    @Before
    public void newProcess() throws Exception {
        reset(OverseasAccountDb.class, "dbHelper");
        reset(DeviceInfo.class, "instance");
    }

    private static void reset(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    static AccountRecord record(String uid, String name, String token, String state) {
        AccountRecord r = new AccountRecord();
        r.userId = uid;
        r.account = name;
        r.tag = token;
        r.mode = state;
        r.extra = String.valueOf(System.currentTimeMillis());
        return r;
    }

    /** Saved accounts are found and listed; saving a user again replaces it; both deletions take the right row. */
    @Test
    public void accountTableSavesFindsListsAndDeletes() {
        SessionManager sessions = new SessionManager(app);
        SQLiteDatabase db = OverseasAccountDb.getDatabase();
        OverseasAccountDb.save(db, record("u1", "alice", "t1", "1"));
        OverseasAccountDb.save(db, record("u2", "bob", "t2", "0"));
        OverseasAccountDb.save(db, record("u3", "carol", "t3", "0"));
        AccountRecord again = record("u1", "alice", "t1b", "1");
        again.deviceId = "dev9";
        OverseasAccountDb.save(db, again);

        assertEquals("t1b", OverseasAccountDb.findByTu(db, "u1").tag);
        assertEquals("u1", OverseasAccountDb.findByTd(db, "dev9").userId);
        List accounts = sessions.getAccounts();
        assertEquals(3, accounts.size());
        AccountRecord bob = (AccountRecord) accounts.get(0);
        assertEquals("bob", bob.userName);
        assertEquals("t2", bob.token);

        sessions.removeAccount("t2");   // by the row id the list read
        assertNull(OverseasAccountDb.findByTu(db, "u2"));
        assertEquals(2, OverseasAccountDb.queryAll(db).size());
        sessions.deleteAccount("carol", "u3");
        assertNull(OverseasAccountDb.findByTu(db, "u3"));
        assertEquals("alice", ((AccountRecord) sessions.getAccounts().get(0)).userName);
        assertTrue(OverseasAccountDb.getDbName(app).endsWith(".0"));
    }

    private static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
    }

    /** DeviceInfo starts UserIdFetcher: saved id, then the id file on the SD card, else 0000000000000. */
    @Test
    public void deviceUserIdIsResolvedInItsOrder() throws Exception {
        DeviceInfo info = DeviceInfo.getInstance(app);
        until(() -> !info.customerUserId.isEmpty());
        assertEquals("0000000000000", info.customerUserId);

        File dir = new File(Environment.getExternalStorageDirectory(), "welvaren/u");
        assertTrue(dir.mkdirs());
        assertTrue(new File(dir, "fromfile.u").createNewFile());
        SharedPreferences saved = app.getSharedPreferences("_device_", 0);
        reset(DeviceInfo.class, "instance");
        DeviceInfo fromFile = DeviceInfo.getInstance(app);
        until(() -> "fromfile".equals(saved.getString("u", "")));
        assertEquals("fromfile", fromFile.customerUserId);

        saved.edit().putString("u", "saved").commit();
        reset(DeviceInfo.class, "instance");
        DeviceInfo fromPrefs = DeviceInfo.getInstance(app);
        until(() -> new File(dir, "saved.u").exists());
        assertEquals("saved", fromPrefs.customerUserId);
    }
}
