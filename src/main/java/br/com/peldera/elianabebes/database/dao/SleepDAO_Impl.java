/*
 * Stores, changes and reads Sleep rows through Room, mapping each row's Calendar start and end to
 * nullable Long columns with one Converters instance in both directions. The constructor builds
 * reusable insert, delete, update and delete-all statements bound to the shared RoomDatabase, and
 * each write method wraps exactly one of them in a transaction. Each read binds its arguments
 * right away into a pooled RoomSQLiteQuery, but the query only touches the database inside the
 * Callable that RxRoom wraps. The three read methods share the same row-to-Sleep mapping and
 * differ only in filter, order and whether an empty result is an error.
 */
package br.com.peldera.elianabebes.database.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.peldera.elianabebes.database.Converters;
import br.com.peldera.elianabebes.model.Sleep;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the Sleep table. Each write runs in its own transaction, and each read runs
 * when its Single is subscribed. end_datetime may be NULL for a sleep that has not ended.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SleepDAO_Impl implements SleepDAO {
  // Owns transactions and query execution, and every adapter and shared statement here is tied to
  // this same instance.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Sleep> __insertionAdapterOfSleep;

  private final EntityDeletionOrUpdateAdapter<Sleep> __deletionAdapterOfSleep;

  private final EntityDeletionOrUpdateAdapter<Sleep> __updateAdapterOfSleep;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Used by every bind and every row mapping, so a change to its Calendar encoding changes both
  // what is stored and how range bounds compare.
  private final Converters __converters = new Converters();

  public SleepDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSleep = new EntityInsertionAdapter<Sleep>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite picks the key when id is an INTEGER PRIMARY
        // KEY. Any other id goes in as given, and OR REPLACE overwrites an existing row with that
        // id instead of failing.
        return "INSERT OR REPLACE INTO `Sleep` (`id`,`child_id`,`start_datetime`,`end_datetime`,`obs`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Sleep value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getChildId());
        final Long _tmp;
        // A null Calendar converts to a null Long and is stored as SQL NULL rather than 0.
        _tmp = __converters.calendarToTimestamp(value.getStart());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __converters.calendarToTimestamp(value.getEnd());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        // A null obs is bound explicitly, since bindString would not accept it.
        if (value.getObs() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getObs());
        }
      }
    };
    this.__deletionAdapterOfSleep = new EntityDeletionOrUpdateAdapter<Sleep>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so the other fields of the Sleep passed in have no effect on which
        // row is removed.
        return "DELETE FROM `Sleep` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Sleep value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSleep = new EntityDeletionOrUpdateAdapter<Sleep>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, including id, from the one object. OR ABORT cancels only this
        // statement on a constraint failure.
        return "UPDATE OR ABORT `Sleep` SET `id` = ?,`child_id` = ?,`start_datetime` = ?,`end_datetime` = ?,`obs` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Sleep value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getChildId());
        final Long _tmp;
        _tmp = __converters.calendarToTimestamp(value.getStart());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __converters.calendarToTimestamp(value.getEnd());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        if (value.getObs() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getObs());
        }
        // The WHERE id is the same value as the first parameter, so this update never moves a row
        // to a new id. A Sleep whose id is not in the table changes nothing.
        stmt.bindLong(6, value.getId());
      }
    };
    // The statement is compiled once and handed out through acquire and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Sleep";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Sleep sleep) {
    // Room throws here if the call comes from inside a suspending transaction, before any
    // transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite assigned or kept. With nullif, an id of 0 yields the new key.
      long _result = __insertionAdapterOfSleep.insertAndReturnId(sleep);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final Sleep... sleep) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in argument order. Because all rows go in one transaction, a failure on any
      // row rolls back the whole batch.
      List<Long> _result = __insertionAdapterOfSleep.insertAndReturnIdsList(sleep);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Sleep sleep) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, so 0 means no row had that id.
      _total +=__deletionAdapterOfSleep.handle(sleep);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Sleep sleep) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Counts rows changed, which is 0 or 1 since the match is on id.
      _total +=__updateAdapterOfSleep.handle(sleep);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released only after endTransaction, in
    // finally, so it goes back even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns how many rows were removed, which is 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Single<List<Sleep>> getSleepsFromChild(final long childId) {
    final String _sql = "SELECT * FROM Sleep WHERE child_id = ? ORDER BY start_datetime DESC";
    // Takes a pooled query with one argument slot. The slot is filled now, so a later change to
    // childId's source cannot alter it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childId);
    return RxRoom.createSingle(new Callable<List<Sleep>>() {
      @Override
      public List<Sleep> call() throws Exception {
        // Runs the query on the caller of call, without a cancellation signal and without copying
        // the cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query. A missing column throws instead
          // of reading the wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start_datetime");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end_datetime");
          final int _cursorIndexOfObs = CursorUtil.getColumnIndexOrThrow(_cursor, "obs");
          // No rows gives an empty list, not an error.
          final List<Sleep> _result = new ArrayList<Sleep>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Sleep _item;
            _item = new Sleep();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpChildId;
            _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
            _item.setChildId(_tmpChildId);
            final Long _tmp;
            // The NULL check comes first because getLong on NULL yields a number. A missing start
            // stays null and the converter decides what null maps to.
            if (_cursor.isNull(_cursorIndexOfStart)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfStart);
            }
            final Calendar _tmpStart;
            _tmpStart = __converters.fromTimestamp(_tmp);
            _item.setStart(_tmpStart);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEnd)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfEnd);
            }
            final Calendar _tmpEnd;
            _tmpEnd = __converters.fromTimestamp(_tmp_1);
            _item.setEnd(_tmpEnd);
            final String _tmpObs;
            _tmpObs = _cursor.getString(_cursorIndexOfObs);
            _item.setObs(_tmpObs);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query goes back to Room's pool only when this Callable is garbage collected, so a
      // Single that is resubscribed can still run it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<Sleep> getLatestSleepFromChild(final long childId) {
    // DESC with LIMIT 1 keeps the row with the greatest start_datetime. In SQLite, NULL starts
    // sort last here, so they are picked only if no other row exists.
    final String _sql = "SELECT * FROM Sleep WHERE child_id = ? ORDER BY start_datetime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childId);
    return RxRoom.createSingle(new Callable<Sleep>() {
      @Override
      public Sleep call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start_datetime");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end_datetime");
          final int _cursorIndexOfObs = CursorUtil.getColumnIndexOrThrow(_cursor, "obs");
          final Sleep _result;
          if(_cursor.moveToFirst()) {
            _result = new Sleep();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final long _tmpChildId;
            _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
            _result.setChildId(_tmpChildId);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfStart)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfStart);
            }
            final Calendar _tmpStart;
            _tmpStart = __converters.fromTimestamp(_tmp);
            _result.setStart(_tmpStart);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEnd)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfEnd);
            }
            final Calendar _tmpEnd;
            _tmpEnd = __converters.fromTimestamp(_tmp_1);
            _result.setEnd(_tmpEnd);
            final String _tmpObs;
            _tmpObs = _cursor.getString(_cursorIndexOfObs);
            _result.setObs(_tmpObs);
          } else {
            _result = null;
          }
          // An empty result becomes EmptyResultSetException, which the Single delivers as an
          // error, not as a null value.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<Sleep>> getSleepsFromChildInRange(final long childId, final Calendar start, final Calendar end) {
    // BETWEEN includes both ends. For bounds encoded as 1000 and 2000, starts of 1000 and 2000
    // both match. There is no ORDER BY, so row order is unspecified.
    final String _sql = "SELECT * FROM Sleep WHERE child_id = ? AND start_datetime BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childId);
    _argIndex = 2;
    final Long _tmp;
    _tmp = __converters.calendarToTimestamp(start);
    // A null bound is bound as NULL. Any comparison with NULL is not true, so the query then
    // returns an empty list.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 3;
    final Long _tmp_1;
    _tmp_1 = __converters.calendarToTimestamp(end);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    return RxRoom.createSingle(new Callable<List<Sleep>>() {
      @Override
      public List<Sleep> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start_datetime");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end_datetime");
          final int _cursorIndexOfObs = CursorUtil.getColumnIndexOrThrow(_cursor, "obs");
          final List<Sleep> _result = new ArrayList<Sleep>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Sleep _item;
            _item = new Sleep();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpChildId;
            _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
            _item.setChildId(_tmpChildId);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfStart)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfStart);
            }
            final Calendar _tmpStart;
            _tmpStart = __converters.fromTimestamp(_tmp);
            _item.setStart(_tmpStart);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEnd)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfEnd);
            }
            final Calendar _tmpEnd;
            _tmpEnd = __converters.fromTimestamp(_tmp_1);
            _item.setEnd(_tmpEnd);
            final String _tmpObs;
            _tmpObs = _cursor.getString(_cursorIndexOfObs);
            _item.setObs(_tmpObs);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
