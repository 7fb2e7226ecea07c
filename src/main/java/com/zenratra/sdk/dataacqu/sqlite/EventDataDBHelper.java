/*
 * Opens the SQLite file that buffers events and defines its single table: an autoincrement id, an
 * event_state column defaulting to 0, and text columns for the key and values.
 */
package com.zenratra.sdk.dataacqu.sqlite;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class EventDataDBHelper extends SQLiteOpenHelper {

    public EventDataDBHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public EventDataDBHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version, @Nullable DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    public EventDataDBHelper(@Nullable Context context, @Nullable String name, int version, @NonNull SQLiteDatabase.OpenParams openParams) {
        super(context, name, version, openParams);
    }

    /**
     * This runs only when the file does not exist yet, so a new install gets event_state here and
     * never needs the upgrade step.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建表
        db.execSQL("create table easpro_android(" +
                "id integer primary key autoincrement," +
                "event_state int default 0, " +
                "event_key text , " +
                "event_values text)");

    }

    /**
     * Only the 2 to 3 step changes the schema; other pairs, such as 1 to 3, leave the table as it
     * is. Existing rows take state 0 from the default, which makes them pending for DBManager.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 更新数据库
        if (oldVersion == 2 && newVersion == 3) {
            db.execSQL("ALTER TABLE easpro_android ADD event_state int default 0");
        }
    }
}
