/*
 * Maps Diaper objects to rows of the Diaper table and back. The constructor builds an insert, a
 * delete, an update and a delete-all statement on the shared database handle, and each write
 * method wraps one of them in a begin/commit/end transaction before returning row ids or
 * affected-row counts. The three readers bind their arguments as soon as they are called but only
 * open a cursor inside the Callable handed to RxRoom. Every cursor row becomes a Diaper whose
 * datetime passes through Converters and whose DiaperStatus is rebuilt from the status_id, name
 * and icon columns.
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
import br.com.peldera.elianabebes.model.Diaper;
import br.com.peldera.elianabebes.model.DiaperStatus;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the Diaper table. Each write runs in its own transaction, and each read runs
 * when its Single is subscribed. The status is stored on the row as status_id, name and icon.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DiaperDAO_Impl implements DiaperDAO {
  // Database handle shared by every adapter, statement and query below; all transactions are
  // opened and closed on it.
  private final RoomDatabase __db;

  // Writes the seven Diaper columns with INSERT OR REPLACE, so it can both add new rows and
  // overwrite existing ones.
  private final EntityInsertionAdapter<Diaper> __insertionAdapterOfDiaper;

  // Deletes by id only; no other field of the passed Diaper is read.
  private final EntityDeletionOrUpdateAdapter<Diaper> __deletionAdapterOfDiaper;

  // Rewrites every column of the row whose id matches the passed Diaper.
  private final EntityDeletionOrUpdateAdapter<Diaper> __updateAdapterOfDiaper;

  // Single reusable DELETE statement; deleteAll must acquire it and release it again after use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Converts between Calendar and the Long stored in the datetime column, in both directions.
  private final Converters __converters = new Converters();

  public DiaperDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDiaper = new EntityInsertionAdapter<Diaper>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an unsaved Diaper (id 0) is not stored under
        // id 0. A nonzero id that already exists replaces that row instead of raising a conflict.
        return "INSERT OR REPLACE INTO `Diaper` (`id`,`child_id`,`datetime`,`obs`,`status_id`,`name`,`icon`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Diaper value) {
        // Placeholders 1 to 7 must follow the column order in createQuery; swapping two binds
        // would silently store values in the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getChildId());
        final Long _tmp;
        // The converter may yield null, for example when there is no date, and the column then
        // gets NULL instead of a number.
        _tmp = __converters.calendarToTimestamp(value.getDateTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getObs() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getObs());
        }
        // Status is dereferenced without a null check, so every Diaper passed in must carry a
        // DiaperStatus.
        final DiaperStatus _tmpStatus = value.getStatus();
        stmt.bindLong(5, _tmpStatus.getId());
        if (_tmpStatus.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmpStatus.getName());
        }
        if (_tmpStatus.getIcon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmpStatus.getIcon());
        }
      }
    };
    this.__deletionAdapterOfDiaper = new EntityDeletionOrUpdateAdapter<Diaper>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Diaper` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Diaper value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDiaper = new EntityDeletionOrUpdateAdapter<Diaper>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice, once in SET and once in WHERE, and both come from the same
        // getter, so the row keeps its id. OR ABORT makes a constraint conflict fail this
        // statement.
        return "UPDATE OR ABORT `Diaper` SET `id` = ?,`child_id` = ?,`datetime` = ?,`obs` = ?,`status_id` = ?,`name` = ?,`icon` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Diaper value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getChildId());
        final Long _tmp;
        _tmp = __converters.calendarToTimestamp(value.getDateTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getObs() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getObs());
        }
        final DiaperStatus _tmpStatus = value.getStatus();
        // Same status precondition as in the insert binder: a null status cannot be written.
        stmt.bindLong(5, _tmpStatus.getId());
        if (_tmpStatus.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmpStatus.getName());
        }
        if (_tmpStatus.getIcon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmpStatus.getIcon());
        }
        // WHERE id uses placeholder 8; a Diaper whose id matches no row updates nothing and handle
        // returns 0.
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Diaper";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Diaper diaper) {
    // Room check that must come before beginTransaction in each of these write methods.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite assigned or reused for this row.
      long _result = __insertionAdapterOfDiaper.insertAndReturnId(diaper);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // If an exception skipped setTransactionSuccessful, ending the transaction here rolls the
      // insert back.
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final Diaper... diaper) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One id per argument, in the same order as the varargs array; all rows commit together or
      // none do.
      List<Long> _result = __insertionAdapterOfDiaper.insertAndReturnIdsList(diaper);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Diaper diaper) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns how many rows the DELETE removed: 1 if the id existed, 0 if it did not.
      _total +=__deletionAdapterOfDiaper.handle(diaper);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Diaper diaper) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Counts the rows actually updated; 0 means no row had that id.
      _total +=__updateAdapterOfDiaper.handle(diaper);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and released only in the
    // finally block, after the transaction has ended.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns how many rows were removed, which is 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Without this release, later deleteAll calls could not reuse the shared statement.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Single<List<Diaper>> getDiapersFromChild(final long childId) {
    // Newest first. SQLite sorts NULL below every number, so rows with no datetime come last.
    final String _sql = "SELECT * FROM Diaper WHERE child_id = ? ORDER BY datetime DESC";
    // The childId is bound here, at call time, so the returned Single always queries the child
    // given to this call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childId);
    // Nothing touches the database until the Single is subscribed; the Callable then runs the
    // query on the subscribing thread.
    return RxRoom.createSingle(new Callable<List<Diaper>>() {
      @Override
      public List<Diaper> call() throws Exception {
        // Passing false means the query is not wrapped in a transaction of its own, and the cursor
        // is closed in the finally block even if mapping fails.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the order of SELECT * does not matter; a missing
          // column throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "datetime");
          final int _cursorIndexOfObs = CursorUtil.getColumnIndexOrThrow(_cursor, "obs");
          final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "status_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          // getCount only sizes the list. A child with no rows gives an empty list, not an error.
          final List<Diaper> _result = new ArrayList<Diaper>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Diaper _item;
            _item = new Diaper();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpChildId;
            _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
            _item.setChildId(_tmpChildId);
            final Long _tmp;
            // A NULL datetime is passed on as a null Long so the converter decides what it
            // becomes, rather than getLong reading it as 0.
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateTime);
            }
            final Calendar _tmpDateTime;
            _tmpDateTime = __converters.fromTimestamp(_tmp);
            _item.setDateTime(_tmpDateTime);
            final String _tmpObs;
            _tmpObs = _cursor.getString(_cursorIndexOfObs);
            _item.setObs(_tmpObs);
            final long _tmpStatusId;
            _tmpStatusId = _cursor.getLong(_cursorIndexOfStatusId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            final DiaperStatus _tmpStatus;
            // A new DiaperStatus is built for every row, so two rows with the same status_id do
            // not share one object.
            _tmpStatus = new DiaperStatus(_tmpStatusId,_tmpName,_tmpIcon);
            _item.setStatus(_tmpStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query statement is returned only when this Callable is garbage collected, which
      // keeps it valid for repeat subscriptions.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<Diaper> getLatestDiaperFromChild(final long childId) {
    // LIMIT 1 after a descending sort yields the latest entry; among rows with equal datetime, the
    // one returned is unspecified.
    final String _sql = "SELECT * FROM Diaper WHERE child_id = ? ORDER BY datetime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childId);
    return RxRoom.createSingle(new Callable<Diaper>() {
      @Override
      public Diaper call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "datetime");
          final int _cursorIndexOfObs = CursorUtil.getColumnIndexOrThrow(_cursor, "obs");
          final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "status_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final Diaper _result;
          // moveToFirst is false only when the child has no rows, which leaves _result null.
          if(_cursor.moveToFirst()) {
            _result = new Diaper();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final long _tmpChildId;
            _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
            _result.setChildId(_tmpChildId);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateTime);
            }
            final Calendar _tmpDateTime;
            _tmpDateTime = __converters.fromTimestamp(_tmp);
            _result.setDateTime(_tmpDateTime);
            final String _tmpObs;
            _tmpObs = _cursor.getString(_cursorIndexOfObs);
            _result.setObs(_tmpObs);
            final long _tmpStatusId;
            _tmpStatusId = _cursor.getLong(_cursorIndexOfStatusId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            final DiaperStatus _tmpStatus;
            _tmpStatus = new DiaperStatus(_tmpStatusId,_tmpName,_tmpIcon);
            _result.setStatus(_tmpStatus);
          } else {
            _result = null;
          }
          // An empty result makes the Single fail with EmptyResultSetException instead of emitting
          // null; subscribers must handle that error for a child with no entries.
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
  public Single<List<Diaper>> getDiapersFromChildInRange(final long childId, final long start, final long end) {
    // BETWEEN includes both ends: with start 100 and end 200, rows at 100 and 200 are returned. If
    // start is greater than end, the list is empty.
    final String _sql = "SELECT * FROM Diaper WHERE child_id = ? AND datetime BETWEEN ? AND ? ORDER BY datetime DESC";
    // Three placeholders, bound in order: child id, then start, then end.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childId);
    _argIndex = 2;
    // start and end are compared with the raw stored Long, so they must be in the same units that
    // calendarToTimestamp writes.
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    return RxRoom.createSingle(new Callable<List<Diaper>>() {
      @Override
      public List<Diaper> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "datetime");
          final int _cursorIndexOfObs = CursorUtil.getColumnIndexOrThrow(_cursor, "obs");
          final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "status_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          // A range with no matching rows yields an empty list.
          final List<Diaper> _result = new ArrayList<Diaper>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Diaper _item;
            _item = new Diaper();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpChildId;
            _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
            _item.setChildId(_tmpChildId);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateTime);
            }
            final Calendar _tmpDateTime;
            _tmpDateTime = __converters.fromTimestamp(_tmp);
            _item.setDateTime(_tmpDateTime);
            final String _tmpObs;
            _tmpObs = _cursor.getString(_cursorIndexOfObs);
            _item.setObs(_tmpObs);
            final long _tmpStatusId;
            _tmpStatusId = _cursor.getLong(_cursorIndexOfStatusId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            final DiaperStatus _tmpStatus;
            _tmpStatus = new DiaperStatus(_tmpStatusId,_tmpName,_tmpIcon);
            _item.setStatus(_tmpStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same deferred release as in the other readers: the bound statement lives as long as this
      // Callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
