/*
 * Keeps saved logins in one SQLite table, userlogin, inside tysdk_user.db, through one helper per
 * application context. Rows are added by saveUserLoginInfo, removed or checked by name, and read
 * back newest first by getUserLoginInfo, which getUserInfoLast builds on. Each call opens the
 * database through the helper itself, so getInstance is the only call needed first.
 */
package com.sdk.tysdk.db.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sdk.tysdk.db.UserInfo;

import java.util.ArrayList;
import java.util.List;

/** The saved logins (SQLite), newest first. */
public class UserLoginInfodao extends SQLiteOpenHelper {
    private static final String TABLE = "userlogin";
    private static UserLoginInfodao sInstance;
    private final Context mContext;

    private UserLoginInfodao(Context context) {
        super(context, "tysdk_user.db", null, 1);
        mContext = context;
    }

    /** One per application. */
    public static synchronized UserLoginInfodao getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Keying on the application context means calls from different activities share one
        // instance; a new one is made only on first use or when the application context differs.
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new UserLoginInfodao(app);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, password TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean findUserLoginInfoByName(String username) {
        // True when at least one row has exactly this name; try-with-resources closes the cursor
        // on every path.
        try (Cursor c = getReadableDatabase().query(TABLE, null, "username=?", new String[]{username}, null, null, null)) {
            return c.moveToFirst();
        }
    }

    public void saveUserLoginInfo(String username, String password) {
        ContentValues v = new ContentValues();
        v.put("username", username);
        v.put("password", password);
        // Each call adds a row, even for a name already stored, so a caller that wants one row per
        // name checks findUserLoginInfoByName or deletes first.
        getWritableDatabase().insert(TABLE, null, v);
    }

    public void deleteUserLoginByName(String username) {
        getWritableDatabase().delete(TABLE, "username=?", new String[]{username});
    }

    public List<UserInfo> getUserLoginInfo() {
        List<UserInfo> list = new ArrayList<>();
        // AUTOINCREMENT ids grow with each insert, so _id DESC puts the newest first: saving a
        // then b reads back as [b, a].
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"username", "password"}, null, null, null, null, "_id DESC")) {
            while (c.moveToNext()) {
                list.add(new UserInfo(c.getString(0), c.getString(1)));
            }
        }
        return list;
    }

    /** The login saved last, or null. */
    public UserInfo getUserInfoLast() {
        List<UserInfo> list = getUserLoginInfo();
        return list.isEmpty() ? null : list.get(0);
    }
}
