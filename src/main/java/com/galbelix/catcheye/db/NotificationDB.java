/*
 * Stores notification beans in one SQLite table behind a process-wide singleton and exposes them
 * through NotificationDao, implemented by the inner DaoImpl. Reads go through query, which maps
 * each row with fromCursor; writes build rows with toValues and then call invalidate. LiveData
 * results are QueryLiveData objects kept in a weak set: an active one reruns its query after each
 * write, and one no longer referenced elsewhere can be collected.
 */
package com.galbelix.catcheye.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.lifecycle.LiveData;

import com.galbelix.catcheye.generator.NotificationBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import app.notification.NotificationDao;

/**
 * The app's notification database: one table, NOTIFICATION_BEAN, holding the custom notifications
 * NotificationHelper saves. No Room compiler runs in this build, so the database is a plain
 * SQLiteOpenHelper and its NotificationDao is implemented here with the queries the dao declares
 * (values always go in as SQL parameters). The LiveData queries run again after every write.
 */
public class NotificationDB extends SQLiteOpenHelper {
    private static final String DB_NAME = "notification.db";
    private static final int DB_VERSION = 1;
    static final String TABLE = "NOTIFICATION_BEAN";

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built helper to
     * other threads.
     */
    private static volatile NotificationDB instance;

    private final NotificationDao dao = new DaoImpl();
    /**
     * Weak keys mean that registering here does not keep a LiveData alive; once the caller drops
     * it, it leaves the set.
     */
    private final Set<QueryLiveData> liveQueries = Collections.newSetFromMap(new WeakHashMap<>());

    private NotificationDB(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static NotificationDB getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationDB.class) {
                if (instance == null) {
                    // The application context is stored so the singleton does not hold on to the
                    // context the caller passed.
                    instance = new NotificationDB(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public NotificationDao notificationDao() {
        return dao;
    }

    /**
     * Returns the same DaoImpl instance as notificationDao.
     */
    public NotificationDao getNotificationDao() {
        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Booleans are stored as INTEGER 0 or 1, and _id is assigned by AUTOINCREMENT when a row
        // is inserted without one.
        db.execSQL("CREATE TABLE " + TABLE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "SESSION_ID TEXT, "
                + "SESSION_TYPE_VALUE INTEGER NOT NULL DEFAULT 0, "
                + "FROM_ACCOUNT TEXT, "
                + "TIME INTEGER NOT NULL DEFAULT 0, "
                + "CONTENT TEXT, "
                + "APNS_TEXT TEXT, "
                + "SEND_TO_ONLINE_USER_ONLY INTEGER NOT NULL DEFAULT 0, "
                + "ANTI_SPAM_ENABLE INTEGER NOT NULL DEFAULT 0, "
                + "ANTI_SPAM_CONFIG_ID TEXT, "
                + "ANTI_SPAM_CONTENT TEXT, "
                + "ENABLE_PUSH_NICK INTEGER NOT NULL DEFAULT 0, "
                + "ENABLE_UNREAD_COUNT INTEGER NOT NULL DEFAULT 0, "
                + "USER_ACCOUNT TEXT, "
                + "IS_MARK_READ INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the table and recreates it empty, so saved notifications do not survive a raise of
        // DB_VERSION.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    private static ContentValues toValues(NotificationBean bean) {
        ContentValues values = new ContentValues();
        // A null id leaves _id out so SQLite assigns one; a set id makes insert replace the row
        // with that key.
        if (bean.getId() != null) {
            values.put("_id", bean.getId());
        }
        values.put("SESSION_ID", bean.getSessionId());
        values.put("SESSION_TYPE_VALUE", bean.getSessionTypeValue());
        values.put("FROM_ACCOUNT", bean.getFromAccount());
        values.put("TIME", bean.getTime());
        values.put("CONTENT", bean.getContent());
        values.put("APNS_TEXT", bean.getApnsText());
        values.put("SEND_TO_ONLINE_USER_ONLY", bean.isSendToOnlineUserOnly() ? 1 : 0);
        values.put("ANTI_SPAM_ENABLE", bean.isAntiSpamEnable() ? 1 : 0);
        values.put("ANTI_SPAM_CONFIG_ID", bean.getAntiSpamConfigId());
        values.put("ANTI_SPAM_CONTENT", bean.getAntiSpamContent());
        values.put("ENABLE_PUSH_NICK", bean.isEnablePushNick() ? 1 : 0);
        values.put("ENABLE_UNREAD_COUNT", bean.isEnableUnreadCount() ? 1 : 0);
        values.put("USER_ACCOUNT", bean.getUserAccount());
        values.put("IS_MARK_READ", bean.isMarkRead() ? 1 : 0);
        return values;
    }

    private static NotificationBean fromCursor(Cursor c) {
        NotificationBean bean = new NotificationBean();
        // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, and each
        // 0/1 integer becomes a boolean by comparison with zero.
        bean.setId(c.getLong(c.getColumnIndexOrThrow("_id")));
        bean.setSessionId(c.getString(c.getColumnIndexOrThrow("SESSION_ID")));
        bean.setSessionTypeValue(c.getInt(c.getColumnIndexOrThrow("SESSION_TYPE_VALUE")));
        bean.setFromAccount(c.getString(c.getColumnIndexOrThrow("FROM_ACCOUNT")));
        bean.setTime(c.getLong(c.getColumnIndexOrThrow("TIME")));
        bean.setContent(c.getString(c.getColumnIndexOrThrow("CONTENT")));
        bean.setApnsText(c.getString(c.getColumnIndexOrThrow("APNS_TEXT")));
        bean.setSendToOnlineUserOnly(c.getInt(c.getColumnIndexOrThrow("SEND_TO_ONLINE_USER_ONLY")) != 0);
        bean.setAntiSpamEnable(c.getInt(c.getColumnIndexOrThrow("ANTI_SPAM_ENABLE")) != 0);
        bean.setAntiSpamConfigId(c.getString(c.getColumnIndexOrThrow("ANTI_SPAM_CONFIG_ID")));
        bean.setAntiSpamContent(c.getString(c.getColumnIndexOrThrow("ANTI_SPAM_CONTENT")));
        bean.setEnablePushNick(c.getInt(c.getColumnIndexOrThrow("ENABLE_PUSH_NICK")) != 0);
        bean.setEnableUnreadCount(c.getInt(c.getColumnIndexOrThrow("ENABLE_UNREAD_COUNT")) != 0);
        bean.setUserAccount(c.getString(c.getColumnIndexOrThrow("USER_ACCOUNT")));
        bean.setIsMarkRead(c.getInt(c.getColumnIndexOrThrow("IS_MARK_READ")) != 0);
        return bean;
    }

    private List<NotificationBean> query(String where, String[] args, String orderBy) {
        List<NotificationBean> list = new ArrayList<>();
        // This check runs before the database is opened, so a null uid yields an empty list at
        // once; for example, getByAccount(null) returns [] without touching the database.
        for (String arg : args) {
            if (arg == null) {
                return list; // "= NULL" matches no row, as in SQL
            }
        }
        // try-with-resources closes the cursor even if fromCursor throws; a null orderBy leaves
        // the row order to SQLite.
        try (Cursor c = getReadableDatabase().query(TABLE, null, where, args, null, null, orderBy)) {
            while (c.moveToNext()) {
                list.add(fromCursor(c));
            }
        }
        return list;
    }

    /** Tells every live query the table changed; each loads its rows again. */
    private void invalidate() {
        // The set is copied under its lock, so reload runs without holding the lock and observe
        // can add queries meanwhile.
        List<QueryLiveData> live;
        synchronized (liveQueries) {
            live = new ArrayList<>(liveQueries);
        }
        for (QueryLiveData data : live) {
            // Inactive queries are skipped; each reloads in onActive when next observed, which
            // covers writes made while it had no observer.
            if (data.hasActiveObservers()) {
                data.reload();
            }
        }
    }

    /**
     * Each call makes a new LiveData, so two observers of the same query get separate instances
     * and separate loads.
     */
    private LiveData<List<NotificationBean>> observe(Callable<List<NotificationBean>> query) {
        QueryLiveData data = new QueryLiveData(query);
        synchronized (liveQueries) {
            liveQueries.add(data);
        }
        return data;
    }

    /** A query's rows as LiveData: loaded when it gets an observer and after each write. */
    private static class QueryLiveData extends LiveData<List<NotificationBean>> {
        private final Callable<List<NotificationBean>> query;

        QueryLiveData(Callable<List<NotificationBean>> query) {
            this.query = query;
        }

        @Override
        protected void onActive() {
            // Loads fresh rows each time the LiveData gains its first active observer.
            reload();
        }

        void reload() {
            try {
                // postValue lets reload run on any thread, such as one performing a write; the
                // value reaches observers on the main thread.
                postValue(query.call());
            } catch (Exception e) {
                // A failed query surfaces as an unchecked exception to whoever called reload,
                // which can be the thread that made the write.
                throw new RuntimeException(e);
            }
        }
    }

    private class DaoImpl implements NotificationDao {
        @Override
        public void insert(NotificationBean... users) {
            SQLiteDatabase db = getWritableDatabase();
            for (NotificationBean bean : users) {
                // CONFLICT_REPLACE turns an insert of a bean with an existing _id into a
                // replacement. The new row id is written back into the caller's bean; -1 means the
                // insert failed and leaves the bean's id unchanged.
                long id = db.insertWithOnConflict(TABLE, null, toValues(bean), SQLiteDatabase.CONFLICT_REPLACE);
                if (id != -1) {
                    bean.setId(id);
                }
            }
            // Runs once after the whole batch, not per row, even when no row was written.
            invalidate();
        }

        @Override
        public void update(NotificationBean... users) {
            SQLiteDatabase db = getWritableDatabase();
            for (NotificationBean bean : users) {
                // Beans without an id have no row to match and are skipped; update writes every
                // column from the bean, _id included.
                if (bean.getId() != null) {
                    db.update(TABLE, toValues(bean), "_id = ?", new String[]{String.valueOf(bean.getId())});
                }
            }
            invalidate();
        }

        @Override
        public void delete(NotificationBean... users) {
            SQLiteDatabase db = getWritableDatabase();
            for (NotificationBean bean : users) {
                if (bean.getId() != null) {
                    // As in update, a null id is skipped, and an id with no row deletes nothing.
                    db.delete(TABLE, "_id = ?", new String[]{String.valueOf(bean.getId())});
                }
            }
            invalidate();
        }

        @Override
        public List<NotificationBean> getUnreadByAccount(int isRead, String uid) {
            // isRead is bound as text against the integer column; SQLite applies the column's
            // INTEGER affinity, so "1" matches rows stored with 1.
            return query("IS_MARK_READ = ? and USER_ACCOUNT = ?", new String[]{String.valueOf(isRead), uid}, null);
        }

        @Override
        public LiveData<List<NotificationBean>> observeUnreadByAccount(int isRead, String uid) {
            return observe(() -> getUnreadByAccount(isRead, uid));
        }

        @Override
        public List<NotificationBean> getByReadState(int isRead) {
            return query("IS_MARK_READ = ?", new String[]{String.valueOf(isRead)}, null);
        }

        @Override
        public LiveData<List<NotificationBean>> observeByReadState(int isRead) {
            return observe(() -> getByReadState(isRead));
        }

        @Override
        public List<NotificationBean> getByAccount(String uid) {
            // Only this query orders its rows, newest TIME first; the other queries return rows in
            // no set order.
            return query("USER_ACCOUNT = ?", new String[]{uid}, "TIME DESC");
        }

        @Override
        public LiveData<List<NotificationBean>> observeByAccount(String uid) {
            return observe(() -> getByAccount(uid));
        }

        @Override
        public void deleteAll(List<NotificationBean> notifications) {
            // Makes one delete call for the whole list, so invalidate runs once; an empty list
            // still triggers it.
            delete(notifications.toArray(new NotificationBean[0]));
        }
    }
}
